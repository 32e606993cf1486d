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

/**
 * Setup screen for the headland warning: an on/off toggle and three distances. Each button shows
 * its phrase, the current value and the distance units. Every change is written straight into the
 * static Settings fields.
 */
public class SetupHeadlandActivity extends FullScreenActivity 
{
	//globals
	Button btnHeadlandWarningToggle = null;	//turn on/off
	Button btnHeadlandDistOff = null;	//turn off headland warning at this point
	Button btnHeadlandDistOn = null;	//turn on headland warning at this point
	Button btnHeadlandSize = null;		//size of headland zone
	TextView lblHeader = null;
	LinearLayout ThisLL = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_setup_headland);
		
		//initialize main screen controls
		InitializeControls();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		Settings.CheckHomePressedAndFinish(this); //exit and return home if home screen flag is set
	}
	
	/**
	 * Labels are filled from the current Settings before the listeners are attached, so the screen
	 * opens showing stored values. These label formats must stay identical to the ones rebuilt in
	 * the dialog and in onActivityResult.
	 */
	private void InitializeControls()
	{
		//find screen controls
		btnHeadlandWarningToggle = (Button) findViewById(R.id.btnSetupHeadlandToggle);
		btnHeadlandDistOff =  (Button) findViewById(R.id.btnSetupHeadlandDistOff);
		btnHeadlandDistOn = (Button) findViewById(R.id.btnSetupHeadlandDistOn);
		btnHeadlandSize = (Button) findViewById(R.id.btnSetupHeadlandSize);
		lblHeader = (TextView) findViewById(R.id.lblSetupHeadlandHeading);
		ThisLL = (LinearLayout) findViewById(R.id.llSetupHeadland);
    	
    	//headland warning toggle
    	btnHeadlandWarningToggle.setText(Translation.GetPhrase(194) + ": " + Settings.OnOffStringFromSetting(Settings.HeadlandWarningOnOff));
    	
    	//headland dist off
    	btnHeadlandDistOff.setText(Translation.GetPhrase(195) + ": " + String.valueOf(Settings.HeadlandWarningDistOff) + 
    			Settings.GetDistanceUnitsFromSettings());
    	
    	//headland dist on
    	btnHeadlandDistOn.setText(Translation.GetPhrase(196) + ": " + String.valueOf(Settings.HeadlandWarningDistOn) +
    			Settings.GetDistanceUnitsFromSettings());
    	
    	//headland size
    	btnHeadlandSize.setText("Headland Size: " + String.valueOf(Settings.HeadlandWarningMainDistance) + 
    			Settings.GetDistanceUnitsFromSettings());
    	
    	//setup screen header
    	lblHeader.setText(Translation.GetPhrase(188));
		
		//home & previous buttons
		Drawing.DrawHomeAndPreviousButtons(ThisLL, this);
		
		//headland warning toggle button
		btnHeadlandWarningToggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new dialog is built on every tap. Enable or Disable writes the setting at once
				// and refreshes the toggle label. Cancel closes it without touching the setting.
				final Dialog thisDialog = new Dialog(SetupHeadlandActivity.this);
				thisDialog.setContentView(R.layout.activity_enable_disable_dialog);
				thisDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT)); //set transparent
				final Button btnDialogEnable = (Button) thisDialog.findViewById(R.id.btnEnable);
				final Button btnDialogDisable = (Button) thisDialog.findViewById(R.id.btnDisable);
				final Button btnDialogCancel = (Button) thisDialog.findViewById(R.id.btnEnableDisableCancel);
				final TextView lblYesNoHeading = (TextView) thisDialog.findViewById(R.id.lblEnableDisableMsg);
				
				//set button text
				btnDialogEnable.setText(Translation.GetPhrase(52));
				btnDialogDisable.setText(Translation.GetPhrase(53));
				btnDialogCancel.setText(Translation.GetPhrase(21));
				
				//set button click listeners
				btnDialogEnable.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//turn enabled
						Settings.HeadlandWarningOnOff = true;

						//show the new setting
						btnHeadlandWarningToggle.setText(Translation.GetPhrase(194) + ": " + Settings.OnOffStringFromSetting(Settings.HeadlandWarningOnOff));
	
						//close dialog box
						thisDialog.dismiss();
					}
				});
				btnDialogDisable.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//turn disabled
						Settings.HeadlandWarningOnOff = false;

						//show the new setting
						btnHeadlandWarningToggle.setText(Translation.GetPhrase(194) + ": " + Settings.OnOffStringFromSetting(Settings.HeadlandWarningOnOff));
						
						//close dialog box
						thisDialog.dismiss();
					}
				});
				btnDialogCancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						thisDialog.dismiss();
					}
				});

				//set heading
				lblYesNoHeading.setText(Translation.GetPhrase(194));

				// Order matters. The dialog is shown while unfocusable. Once show() has created
				// its decor view, the activity's system UI flags are copied onto it. Only then is
				// focus allowed, so the dialog taking focus does not bring the navigation bar
				// back.
				thisDialog.getWindow().setFlags(8, 8); //not focusable while showing, keeps nav bar hidden
				thisDialog.show(); // show dialog
				thisDialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
				thisDialog.getWindow().clearFlags(8); //make dialog focusable again
			}
    	});	
		
		
		//headland dist off button
		btnHeadlandDistOff.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Intent thisInt = new Intent(SetupHeadlandActivity.this,NumericalEntryActivity.class);
				thisInt.putExtra("NumericHeading", Translation.GetPhrase(195)); //headland off
				// The off and on distances share bounds of -15 to 15 and may be negative or
				// fractional, e.g. -2.5.
				thisInt.putExtra("MinValue", -15.0); 
				thisInt.putExtra("MaxValue", 15.0); 
				thisInt.putExtra("AllowDecimal", true); 
				thisInt.putExtra("AllowNegative", true);

				// Request codes 1, 2 and 3 tell onActivityResult which button opened the entry
				// screen. Each code must match its branch there.
				startActivityForResult(thisInt,1); //force cmd 1 to know its from here
			}
		});	
		
		//headland dist on button
		btnHeadlandDistOn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Intent thisInt = new Intent(SetupHeadlandActivity.this,NumericalEntryActivity.class);
				thisInt.putExtra("NumericHeading", Translation.GetPhrase(196)); //headland on
				thisInt.putExtra("MinValue", -15.0); 
				thisInt.putExtra("MaxValue", 15.0); 
				thisInt.putExtra("AllowDecimal", true); 
				thisInt.putExtra("AllowNegative", true);

				startActivityForResult(thisInt,2); //force cmd 2 to know its from here
			}
		});	
							
		//headland size button
		btnHeadlandSize.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Intent thisInt = new Intent(SetupHeadlandActivity.this,NumericalEntryActivity.class);
				// This heading text must stay in step with the "Headland Size: " prefix used on
				// the button label.
				thisInt.putExtra("NumericHeading", "Headland Size"); 
				// Headland size is bounded 0 to 100, with fractions allowed and negatives not.
				thisInt.putExtra("MinValue", 0.0); 
				thisInt.putExtra("MaxValue", 100.0); 
				thisInt.putExtra("AllowDecimal", true); 
				thisInt.putExtra("AllowNegative", false);
				
				
				startActivityForResult(thisInt,3); //force cmd 3 to know its from here
			}
		});	
		
	}
	
	/**
	 * Routes a returned numeric entry to its setting by request code. The codes are distinct, so
	 * at most one branch runs. A result other than RESULT_OK leaves both the setting and the label
	 * unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		if(requestCode == 1)
		{
			//headland distance off return
			if(resultCode == RESULT_OK)
			{
			    //assign double box val to main val
			    String result = data.getStringExtra("NumericResult");
			    
			    // An empty result keeps the previous value, but the label is still redrawn. Any
			    // other text goes through Double.parseDouble, which throws if the text is not a
			    // number.
			    if(!result.equals(""))
			    {
			    	Double thisResult = Double.parseDouble(result);
			    	// The parsed double is narrowed to float, e.g. "2.5" gives 2.5f. Input with
			    	// more digits than a float holds is rounded.
			    	Settings.HeadlandWarningDistOff = thisResult.floatValue();
			    }
			    
			    //show the new value
			    btnHeadlandDistOff.setText(Translation.GetPhrase(195) + ": " + String.valueOf(Settings.HeadlandWarningDistOff) + 
		    			Settings.GetDistanceUnitsFromSettings());
			}
			
		}
		if (requestCode == 2)
		{
			//headland distance on return
			if(resultCode == RESULT_OK)
			{
			    //assign double box val to main val
			    String result = data.getStringExtra("NumericResult");
			    
			    if(!result.equals(""))
			    {
			    	Double thisResult = Double.parseDouble(result);
			    	Settings.HeadlandWarningDistOn = thisResult.floatValue();
			    }
			    
			    //show the new value
			    btnHeadlandDistOn.setText(Translation.GetPhrase(196) + ": " + String.valueOf(Settings.HeadlandWarningDistOn) + 
		    			Settings.GetDistanceUnitsFromSettings());
			}
			
		}
		if (requestCode == 3 )
		{
			//headland main distance return
			if(resultCode == RESULT_OK)
			{
			    //assign double box val to main val
			    String result = data.getStringExtra("NumericResult");
			    
			    if(!result.equals(""))
			    {
			    	Double thisResult = Double.parseDouble(result);
			    	Settings.HeadlandWarningMainDistance = thisResult.floatValue();
			    }
			    
			    //show the new value
			    btnHeadlandSize.setText("Headland Size: " + String.valueOf(Settings.HeadlandWarningMainDistance) + 
		    			Settings.GetDistanceUnitsFromSettings());
			}
			
		}
	}

}
