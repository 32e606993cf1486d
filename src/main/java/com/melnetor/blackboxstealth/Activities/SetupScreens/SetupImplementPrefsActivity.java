/*
 * Screen for editing implement preferences: an overlap percentage, a minimum speed, two valve
 * delays and two on/off options, all read from and written back to static fields on Settings. Each
 * button shows a translated label plus the current value. The four numeric buttons open
 * NumericalEntryActivity with a distinct request code, and onActivityResult uses that code to pick
 * which setting to parse, store and redisplay. The two on/off buttons instead open an in-place
 * enable/disable dialog whose handlers write Settings at once and refresh the button text.
 */
package com.melnetor.blackboxstealth.Activities.SetupScreens;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetor.blackboxstealth.Activities.FullScreenActivity;
import com.melnetor.blackboxstealth.Activities.NumericalEntryActivity;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.graphics.Drawing;
import com.melnetor.blackboxstealth.utils.Settings;
import com.melnetor.blackboxstealth.utils.Translation;

public class SetupImplementPrefsActivity extends FullScreenActivity {
	
	/**
	 * Assigned in InitializeControls and read later by the click listeners and onActivityResult to
	 * redraw their text after a value changes, so they must be bound before any result arrives.
	 */
	Button btnPercentageOverlap = null;
	Button btnBoundaryNoSpray = null;
	Button btnAutoHeadland = null;
	Button btnValveOn = null;
	Button btnValveOff = null;
	Button btnMinInOutSpeed = null;
		
	TextView lblHeader = null;
	
	/**
	 * Root container of this screen; the shared home and previous buttons are added into it by
	 * Drawing.DrawHomeAndPreviousButtons.
	 */
	LinearLayout ThisLL = null;
	
	 /**
	  * The layout must be set before InitializeControls runs, because every findViewById lookup
	  * there needs it.
	  */
	 @Override
	 public void onCreate(Bundle savedInstanceState) {
	   
	 	super.onCreate(savedInstanceState);
	 	setContentView(R.layout.activity_setup_implementprefs);
	 
	 	InitializeControls();
	
	 }
	 
	 /**
	  * Runs on every return to this screen, including after the entry dialogues close, so the home
	  * check is repeated each time the activity comes back to the foreground.
	  */
	 @Override
	 public void onResume() {
		
		super.onResume();
		
		//Update if home hit
		Settings.CheckHomePressedAndFinish(this);
	 }
	 
