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
import com.melnetor.blackboxstealth.Activities.SelectionListActivity;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.graphics.Drawing;
import com.melnetor.blackboxstealth.utils.ScreenIntent;
import com.melnetor.blackboxstealth.utils.Settings;
import com.melnetor.blackboxstealth.utils.Translation;

/**
 * Setup screen for implement control. It holds the auto shut-off toggle, the control system
 * choice, width and boom section count, plus links to the boom config and implement preference
 * screens. Its buttons use the generic ids of the shared spreader config layout.
 */
public class SetupImplementActivity extends FullScreenActivity {
	//globals
	Button btnImplementControlToggle = null;
	Button btnImplementControlSystem = null;
	Button btnImplementWidth = null;
	Button btnImplementNoSections = null;	
	Button btnImplementConfig = null;	
	Button btnImplementPrefs = null;	//implement data screen colors & options
	TextView lblHeader = null;	
	LinearLayout ThisLL = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_setup_spreader_config);
		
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
	 * Labels come from the current Settings before the listeners are attached. The label formats
	 * must match the ones rebuilt in the dialog and in onActivityResult.
	 */
	private void InitializeControls()
	{
		btnImplementControlToggle = (Button) findViewById(R.id.btnOne);
		btnImplementControlSystem = (Button) findViewById(R.id.btnTwo);
		btnImplementWidth = (Button) findViewById(R.id.btnThree);
		btnImplementNoSections = (Button) findViewById(R.id.btnFour);
		btnImplementConfig = (Button) findViewById(R.id.btnFive);
		btnImplementPrefs = (Button) findViewById(R.id.btnSix);
		// The sixth button of the shared layout is made visible here so this screen always shows
		// the preferences entry.
		btnImplementPrefs.setVisibility(View.VISIBLE);
		lblHeader = (TextView) findViewById(R.id.lblHeading);
		ThisLL = (LinearLayout) findViewById(R.id.llSpreaderConfig);

		//set button text from current settings
		btnImplementControlToggle.setText(Translation.GetPhrase(161) + ": " + Settings.OnOffStringFromSetting(Settings.AutoShutOff));
		btnImplementControlSystem.setText(Translation.GetPhrase(212) + ": " + String.valueOf(Settings.AutoShutOffSystem));
		btnImplementWidth.setText(Translation.GetPhrase(4) + ": " + String.valueOf(Settings.Width) + Settings.GetDistanceUnitsFromSettings());
		btnImplementNoSections.setText(Translation.GetPhrase(213) + ": " + String.valueOf(Settings.BoomSectionNumSections));
		btnImplementConfig.setText(Translation.GetPhrase(214));
		btnImplementPrefs.setText(Translation.GetPhrase(215));
		//setup screen header - implement control
		lblHeader.setText(Translation.GetPhrase(161));
		
		//home & previous buttons
		Drawing.DrawHomeAndPreviousButtons(ThisLL, this);
		
		//Auto Shut Off toggle button
		btnImplementControlToggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new dialog is built on every tap. Enable or Disable writes AutoShutOff at once
				// and refreshes the toggle label. Cancel leaves it unchanged.
				final Dialog thisDialog = new Dialog(SetupImplementActivity.this);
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
						Settings.AutoShutOff = true;

						//show the new setting
						btnImplementControlToggle.setText(Translation.GetPhrase(161) + ": " + Settings.OnOffStringFromSetting(Settings.AutoShutOff));
	
						//close dialog box
						thisDialog.dismiss();
					}
				});
				btnDialogDisable.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//turn disabled
						Settings.AutoShutOff = false;

						//show the new setting
						btnImplementControlToggle.setText(Translation.GetPhrase(161) + ": " + Settings.OnOffStringFromSetting(Settings.AutoShutOff));
						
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
				lblYesNoHeading.setText(Translation.GetPhrase(23));

				thisDialog.getWindow().setFlags(8, 8); //not focusable while showing, keeps nav bar hidden
				thisDialog.show(); // show dialog
				// Order matters. The dialog is shown while unfocusable. Once show() has created
				// its decor view, the activity's system UI flags are copied onto it. Only then is
				// focus restored, so the navigation bar stays hidden.
				thisDialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
				thisDialog.getWindow().clearFlags(8); //make dialog focusable again
			}
    	});
		
		//implement system
		btnImplementControlSystem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			
				//add items to selection list before redirect
				SelectionListActivity.lstItems.clear();
				SelectionListActivity.lstItems.add("Sprayer");
				SelectionListActivity.lstItems.add("Fert Spreader");
				SelectionListActivity.lstItems.add("Planter");
				
				Intent thisInt = new Intent(SetupImplementActivity.this,SelectionListActivity.class);
				thisInt.putExtra("ListHeading", Translation.GetPhrase(212)); //implement system
				//force cmd 1 to check when that part of list opens
				startActivityForResult(thisInt,1);
			}
		});
		
		//implement width
		btnImplementWidth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Intent thisInt = new Intent(SetupImplementActivity.this,NumericalEntryActivity.class);
				thisInt.putExtra("NumericHeading", Translation.GetPhrase(4) ); //width
				// Width is bounded 0.1 to 1000 with fractions allowed, so the lower bound sits
				// above zero.
				thisInt.putExtra("MinValue", 0.1); 
				thisInt.putExtra("MaxValue", 1000.0); 
				thisInt.putExtra("AllowDecimal", true); 
				thisInt.putExtra("AllowNegative", false);
				
				//force cmd 2 to check when that part of list opens
				startActivityForResult(thisInt,2);
			}
		});		
		
		//number of sections on boom
		btnImplementNoSections.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Intent thisInt = new Intent(SetupImplementActivity.this,NumericalEntryActivity.class);
				thisInt.putExtra("NumericHeading", Translation.GetPhrase(213) ); //num sects
				// Section count is bounded 1 to 16, in whole numbers only.
				thisInt.putExtra("MinValue", 1.0); 
				thisInt.putExtra("MaxValue", 16.0); 
				thisInt.putExtra("AllowDecimal", false); 
				thisInt.putExtra("AllowNegative", false);
				
				//force cmd 3 to check when that part of list opens
				startActivityForResult(thisInt,3);

			}
		});	
		
		//Config screen - implement config
		btnImplementConfig.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//call method to show
				ScreenIntent.ShowBoomConfigScreen(SetupImplementActivity.this);
			}
		});
		
		//data screen colors & options
		btnImplementPrefs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//call method to show
				ScreenIntent.ShowImplementPrefsSetupScreen(SetupImplementActivity.this);
			}
		});
	}
	
	/**
	 * Routes a returned value by request code. The codes are distinct, so at most one branch runs.
	 * A result other than RESULT_OK changes nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		if(requestCode == 1 )
		{
			//implement control system return, selection is read but not stored
			if(resultCode == RESULT_OK)
			{
				data.getIntExtra("ListResult",-1);
			}
		}
		if(requestCode == 2)
		{
			//implement width return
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
			    	// The parsed double is narrowed to float, e.g. "12.5" gives 12.5f.
			    	Settings.Width = thisResult.floatValue();
			    }
			    
			    //show the new value
			    btnImplementWidth.setText(Translation.GetPhrase(4) + ": " + String.valueOf(Settings.Width) + Settings.GetDistanceUnitsFromSettings());
			}
			
		}
		if(requestCode == 3)
		{
			//number of sections return
			if(resultCode == RESULT_OK)
			{
			    //assign double box val to main val
			    String result = data.getStringExtra("NumericResult");
			    
			    if(!result.equals(""))
			    {
			    	Double thisResult = Double.parseDouble(result);
			    	// shortValue truncates toward zero. "8" parses to 8.0 and stores 8, while text
			    	// such as "3.7" would store 3.
			    	Settings.BoomSectionNumSections = thisResult.shortValue();
			    }
			    
			    //show the new value
			    btnImplementNoSections.setText(Translation.GetPhrase(213) + ": " + String.valueOf(Settings.BoomSectionNumSections));
			}
			
		}
	}

}
