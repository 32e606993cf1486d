/*
 * Keeps nozzle control settings and the nozzle list as static state. SetGeneralSettings creates
 * the nozzles, SetNozzleSettings gives each one its number and 1-based section number, and
 * ConfigureNozzleSections links them into SectionControlHelper.Sections. CalculateNozzleOffsets
 * lays the nozzles out across the boom from the spacing. CalculateNozzlePositionsFromCenter turns
 * those offsets into map positions, so the offsets must be computed first.
 */
package com.melnetor.blackboxstealth.Control;

import com.melnetor.blackboxstealth.bluetoothprotocol.BluetoothUtils;
import com.melnetor.blackboxstealth.math.DoublePoint;
import com.melnetor.blackboxstealth.utils.GPSUtils;

import java.util.ArrayList;
import java.util.List;

public class NozzleControlHelper {

    public static boolean NozzleControlEnabled = false;
    public static short NumberOfNozzles = 0;
    public static double NozzleSpacing = 0.0;
    public static List<NozzleControlNozzle> Nozzles = new ArrayList<NozzleControlNozzle>();
    String SectionControlSettingsFileName = "NozzleControlSettings.txt";

    public static void SetGeneralSettings(boolean Enabled,  short ThisNoNozzles,  double ThisNozzleSpacing)
    {
        NozzleControlEnabled = Enabled;
        NumberOfNozzles = ThisNoNozzles;
        NozzleSpacing = ThisNozzleSpacing;

        // The list is rebuilt only when the count changes, so a call with the same count keeps the
        // existing assignments. New nozzles are numbered 1 to N and have SectionNumber 0.
        if(NumberOfNozzles != Nozzles.size())
        {
            Nozzles.clear();
            for(int i=0;i<NumberOfNozzles;i++)
            {
                Nozzles.add(new NozzleControlNozzle((short)(i + 1)));
            }
        }
    }

    public static void SetNozzleSettings(int NozzleIndex, short ThisNozzleNumber, short ThisSectionNumber)
    {
        if(NozzleIndex >= 0 && NozzleIndex < NumberOfNozzles)
        {
            // Replacing the object resets the offset, the position and the status, so the offsets
            // need recalculating afterwards.
            NozzleControlNozzle ThisNozzle = new NozzleControlNozzle();
            ThisNozzle.NozzleNumber = ThisNozzleNumber;
            ThisNozzle.SectionNumber = ThisSectionNumber;

            Nozzles.set(NozzleIndex, ThisNozzle);
        }
    }

    public static void ConfigureNozzleSections()
    {
        try
        {
            //Clear all existing section assignments
            for(int i=0;i<SectionControlHelper.Sections.size();i++) {
                SectionControlHelper.Sections.get(i).Nozzles.clear();
            }

            //Add the nozzle assignments
            for(int i=0;i<Nozzles.size();i++)
            {
                // SectionNumber is 1-based, so a nozzle in section 2 goes to Sections.get(1). A
                // SectionNumber of 0, or one above the section count, throws; the catch swallows
                // the exception, and the nozzles after it stay unassigned.
                SectionControlHelper.Sections.get(Nozzles.get(i).SectionNumber-1).Nozzles.add(Nozzles.get(i).NozzleNumber);
            }
        }
        catch (Exception e)
        {

        }

    }

    public static void CalculateNozzleOffsets()
    {
        if(NumberOfNozzles > 0)
        {
            // With an odd count, the middle nozzle sits on the centre and the others step out by
            // NozzleSpacing; for example, 5 nozzles at 0.5 get -1.0, -0.5, 0, 0.5 and 1.0.
            if(NumberOfNozzles % 2 == 1)
            {
                Nozzles.get((int)Math.floor(NumberOfNozzles / 2.0)).OffsetFromCenter = 0.0;

                // Start with the number of nozzles that are before center
                for (int i = (int)Math.floor(NumberOfNozzles/2.0) - 1; i >= 0; i--)
                {
                    Nozzles.get(i).OffsetFromCenter = Nozzles.get(i + 1).OffsetFromCenter - NozzleSpacing;
                }

                //Now continue on with remaining nozzles (after center point)
                for (int i = (int)Math.floor(NumberOfNozzles / 2.0) + 1; i < NumberOfNozzles; i++)
                {
                    Nozzles.get(i).OffsetFromCenter = Nozzles.get(i - 1).OffsetFromCenter + NozzleSpacing;
                }
            }
            else {

                //Set offsets for center two (1 left and 1 right of center)
                Nozzles.get(Nozzles.size() / 2 - 1).OffsetFromCenter = 0.0 - NozzleSpacing / 2.0;
                // This line and the one above put the two middle nozzles half a spacing either
                // side of the centre; for example, 4 nozzles at 0.5 get -0.75, -0.25, 0.25 and
                // 0.75. The centre pair is found from Nozzles.size(), while the loops use
                // NumberOfNozzles, so the two must match.
                Nozzles.get(Nozzles.size() / 2).OffsetFromCenter = 0.0 + (NozzleSpacing / 2.0);

                //Start with the number of nozzles that are before center
                for (int i = NumberOfNozzles / 2 - 2; i >= 0; i--)
                {
                    Nozzles.get(i).OffsetFromCenter = Nozzles.get(i + 1).OffsetFromCenter - NozzleSpacing;
                }

                //Now continue of remaining nozzles (after center point)
                for (int i = NumberOfNozzles / 2 + 1; i < NumberOfNozzles; i++)
                {
                    Nozzles.get(i).OffsetFromCenter = Nozzles.get(i - 1).OffsetFromCenter + NozzleSpacing;
                }
            }
        }
    }

    public static void CalculateNozzlePositionsFromCenter(double CenterMapX, double CenterMapY, double CurrentHeading)
    {
        for(int i=0;i<Nozzles.size();i++)
        {
            // Each nozzle is offset from the centre point by its signed OffsetFromCenter, along
            // the heading plus 90 degrees as passed through GPSUtils.CorrectAngle.
            DoublePoint NozzlePos = GPSUtils.CalcOffsetPosition(CenterMapX,CenterMapY,GPSUtils.CorrectAngle(90 + CurrentHeading),Nozzles.get(i).OffsetFromCenter);
            Nozzles.get(i).CurrentPosMapX = NozzlePos.x;
            Nozzles.get(i).CurrentPosMapY = NozzlePos.y;
        }
    }

    public static void EnableAll()
    {
        for(int i=0;i<Nozzles.size();i++)
        {
            Nozzles.get(i).CurrentStatus = true;
        }
    }

    public static void DisableAll()
    {
        for(int i=0;i<Nozzles.size();i++)
        {
            Nozzles.get(i).CurrentStatus = false;
        }
    }

    public static void SendSettingsToBT()
    {
        // Counts the nozzles in each section at index SectionNumber - 1; for example, nozzles in
        // sections 1, 1 and 2 give [2, 1]. A SectionNumber of 0, or one above
        // SectionControlHelper.NumberOfSections, throws, and nothing here catches it.
        int [] NozzlesPerSection = new int[SectionControlHelper.NumberOfSections];
        for(int i=0;i<Nozzles.size();i++)
        {
            NozzlesPerSection[Nozzles.get(i).SectionNumber-1]++;
        }

        BluetoothUtils.SendNozzleControlSettings(NozzleControlEnabled, NumberOfNozzles, NozzleSpacing,NozzlesPerSection);
    }

}
