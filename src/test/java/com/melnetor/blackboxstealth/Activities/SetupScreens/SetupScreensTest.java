package com.melnetor.blackboxstealth.Activities.SetupScreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.melnetor.blackboxstealth.Activities.DeviceActivity;
import com.melnetor.blackboxstealth.Activities.SetupScreens.SprayerConfig.SprayerConfigActivity;
import com.melnetor.blackboxstealth.Activities.SetupScreens.SprayerConfig.SprayerDiagnosticActivity;
import com.melnetor.blackboxstealth.Activities.SetupScreens.SprayerConfig.SprayerNozzleConfigurationActivity;
import com.melnetor.blackboxstealth.Activities.SetupScreens.SprayerConfig.SprayerSectionTestActivity;
import com.melnetor.blackboxstealth.Activities.SetupScreens.StealthSetup.PositionSetupActivity;
import com.melnetor.blackboxstealth.Activities.SetupScreens.StealthSetup.SetupNewActivity;
import com.melnetor.blackboxstealth.BoxHost;
import com.melnetor.blackboxstealth.Activities.SetupWizardActivity;
import com.melnetor.blackboxstealth.Control.NozzleControlHelper;
import com.melnetor.blackboxstealth.Control.SectionControlHelper;
import com.melnetor.blackboxstealth.ProfileBuilder.BeltSpreaderWizard;
import com.melnetor.blackboxstealth.ProfileBuilder.ControlSetupWizardActivity;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.utils.Globals;
import com.melnetor.blackboxstealth.utils.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class SetupScreensTest {

    @Before
    public void NoHomePressed() {
        Settings.HomeButtonPressed = false;
    }

    //the purge, sprayer and GPS source tests leave the state as they found it
    @After
    public void Reset() {
        Settings.PurgeState = false;
        SectionControlHelper.SectionControlEnabled = false;
        Globals.WorkMode = Globals.WORKMODE_STARTSCREEN;
        Settings.GPSSource = 0;
    }

    //A touch on the button bar at the bottom of the screen, xFraction of the way across
    private static void TouchBar(Activity screen, int rootId, float xFraction) {
        float y = Settings.myScreenHeight - Settings.myScreenWidth / 40f;
        screen.findViewById(rootId).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, Settings.myScreenWidth * xFraction, y, 0));
    }

    private static Activity Open(Class<? extends Activity> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static void AssertOpened(Activity from, Class<?> screen) {
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    private static void AssertClickOpens(Activity from, int buttonId, Class<?> screen) {
        from.findViewById(buttonId).performClick();
        AssertOpened(from, screen);
    }

    @Test
    public void DiagnosticIconOpensSprayerDiagnostics() {
        Activity sprayerConfig = Open(SprayerConfigActivity.class);
        TouchBar(sprayerConfig, R.id.ll5ButtonLayout, 0.05f);
        AssertOpened(sprayerConfig, SprayerDiagnosticActivity.class);

        Activity setupNew = Open(SetupNewActivity.class);
        TouchBar(setupNew, R.id.llSetup, 0.05f);
        AssertOpened(setupNew, SprayerDiagnosticActivity.class);
    }

    @Test
    public void SprayerDiagnosticsOpenNozzlesAndSectionTest() {
        NozzleControlHelper.NozzleControlEnabled = true;
        Activity diagnostics = Open(SprayerDiagnosticActivity.class);
        AssertClickOpens(diagnostics, R.id.btnButton1, SprayerNozzleConfigurationActivity.class);
        AssertClickOpens(diagnostics, R.id.btnButton2, SprayerSectionTestActivity.class);
    }

    @Test
    public void SetupButtonsOpenTheirScreens() {
        AssertClickOpens(Open(SetupProfilesActivity.class), R.id.btnSetupRunSetupWizard, SetupWizardActivity.class);
        AssertClickOpens(Open(SetupMaintenanceActivity.class), R.id.btnSetupViewCompleted, SetupViewCompletedActivity.class);
        AssertClickOpens(Open(SetupDeviceActivity.class), R.id.btnSetupDeviceUnlock, SetupUnlockActivity.class);
        AssertClickOpens(Open(SetupImplementActivity.class), R.id.btnSix, SetupImplementPrefsActivity.class);
        AssertClickOpens(Open(SetupMainActivity.class), R.id.btnSetupSaveLoadProfiles, SetupProfilesActivity.class);
    }

    @Test
    public void SetupActivityShowsItsFirstScreenAndComesBackToIt() {
        Activity setup = Open(SetupActivity.class);
        int[][] buttonAndScreen = {{R.id.btnSetupGuidance, R.id.llGuidanceSetup},
                {R.id.btnSetupUnit, R.id.llUnitSetup}, {R.id.btnSetupDevice, R.id.llDeviceSetup}};
        for (int[] pair : buttonAndScreen) {
            setup.findViewById(pair[0]).performClick();
            assertNotNull(setup.findViewById(pair[1]));
            TouchBar(setup, pair[1], 0.77f); //Previous
            assertNotNull(setup.findViewById(R.id.llSetupActivity));
        }
    }

    @Test
    public void RegistrationResetLeavesAnEmptyListAndIsWritten() {
        Settings.DeviceMacAddresses = new HashSet<>(Arrays.asList("00:06:66:00:00:01,1,1"));
        Activity setup = Open(SetupActivity.class);
        setup.findViewById(R.id.btnSetupDevice).performClick();
        setup.findViewById(R.id.btnSetupDeviceResetRegInfo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();

        assertTrue(Settings.DeviceMacAddresses.isEmpty());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(setup)
                .getStringSet("DeviceMacAddresses", null).isEmpty());
    }

    @Test
    public void RegisterListsTheBoxOnceAfterComingBackFromTheKeypad() {
        BoxHost.Start();
        ActivityController<DeviceActivity> device = Robolectric.buildActivity(DeviceActivity.class).setup();
        ListView devices = device.get().findViewById(R.id.lstDevices);
        assertTrue(BoxHost.IdleUntil(() -> devices.getAdapter().getCount() == 1, 5000));
        device.pause().resume();
        assertFalse(BoxHost.IdleUntil(() -> devices.getAdapter().getCount() > 1, 1000));
        BoxHost.Stop();
    }

    //the box is paired while the user is away from the list, which shows it on coming back
    @Test
    public void RegisterShowsTheBoxPairedWhileAway() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new HashSet<>());
        ActivityController<DeviceActivity> device = Robolectric.buildActivity(DeviceActivity.class).setup();
        ListView devices = device.get().findViewById(R.id.lstDevices);
        BoxHost.Start();
        device.pause().resume();
        assertTrue(BoxHost.IdleUntil(() -> devices.getChildCount() == 1, 5000));
        BoxHost.Stop();
    }

    @Test
    public void RegisterWithBluetoothOffStaysOpenWhenAcceptIsTapped() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        Activity device = Open(DeviceActivity.class);
        device.findViewById(R.id.btnAcceptSerial).performClick();
        assertFalse(device.isFinishing());
    }

    @Test
    public void PurgeTurnedOnInSprayerConfigIsTheGuidanceScreensPurge() {
        SectionControlHelper.SectionControlEnabled = true;
        Globals.WorkMode = Globals.WORKMODE_WORKSCREEN;
        Open(SprayerConfigActivity.class).findViewById(R.id.btnButton4).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnEnable).performClick();
        assertTrue(Settings.PurgeState);
    }

    @Test
    public void PositionSetupShowsAndSetsTheBaudTheBoxSends() {
        Settings.GPSSource = 1;
        Settings.GPSBaud = 115200;
        Activity position = Open(PositionSetupActivity.class);
        assertEquals("GPS Baud: 115200", ((TextView) position.findViewById(R.id.btnButton2)).getText().toString());
        position.findViewById(R.id.btnButton2).performClick();
        shadowOf(position).receiveResult(shadowOf(position).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("ListResult", 2));
        assertEquals(9600, Settings.GPSBaud);
    }

    @Test
    public void BeltSpreaderPageOpens() {
        ControlSetupWizardActivity wizard = (ControlSetupWizardActivity) Open(ControlSetupWizardActivity.class);
        BeltSpreaderWizard.ShowBeltSpreaderSettings(wizard);
        assertEquals("Belt Spreader Setup", ((TextView) wizard.findViewById(R.id.lbl3ButtonHeading)).getText().toString());
    }
}
