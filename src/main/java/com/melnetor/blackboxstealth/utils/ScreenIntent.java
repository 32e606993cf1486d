/*
 * Moves the user between the app's screens. Each method builds an explicit Intent from the calling
 * Activity to one target activity class and starts it. It adds no extras or flags and never
 * finishes the caller. ShowStartJobWizard and ShowGuidanceLoadingScreen launch for a result under
 * a request code the caller picks, so the reply comes back to that caller's onActivityResult.
 * ShowGuidanceScreen also turns Wi-Fi off through HardwareUtil before it launches. The class keeps
 * no state, so the methods can be called in any order.
 */
package com.melnetor.blackboxstealth.utils;

import android.app.Activity;
import android.content.Intent;

import com.melnetor.blackboxstealth.Activities.DeviceActivity;
import com.melnetor.blackboxstealth.Activities.GuidanceActivity;
import com.melnetor.blackboxstealth.Activities.ModemJobUploadActivity;
import com.melnetor.blackboxstealth.Activities.SetupScreens.PlanterConfig.PlanterConfigActivity;
import com.melnetor.blackboxstealth.Activities.SetupScreens.PlanterConfig.PlanterConfigOverlapActivity;
import com.melnetor.blackboxstealth.Activities.SetupScreens.SetupAdvancedActivity;
import com.melnetor.blackboxstealth.Activities.SetupScreens.SetupAntennaActivity;
import com.melnetor.blackboxstealth.Activities.SetupScreens.SetupBoomConfigActivity;
import com.melnetor.blackboxstealth.Activities.SetupScreens.SetupDeviceActivity;
import com.melnetor.blackboxstealth.Activities.SetupScreens.SetupFleetActivity;
import com.melnetor.blackboxstealth.Activities.SetupScreens.SetupFlowActivity;
import com.melnetor.blackboxstealth.Activities.SetupScreens.SetupGPSActivity;
import com.melnetor.blackboxstealth.Activities.SetupScreens.SetupHeadlandActivity;
import com.melnetor.blackboxstealth.Activities.SetupScreens.SetupImplementActivity;
import com.melnetor.blackboxstealth.Activities.SetupScreens.SetupImplementPrefsActivity;
import com.melnetor.blackboxstealth.Activities.SetupScreens.SetupJobDetailsActivity;
import com.melnetor.blackboxstealth.Activities.SetupScreens.SetupLocalActivity;
import com.melnetor.blackboxstealth.Activities.SetupScreens.SetupMaintenanceActivity;
import com.melnetor.blackboxstealth.Activities.SetupScreens.SetupPortsActivity;
import com.melnetor.blackboxstealth.Activities.SetupScreens.SetupProfilesActivity;
import com.melnetor.blackboxstealth.Activities.SetupScreens.SetupRecordingActivity;
import com.melnetor.blackboxstealth.Activities.SetupScreens.SetupRecordingOptionsActivity;
import com.melnetor.blackboxstealth.Activities.SetupScreens.SetupSteeringActivity;
import com.melnetor.blackboxstealth.Activities.SetupScreens.SetupTiltActivity;
import com.melnetor.blackboxstealth.Activities.SetupScreens.SetupUnlockActivity;
import com.melnetor.blackboxstealth.Activities.SetupScreens.SetupVRTActivity;
import com.melnetor.blackboxstealth.Activities.SetupScreens.SprayerConfig.SprayerDiagnosticActivity;
import com.melnetor.blackboxstealth.Activities.SetupScreens.SprayerConfig.SprayerNozzleConfigurationActivity;
import com.melnetor.blackboxstealth.Activities.SetupScreens.SprayerConfig.SprayerProductControlConfigActivity;
import com.melnetor.blackboxstealth.Activities.SetupScreens.SprayerConfig.SprayerSectionControlConfigActivity;
import com.melnetor.blackboxstealth.Activities.SetupScreens.SprayerConfig.SprayerSectionTestActivity;
import com.melnetor.blackboxstealth.Activities.SetupScreens.StealthSetup.SetupNewActivity;
import com.melnetor.blackboxstealth.Activities.SetupScreens.VRTAndASOConfig.ASOConfigActivity;
import com.melnetor.blackboxstealth.Activities.StartJobWizardActivity;
import com.melnetor.blackboxstealth.Activities.TestingAndDebug.USBDebugActivity;

