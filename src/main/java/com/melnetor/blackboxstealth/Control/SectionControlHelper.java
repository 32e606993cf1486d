/*
 * Keeps section control settings and the section list as static state and passes them on in two
 * ways: UpdateSectionControlSettings copies them into the global Settings fields, and
 * SendSettingsToBT packs them into a Bluetooth message. Both take timing and overlap from the
 * first section. CalcTotalBoomWidth works out the width being covered from the section states, the
 * recording status and Settings.Width. NozzleControlHelper fills each section's Nozzles list.
 */
package com.melnetor.blackboxstealth.Control;

import com.melnetor.blackboxstealth.bluetoothprotocol.BluetoothUtils;
import com.melnetor.blackboxstealth.guidancescreen.Recording;
import com.melnetor.blackboxstealth.utils.Globals;
import com.melnetor.blackboxstealth.utils.Settings;

import java.util.ArrayList;
import java.util.List;

public class SectionControlHelper {

    public static boolean SectionControlEnabled = false;
    public static short NumberOfSections = 0;
    public static boolean ReversePolarity = false;
    public static boolean BoundaryNoSprayZone = false;
    public static float MinApproachSpeed = 0F;
    public static short CurrentSectionSystem = 0;
    public static List<SectionControlSection> Sections = new ArrayList<SectionControlSection>();
    public static boolean AutomaticControlEnabled = false;
    public static boolean SprayerConfigMode = false;

    String SectionControlSettingsFileName = "SectionControlSettings.txt";

    public static void SetGeneralSettings(boolean Enabled,  short ThisNoSections,  boolean ThisReversePolarity,  boolean ThisBoundNoSprayZone,
                                     float ThisMinApproachSpeed,  short ThisSectionSystem)
    {
        SectionControlEnabled = Enabled;
        NumberOfSections = ThisNoSections;
        ReversePolarity = ThisReversePolarity;
        BoundaryNoSprayZone = ThisBoundNoSprayZone;
        MinApproachSpeed = ThisMinApproachSpeed;
        CurrentSectionSystem = ThisSectionSystem;

        // The list is rebuilt only when the count changes, so repeated calls with the same count
        // keep the per-section settings.
        if(NumberOfSections != Sections.size())
        {
            Sections.clear();
            for(int i=0;i<NumberOfSections;i++)
            {
                Sections.add(new SectionControlSection());
            }
        }
    }

    public static void SetSectionSettings(int SectionIndex, short ThisSectionNumber, double ThisSectionWidth,
                                          double ThisPercentageOverlap, short ThisDelayOn, short ThisDelayOff, short ThisLocation)
    {
        if(SectionIndex >= 0 && SectionIndex < NumberOfSections)
        {
            // The section's relay takes the section number as its relay number and a node ID of 0.
            SectionControlSection ThisSection = new SectionControlSection(ThisSectionNumber, ThisSectionWidth, ThisPercentageOverlap,
                    ThisDelayOn, ThisDelayOff, ThisLocation, (short) 0);

            Sections.set(SectionIndex, ThisSection);
        }
    }

    public static void UpdateSectionControlSettings()
    {
        //Settings booleans
        Settings.BoomSectionProtocol = 5;
        if(Sections.size() > 0)
        {
            // The delays are stored in milliseconds and converted to seconds; for example, 250 ms
            // becomes 0.25.
            Settings.BoomSectionValveDelayOff = (float) (Sections.get(0).DelayOffInMs / 1000.0);
            Settings.BoomSectionValveDelayOn = (float) (Sections.get(0).DelayOnInMs / 1000.0);
        }
        Settings.BoomSectionNumSections = NumberOfSections;

        //Section Widths
        if(Sections.size() > 0) { Settings.BoomSectionBoomWidths1 = (float) (Sections.get(0).Width);}
        // Up to 16 widths are copied, one field per section. Sections past the sixteenth are
        // ignored, and the fields past the current count keep whatever value they held before.
        if(Sections.size() > 1) { Settings.BoomSectionBoomWidths2 = (float) (Sections.get(1).Width);}
        if(Sections.size() > 2) { Settings.BoomSectionBoomWidths3 = (float) (Sections.get(2).Width);}
        if(Sections.size() > 3) { Settings.BoomSectionBoomWidths4 = (float) (Sections.get(3).Width);}
        if(Sections.size() > 4) { Settings.BoomSectionBoomWidths5 = (float) (Sections.get(4).Width);}
        if(Sections.size() > 5) { Settings.BoomSectionBoomWidths6 = (float) (Sections.get(5).Width);}
        if(Sections.size() > 6) { Settings.BoomSectionBoomWidths7 = (float) (Sections.get(6).Width);}
        if(Sections.size() > 7) { Settings.BoomSectionBoomWidths8 = (float) (Sections.get(7).Width);}
        if(Sections.size() > 8) { Settings.BoomSectionBoomWidths9 = (float) (Sections.get(8).Width);}
        if(Sections.size() > 9) { Settings.BoomSectionBoomWidths10 = (float) (Sections.get(9).Width);}
        if(Sections.size() > 10) { Settings.BoomSectionBoomWidths11 = (float) (Sections.get(10).Width);}
        if(Sections.size() > 11) { Settings.BoomSectionBoomWidths12 = (float) (Sections.get(11).Width);}
        if(Sections.size() > 12) { Settings.BoomSectionBoomWidths13 = (float) (Sections.get(12).Width);}
        if(Sections.size() > 13) { Settings.BoomSectionBoomWidths14 = (float) (Sections.get(13).Width);}
        if(Sections.size() > 14) { Settings.BoomSectionBoomWidths15 = (float) (Sections.get(14).Width);}
        if(Sections.size() > 15) { Settings.BoomSectionBoomWidths16 = (float) (Sections.get(15).Width);}

        //Boundary Control
        Settings.BoundaryNoSprayZone = BoundaryNoSprayZone;

        //General Section Settings
        Settings.BoomSectionMinimumApproachSpeed = MinApproachSpeed;
        // The cast truncates the overlap; for example, 87.6 becomes 87.
        if(Sections.size() > 0) { Settings.AutoShutOffPercent = (short) Sections.get(0).PercentageOverlap;}

        //Enable auto shutoff if enabled
        if(SectionControlEnabled)
        {
            Settings.AutoShutOff = true;
        }
        else
        {
            Settings.AutoShutOff = false;
        }
    }

