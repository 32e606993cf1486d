/*
 * Lets the user set planter options: automatic control on or off, the delay-on and delay-off
 * times, and two antenna offsets, and opens a separate overlap screen. The delays are held in
 * seconds in local fields while the screen is open and are written back, in milliseconds, only by
 * the exit runnable. The automatic flag and the antenna offsets are written to their shared static
 * fields as soon as they are chosen. Numeric edits go through NumericalEntryWithRunnableActivity:
 * a callback is placed in its static CodeToRunOnFinish slot before that screen starts. The exit
 * runnable then queues the settings, a control command and the profile name for Bluetooth.
 */
package com.melnetor.blackboxstealth.Activities.SetupScreens.PlanterConfig;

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
import com.melnetor.blackboxstealth.Control.HeadlandControlHelper;
import com.melnetor.blackboxstealth.ProfileBuilder.NumericalEntryWithRunnableActivity;
import com.melnetor.blackboxstealth.ProfileBuilder.RunnableWithDouble;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.bluetoothprotocol.BluetoothUtils;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTCommandMessage;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTProfileName;
import com.melnetor.blackboxstealth.graphics.Drawing;
import com.melnetor.blackboxstealth.utils.ScreenIntent;
import com.melnetor.blackboxstealth.utils.Settings;
import com.melnetor.blackboxstealth.utils.Translation;

public class PlanterConfigActivity extends FullScreenActivity {

