/*
 * Keeps product control settings and the valve list as static state. Init tries Load and otherwise
 * installs default settings. SendSettingsToBT then sends the global settings together with the
 * first valve's parameters over Bluetooth.
 */
package com.melnetor.blackboxstealth.Control;

import com.melnetor.blackboxstealth.Control.Components.Valve;
import com.melnetor.blackboxstealth.bluetoothprotocol.BluetoothUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductControlHelper {

    private static final String ProductControlSettingsFileName = "ProductControlSettings.txt";

    public static boolean ProductControlEnabled = false;
    public static short NumberOfValves = 0;
    public static boolean SpreaderLeftHeadlandModeTemp = false;
    public static boolean SpreaderRightHeadlandModeTemp = false;
    public static double SpreaderProductDensity = 1;
    public static double SpreaderHeadlandRatePercent = 75;
    public static double BeltSpreaderDoorHeight = 0;
    public static List<Valve> ValveControls = new ArrayList<>();


    /**
     * Only the flag and count are stored; ValveControls is left as it is, so NumberOfValves can
     * differ from the list's size.
     */
    public static void SetGeneralSettings(boolean Enabled, short NoValves)
    {
        ProductControlEnabled = Enabled;
        NumberOfValves = NoValves;
    }

    public static void  Init(String ProgramPath)
    {
        // The defaults are applied whenever Load returns false.
        if(!Load(ProgramPath))
        {
            SetDefaultSettings();
        }
    }

    public static void Update()
    {

    }

    public static void Save()
    {

    }

    public static boolean Load(String ProgramPath)
    {
        return false;
    }

    /**
     * Only the first valve is sent, so ValveControls needs at least one entry, which
     * SetDefaultSettings provides; with an empty list, get(0) throws IndexOutOfBoundsException.
     */
    public static void SendSettingsToBT()
    {
        // @param ProductControlEnabled
        // @param NumberOfValves
        // @param ControlType
        // @param NodeID
        // @param CurveMode
        // @param FeedbackType
        // @param DeadbandPercent
        // @param TimeClosetoOpenInMs
        // @param BreakPointPercent
        // @param TimeToFeedbackInMs
        // @param FeedbackPulsesPerRev
        // @param ReversePolarity

        BluetoothUtils.SendProductControlSettings( ProductControlEnabled,  NumberOfValves,  ValveControls.get(0).Location, ValveControls.get(0).NodeID,
                ValveControls.get(0).ValveType, ValveControls.get(0).FeedbackType, ValveControls.get(0).DeadbandPercent,
                ValveControls.get(0).TimeCloseToOpen, ValveControls.get(0).BreakPointPercent, ValveControls.get(0).FeedbackTimeMs,
                ValveControls.get(0).FeedbackPulse.MeterCal, ValveControls.get(0).ReversePolarity);
    }

    public static void SetDefaultSettings()
    {
        NumberOfValves = 1;
        ValveControls.clear();

        // Replaces the list with one valve built from fixed constructor values, which matches the
        // count of 1 set above.
        ValveControls.add(new Valve((short)0, (short)1, (short)-1, (short)0, (short)0, (short)5, (short)6, (short)80, (short)250, 190.00, false));
    }

}