/**
 * Every method uses the passed Activity twice: as the Context the Intent is built from, and as the
 * object that starts the next screen. The argument must therefore be non-null, because
 * startActivity is called on it directly.
 */
public class ScreenIntent {

    /**
     * Opens ModemJobUploadActivity as a plain launch, so nothing is reported back to the caller
     * when that screen closes.
     */
    public static void ShowModemJobStatus(Activity ThisActivity) {
        Intent thisIntent = new Intent(ThisActivity, ModemJobUploadActivity.class);
        ThisActivity.startActivity(thisIntent);
    }

    /**
     * IntentNumber is the request code handed back to the caller's onActivityResult when the
     * wizard finishes. Android returns a result only for a code of zero or more; a negative code
     * behaves like a plain startActivity.
     */
    public static void ShowStartJobWizard(Activity ThisActivity, int IntentNumber) {
        Intent thisIntent = new Intent(ThisActivity, StartJobWizardActivity.class);
        ThisActivity.startActivityForResult(thisIntent,IntentNumber);
    }

    /**
     * This is the same result-returning launch as ShowStartJobWizard, but for LoadingJobActivity.
     * If one activity uses both helpers, only distinct request codes let its onActivityResult tell
     * the two replies apart.
     */
    public static void ShowGuidanceLoadingScreen(Activity ThisActivity, int IntentNumber) {
        Intent LoadingIntent = new Intent(ThisActivity, LoadingJobActivity.class);
        ThisActivity.startActivityForResult(LoadingIntent, IntentNumber);
    }

    public static void ShowGuidanceScreen(Activity ThisActivity) {
        //Disable WIFI when going to the guidance page
        HardwareUtil.DisableWiFi(ThisActivity);
        // Wi-Fi is switched off before the guidance activity starts, and nothing in this class
        // switches it back on.
        Intent thisIntent = new Intent(ThisActivity, GuidanceActivity.class);
        ThisActivity.startActivity(thisIntent);
    }

    /**
     * Opens the USB debug activity from the TestingAndDebug package as a plain launch.
     */
    public static void ShowUSBDebugScreen(Activity ThisActivity) {
        Intent thisIntent = new Intent(ThisActivity, USBDebugActivity.class);
        ThisActivity.startActivity(thisIntent);
    }

    /**
     * This general setup entry point opens SetupNewActivity from the StealthSetup package, not one
     * of the Setup*Activity classes that the other setup helpers open.
     */
    public static void ShowSetupScreen(Activity ThisActivity) {
        Intent thisIntent = new Intent(ThisActivity, SetupNewActivity.class);
        ThisActivity.startActivity(thisIntent);
    }

    /**
     * Like each setup helper below, this puts one settings activity on top of the caller with an
     * empty Intent. The target therefore receives nothing from the caller through the launch.
     */
    public static void ShowRecordingSetupScreen(Activity ThisActivity) {
        Intent thisIntent = new Intent(ThisActivity, SetupRecordingActivity.class);
        ThisActivity.startActivity(thisIntent);
    }

    public static void ShowLocalSetupScreen(Activity ThisActivity) {
        Intent thisIntent = new Intent(ThisActivity, SetupLocalActivity.class);
        ThisActivity.startActivity(thisIntent);
    }

    /**
     * The method name and the class differ here: the GPS options page is SetupGPSActivity.
     */
    public static void ShowGPSOptionsSetupScreen(Activity ThisActivity) {
        Intent thisIntent = new Intent(ThisActivity, SetupGPSActivity.class);
        ThisActivity.startActivity(thisIntent);
    }

