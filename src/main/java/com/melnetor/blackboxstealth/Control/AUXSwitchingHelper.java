/*
 * Keeps the AUX switching settings in static fields shared by the rest of the program;
 * SetGeneralSettings stores the enabled flag and the switch count.
 */
package com.melnetor.blackboxstealth.Control;

import com.melnetor.blackboxstealth.Control.Components.AUXSwitch;

import java.util.ArrayList;
import java.util.List;

public class AUXSwitchingHelper {

    public static boolean AUXControlEnabled = false;
    public static short NumberOfAuxSwitches = 0;
    public static List<AUXSwitch> AuxSwitches = new ArrayList<AUXSwitch>();
    String AuxControlSettingsFileName = "AUXControlSettings.txt";

    /**
     * Only the flag and count change here; the AuxSwitches list is neither resized nor rebuilt, so
     * its size can differ from NumberOfAuxSwitches.
     */
    public static void SetGeneralSettings(boolean Enabled, short ThisNoAuxSwitches)
    {
        AUXControlEnabled = Enabled;
        NumberOfAuxSwitches = ThisNoAuxSwitches;
    }

    public static void UpdateSectionControlSettings()
    {

    }

    public static void SendSettingsToBT()
    {

    }

}
