package com.melnetor.blackboxstealth.Activities;

import static com.melnetor.blackboxstealth.Activities.WebTrackAccountTest.ClickAndWait;
import static com.melnetor.blackboxstealth.Activities.WebTrackAccountTest.Type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ListView;

import com.melnetor.blackboxstealth.Activities.SetupScreens.StealthSetup.SetupNewActivity;
import com.melnetor.blackboxstealth.BoxHost;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.bluetoothprotocol.BluetoothIntentService;
import com.melnetor.blackboxstealth.bluetoothprotocol.BluetoothIntentService.BluetoothState;
import com.melnetor.blackboxstealth.bluetoothprotocol.BluetoothUtils;
import com.melnetor.blackboxstealth.fileutil.FarmFieldNamesFile;
import com.melnetor.blackboxstealth.fileutil.VRTJob;
import com.melnetor.blackboxstealth.fileutil.VRTList;
import com.melnetor.blackboxstealth.standin.StandInWebTrack;
import com.melnetor.blackboxstealth.utils.Globals;
import com.melnetor.blackboxstealth.utils.LoadingJobActivity;
import com.melnetor.blackboxstealth.utils.Settings;
import com.melnetor.blackboxstealth.utils.WebServices;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.function.BooleanSupplier;

//The launcher: its start-up checks in turn, then the home screen's jobs, with both stand-ins running
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final StandInWebTrack service = new StandInWebTrack();
    private ActivityController<MainActivity> home;

    @Before
    public void StartStandIns() throws Exception {
        // Account requests from the screens go to the address of the web service this test starts.
        WebServices.WebTrackAddress = service.Start();
        BoxHost.Start();
        // The settings and globals are static and outlive each test, so each test begins with no
        // account, no box and the wizard due, as on a first run.
        Settings.WebTrackUserGUID = Settings.FriendlyMacAddress = "";
        Settings.DeviceMacAddresses = new HashSet<>();
        Settings.RunSetupWizardAtStartup = 1;
        Settings.HaveWeReceivedSettings = false;
        Globals.WorkMode = Globals.WORKMODE_STARTSCREEN;
        Globals.ReceivedShutDownResponse = false;
        BluetoothUtils.MessagesToSend.clear();
        // The queue is cleared so nothing left by an earlier test is sent to this test's box.
        BluetoothIntentService.BTState = BluetoothState.Disconnected;
    }

    @After
    public void StopStandIns() {
        // The box is stopped before the web service, the reverse of the order they were started
        // in.
        BoxHost.Stop();
        service.Stop();
    }

    @Test
    public void EachStartUpCheckOpensInTurnThenTheHomeScreen() {
        home = Robolectric.buildActivity(MainActivity.class).setup();

        // With no saved account the first check is the login type screen; cancelling the login
        // comes back to it, since there is still no account.
        Activity type = Opened(LoginTypeActivity.class);
        type.findViewById(R.id.btnExistingUser).performClick();
        Returned(type);
        Activity login = Opened(LoginActivity.class);
        login.findViewById(R.id.btnLoginCancel).performClick();
        Returned(login);

        type = Opened(LoginTypeActivity.class);
        type.findViewById(R.id.btnNewUser).performClick();
        Returned(type);

        Activity create = Opened(CreateAccountActivity.class);
        for (int field : new int[]{R.id.btnFirstName, R.id.btnLastName, R.id.btnPhoneNumber}) Type(create, field, "1");
        Type(create, R.id.btnCreateEmail, "ann@farm.example");
        Type(create, R.id.btnCreatePassword, "secret");
        Returned(ClickAndWait(create, R.id.btnCreateAccount));
        // The new account's GUID has to be in the static Settings and also in the saved
        // preferences.
        assertEquals(Settings.WebTrackUserGUID, PreferenceManager.getDefaultSharedPreferences(home.get()).getString("WebTrackUserGUID", ""));

        Activity device = Opened(DeviceActivity.class);
        ListView devices = device.findViewById(R.id.lstDevices);
        // The register list fills only as the box is found; it must hold exactly one entry.
        assertTrue(BoxHost.IdleUntil(() -> devices.getAdapter().getCount() == 1, 5000));
        devices.setItemChecked(0, true);
        device.findViewById(R.id.btnAcceptSerial).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        Returned(device);
        // The box picked and confirmed in the dialog becomes the friendly MAC.
        assertEquals(BoxHost.MAC, Settings.FriendlyMacAddress);

        // The wizard opens only once the box's settings have arrived, which can take up to 20 s.
        assertTrue(BoxHost.IdleUntil(() -> Settings.HaveWeReceivedSettings, 20000));
        Activity wizard = Opened(SetupWizardActivity.class);
        wizard.findViewById(R.id.btnWizardMetric).performClick();
        // A tap at 195 moves the wizard to its next page; on the last page a tap at 740 closes it.
        TapButtonBar(wizard, R.id.llWizardUnit, 195);
        Type(wizard, R.id.btnWizardWidth, "24");
        TapButtonBar(wizard, R.id.llWizardRecording, 195);
        wizard.findViewById(R.id.btnWizardOnScreen).performClick();
        TapButtonBar(wizard, R.id.llWizardSwitch, 195);
        wizard.findViewById(R.id.btnWizardNo).performClick();
        TapButtonBar(wizard, R.id.llWizardWizard, 740);
        Returned(wizard);
        assertEquals(0, Settings.RunSetupWizardAtStartup);
        assertEquals(Settings.SWITCHTYPE_ONSCREEN, Settings.SwitchType);
        // Setting the static back to 1 and reading the stored settings shows that the 0 was
        // written, not only held in memory.
        Settings.RunSetupWizardAtStartup = 1;
        Settings.ReadSettings(home.get());
        assertEquals(0, Settings.RunSetupWizardAtStartup);

        // No further screen is started, so every start-up check is done.
        assertNull(shadowOf(home.get()).getNextStartedActivity());
        assertEquals("Start Job", ((Button) home.get().findViewById(R.id.btnStartJob)).getText().toString());
    }

    @Test
    public void StartJobReachesTheGuidanceScreenOnceTheBoxIsOnTheWorkScreen() {
        Registered();
        assertTrue(BoxHost.IdleUntil(() -> FarmFieldNamesFile.FarmNames.size() > 0, 10000));
        // A new job must clear the resumed flag, and it must not carry this description into its
        // job text (see the empty third field below).
        Settings.VRTDescription = "Seed rate map"; //an earlier job's plan, and it was a resumed job
        Settings.RestartingPausedJob = true;
        home.get().findViewById(R.id.btnStartJob).performClick();
        // Start Job first sends the box an id 0x00 frame with command 2; the wizard is checked
        // only once the box has it.
        assertTrue(BoxHost.IdleUntil(() -> Sent(0x00, 2), 5000));

        Activity wizard = Opened(StartJobWizardActivity.class);
        wizard.findViewById(R.id.btnWizardNewJob).performClick();
        // Item 1 of the farm list and of the field list gives "Hill Farm`Top Field" in the job
        // text.
        Chosen(wizard, R.id.btnWizardFarm, 1);
        Chosen(wizard, R.id.btnWizardField, 1);
        TapButtonBar(wizard, R.id.llWizardFarmField, 195);
        TapButtonBar(wizard, R.id.llWizardWidthGuide, 740);

        Activity loading = Loaded(wizard);
        assertEquals(Globals.WORKMODE_WORKSCREEN, Globals.WorkMode);
        // The job's 0x0B frame has to reach the box before its first 0x03 frame.
        assertTrue(FirstFrameIndex(0x0B) < FirstFrameIndex(0x03));
        // The fields are separated by backticks; the plan field is empty for a job that is not
        // VRT.
        assertTrue(Text(0x0B).startsWith("Hill Farm`Top Field``"));
        assertFalse(Settings.RestartingPausedJob);
        Returned(loading);
        Opened(GuidanceActivity.class);
    }

    //a VRT job: the box's plan is offered, goes to the box with the job selection, and its map comes back
    @Test
    public void VRTJobBringsThePlansMapToTheWorkScreen() {
        Registered();
        assertTrue(BoxHost.IdleUntil(() -> VRTList.VRTJobList.size() > 0, 10000));
        home.get().findViewById(R.id.btnStartJob).performClick();

        Activity wizard = Opened(StartJobWizardActivity.class);
        wizard.findViewById(R.id.btnWizardVRTJob).performClick();
        // Item 0 of each VRT list gives "Home Farm`North Field`Seed rate map".
        Chosen(wizard, R.id.btnJobWizardVRTFarm, 0);
        Chosen(wizard, R.id.btnJobWizardVRTField, 0);
        Chosen(wizard, R.id.btnJobwizardVRTDesc, 0);
        TapButtonBar(wizard, R.id.llJobwizardVRT, 740);
        TapButtonBar(wizard, R.id.llWizardWidthGuide, 740);

        Loaded(wizard);
        assertTrue(Text(0x0B).startsWith("Home Farm`North Field`Seed rate map`"));
        // The plan's map comes back from the box as 16 cells.
        assertEquals(16, VRTJob.Cells.size());
    }

    @Test
    public void ClosingSetupTakesTheBoxBackToTheStartScreen() {
        Registered();
        home.get().findViewById(R.id.btnSetup).performClick();
        // Setup sends the box command 1 before the setup screen is built from the started intent.
        assertTrue(BoxHost.IdleUntil(() -> Sent(0x00, 1), 5000));
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        ActivityController<SetupNewActivity> setup = Robolectric.buildActivity(SetupNewActivity.class, intent).setup();
        // Finishing the setup screen and running it down to destroy must send command 0.
        setup.get().finish();
        setup.pause().stop().destroy();
        assertTrue(BoxHost.IdleUntil(() -> Sent(0x00, 0), 5000));
    }

    @Test
    public void ExitEndsOnceTheBoxHasAnsweredTheShutdown() {
        Registered();
        home.get().findViewById(R.id.btnExit).performClick();
        // Exit waits for the box's answer to the shutdown, so the home screen is not finishing
        // yet.
        assertFalse(home.get().isFinishing());
        // Until runs the home screen's timers while the box answers, for up to 4 s.
        assertTrue(Until(() -> home.get().isFinishing(), 4000));
        assertTrue(Globals.ReceivedShutDownResponse);
        assertEquals(BluetoothIntentService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void ModemUploadShowsItsStatusUntilTheBoxLeavesThatMode() {
        Registered();
        // The work mode is set directly; the home screen's timer picks it up and opens the upload
        // screen.
        Globals.WorkMode = Globals.WORKMODE_MODEMUPLOAD;
        assertTrue(Until(() -> shadowOf(home.get()).peekNextStartedActivity() != null, 2000));
        Activity upload = Opened(ModemJobUploadActivity.class);
        // Going back to the start screen mode makes the upload screen finish by itself.
        Globals.WorkMode = Globals.WORKMODE_STARTSCREEN;
        assertTrue(Until(() -> upload.isFinishing(), 2000));
    }

    //a saved account and box, and the wizard turned off: the home screen with the link up
    private void Registered() {
        Settings.WebTrackUserGUID = "saved";
        Settings.FriendlyMacAddress = BoxHost.MAC;
        // A registered entry is the MAC followed by ",1,1".
        Settings.DeviceMacAddresses.add(BoxHost.MAC + ",1,1");
        Settings.RunSetupWizardAtStartup = 0;
        Settings.WriteSettings(RuntimeEnvironment.getApplication());
        home = Robolectric.buildActivity(MainActivity.class).setup();
        // Each test that needs the box waits up to 20 s for the link.
        assertTrue(BoxHost.IdleUntil(() -> BluetoothIntentService.BTState == BluetoothState.Connected, 20000));
    }

    //the screen the home screen opened, now in front of it
    //(when the box is on the work screen before the home screen is back, its refresh opens the guidance screen
    //over the one asked for: that one is passed over)
    private Activity Opened(Class<? extends Activity> screen) {
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        // A guidance screen started ahead of the expected screen is skipped once; when the
        // guidance screen is itself expected, nothing is skipped.
        if (screen != GuidanceActivity.class && intent.getComponent().getClassName().equals(GuidanceActivity.class.getName())) {
            intent = shadowOf(home.get()).getNextStartedActivity();
        }
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The home screen is paused and stopped as when another screen covers it; Returned brings
        // it back with restart, start and resume.
        home.pause().stop();
        // The screen is built from the started intent so that it gets its extras.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    //the job wizard has finished: the home screen opens the loading screen, which closes once the box has the job
    private Activity Loaded(Activity wizard) {
        Returned(wizard);
        Activity loading = Opened(LoadingJobActivity.class);
        assertTrue(BoxHost.IdleUntil(() -> loading.isFinishing(), 10000));
        return loading;
    }

    //the screen has finished: its result goes back and the home screen comes to the front
    private void Returned(Activity screen) {
        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        // A screen that set no result intent gets an empty one, so the home screen's result
        // handling never receives null data.
        shadowOf(home.get()).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), result == null ? new Intent() : result);
        home.restart().start().resume();
        // This lets the box answer whatever the return sent.
        BoxHost.Idle();
    }

    //picks an item of the list the button opens, as SelectionListActivity answers
    private static void Chosen(Activity screen, int button, int item) {
        screen.findViewById(button).performClick();
        // The button must start the list screen; if it does not, asked is null.
        Intent asked = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("ListResult", item));
    }

    //a touch on the bottom button bar that the wizards paint, at x of an 800 wide screen
    public static void TapButtonBar(Activity screen, int root, int x) {
        // For example, on a 1600 px wide screen x 195 becomes 390 px.
        float pixelX = x * Settings.myScreenWidth / 800f;
        // The touch is 2 px above the bottom edge, inside the painted bar.
        screen.findViewById(root).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, pixelX, Settings.myScreenHeight - 2, 0));
    }

    private static boolean Sent(int id, int command) {
        // In each received frame, byte 1 is the id and byte 3 is the command.
        return BoxHost.Box.Received.stream().anyMatch(f -> f[1] == id && f[3] == command);
    }

    //where the box received the first frame of this id, and that frame's text
    private static int FirstFrameIndex(int id) {
        // Returns -1 when no frame of that id has arrived; Text needs one to have arrived.
        for (int i = 0; i < BoxHost.Box.Received.size(); i++) if (BoxHost.Box.Received.get(i)[1] == id) return i;
        return -1;
    }

    private static String Text(int id) {
        byte[] frame = BoxHost.Box.Received.get(FirstFrameIndex(id));
        // The length is in byte 2, read unsigned, with the text from byte 3: a length byte of 0xC8
        // means 200 characters, not -56.
        return new String(frame, 3, frame[2] & 0xFF);
    }

    //lets the home screen's timers run, with the box's answers arriving meanwhile
    private static boolean Until(BooleanSupplier condition, long timeoutMillis) {
        // The limit is wall-clock time, while each pass moves the main looper's clock on by 100 ms
        // for the screen's timers.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            BoxHost.Idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return true;
    }
}