    Button btnAutoPlanterOnOff = null;
	Button btnOverlap = null;
	Button btnDelayOn = null;
	Button btnDelayOff = null;
	Button btnAntennaA = null;
	Button btnAntennaB = null;
	TextView lblHeading = null;
	LinearLayout ThisLL = null;
	/**
	 * These hold the delays in seconds for this screen only; HeadlandControlHelper keeps its
	 * millisecond values until the exit runnable calls SetDelays.
	 */
	private double DelayOnInSTemp = 0;
	private double DelayOffInSTemp = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_planter_config);
		
		btnAutoPlanterOnOff = (Button) findViewById(R.id.btnAutoPlanterOnOff);
		btnOverlap = (Button)findViewById(R.id.btnPlanterOverlap);
		btnDelayOn = (Button)findViewById(R.id.btnDelayOn);
		btnDelayOff = (Button)findViewById(R.id.btnDelayOff);
		btnAntennaA = (Button)findViewById(R.id.btnAntennaA);
		btnAntennaB = (Button)findViewById(R.id.btnAntennaB);
		lblHeading = (TextView)findViewById(R.id.lblPlanterConfigHeading);
		ThisLL = (LinearLayout)findViewById(R.id.llPlanterConfig);
		
		// Both delays are read from the first section only, so Sections must hold at least one
		// entry or get(0) throws. The millisecond value is cast to double before dividing, so 1500
		// ms becomes 1.5 s rather than 1.
		DelayOnInSTemp = (double)HeadlandControlHelper.Sections.get(0).DelayOnInMs/1000;
		DelayOffInSTemp = (double)HeadlandControlHelper.Sections.get(0).DelayOffInMs/1000;
		
		
		//Set button text
		btnAutoPlanterOnOff.setText("Automatic Control: "+Settings.OnOffStringFromSetting(HeadlandControlHelper.AutomaticControlEnabled));
		btnOverlap.setText("Overlap Setup");
		btnDelayOn.setText("Delay On: " + String.valueOf(DelayOnInSTemp)+"s");
		btnDelayOff.setText("Delay Off: " + String.valueOf(DelayOffInSTemp)+"s");
		// Antenna offsets are shown through Settings.GetDistanceValue with 2 as its second
		// argument, followed by the unit string from settings, so the label follows the current
		// measurement units.
		btnAntennaA.setText("Antenna A: " + Settings.GetDistanceValue(Settings.AntennaOffsetFrontBack, 2) + Settings.GetDistanceUnitsFromSettings());
		btnAntennaB.setText("Antenna B: " + Settings.GetDistanceValue(Settings.AntennaOffsetLeftRight,2) + Settings.GetDistanceUnitsFromSettings());
		
		
		lblHeading.setText("Planter Config");
		
		
		//Enable automatic button
		btnAutoPlanterOnOff.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				// A new dialog is built on every click. Its enable and disable buttons set
				// HeadlandControlHelper.AutomaticControlEnabled at once and refresh the label,
				// while the matching Bluetooth command is queued only by the exit runnable.
				final Dialog thisDialog = new Dialog(PlanterConfigActivity.this);
				final Button btnDialogEnable, btnDialogDisable, btnDialogCancel;
				final TextView lblYesNoHeading;
				
				thisDialog.setContentView(R.layout.activity_enable_disable_dialog);
				thisDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				
				
				btnDialogEnable = (Button)thisDialog.findViewById(R.id.btnEnable);
				btnDialogDisable = (Button)thisDialog.findViewById(R.id.btnDisable);
				btnDialogCancel = (Button)thisDialog.findViewById(R.id.btnEnableDisableCancel);
				lblYesNoHeading = (TextView)thisDialog.findViewById(R.id.lblEnableDisableMsg);
				
				//Set text on buttons/labels
				btnDialogEnable.setText(Translation.GetPhrase(52));
				btnDialogDisable.setText(Translation.GetPhrase(53));
				
				btnDialogCancel.setText(Translation.GetPhrase(21));
				
				btnDialogEnable.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						HeadlandControlHelper.AutomaticControlEnabled = true;
						
						//Update the button on this activity
						btnAutoPlanterOnOff.setText("Automatic Control: "+Settings.OnOffStringFromSetting(HeadlandControlHelper.AutomaticControlEnabled));
						
						thisDialog.dismiss();
					}
					
				});
				
				//Disable button click
				btnDialogDisable.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						HeadlandControlHelper.AutomaticControlEnabled = false;
						
						//Update the button on this activity
				        btnAutoPlanterOnOff.setText("Automatic Control: "+Settings.OnOffStringFromSetting(HeadlandControlHelper.AutomaticControlEnabled));
						
						thisDialog.dismiss();
					}
				});
				
				//Cancel button click
				btnDialogCancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						thisDialog.dismiss();
					}
				});
				
				lblYesNoHeading.setText("Automatic Control");						
				
				//Run dialog in immersive mode
				thisDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, 
		                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
				
				// The window is made non-focusable before show, and the activity's system UI
				// visibility is copied onto the dialog's decor view. Only after that is the flag
				// cleared and focus allowed again. This keeps the full-screen activity's hidden
				// system bars from coming back when the dialog appears.
				thisDialog.show();
				
				// Match the activity's system UI visibility.
				thisDialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
				thisDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			}
		});
		
		
		btnOverlap.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				//Show overlap menu
				ScreenIntent.ShowPlanterConfigOverlapScreen(PlanterConfigActivity.this);
			}
		});
		
		btnDelayOn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// CodeToRunOnFinish is one static slot shared by all four numeric buttons, so each
				// click overwrites it just before the entry screen starts. This callback takes
				// ThisDouble as the entered value and updates only the seconds field and the
				// label.
				NumericalEntryWithRunnableActivity.CodeToRunOnFinish = new RunnableWithDouble(){
					public void run(){
						DelayOnInSTemp = ThisDouble;
						btnDelayOn.setText("Delay On: " + String.valueOf(DelayOnInSTemp)+"s");  
					}
				};
					
				Intent thisInt = new Intent(PlanterConfigActivity.this,NumericalEntryWithRunnableActivity.class);
				thisInt.putExtra("NumericHeading","Delay On");
				// Bounds are passed as extras: 0 to 20 seconds, decimals allowed, negatives not.
				thisInt.putExtra("MinValue", 0.0);
				thisInt.putExtra("MaxValue", 20.0);
				thisInt.putExtra("AllowDecimal", true);
				thisInt.putExtra("AllowNegative", false);
				startActivity(thisInt);
			}
		});
		
		btnDelayOff.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				NumericalEntryWithRunnableActivity.CodeToRunOnFinish = new RunnableWithDouble(){
					public void run(){
						DelayOffInSTemp = ThisDouble;
						btnDelayOff.setText("Delay Off: " + String.valueOf(DelayOffInSTemp)+"s");  
					}
				};
					
				Intent thisInt = new Intent(PlanterConfigActivity.this,NumericalEntryWithRunnableActivity.class);
				thisInt.putExtra("NumericHeading","Delay Off");
				thisInt.putExtra("MinValue", 0.0);
				thisInt.putExtra("MaxValue", 20.0);
				thisInt.putExtra("AllowDecimal", true);
				thisInt.putExtra("AllowNegative", false);
				startActivity(thisInt);
			}
		});
		
		btnAntennaA.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				NumericalEntryWithRunnableActivity.CodeToRunOnFinish = new RunnableWithDouble(){
					public void run(){
						// Unlike the delays, the antenna offset goes into Settings at once, after
						// GetMeasureMentSetValue converts the entered number. The label then reads
						// it back through GetDistanceValue, so it shows the stored value.
						Settings.AntennaOffsetFrontBack = Settings.GetMeasureMentSetValue(ThisDouble);
						btnAntennaA.setText("Antenna A: " + Settings.GetDistanceValue(Settings.AntennaOffsetFrontBack, 2) + Settings.GetDistanceUnitsFromSettings());
					}
				};
					
				Intent thisInt = new Intent(PlanterConfigActivity.this,NumericalEntryWithRunnableActivity.class);
				thisInt.putExtra("NumericHeading","Antenna A Offset");
				// The offsets take -2000 to 2000 and, unlike the delays, may be negative.
				thisInt.putExtra("MinValue", -2000.0);
				thisInt.putExtra("MaxValue", 2000.0);
				thisInt.putExtra("AllowDecimal", true);
				thisInt.putExtra("AllowNegative", true);
				startActivity(thisInt);
			}
		});
		
		btnAntennaB.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				NumericalEntryWithRunnableActivity.CodeToRunOnFinish = new RunnableWithDouble(){
					public void run(){
						Settings.AntennaOffsetLeftRight = Settings.GetMeasureMentSetValue(ThisDouble);
						btnAntennaB.setText("Antenna B: " + Settings.GetDistanceValue(Settings.AntennaOffsetLeftRight, 2) + Settings.GetDistanceUnitsFromSettings());
					}
				};
					
				Intent thisInt = new Intent(PlanterConfigActivity.this,NumericalEntryWithRunnableActivity.class);
				thisInt.putExtra("NumericHeading","Antenna B Offset");
				thisInt.putExtra("MinValue", -2000.0);
				thisInt.putExtra("MaxValue", 2000.0);
				thisInt.putExtra("AllowDecimal", true);
				thisInt.putExtra("AllowNegative", true);
				startActivity(thisInt);
			}
		});
		
		//Code to run on exit
    	Runnable Exitcode = new Runnable(){
			// The seconds are turned back into whole milliseconds by a truncating cast: 2.5 s
			// gives 2500 ms and 0.0007 s gives 0. SetDelays runs first, so the new delays are in
			// place before any of the Bluetooth sends below.
			public void run(){
				//Set delays
				HeadlandControlHelper.SetDelays((int)(DelayOnInSTemp * 1000), (int)(DelayOffInSTemp * 1000));
				
				//Save the values
				BluetoothUtils.SendSettings();
				//Add the headland control stuff
				HeadlandControlHelper.SendSettingsToBT();
				// One of two command bytes is queued, depending on the automatic flag as it stands
				// at exit. Toggling it several times in the dialog therefore sends only the final
				// state.
				if (HeadlandControlHelper.AutomaticControlEnabled) {
					BluetoothUtils.AddMessageToQue(BTCommandMessage.Compress((byte) 49,0));
				}else{
					BluetoothUtils.AddMessageToQue(BTCommandMessage.Compress((byte) 50,0));
				}
				// The profile name is queued last, after the settings and the control command.
				BluetoothUtils.AddMessageToQue(BTProfileName.Compress(Settings.CurrentProfileName,1));
			}
		};
		
		// Exitcode is not called anywhere in this activity. It is handed, with the layout, to
		// Drawing.DrawPreviousButton, so the writes and sends above happen only if that helper
		// runs it.
		Drawing.DrawPreviousButton(ThisLL, this, Exitcode);
	}
}
