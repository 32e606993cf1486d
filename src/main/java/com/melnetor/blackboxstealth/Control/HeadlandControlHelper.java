/*
 * Keeps headland control settings as static state, with one HeadlandControlSection per section in
 * Sections. SetSettings or SetGeneralSettings rebuild the section list, and SetSectionSettings,
 * SetDelays and SetPercentage adjust it. SendSettingsToBT flattens the list into a Bluetooth
 * message. Timing and overlap are sent only from the first section, so the values are expected to
 * be the same for every section.
 */
package com.melnetor.blackboxstealth.Control;

import com.melnetor.blackboxstealth.bluetoothprotocol.BluetoothUtils;

import java.util.ArrayList;
import java.util.List;

public class HeadlandControlHelper {

    private static String HeadlandControlSettingsFileName = "HeadlandControlSettings.txt";

    public static boolean HeadlandControlEnabled = false;
    public static double HeadlandSizeInM = 0.0;
    public static int NumberOfSections = 0;
    public static boolean ReversePolarity = false;
    public static List<HeadlandControlSection> Sections = new ArrayList<HeadlandControlSection>();
    public static boolean AutomaticControlEnabled = true;

    /**
     * Sets automatic control back on at the start of each job, whatever value the previous job
     * left.
     */
    public static void StartJob()
    {
        AutomaticControlEnabled = true;
    }

    public static void SetPercentage(double NewPercentage)
    {
        for(int i=0;i<Sections.size(); i++)
        {
            Sections.get(i).PercentageOverlap = NewPercentage;
        }
    }

    public static void SetDelays(int DelayOn, int DelayOff)
    {
        for(int i=0;i<Sections.size(); i++)
        {
            Sections.get(i).DelayOnInMs = DelayOn;
            Sections.get(i).DelayOffInMs = DelayOff;
        }
    }

    public static void SetSettings(boolean Enabled, double HeadlandSize, int NoSections, boolean RevPolarity, int DelayOn, int DelayOff, double PercentOverlap, double [] SecWidths)
    {
        HeadlandControlEnabled = Enabled;
        HeadlandSizeInM = HeadlandSize;
        NumberOfSections = NoSections;
        ReversePolarity = RevPolarity;

        Sections.clear();
        for(int i=0;i<NumberOfSections;i++)
        {
            HeadlandControlSection ThisSection = new HeadlandControlSection();
            ThisSection.Width = SecWidths[i];
            ThisSection.DelayOnInMs = DelayOn;
            ThisSection.DelayOffInMs = DelayOff;
            ThisSection.PercentageOverlap = PercentOverlap;

            Sections.add(ThisSection);
        }
    }

    /**
     * Rebuilds Sections with default entries (width 0, delays 0, overlap 100), which
     * SetSectionSettings can then fill index by index.
     */
    public static void SetGeneralSettings(boolean Enabled, double HeadlandSize, int NoSections, boolean RevPolarity)
    {
        HeadlandControlEnabled = Enabled;
        HeadlandSizeInM = HeadlandSize;
        NumberOfSections = NoSections;
        ReversePolarity = RevPolarity;

        Sections.clear();
        for(int i=0;i<NumberOfSections;i++)
        {
            Sections.add(new HeadlandControlSection());
        }
    }

    public static void SetSectionSettings(int SectionNo, double Width, int DelayOn, int DelayOff, double PercentOverlap)
    {
        // The index must be valid for both the configured count and the actual list; an index out
        // of range is silently ignored.
        if(SectionNo < NumberOfSections && SectionNo >= 0 && SectionNo < Sections.size())
        {
            // A fresh section replaces the old one, so its OffsetInM and SectionRelay return to
            // their defaults.
            HeadlandControlSection ThisSection = new HeadlandControlSection();
            ThisSection.Width = Width;
            ThisSection.DelayOnInMs = DelayOn;
            ThisSection.DelayOffInMs = DelayOff;
            ThisSection.PercentageOverlap = PercentOverlap;

            Sections.set(SectionNo, ThisSection);
        }
    }

    public static void SendSettingsToBT()
    {
        // @param HeadlandEnabled
        // @param HeadlandSize
        // @param NumberOfSections
        // @param ReversePolarity
        // @param DelayOnInMs
        // @param DelayOffInMs
        // @param PercentageOverlap
        // @param SectionWidths

        double [] Widths = new double[Sections.size()];
        for(int i=0;i<Sections.size();i++)
        {
            Widths[i] = Sections.get(i).Width;
        }

        // At least one section is required, because delays and overlap are read from index 0.
        // NumberOfSections is sent as stored, while Widths is sized from the list, so the two are
        // sent separately.
        BluetoothUtils.SendHeadlandSettings( HeadlandControlEnabled,  HeadlandSizeInM,  NumberOfSections,  ReversePolarity,
                Sections.get(0).DelayOnInMs,  Sections.get(0).DelayOffInMs,  Sections.get(0).PercentageOverlap,  Widths);
    }
}
