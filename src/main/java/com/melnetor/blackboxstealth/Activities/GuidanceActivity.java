package com.melnetor.blackboxstealth.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.melnetor.blackboxstealth.Activities.SetupScreens.PlanterConfig.PlanterConfigActivity;
import com.melnetor.blackboxstealth.Activities.SetupScreens.SprayerConfig.SprayerConfigActivity;
import com.melnetor.blackboxstealth.Activities.SetupScreens.SpreaderConfig.SpreaderConfigActivity;
import com.melnetor.blackboxstealth.Activities.SetupScreens.VRTAndASOConfig.VRTAndASOConfigActivity;
import com.melnetor.blackboxstealth.Control.AUXSwitchingHelper;
import com.melnetor.blackboxstealth.Control.HeadlandControlHelper;
import com.melnetor.blackboxstealth.Control.ProductControlHelper;
import com.melnetor.blackboxstealth.Control.SectionControlHelper;
import com.melnetor.blackboxstealth.Control.SwitchInputHelper;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.bluetoothprotocol.BluetoothUtils;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTAuxStatus;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTCommandMessage;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTJobRecordPaused;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTSelectedJobSettings;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTSettingsGeneral;
import com.melnetor.blackboxstealth.fileutil.BoundaryFileSummary;
import com.melnetor.blackboxstealth.graphics.MapControl;
import com.melnetor.blackboxstealth.guidance.GuidanceGeneral;
import com.melnetor.blackboxstealth.guidancescreen.AUXWindows3d;
import com.melnetor.blackboxstealth.guidancescreen.Boundary;
import com.melnetor.blackboxstealth.guidancescreen.Gauges;
import com.melnetor.blackboxstealth.guidancescreen.GuidanceFloor3d;
import com.melnetor.blackboxstealth.guidancescreen.GuidanceScreen;
import com.melnetor.blackboxstealth.guidancescreen.GuidanceScreenButtons;
import com.melnetor.blackboxstealth.guidancescreen.GuidanceWindow3d;
import com.melnetor.blackboxstealth.guidancescreen.Job;
import com.melnetor.blackboxstealth.guidancescreen.ProductWindow3D;
import com.melnetor.blackboxstealth.guidancescreen.Recording;
import com.melnetor.blackboxstealth.utils.GPSUtils;
import com.melnetor.blackboxstealth.utils.Globals;
import com.melnetor.blackboxstealth.utils.Screen;
import com.melnetor.blackboxstealth.utils.ScreenIntent;
import com.melnetor.blackboxstealth.utils.Settings;
import com.melnetor.blackboxstealth.utils.Translation;

//The work screen of a job: draws the guidance screen, follows each position from the box and handles the on-screen buttons
public class GuidanceActivity extends FullScreenActivity {

    /**
     * AUXWindows3d.CalcButtonPress answers with one of these, and its ordinal is used as the aux
     * switch number, so NONE must stay first and AUXn must keep ordinal n.
     */
    public enum ButtonPressed {
        NONE, AUX1, AUX2, AUX3, AUX4, AUX5, AUX6, AUX7, AUX8, AUX9, AUX10,
        AUX11, AUX12, AUX13, AUX14, AUX15, AUX16, AUX17, AUX18, AUX19, AUX20
    }

    /**
     * Static: it follows the surface through the callbacks below and is not reset when a new
     * instance of this screen is made.
     */
    public static boolean SurfaceReady = false;

    /**
     * Only 0 or 1: the target rate button in the product view flips it.
     */
    public int ProductControlMode = 0;

    /**
     * Request codes for onActivityResult; each must stay distinct.
     */
    static final int GUIDANCEMENU = 1;
    static final int GUIDEMODESELECTION = 2;
    static final int NEXTJOB = 3;
    static final int LOADINGJOB = 4;

    LinearLayout GuidanceLayout = null;
    SurfaceView GuidanceView = null;
    Thread DrawThread = null;
    /**
     * Made while the activity is constructed on the UI thread, so PositionWatch runs there, in
     * turn with the touch handling.
     */
    Handler PositionHandler = new Handler();

