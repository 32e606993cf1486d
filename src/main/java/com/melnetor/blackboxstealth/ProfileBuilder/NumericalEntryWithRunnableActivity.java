/*
 * Shows a keypad screen that builds a number as text, checks it against a range given in the
 * launching intent, and hands the parsed value to a callback kept in a static field before
 * closing. Callers set CodeToRunOnFinish first, then start the activity with extras for the
 * heading, decimal and sign permission, and the minimum and maximum. Digit buttons append to the
 * label, while the sign, decimal point and backspace buttons edit it under small rules. OK parses
 * the label and either shows a range message or runs the callback and finishes; Cancel just
 * finishes.
 */
package com.melnetor.blackboxstealth.ProfileBuilder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melnetor.blackboxstealth.Activities.FullScreenActivity;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.utils.Translation;
import com.melnetor.blackboxstealth.utils.msgHelper;

public class NumericalEntryWithRunnableActivity extends FullScreenActivity {

    /**
     * Static, so the launching screen can set it before startActivity and this screen reads it
     * only when OK is pressed; whatever was assigned last is what runs.
     */
    public static RunnableWithDouble CodeToRunOnFinish;
    Button btn1=null;
    Button btn2=null;
    Button btn3=null;
    Button btn4=null;
    Button btn5=null;
    Button btn6=null;
    Button btn7=null;
    Button btn8=null;
    Button btn9=null;
    Button btn0=null;
    Button btnNegative=null;
    Button btnDecimal=null;
    Button btnBackSpace=null;
    Button btnOk=null;
    Button btnCancel=null;
    TextView lblText=null;
    TextView lblHeading=null;
    /**
     * These defaults are overwritten in onCreate from the intent, which falls back to the same
     * numbers when an extra is absent.
     */
    Double MaxValue=100.0;
    Double MinValue=-100.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_numerical_entry);

        btn1=findViewById(R.id.btnNumber1);
        btn2=findViewById(R.id.btnNumber2);
        btn3=findViewById(R.id.btnNumber3);
        btn4=findViewById(R.id.btnNumber4);
        btn5=findViewById(R.id.btnNumber5);
        btn6=findViewById(R.id.btnNumber6);
        btn7=findViewById(R.id.btnNumber7);
        btn8=findViewById(R.id.btnNumber8);
        btn9=findViewById(R.id.btnNumber9);
        btn0=findViewById(R.id.btnNumber0);
        btnNegative=findViewById(R.id.btnNumberNegative);
        btnDecimal=findViewById(R.id.btnNumberDecimal);
        btnBackSpace=findViewById(R.id.btnNumberBackSpace);
        btnOk=findViewById(R.id.btnNumberOK);
        btnCancel=findViewById(R.id.btnNumberCancel);
        lblText=findViewById(R.id.lblNumberEntry);
        lblHeading=findViewById(R.id.lblNumberHeading);

        //Translate
        btnOk.setText(Translation.GetPhrase(20));
        btnCancel.setText(Translation.GetPhrase(21));

        //Get intent info
        Intent thisInt = getIntent();
        String Heading=thisInt.getStringExtra("NumericHeading");
        if (Heading!=null)
        {
            lblHeading.setText(Heading);
        }
        // Both flags default to true when the extra is missing, so a caller must pass false
        // explicitly to forbid a minus sign or decimal point.
        final Boolean AllowDecimal=thisInt.getBooleanExtra("AllowDecimal", true);
        final Boolean AllowNegative=thisInt.getBooleanExtra("AllowNegative", true);

        MaxValue=thisInt.getDoubleExtra("MaxValue", 100.0);
        MinValue=thisInt.getDoubleExtra("MinValue", -100.0);

        //Setup onclick events
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lblText.setText(lblText.getText()+"1");
            }
        });

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lblText.setText(lblText.getText()+"2");
            }
        });

        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lblText.setText(lblText.getText()+"3");
            }
        });

        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lblText.setText(lblText.getText()+"4");
            }
        });

        btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lblText.setText(lblText.getText()+"5");
            }
        });

        btn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lblText.setText(lblText.getText()+"6");
            }
        });

        btn7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lblText.setText(lblText.getText()+"7");
            }
        });

        btn8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lblText.setText(lblText.getText()+"8");
            }
        });

        btn9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lblText.setText(lblText.getText()+"9");
            }
        });

        btn0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lblText.setText(lblText.getText()+"0");
            }
        });

        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The minus sign is accepted only as the first character, so "-5" can be typed but
                // "5-" cannot, and a second press on "-" does nothing because the label is no
                // longer empty.
                if ((lblText.length()==0) && AllowNegative)
                {
                    lblText.setText(lblText.getText()+"-");
                }
            }
        });

        btnDecimal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At most one decimal point is allowed: pressing it on "1.5" leaves "1.5". A point
                // typed first gives ".5", which Double.parseDouble reads as 0.5.
                if ((lblText.getText().toString().indexOf(".")==-1) && AllowDecimal)
                {
                    lblText.setText(lblText.getText()+".");
                }
            }
        });

        btnBackSpace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String txt=lblText.getText().toString();
                // The empty check keeps substring(0, -1) from being called, which would throw.
                if (txt.length()>0)
                {
                    txt=txt.substring(0, txt.length()-1);
                    lblText.setText(txt);
                }
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Validate; text such as "-" or "." alone is not a number
                Double EnteredValue=null;
                try {
                    // Empty text, "-", "." or "-." alone throw NumberFormatException here and end
                    // up as null, which the range check below treats as invalid.
                    EnteredValue=Double.parseDouble(lblText.getText().toString());
                }catch (NumberFormatException err){
                    EnteredValue=null;
                }
                // Both bounds are inclusive: with MinValue 1.0 and MaxValue 10.0, an entry of 10
                // passes and 10.5 is rejected. The message uses Double.toString, so it reads
                // "between 1.0 and 10.0".
                if (EnteredValue==null || (EnteredValue>MaxValue) || (EnteredValue<MinValue))
                {
                    msgHelper.ShowOkMessage("Please enter a value between "+MinValue.toString()+" and "+MaxValue.toString()+".", NumericalEntryWithRunnableActivity.this);
                }else{

                    //Run code
                    try {
                        // Any exception thrown by the callback, including a null
                        // CodeToRunOnFinish, is caught so the screen still closes after a valid
                        // entry.
                        CodeToRunOnFinish.RunWithData(EnteredValue);
                    }catch (Exception err){
                        //Usually just because no code was set to run
                    }

                    //Close self
                    finish();
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Do nothing and close
                finish();
            }
        });
    }
}
