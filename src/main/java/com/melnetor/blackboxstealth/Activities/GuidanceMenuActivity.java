/*
 * Shows a small menu during guidance and reports the user's choice back to the screen that opened
 * it. Return closes with result code 0 and no data. Pause and Finish close with RESULT_OK and a
 * "MenuResponse" extra of "PauseJob" or "FinishJob". Finish also sets the Bluetooth work mode to 0
 * before closing.
 */
package com.melnetor.blackboxstealth.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.bluetoothprotocol.BluetoothUtils;
import com.melnetor.blackboxstealth.utils.Translation;

public class GuidanceMenuActivity extends FullScreenActivity {

    Button btnReturn, btnPause, btnFinish;
    TextView ThisHeading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guidance_menu);
        btnReturn = (Button) findViewById(R.id.btnGuidanceReturn);
        btnPause = (Button) findViewById(R.id.btnGuidancePause);
        btnFinish = (Button) findViewById(R.id.btnGuidanceFinish);
        ThisHeading = (TextView) findViewById(R.id.lblGuidanceMenuHeading);

        ThisHeading.setText(Translation.GetPhrase(89));
        btnReturn.setText(Translation.GetPhrase(81));
        btnPause.setText(Translation.GetPhrase(82));
        btnFinish.setText(Translation.GetPhrase(84));

        //on the return button:
        btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //go back without a response:
                GuidanceMenuActivity.this.setResult(0);
                GuidanceMenuActivity.this.finish();
            }
        });

        //on the pause button:
        btnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent MenuScreen = new Intent();

                //ok, I'm pausing
                MenuScreen.putExtra("MenuResponse", "PauseJob");

                //return with the value
                GuidanceMenuActivity.this.setResult(RESULT_OK, MenuScreen);
                GuidanceMenuActivity.this.finish();
            }
        });

        //on the finish button:
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent MenuScreen = new Intent();

                //ok, I'm finishing
                MenuScreen.putExtra("MenuResponse", "FinishJob");

                //return with the value
                GuidanceMenuActivity.this.setResult(RESULT_OK, MenuScreen);
                // Only Finish changes the work mode; Pause leaves it unchanged.
                BluetoothUtils.SetWorkMode(0);
                GuidanceMenuActivity.this.finish();
            }
        });
    }
}