	 private void InitializeControls() {
		
		// Two lookups share this line; each id belongs to activity_setup_implementprefs.
		btnPercentageOverlap = (Button) findViewById(R.id.btnSetupPercentageOverlap); btnBoundaryNoSpray = (Button) findViewById(R.id.btnSetupBoundaryNoSprayZone);
		btnAutoHeadland = (Button) findViewById(R.id.btnSetupAutoHeadland);
		btnMinInOutSpeed = (Button) findViewById(R.id.btnSetupMinInOutSpeed);
		btnValveOn = (Button) findViewById(R.id.btnSetupValveOnDelay);
		btnValveOff = (Button) findViewById(R.id.btnSetupValveOffDelay);
		
		lblHeader = (TextView) findViewById(R.id.lblSetupImplementPrefsHeading);
		
		ThisLL = (LinearLayout) findViewById(R.id.llSetupImplementPrefs);
		
		
		//FILL CONTROLS WITH TRANSLATED TEXT
		btnPercentageOverlap.setText(Translation.GetPhrase(219) + ": " + (String.valueOf(Settings.AutoShutOffPercent)) + "%");
		// On/off settings get their display word from Settings.OnOffStringFromSetting, while
		// numeric settings use String.valueOf plus a unit suffix, so a float such as 12 shows as
		// "12.0".
		btnBoundaryNoSpray.setText(Translation.GetPhrase(220) + ": " + Settings.OnOffStringFromSetting(Settings.BoundaryNoSprayZone));
		btnAutoHeadland.setText(Translation.GetPhrase(221) + ": " + Settings.OnOffStringFromSetting(Settings.AutoHeadland));
		btnMinInOutSpeed.setText(Translation.GetPhrase(224) + ": " + (String.valueOf(Settings.BoomSectionMinimumApproachSpeed)) + "Kph");
		btnValveOn.setText(Translation.GetPhrase(222) + ": " + (String.valueOf(Settings.BoomSectionValveDelayOn)) + "s");
		btnValveOff.setText(Translation.GetPhrase(223) + ": " + (String.valueOf(Settings.BoomSectionValveDelayOff)) + "s");
		lblHeader.setText(Translation.GetPhrase(215));
		
		//Draw Home and Previous Buttons
		Drawing.DrawHomeAndPreviousButtons(ThisLL, this);
		
		
		//setup button click events
		btnPercentageOverlap.setOnClickListener(new View.OnClickListener() {
		    
			
			@Override
		    public void onClick(View v) {
				
				//Show numerical input dialogue
				Intent thisInt = new Intent(SetupImplementPrefsActivity.this, NumericalEntryActivity.class);
				// The extras set the entry screen's heading and input limits; request code 1
				// routes the returned value to AutoShutOffPercent in onActivityResult.
				thisInt.putExtra("NumericHeading", Translation.GetPhrase(219));
				// Whole, non-negative values from 0 to 1000 are accepted for the percentage.
				thisInt.putExtra("MinValue", 0.0);
				thisInt.putExtra("MaxValue", 1000.0);
				thisInt.putExtra("AllowDecimal", false);
				thisInt.putExtra("AllowNegative", false);
				SetupImplementPrefsActivity.this.startActivityForResult(thisInt, 1);
		    }
		});
		
		//Setup button click events
		btnMinInOutSpeed.setOnClickListener(new View.OnClickListener() {
		    
			
			@Override
		    public void onClick(View v) {
				
				//Show numerical input dialogue
				Intent thisInt = new Intent(SetupImplementPrefsActivity.this, NumericalEntryActivity.class);
				// Request code 2 routes the result to BoomSectionMinimumApproachSpeed; the range
				// is 0 to 25 with no decimals.
				thisInt.putExtra("NumericHeading", Translation.GetPhrase(224));
				thisInt.putExtra("MinValue", 0.0);
				thisInt.putExtra("MaxValue", 25.0);
				thisInt.putExtra("AllowDecimal", false);
				thisInt.putExtra("AllowNegative", false);
				SetupImplementPrefsActivity.this.startActivityForResult(thisInt, 2);
		    }
		});
		
		//Setup button click events
		btnValveOn.setOnClickListener(new View.OnClickListener() {
			
			@Override
		    public void onClick(View v) {
				
				//Show numerical input dialogue
				Intent thisInt = new Intent(SetupImplementPrefsActivity.this, NumericalEntryActivity.class);
				// Valve delays may be fractional and negative within -10 to 10; request code 3
				// routes to BoomSectionValveDelayOn.
				thisInt.putExtra("NumericHeading", Translation.GetPhrase(222));
				thisInt.putExtra("MinValue", -10.0);
				thisInt.putExtra("MaxValue", 10.0);
				thisInt.putExtra("AllowDecimal", true);
				thisInt.putExtra("AllowNegative", true);
				SetupImplementPrefsActivity.this.startActivityForResult(thisInt, 3);
		    }
		});
		
		//Setup button click events
		btnValveOff.setOnClickListener(new View.OnClickListener() {
		    
			
			@Override
		    public void onClick(View v) {
				///Show numerical input dialogue
				Intent thisInt = new Intent(SetupImplementPrefsActivity.this, NumericalEntryActivity.class);
				// Same limits as the valve-on delay, but request code 4 routes to
				// BoomSectionValveDelayOff.
				thisInt.putExtra("NumericHeading", Translation.GetPhrase(223));
				thisInt.putExtra("MinValue", -10.0);
				thisInt.putExtra("MaxValue", 10.0);
				thisInt.putExtra("AllowDecimal", true);
				thisInt.putExtra("AllowNegative", true);
				SetupImplementPrefsActivity.this.startActivityForResult(thisInt, 4);
		    }
		});
		
		//Setup button click events
		btnAutoHeadland.setOnClickListener(new View.OnClickListener() {
		    
			
			@Override
		    public void onClick(View v) {
				///Show enable/disable dialogue 
				final Dialog thisDialog = new Dialog(SetupImplementPrefsActivity.this);
				
		    	// Both on/off buttons reuse the same enable/disable layout and only differ in
		    	// which Settings flag and button they update.
		    	thisDialog.setContentView(R.layout.activity_enable_disable_dialog);
				// A ColorDrawable of 0 is fully transparent, so only the layout's own drawing
				// shows behind the dialog contents.
				thisDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
				
				final Button btnDialogEnable = (Button)thisDialog.findViewById(R.id.btnEnable);
				final Button btnDialogDisable = (Button)thisDialog.findViewById(R.id.btnDisable);
				final Button btnDialogCancel = (Button)thisDialog.findViewById(R.id.btnEnableDisableCancel);
				TextView lblYesNoHeading = (TextView) thisDialog.findViewById(R.id.lblEnableDisableMsg);
				
				btnDialogEnable.setText(Translation.GetPhrase(52));
				btnDialogDisable.setText(Translation.GetPhrase(53));
				btnDialogCancel.setText(Translation.GetPhrase(21));
				
				btnDialogEnable.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The setting is written immediately with no result round trip, and the
						// button is redrawn from the stored value rather than from a literal.
						Settings.AutoHeadland = true;
						btnAutoHeadland.setText(Translation.GetPhrase(221) + ": " + Settings.OnOffStringFromSetting(Settings.AutoHeadland));
						thisDialog.dismiss();
					}
				});
				
				btnDialogDisable.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Settings.AutoHeadland = false;
						btnAutoHeadland.setText(Translation.GetPhrase(221) + ": " + Settings.OnOffStringFromSetting(Settings.AutoHeadland));
						thisDialog.dismiss();
					}
				});
				
				btnDialogCancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Cancel closes the dialog without touching Settings.AutoHeadland.
						thisDialog.dismiss();
					}
				});
				
				//Set heading label
				lblYesNoHeading.setText(Translation.GetPhrase(221));
		
				//Do full screen
				thisDialog.getWindow().setFlags(8, 8);
				thisDialog.show();
				// After show, the dialog's decor view copies the activity's current system UI
				// visibility so it matches the full-screen state; flag 8 is set only around show
				// and cleared right after.
				thisDialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
				thisDialog.getWindow().clearFlags(8);
		    }
		});
		
		//Setup button click events
		btnBoundaryNoSpray.setOnClickListener(new View.OnClickListener() {
		    
			
			@Override
		    public void onClick(View v) {
				///Show enable/disable dialogue 
				final Dialog thisDialog = new Dialog(SetupImplementPrefsActivity.this);
				
				thisDialog.setContentView(R.layout.activity_enable_disable_dialog);
				thisDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
				
				final Button btnDialogEnable = (Button)thisDialog.findViewById(R.id.btnEnable);
				final Button btnDialogDisable = (Button)thisDialog.findViewById(R.id.btnDisable);
				final Button btnDialogCancel = (Button)thisDialog.findViewById(R.id.btnEnableDisableCancel);
				TextView lblYesNoHeading = (TextView) thisDialog.findViewById(R.id.lblEnableDisableMsg);
				
				btnDialogEnable.setText(Translation.GetPhrase(52));
				btnDialogDisable.setText(Translation.GetPhrase(53));
				btnDialogCancel.setText(Translation.GetPhrase(21));
				
				btnDialogEnable.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Same pattern as the headland dialog, applied to
						// Settings.BoundaryNoSprayZone and its button.
						Settings.BoundaryNoSprayZone = true;
						btnBoundaryNoSpray.setText(Translation.GetPhrase(220) + ": " + Settings.OnOffStringFromSetting(Settings.BoundaryNoSprayZone));
						thisDialog.dismiss();
					}
				});
				
				btnDialogDisable.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Settings.BoundaryNoSprayZone = false;
						btnBoundaryNoSpray.setText(Translation.GetPhrase(220) + ": " + Settings.OnOffStringFromSetting(Settings.BoundaryNoSprayZone));
						thisDialog.dismiss();
					}
				});
				
			
				btnDialogCancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Cancel leaves BoundaryNoSprayZone unchanged.
						thisDialog.dismiss();
					}
				});
				
				//Set heading label
				lblYesNoHeading.setText(Translation.GetPhrase(220));
						
				//Do full screen
				thisDialog.getWindow().setFlags(8, 8);
				thisDialog.show();
				// Copies the activity's system UI visibility onto this dialog, in the same order
				// as the headland dialog: set flag 8, show, copy, clear.
				thisDialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
				thisDialog.getWindow().clearFlags(8);
		    }
		});
	 }
	 
	 //Called after the numerical entry dialogue
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode,Intent data) {

		// Each block handles one request code and only RESULT_OK; a cancelled entry leaves the
		// setting and button as they were. The returned intent is expected to carry a
		// NumericResult string.
		if(requestCode==1 && resultCode ==RESULT_OK) //numerical form result
		{
			// An empty string skips the parse, keeping the old value, but the button is still
			// redrawn below.
			String result = data.getStringExtra("NumericResult");
			//Set variable and update button
			if (!result.equals(""))
			{
				Double thisResult = Double.parseDouble(result);
				// shortValue truncates toward zero, so "85" becomes 85.0 and then 85; decimals are
				// disallowed for this entry anyway.
				Settings.AutoShutOffPercent = thisResult.shortValue();
			}
			btnPercentageOverlap.setText(Translation.GetPhrase(219) + ": " + (String.valueOf(Settings.AutoShutOffPercent)) + "%");
		}
		
		if(requestCode==2 && resultCode ==RESULT_OK) //numerical form result
		{
			String result = data.getStringExtra("NumericResult");
			//Set variable and update button
			if (!result.equals(""))
			{
				Double thisResult = Double.parseDouble(result);
				// floatValue keeps the number as a float, so entering "12" stores 12.0 and the
				// button shows "12.0Kph".
				Settings.BoomSectionMinimumApproachSpeed = thisResult.floatValue();
			}
			btnMinInOutSpeed.setText(Translation.GetPhrase(224) + ": " + (String.valueOf(Settings.BoomSectionMinimumApproachSpeed)) + "Kph");
		}
		
		if(requestCode==3 && resultCode ==RESULT_OK) //numerical form result
		{
			String result = data.getStringExtra("NumericResult");
			//Set variable and update button
			if (!result.equals(""))
			{
				Double thisResult = Double.parseDouble(result);
				// Negative and fractional delays pass straight through, so "-1.5" becomes -1.5 and
				// the button shows "-1.5s".
				Settings.BoomSectionValveDelayOn = thisResult.floatValue();
			}
			btnValveOn.setText(Translation.GetPhrase(222) + ": " + (String.valueOf(Settings.BoomSectionValveDelayOn)) + "s");
		}
		
		if(requestCode==4 && resultCode ==RESULT_OK) //numerical form result
		{
			String result = data.getStringExtra("NumericResult");
			//Set variable and update button
			if (!result.equals(""))
			{
				Double thisResult = Double.parseDouble(result);
				// Stored the same way as the valve-on delay, but into BoomSectionValveDelayOff for
				// request code 4.
				Settings.BoomSectionValveDelayOff = thisResult.floatValue();
			}
			btnValveOff.setText(Translation.GetPhrase(223) + ": " + (String.valueOf(Settings.BoomSectionValveDelayOff)) + "s");
		}
	}
}
