/*
 * Keeps a process-wide list of boundary summaries that mirrors summary.txt in the root data
 * folder; each summary holds the names, filename and extents but no points. CheckBoundarySummary
 * loads that file. When its record count differs from the number of files in the boundary folder,
 * it rebuilds the summary by reading every boundary file. FindFieldFromGPS uses the cached extents
 * to pick candidate fields and loads only those boundary files for the exact polygon test,
 * returning an index into the list. Every read and rebuild clears the list first, so an index is
 * only valid until the next reload.
 */
package com.melnetor.blackboxstealth.fileutil;

import android.content.Context;

import com.melnetor.blackboxstealth.utils.ProgramPath;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class BoundaryFileSummary {
    /**
     * Static and shared by all callers; a record's position here is the index FindFieldFromGPS
     * returns.
     */
    public static ArrayList<BoundaryFileSummaryType> summaryFileList = new ArrayList<>();


    /**
     * Only the record count is compared, so the same number of files with changed contents leaves
     * the list as read. A missing boundary folder (listFiles returns null) skips the check.
     */
    public static void CheckBoundarySummary(Context ctx) {

        ReadBoundarySummary();
        //Read the boundary directory and see if the number of records is correct
        //If it is not correct then re-build the list
        File[] listofFiles = ProgramPath.GetBoundaryDataFolder().listFiles();
        if (listofFiles != null) {
            if (listofFiles.length != summaryFileList.size()) {
                //The number in the file is wrong so rebuild
                ReBuildBoundarySummary(ctx, listofFiles);
            }
        }
    }

    /**
     * Farm and field names are loaded before the loop and written after it, so each boundary's
     * names are checked against the loaded set. Each file is read in full, points included, just
     * to copy its header.
     */
    private static void ReBuildBoundarySummary(Context ctx, File[] listofFiles) {
        //Clear the data
        summaryFileList.clear();
        FarmFieldNamesFile.ReadFarmFieldNames(ctx);
        for (int x = 0; x < listofFiles.length; x++) {
            //Read in the boundary file
            BoundaryFile thisBoundaryFile = new BoundaryFile();
            thisBoundaryFile.ReadBoundaryFile(listofFiles[x].getName());
            //Add it to our list of files
            AddBoundaryToSummaryList(thisBoundaryFile);

            FarmFieldNamesFile.CheckForFarmAndFieldNameAndUpdate(
                    thisBoundaryFile.thisBoundary.FarmName,
                    thisBoundaryFile.thisBoundary.FieldName
            );
        }
        // Rewrites summary.txt so that its count now matches the folder.
        WriteBoundarySummary();
        FarmFieldNamesFile.WriteFarmFieldNames(ctx);

    }

    /**
     * Appends without looking for an existing record, so calling it twice for one boundary leaves
     * two records; the whole summary file is then rewritten.
     */
    public static void UpdateBoundarySummaryFile(BoundaryFile thisBoundaryFile) {
        //Add to the list
        AddBoundaryToSummaryList(thisBoundaryFile);
        WriteBoundarySummary();
    }

    /**
     * Copies only the header fields; FieldSize and Points are not kept in the summary.
     */
    public static void AddBoundaryToSummaryList(BoundaryFile thisBoundaryFile) {
        //Add it to the summary list
        BoundaryFileSummaryType thisSummaryRecord = new BoundaryFileSummaryType();
        thisSummaryRecord.FarmName = thisBoundaryFile.thisBoundary.FarmName;
        thisSummaryRecord.FieldName = thisBoundaryFile.thisBoundary.FieldName;
        thisSummaryRecord.Filename = thisBoundaryFile.thisBoundary.Filename;
        thisSummaryRecord.MinX = thisBoundaryFile.thisBoundary.MinX;
        thisSummaryRecord.MinY = thisBoundaryFile.thisBoundary.MinY;
        thisSummaryRecord.MaxX = thisBoundaryFile.thisBoundary.MaxX;
        thisSummaryRecord.MaxY = thisBoundaryFile.thisBoundary.MaxY;
        summaryFileList.add(thisSummaryRecord);

    }

    /**
     * Writes two boundary files and appends their records to the list; summary.txt itself is not
     * written here. CalcExtents runs before each write because WriteBoundaryFile saves the stored
     * extents. Neither sample ring is closed, so writing appends a closing point to each, saving
     * five and six points.
     */
    public static void BuildSampleData(Context ctx) {
        BoundaryFile thisBoundary1 = new BoundaryFile();

        thisBoundary1.thisBoundary.FarmName = "Hillside";
        thisBoundary1.thisBoundary.FieldName = "Show";
        thisBoundary1.thisBoundary.Filename = "show.txt";

        thisBoundary1.thisBoundary.Points.add(new BoundaryFilePointType(-3.212, 51.29292));
        thisBoundary1.thisBoundary.Points.add(new BoundaryFilePointType(-3.213, 51.29492));
        thisBoundary1.thisBoundary.Points.add(new BoundaryFilePointType(-3.211, 51.29692));
        thisBoundary1.thisBoundary.Points.add(new BoundaryFilePointType(-3.214, 51.29792));


        thisBoundary1.CalcExtents();

        thisBoundary1.WriteBoundaryFile("show.txt");

        BoundaryFileSummaryType thisSummaryRecord1 = new BoundaryFileSummaryType();
        thisSummaryRecord1.FarmName = thisBoundary1.thisBoundary.FarmName;
        thisSummaryRecord1.FieldName = thisBoundary1.thisBoundary.FieldName;
        thisSummaryRecord1.Filename = thisBoundary1.thisBoundary.Filename;
        thisSummaryRecord1.MinX = thisBoundary1.thisBoundary.MinX;
        thisSummaryRecord1.MinY = thisBoundary1.thisBoundary.MinY;
        thisSummaryRecord1.MaxX = thisBoundary1.thisBoundary.MaxX;
        thisSummaryRecord1.MaxY = thisBoundary1.thisBoundary.MaxY;
        summaryFileList.add(thisSummaryRecord1);


        BoundaryFile thisBoundary2 = new BoundaryFile();

        thisBoundary2.thisBoundary.FarmName = "Hillside";
        thisBoundary2.thisBoundary.FieldName = "By River";
        thisBoundary2.thisBoundary.Filename = "byriver.txt";

        thisBoundary2.thisBoundary.Points.add(new BoundaryFilePointType(-1.212, 52.29292));
        thisBoundary2.thisBoundary.Points.add(new BoundaryFilePointType(-1.213, 52.29492));
        thisBoundary2.thisBoundary.Points.add(new BoundaryFilePointType(-1.211, 52.29692));
        thisBoundary2.thisBoundary.Points.add(new BoundaryFilePointType(-1.214, 52.29792));
        thisBoundary2.thisBoundary.Points.add(new BoundaryFilePointType(-1.214, 52.29292));


        thisBoundary2.CalcExtents();

        thisBoundary2.WriteBoundaryFile("byriver.txt");

        BoundaryFileSummaryType thisSummaryRecord2 = new BoundaryFileSummaryType();
        thisSummaryRecord2.FarmName = thisBoundary2.thisBoundary.FarmName;
        thisSummaryRecord2.FieldName = thisBoundary2.thisBoundary.FieldName;
        thisSummaryRecord2.Filename = thisBoundary2.thisBoundary.Filename;
        thisSummaryRecord2.MinX = thisBoundary2.thisBoundary.MinX;
        thisSummaryRecord2.MinY = thisBoundary2.thisBoundary.MinY;
        thisSummaryRecord2.MaxX = thisBoundary2.thisBoundary.MaxX;
        thisSummaryRecord2.MaxY = thisBoundary2.thisBoundary.MaxY;
        summaryFileList.add(thisSummaryRecord2);

    }


    /**
     * The file holds a record-count line, then seven lines per record in the order
     * WriteBoundarySummary uses. A missing file leaves the list empty; a short or malformed file
     * stops reading silently and keeps the records read so far.
     */
    private static void ReadBoundarySummary() {
        summaryFileList.clear();
        File file = new File(ProgramPath.GetRootDataFolder(), "summary.txt");
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line = br.readLine();
            long numberOfRecords = Long.parseLong(line);

            for (long x = 0; x < numberOfRecords; x++) {
                BoundaryFileSummaryType thisSummaryRecord = new BoundaryFileSummaryType();

                thisSummaryRecord.FarmName = br.readLine();
                thisSummaryRecord.FieldName = br.readLine();
                thisSummaryRecord.Filename = br.readLine();
                thisSummaryRecord.MinX = Double.parseDouble(br.readLine());
                thisSummaryRecord.MinY = Double.parseDouble(br.readLine());
                thisSummaryRecord.MaxX = Double.parseDouble(br.readLine());
                thisSummaryRecord.MaxY = Double.parseDouble(br.readLine());

                summaryFileList.add(thisSummaryRecord);
            }

            br.close();

        } catch (IOException | NumberFormatException | NullPointerException ioe) {

        }

    }

    /**
     * Overwrites summary.txt from the list; write failures are only printed.
     */
    private static void WriteBoundarySummary() {

        try {
            File summaryfile = new File(ProgramPath.GetRootDataFolder(), "summary.txt");
            FileWriter writer = new FileWriter(summaryfile);

            int numRecords = summaryFileList.size();

            writer.append(numRecords + "\r\n");
            for (int x = 0; x < numRecords; x++) {
                BoundaryFileSummaryType thisSummaryRecord = summaryFileList.get(x);

                writer.append(thisSummaryRecord.FarmName + "\r\n");
                writer.append(thisSummaryRecord.FieldName + "\r\n");
                writer.append(thisSummaryRecord.Filename + "\r\n");
                writer.append(thisSummaryRecord.MinX + "\r\n");
                writer.append(thisSummaryRecord.MinY + "\r\n");
                writer.append(thisSummaryRecord.MaxX + "\r\n");
                writer.append(thisSummaryRecord.MaxY + "\r\n");

            }


            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the index of the first summary whose extents strictly contain the position and whose
     * boundary file confirms it through InBoundary, or -1. Overlapping fields resolve to the
     * earliest one in the list.
     */
    public static int FindFieldFromGPS(double lng, double lat) {
        int SummaryIndex = -1;
        if (summaryFileList != null) {
            for (int i = 0; i < summaryFileList.size(); i++) {
                //Does this fall within the bounds of this object
                if (lng > summaryFileList.get(i).MinX &&
                        lng < summaryFileList.get(i).MaxX &&
                        lat > summaryFileList.get(i).MinY &&
                        lat < summaryFileList.get(i).MaxY) {
                    //It does fall within the bounds so lets read in the file and
                    //see if we are in a field.
                    BoundaryFile FileToCheck = new BoundaryFile();
                    // Loading a file is the costly step, so it runs only after the cheap extents
                    // check passes.
                    FileToCheck.ReadBoundaryFile(summaryFileList.get(i).Filename);

                    if (FileToCheck.InBoundary(lng, lat)) {
                        //It was in a field
                        SummaryIndex = i;
                        break;
                    }
                }
            }

        }
        return SummaryIndex;
    }
}
