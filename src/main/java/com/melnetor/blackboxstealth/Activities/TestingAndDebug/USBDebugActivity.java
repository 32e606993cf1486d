package com.melnetor.blackboxstealth.Activities.TestingAndDebug;

import android.os.Bundle;
import android.widget.TextView;

import com.melnetor.blackboxstealth.Activities.FullScreenActivity;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.Research_Testing_Debug.USBProtocol.USBConnection;

/**
 * Shows the USB connection state, its debug info and the most recent lines read from the port.
 */
public class USBDebugActivity extends FullScreenActivity {
    TextView txtUSBDebug = null;
    Thread USBReadThread = null;
    String USBReadData = "";
    int DataCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //On create for base class
        super.onCreate(savedInstanceState);

        //Set the activity layout
        setContentView(R.layout.activity_usbdebug);

        //Associate TextView control with TextView object
        txtUSBDebug = (TextView)findViewById(R.id.txtUSBData);

        //Connect to USB data channel
        USBConnection.ConnectUSB(this);

        //Start reading the usb port's data
        StartReadingUSBPort();
    }

    /**
     * Polls the port about every 100 ms on a worker thread and posts the text to the UI thread.
     */
    private void StartReadingUSBPort()
    {
        //Create new thread to read USB Data
        USBReadThread = new Thread(new Runnable() {
            public void run() {
                while(true) {
                    //Call Garbage collection
                    System.gc();

                    //Read some data from the USB port, starting over after every 8 lines
                    if (DataCount < 7) {
                        // Lines are appended until DataCount reaches 7, then the next read
                        // replaces the text. At most eight lines show; the first batch after start
                        // has seven.
                        USBReadData += USBConnection.ReadData() + "\n";
                        DataCount += 1;
                    }
                    else
                    {
                        USBReadData = USBConnection.ReadData() + "\n";
                        DataCount = 0;
                    }

                    //Run the text setting in the UI thread
                    runOnUiThread(new Runnable() {
                        public void run() {
                                //Set the text view with USB
                                txtUSBDebug.setText(USBConnection.USBState.toString() + "\n" + USBConnection.USBDebugInfo + "\n" + USBReadData);
                        }
                    });

                    //Sleep the thread for a 10th second
                    try
                    {
                        // An interrupt during the sleep ends the thread here.
                        Thread.sleep(100);
                    }
                    catch(InterruptedException e)
                    {
                        return;
                    }

                    //If the thread has been marked for interruption, kill it
                    if (USBReadThread.isInterrupted())
                    {
                        break;
                    }
                }
            }
        });

        //Start the thread
        USBReadThread.start();
    }

    //When the back button gets pressed
    public void onBackPressed()
    {
        //Return to menu
        FinishActivity();
    }

    @Override
    protected void onDestroy()
    {
        //Interrupt the USB read thread
        if (USBReadThread != null)
        {
            // Ends the read loop. Interrupting a thread already stopped by FinishActivity has no
            // effect.
            USBReadThread.interrupt();
        }

        super.onDestroy();
    }

    //When we click on the back button, return to menu
    private void FinishActivity()
    {
        //Interrupt the USB read thread
        USBReadThread.interrupt();

        //Finish the activity
        finish();
    }
}
