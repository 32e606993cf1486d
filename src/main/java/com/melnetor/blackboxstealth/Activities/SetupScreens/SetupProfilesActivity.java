package com.melnetor.blackboxstealth.Activities.SetupScreens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetor.blackboxstealth.Activities.FullScreenActivity;
import com.melnetor.blackboxstealth.Activities.SetupWizardActivity;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.graphics.Drawing;
import com.melnetor.blackboxstealth.utils.Settings;
import com.melnetor.blackboxstealth.utils.Translation;

/**
 * Profile screen. Only the setup wizard button does anything; load and save have empty handlers.
 */
public class SetupProfilesActivity extends FullScreenActivity {

	Button btnLoadProfile = null;
	Button btnSaveProfile = null;
	Button btnRunSetupWizard = null;
	
	TextView lblHeader = null;
	LinearLayout ThisLL = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup_saveloadprofiles);
		InitializeControls();
	}

	@Override
	public void onResume() {
		super.onResume();
		// This also runs after SetupWizardActivity returns here.
		Settings.CheckHomePressedAndFinish(this);
	}

	private void InitializeControls() {
		btnLoadProfile = (Button)findViewById(R.id.btnSetupLoadProfile);
		btnSaveProfile = (Button)findViewById(R.id.btnSetupSaveProfile);
		btnRunSetupWizard = (Button)findViewById(R.id.btnSetupRunSetupWizard);
		
		lblHeader = (TextView)findViewById(R.id.lblSetupSaveLoadProfiles);
		
		ThisLL = (LinearLayout)findViewById(R.id.llSetupSaveLoadProfile);
		
		btnLoadProfile.setText(Translation.GetPhrase(157));
		btnSaveProfile.setText(Translation.GetPhrase(158));
		btnRunSetupWizard.setText(Translation.GetPhrase(159));
		
		lblHeader.setText(Translation.GetPhrase(151));
		
		Drawing.DrawHomeAndPreviousButtons(ThisLL, this);
		
		// The profile actions are not implemented yet
		btnLoadProfile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		btnSaveProfile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		btnRunSetupWizard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The wizard starts on top of this screen, which stays on the back stack.
				startActivity(new Intent(SetupProfilesActivity.this, SetupWizardActivity.class));
			}
		});
	}
}
