/*
 * Lets the user choose between the existing-account path and the new-account path, then returns
 * that choice to the calling screen. The choice comes back as a "LoginType" extra of "Existing" or
 * "New", always with RESULT_OK. Button labels come from Translation, and each button's listener
 * calls the matching method, which sets the result and finishes.
 */
package com.melnetor.blackboxstealth.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.utils.Translation;

public class LoginTypeActivity extends FullScreenActivity {

    Button btnExistingUser = null;
    Button btnNewUser = null;
    TextView lblHeading = null;
    TextView lblInfo = null;

    @Override
    protected void onCreate(Bundle SavedInstanceState) {
        super.onCreate(SavedInstanceState);
        setContentView(R.layout.activity_logintype);
        btnExistingUser = (Button)findViewById(R.id.btnExistingUser);
        btnNewUser = (Button)findViewById(R.id.btnNewUser);
        lblHeading = (TextView)findViewById(R.id.lblLoginTypeHeading);
        lblInfo = (TextView)findViewById(R.id.lblLoginTypeInfo);

        btnExistingUser.setText(Translation.GetPhrase(130));
        btnNewUser.setText(Translation.GetPhrase(129));
        lblHeading.setText(Translation.GetPhrase(127));
        lblInfo.setText(Translation.GetPhrase(128));

        btnExistingUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExistingUser();
            }
        });
        btnNewUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewUser();
            }
        });
    }

    /**
     * The back key is ignored, so the screen ends only through one of the two buttons and the
     * caller always receives a LoginType value.
     */
    @Override
    public void onBackPressed() {}

    public void NewUser(){
        // The result is set before finish() so that it is delivered with this screen's closing, as
        // in ExistingUser below.
        Intent resultData = new Intent();
        resultData.putExtra("LoginType", "New");
        setResult(Activity.RESULT_OK, resultData);
        finish();
    }

    public void ExistingUser(){
        Intent resultData = new Intent();
        resultData.putExtra("LoginType", "Existing");
        setResult(Activity.RESULT_OK, resultData);
        finish();
    }

}
