/*
 * Keeps one field boundary in memory and moves it to and from a text file in the boundary data
 * folder, with one value per line. ReadBoundaryFile fills the shared thisBoundary record and
 * converts each longitude/latitude pair to map grid coordinates. WriteBoundaryFile recomputes the
 * area and writes the same layout back with CRLF line ends. InBoundary tests a GPS position with a
 * bounding-box check and then an even-odd crossing test on lng/lat, and InPolyMaps runs the same
 * test on grid coordinates. The polygon tests and the area calculation may append a closing copy
 * of the first point to Points, so the list can grow after a read.
 */
package com.melnetor.blackboxstealth.fileutil;

import com.melnetor.blackboxstealth.math.DoublePoint;
import com.melnetor.blackboxstealth.utils.GPSUtils;
import com.melnetor.blackboxstealth.utils.ProgramPath;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class BoundaryFile {

    /**
     * The single boundary record that every method here reads or changes.
     */
    public BoundaryFileType thisBoundary = new BoundaryFileType();

    /**
     * Sets the extents to the smallest and largest longitude (X) and latitude (Y) over all points,
     * and with no points all four become 0. Read and write never call this, so stored extents
     * change only here or when read from file.
     */
    public void CalcExtents() {
        double MinX = 0;
        double MinY = 0;
        double MaxX = 0;
        double MaxY = 0;

        for (int x = 0; x < thisBoundary.Points.size(); x++) {
            BoundaryFilePointType thisPoint = thisBoundary.Points.get(x);

            // The first point seeds both minimum and maximum so the starting 0 values never win.
            // For example, longitudes 5 and 7 give MinX 5, not 0.
            if (x == 0) {
                MinX = thisPoint.Lng;
                MinY = thisPoint.Lat;
                MaxX = thisPoint.Lng;
                MaxY = thisPoint.Lat;
            } else {
                MinX = Math.min(MinX, thisPoint.Lng);
                MinY = Math.min(MinY, thisPoint.Lat);
                MaxX = Math.max(MaxX, thisPoint.Lng);
                MaxY = Math.max(MaxY, thisPoint.Lat);
            }
        }

        thisBoundary.MinX = MinX;
        thisBoundary.MinY = MinY;
        thisBoundary.MaxX = MaxX;
        thisBoundary.MaxY = MaxY;
    }

    /**
     * Expects farm name, field name, filename, field size, MinX, MinY, MaxX, MaxY and point count,
     * then a longitude line and a latitude line per point. Any read or parse failure is caught
     * without a report, which leaves the fields set so far and the points read so far.
     */
    public void ReadBoundaryFile(String Filename) {

        //Empty the points from last time
        thisBoundary.Points.clear();
        File file = new File(ProgramPath.GetBoundaryDataFolder(), Filename);
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));

            thisBoundary.FarmName = br.readLine();
            thisBoundary.FieldName = br.readLine();
            thisBoundary.Filename = br.readLine();
            thisBoundary.FieldSize = Double.parseDouble(br.readLine());
            thisBoundary.MinX = Double.parseDouble(br.readLine());
            thisBoundary.MinY = Double.parseDouble(br.readLine());
            thisBoundary.MaxX = Double.parseDouble(br.readLine());
            thisBoundary.MaxY = Double.parseDouble(br.readLine());
            // A short file makes readLine return null, so the parse calls throw and the read ends
            // in the catch.
            int numPoints = Integer.parseInt(br.readLine());

            for (long x = 0; x < numPoints; x++) {
                BoundaryFilePointType thisPoint = new BoundaryFilePointType();
                thisPoint.Lng = Double.parseDouble(br.readLine());
                thisPoint.Lat = Double.parseDouble(br.readLine());

                // Grid coordinates are not stored in the file, so they are derived here for
                // InPolyMaps.
                DoublePoint p = GPSUtils.ConvertGPSToMap(thisPoint.Lng, thisPoint.Lat);

                thisPoint.GridX = p.x;
                thisPoint.GridY = p.y;
                thisBoundary.Points.add(thisPoint);
            }

            br.close();

        } catch (IOException | NumberFormatException | NullPointerException ioe) {

        }
    }

    /**
     * Writes the layout ReadBoundaryFile expects. The extents are written as stored, so call
     * CalcExtents first if the points changed.
     */
    public void WriteBoundaryFile(String Filename) {

        try {
            File summaryfile = new File(ProgramPath.GetBoundaryDataFolder(), Filename);
            FileWriter writer = new FileWriter(summaryfile);

            writer.append(thisBoundary.FarmName + "\r\n");
            writer.append(thisBoundary.FieldName + "\r\n");
            writer.append(thisBoundary.Filename + "\r\n");

            // Runs before the size is written and the points are counted, because it refreshes
            // FieldSize and may append a closing point that the count must include.
            CalcAreaOfBoundary();

            writer.append(thisBoundary.FieldSize + "\r\n");
            writer.append(thisBoundary.MinX + "\r\n");
            writer.append(thisBoundary.MinY + "\r\n");
            writer.append(thisBoundary.MaxX + "\r\n");
            writer.append(thisBoundary.MaxY + "\r\n");

            //The number of records in the field
            int numPoints = thisBoundary.Points.size();
            writer.append(numPoints + "\r\n");

            for (int x = 0; x < numPoints; x++) {
                BoundaryFilePointType thisPoint = thisBoundary.Points.get(x);
                writer.append(thisPoint.Lng + "\r\n");
                writer.append(thisPoint.Lat + "\r\n");

            }


            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * The box check runs first and skips the polygon walk for points outside it. Points exactly on
     * the box edge are rejected because the comparisons are strict.
     */
    public boolean InBoundary(double lng, double lat) {
        return InBounds(lng, lat) && InPoly(lng, lat);
    }

    private boolean InBounds(double Longitude, double Latitude) {

        return (Longitude > thisBoundary.MinX &&
                Longitude < thisBoundary.MaxX &&
                Latitude > thisBoundary.MinY &&
                Latitude < thisBoundary.MaxY);

    }

    /**
     * Counts the boundary edges that lie above the point and whose longitude span contains it, and
     * an odd count means inside. Fewer than three points gives false.
     */
    private boolean InPoly(double Longitude, double Latitude) {

        boolean inside = false;
        if (thisBoundary.Points.size() < 3) {
            inside = false;
        } else {
            //See if the last point is the same as the first point
            //If so then just continue, if not then add the first point as the last

            if (thisBoundary.Points.get(thisBoundary.Points.size() - 1).Lat != thisBoundary.Points.get(0).Lat ||
                    thisBoundary.Points.get(thisBoundary.Points.size() - 1).Lng != thisBoundary.Points.get(0).Lng) {
                //They dont match, so add the first point as the last to complete the poly line
                BoundaryFilePointType thisPoint = new BoundaryFilePointType();
                // The copy is appended to Points itself, so the closed boundary persists and
                // WriteBoundaryFile later writes it.
                thisPoint.Lng = thisBoundary.Points.get(0).Lng;
                thisPoint.Lat = thisBoundary.Points.get(0).Lat;
                thisPoint.GridX = thisBoundary.Points.get(0).GridX;
                thisPoint.GridY = thisBoundary.Points.get(0).GridY;
                thisBoundary.Points.add(thisPoint);
            }

            //Long
            //Lat
            double lonold = thisBoundary.Points.get(thisBoundary.Points.size() - 1).Lng;
            double latold = thisBoundary.Points.get(thisBoundary.Points.size() - 1).Lat;

            // Using the last point as the old vertex means the first pass tests the edge that
            // joins the end back to the start.
            for (int i = 0; i < thisBoundary.Points.size(); i++) {
                double lonnew = thisBoundary.Points.get(i).Lng;
                double latnew = thisBoundary.Points.get(i).Lat;
                double lon1;
                double lon2;
                double lat1;
                double lat2;


                // Ordering the ends by longitude keeps lon2 - lon1 non-negative, so the comparison
                // below keeps its direction.
                if (lonnew > lonold) {
                    lon1 = lonold;
                    lon2 = lonnew;
                    lat1 = latold;
                    lat2 = latnew;
                } else {
                    lon1 = lonnew;
                    lon2 = lonold;
                    lat1 = latnew;
                    lat2 = latold;
                }


                // The first test holds only when the edge straddles Longitude, and its half-open
                // form stops a shared vertex from being counted twice. The second holds when the
                // point is below the edge. Example: for the square (0,0),(10,0),(10,10),(0,10) and
                // the point (5,5), only edge (10,10)-(0,10) passes, since (5-10)*10 = -50 < 0*5 =
                // 0, so one crossing gives inside.
                if (((lonnew < Longitude) == (Longitude <= lonold)) &&
                        (Latitude - lat1) * (lon2 - lon1) < (lat2 - lat1) * (Longitude - lon1)) {
                    if (inside) {
                        inside = false;
                    } else {
                        inside = true;
                    }
                }

                lonold = lonnew;
                latold = latnew; ;

            }
        }
        return inside;
    }

    /**
     * Same crossing test as InPoly but on GridX/GridY, so it needs grid coordinates filled by
     * ReadBoundaryFile or CalcAreaOfBoundary. There is no bounding-box check first.
     */
    public boolean InPolyMaps(double MapX, double MapY) {

        boolean inside = false;
        if (thisBoundary.Points.size() < 3) {
            inside = false;
        } else {
            //See if the last point is the same as the first point
            //If so then just continue, if not then add the first point as the last

            if (thisBoundary.Points.get(thisBoundary.Points.size() - 1).GridY != thisBoundary.Points.get(0).GridY ||
                    thisBoundary.Points.get(thisBoundary.Points.size() - 1).GridX != thisBoundary.Points.get(0).GridX) {
                //They dont match, so add the first point as the last to complete the poly line
                BoundaryFilePointType thisPoint = new BoundaryFilePointType();
                thisPoint.GridX = thisBoundary.Points.get(0).GridX;
                thisPoint.GridY = thisBoundary.Points.get(0).GridY;
                thisPoint.Lng = thisBoundary.Points.get(0).Lng;
                thisPoint.Lat = thisBoundary.Points.get(0).Lat;
                thisBoundary.Points.add(thisPoint);
            }

            double xold = thisBoundary.Points.get(thisBoundary.Points.size() - 1).GridX;
            double yold = thisBoundary.Points.get(thisBoundary.Points.size() - 1).GridY;

            for (int i = 0; i < thisBoundary.Points.size(); i++) {
                double xnew = thisBoundary.Points.get(i).GridX;
                double ynew = thisBoundary.Points.get(i).GridY;
                double x1;
                double x2;
                double y1;
                double y2;


                if (xnew > xold) {
                    x1 = xold;
                    x2 = xnew;
                    y1 = yold;
                    y2 = ynew;
                } else {
                    x1 = xnew;
                    x2 = xold;
                    y1 = ynew;
                    y2 = yold;
                }


                if (((xnew < MapX) == (MapX <= xold)) &&
                        (MapY - y1) * (x2 - x1) < (y2 - y1) * (MapX - x1)) {
                    if (inside) {
                        inside = false;
                    } else {
                        inside = true;
                    }
                }

                xold = xnew;
                yold = ynew; ;

            }
        }
        return inside;
    }


    /**
     * Applies the shoelace formula to grid coordinates, divides the result by 10000 and makes it
     * positive, so clockwise and anticlockwise point orders give the same size. An empty list
     * leaves FieldSize unchanged.
     */
    private void CalcAreaOfBoundary() {
        Double Maxx = Double.valueOf(0);
        Double Maxy = Double.valueOf(0);
        Double Area = 0d;

        if (thisBoundary.Points.size() == 0) {
            //Do Nothing
        } else {
            //See if the end points are the same
            if (thisBoundary.Points.get(0).Lng != thisBoundary.Points.get(thisBoundary.Points.size() - 1).Lng ||
                    thisBoundary.Points.get(0).Lat != thisBoundary.Points.get(thisBoundary.Points.size() - 1).Lat) {
                //They are not, so add the first point to the end
                thisBoundary.Points.add(thisBoundary.Points.get(0));
            }
            // Grid coordinates are recomputed from lng/lat for every point, so edited points still
            // give a matching area. The closing entry added above is the same object as the first
            // point, not a copy.
            for (int x = 0; x < thisBoundary.Points.size(); x++) {
                DoublePoint TheseMaps = GPSUtils.ConvertGPSToMap(thisBoundary.Points.get(x).Lng, thisBoundary.Points.get(x).Lat);
                thisBoundary.Points.get(x).GridX = TheseMaps.x;
                thisBoundary.Points.get(x).GridY = TheseMaps.y;
            }

            // Each pass adds one edge's cross term, and stopping one short works because the last
            // point repeats the first. Example: the grid square
            // (0,0),(100,0),(100,100),(0,100),(0,0) gives terms 0, 10000, 10000 and 0, which sum
            // to 20000, halve to 10000 and divide to 1.
            for (int x = 0; x < thisBoundary.Points.size() - 1; x++) {

                Double xn = thisBoundary.Points.get(x).GridX * thisBoundary.Points.get(x + 1).GridY;
                Double yn = thisBoundary.Points.get(x + 1).GridX * thisBoundary.Points.get(x).GridY;
                Area = Area + (xn - yn);
            }

            Area = Area / 2 / 10000;

            if (Area < 0d) {
                Area = -1d * Area;

            }
            thisBoundary.FieldSize = Area;

        }
    }

    /**
     * Computes the area only when FieldSize is exactly 0, so a nonzero size read from file is
     * returned unchanged.
     */
    public Double GetFieldSize() {
        if (thisBoundary.FieldSize == 0) {
            CalcAreaOfBoundary();
        }
        return thisBoundary.FieldSize;
    }


    /**
     * Example: farm "North" and field "Top" give "North-Top.txt".
     */
    public String GetNewFilename() {
        return thisBoundary.FarmName + "-" + thisBoundary.FieldName + ".txt";
    }
}
