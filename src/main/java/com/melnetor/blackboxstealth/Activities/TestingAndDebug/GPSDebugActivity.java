package com.melnetor.blackboxstealth.Activities.TestingAndDebug;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetor.blackboxstealth.Activities.FullScreenActivity;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.bluetoothprotocol.BluetoothIntentService;
import com.melnetor.blackboxstealth.bluetoothprotocol.BluetoothUtils;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTCommandMessage;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTDisplayStatus;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTTextMessage;
import com.melnetor.blackboxstealth.graphics.Drawing;
import com.melnetor.blackboxstealth.math.Convert;
import com.melnetor.blackboxstealth.utils.GPSUtils;
import com.melnetor.blackboxstealth.utils.Settings;

//Class for GPS data debug
public class GPSDebugActivity extends FullScreenActivity {

    TextView txtGPSDebug = null;
    TextView txtGPSDebugResults = null;
    /**
     * The heading and value updates share this field. Both run on the UI thread, so neither
     * overwrites it while the other is building text.
     */
    String TextToSet = "";
    Button btnSection1 = null;
    Button btnSection2 = null;
    LinearLayout ThisLL = null;
    Thread GPSThread = null;
    /**
     * Selects which page both text views show. The click handlers keep it within 0 to 3.
     */
    Integer CurrentDebugView = 0;
    /**
     * Holds the state last requested for each switch. Only the button clicks flip it; it is never
     * read back from the device.
     */
    boolean Relay1State = false;
    boolean Relay2State = false;

    //Method that gets called when the activity is created
    public void onCreate(Bundle savedInstanceState)
    {
        //On create for base class
        super.onCreate(savedInstanceState);

        //Set the activity layout
        setContentView(R.layout.activity_gps_test);

        InitializeControls();

        // Sends the same two commands the section buttons send, both with 0, so the device starts
        // in the off state that Relay1State and Relay2State start in.
        BluetoothUtils.AddMessageToQue(BTCommandMessage.Compress((byte) 37, 0));
        BluetoothUtils.AddMessageToQue(BTCommandMessage.Compress((byte) 38, 0));
    }

    //Method that gets called when this activity is returned to
    public void onResume()
    {
        //Call base class on resume
        super.onResume();

        Settings.CheckHomePressedAndFinish(this);
    }

    //Method that gets called when this activity is restarted after being stopped
    public void onRestart()
    {
        //Call base class on restart
        super.onRestart();

        //Restart the text update thread stopped in on stop
        StartTextUpdate();
    }

    /**
     * Stops the update thread while the activity is hidden. onRestart starts a fresh one.
     */
    public void onStop()
    {
        //If thread alive, kill it
        try {   GPSThread.interrupt();  } catch (Exception ex) { }

        //Call base class on stop
        super.onStop();
    }

    /**
     * Each label names the action a click will take, so it shows the opposite of the current
     * state.
     */
    private void UpdateSectionButtons()
    {
        if (!Relay1State)
        {
            btnSection1.setText("Switch 1 On");
        }
        else
        {
            btnSection1.setText("Switch 1 Off");
        }

        if (!Relay2State)
        {
            btnSection2.setText("Switch 2 On");
        }
        else
        {
            btnSection2.setText("Switch 2 Off");
        }
    }

