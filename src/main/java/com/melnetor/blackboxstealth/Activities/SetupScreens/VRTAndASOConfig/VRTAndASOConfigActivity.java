/*
 * A two-button menu leads to the antenna offset setup and, when section control is enabled, to the
 * autoshutoff config screen. Leaving through the previous button queues a compressed profile-name
 * message for Bluetooth using the current profile name and a fixed type of 6.
 */
package com.melnetor.blackboxstealth.Activities.SetupScreens.VRTAndASOConfig;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetor.blackboxstealth.Activities.FullScreenActivity;
import com.melnetor.blackboxstealth.Control.SectionControlHelper;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.bluetoothprotocol.BluetoothUtils;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTProfileName;
import com.melnetor.blackboxstealth.graphics.Drawing;
import com.melnetor.blackboxstealth.utils.ScreenIntent;
import com.melnetor.blackboxstealth.utils.Settings;

public class VRTAndASOConfigActivity extends FullScreenActivity
{
	Button btnAntennaOffsets = null;
	Button btnAutoShutOff = null;
	TextView lblHeading = null;
	LinearLayout ThisLL = null;
	
		@Override
		protected void onCreate(Bundle savedInstanceState)
		{
					super.onCreate(savedInstanceState);
					setContentView(R.layout.activity_2_buttons);
					
					btnAntennaOffsets = (Button) findViewById(R.id.btnButton1);
					btnAutoShutOff = (Button) findViewById(R.id.btnButton2);
					lblHeading = (TextView) findViewById(R.id.lbl2ButtonHeading);
					ThisLL = (LinearLayout) findViewById(R.id.ll2ButtonLayout);
					
					btnAntennaOffsets.setText("Antenna Offsets");
					btnAutoShutOff.setText("AutoShutoff");
					
					lblHeading.setText("VRT and AutoShutoff Config");
					
					btnAntennaOffsets.setOnClickListener(new View.OnClickListener()
					{
						@Override public void onClick(View v)
						{
							ScreenIntent.ShowAntennaOffsetSetupScreen(VRTAndASOConfigActivity.this);
						}
					});
					
					// Visibility is decided only once, in onCreate. A change to
					// SectionControlEnabled while this screen is open does not show or hide the
					// button.
					if (SectionControlHelper.SectionControlEnabled)
					{
						btnAutoShutOff.setVisibility(View.VISIBLE);
					}
					
					else
					{
						// INVISIBLE keeps the button's space in the layout, so the first button
						// does not move. An invisible view gets no touches, so the listener below
						// cannot fire.
						btnAutoShutOff.setVisibility(View.INVISIBLE);
					}
					
					btnAutoShutOff.setOnClickListener(new View.OnClickListener()
					{
						@Override public void onClick(View v)
						{
							ScreenIntent.ShowASOConfigScreen(VRTAndASOConfigActivity.this);
						}
					});
					
					Runnable ExitCode = new Runnable()
					{	public void run()
						{
							// The profile type is fixed at 6 rather than taken from
							// Settings.CurrentProfileType. Unlike the setup hub, the name is
							// queued even when it is empty.
							BluetoothUtils.AddMessageToQue(BTProfileName.Compress(Settings.CurrentProfileName, 6));							
						}
					};

					Drawing.DrawPreviousButton(ThisLL, this, ExitCode);
		}
}
