package com.melnetor.blackboxstealth.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;

import com.melnetor.blackboxstealth.Activities.SetupScreens.SprayerConfig.SprayerConfigActivity;
import com.melnetor.blackboxstealth.BoxHost;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.bluetoothprotocol.BluetoothIntentService;
import com.melnetor.blackboxstealth.bluetoothprotocol.BluetoothUtils;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTSettingsGeneral;
import com.melnetor.blackboxstealth.fileutil.PauseList;
import com.melnetor.blackboxstealth.guidance.GuidanceGeneral;
import com.melnetor.blackboxstealth.guidance.GuidanceStraight;
import com.melnetor.blackboxstealth.guidancescreen.Boundary;
import com.melnetor.blackboxstealth.guidancescreen.Job;
import com.melnetor.blackboxstealth.guidancescreen.Recording;
import com.melnetor.blackboxstealth.math.DoublePoint;
import com.melnetor.blackboxstealth.utils.GPSUtils;
import com.melnetor.blackboxstealth.utils.Globals;
import com.melnetor.blackboxstealth.utils.ProgramPath;
import com.melnetor.blackboxstealth.utils.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

//The guidance screen on the stand-in box's field, the box streaming its position through the Bluetooth link;
//the screen is 800x480, so the buttons are touched where GuidanceScreenButtons lays them out
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GuidanceActivityTest {

    GuidanceActivity Screen;

    //a job on Home Farm's North Field, started as the home screen's Start Job does: the link up, the start job
    //mode and the job's settings sent, the box on the work screen
    @Before
    public void StartJob() {
        Settings.FriendlyMacAddress = BoxHost.MAC;
        Settings.FarmName = "Home Farm";
        Settings.FieldName = "North Field";
        Settings.CurrentProfileType = 0;
        Settings.RestartingPausedJob = false;
        // Zeroed so the wait below holds until the box has sent a position for this job.
        Settings.GuidanceMapX = 0;
        GuidanceGeneral.CurrentGuideType = GuidanceGeneral.GUIDETYPE_STRAIGHTAB;
        // Static state that outlives each test, reset here along with the send queue and the read
        // buffer.
        GuidanceActivity.SurfaceReady = false;
        Globals.WorkMode = Globals.WORKMODE_STARTSCREEN;
        BluetoothUtils.MessagesToSend.clear();
        BluetoothUtils.big_buffer.bytes.clear();

        BoxHost.Start();
        RuntimeEnvironment.getApplication().startService(new Intent(RuntimeEnvironment.getApplication(), BluetoothIntentService.class));
        BluetoothUtils.SetWorkMode(Globals.WORKMODE_STARTJOB);
        BluetoothUtils.AddMessageToQue(BTSettingsGeneral.Compress());
        // Returns only once the box is on the work screen with a position, so the screen starts
        // with a live job.
        Until(() -> Globals.WorkMode == Globals.WORKMODE_WORKSCREEN && Settings.GuidanceMapX != 0);

        Screen = Robolectric.buildActivity(GuidanceActivity.class).setup().get();
    }

    @After
    public void StopBox() {
        BoxHost.Stop();
    }

    //idles the app and the link, the clock moving on for the screen's position poll; the box drives in real time
    private void Until(BooleanSupplier Condition) {
        assertTrue(BoxHost.IdleUntil(() -> {
            // 50 ms matches the screen's position poll, so each step can run one poll.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return Condition.getAsBoolean();
        }, 60000));
    }

    private void Touch(int x, int y) {
        // Only ACTION_DOWN acts, so a single down event is a whole press.
        Screen.findViewById(R.id.svGuidance).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    @Test
    public void RecordSwitchRecordsTheCoverage() {
        Settings.SwitchType = Settings.SWITCHTYPE_ONSCREEN;
        // Inside the record switch at 12..88 by 435..465.
        Touch(50, 450);
        assertTrue(Recording.GetSwitchStatus());
        // Coverage points arrive only as positions come in while the switch is on.
        Until(() -> Job.JobToSave.thisJob.Points.size() >= 2);

        Touch(50, 450);
        assertFalse(Recording.GetSwitchStatus());
    }

    @Test
    public void BoundaryStartAndStopWriteTheFieldsBoundaryFile() throws Exception {
        // The boundary button in the left column, at 60..143.
        Touch(48, 100);
        assertTrue(Boundary.AreWeRecording());
        Until(() -> Boundary.BoundaryToSave.thisBoundary.Points.size() >= 2);

        // The stop button at 166..249. With at least two points the boundary is saved rather than
        // dropped.
        Touch(48, 207);
        assertFalse(Boundary.AreWeRecording());
        File saved = new File(ProgramPath.GetBoundaryDataFolder(), "Home Farm-North Field.txt");
        assertEquals("Home Farm", Files.readAllLines(saved.toPath()).get(0));
    }

    @Test
    public void ChangeViewAndSetupTouches() {
        Settings.CurrentProfileType = 2;
        // Profile type 2 enables the change-view button whatever the product control state.
        Touch(748, 100);
        assertEquals(1, Settings.CurrentWorkingView);
        // The view returns to 0 only with aux control off; otherwise it would move to 2.
        Touch(748, 100);
        assertEquals(0, Settings.CurrentWorkingView);

        // The setup button at 272..355 opens the sprayer screen for profile type 2.
        Touch(748, 313);
        assertEquals(SprayerConfigActivity.class.getName(), shadowOf(Screen).getNextStartedActivity().getComponent().getClassName());
    }

    //A is set, then B 20 m on; the lightbar follows the line, and Finish from the job menu saves it and goes home
    @Test
    public void ABLineGuidesTheLightbarAndIsSavedOnFinish() throws Exception {
        Touch(48, 313);
        assertEquals(GuidanceGeneral.GUIDE_MODE_ASET, GuidanceGeneral.CurrentGuideMode);
        // More than 21 units past A, so B is set over 20 on.
        Until(() -> Settings.GuidanceMapY > GuidanceStraight.APoint.MapY + 21);
        Touch(48, 313);
        assertEquals(GuidanceGeneral.GUIDE_MODE_BSET, GuidanceGeneral.CurrentGuideMode);
        assertEquals(0, GuidanceGeneral.CalculateDistanceOfftrack(), 0.1);

        //the stand-in only drives its passes: for a fix 3 m off the line the link is dropped and the fix set
        //as BTPositionMessage.Extract sets it
        BoxHost.Stop();
        Settings.GuidanceMapX = Settings.CurrentMapX = GuidanceStraight.BPoint.MapX + 3;
        Settings.GuidanceMapY = Settings.CurrentMapY = GuidanceStraight.BPoint.MapY + 10;
        DoublePoint fix = GPSUtils.ConvertMapToGPS(Settings.GuidanceMapX, Settings.GuidanceMapY);
        Settings.GuidanceGPSX = Settings.CurrentGPSX = fix.x;
        Settings.GuidanceGPSY = Settings.CurrentGPSY = fix.y;
        // 100 ms lets at least one 50 ms poll see the new position and pass it to UpdateAB.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(3, GuidanceGeneral.CalculateDistanceOfftrack(), 0.1);
        assertEquals(3, GuidanceGeneral.LBDistanceOfftrack, 0.1);

        Intent toNextJob = FinishFromTheJobMenu();
        File saved = new File(ProgramPath.GetABLinesFolder(), "Home Farm-North Field-24.0.abl");
        assertEquals("[Straight]", Files.readAllLines(saved.toPath()).get(0));

        assertEquals(NextJobActivity.class.getName(), toNextJob.getComponent().getClassName());
        shadowOf(Screen).receiveResult(toNextJob, Activity.RESULT_CANCELED, null);
        assertTrue(Screen.isFinishing());
    }

    //the next job's farm and field reach the box as its job selection
    @Test
    public void NextJobSendsItsSelectionToTheBox() {
        Intent toNextJob = FinishFromTheJobMenu();
        Settings.FieldName = "Long Meadow";
        // The next job must clear this, so the frame below shows an empty field after the field
        // name.
        Settings.VRTDescription = "Seed rate map"; //a plan chosen for an earlier job
        shadowOf(Screen).receiveResult(toNextJob, Activity.RESULT_OK, null);
        Until(() -> BoxHost.Box.Received.stream().anyMatch(f -> f[1] == 0x0B && new String(f, 3, f[2] & 0xFF).startsWith("Home Farm`Long Meadow``")));
    }

    //a job paused from the job menu is offered in the job wizard's resume list, and resumes with its coverage
    @Test
    public void PausedJobIsOfferedAndResumesWithItsCoverage() {
        double north = Settings.GuidanceMapY;
        Until(() -> Math.abs(Settings.GuidanceMapY - north) > 2);
        ChooseFromTheJobMenu(R.id.btnGuidancePause);
        Until(() -> PauseList.PauseJobList.size() == 1);

        // Cleared so the coverage checked below can only come from the resumed job.
        Job.JobToSave = null;
        BluetoothUtils.SetWorkMode(Globals.WORKMODE_STARTJOB);
        Activity wizard = Robolectric.buildActivity(StartJobWizardActivity.class).setup().get();
        wizard.findViewById(R.id.btnWizardResumeJob).performClick();
        MainActivityTest.TapButtonBar(wizard, R.id.llJobWizardResume, 740);
        Until(() -> Globals.WorkMode == Globals.WORKMODE_WORKSCREEN);
        assertEquals(500000, Job.JobToSave.thisJob.Points.get(0).GridX, 1);
    }

    //Back opens the job menu and Finish is chosen: the screen offers the next job
    private Intent FinishFromTheJobMenu() {
        ChooseFromTheJobMenu(R.id.btnGuidanceFinish);
        return shadowOf(Screen).getNextStartedActivityForResult().intent;
    }

    private void ChooseFromTheJobMenu(int button) {
        Screen.onBackPressed();
        Intent toMenu = shadowOf(Screen).getNextStartedActivityForResult().intent;
        GuidanceMenuActivity menu = Robolectric.buildActivity(GuidanceMenuActivity.class, toMenu).setup().get();
        menu.findViewById(button).performClick();
        // The menu's own result code and data are handed back as the job screen's result.
        shadowOf(Screen).receiveResult(toMenu, shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
    }
}
