/*
 * Lets the user edit flow settings held in static Settings fields: product name, rate units and
 * rate calibration, plus a test button. InitializeControls shows the current values on translated
 * button labels and starts TextEntryActivity, SelectionListActivity or NumericalEntryActivity with
 * request codes 1 to 3. onActivityResult writes each accepted reply into Settings and refreshes
 * the matching label.
 */
package com.melnetor.blackboxstealth.Activities.SetupScreens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetor.blackboxstealth.Activities.FullScreenActivity;
import com.melnetor.blackboxstealth.Activities.NumericalEntryActivity;
import com.melnetor.blackboxstealth.Activities.SelectionListActivity;
import com.melnetor.blackboxstealth.Activities.TextEntryActivity;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.graphics.Drawing;
import com.melnetor.blackboxstealth.utils.Settings;
import com.melnetor.blackboxstealth.utils.Translation;

public class SetupFlowActivity extends FullScreenActivity {

    Button btnFlowProduct = null;
    Button btnFlowRateUnits = null;
    Button btnFlowRateCal = null;
    Button btnFlowTest = null;

    TextView lblHeader = null;
    LinearLayout ThisLL = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_flowsetup);
        InitializeControls();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Repeated on each resume, which includes each return from a child screen started here.
        Settings.CheckHomePressedAndFinish(this);
    }

    private void InitializeControls(){

        btnFlowProduct = findViewById(R.id.btnSetupFlowProduct);
        btnFlowRateUnits = findViewById(R.id.btnSetupFlowRateUnits);
        btnFlowRateCal =  findViewById(R.id.btnSetupFlowRateCal);
        btnFlowTest = findViewById(R.id.btnSetupFlowTest);

        lblHeader = findViewById(R.id.lblSetupFlowHeading);
        ThisLL = findViewById(R.id.llSetupFlow);

        // The product is shown as its stored text, while units and calibration are shown as their
        // numeric values.
        btnFlowProduct.setText(Translation.GetPhrase(208) + ": " + Settings.FlowProduct);
        btnFlowRateUnits.setText(Translation.GetPhrase(209) + ": " + String.valueOf(Settings.FlowRateUnits));
        btnFlowRateCal.setText(Translation.GetPhrase(210) + ": " +  String.valueOf(Settings.FlowRateCal));
        btnFlowTest.setText(Translation.GetPhrase(211));

        lblHeader.setText(Translation.GetPhrase(207));

        Drawing.DrawHomeAndPreviousButtons(ThisLL, this);

        btnFlowProduct.setOnClickListener(new Button.OnClickListener(){
            public void onClick(View v) {
                Intent thisInt = new Intent(SetupFlowActivity.this, TextEntryActivity.class);

                thisInt.putExtra("TextHeading",Translation.GetPhrase(208));

                startActivityForResult(thisInt, 1);
            }
        });

        btnFlowRateUnits.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // lstItems is static and shared, so it is cleared before refilling. The position
                // of each unit in this list becomes the number stored as FlowRateUnits, e.g.
                // "T/Ha" is stored as 2.
                SelectionListActivity.lstItems.clear();
                SelectionListActivity.lstItems.add("L/Ha");
                SelectionListActivity.lstItems.add("Kg/Ha");
                SelectionListActivity.lstItems.add("T/Ha");
                SelectionListActivity.lstItems.add("M3/Ha");

                Intent thisInt = new Intent(SetupFlowActivity.this, SelectionListActivity.class);
                thisInt.putExtra("ListHeading",Translation.GetPhrase(209));

                startActivityForResult(thisInt, 2);
            }
        });

        btnFlowRateCal.setOnClickListener(new Button.OnClickListener(){
            public void onClick(View v){
                Intent thisInt = new Intent(SetupFlowActivity.this, NumericalEntryActivity.class);

                thisInt.putExtra("NumericHeading",Translation.GetPhrase(210));
                // The calibration allows decimals from 0.1 to 10000.
                thisInt.putExtra("MinValue",0.1);
                thisInt.putExtra("MaxValue",10000.0);
                thisInt.putExtra("AllowDecimal",true);
                thisInt.putExtra("AllowNegative",false);

                startActivityForResult(thisInt, 3);
            }
        });

        btnFlowTest.setOnClickListener(new Button.OnClickListener(){
            public void onClick(View v){

            }
        });

     }

    /**
     * Each branch needs both its request code and RESULT_OK, so a cancelled child screen changes
     * nothing.
     */
    @Override
   protected void onActivityResult(int requestCode,int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String result = data.getStringExtra("TextResult");
            // An empty reply keeps the old product name and its label.
            if (!result.equals("")) {
                Settings.FlowProduct = result;
                btnFlowProduct.setText(Translation.GetPhrase(208) + ": " + Settings.FlowProduct);
            }
        }

        if (requestCode == 2 && resultCode == RESULT_OK) {
            int result = data.getIntExtra("ListResult",-1);
            // A missing ListResult defaults to -1 and is ignored. The label is rewritten either
            // way.
            if (result >= 0){
                Settings.FlowRateUnits = (short)result;
            }
            btnFlowRateUnits.setText(Translation.GetPhrase(209) + ": " + String.valueOf(Settings.FlowRateUnits));
        }

        if (requestCode == 3 && resultCode == RESULT_OK) {
            String result = data.getStringExtra("NumericResult");
            if (!result.equals("")) {
                // The text is parsed as a double and narrowed to float, so "2.5" is stored as
                // 2.5f. Empty text keeps the old value, but the label is still rewritten.
                Double thisResult = Double.parseDouble(result);
                Settings.FlowRateCal = thisResult.floatValue();
            }
            btnFlowRateCal.setText(Translation.GetPhrase(210) + ": " + String.valueOf(Settings.FlowRateCal));
        }
    }
}
