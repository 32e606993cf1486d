package com.melnetor.blackboxstealth.Activities.SetupScreens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;

import com.melnetor.blackboxstealth.Activities.SetupScreens.SprayerConfig.SprayerConfigActivity;
import com.melnetor.blackboxstealth.Activities.SetupScreens.SprayerConfig.SprayerDiagnosticActivity;
import com.melnetor.blackboxstealth.Activities.SetupScreens.SprayerConfig.SprayerNozzleConfigurationActivity;
import com.melnetor.blackboxstealth.Activities.SetupScreens.SprayerConfig.SprayerSectionTestActivity;
import com.melnetor.blackboxstealth.Activities.SetupScreens.StealthSetup.SetupNewActivity;
import com.melnetor.blackboxstealth.Activities.SetupWizardActivity;
import com.melnetor.blackboxstealth.Control.NozzleControlHelper;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.utils.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetupScreensTest {

    @Before
    public void NoHomePressed() {
        Settings.HomeButtonPressed = false;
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
        AssertClickOpens(Open(SetupMainActivity.class), R.id.btnSetupSaveLoadProfiles, SetupProfilesActivity.class);
    }
}
