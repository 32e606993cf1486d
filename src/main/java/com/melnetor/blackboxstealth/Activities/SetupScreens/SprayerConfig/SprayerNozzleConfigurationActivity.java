/*
 * Keeps a rolling list of at most three nozzle messages in static state and shows them, one per
 * line, in a text view. The list, the text view and the activity reference are all static, so
 * AddNozzleMessage can be called from other code; it updates the display only after onCreate has
 * stored the activity and view. The Manually Set Nozzles button adds a timestamped message.
 * Display updates are posted through runOnUiThread, so callers need not be on the UI thread.
 */
package com.melnetor.blackboxstealth.Activities.SetupScreens.SprayerConfig;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetor.blackboxstealth.Activities.FullScreenActivity;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.graphics.Drawing;

import java.util.ArrayList;
import java.util.List;

/*displays nozzle settings and allows the user to configure the nozzle parameters*/
public class SprayerNozzleConfigurationActivity extends FullScreenActivity {

	/**
	 * Static so the static update method can reach it; it points at the view of the most recently
	 * created instance.
	 */
	static TextView txtInfo = null;

	private static Activity ThisActivityClone = null;
	private static List<String> NozzleMessages = new ArrayList<String>();
	Button btnManuallySetNozzle = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_nozzle_setup);

		//find the buttons
		btnManuallySetNozzle = (Button) findViewById(R.id.btnButton1);
		txtInfo = (TextView) findViewById(R.id.txtInfo);
		TextView txtHeading = (TextView) findViewById(R.id.lblHeading);

		LinearLayout ThisLL = (LinearLayout) findViewById(R.id.llNozzleSetup);

	/*Button text*/
		btnManuallySetNozzle.setText("Manually Set Nozzles");
		txtHeading.setText("Nozzle Settings");

		btnManuallySetNozzle.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The message is the current time in milliseconds followed by a fixed text.
				AddNozzleMessage(String.valueOf(System.currentTimeMillis()) + ": New Nozzle Message");
			}
		});

		// Until this runs, ThisActivityClone is null: UpdateNozzleText then throws inside its try
		// and the catch ignores it, so the message is kept in the list but not shown.
		ThisActivityClone = this;
		Drawing.DrawHomeAndPreviousButtons(ThisLL, this);
	}


	/*adds a nozzle message to the que and updates the nozzle messages screen*/
	public static void AddNozzleMessage(String NozzleMessage) {
		// The list never exceeds three entries: with A, B and C stored, adding D removes A,
		// leaving B, C, D.
		if (NozzleMessages.size() > 2) {
			NozzleMessages.remove(0);
			NozzleMessages.add(NozzleMessage);
		}
		else {
			NozzleMessages.add(NozzleMessage);
		}

		UpdateNozzleText();
	}

	/*updates the screen with the nozzle text*/
	private static void UpdateNozzleText() {
		try {
			String InfoToShow = "";

			//build nozzle message list
			String StringToBuild = "";
			for (int i = 0; i < NozzleMessages.size(); i++) {
				// Each message ends with CR LF, so three messages fill three lines with a trailing
				// line break.
				StringToBuild += NozzleMessages.get(i) + "\r\n";
			}
			InfoToShow = StringToBuild;

			final String InfoToShowFinal = InfoToShow;
			// The text is built on the caller's thread, and only the setText call is posted to the
			// UI thread.
			ThisActivityClone.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					txtInfo.setText(InfoToShowFinal);
				}
			});

		}
		catch (Exception e) {

		}
	}


}
