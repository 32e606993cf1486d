/*
 * Builds the sprayer configuration menu on a five-button layout. Three buttons open other setup
 * screens. Purge and Config Mode each open an enable/disable/cancel dialog that flips a shared
 * static flag and queues a Bluetooth command. Which buttons are visible depends on
 * ProductControlHelper.ProductControlEnabled, SectionControlHelper.SectionControlEnabled and
 * whether Globals.WorkMode is 3. Two runnables go to the drawn navigation buttons: one queues the
 * current profile name, the other opens the sprayer diagnostic screen.
 */
package com.melnetor.blackboxstealth.Activities.SetupScreens.SprayerConfig;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetor.blackboxstealth.Activities.FullScreenActivity;
import com.melnetor.blackboxstealth.Control.ProductControlHelper;
import com.melnetor.blackboxstealth.Control.SectionControlHelper;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.bluetoothprotocol.BluetoothUtils;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTCommandMessage;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTProfileName;
import com.melnetor.blackboxstealth.graphics.Drawing;
import com.melnetor.blackboxstealth.guidancescreen.Job;
import com.melnetor.blackboxstealth.utils.Globals;
import com.melnetor.blackboxstealth.utils.ScreenIntent;
import com.melnetor.blackboxstealth.utils.Settings;
import com.melnetor.blackboxstealth.utils.msgHelper;

/*Sprayer configuration screen*/
public class SprayerConfigActivity extends FullScreenActivity {

	/**
	 * View references are filled in onCreate, and the click handlers and dialog runnables later
	 * use them to relabel buttons.
	 */
	Button btnAntennaOffsets = null;
	Button btnProductControl = null;
	Button btnSectionControl = null;
	Button btnPurge = null;
	Button btnConfigMode = null;

