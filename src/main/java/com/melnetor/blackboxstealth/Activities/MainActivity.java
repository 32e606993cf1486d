/*
 * Runs the start-up chain through screens opened for a result, and each answer leads back to
 * NextStartUpCheck; after that the screen is the home screen. The chain covers login, device
 * registration, the Bluetooth start and an optional setup wizard. While resumed, one Handler
 * reruns RefreshHome every second to redraw the panels and to move to the modem upload or guidance
 * screen when Globals.WorkMode calls for it. The buttons send a work mode over Bluetooth before
 * opening their screens. Exit stops the refresh, asks for shutdown and polls for the answer before
 * stopping the Bluetooth service.
 */
package com.melnetor.blackboxstealth.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.bluetoothprotocol.BluetoothIntentService;
import com.melnetor.blackboxstealth.bluetoothprotocol.BluetoothUtils;
import com.melnetor.blackboxstealth.fileutil.BoundaryFileSummary;
import com.melnetor.blackboxstealth.fileutil.FarmFieldNamesFile;
import com.melnetor.blackboxstealth.graphics.Drawing;
import com.melnetor.blackboxstealth.utils.Globals;
import com.melnetor.blackboxstealth.utils.HardwareUtil;
import com.melnetor.blackboxstealth.utils.ScreenIntent;
import com.melnetor.blackboxstealth.utils.Settings;
import com.melnetor.blackboxstealth.utils.Translation;

//The launcher: the start-up checks, then the home screen
public class MainActivity extends FullScreenActivity {
    //Screens opened for a result
    private static final int LOGINTYPE = 1;
    private static final int LOGIN = 2;
    private static final int REGISTER = 3;
    private static final int WIZARD = 4;
    private static final int STARTJOB = 5;
    private static final int LOADINGJOB = 6;

    //How long Exit waits for the box to answer the shutdown
    private static final int SHUTDOWN_TIMEOUT_MS = 5000;

    /**
     * This one UI-thread Handler carries both the home refresh and the shutdown poll, so
     * removeCallbacks(RefreshHome) leaves a running shutdown poll alone.
     */
    Handler Refresh = new Handler();
    /**
     * Guards the Bluetooth start, so a later pass through NextStartUpCheck, such as after a login
     * result, does not start the service a second time.
     */
    boolean BluetoothStarted = false;
    ImageView imgVersionInfo = null;
    LinearLayout llInfoPanel = null;

