/*
 * Holds the values of a profile wizard as public static fields, so every screen that reads or
 * writes them shares one copy with no instance passed around. Fields are grouped by profile type,
 * and each group has integer code constants for its choices. ProfileTypeSelection is compared
 * against the PROFILE_TYPE constants to pick which group applies. The class itself resets these
 * fields only in ClearSettings, which returns them to start values before a new profile is built.
 */
package com.melnetor.blackboxstealth.ProfileBuilder;

/**
 * Has only static members, so its state lasts as long as the process and carries over between
 * wizard runs until ClearSettings overwrites it.
 */
public class ControlWizardSettings {

    /************************************************************************************************************************************************************************************/
    // Nav buttons
    public static boolean PrevOn = false, HomeOn = true, InfoOn = true, DeleteOn = false, EditOn = true, OkOn = false;
    /************************************************************************************************************************************************************************************/
    //Main settings
    public static final int PROFILE_MODE_NEW = 0;
    /**
     * Profile type codes run from 0 to 6 with no gaps. A new type needs an unused code so it
     * cannot be mistaken for an existing selection.
     */
    public static final int PROFILE_TYPE_GUIDANCE = 0;
    public static final int PROFILE_TYPE_PLANTER = 1;
    public static final int PROFILE_TYPE_SPRAYER = 2;
    public static final int PROFILE_TYPE_GRAVITY_SPREADER = 3;
    public static final int PROFILE_TYPE_BELT_SPREADER = 4;
    public static final int PROFILE_TYPE_SLURRY_SPREADER = 5;
    public static final int PROFILE_TYPE_VRT_AND_ASO = 6;

    /**
     * -1 matches no PROFILE_MODE or PROFILE_TYPE constant, so it marks that nothing has been
     * chosen yet. ClearSettings sets both fields back to -1.
     */
    public static int ProfileModeSelection = -1, ProfileTypeSelection = -1;


    /************************************************************************************************************************************************************************************/
    //Guidance settings
    public static final int GUIDANCE_PROFILE_NAME_INTENT = 4;

    /**
     * Guidance values start at zero or empty, and ClearSettings restores the same values, so a
     * fresh guidance profile always begins blank.
     */
    public static double AntennaOffsetATemp = 0, AntennaOffsetBTemp = 0;
    public static String GuidanceProfileNameTemp = "";
    public static double GuidanceWidthTemp = 0;
    public static int GuidanceSwitchTypeTemp = 0;

    /************************************************************************************************************************************************************************************/
    //Planter settings
    public static final int PLANTER_SECTION_SIZE_LIST_INTENT = 1;
    /**
     * The *_INTENT codes 1 to 11 are each used once across this class: planter 1-3, guidance 4,
     * section control 5-7 and spreaders 8-11. Any new code must avoid all of them to stay
     * distinguishable when compared in one place.
     */
    public static final int PLANTER_SECTION_WIDTH_INTENT = 2;
    public static final int PLANTER_PROFILE_NAME_INTENT = 3;

    /**
     * Overlap codes start at 1, not 0, so a value of 0 matches no overlap choice.
     */
    public static final int PLANTER_MINIMAL_OVERLAP = 1;
    public static final int PLANTER_PARTIAL_OVERLAP = 2;
    public static final int PLANTER_COMPLETE_OVERLAP = 3;
    /**
     * The initial 3 equals PLANTER_COMPLETE_OVERLAP, and ClearSettings restores the same value.
     */
    public static int PlanterOverlapSelection = 3;

