/*
 * Holds the section switch settings and the on-screen section states as static values shared
 * across the program, and sends those states over Bluetooth. SetSettings or Init builds
 * SectionSwitches with one Switch per section. ResetOnscreenSectionSwitchStatus copies the switch
 * states into the 20-slot on-screen array. CompressAndSendOnScreenSectionSwitchStatus then packs
 * the first twelve slots into three bytes and queues a message. Because Load here returns false,
 * Init falls back to the defaults.
 */
package com.melnetor.blackboxstealth.Control;

import com.melnetor.blackboxstealth.Control.Components.Switch;
import com.melnetor.blackboxstealth.bluetoothprotocol.BluetoothUtils;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTSwitchStatus;

import java.util.ArrayList;
import java.util.List;

public class SwitchInputHelper {
    public  static boolean SectionSwitchInputEnabled;
    public  static short NumberOfSections;
    public static boolean ReversePolarity;
    public static short OverrideMode;
    public static boolean DoInitialiseSectionStatus;
    /**
     * Indexed by switch position, so the section count must stay at 20 or fewer, or
     * ResetOnscreenSectionSwitchStatus throws ArrayIndexOutOfBoundsException.
     */
    public static boolean [] OnScreenSectionSwitchStatus = new boolean[20];
    public static List<Switch> SectionSwitches = new ArrayList<Switch>();
    String SwitchInputSettingsFileName = "SwitchInputSettings.txt";

    /**
     * Rebuilds the list from scratch. With ThisNoSections at 3, it holds switches numbered 1, 2
     * and 3, each with the given state and location and node -1. A zero or negative count leaves
     * the list empty.
     */
    public static void SetSettings(boolean Enabled, short ThisNoSections,boolean ThisReversePolarity, short ThisOverrideMode,short ThisSwitchState, short SwitchLocation)
    {
        SectionSwitchInputEnabled = Enabled;
        NumberOfSections = ThisNoSections;
        ReversePolarity = ThisReversePolarity;
        OverrideMode = ThisOverrideMode;
        SectionSwitches.clear();
        for (int i = 0; i < NumberOfSections; i++) {
            SectionSwitches.add(new Switch((short) (i+1), ThisSwitchState, (short) -1, SwitchLocation));
        }
    }

    /**
     * Loads saved settings or falls back to the defaults; after a successful load, a switch list
     * whose size disagrees with NumberOfSections is rebuilt.
     */
    public static void Init(String ProgramPath)
    {
        if (!Load(ProgramPath)) //Look for settings
        {
            //Didn't find them, starting set over.
            SetDefaultSettings();
        }
        else
        {
            if (NumberOfSections != SectionSwitches.size())
            {
                SectionSwitches.clear();
                for (int i = 0; i < NumberOfSections; i++) {
                    // Each rebuilt switch gets number 1, state 2, node -1 and location 1, the same
                    // values as the single default switch.
                    SectionSwitches.add(new Switch((short) 1, (short) 2, (short) -1, (short) 1));
                }
            }
        }

    }

    public static void Save()
    {
        //TODO SAVE ME
    }

    public static boolean Load(String ProgramPath)
    {
        //TODO LOAD ME
        return false;
    }

    /**
     * Resets to one section; SectionSwitchInputEnabled keeps whatever value it had.
     */
    public static void SetDefaultSettings()
    {
        NumberOfSections = 1;
        ReversePolarity = false;
        OverrideMode = 0;

        SectionSwitches.clear();
        SectionSwitches.add(new Switch((short) 1, (short) 2, (short) -1, (short) 1));
    }

    /**
     * Any nonzero switch state shows as on, so the default state 2 marks a section on. Slots
     * beyond the list size keep their previous values.
     */
    public static void ResetOnscreenSectionSwitchStatus()
    {
        for (int i = 0; i < SectionSwitches.size(); i++)
        {
            if (SectionSwitches.get(i).GetState() == 0) {

                OnScreenSectionSwitchStatus[i] = false;
            }
            else
            {
                OnScreenSectionSwitchStatus[i] = true;
            }

        }
    }

    /**
     * Maps an on-screen flag to the code passed to CompressSwitchState: 0 when off and 2 when on.
     */
    private static short SectionToShort(int sectionno)
    {
        short RetStatus = 0;
        if (!OnScreenSectionSwitchStatus[sectionno])
        {
            RetStatus = 0; //Section Off
        }
        else
        {
            RetStatus = 2; //Section On
        }
        return RetStatus;
    }

    /**
     * Each byte carries four section codes: sections 0-3, 4-7 and 8-11. This means only the first
     * twelve of the 20 on-screen slots are sent.
     */
    public static void CompressAndSendOnScreenSectionSwitchStatus()
    {
        byte[] switches = new byte[3];

        switches[0] = BTSwitchStatus.CompressSwitchState(
                SectionToShort(0),
                SectionToShort(1),
                SectionToShort(2),
                SectionToShort(3));
        switches[1] = BTSwitchStatus.CompressSwitchState(
                SectionToShort(4),
                SectionToShort(5),
                SectionToShort(6),
                SectionToShort(7));
        switches[2] = BTSwitchStatus.CompressSwitchState(
                SectionToShort(8),
                SectionToShort(9),
                SectionToShort(10),
                SectionToShort(11));

        // The bytes are queued for later sending rather than written to the link here.
        BluetoothUtils.AddMessageToQue(BTSwitchStatus.Compress(switches));
    }


}
