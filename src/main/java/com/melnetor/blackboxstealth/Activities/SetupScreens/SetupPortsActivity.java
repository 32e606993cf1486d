package com.melnetor.blackboxstealth.Activities.SetupScreens;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetor.blackboxstealth.Activities.FullScreenActivity;
import com.melnetor.blackboxstealth.Activities.SelectionListActivity;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.graphics.Drawing;
import com.melnetor.blackboxstealth.utils.ScreenIntent;
import com.melnetor.blackboxstealth.utils.Settings;
import com.melnetor.blackboxstealth.utils.Translation;

/**
 * Port-related setup: switch type, GPS baud rate, external GPS and the tilt screen. The switch and
 * baud choices go through the shared SelectionListActivity and are applied in onActivityResult.
 */
public class SetupPortsActivity extends FullScreenActivity {

	Button btnExternalGPS = null;
	Button btnGPSSpeed = null;
	Button btnOnOff = null;
	Button btnTilt = null;
	
	TextView lblHeader = null;
	LinearLayout ThisLL = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup_portsetup);
		InitializeControls();
	}

	@Override
	public void onResume() {
		super.onResume();
		Settings.CheckHomePressedAndFinish(this);
	}

	private void InitializeControls() {
		btnOnOff = (Button)findViewById(R.id.btnSetupSwitch);
		btnExternalGPS = (Button)findViewById(R.id.btnSetupExternalGPS);
		btnGPSSpeed = (Button)findViewById(R.id.btnSetupGPSSpeed);
		btnTilt = (Button)findViewById(R.id.btnSetupTiltCompensator);
		
		lblHeader = (TextView)findViewById(R.id.lblSetupPortsHeading);
		
		ThisLL = (LinearLayout)findViewById(R.id.llSetupPorts);
		
		// btnExternalGPS gets no translated text here, so it keeps the text from the layout.
		btnOnOff.setText(Translation.GetPhrase(5) + ": " + Settings.SwitchStringFromSettings());
		btnGPSSpeed.setText(Translation.GetPhrase(202) + ": " + String.valueOf(Settings.GPSBaud));
		btnTilt.setText(Translation.GetPhrase(23));
		
		lblHeader.setText(Translation.GetPhrase(149));
		
		Drawing.DrawHomeAndPreviousButtons(ThisLL, this);
		
		btnOnOff.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// There are six entries. Their order must match cases 0 to 5 in onActivityResult.
				SelectionListActivity.lstItems.clear();
				SelectionListActivity.lstItems.add(Translation.GetPhrase(15));
				SelectionListActivity.lstItems.add(Translation.GetPhrase(16));
				SelectionListActivity.lstItems.add(Translation.GetPhrase(17));
				SelectionListActivity.lstItems.add(Translation.GetPhrase(198));
				SelectionListActivity.lstItems.add(Translation.GetPhrase(199));
				SelectionListActivity.lstItems.add(Translation.GetPhrase(200));
				
				Intent thisInt = new Intent(SetupPortsActivity.this, SelectionListActivity.class);
		        thisInt.putExtra("ListHeading", Translation.GetPhrase(22));
		        // Preselection uses SwitchType as a row index, but results are mapped back through
		        // the SWITCHTYPE_ constants. The two agree only if those constants are 0 to 5 in
		        // the same order as this list.
		        thisInt.putExtra("ListPosition", Settings.SwitchType);
		        startActivityForResult(thisInt, 1);
			}
		});
		
		btnExternalGPS.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Dialog thisDialog;
				
				thisDialog = new Dialog(SetupPortsActivity.this);
				thisDialog.setContentView(R.layout.activity_enable_disable_dialog);
				// The transparent window background lets only the dialog layout's own drawing
				// show.
				thisDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				Button btnDialogEnable = (Button)thisDialog.findViewById(R.id.btnEnable);
				Button btnDialogDisable= (Button)thisDialog.findViewById(R.id.btnDisable);
				Button btnDialogCancel = (Button)thisDialog.findViewById(R.id.btnEnableDisableCancel);
				TextView lblYesNoHeading = (TextView)thisDialog.findViewById(R.id.lblEnableDisableMsg);
				btnDialogEnable.setText(Translation.GetPhrase(52));
				btnDialogDisable.setText(Translation.GetPhrase(53));
				btnDialogCancel.setText(Translation.GetPhrase(21));
				btnDialogEnable.setOnClickListener(new View.OnClickListener() {
	                @Override
	                public void onClick(View v) {
                        thisDialog.dismiss();
                    }
                });
	            btnDialogDisable.setOnClickListener(new View.OnClickListener() {
	                @Override
	                public void onClick(View v) {
	                    thisDialog.dismiss();
	                }
	            });
	            btnDialogCancel.setOnClickListener(new View.OnClickListener() {
	                @Override
	                public void onClick(View v) {
	                    thisDialog.dismiss();
	                }
	            });
	            
	            lblYesNoHeading.setText(Translation.GetPhrase(201));
	            // Keep the dialog unfocusable while showing so it takes over the activity's system UI visibility
	            thisDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
	            thisDialog.show();
	            // The activity's system UI visibility is copied onto the dialog after show(). This
	            // keeps the same full-screen state before the dialog becomes focusable.
	            thisDialog.getWindow().getDecorView().setSystemUiVisibility(SetupPortsActivity.this.getWindow().getDecorView().getSystemUiVisibility());
	            // The flag is cleared only after show() and the visibility copy, so the dialog
	            // buttons can then take focus.
	            thisDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			}
		});
		
		btnGPSSpeed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The displayed strings and the stored numbers are kept separately. A rate added
				// here must also get a matching case in onActivityResult at the same index. For
				// example, row 3 "9600" maps to case 3, which sets GPSBaud to 9600.
				SelectionListActivity.lstItems.clear();
				SelectionListActivity.lstItems.add("1200");
				SelectionListActivity.lstItems.add("2400");
				SelectionListActivity.lstItems.add("4800");
				SelectionListActivity.lstItems.add("9600");
				SelectionListActivity.lstItems.add("19200");
				SelectionListActivity.lstItems.add("57600");
				SelectionListActivity.lstItems.add("115200");
				
				Intent thisInt = new Intent(SetupPortsActivity.this, SelectionListActivity.class);
		        thisInt.putExtra("ListHeading", Translation.GetPhrase(202));
		        // No ListPosition is passed, so the current baud rate is not preselected.
		        startActivityForResult(thisInt, 2);
			}
		});
		
		btnTilt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ScreenIntent.ShowTiltSetupScreen(SetupPortsActivity.this);
			}
		});
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // A missing result defaults to -1. That value, or any index above 5, matches no case
            // and leaves SwitchType unchanged.
            int result = data.getIntExtra("ListResult", -1);
	        switch (result) {
	        	case 0: 
	        		Settings.SwitchType = Settings.SWITCHTYPE_ONSCREEN;
	        		// The label is rebuilt from Settings after the assignment, so it shows the
	        		// stored type.
	        		btnOnOff.setText(Translation.GetPhrase(5) + ": " + Settings.SwitchStringFromSettings());
	        		break;
	        	case 1: 
	        		Settings.SwitchType = Settings.SWITCHTYPE_ALWAYSON;
	        		btnOnOff.setText(Translation.GetPhrase(5) + ": " + Settings.SwitchStringFromSettings());
	        		break;
	        	case 2: 
	        		Settings.SwitchType = Settings.SWITCHTYPE_AUTOSWITCH;
	        		btnOnOff.setText(Translation.GetPhrase(5) + ": " + Settings.SwitchStringFromSettings());
	        		break;
	        	case 3: 
	        		Settings.SwitchType = Settings.SWITCHTYPE_SWITCH;
	        		btnOnOff.setText(Translation.GetPhrase(5) + ": " + Settings.SwitchStringFromSettings());
	        		break;
	        	case 4: 
	        		Settings.SwitchType = Settings.SWITCHTYPE_SWITCHREVERSE;
	        		btnOnOff.setText(Translation.GetPhrase(5) + ": " + Settings.SwitchStringFromSettings());
	        		break;
	        	case 5: 
	        		Settings.SwitchType = Settings.SWITCHTYPE_CONTROLLER;
	        		btnOnOff.setText(Translation.GetPhrase(5) + ": " + Settings.SwitchStringFromSettings());
	        		break;
	        }
	        
        }
        
        if (requestCode == 2 && resultCode == RESULT_OK) {
            // As above, -1 or an index above 6 leaves GPSBaud unchanged.
            int result = data.getIntExtra("ListResult", -1);
            switch (result) {
	        	case 0: 
	        		Settings.GPSBaud = 1200;
	        		btnGPSSpeed.setText(Translation.GetPhrase(202) + ": " + String.valueOf(Settings.GPSBaud));
	        		break;
	        	case 1: 
	        		Settings.GPSBaud = 2400;
	        		btnGPSSpeed.setText(Translation.GetPhrase(202) + ": " + String.valueOf(Settings.GPSBaud));
	        		break;
	        	case 2: 
	        		Settings.GPSBaud = 4800;
	        		btnGPSSpeed.setText(Translation.GetPhrase(202) + ": " + String.valueOf(Settings.GPSBaud));
	        		break;
	        	case 3: 
	        		Settings.GPSBaud = 9600;
	        		btnGPSSpeed.setText(Translation.GetPhrase(202) + ": " + String.valueOf(Settings.GPSBaud));
	        		break;
	        	case 4: 
	        		Settings.GPSBaud = 19200;
	        		btnGPSSpeed.setText(Translation.GetPhrase(202) + ": " + String.valueOf(Settings.GPSBaud));
	        		break;
	        	case 5: 
	        		Settings.GPSBaud = 57600;
	        		btnGPSSpeed.setText(Translation.GetPhrase(202) + ": " + String.valueOf(Settings.GPSBaud));
	        		break;
	        	case 6: 
	        		Settings.GPSBaud = 115200;
	        		btnGPSSpeed.setText(Translation.GetPhrase(202) + ": " + String.valueOf(Settings.GPSBaud));
	        		break;
            }
        }
    }
}