    private void InitializeControls()
    {
        //Get references to Controls in view
        txtGPSDebug = (TextView) findViewById(R.id.txtGPSDebug);
        txtGPSDebugResults = (TextView) findViewById(R.id.txtGPSDebugResults);
        btnSection1 = (Button) findViewById(R.id.btnGPSTestSection1);
        btnSection2 = (Button) findViewById(R.id.btnGPSTestSection2);

        //Get reference to the activity's linear layout
        ThisLL = (LinearLayout) findViewById(R.id.llGPSTest);

        //Draw the home and previous buttons
        Drawing.DrawHomeAndPreviousButtons(ThisLL, this);

        //Attach event handler for section btn 1 click
        btnSection1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The state is flipped first so the command sent matches the new state. The label
                // only changes on the next update tick.
                Relay1State = !Relay1State;

                if (!Relay1State) {
                    BluetoothUtils.AddMessageToQue(BTCommandMessage.Compress((byte) 37, 0));
                } else {
                    BluetoothUtils.AddMessageToQue(BTCommandMessage.Compress((byte) 37, 1));
                }
            }
        });

        //Attach event handler for section btn 2 click
        btnSection2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Relay2State = !Relay2State;

                if (!Relay2State) {
                    BluetoothUtils.AddMessageToQue(BTCommandMessage.Compress((byte) 38, 0));
                } else {
                    BluetoothUtils.AddMessageToQue(BTCommandMessage.Compress((byte) 38, 1));
                }
            }
        });

        // Sets the labels once before the first update tick.
        UpdateSectionButtons();

        //Update the text based on the current view
        UpdateItemHeadings();

        //Enable horizontal scrolling on the data view
        txtGPSDebugResults.setHorizontallyScrolling(true);

        //Start the text update thread
        StartTextUpdate();

        //Attach click handlers
        txtGPSDebug.setOnClickListener(new View.OnClickListener() {
            //When any item clicked
            public void onClick(View v) {
                // Cycles the pages 0, 1, 2, 3 and back to 0. The results view below advances the
                // page the same way.
                if (CurrentDebugView < 3)
                {
                    CurrentDebugView++;
                }
                else
                {
                    CurrentDebugView = 0;
                }

                //Update the text headings when view changed
                UpdateItemHeadings();
            }
        });
        txtGPSDebugResults.setOnClickListener(new View.OnClickListener() {
            //When any item clicked
            public void onClick(View v) {
                if (CurrentDebugView < 3)
                {
                    CurrentDebugView++;
                }
                else
                {
                    CurrentDebugView = 0;
                }

                //Update the text headings when view changed
                UpdateItemHeadings();
            }
        });
    }

    /**
     * Each page's headings must keep the same count and order as the values written for that page
     * in StartTextUpdate, because the two views line up row by row. For example, page 0 has eight
     * headings and eight values.
     */
    public void UpdateItemHeadings()
    {
        //Based on debug view, set the item headings
        switch (CurrentDebugView)
        {
            // GPS Data
            case 0:
                TextToSet = "UTC:\n";
                TextToSet += "Longitude:\n";
                TextToSet += "Latitude:\n";
                TextToSet += "Altitude:\n";
                TextToSet += "No. of Sats:\n";
                TextToSet += "Differential:\n";
                TextToSet += "Heading:\n";
                TextToSet += "Speed:\n";
                break;

            // General
            case 1:
                TextToSet = "Tilt X:\n";
                TextToSet += "Tilt Y:\n";
                TextToSet += "Master Switch: \n";
                TextToSet += "Bluetooth State: \n";
                TextToSet += "Bluetooth Device: \n";
                TextToSet += "Current Mac: ";
                break;

            // Rate Info
            case 2:
                TextToSet = "Target Rate:\n";
                TextToSet += "Actual Rate:\n";
                TextToSet += "Total Volume: \n";
                TextToSet += "Section1 State: \n";
                TextToSet += "Section2 State: \n";
                break;

            //Text Messages
            case 3:
                TextToSet = "Text Messages:";
                break;
             // Not reached while CurrentDebugView stays within 0 to 3. If it were, the previous
             // text would remain.
             default: break;
        }

        txtGPSDebug.setText(TextToSet);
    }

    /**
     * Refreshes the values about ten times a second. Every view change is posted to the UI thread,
     * since views may only be touched there.
     */
    public void StartTextUpdate()
    {
        GPSThread = new Thread(new Runnable() {
            public void run() {
                while(true) {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        //Display item values based on debug view
                                        switch (CurrentDebugView) {
                                            // GPS Data
                                            case 0:
                                                TextToSet = String.valueOf(GPSUtils.GGAMessUTC) + "\n";
                                                TextToSet += String.valueOf(Settings.GuidanceGPSX) + "\n";
                                                TextToSet += String.valueOf(Settings.GuidanceGPSY) + "\n";
                                                TextToSet += String.valueOf(Settings.CurrentAltitude) + "\n";
                                                TextToSet += String.valueOf(GPSUtils.GGAMessNumSat) + "\n";
                                                TextToSet += String.valueOf(GPSUtils.GGAMessDiff) + "\n";
                                                TextToSet += String.valueOf(Settings.GuidanceHeading) + "\n";
                                                TextToSet += String.valueOf(Settings.CurrentSpeed) + "\n";
                                                break;

                                            // General
                                            case 1:
                                                TextToSet = Settings.CurrentTiltX.toString() + "\n";
                                                TextToSet += Settings.CurrentTiltY.toString() + "\n";
                                                TextToSet += String.valueOf(GPSUtils.MasterSwitch) + "\n";
                                                TextToSet += String.valueOf(BluetoothIntentService.BTState.toString()) + "\n";
                                                TextToSet += String.valueOf(BluetoothIntentService.BTDeviceName) + "\n";
                                                TextToSet += String.valueOf(Settings.FriendlyMacAddress);
                                                break;

                                            // Rate Info
                                            case 2:
                                                TextToSet = Convert.ToString(BTDisplayStatus.TargetRate) + "\n";
                                                TextToSet += Convert.ToString(BTDisplayStatus.ActualRate) + "\n";
                                                TextToSet += Convert.ToString(BTDisplayStatus.TotalVolume) + "\n";
                                                TextToSet += Convert.ToString(BTDisplayStatus.SCState1) + "\n";
                                                TextToSet += Convert.ToString(BTDisplayStatus.SCState2) + "\n";
                                                break;

                                            case 3:
                                                TextToSet = BTTextMessage.TextMessage;
                                                break;

                                            default:
                                                break;
                                        }

                                        //Set the text to the textbox
                                        txtGPSDebugResults.setText(TextToSet);

                                        //Make the name textbox the same height as the data textbox and set section buttons
                                        txtGPSDebug.setHeight(txtGPSDebugResults.getHeight());
                                        // Button clicks only change the relay state, so the labels
                                        // follow the state here on each tick.
                                        UpdateSectionButtons();
                                    }
                                });

                    //Sleep the thread for a 10th second
                    try
                    {
                        // An interrupt during the sleep ends the thread here. The flag check below
                        // covers an interrupt that arrives after the sleep returns.
                        Thread.sleep(100);
                    }
                    catch(InterruptedException e)
                    {
                        return;
                    }

                    //If the thread has been marked for interruption, kill it
                    if (GPSThread.isInterrupted())
                    {
                        break;
                    }
                }
            }
        });

        //Start the thread
        GPSThread.start();
    }
}
