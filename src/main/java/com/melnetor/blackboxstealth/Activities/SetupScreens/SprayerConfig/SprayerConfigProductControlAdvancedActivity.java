/*
 * Lets the user edit four valve-control parameters: deadband, valve open time, break point and
 * feedback time. The values are first read from the first entry of
 * ProductControlHelper.ValveControls. Each button stores a callback in the static
 * NumericalEntryWithRunnableActivity.CodeToRunOnFinish, then starts that entry screen with its
 * limits passed as extras; the callback writes the entered value into this activity's fields and
 * relabels the button. Edits stay local until the previous button's exit runnable copies all four
 * values into every valve control, so the list must hold at least one entry when this screen
 * opens.
 */
package com.melnetor.blackboxstealth.Activities.SetupScreens.SprayerConfig;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetor.blackboxstealth.Activities.FullScreenActivity;
import com.melnetor.blackboxstealth.Control.ProductControlHelper;
import com.melnetor.blackboxstealth.ProfileBuilder.NumericalEntryWithRunnableActivity;
import com.melnetor.blackboxstealth.ProfileBuilder.RunnableWithDouble;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.graphics.Drawing;

/*Screen for the user to calibrate the sprayer product control parameters*/
public class SprayerConfigProductControlAdvancedActivity extends FullScreenActivity {

	Button btnDeadband = null;
	Button btnTimeCloseToOpen = null;
	Button btnBreakpoint = null;
	Button btnFeedbackTime = null;
	TextView lblHeading = null;
	LinearLayout ThisLL = null;

