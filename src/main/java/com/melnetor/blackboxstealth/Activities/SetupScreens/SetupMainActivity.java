package com.melnetor.blackboxstealth.Activities.SetupScreens;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetor.blackboxstealth.Activities.FullScreenActivity;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.bluetoothprotocol.BluetoothUtils;
import com.melnetor.blackboxstealth.graphics.Drawing;
import com.melnetor.blackboxstealth.utils.ScreenIntent;
import com.melnetor.blackboxstealth.utils.Settings;
import com.melnetor.blackboxstealth.utils.Translation;

/**
 * Hub for the setup sub-screens. When it finishes, the current settings are sent over Bluetooth.
 */
public class SetupMainActivity extends FullScreenActivity {
	
	Button btnRecording = null;
	Button btnLocalSetting = null;
	Button btnGPSOptions = null;
	Button btnPortsSetup = null;
	Button btnVRTOptions = null;
	Button btnSaveLoadProfiles = null;
	Button btnAdvanced = null;
	
	// Disabled in InitializeControls
	Button btnMaintenance = null;
	
	TextView lblHeader = null;
	LinearLayout ThisLL = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before InitializeControls, because every findViewById there
		// depends on it.
		setContentView(R.layout.activity_setup_main);
		InitializeControls();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// This runs again each time a sub-screen returns here.
		Settings.CheckHomePressedAndFinish(this);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// isFinishing separates the user leaving this screen from the system destroying it, for
		// example on a configuration change. Settings changed on any sub-screen are sent only in
		// the first case, once, when the hub closes. Android does not guarantee onDestroy is
		// called.
		if (super.isFinishing()) {
			// Send new settings to bluetooth
			BluetoothUtils.SendSettings();
		}
		super.onDestroy();
	}

	private void InitializeControls()
	{
		// Main setup screen
		btnRecording = (Button)findViewById(R.id.btnSetupRecording);
		btnLocalSetting = (Button)findViewById(R.id.btnSetupLocal);
		btnGPSOptions = (Button)findViewById(R.id.btnSetupGPSOptions);
		btnPortsSetup = (Button)findViewById(R.id.btnSetupPorts);
		btnVRTOptions = (Button)findViewById(R.id.btnSetupVRT);
		btnSaveLoadProfiles = (Button)findViewById(R.id.btnSetupSaveLoadProfiles);
		btnAdvanced = (Button)findViewById(R.id.btnSetupAdvanced);
		btnMaintenance = (Button)findViewById(R.id.btnSetupMaintenance);
		
		lblHeader = (TextView)findViewById(R.id.lblSetupMainHeading);
		
		ThisLL = (LinearLayout)findViewById(R.id.llSetupMain);
		
		btnRecording.setText(Translation.GetPhrase(147));
		btnLocalSetting.setText(Translation.GetPhrase(37));
		btnGPSOptions.setText(Translation.GetPhrase(148));
		btnPortsSetup.setText(Translation.GetPhrase(149));
		btnVRTOptions.setText(Translation.GetPhrase(150));
		btnSaveLoadProfiles.setText(Translation.GetPhrase(151));
		btnAdvanced.setText(Translation.GetPhrase(152));
		btnMaintenance.setText(Translation.GetPhrase(153));
		
		lblHeader.setText(Translation.GetPhrase(1));
		// While the button is disabled, the listener set below never fires.
		btnMaintenance.setEnabled(false);
		Drawing.DrawHomeAndPreviousButtons(ThisLL, this);
		
		btnRecording.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ScreenIntent.ShowRecordingSetupScreen(SetupMainActivity.this);
			}
		});
		
		btnLocalSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ScreenIntent.ShowLocalSetupScreen(SetupMainActivity.this);
			}
		});
		
		btnGPSOptions.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ScreenIntent.ShowGPSOptionsSetupScreen(SetupMainActivity.this);
			}
		});
		
		btnPortsSetup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ScreenIntent.ShowPortsSetupScreen(SetupMainActivity.this);
			}
		});
		
		btnVRTOptions.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ScreenIntent.ShowVRTOptionsSetupScreen(SetupMainActivity.this);
			}
		});
		
		btnSaveLoadProfiles.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ScreenIntent.ShowProfilesSetupScreen(SetupMainActivity.this);
			}
		});
		
		btnAdvanced.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ScreenIntent.ShowAdvancedSetupScreen(SetupMainActivity.this);
			}
		});
		
		btnMaintenance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ScreenIntent.ShowMaintenanceSetupScreen(SetupMainActivity.this);
			}
		});
	}
}
