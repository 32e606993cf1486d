/*
 * Shows a sprayer diagnostics menu on the four-button layout, using only the first two buttons and
 * hiding the third and fourth. When nozzle control is off, the second button is hidden and its
 * field is pointed at the first button. The first button then ends up labelled Test Sections and
 * opens the section test screen instead of nozzle configuration.
 */
package com.melnetor.blackboxstealth.Activities.SetupScreens.SprayerConfig;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetor.blackboxstealth.Activities.FullScreenActivity;
import com.melnetor.blackboxstealth.Control.NozzleControlHelper;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.graphics.Drawing;
import com.melnetor.blackboxstealth.utils.ScreenIntent;
import com.melnetor.blackboxstealth.utils.Settings;

/*allows user to test sprayer section behaviour and set up nozzle parameters*/
public class SprayerDiagnosticActivity extends FullScreenActivity {

	Button btnConfigureNozzles = null;
	Button btnTestSections = null;
	TextView lblHeading = null;
	LinearLayout ThisLL = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_4_buttons);

		//find the buttons and labels
		btnConfigureNozzles = (Button) findViewById(R.id.btnButton1);
		btnTestSections = (Button) findViewById(R.id.btnButton2);
		Button btn3 = (Button) findViewById(R.id.btnButton3);
		Button btn4 = (Button) findViewById(R.id.btnButton4);

		btn3.setVisibility(View.INVISIBLE);
		btn4.setVisibility(View.INVISIBLE);

		if (!NozzleControlHelper.NozzleControlEnabled) {
			btnTestSections.setVisibility(View.INVISIBLE);
			// After this aliasing, the later setText and setOnClickListener calls on
			// btnTestSections replace those just made on btnConfigureNozzles, because both fields
			// name the same button.
			btnTestSections = btnConfigureNozzles;
		}

		lblHeading = (TextView) findViewById(R.id.lbl4ButtonHeading);
		ThisLL = (LinearLayout) findViewById(R.id.ll4ButtonLayout);

		btnConfigureNozzles.setText("Configure Nozzles");
		btnTestSections.setText("Test Sections");
		lblHeading.setText("Sprayer Diagnostics");


		/*Main Buttons*/
		btnConfigureNozzles.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				ScreenIntent.ShowSprayerNozzleConfigurationScreen(SprayerDiagnosticActivity.this);
			}
		});

		btnTestSections.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				ScreenIntent.ShowSprayerSectionTestScreen(SprayerDiagnosticActivity.this);
			}
		});

		Drawing.DrawHomeAndPreviousButtons(ThisLL, this);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Each time this screen returns to the foreground, it is passed to
		// Settings.CheckHomePressedAndFinish.
		Settings.CheckHomePressedAndFinish(this);
	}
}