    public static String PlanterProfileNameTemp = "";
    /**
     * -1 lies outside any valid array index, so it marks that no section is selected.
     */
    public static int PlanterSelectedSection = -1;
    public static double PlanterWidthTemp = 0;
    public static double PlanterHeadlandSizeInMTemp = 0;
    public static boolean PlanterReversePolarityTemp = false;
    /**
     * The count starts at one while PlanterSectionWidthsTemp starts with length 0. The count and
     * the array length only agree once something fills the array.
     */
    public static int PlanterNumberOfSectionsTemp = 1;
    /**
     * The overlap percentage defaults to 100 while both delays default to 0. ClearSettings writes
     * back the same three values.
     */
    public static double PlanterDelayOnInSTemp = 0, PlanterDelayOffInSTemp = 0, PlanterPercentageOverlapTemp = 100;
    public static int PlanterMasterSwitchModeTemp = 0;
    /**
     * ClearSettings assigns a new empty array instead of clearing this one. Any reference taken
     * earlier still sees the old widths.
     */
    public static double[] PlanterSectionWidthsTemp = new double[0];

    /************************************************************************************************************************************************************************************/
    //Spraying settings
    public static String SprayerProfileNameTemp = "";
    /**
     * Section control takes codes 5 to 7 in the shared intent numbering.
     */
    public static final int SECTION_CONTROL_PROFILE_NAME_INTENT = 5;
    public static final int SECTION_CONTROL_SECTION_SIZE_LIST_INTENT = 6;
    public static final int SECTION_CONTROL_SECTION_WIDTH_INTENT = 7;

    /**
     * Uses -1 for no selection, like PlanterSelectedSection.
     */
    public static int SectionControlSelectedSection = -1;
    public static double SectionControlWidthTemp = 0;
    /**
     * Declared as short, unlike the int planter count. Copying an int count into it needs an
     * explicit cast, which narrows any value above 32767.
     */
    public static short SectionControlNumberOfSectionsTemp = 1;

    /**
     * Like the planter widths, this array is replaced by a new empty one in ClearSettings rather
     * than emptied in place.
     */
    public static double[] SectionControlSectionWidthsTemp = new double[0];

    public static boolean SectionControlEnabledTemp = false;
    public static double SectionControlPercentageOverlapTemp = 100, SectionControlDelayOnInSTemp = 0, SectionControlDelayOffInSTemp = 0;
    public static final int SECTION_CONTROL_RELAY_LOCATION_STEALTH = 0;
    public static final int SECTION_CONTROL_RELAY_LOCATION_CAN_NODE = 1;
    public static final int SECTION_CONTROL_RELAY_LOCATION_SERIAL_CONTROLLER = 2;
    /**
     * The default 0 equals SECTION_CONTROL_RELAY_LOCATION_STEALTH.
     */
    public static short SectionControlRelayLocationTemp = 0;
    public static boolean SectionControlBoundaryNoSprayZoneTemp = false;
    public static boolean SectionControlReversePolarityTemp = false;
    public static float SectionControlMinApproachSpeedTemp = 0;
    public static short SectionControlMasterSwitchModeTemp = 0;

    public static boolean NozzleControlEnabledTemp = false;
    /**
     * Starts empty and is replaced by a new empty array in ClearSettings. Nothing in this class
     * ties its length to SectionControlNumberOfSectionsTemp.
     */
    public static int[] NozzleControlNoNozzlesPerSection = new int[0];
    public static int NozzleControlNumberOfNozzles = 0;
    public static double NozzleControlNozzleSpacing = 0;

    public static boolean BoomLevellingEnabledTemp = false;
    public static boolean BoomFoldingEnabledTemp = false;

