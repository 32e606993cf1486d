/*
 * Wait screen shown while a job is being loaded. onCreate wires the Cancel button and starts a
 * background thread that checks Globals.WorkMode once a second. The screen closes itself when the
 * mode reaches WORKMODE_WORKSCREEN, or when Cancel sets the mode back to the start screen and
 * interrupts the thread.
 */
package com.melnetor.blackboxstealth.utils;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melnetor.blackboxstealth.Activities.FullScreenActivity;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.bluetoothprotocol.BluetoothUtils;

public class LoadingJobActivity extends FullScreenActivity {
	/**
	 * Shared between the Cancel listener and the watcher thread; it is assigned inside onCreate,
	 * before any click can arrive.
	 */
	Thread JobWatch;
	TextView lblPleaseWait = null;
	Button btnCancel = null;
	
 	@Override
    protected void onCreate(Bundle savedInstancestate) {
        super.onCreate(savedInstancestate);
        setContentView(R.layout.activity_loadingjob);
        
        btnCancel = (Button) findViewById(R.id.btnLoadingJobcancel);
        lblPleaseWait = (TextView) findViewById(R.id.lblLoadingJobPleaseWait);
        
        btnCancel.setText("Cancel");
        btnCancel.setOnClickListener(new View.OnClickListener() {
  	      public void onClick(View v) {
  	    	BluetoothUtils.SetWorkMode(Globals.WORKMODE_STARTSCREEN);
	        // Interrupting wakes the thread from its sleep, so its catch block closes the screen
	        // without waiting out the second.
	        JobWatch.interrupt();
  	      }
        });		
  
        CheckWorkModeAndWait();
 	}

 	private void CheckWorkModeAndWait(){
 		JobWatch = new Thread(new Runnable() {
	   		 public void run() {
	   			
	   			do {
	   				 try {
	   					//Update every second to see if the work mode transferred from setup to load a job yet
	   					Thread.sleep(1000);
	   			    } catch (Exception e){
	   				  FinishActivity();
	   			    }

	   				//Stop once the work screen is reached or the cancel button was pressed
	   		    } while (Globals.WorkMode != Globals.WORKMODE_WORKSCREEN && JobWatch.isInterrupted() == false);
	   		
	   			FinishActivity();
	   		 }
	   	  });
	   	  
 		JobWatch.start();
 	}
 	
 	private void UpdateLabel(){
 		if(lblPleaseWait.getText().equals("Please Wait.")){
 			lblPleaseWait.setText("Please Wait..");
 		} else if (lblPleaseWait.getText().equals("Please Wait..")){
 			lblPleaseWait.setText("Please Wait...");
 		} else {
 			lblPleaseWait.setText("Please Wait.");
 		}
 	}
 	
 	/**
 	 * Runs on the watcher thread; interrupting JobWatch here also ends its loop if it is still
 	 * polling.
 	 */
 	private void FinishActivity(){
 		try {
 			JobWatch.interrupt();
 		} catch (Exception e) { }
 		finish();
 	}
}