    //Redraw the home screen every second and follow the work mode the box sets
    Runnable RefreshHome = new Runnable() {
        public void run() {
            Drawing.DrawVersionInfo(MainActivity.this, imgVersionInfo);
            Drawing.DrawHomeScreenInfoPanel(MainActivity.this, llInfoPanel);
            // Opening the modem or guidance screen ends the loop because nothing is reposted;
            // onResume starts it again when the home screen comes back.
            if (Globals.WorkMode == Globals.WORKMODE_MODEMUPLOAD) {
                ScreenIntent.ShowModemJobStatus(MainActivity.this);
            } else if (Globals.WorkMode == Globals.WORKMODE_WORKSCREEN) {
                ScreenIntent.ShowGuidanceScreen(MainActivity.this);
            } else {
                Refresh.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        HardwareUtil.SetBrightness(this);
        Translation.Initialize(Settings.Language, this);
        // The saved settings must be loaded before NextStartUpCheck, which tests the stored user
        // GUID, the MAC address and the wizard flag.
        Settings.ReadSettings(this);
        BoundaryFileSummary.CheckBoundarySummary(this);
        FarmFieldNamesFile.ReadFarmFieldNames(this);

        imgVersionInfo = (ImageView) findViewById(R.id.imgVersionInfo);
        llInfoPanel = (LinearLayout) findViewById(R.id.llHomeInfoPanel);
        Button btnStartJob = (Button) findViewById(R.id.btnStartJob);
        Button btnSetup = (Button) findViewById(R.id.btnSetup);
        Button btnProductControl = (Button) findViewById(R.id.btnProductControl);
        Button btnExit = (Button) findViewById(R.id.btnExit);

        btnStartJob.setText(Translation.GetPhrase(65));
        btnSetup.setText(Translation.GetPhrase(1));
        btnProductControl.setText(Translation.GetPhrase(66));
        btnExit.setText(Translation.GetPhrase(67));

        btnStartJob.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The work mode goes to the box before the wizard opens; only a RESULT_OK from the
                // wizard leads on to the loading screen.
                BluetoothUtils.SetWorkMode(Globals.WORKMODE_STARTJOB);
                ScreenIntent.ShowStartJobWizard(MainActivity.this, STARTJOB);
            }
        });
        btnSetup.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BluetoothUtils.SetWorkMode(Globals.WORKMODE_SETTINGS);
                ScreenIntent.ShowSetupScreen(MainActivity.this);
            }
        });
        btnProductControl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SprayingActivity.class));
            }
        });
        btnExit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Exit();
            }
        });

        NextStartUpCheck();
    }

    //Each check opens its screen for a result and comes back here until all are passed
    private void NextStartUpCheck() {
        // The order is fixed: with no user GUID the login chain runs, with no MAC the device
        // screen runs, and Bluetooth starts only when both are set. For example, a fresh install
        // goes through LOGINTYPE, then LOGIN, then back here to REGISTER, then Bluetooth.
        if (Settings.WebTrackUserGUID.equals("")) {
            startActivityForResult(new Intent(this, LoginTypeActivity.class), LOGINTYPE);
        } else if (Settings.FriendlyMacAddress.equals("")) {
            startActivityForResult(new Intent(this, DeviceActivity.class), REGISTER);
        } else if (!BluetoothStarted) {
            BluetoothStarted = true;
            Globals.InitializeBTConnection();
            BluetoothUtils.StartBluetoothService(this);
            if (Settings.RunSetupWizardAtStartup == 1) {
                startActivityForResult(new Intent(this, SetupWizardActivity.class), WIZARD);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOGINTYPE && resultCode == RESULT_OK) {
            // Any answer other than "New" opens the existing-account login; both screens come back
            // under the same LOGIN code.
            if ("New".equals(data.getStringExtra("LoginType"))) {
                startActivityForResult(new Intent(this, CreateAccountActivity.class), LOGIN);
            } else {
                startActivityForResult(new Intent(this, LoginActivity.class), LOGIN);
            }
        } else if (requestCode == LOGIN || requestCode == REGISTER) {
            // Settings are saved only on "Success", but a failed or cancelled step still returns
            // to NextStartUpCheck, which opens the first step whose setting is still empty.
            if (data != null && "Success".equals(data.getStringExtra("ReturnValue"))) {
                Settings.WriteSettings(this);
            }
            NextStartUpCheck();
        } else if (requestCode == STARTJOB && resultCode == RESULT_OK) {
            ScreenIntent.ShowGuidanceLoadingScreen(this, LOADINGJOB);
        }
        //The loading screen returns to the refresh, which opens the guidance screen once the box is on the work screen
    }

    @Override
    protected void onResume() {
        super.onResume();
        //Every setup screen closes itself while the home button is pressed
        Settings.HomeButtonPressed = false;
        //The guidance screen turns the WiFi off
        HardwareUtil.EnableWiFi(this);
        // The refresh is posted rather than run, so the first redraw comes after onResume returns;
        // onPause removes it so that no redraw runs while another screen is on top.
        Refresh.post(RefreshHome);
    }

    @Override
    protected void onPause() {
        Refresh.removeCallbacks(RefreshHome);
        super.onPause();
    }

    //Tell the box to shut down, wait for its answer (or the timeout), then stop the link and close
    private void Exit() {
        Refresh.removeCallbacks(RefreshHome);
        BluetoothUtils.SetWorkMode(Globals.WORKMODE_SHUTDOWN);
        // The deadline is absolute: the poll every 100 ms closes on the box's answer or after 5000
        // ms, whichever comes first. With no answer, the screen finishes about 5 s after the tap.
        final long Timeout = System.currentTimeMillis() + SHUTDOWN_TIMEOUT_MS;
        Refresh.post(new Runnable() {
            public void run() {
                if (Globals.ReceivedShutDownResponse || System.currentTimeMillis() > Timeout) {
                    // The Bluetooth service is stopped only after the shutdown request has had
                    // time to be answered.
                    stopService(new Intent(MainActivity.this, BluetoothIntentService.class));
                    finish();
                } else {
                    Refresh.postDelayed(this, 100);
                }
            }
        });
    }
}
