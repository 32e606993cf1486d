/*
 * Shows a four-button position setup screen whose labels mirror the static Settings fields for GPS
 * source, GPS model or baud rate, and display smoothing. Three buttons fill the shared
 * SelectionListActivity.lstItems and start the list with their own request code (1 to 4 across the
 * screen). onActivityResult then writes the chosen row index back into Settings and refreshes the
 * affected label. The second button's list and label depend on GPSSource, so a change of mode
 * relabels both buttons through SetGPSModeText and SetGPSTypeText. The tilt button only opens
 * another screen.
 */
package com.melnetor.blackboxstealth.Activities.SetupScreens.StealthSetup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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

public class PositionSetupActivity extends FullScreenActivity {

	Button btnGPSMode = null;
	Button btnGPSType = null;
	Button btnTilt = null;
	Button btnSmoothing = null;
	TextView lblHeading = null;
	LinearLayout ThisLL = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_4_buttons);
		// Init
		btnGPSMode = (Button) findViewById(R.id.btnButton1);
		btnGPSType = (Button) findViewById(R.id.btnButton2);
		btnTilt = (Button) findViewById(R.id.btnButton3);
		btnSmoothing = (Button) findViewById(R.id.btnButton4);
		lblHeading = (TextView) findViewById(R.id.lbl4ButtonHeading);
		ThisLL = (LinearLayout) findViewById(R.id.ll4ButtonLayout);

		SetGPSModeText();

		SetGPSTypeText();

		btnTilt.setText("Tilt Setup");

		btnSmoothing.setText("Display Smoothing: " + Settings.GetDisplaySmoothingText());

		lblHeading.setText("Position Setup");

		btnGPSMode.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Cleared first because lstItems is static and shared with every other list
				// screen.
				SelectionListActivity.lstItems.clear();
				// Add to list items
				SelectionListActivity.lstItems.add("Internal");
				SelectionListActivity.lstItems.add("External");
				SelectionListActivity.lstItems.add("Demo");

				// Show list activity
				Intent thisInt = new Intent(PositionSetupActivity.this, SelectionListActivity.class);
				thisInt.putExtra("ListHeading", "GPS Mode");
				// Passing the current source opens the list at the row already in use.
				thisInt.putExtra("ListPosition", Settings.GPSSource);
				startActivityForResult(thisInt, 1); // OnActivityResult gets
				// activated when activity
				// returns
			}
		});

		btnGPSType.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				SelectionListActivity.lstItems.clear();
				// Add to list items based on selected mode
				if (Settings.GPSSource == 0) {
					// Add to list items
					SelectionListActivity.lstItems.add("R1");
					SelectionListActivity.lstItems.add("R2 North");
					SelectionListActivity.lstItems.add("R2 South");
					// Show list activity
					Intent thisInt = new Intent(PositionSetupActivity.this, SelectionListActivity.class);
					thisInt.putExtra("ListHeading", "GPS Type");
					thisInt.putExtra("ListPosition", Settings.GPSModel);
					startActivityForResult(thisInt, 2); // OnActivityResult gets
					// activated when
					// activity returns
				} else if (Settings.GPSSource == 1) {
					// Add to list items
					SelectionListActivity.lstItems.add("2400");
					SelectionListActivity.lstItems.add("4800");
					SelectionListActivity.lstItems.add("9600");
					SelectionListActivity.lstItems.add("19200");
					SelectionListActivity.lstItems.add("38400");
					SelectionListActivity.lstItems.add("57600");
					SelectionListActivity.lstItems.add("115200");
					// Show list activity
					Intent thisInt = new Intent(PositionSetupActivity.this, SelectionListActivity.class);
					thisInt.putExtra("ListHeading", "GPS Baud");
					// Opens at row 0 rather than at the current GPSBaud.
					thisInt.putExtra("ListPosition", 0);
					startActivityForResult(thisInt, 3); // OnActivityResult gets
					// activated when
					// activity returns
				}
			}
		});

		btnTilt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ScreenIntent.ShowTiltSetupScreen(PositionSetupActivity.this);
			}
		});

		btnSmoothing.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				SelectionListActivity.lstItems.clear();
				// Add to list items
				SelectionListActivity.lstItems.add(Translation.GetPhrase(190));
				SelectionListActivity.lstItems.add(Translation.GetPhrase(191));
				SelectionListActivity.lstItems.add(Translation.GetPhrase(192));
				SelectionListActivity.lstItems.add(Translation.GetPhrase(193));
				// Show list activity
				Intent thisInt = new Intent(PositionSetupActivity.this, SelectionListActivity.class);
				thisInt.putExtra("ListHeading", "Display Smoothing");
				// The cast makes the extra an int, matching the other ListPosition values put
				// here.
				thisInt.putExtra("ListPosition", (int) Settings.SmoothMode);
				startActivityForResult(thisInt, 4); // OnActivityResult gets
				// activated when activity
				// returns
			}
		});

		Drawing.DrawHomeAndPreviousButtons(ThisLL, this);
	}

	@Override
	public void onResume() {
		super.onResume();
		Settings.CheckHomePressedAndFinish(this);
	}

	/**
	 * Any GPSSource other than 0 or 1 is labelled Demo.
	 */
	private void SetGPSModeText() {
		if (Settings.GPSSource == 0) {
			btnGPSMode.setText("GPS Mode: Internal");
		} else if (Settings.GPSSource == 1) {
			btnGPSMode.setText("GPS Mode: External");
		} else {
			btnGPSMode.setText("GPS Mode: Demo");
		}
	}

	/**
	 * For source 0, a GPSModel outside 0 to 2 leaves the label as it was; source 1 shows the
	 * stored GPSBaud number instead of a model.
	 */
	private void SetGPSTypeText() {
		if (Settings.GPSSource == 0) {
			if (Settings.GPSModel == 0) {
				btnGPSType.setText("GPS Type: R1");
			} else if (Settings.GPSModel == 1) {
				btnGPSType.setText("GPS Type: R2 North");
			} else if (Settings.GPSModel == 2) {
				btnGPSType.setText("GPS Type: R2 South");
			}
		} else if (Settings.GPSSource == 1) {
			btnGPSType.setText("GPS Baud: " + String.valueOf(Settings.GPSBaud));
		} else {
			btnGPSType.setText("GPS Type: Demo");
		}
	}

	// For return from list activity
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Which list was selected?
		if (requestCode == 1 && resultCode == RESULT_OK) {
			int result = data.getIntExtra("ListResult", -1);

			// Both labels are refreshed because the meaning of the second button follows the
			// source.
			Settings.GPSSource = (short) result;
			SetGPSModeText();
			SetGPSTypeText();
		}
		if (requestCode == 2 && resultCode == RESULT_OK) {
			int result = data.getIntExtra("ListResult", -1);

			Settings.GPSModel = (short) result;
			SetGPSTypeText();
		}
		if (requestCode == 3 && resultCode == RESULT_OK) {
			int result = data.getIntExtra("ListResult", -1);

			// Convert list index to baud rate
			switch (result) {
			case 0:
				Settings.GPSBaud = 2400;
				break;
			case 1:
				Settings.GPSBaud = 4800;
				break;
			case 2:
				Settings.GPSBaud = 9600;
				break;
			case 3:
				Settings.GPSBaud = 19200;
				break;
			case 4:
				Settings.GPSBaud = 38400;
				break;
			case 5:
				Settings.GPSBaud = 57600;
				break;
			case 6:
				Settings.GPSBaud = 115200;
				break;
			}
			SetGPSTypeText();
		}
		if (requestCode == 4 && resultCode == RESULT_OK) {
			int result = data.getIntExtra("ListResult", -1);

			// The label text is re-read from Settings.GetDisplaySmoothingText, so it follows the
			// stored value and not the list row's wording.
			Settings.SmoothMode = (short) result;
			btnSmoothing.setText("Display Smoothing: " + Settings.GetDisplaySmoothingText());
		}
	}
}
