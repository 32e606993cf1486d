package com.melnetor.blackboxstealth.Activities.SetupScreens;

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
import com.melnetor.blackboxstealth.utils.Settings;
import com.melnetor.blackboxstealth.utils.Translation;

/**
 * Setup screen for units and language. Choices are written straight into the static Settings
 * fields as soon as a selection list returns.
 */
public class SetupLocalActivity extends FullScreenActivity {

	Button btnUnits = null;
	Button btnLanguage = null;
	TextView lblHeader = null;
	LinearLayout ThisLL = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InitializeControls();
	}

	@Override
	public void onResume() {
		super.onResume();
		// This runs again whenever a selection list closes, so the home-pressed check also applies
		// on the way back from a list.
		Settings.CheckHomePressedAndFinish(this);
	}
	
	private void InitializeControls() {
		setContentView(R.layout.activity_2_buttons);
		
		btnUnits = (Button)findViewById(R.id.btnButton1);
		btnLanguage = (Button)findViewById(R.id.btnButton2);
		lblHeader = (TextView)findViewById(R.id.lbl2ButtonHeading);
		
		ThisLL = (LinearLayout)findViewById(R.id.ll2ButtonLayout);
		
		btnUnits.setText(Translation.GetPhrase(40) + ": " + Settings.UnitsStringFromSettings());
		btnLanguage.setText(Translation.GetPhrase(43) + ": " + Settings.Language);
		
		lblHeader.setText(Translation.GetPhrase(37));
		
		Drawing.DrawHomeAndPreviousButtons(ThisLL, this);
		
		// Setup event handlers
		
		btnUnits.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// lstItems is a static list shared with the other setup screens, so it is cleared
				// before each fill. The order here must match cases 0, 1 and 2 in
				// onActivityResult.
				SelectionListActivity.lstItems.clear();
				SelectionListActivity.lstItems.add(Translation.GetPhrase(42));
				SelectionListActivity.lstItems.add(Translation.GetPhrase(41));
				SelectionListActivity.lstItems.add("US Units");
				
				Intent thisInt = new Intent(SetupLocalActivity.this, SelectionListActivity.class);
		        thisInt.putExtra("ListHeading", Translation.GetPhrase(47));
		        // The current Units value is used as a row index, so Units values 0 to 2 must
		        // follow the order the list was filled in.
		        thisInt.putExtra("ListPosition", Settings.Units);
		        startActivityForResult(thisInt, 1);
			}
		});
		
		btnLanguage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectionListActivity.lstItems.clear();
				// If LanguageList is null, the selection list never opens.
				if (Translation.LanguageList != null){
					for (int i = 0; i < Translation.LanguageList.size(); i++) {
						SelectionListActivity.lstItems.add(Translation.LanguageList.get(i));
					}
					
					Intent thisInt = new Intent(SetupLocalActivity.this, SelectionListActivity.class);
			        thisInt.putExtra("ListHeading", Translation.GetPhrase(48));
			        startActivityForResult(thisInt, 2);
				}
			}
		});
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // If ListResult is missing, the -1 default matches no case and Units stays unchanged.
            int result = data.getIntExtra("ListResult", -1);
	        switch (result) {
	        	case 0: 
	        		Settings.Units = 0;
	        		btnUnits.setText(Translation.GetPhrase(40) + ": " + Translation.GetPhrase(42));
	        		break;
	        	case 1: 
	        		Settings.Units = 1;
	        		btnUnits.setText(Translation.GetPhrase(40) + ": " + Translation.GetPhrase(41));
	        		break;
	        	case 2: 
	        		Settings.Units = 2;
	        		btnUnits.setText(Translation.GetPhrase(40) + ": US Units");
	        		break;
	        }
	        
        }
        
        if (requestCode == 2 && resultCode == RESULT_OK) {
            int result = data.getIntExtra("ListResult", -1);
            if (result > -1) {
            	// The result is an index into LanguageList. It only picks the right entry if the
            	// list has not changed since it filled lstItems.
            	Settings.Language = Translation.LanguageList.get(result);
            	
            	// Phrases are reloaded before relabelling, so this button shows the new language.
            	// The header and the units button keep the old text until the screen is recreated.
            	Translation.LoadFile(Settings.Language, this);
            	
            	btnLanguage.setText(Translation.GetPhrase(43) + ": " + Settings.Language);
            }
        }
    }
}