    public static void ShowPortsSetupScreen(Activity ThisActivity) {
        Intent thisIntent = new Intent(ThisActivity, SetupPortsActivity.class);
        ThisActivity.startActivity(thisIntent);
    }

    /**
     * Opens SetupVRTActivity from the general setup package. The ASO page is a separate activity
     * in the VRTAndASOConfig package, reached through ShowASOConfigScreen.
     */
    public static void ShowVRTOptionsSetupScreen(Activity ThisActivity) {
        Intent thisIntent = new Intent(ThisActivity, SetupVRTActivity.class);
        ThisActivity.startActivity(thisIntent);
    }

    public static void ShowProfilesSetupScreen(Activity ThisActivity) {
        Intent thisIntent = new Intent(ThisActivity, SetupProfilesActivity.class);
        ThisActivity.startActivity(thisIntent);
    }

    public static void ShowAdvancedSetupScreen(Activity ThisActivity) {
        Intent thisIntent = new Intent(ThisActivity, SetupAdvancedActivity.class);
        ThisActivity.startActivity(thisIntent);
    }

    public static void ShowMaintenanceSetupScreen(Activity ThisActivity) {
        Intent thisIntent = new Intent(ThisActivity, SetupMaintenanceActivity.class);
        ThisActivity.startActivity(thisIntent);
    }

    public static void ShowJobDetailsSetupScreen(Activity ThisActivity) {
        Intent thisIntent = new Intent(ThisActivity, SetupJobDetailsActivity.class);
        ThisActivity.startActivity(thisIntent);
    }

    /**
     * Distinct from ShowRecordingSetupScreen: this opens SetupRecordingOptionsActivity rather than
     * SetupRecordingActivity.
     */
    public static void ShowRecordingOptionsSetupScreen(Activity ThisActivity) {
        Intent thisIntent = new Intent(ThisActivity, SetupRecordingOptionsActivity.class);
        ThisActivity.startActivity(thisIntent);
    }

    public static void ShowFleetSetupScreen(Activity ThisActivity) {
        Intent thisIntent = new Intent(ThisActivity, SetupFleetActivity.class);
        ThisActivity.startActivity(thisIntent);
    }

    /**
     * The antenna offset page is SetupAntennaActivity, and this helper is the only one that opens
     * it.
     */
    public static void ShowAntennaOffsetSetupScreen(Activity ThisActivity) {
        Intent thisIntent = new Intent(ThisActivity, SetupAntennaActivity.class);
        ThisActivity.startActivity(thisIntent);
    }

    public static void ShowHeadlandSetupScreen(Activity ThisActivity) {
        Intent thisIntent = new Intent(ThisActivity, SetupHeadlandActivity.class);
        ThisActivity.startActivity(thisIntent);
    }

    public static void ShowTiltSetupScreen(Activity ThisActivity) {
        Intent thisIntent = new Intent(ThisActivity, SetupTiltActivity.class);
        ThisActivity.startActivity(thisIntent);
    }

    public static void ShowSteeringSetupScreen(Activity ThisActivity) {
        Intent thisIntent = new Intent(ThisActivity, SetupSteeringActivity.class);
        ThisActivity.startActivity(thisIntent);
    }

    /**
     * Opens SetupImplementActivity. The implement preferences page is a different activity,
     * reached through ShowImplementPrefsSetupScreen.
     */
    public static void ShowImplementControlSetupScreen(Activity ThisActivity) {
        Intent thisIntent = new Intent(ThisActivity, SetupImplementActivity.class);
        ThisActivity.startActivity(thisIntent);
    }

    public static void ShowUnlockSetupScreen(Activity ThisActivity) {
        Intent thisIntent = new Intent(ThisActivity, SetupUnlockActivity.class);
        ThisActivity.startActivity(thisIntent);
    }