    public static boolean ProductControlEnabledTemp = false;
    /**
     * Defaults to 100 both here and in ClearSettings, unlike most numeric fields, which start at
     * 0.
     */
    public static double ProductControlMeterCalTemp = 100;
    public static final short PRODUCT_CONTROL_VALVE_TYPE_MOTOR = 0;
    public static final short PRODUCT_CONTROL_VALVE_TYPE_PWM = 1;
    /**
     * The default 0 equals PRODUCT_CONTROL_VALVE_TYPE_MOTOR.
     */
    public static short ProductControlValveTypeTemp = 0;
    public static final short PRODUCT_CONTROL_VALVE_LOCATION_STEALTH = 0;
    public static final short PRODUCT_CONTROL_VALVE_LOCATION_NODE = 1;
    /**
     * The default 0 equals PRODUCT_CONTROL_VALVE_LOCATION_STEALTH.
     */
    public static short ProductControlValveLocationTemp = 0;
    public static short ProductControlNodeIDTemp = 0;
    public static final short PRODUCT_CONTROL_FEEDBACK_TYPE_PULSE = 0;
    public static final short PRODUCT_CONTROL_FEEDBACK_TYPE_ADC = 1;
    /**
     * The default 0 equals PRODUCT_CONTROL_FEEDBACK_TYPE_PULSE.
     */
    public static short ProductControlFeedbackTypeTemp = 0;
    public static boolean ProductControlReverseActuatorPolarity = false;
    /**
     * These four start at 5, 6000, 80 and 250, and ClearSettings writes back exactly these
     * numbers. Changing a default means changing both places. All four are shorts, so values above
     * 32767 do not fit.
     */
    public static short ProductControlDeadBandTemp = 5, ProductControlTimeCloseToOpenTemp = 6000, ProductControlBreakPointTemp = 80, ProductControlFeedbackTimeTemp = 250;

    /************************************************************************************************************************************************************************************/
    //Gravity Spreader Settings
    public static int GravitySpreaderModelSelectedIndex = -1;
    public static double GravitySpreaderWidthTemp = 0;
    public static int GravitySpreaderMasterSwitchModeTemp = 0;
    public static String GravitySpreaderProfileNameTemp = "";
    /**
     * Gravity spreader takes code 8 in the shared intent numbering.
     */
    public static final int GRAVITY_SPREADER_PROFILE_NAME_INTENT = 8;

    /************************************************************************************************************************************************************************************/
    //VRT Settings
    public static boolean VRTControlEnabledTemp = false;
    /**
     * These VRT fields all start at 0 and ClearSettings sets them back to 0. They are kept apart
     * from the VRTAndASO fields further down.
     */
    public static short VRTControlControllerTemp = 0;
    public static int VRTControlBaudRateTemp = 0;
    public static float VRTControlScaleFactorTemp = 0;

    /************************************************************************************************************************************************************************************/
    //Section Switch Control
    public static boolean SwitchInputEnabledTemp = false;
    public static final short SWITCH_INPUT_SOURCE_ONSCREEN = 0;
    public static final short SWITCH_INPUT_SOURCE_EXTERNAL_SWITCHES = 1;
    public static final short SWITCH_INPUT_SOURCE_CAN_SWITCHBOX = 2;
    /**
     * The default 0 equals SWITCH_INPUT_SOURCE_ONSCREEN.
     */
    public static short SwitchInputSourceTemp = 0;
    public static boolean SwitchInputSectionSwitchReversePolarity = false;
    public static short SwitchInputOverrideMode = 0;

    /************************************************************************************************************************************************************************************/
    //Belt Spreader
    public static final int BELT_SPREADER_PROFILE_NAME_INTENT = 9;
    public static boolean BeltSpreaderPressureSensorTemp = false;
    public static String BeltSpreaderProfileNameTemp = "";
    public static double BeltSpreaderWidthTemp = 0;
    public static double BeltSpreaderDoorHeightTemp = 0;
    public static double BeltSpreaderContantTemp = 0;
    public static int BeltSpreaderMasterSwitchModeTemp = 0;
    public static int BeltSpreaderConfigurationTemp = 0;
    public static int BeltSpreaderControlLocationTemp = 0;
    /**
     * The belt and spinner numbers start at 0 here, but ClearSettings sets different values:
     * pulses per metre 3, belt max 100, belt ramp 2, spinner pulses 3, spinner max 50, spinner
     * ramp 2 and spinner stopped speed 65. They hold those values only after ClearSettings has run
     * at least once.
     */
    public static int BeltSpreaderBeltPulsesPerMeterTemp = 0;
    public static int BeltSpreaderBeltMaxPercentTemp = 0;
    public static int BeltSpreaderBeltRampPercentTemp = 0;
    public static int BeltSpreaderSpinnerPulsesPerRevolutionTemp = 0;
    public static int BeltSpreaderSpinnerMaxPercentTemp = 0;
    public static int BeltSpreaderSpinnerRampPercentTemp = 0;
    public static int BeltSpreaderSpinnerSpeedWhenStoppedPercentTemp = 0;

