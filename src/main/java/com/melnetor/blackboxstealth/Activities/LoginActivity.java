/*
 * Collects an email and password through two child text-entry screens, keeps them in instance
 * fields and passes them to the login web service. When Settings already holds a user name, the
 * stored credentials prefill both fields and their button labels. The outcome comes back through
 * the static WsLoginReturn, which reaches the screen via the static thisActivity reference that is
 * set in onCreate and cleared in onDestroy. Success stores the credentials and finishes with
 * ReturnValue "Success", while Cancel finishes with "Back". Both report RESULT_OK, so the caller
 * must read the extra to tell them apart.
 */
package com.melnetor.blackboxstealth.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.utils.Settings;
import com.melnetor.blackboxstealth.utils.TextUtils;
import com.melnetor.blackboxstealth.utils.Translation;
import com.melnetor.blackboxstealth.utils.WebServices;
import com.melnetor.blackboxstealth.utils.msgHelper;

public class LoginActivity extends FullScreenActivity {

    /**
     * Static handle to the live screen so that static web-service callbacks can show messages on
     * it or close it; FinishActivity treats null as "no screen to close".
     */
    static Activity thisActivity = null;

    Button btnEmail = null;
    Button btnPassword = null;
    Button btnLogin = null;
    Button btnCancel = null;

    TextView lblHeading = null;
    TextView lblInfo = null;

    /**
     * These hold the values actually submitted; the buttons only display them, with the password
     * masked.
     */
    String UserEmail = "";
    String UserPassword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        thisActivity = this;
        btnEmail = (Button) findViewById(R.id.btnEmail);
        btnPassword = (Button) findViewById(R.id.btnPassword);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        btnCancel = (Button) findViewById(R.id.btnLoginCancel);
        lblHeading = (TextView) findViewById(R.id.lblLoginHeading);
        lblInfo = (TextView) findViewById(R.id.lblLoginInfo);

        lblHeading.setText(Translation.GetPhrase(131));
        lblInfo.setText(Translation.GetPhrase(133));
        btnLogin.setText(Translation.GetPhrase(132));
        btnCancel.setText(Translation.GetPhrase(21));

        // Prefill with stored credentials if the user has logged in before
        if(!Settings.WebTrackUserName.equals("")){
            btnEmail.setText(Translation.GetPhrase(115) + ": " + Settings.WebTrackUserName);
            btnPassword.setText(Translation.GetPhrase(116) + ": " + TextUtils.getAsterixStringForPassword(Settings.WebTrackPassWord));
            // Copying the stored values lets a returning user press login without typing anything
            // again.
            UserEmail = Settings.WebTrackUserName;
            UserPassword = Settings.WebTrackPassWord;
        }else {
            btnEmail.setText(Translation.GetPhrase(115) + ": ");
            btnPassword.setText(Translation.GetPhrase(116) + ": ");
        }
        btnEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent thisInt = new Intent(LoginActivity.this, TextEntryActivity.class);
                thisInt.putExtra("TextHeading", Translation.GetPhrase(120));
                thisInt.putExtra("IsEmail",true);
                // Request code 1 marks the email entry in onActivityResult, and only this entry
                // sends the IsEmail extra.
                startActivityForResult(thisInt, 1);
            }
        });

        btnPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent thisInt = new Intent(LoginActivity.this, TextEntryActivity.class);
                thisInt.putExtra("TextHeading", Translation.GetPhrase(121));
                // Request code 2 marks the password entry in onActivityResult.
                startActivityForResult(thisInt, 2);
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values must be non-empty before any network call is made; otherwise only a
                // message is shown.
                if(UserEmail.equals("") || UserPassword.equals("")) {
                    msgHelper.ShowOkMessage(Translation.GetPhrase(135),LoginActivity.this);
                }else {
                    // The progress indicator shown here is hidden in WsLoginReturn, so every login
                    // request depends on that callback to dismiss it.
                    msgHelper.ShowTwirlyThing(Translation.GetPhrase(107), Translation.GetPhrase(134), thisActivity);
                    // The result does not come back here; it arrives later through WsLoginReturn.
                    WebServices.Login(UserEmail, UserPassword);
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent resultData = new Intent();
                // Cancel also reports RESULT_OK, and only the "Back" value separates it from a
                // successful login.
                resultData.putExtra("ReturnValue", "Back");
                setResult(Activity.RESULT_OK, resultData);
                finish();
            }
        });
    }

    /**
     * The back key is ignored, so the screen closes only through Cancel or a successful login.
     */
    @Override
    public void onBackPressed() {}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static reference turns a later FinishActivity call into a no-op.
        thisActivity = null;
    }

    /**
     * Static so the service callback can close the screen without holding an instance of it.
     */
    public static void FinishActivity(){
        if (thisActivity == null) return;
        Intent resultData = new Intent();
        resultData.putExtra("ReturnValue", "Success");
        thisActivity.setResult(Activity.RESULT_OK, resultData);
        thisActivity.finish();
    }

    // Called when the login web service responds; an empty guid means the login failed
    public static void WsLoginReturn(String usrguid, String usr, String pas){
        msgHelper.HideTwirlyThing();
        // The values saved come from the callback arguments, not from this screen's fields, and
        // onCreate uses them to prefill the next visit.
        if(!usrguid.equals("")){
            Settings.WebTrackUserGUID = usrguid;
            Settings.WebTrackUserName = usr;
            Settings.WebTrackPassWord = pas;
            FinishActivity();
        }else {
            msgHelper.ShowOkMessage(Translation.GetPhrase(136),thisActivity);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getStringExtra("TextResult");
                if(!result.equals("")) {
                    UserEmail = result.toLowerCase();
                }
                btnEmail.setText(Translation.GetPhrase(115)+": " + UserEmail);
            }
        }

        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getStringExtra("TextResult");
                if(!result.equals("")) {
                    // The password is stored exactly as typed, with no case change, and a blank
                    // entry likewise keeps the previous value.
                    UserPassword = result;
                }
                btnPassword.setText(Translation.GetPhrase(116)+": " + TextUtils.getAsterixStringForPassword(UserPassword));
            }
        }
    }
}