    /**
     * ScreenSetup is set once the layout is measured; touches and positions are ignored until
     * then.
     */
    boolean ScreenSetup = false;
    /**
     * True only between onResume and onPause, so while the menu or another screen is on top the
     * poll does not end the job.
     */
    boolean ScreenShown = false;
    /**
     * Cleared by EndJob, so the poll cannot end the job a second time after the menu has already
     * ended it.
     */
    boolean JobRunning = false;

    /**
     * The last position handled. At zero, the first position the box reports counts as new unless
     * it is exactly 0, 0 with UTC 0.
     */
    double LastMapX = 0;
    double LastMapY = 0;
    double LastUTC = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guidance);
        GuidanceLayout = (LinearLayout) findViewById(R.id.guidance_canvas);
        GuidanceView = (SurfaceView) findViewById(R.id.svGuidance);

        // The job state is built before the first layout pass draws the background from it.
        StartJob();

        //The background, buttons and 3d window are sized from the layout, so set them up once it is measured;
        //the background draws the loaded buttons and gauges, and the 3d window takes its size from the background
        GuidanceLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Global layout fires on every layout pass. ScreenSetup limits the setup to one
                // run, and the size test skips passes made before the layout is measured.
                if (!ScreenSetup && GuidanceLayout.getWidth() > 0 && GuidanceLayout.getHeight() > 0) {
                    GuidanceScreenButtons.LoadButtons(GuidanceActivity.this);
                    Gauges.LoadSpeedoImage(GuidanceActivity.this);
                    GuidanceScreen.DrawBackground(GuidanceActivity.this);
                    GuidanceWindow3d.SetupFrame(GuidanceActivity.this);
                    ScreenSetup = true;
                }
            }
        });

        //DrawFrame paints the whole screen, background included, onto the surface
        GuidanceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                SurfaceReady = true;
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                SurfaceReady = false;
            }
        });

        GuidanceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN acts. Returning true claims the whole gesture, so every later
                // event of it comes here too.
                if (event.getAction() == MotionEvent.ACTION_DOWN && ScreenSetup) {
                    ScreenPressed((int) event.getX(), (int) event.getY());
                }
                return true;
            }
        });

        // The poll re-posts itself every 50 ms until onDestroy removes it.
        PositionHandler.post(PositionWatch);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ScreenShown = true;

        // A Thread cannot be restarted once it ends, so each resume makes a new one; the 10 ms
        // sleep caps drawing at about 100 frames a second.
        DrawThread = new Thread(new Runnable() {
            public void run() {
                while (!Thread.currentThread().isInterrupted()) {
                    GuidanceScreen.DrawFrame(GuidanceActivity.this, GuidanceView);
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        // An interrupt during the sleep clears the flag and throws, so the loop
                        // must break here. One that arrives during DrawFrame is caught by the
                        // while test instead.
                        break;
                    }
                }
            }
        });
        DrawThread.start();
    }

    @Override
    protected void onPause() {
        ScreenShown = false;

        //Stop drawing before the surface goes
        DrawThread.interrupt();
        try {
            // Waits for any frame in progress to finish, so no DrawFrame runs after onPause.
            DrawThread.join();
        } catch (InterruptedException e) {
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Without this the self-reposting poll keeps running, and keeps this activity referenced,
        // after the screen is gone.
        PositionHandler.removeCallbacks(PositionWatch);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back never leaves the job: it opens the job menu, whose answer arrives as GUIDANCEMENU.
        startActivityForResult(new Intent(this, GuidanceMenuActivity.class), GUIDANCEMENU);
    }

    //Job start: screen state, coverage, boundary, the field's saved AB line, 3d floor and switches
    private void StartJob() {
        Settings.CurrentWorkingView = 0;
        MapControl.MapControlMode = MapControl.MAP_MODE_SMALL;
        Job.SetupJob();
        BoundaryFileSummary.CheckBoundarySummary(this);
        Boundary.init();
        Boundary.ReloadBoundary();
        GuidanceGeneral.InitialiseGuidance();
        GuidanceFloor3d.ResetFloorHeading();
        Recording.SetDefaultOnscreenState();
        HeadlandControlHelper.StartJob();
        SwitchInputHelper.DoInitialiseSectionStatus = true;
        JobRunning = true;
    }

    //Save the AB lines and the boundary being mapped; the box keeps the job itself
    private void EndJob() {
        StopBoundary();
        // Saved under the current farm and field. The finish path calls this before
        // NextJobActivity can change them.
        GuidanceGeneral.SaveGuidanceData(Settings.FarmName, Settings.FieldName, Settings.Width);
        JobRunning = false;
    }

    //Saving adds the current position; a boundary of fewer than three points makes no field, so it is dropped
    private void StopBoundary() {
        if (Boundary.AreWeRecording()) {
            if (Boundary.BoundaryToSave.thisBoundary.Points.size() >= 2) {
                Boundary.EndBoundaryMapping();
            } else {
                Boundary.ResetBoundary();
            }
        }
    }

    //The Bluetooth messages are read on this (UI) thread, so each new position is handled here, beside the touches;
    //only the draw thread reads alongside it
    Runnable PositionWatch = new Runnable() {
        public void run() {
            // Runs only while this screen is in front. When the menu changes the work mode,
            // onActivityResult ends the job itself.
            if (JobRunning && ScreenShown && Globals.WorkMode != Globals.WORKMODE_WORKSCREEN) {
                //The box ended the job
                EndJob();
                finish();
                return;
            }

            // Exact comparison: any change of the map position counts. A new UTC counts as well,
            // so a new position at the same spot is still handled.
            if (JobRunning && ScreenSetup && (Settings.GuidanceMapX != LastMapX || Settings.GuidanceMapY != LastMapY || GPSUtils.GGAMessUTC != LastUTC)) {
                LastMapX = Settings.GuidanceMapX;
                LastMapY = Settings.GuidanceMapY;
                LastUTC = GPSUtils.GGAMessUTC;
                UpdatePosition();
            }

            // The early return above skips this, so the poll stops once the screen finishes.
            PositionHandler.postDelayed(this, 50);
        }
    };

    private void UpdatePosition() {
        Recording.UpdateRecording();
        Boundary.UpdateBoundaryRecording();
        GuidanceGeneral.UpdateAB(Settings.GuidanceGPSX, Settings.GuidanceGPSY, Settings.GuidanceMapX, Settings.GuidanceMapY, Settings.CurrentAltitude);

        //Turn and move the 3d window's camera to the new position
        GuidanceFloor3d.cameraangley = GPSUtils.CorrectAngle(GuidanceFloor3d.CalcFloorHeading(Settings.GuidanceHeading)).intValue();
        GuidanceFloor3d.ConvertCurrentGuidanceMapToCurrentFloor();
        // The cast truncates toward zero.
        GuidanceFloor3d.camerax = (int) GuidanceFloor3d.FloorCurrentX;
        GuidanceFloor3d.cameraz = (int) GuidanceFloor3d.FloorCurrentY;

        //The map is centred on the first position when the screen was drawn before there was one
        if (!MapControl.GridBuilt) {
            MapControl.RedrawMap(true);
        }
        MapControl.UpdatePosition();
    }

    //The buttons are laid out on an 800x480 screen, as GuidanceScreenButtons draws them
    private boolean InButton(int x, int y, int Left, int Top, int Right, int Bottom) {
        // Converts the 800x480 rectangle to the canvas. For example, on a 1280-wide canvas the
        // left 12 becomes 19 and the right 88 becomes 141.
        return GPSUtils.InRect(x, y, Screen.ConvertScreenPosX(Left), Screen.ConvertScreenPosY(Top), Screen.ConvertScreenPosX(Right), Screen.ConvertScreenPosY(Bottom));
    }

    private void ScreenPressed(int x, int y) {
        // Taken before any branch changes it, so the purge and setup conditions test the view the
        // touch was made on.
        int WorkingView = Settings.CurrentWorkingView;

        // The fixed buttons are tested first; a touch that hits none of them falls through to the
        // current view.
        if (InButton(x, y, 12, 435, 88, 465)) {
            //On-screen record switch
            Recording.OnScreenSwitchStatus = Recording.OnScreenSwitchStatus == 0 ? 1 : 0;
        } else if (InButton(x, y, 707, 60, 790, 143) && (((Globals.WorkMode == Globals.WORKMODE_WORKSCREEN || Globals.WorkMode == Globals.WORKMODE_PRODUCT_CONTROL_ONLY) && ProductControlHelper.ProductControlEnabled) || Settings.CurrentProfileType == 2)) {
            //Change view: guidance, product control, aux switches
            if (WorkingView == 0) {
                Settings.CurrentWorkingView = 1;
            } else if (WorkingView == 1 && AUXSwitchingHelper.AUXControlEnabled) {
                Settings.CurrentWorkingView = 2;
            } else {
                Settings.CurrentWorkingView = 0;
            }
        } else if (InButton(x, y, 708, 165, 791, 248) && Globals.WorkMode == Globals.WORKMODE_WORKSCREEN && ((Settings.CurrentProfileType == 2 && WorkingView < 2) || (WorkingView == 0 && Settings.CurrentProfileType == 6 && SectionControlHelper.SectionControlEnabled))) {
            //Purge on/off
            Settings.PurgeState = !Settings.PurgeState;
            BluetoothUtils.AddMessageToQue(BTCommandMessage.Compress((byte) (Settings.PurgeState ? 5 : 6), 0));
        } else if (InButton(x, y, 707, 272, 790, 355) && ((WorkingView == 0 && Settings.CurrentProfileType > 0) || WorkingView == 1)) {
            ShowProfileConfigScreen();
        } else if (WorkingView == 0) {
            GuidanceViewPressed(x, y);
        } else if (WorkingView == 1) {
            ProductViewPressed(x, y);
        } else if (WorkingView == 2) {
            //Aux switches
            int AuxNumber = AUXWindows3d.CalcButtonPress(x, y).ordinal();
            // NONE gives 0, and numbers above the list size have no switch, so both are ignored.
            if (AuxNumber > 0 && AuxNumber <= AUXSwitchingHelper.AuxSwitches.size()) {
                AUXSwitchingHelper.AuxSwitches.get(AuxNumber - 1).ToggleState();
                BluetoothUtils.AddMessageToQue(BTAuxStatus.Compress());
            }
        }
    }

    private void GuidanceViewPressed(int x, int y) {
        // The big map is tested first, so it takes touches over the left buttons wherever it
        // covers them.
        if (MapControl.MapControlMode == MapControl.MAP_MODE_BIG && MapControl.bigRect.contains(x, y)) {
            // The coordinates become relative to the map's top-left corner.
            BigMapPressed(x - MapControl.bigRect.left, y - MapControl.bigRect.top);
        } else if (InButton(x, y, 7, 60, 90, 143)) {
            //Boundary start, pause and resume
            if (Boundary.CurrentBoundaryMode == Boundary.BOUNDARY_MODE_NOTMAPPING) {
                Boundary.StartBoundaryMapping();
            } else if (Boundary.CurrentBoundaryMode == Boundary.BOUNDARY_MODE_MAPPING) {
                Boundary.PauseBoundaryMapping();
            } else {
                Boundary.UnPauseBoundaryMapping();
            }
        } else if (InButton(x, y, 7, 166, 90, 249)) {
            StopBoundary();
        } else if (InButton(x, y, 7, 272, 90, 355)) {
            //Guidance options: set A, set B, then a new line of the chosen type
            if (GuidanceGeneral.CurrentGuideMode == GuidanceGeneral.GUIDE_MODE_NOAB) {
                GuidanceGeneral.StartAB(Settings.GuidanceGPSX, Settings.GuidanceGPSY, Settings.GuidanceMapX, Settings.GuidanceMapY, Settings.CurrentAltitude);
            } else if (GuidanceGeneral.CurrentGuideMode == GuidanceGeneral.GUIDE_MODE_ASET) {
                GuidanceGeneral.EndAB(Settings.GuidanceGPSX, Settings.GuidanceGPSY, Settings.GuidanceMapX, Settings.GuidanceMapY, Settings.CurrentAltitude);
            } else {
                // A static list read by SelectionListActivity. It is cleared so entries from an
                // earlier use do not stay. ListPosition preselects the current type.
                SelectionListActivity.lstItems.clear();
                SelectionListActivity.lstItems.add(Translation.GetPhrase(62));
                SelectionListActivity.lstItems.add(Translation.GetPhrase(63));
                Intent thisInt = new Intent(this, SelectionListActivity.class);
                thisInt.putExtra("ListHeading", Translation.GetPhrase(64));
                thisInt.putExtra("ListPosition", GuidanceGeneral.CurrentGuideType);
                startActivityForResult(thisInt, GUIDEMODESELECTION);
            }
        } else if (MapControl.MapControlMode == MapControl.MAP_MODE_SMALL && MapControl.smallRect.contains(x, y)) {
            MapControl.MapControlMode = MapControl.MAP_MODE_BIG;
            MapControl.SetControlSize();
            MapControl.RedrawMap(true);
        }
    }

    //The big map's buttons down its right edge, as MapControl draws them: return, fit to the field, zoom in, zoom out
    private void BigMapPressed(int x, int y) {
        // Four buttons, each height/4.4 tall, with gaps of 1.7% of the height. For example, a
        // height of 440 gives a size of 100 and a spacing of 7.48, so the column starts 107.48
        // from the right edge.
        double ButtonSize = MapControl.ControlHeight / 4.4;
        double ButtonSpacing = MapControl.ControlHeight * 0.017;
        if (x < MapControl.ControlWidth - ButtonSpacing - ButtonSize) {
            return;
        }
        // Each button owns its size plus the gap below it; y = 120 gives 1.04, so button 1. The
        // cast truncates toward zero, so the top gap gives 0 (return). Past the fourth button the
        // result is 4 or more, which does nothing.
        int Button = (int) ((y - ButtonSpacing) / (ButtonSize + ButtonSpacing));

        if (Button == 0) {
            MapControl.MapControlMode = MapControl.MAP_MODE_SMALL;
            MapControl.SetControlSize();
            MapControl.RedrawMap(true);
        } else if (Button == 1) {
            MapControl.ResetZoom();
            MapControl.RedrawMap(true);
        } else if (Button == 2) {
            MapControl.ZoomIn();
            MapControl.RedrawMap(false);
        } else if (Button == 3) {
            MapControl.ZoomOut();
            MapControl.RedrawMap(false);
        }
    }

    private void ProductViewPressed(int x, int y) {
        //The section switches' position is kept in the product window's own scale
        int SwitchX = (int) (x * ProductWindow3D.scaleX);
        int SwitchY = (int) (y * ProductWindow3D.scaleY);

        if (InButton(x, y, 23, 60, 83, 120) && ProductControlHelper.ProductControlEnabled) {
            //Target rate automatic or manual
            ProductControlMode = ProductControlMode == 0 ? 1 : 0;
        } else if (ProductWindow3D.SwitchButtonWidth > 0 && GPSUtils.InRect(SwitchX, SwitchY, ProductWindow3D.SwitchesLeft, ProductWindow3D.SwitchesTop, ProductWindow3D.SwitchesRight, ProductWindow3D.SwitchesBottom)) {
            // For example, with SwitchesLeft 100, width 50 and SwitchX 260, this gives section 3.
            int Section = (SwitchX - ProductWindow3D.SwitchesLeft) / ProductWindow3D.SwitchButtonWidth;
            //The spreader's right button shows switch 6
            if (Settings.CurrentProfileType == 3 && Section == 1) {
                Section = 5;
            }
            SwitchInputHelper.OnScreenSectionSwitchStatus[Section] = !SwitchInputHelper.OnScreenSectionSwitchStatus[Section];
            // After the toggle, the whole on-screen switch state is sent to the box.
            SwitchInputHelper.CompressAndSendOnScreenSectionSwitchStatus();
        }
    }

    //The in-job settings of the current profile
    private void ShowProfileConfigScreen() {
        // Profile types 1 to 6 have a screen; any other type leaves this null and nothing opens.
        Class<?> ConfigScreen = null;
        if (Settings.CurrentProfileType == 1) {
            ConfigScreen = PlanterConfigActivity.class;
        } else if (Settings.CurrentProfileType == 2) {
            ConfigScreen = SprayerConfigActivity.class;
        } else if (Settings.CurrentProfileType >= 3 && Settings.CurrentProfileType <= 5) {
            ConfigScreen = SpreaderConfigActivity.class;
        } else if (Settings.CurrentProfileType == 6) {
            ConfigScreen = VRTAndASOConfigActivity.class;
        }
        if (ConfigScreen != null) {
            startActivity(new Intent(this, ConfigScreen));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A menu closed without an answer returns no data and is ignored.
        if (requestCode == GUIDANCEMENU && resultCode == RESULT_OK && data != null) {
            String Response = data.getStringExtra("MenuResponse");
            if ("PauseJob".equals(Response)) {
                EndJob();
                // EndJob runs first, so the AB lines and the boundary are saved before the box is
                // told the job is paused.
                BluetoothUtils.AddMessageToQue(BTJobRecordPaused.Compress(Settings.FarmName, Settings.FieldName, Settings.PauseDescription));
                BluetoothUtils.SetWorkMode(Globals.WORKMODE_STARTSCREEN);
                finish();
            } else if ("FinishJob".equals(Response)) {
                //The menu has left the work mode; offer the next farm and field
                EndJob();
                startActivityForResult(new Intent(this, NextJobActivity.class), NEXTJOB);
            }
        }

        if (requestCode == GUIDEMODESELECTION && resultCode == RESULT_OK) {
            // -1 means nothing was chosen, and the guide type is then left unchanged.
            int Result = data.getIntExtra("ListResult", -1);
            if (Result >= 0) {
                GuidanceGeneral.CurrentGuideType = Result;
                GuidanceGeneral.ResetGuidanceInJob();
            }
        }

        if (requestCode == NEXTJOB) {
            if (resultCode == RESULT_OK) {
                //Start the next job as the job wizard does, then wait for the box to show the work screen
                Settings.RestartingPausedJob = false;
                // Cleared so the next job sends empty descriptions rather than those of an earlier
                // job.
                Settings.PauseDescription = "";
                Settings.VRTDescription = "";
                BluetoothUtils.AddMessageToQue(BTSelectedJobSettings.Compress(Settings.FarmName, Settings.FieldName, Settings.VRTDescription, Settings.PauseDescription, String.valueOf(Settings.Width), String.valueOf(Settings.TargetRate)));
                BluetoothUtils.AddMessageToQue(BTSettingsGeneral.Compress());
                // The loading screen's close comes back as LOADINGJOB.
                ScreenIntent.ShowGuidanceLoadingScreen(this, LOADINGJOB);
            } else {
                finish();
            }
        }

        if (requestCode == LOADINGJOB) {
            if (Globals.WorkMode == Globals.WORKMODE_WORKSCREEN) {
                // This same instance carries on with the new job. JobRunning is set again, but
                // ScreenSetup stays set, so the layout listener will not redraw the background.
                StartJob();
                //Redraws the map for the new field
                GuidanceScreen.DrawBackground(this);
            } else {
                finish();
            }
        }
    }
}