    public static void ShowFlowSetupScreen(Activity ThisActivity) {
        Intent thisIntent = new Intent(ThisActivity, SetupFlowActivity.class);
        ThisActivity.startActivity(thisIntent);
    }

    public static void ShowImplementPrefsSetupScreen(Activity ThisActivity) {
        Intent thisIntent = new Intent(ThisActivity, SetupImplementPrefsActivity.class);
        ThisActivity.startActivity(thisIntent);
    }

    /**
     * SetupBoomConfigActivity lives in the general SetupScreens package, unlike the sprayer
     * helpers further down, whose activities come from SprayerConfig.
     */
    public static void ShowBoomConfigScreen(Activity ThisActivity) {
        Intent thisIntent = new Intent(ThisActivity, SetupBoomConfigActivity.class);
        ThisActivity.startActivity(thisIntent);
    }

    /**
     * Opens SetupDeviceActivity. ShowRegisterDeviceScreen below opens the top-level DeviceActivity
     * instead, so the two helpers are not interchangeable.
     */
    public static void ShowDeviceSetupScreen(Activity ThisActivity) {
        Intent thisIntent = new Intent(ThisActivity, SetupDeviceActivity.class);
        ThisActivity.startActivity(thisIntent);
    }

    public static void ShowRegisterDeviceScreen(Activity ThisActivity) {
        Intent thisIntent = new Intent(ThisActivity, DeviceActivity.class);
        ThisActivity.startActivity(thisIntent);
    }

    /**
     * Both planter helpers open activities from the PlanterConfig package. The overlap page is its
     * own class and is not reached through PlanterConfigActivity here.
     */
    public static void ShowPlanterConfigScreen(Activity ThisActivity) {
        Intent thisIntent = new Intent(ThisActivity, PlanterConfigActivity.class);
        ThisActivity.startActivity(thisIntent);
    }

    public static void ShowPlanterConfigOverlapScreen(Activity ThisActivity) {
        Intent thisIntent = new Intent(ThisActivity, PlanterConfigOverlapActivity.class);
        ThisActivity.startActivity(thisIntent);
    }

    /**
     * Each Sprayer-named helper from here on opens an activity from the SprayerConfig package with
     * a plain launch and returns no result.
     */
    public static void ShowSprayerConfigProductControlScreen(Activity ThisActivity) {
        Intent thisIntent = new Intent(ThisActivity, SprayerProductControlConfigActivity.class);
        ThisActivity.startActivity(thisIntent);
    }

    public static void ShowSprayerSectionControlConfigScreen(Activity ThisActivity) {
        Intent thisIntent = new Intent(ThisActivity, SprayerSectionControlConfigActivity.class);
        ThisActivity.startActivity(thisIntent);
    }

    /**
     * This is the one helper in this group whose activity comes from the VRTAndASOConfig package.
     */
    public static void ShowASOConfigScreen(Activity ThisActivity){
        Intent thisIntent = new Intent(ThisActivity, ASOConfigActivity.class);
        ThisActivity.startActivity(thisIntent);
    }

    /**
     * The section test screen is launched like a settings page, so the caller is not told when it
     * closes.
     */
    public static void ShowSprayerSectionTestScreen(Activity ThisActivity){
        Intent thisIntent = new Intent(ThisActivity, SprayerSectionTestActivity.class);
        ThisActivity.startActivity(thisIntent);
    }

    public static void ShowSprayerDiagnosticScreen(Activity ThisActivity){
        Intent thisIntent = new Intent(ThisActivity, SprayerDiagnosticActivity.class);
        ThisActivity.startActivity(thisIntent);
    }

    /**
     * This is the last helper. A new screen would follow the same two lines, using
     * startActivityForResult only where the caller needs an answer back.
     */
    public static void ShowSprayerNozzleConfigurationScreen(Activity ThisActivity){
        Intent thisIntent = new Intent(ThisActivity, SprayerNozzleConfigurationActivity.class);
        ThisActivity.startActivity(thisIntent);
    }
}