	/**
	 * Percents are held as whole numbers and times as milliseconds in shorts; labels divide the
	 * times by 1000 to show seconds.
	 */
	short DeadBandPercent = 0;
	short TimeCloseToOpen = 0;
	short BreakpointPercent = 0;
	short FeedbackTime = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_4_buttons);

		//find the buttons and labels
		btnDeadband = (Button) findViewById(R.id.btnButton1);
		btnTimeCloseToOpen = (Button) findViewById(R.id.btnButton2);
		btnBreakpoint = (Button) findViewById(R.id.btnButton3);
		btnFeedbackTime = (Button) findViewById(R.id.btnButton4);
		lblHeading = (TextView) findViewById(R.id.lbl4ButtonHeading);
		ThisLL = (LinearLayout) findViewById(R.id.ll4ButtonLayout);


		//load the current values from the first valve control
		DeadBandPercent = ProductControlHelper.ValveControls.get(0).DeadbandPercent;
		TimeCloseToOpen = ProductControlHelper.ValveControls.get(0).TimeCloseToOpen;
		BreakpointPercent = ProductControlHelper.ValveControls.get(0).BreakPointPercent;
		FeedbackTime = ProductControlHelper.ValveControls.get(0).FeedbackTimeMs;

		btnDeadband.setText("Deadband: " + String.valueOf(DeadBandPercent) + "%");
		// For example, a stored 1500 ms is shown as "Valve Open Time: 1.5s".
		btnTimeCloseToOpen.setText("Valve Open Time: " + String.valueOf((double)TimeCloseToOpen/1000) + "s");
		btnBreakpoint.setText("Break Point: " + String.valueOf(BreakpointPercent) + "%");
		btnFeedbackTime.setText("Feedback Time: " + String.valueOf((double)FeedbackTime/1000) + "s");
		lblHeading.setText("Product Control Advanced Config");


		//deadband
		btnDeadband.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// CodeToRunOnFinish is a single static slot, so it must be set before
				// startActivity, and the most recently pressed button's callback is the one the
				// entry screen runs.
				NumericalEntryWithRunnableActivity.CodeToRunOnFinish = new RunnableWithDouble() {
					@Override
					public void run() {
						// ThisDouble holds the entered number; the int cast truncates, so 7.0
						// becomes 7, and the entry screen is told to allow no decimals.
						DeadBandPercent = (short)(int)ThisDouble;
						btnDeadband.setText("Deadband: " + String.valueOf(DeadBandPercent) + "%");

					}
				};

				Intent thisInt = new Intent(SprayerConfigProductControlAdvancedActivity.this, NumericalEntryWithRunnableActivity.class);
				thisInt.putExtra("NumericHeading", "Deadband");
				thisInt.putExtra("MinValue", (double)1);
				thisInt.putExtra("MaxValue", (double)10);
				thisInt.putExtra("AllowDecimal", false);
				thisInt.putExtra("AllowNegative", false);
				startActivity(thisInt);

			}
		});


		//valve open time
		btnTimeCloseToOpen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				NumericalEntryWithRunnableActivity.CodeToRunOnFinish = new RunnableWithDouble() {
					@Override
					public void run() {
						// Seconds become milliseconds, e.g. 2.5 s gives 2500. The cast truncates,
						// so 0.1234 s gives 123, and the 20 s maximum gives 20000, which fits in a
						// short.
						TimeCloseToOpen = (short)(ThisDouble * 1000);
						btnTimeCloseToOpen.setText("Valve Open Time: " + String.valueOf((double)TimeCloseToOpen/1000) + "s");
					}
				};

				Intent thisInt = new Intent(SprayerConfigProductControlAdvancedActivity.this, NumericalEntryWithRunnableActivity.class);
				thisInt.putExtra("NumericHeading", "Valve Open Time");
				// Limits are given in seconds (0.1 to 20), not in the milliseconds that are
				// stored.
				thisInt.putExtra("MinValue", (double)0.1);
				thisInt.putExtra("MaxValue", (double)20);
				thisInt.putExtra("AllowDecimal", true);
				thisInt.putExtra("AllowNegative", false);
				startActivity(thisInt);

			}
		});


		//Breakpoint
		btnBreakpoint.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){

				NumericalEntryWithRunnableActivity.CodeToRunOnFinish = new RunnableWithDouble() {
					@Override
					public void run() {
						BreakpointPercent = (short)(int)ThisDouble;
						btnBreakpoint.setText("Break Point: " + String.valueOf(BreakpointPercent) + "%");

					}
				};

				Intent thisInt = new Intent(SprayerConfigProductControlAdvancedActivity.this, NumericalEntryWithRunnableActivity.class);
				thisInt.putExtra("NumericHeading", "Break Point");
				// Break point is limited to whole percents from 50 to 100.
				thisInt.putExtra("MinValue", (double)50);
				thisInt.putExtra("MaxValue", (double)100);
				thisInt.putExtra("AllowDecimal", false);
				thisInt.putExtra("AllowNegative", false);
				startActivity(thisInt);


			}
		});


		//FeedbackTime
		btnFeedbackTime.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){

				NumericalEntryWithRunnableActivity.CodeToRunOnFinish = new RunnableWithDouble() {
					@Override
					public void run() {
						// The 0 to 2 s range becomes 0 to 2000 ms; for example, 0.75 s is stored
						// as 750.
						FeedbackTime = (short)(ThisDouble * 1000);
						btnFeedbackTime.setText("Feedback Time: " + String.valueOf((double)FeedbackTime/1000) + "s");

					}
				};

				Intent thisInt = new Intent(SprayerConfigProductControlAdvancedActivity.this, NumericalEntryWithRunnableActivity.class);
				thisInt.putExtra("NumericHeading", "Feedback Time");
				thisInt.putExtra("MinValue", (double)0);
				thisInt.putExtra("MaxValue", (double)2);
				thisInt.putExtra("AllowDecimal", true);
				thisInt.putExtra("AllowNegative", false);
				startActivity(thisInt);


			}
		});

		// This is the only place the valve controls are written. Fields never edited keep the
		// first entry's values, so running it also copies the first valve's settings onto every
		// other valve.
		Runnable ExitCode = new Runnable() {
			@Override
			public void run() {
				//apply the values to every valve control
				for (int i = 0; i < ProductControlHelper.ValveControls.size(); i++) {
					ProductControlHelper.ValveControls.get(i).DeadbandPercent = DeadBandPercent;
					ProductControlHelper.ValveControls.get(i).TimeCloseToOpen = TimeCloseToOpen;
					ProductControlHelper.ValveControls.get(i).BreakPointPercent = BreakpointPercent;
					ProductControlHelper.ValveControls.get(i).FeedbackTimeMs = FeedbackTime;
				}
			}
		};

		// ExitCode is attached to the previous button the drawing helper adds to ThisLL.
		Drawing.DrawPreviousButton(ThisLL, this, ExitCode);

	}
}
