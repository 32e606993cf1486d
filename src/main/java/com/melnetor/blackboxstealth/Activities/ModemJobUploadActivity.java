/*
 * Checks Globals.WorkMode once a second through JobWatch and closes when the mode leaves modem
 * upload. The home button instead sends the start-screen mode and closes at once. The first check
 * is delayed by a second, so the screen stays up at least that long.
 */
package com.melnetor.blackboxstealth.Activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.bluetoothprotocol.BluetoothUtils;
import com.melnetor.blackboxstealth.utils.Globals;
import com.melnetor.blackboxstealth.utils.Translation;

//Shown while the control box uploads a job by its modem (work mode 5)
public class ModemJobUploadActivity extends FullScreenActivity {
    Handler JobWatch = new Handler();
    TextView lblHeading = null;
    TextView lblStatus = null;
    Button btnHome = null;

    //Close once the box has left the modem upload mode
    Runnable CheckWorkMode = new Runnable() {
        public void run() {
            // Any other mode ends the checking because nothing is reposted; when the home screen
            // resumes, its own refresh follows the new mode.
            if (Globals.WorkMode != Globals.WORKMODE_MODEMUPLOAD) {
                finish();
            } else {
                JobWatch.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modem_job_upload);

        lblHeading = (TextView) findViewById(R.id.lblModemJobUploadHeading);
        lblStatus = (TextView) findViewById(R.id.lblModemJobUploadStatus);
        btnHome = (Button) findViewById(R.id.btnModemJobUploadHome);

        lblHeading.setText(Translation.GetPhrase(68));
        lblStatus.setText(Translation.GetPhrase(69));
        btnHome.setText(Translation.GetPhrase(70));

        btnHome.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BluetoothUtils.SetWorkMode(Globals.WORKMODE_STARTSCREEN);
                finish();
            }
        });

        JobWatch.postDelayed(CheckWorkMode, 1000);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending check on destroy keeps it from calling finish on a screen that is
        // already closed.
        JobWatch.removeCallbacks(CheckWorkMode);
        super.onDestroy();
    }
}