    /************************************************************************************************************************************************************************************/
    //Slurry Spreader
    public static final int SLURRY_SPREADER_PROFILE_NAME_INTENT = 10;

    /**
     * Slurry spreader uses code 10 and VRT and ASO uses code 11 in the shared intent numbering.
     */
    public static String SlurrySpreaderProfileNameTemp = "";
    public static double SlurrySpreaderWidthTemp = 0;
    public static int SlurrySpreaderMasterSwitchModeTemp = 0;
    /**
     * Stored as a short code that starts at 0 and is reset to 0.
     */
    public static short SlurrySpreaderFlowMeterUnitsTemp = 0;

    /************************************************************************************************************************************************************************************/
    //VRT And ASO
    public static final int VRT_AND_ASO_PROFILE_NAME_INTENT = 11;
    public static String VRTAndASOProfileNameTemp = "";
    public static double VRTAndASOWidthTemp = 0;
    public static int VRTAndASOMasterSwitchModeTemp = 0;
    public static int VRTAndASOControllerTemp = 0;
    /**
     * Starts at 0, but ClearSettings sets it to 57600. The value read depends on whether
     * ClearSettings has been called yet.
     */
    public static int VRTAndASOBaudRateTemp = 0;
    public static boolean VRTAndASOStopRecordingAtZeroRateTemp = false;
    public static boolean VRTAndASODynamicRateAdjustTemp = false;
    public static double VRTAndASOOptiPointDistance = 0;

    /************************************************************************************************************************************************************************************/

