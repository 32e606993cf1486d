/*
 * Collects five account details through entry screens, sends them to the web service and closes
 * once an account has been created. Each field button opens TextEntryActivity or
 * NumericalEntryActivity with its own request code (1 to 5), and onActivityResult stores the reply
 * in the matching field and redraws that button's label. The create button checks that every field
 * is filled, shows a progress spinner and calls WebServices.CreateAccount. The reply is handled by
 * the static WSCallBack, which reaches the screen through the static thisActivity. On success it
 * stores the new identity in Settings and returns "Success"; Cancel returns "Back".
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

public class CreateAccountActivity extends FullScreenActivity {

    /**
     * Set in onCreate so the static WSCallBack and FinishActivity can reach the open screen; they
     * must not run before onCreate.
     */
    static Activity thisActivity = null;
    Button btnFirstName, btnLastName, btnPhoneNumber, btnEmail, btnPassword, btnLogin, btnCancel;
    TextView lblHeading;
    /**
     * Reset to empty strings on each onCreate; an empty value means "not entered yet", which the
     * create button checks.
     */
    String FirstName, LastName, PhoneNumber, Email, Password;


    @Override
    protected void onCreate(Bundle SavedInstanceState) {
        super.onCreate(SavedInstanceState);
        setContentView(R.layout.activity_createaccount);

        FirstName = "";
        LastName = "";
        PhoneNumber = "";
        Email = "";
        Password = "";

        thisActivity = this;
        btnFirstName = (Button)findViewById(R.id.btnFirstName);
        btnLastName = (Button)findViewById(R.id.btnLastName);
        btnPhoneNumber = (Button)findViewById(R.id.btnPhoneNumber);
        btnEmail = (Button)findViewById(R.id.btnCreateEmail);
        btnPassword = (Button)findViewById(R.id.btnCreatePassword);
        btnLogin = (Button)findViewById(R.id.btnCreateAccount);
        btnCancel = (Button)findViewById(R.id.btnCreateAccountCancel);
        lblHeading = (TextView)findViewById(R.id.lblCreateAccountHeading);

        // Each field button keeps the "phrase: " prefix so onActivityResult can append the entered
        // value after the same prefix.
        lblHeading.setText(Translation.GetPhrase(111));
        btnCancel.setText(Translation.GetPhrase(21));
        btnFirstName.setText(Translation.GetPhrase(112) + ": ");
        btnLastName.setText(Translation.GetPhrase(113) + ": ");
        btnPhoneNumber.setText(Translation.GetPhrase(114) + ": ");
        btnEmail.setText(Translation.GetPhrase(115) + ": ");
        btnPassword.setText(Translation.GetPhrase(116) + ": ");


        //on the cancel button:
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //return with back value
                Intent resultData = new Intent();
                // The caller reads "ReturnValue": "Back" here and "Success" from FinishActivity.
                resultData.putExtra("ReturnValue", "Back");
                setResult(RESULT_OK, resultData);
                finish();
            }
        });

        //on the First Name Button:
        btnFirstName.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent thisInt = new Intent(CreateAccountActivity.this, TextEntryActivity.class);
                thisInt.putExtra("TextHeading", Translation.GetPhrase(117));
                // Request code 1 ties the reply to the first name in onActivityResult; codes 2 to
                // 5 belong to the other fields, so each must stay unique.
                startActivityForResult(thisInt, 1);
            }
        });

        //on the Last Name button:
        btnLastName.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent thisInt = new Intent(CreateAccountActivity.this, TextEntryActivity.class);
                thisInt.putExtra("TextHeading", Translation.GetPhrase(118));
                startActivityForResult(thisInt, 2);
            }
        });

        //on the phone number button:
        btnPhoneNumber.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent thisInt = new Intent(CreateAccountActivity.this, NumericalEntryActivity.class);
                thisInt.putExtra("NumericHeading", Translation.GetPhrase(119));
                // Limits entry to whole, non-negative numbers up to 999999999999999, so the phone
                // number comes back as a digit string under "NumericResult".
                thisInt.putExtra("MinValue", 0);
                thisInt.putExtra("MaxValue", 999999999999999.0);
                thisInt.putExtra("AllowDecimal", false);
                thisInt.putExtra("AllowNegative", false);
                startActivityForResult(thisInt, 3);
            }
        });

        //on the Email button:
        btnEmail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent thisInt = new Intent(CreateAccountActivity.this, TextEntryActivity.class);
                thisInt.putExtra("TextHeading", Translation.GetPhrase(120));
                thisInt.putExtra("IsEmail", true);
                startActivityForResult(thisInt, 4);
            }
        });

        //On the password button:
        btnPassword.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent thisInt = new Intent(CreateAccountActivity.this, TextEntryActivity.class);
                thisInt.putExtra("TextHeading", Translation.GetPhrase(121));
                startActivityForResult(thisInt, 5);
            }
        });

        //on the login button
        btnLogin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //check empty:
                if (FirstName.equals("") || LastName.equals("") || PhoneNumber.equals("") || Email.equals("") || Password.equals("")) {
                    msgHelper.ShowOkMessage(Translation.GetPhrase(122), CreateAccountActivity.this);
                    return;
                }
                else {
                    //ok, wait for return value from web servces:
                    msgHelper.ShowTwirlyThing(Translation.GetPhrase(107), Translation.GetPhrase(123), thisActivity);

                    // Nothing is read back here; WSCallBack handles the outcome.
                    WebServices.CreateAccount(FirstName, LastName, PhoneNumber, Email, Password);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back key is ignored, so the screen is left only through Cancel or a successful
        // creation.
        return;
    }

    /**
     * Static so WSCallBack can end the screen; it acts on thisActivity, not on an instance of its
     * own.
     */
    public static void FinishActivity() {
        Intent resultData = new Intent();
        resultData.putExtra("ReturnValue", "Success");
        thisActivity.setResult(RESULT_OK, resultData);
        thisActivity.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each block runs only for RESULT_OK. An empty reply keeps the previous value, but the
        // label is redrawn either way.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String result = data.getStringExtra("TextResult");
            if (!result.equals("")) {
                FirstName = result;
            }
            btnFirstName.setText(Translation.GetPhrase(112) + ": " + FirstName);
        }

        if (requestCode == 2 && resultCode == RESULT_OK) {
            String result = data.getStringExtra("TextResult");
            if (!result.equals("")) {
                LastName = result;
            }
            btnLastName.setText(Translation.GetPhrase(113) + ": " + LastName);
        }

        if (requestCode == 3 && resultCode == RESULT_OK) {
            String result = data.getStringExtra("NumericResult");
            if (!result.equals("")) {
                PhoneNumber = result;
            }
            btnPhoneNumber.setText(Translation.GetPhrase(114) + ": " + PhoneNumber);
        }

        if (requestCode == 4 && resultCode == RESULT_OK) {
            String result = data.getStringExtra("TextResult");
            if (!result.equals("")) {
                Email = result.toLowerCase();
            }
            btnEmail.setText(Translation.GetPhrase(115) + ": " + Email);
        }

        if (requestCode == 5 && resultCode == RESULT_OK) {
            String result = data.getStringExtra("TextResult");
            if (!result.equals("")) {
                Password = result;
            }

            // The label shows a masked form of the password rather than the text itself.
            btnPassword.setText(Translation.GetPhrase(116) + ": " + TextUtils.getAsterixStringForPassword(Password));
        }
    }

    public static void WSCallBack(String result, String usr, String pas) {

        msgHelper.HideTwirlyThing();

        // A null or empty reply both show phrase 126 and leave the screen open for another try.
        if (result != null) {
            if (!result.equals("")) {
                // Only this exact text counts as a duplicate user; the screen stays open so the
                // details can be changed.
                if (result.equals("Problem, username already exists!")) {
                    msgHelper.ShowOkMessage(Translation.GetPhrase(124), thisActivity);
                    return;
                }
                else {
                    msgHelper.ShowOkMessage(Translation.GetPhrase(125), thisActivity);
                    // Any other non-empty reply is taken as the user's GUID and saved with the
                    // name and password passed in.
                    Settings.WebTrackUserGUID = result;
                    Settings.WebTrackUserName = usr;
                    Settings.WebTrackPassWord = pas;

                    FinishActivity();
                }
            }
            else {
                msgHelper.ShowOkMessage(Translation.GetPhrase(126), thisActivity);
                return;
            }
        }
        else {
            msgHelper.ShowOkMessage(Translation.GetPhrase(126), thisActivity);
            return;
        }
    }
}
