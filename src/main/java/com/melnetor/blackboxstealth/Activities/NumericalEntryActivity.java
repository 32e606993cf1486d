package com.melnetor.blackboxstealth.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.melnetor.blackboxstealth.ProfileBuilder.NumericalEntryWithRunnableActivity;
import com.melnetor.blackboxstealth.ProfileBuilder.RunnableWithDouble;
import com.melnetor.blackboxstealth.R;

//The number pad opened for a result: the same screen as the wizards' pad, answering "NumericResult" with the text as typed
public class NumericalEntryActivity extends NumericalEntryWithRunnableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //Some callers pass the limits as an int
        for (String Limit : new String[]{"MinValue", "MaxValue"}) {
            Object Value = getIntent().getExtras() == null ? null : getIntent().getExtras().get(Limit);
            if (Value instanceof Number) {
                getIntent().putExtra(Limit, ((Number) Value).doubleValue());
            }
        }

        CodeToRunOnFinish = new RunnableWithDouble() {
            @Override
            public void run() {
                //Codes and phone numbers are passed on as typed
                String Typed = ((TextView) findViewById(R.id.lblNumberEntry)).getText().toString();
                setResult(RESULT_OK, new Intent().putExtra("NumericResult", Typed));
            }
        };

        super.onCreate(savedInstanceState);
    }
}