    public static void ClearSettings() {
        // Nav buttons
        PrevOn = false;
        // The navigation flags return to their initializer values: Prev, Delete and OK false;
        // Home, Info and Edit true.
        HomeOn = true;
        InfoOn = true;
        DeleteOn = false;
        EditOn = true;
        OkOn = false;
        //Main settings
        ProfileModeSelection = -1;
        // Back to -1, so no profile mode or type counts as selected until the wizard sets one
        // again.
        ProfileTypeSelection = -1;
        //Guidance settings
        AntennaOffsetATemp = 0;
        AntennaOffsetBTemp = 0;
        GuidanceProfileNameTemp = "";
        GuidanceWidthTemp = 0;
        GuidanceSwitchTypeTemp = 0;
        //Planter settings
        PlanterOverlapSelection = 3;
        // Restores the overlap field to 3, the same value as its initializer.
        PlanterProfileNameTemp = "";
        PlanterSelectedSection = -1;
        PlanterWidthTemp = 0;
        PlanterHeadlandSizeInMTemp = 0;
        PlanterReversePolarityTemp = false;
        PlanterNumberOfSectionsTemp = 1;
        PlanterDelayOnInSTemp = 0;
        PlanterDelayOffInSTemp = 0;
        PlanterPercentageOverlapTemp = 100;
        PlanterMasterSwitchModeTemp = 0;
        // Assigns a new empty array here. The count just above is reset to 1, so the count and the
        // array length again differ until the widths are filled.
        PlanterSectionWidthsTemp = new double[0];
        // Spraying settings
        SprayerProfileNameTemp = "";

        // Back to -1, the no-selection marker.
        SectionControlSelectedSection = -1;
        SectionControlWidthTemp = 0;
        SectionControlNumberOfSectionsTemp = 1;
        // Same replace-with-new-array reset as the planter widths. Old references keep their
        // contents.
        SectionControlSectionWidthsTemp = new double[0];
        SectionControlEnabledTemp = false;
        SectionControlPercentageOverlapTemp = 100;
        SectionControlDelayOnInSTemp = 0;
        SectionControlDelayOffInSTemp = 0;
        SectionControlRelayLocationTemp = 0;
        SectionControlBoundaryNoSprayZoneTemp = false;
        SectionControlReversePolarityTemp = false;
        SectionControlMinApproachSpeedTemp = 0;
        SectionControlMasterSwitchModeTemp = 0;
        NozzleControlEnabledTemp = false;
        // Also replaced by a fresh empty array rather than cleared element by element.
        NozzleControlNoNozzlesPerSection = new int[0];
        NozzleControlNumberOfNozzles = 0;
        NozzleControlNozzleSpacing = 0;
        BoomLevellingEnabledTemp = false;
        BoomFoldingEnabledTemp = false;
        ProductControlEnabledTemp = false;
        ProductControlMeterCalTemp = 100;

        ProductControlValveTypeTemp = 0;
        ProductControlValveLocationTemp = 0;
        ProductControlNodeIDTemp = 0;
        ProductControlFeedbackTypeTemp = 0;
        ProductControlReverseActuatorPolarity = false;

        // These four numbers must match the initializers of the product control shorts for a reset
        // profile to equal a never-touched one.
        ProductControlDeadBandTemp = 5;
        ProductControlTimeCloseToOpenTemp = 6000;
        ProductControlBreakPointTemp = 80;
        ProductControlFeedbackTimeTemp = 250;
        VRTControlEnabledTemp = false;
        VRTControlControllerTemp = 0;
        VRTControlBaudRateTemp = 0;
        VRTControlScaleFactorTemp = 0;
        //Gravity Spreader Settings
        GravitySpreaderModelSelectedIndex = -1;
        GravitySpreaderWidthTemp = 0;
        GravitySpreaderMasterSwitchModeTemp = 0;
        GravitySpreaderProfileNameTemp = "";

        SwitchInputEnabledTemp = false;
        SwitchInputSourceTemp = 0;
        SwitchInputSectionSwitchReversePolarity = false;
        SwitchInputOverrideMode = 0;
        //Belt Spreader
        /************************************************************************************************************************************************************************************/
        BeltSpreaderPressureSensorTemp = false;
        BeltSpreaderProfileNameTemp = "";
        BeltSpreaderWidthTemp = 0;
        BeltSpreaderMasterSwitchModeTemp = 0;
        BeltSpreaderConfigurationTemp = 0;
        BeltSpreaderControlLocationTemp = 0;
        // From here on, the belt spreader values differ from their zero initializers. This method
        // is the only place in the class that sets 3, 100, 2, 3, 50, 2 and 65.
        BeltSpreaderBeltPulsesPerMeterTemp = 3;
        BeltSpreaderBeltMaxPercentTemp = 100;
        BeltSpreaderBeltRampPercentTemp = 2;
        BeltSpreaderSpinnerPulsesPerRevolutionTemp = 3;
        BeltSpreaderSpinnerMaxPercentTemp = 50;
        BeltSpreaderSpinnerRampPercentTemp = 2;
        BeltSpreaderSpinnerSpeedWhenStoppedPercentTemp = 65;
        //Slurry Spreader
        /************************************************************************************************************************************************************************************/
        SlurrySpreaderProfileNameTemp = "";
        SlurrySpreaderWidthTemp = 0;
        SlurrySpreaderMasterSwitchModeTemp = 0;
        SlurrySpreaderFlowMeterUnitsTemp = 0;
        //VRT and ASO
        /************************************************************************************************************************************************************************************/
        VRTAndASOProfileNameTemp = "";
        VRTAndASOWidthTemp = 0;
        VRTAndASOMasterSwitchModeTemp = 0;
        VRTAndASOControllerTemp = 0;
        // 57600 replaces the initializer's 0, so reading the baud rate before the first reset
        // gives 0, while reading it afterwards gives 57600.
        VRTAndASOBaudRateTemp = 57600;
        VRTAndASOStopRecordingAtZeroRateTemp = false;
        VRTAndASODynamicRateAdjustTemp = false;
        VRTAndASOOptiPointDistance = 0;
    }
}
