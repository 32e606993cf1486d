package com.melnetor.blackboxstealth.Activities.SetupScreens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetor.blackboxstealth.Activities.FullScreenActivity;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.graphics.Drawing;
import com.melnetor.blackboxstealth.utils.Settings;
import com.melnetor.blackboxstealth.utils.Translation;

/**
 * Lists maintenance actions. Only View Completed starts anything; the other buttons have empty
 * handlers.
 */
public class SetupMaintenanceActivity extends FullScreenActivity {

	Button btnRenameFarm = null;
	Button btnRenameField = null;
	Button btnDeleteFarm = null;
	Button btnDeleteField = null;
	Button btnViewCompleted = null;
	
	TextView lblHeader = null;
	LinearLayout ThisLL = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup_maintenance);
		InitializeControls();
	}

	@Override
	public void onResume() {
		super.onResume();
		// This also runs when SetupViewCompletedActivity returns here.
		Settings.CheckHomePressedAndFinish(this);
	}
	
	private void InitializeControls() {
		btnRenameFarm = (Button)findViewById(R.id.btnSetupRenameFarm);
		btnRenameField = (Button)findViewById(R.id.btnSetupRenameField);
		btnDeleteFarm = (Button)findViewById(R.id.btnSetupDeleteFarm);
		btnDeleteField = (Button)findViewById(R.id.btnSetupDeleteField);
		btnViewCompleted = (Button)findViewById(R.id.btnSetupViewCompleted);
		
		lblHeader = (TextView)findViewById(R.id.lblSetupMaintenanceHeading);
		
		ThisLL = (LinearLayout)findViewById(R.id.llSetupMaintenance);
		
		btnRenameFarm.setText(Translation.GetPhrase(162));
		btnRenameField.setText(Translation.GetPhrase(163));
		btnDeleteFarm.setText(Translation.GetPhrase(164));
		btnDeleteField.setText(Translation.GetPhrase(165));
		btnViewCompleted.setText(Translation.GetPhrase(166));
		
		// The header reuses phrase 153, the same text as the Maintenance button on the main setup
		// screen.
		lblHeader.setText(Translation.GetPhrase(153));
		
		Drawing.DrawHomeAndPreviousButtons(ThisLL, this);
		
		// The maintenance actions are not implemented yet
		btnRenameFarm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		btnRenameField.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		btnDeleteFarm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		btnDeleteField.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		btnViewCompleted.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This opens directly through an Intent rather than through ScreenIntent.
				startActivity(new Intent(SetupMaintenanceActivity.this, SetupViewCompletedActivity.class));
			}
		});
	}
}