	TextView lblHeading = null;
	LinearLayout ThisLL = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_5_buttons);

		//find the buttons and labels
		btnAntennaOffsets = (Button) findViewById(R.id.btnButton1);
		btnProductControl = (Button) findViewById(R.id.btnButton2);
		btnSectionControl = (Button) findViewById(R.id.btnButton3);
		btnPurge = (Button) findViewById(R.id.btnButton4);
		btnConfigMode = (Button) findViewById(R.id.btnButton5);
		lblHeading = (TextView) findViewById(R.id.lbl5ButtonHeading);
		ThisLL = (LinearLayout) findViewById(R.id.ll5ButtonLayout);

		btnAntennaOffsets.setText("Antenna Offsets");
		btnProductControl.setText("Product Control");
		btnSectionControl.setText("Section Control");
		// Labels read shared static state when the screen is created, so they show values set on
		// earlier visits or by other code.
		btnPurge.setText("Purge: " + Settings.YesNoStringFromSetting(Settings.PurgeState));
		btnConfigMode.setText("Config Mode: " + Settings.YesNoStringFromSetting(SectionControlHelper.SprayerConfigMode));
		lblHeading.setText("Sprayer Config");

		//handle product control button
		if (ProductControlHelper.ProductControlEnabled) {
			btnProductControl.setVisibility(View.VISIBLE);
		}
		else {
			// INVISIBLE hides the button but keeps its slot in the layout, so the buttons below it
			// do not move up.
			btnProductControl.setVisibility(View.INVISIBLE);
		}

		//section, purge and config mode
		if (SectionControlHelper.SectionControlEnabled && Globals.WorkMode == 3) {
			// Section, purge and config mode are shown only when section control is enabled and
			// WorkMode equals 3; any other combination hides all three.
			btnSectionControl.setVisibility(View.VISIBLE);
			btnPurge.setVisibility(View.VISIBLE);
			btnConfigMode.setVisibility(View.VISIBLE);
		}
		else {
			btnSectionControl.setVisibility(View.INVISIBLE);
			btnPurge.setVisibility(View.INVISIBLE);
			btnConfigMode.setVisibility(View.INVISIBLE);
		}


		/*Main Buttons*/
		btnAntennaOffsets.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				ScreenIntent.ShowAntennaOffsetSetupScreen(SprayerConfigActivity.this);
			}
		});

		btnProductControl.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				ScreenIntent.ShowSprayerConfigProductControlScreen(SprayerConfigActivity.this);
			}
		});

		btnSectionControl.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				ScreenIntent.ShowSprayerSectionControlConfigScreen(SprayerConfigActivity.this);
			}
		});

		//purge button
		btnPurge.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view){

				//do this if enabled is pressed
				Runnable EnableCode = new Runnable() {
					@Override
					public void run() {
						// Enabling queues command byte 5 with value 0, then sets the flag and
						// relabels the button from that flag.
						BluetoothUtils.AddMessageToQue(BTCommandMessage.Compress((byte)5, 0));
						Settings.PurgeState = true;
						btnPurge.setText("Purge: " + Settings.YesNoStringFromSetting(Settings.PurgeState));
					}
				};

				//do this if disabled is pressed
				Runnable DisableCode = new Runnable() {
					@Override
					public void run() {
						// Disabling uses command byte 6, mirroring the enable path.
						BluetoothUtils.AddMessageToQue(BTCommandMessage.Compress((byte)6, 0));
						Settings.PurgeState = false;
						btnPurge.setText("Purge: " + Settings.YesNoStringFromSetting(Settings.PurgeState));
					}
				};


				// The dialog receives both runnables; the flag and the module change only through
				// one of them.
				msgHelper.ShowEnableDisableCancelDialog(SprayerConfigActivity.this,
						"Purge prevents the BlackBox from turning off the sprayer in already worked areas.",
						EnableCode,
						DisableCode);
			}
		});

		//sprayer config mode button
		btnConfigMode.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view){

				//do this if enabled is pressed
				Runnable EnableCode = new Runnable() {
					@Override
					public void run() {
						// A stop point is forced only on the off-to-on transition, so pressing
						// Enable while already on adds no extra stop point. The byte 91 message
						// with value 1 is still sent either way.
						if(!SectionControlHelper.SprayerConfigMode) {
							Job.ForceAddStopPoint();
							SectionControlHelper.SprayerConfigMode = true;
						}
						btnConfigMode.setText("Config Mode: " + Settings.YesNoStringFromSetting(SectionControlHelper.SprayerConfigMode));

						//update module
						BluetoothUtils.AddMessageToQue(BTCommandMessage.Compress((byte)91, 1));
					}
				};

				//do this if disabled is pressed
				Runnable DisableCode = new Runnable() {
					@Override
					public void run() {
						// Disabling always sends byte 91 with value 0 and clears the flag, without
						// adding a stop point.
						BluetoothUtils.AddMessageToQue(BTCommandMessage.Compress((byte)91, 0));
						SectionControlHelper.SprayerConfigMode = false;
						btnConfigMode.setText("Config Mode: " + Settings.YesNoStringFromSetting(SectionControlHelper.SprayerConfigMode));
					}
				};


				msgHelper.ShowEnableDisableCancelDialog(SprayerConfigActivity.this,
						"Config mode disables the recording of green trace to allow the user to calibrate the On and Off delays.",
						EnableCode,
						DisableCode);
			}
		});

		// Queues the current profile name with argument 2 through BTProfileName.Compress.
		Runnable ExitCode = new Runnable() {
			@Override
			public void run() {
				BluetoothUtils.AddMessageToQue(BTProfileName.Compress(Settings.CurrentProfileName, 2));
			}
		};

		Runnable HomeCode = new Runnable() {
			@Override
			public void run() {
				ScreenIntent.ShowSprayerDiagnosticScreen(SprayerConfigActivity.this);
			}
		};


		// ExitCode and HomeCode are handed to the drawing helper, which attaches them to the
		// buttons it draws at the bottom of ThisLL.
		Drawing.DrawPreviousAndDiagnosticButtons(ThisLL, this, ExitCode, HomeCode);


	}
}