    /**
     * Returns the width to count as covered. When section control is disabled, it returns the full
     * Settings.Width. Otherwise it adds up the widths of the active sections while recording is
     * on.
     */
    public static double CalcTotalBoomWidth()
    {
        double BoomSectionTotalWidth = 0.0;
        int SectionsOn = 0;

        try
        {
            if(!SectionControlEnabled) //If Section Control Disabled then return section width regardless
            {
                BoomSectionTotalWidth = Settings.Width;
                return BoomSectionTotalWidth;
            }

            //Only add section widths when recording is enabled
            if(Recording.GetSwitchStatus())
            {
                // When recording is off, this loop is skipped, so the result is 0, unless the list
                // is empty and the all-on check below returns the full width.
                for(int i=0;i<Sections.size();i++)
                {
                    // When Globals.WorkMode is 55, a section counts as active if its section
                    // switch state is non-zero; in other modes, it counts if its relay is on.
                    if(Globals.WorkMode == 55)
                    {
                        if(SwitchInputHelper.SectionSwitches.get(i).GetState() != 0)
                        {
                            BoomSectionTotalWidth += Sections.get(i).Width;
                            SectionsOn++;
                        }
                    }
                    else {
                        //Section is on so add to total width
                        if (Sections.get(i).SectionRelay.CurrentState) {
                            BoomSectionTotalWidth += Sections.get(i).Width;
                            SectionsOn++;
                        }
                    }
                }
            }

            //If all sections on then use total boom width
            if(SectionsOn == Sections.size())
            {
                // When every section is on, Settings.Width is used instead of the sum; for
                // example, three 4 m sections with Settings.Width 12.5 give 8 with two sections
                // on, but 12.5 with all three.
                BoomSectionTotalWidth = Settings.Width;
            }
        }
        catch (Exception ex)
        {
            // Any exception, such as there being fewer section switches than sections, falls back
            // to the full width.
            BoomSectionTotalWidth = Settings.Width;
        }

        return BoomSectionTotalWidth;
    }

    public static void SendSettingsToBT()
    {
        // @param SectionEnabled
        // @param NumberOfSections
        // @param NoSprayZone NoSprayZone
        // @param ReversePolarity
        // @param MinimumApproachSpeed
        // @param SectionWidths
        // @param AutoShutOffPercent
        // @param SectionOnDelayMs
        // @param SectionOffDelayMs
        // @param RelayLocation

        double [] SectionWidths = new double[NumberOfSections];
        // The loop indexes up to NumberOfSections, so the list must be at least that long.
        // Overlap, delays and relay location come only from section 0, so at least one section is
        // required.
        for(int i=0;i<NumberOfSections;i++)
        {
            SectionWidths[i] = Sections.get(i).Width;
        }

        BluetoothUtils.SendSectionControlSettings(SectionControlEnabled, NumberOfSections, BoundaryNoSprayZone, ReversePolarity,
                MinApproachSpeed,SectionWidths, Sections.get(0).PercentageOverlap, Sections.get(0).DelayOnInMs, Sections.get(0).DelayOffInMs,
                Sections.get(0).SectionRelay.Location, Settings.Width);
    }
}
