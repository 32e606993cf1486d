/*
 * Edits the autoshutoff percentage overlap that every section shares. The start value comes from
 * the first section and is shown on the only button. A tap opens a numeric entry screen whose
 * static callback updates the local copy and the label. Only the previous button's exit code
 * copies the value into every section and sends the settings over Bluetooth.
 */
package com.melnetor.blackboxstealth.Activities.SetupScreens.VRTAndASOConfig;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetor.blackboxstealth.Activities.FullScreenActivity;
import com.melnetor.blackboxstealth.Control.SectionControlHelper;
import com.melnetor.blackboxstealth.ProfileBuilder.NumericalEntryWithRunnableActivity;
import com.melnetor.blackboxstealth.ProfileBuilder.RunnableWithDouble;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.graphics.Drawing;

public class ASOConfigActivity extends FullScreenActivity
{
	Button btnPercentageOverlap = null;
	TextView lblHeading = null;
	LinearLayout ThisLL = null;
	
	double PercentageOverlap = 0;
	
		@Override
		protected void onCreate(Bundle savedInstanceState)
		{
					super.onCreate(savedInstanceState);
					setContentView(R.layout.activity_1_button);
					
					btnPercentageOverlap = (Button) findViewById(R.id.btnButton1);
					lblHeading = (TextView) findViewById(R.id.lbl1ButtonHeading);
					ThisLL = (LinearLayout) findViewById(R.id.ll1ButtonLayout);
					
					// Sections must hold at least one entry here or get(0) throws. Only the first
					// section's value is shown, even if others differ.
					PercentageOverlap = SectionControlHelper.Sections.get(0).PercentageOverlap;
					btnPercentageOverlap.setText("Percentage Overlap: " + String.valueOf(PercentageOverlap) + '%');
					
					lblHeading.setText("AutoShutoff Config");
					
					btnPercentageOverlap.setOnClickListener(new View.OnClickListener()
					{
						@Override public void onClick(View v)
						{
							 // The callback sits in a static field, so it must be set before the
							 // entry screen starts. It reads the entered number from ThisDouble.
							 NumericalEntryWithRunnableActivity.CodeToRunOnFinish = new RunnableWithDouble()
							{
								@Override public void run()
								{
									// The new percentage overlap is sent to the BT when leaving this activity
									PercentageOverlap = ThisDouble;
									btnPercentageOverlap.setText("Percentage Overlap: " + String.valueOf(PercentageOverlap) + '%');
								}
							};
							
							Intent thisInt = new Intent(ASOConfigActivity.this, NumericalEntryWithRunnableActivity.class);
							thisInt.putExtra("NumericHeading", "Percentage Overlap");
							// Entry is limited to whole, non-negative numbers from 0 to 200. The
							// value stays a double, so 50 shows as "Percentage Overlap: 50.0%".
							thisInt.putExtra("MinValue", 0.0);
							thisInt.putExtra("MaxValue", 200.0);
							thisInt.putExtra("AllowDecimal", false);
							thisInt.putExtra("AllowNegative", false);

							startActivity(thisInt);
						}
					});
					
					Runnable ExitCode = new Runnable()
					{	public void run()
						{
							// Send the new percentage overlap back to the BT here
							for (int i = 0; i < SectionControlHelper.Sections.size(); i++)
							{
								SectionControlHelper.Sections.get(i).PercentageOverlap = PercentageOverlap;
							}
							
							SectionControlHelper.SendSettingsToBT();
						}
					};

					Drawing.DrawPreviousButton(ThisLL, this, ExitCode);
		}

}
