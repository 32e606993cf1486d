/*
 * Keeps the VRT control settings as static fields shared across the program. SetSettings
 * overwrites all seven at once, and until it is called they hold the defaults shown here, with
 * control disabled and a scale factor of 1.
 */
package com.melnetor.blackboxstealth.Control;

public class VRTControlHelper {
    public  static boolean VRTControlEnabled = false;

    public  static short VRTController=0;
    public static int VRTBaudRate = 0;
    public static float VRTScaleFactor = 1;
    public static boolean RecordAtZeroRate =false;
    public static boolean DynamicRateAdjust=false;
    public static double OptiPointDistance=0;

    String VRTControlSettingsFileName = "VRTControlSettings.txt";


    /**
     * Copies each argument straight into its static field with no range checks, so a zero baud
     * rate or scale factor is stored as given.
     */
    public static void SetSettings(boolean Enabled,
                                   short ThisVRTController,
                                   int ThisBaudRate,
                                   float ThisVRTScaleFactor,
                                   boolean ThisRecordAtZeroRate,
                                   boolean ThisDynamicRateAdjust,
                                   double ThisOptiPointDistance)
    {
        VRTControlEnabled = Enabled;
        VRTController = ThisVRTController;
        VRTBaudRate = ThisBaudRate;
        VRTScaleFactor = ThisVRTScaleFactor;
        RecordAtZeroRate = ThisRecordAtZeroRate;
        DynamicRateAdjust = ThisDynamicRateAdjust;
        OptiPointDistance = ThisOptiPointDistance;
    }

}
