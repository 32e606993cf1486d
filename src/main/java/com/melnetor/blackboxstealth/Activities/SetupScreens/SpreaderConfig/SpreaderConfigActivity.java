/*
 * Settings screen for a spreader: two buttons edit the product density and the headland rate
 * percent through a numeric entry screen, and three buttons queue Bluetooth commands straight
 * away. Edited values are kept in static fields of ProductControlHelper and shown on their
 * buttons, with onActivityResult routing request codes 1 and 2 back to the field that was opened.
 * In this code the values are queued for sending only by the ExitCode runnable given to the
 * previous-button helper, along with the profile name and a closing command.
 */
package com.melnetor.blackboxstealth.Activities.SetupScreens.SpreaderConfig;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetor.blackboxstealth.Activities.FullScreenActivity;
import com.melnetor.blackboxstealth.Activities.NumericalEntryActivity;
import com.melnetor.blackboxstealth.Control.ProductControlHelper;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.bluetoothprotocol.BluetoothUtils;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTCommandMessage;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTProfileName;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTValueMessage;
import com.melnetor.blackboxstealth.graphics.Drawing;
import com.melnetor.blackboxstealth.utils.Settings;
import com.melnetor.blackboxstealth.utils.msgHelper;

public class SpreaderConfigActivity extends FullScreenActivity {
    Button btnProductDensity = null,btnHeadlandPercent = null,btnResetWeight = null,btnOpenClean = null,btnCloseClean = null;
    TextView lblHeading = null;
    LinearLayout ThisLL = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_spreader_config);

        // The layout's generic button ids get their roles here, and the order btnOne to btnFive
        // matches the labels set below.
        btnProductDensity = findViewById(R.id.btnOne);
        btnHeadlandPercent = findViewById(R.id.btnTwo);
        btnResetWeight = findViewById(R.id.btnThree);
        btnOpenClean = findViewById(R.id.btnFour);
        btnCloseClean = findViewById(R.id.btnFive);
        lblHeading = findViewById(R.id.lblHeading);
        ThisLL = findViewById(R.id.llSpreaderConfig);

        btnProductDensity.setText("Product Density: "+String.valueOf(ProductControlHelper.SpreaderProductDensity));
        btnHeadlandPercent.setText("Headland Rate Percent: "+String.valueOf(ProductControlHelper.SpreaderHeadlandRatePercent));
        btnResetWeight.setText("Zero Weight");
        btnOpenClean.setText("Open actuators");
        btnCloseClean.setText("Close actuators");

        btnProductDensity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Range and format limits travel to the entry screen as extras; request code 1
                // routes the answer back to the density field in onActivityResult.
                Intent thisInt = new Intent(SpreaderConfigActivity.this,NumericalEntryActivity.class);
                thisInt.putExtra("NumericHeading","Product Density");
                thisInt.putExtra("MinValue",0.1);
                thisInt.putExtra("MaxValue",10.0);
                thisInt.putExtra("AllowDecimal",true);
                thisInt.putExtra("AllowNegative",false);
                startActivityForResult(thisInt,1);
            }
        });
        btnHeadlandPercent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 2 marks a headland percent entry limited to 50 to 100.
                Intent thisInt = new Intent(SpreaderConfigActivity.this,NumericalEntryActivity.class);
                thisInt.putExtra("NumericHeading","Headland Rate Percent");
                thisInt.putExtra("MinValue",50.0);
                thisInt.putExtra("MaxValue",100.0);
                thisInt.putExtra("AllowDecimal",true);
                thisInt.putExtra("AllowNegative",false);
                startActivityForResult(thisInt,2);
            }
        });
        btnResetWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The zero-weight command is queued only after the user confirms; no code is given
                // for the No choice.
                Runnable yesCode = new Runnable() {
                    @Override
                    public void run() {
                        BluetoothUtils.AddMessageToQue(BTCommandMessage.Compress((byte) 84,0));
                    }
                };
                msgHelper.ShowYesNoSelection(SpreaderConfigActivity.this,"Zero Weight?",yesCode,null);
            }
        });
        btnOpenClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Open and close queue their commands at once, without confirmation, each with
                // argument 0 like the zero-weight command.
                BluetoothUtils.AddMessageToQue(BTCommandMessage.Compress((byte) 85,0));
            }
        });
        btnCloseClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BluetoothUtils.AddMessageToQue(BTCommandMessage.Compress((byte) 86,0));
            }
        });

        // Queues, in this order, both edited values as value messages with ids 7 and 8, then the
        // current profile name and type, then command 62.
        Runnable ExitCode = new Runnable() {
            @Override
            public void run() {
                BluetoothUtils.AddMessageToQue(BTValueMessage.Compress((short) 7, ProductControlHelper.SpreaderProductDensity));
                BluetoothUtils.AddMessageToQue(BTValueMessage.Compress((short) 8, ProductControlHelper.SpreaderHeadlandRatePercent));
                BluetoothUtils.AddMessageToQue(BTProfileName.Compress(Settings.CurrentProfileName, Settings.CurrentProfileType));
                BluetoothUtils.AddMessageToQue(BTCommandMessage.Compress((byte) 62, 0));
            }
        };
        Drawing.DrawPreviousButton(ThisLL,this,ExitCode);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The limits sent as extras are not checked again here; an empty result leaves both the
        // value and the label unchanged, and a non-numeric string would make Double.valueOf throw.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getStringExtra("NumericResult");
                if (!(result.equals(""))) {
                    ProductControlHelper.SpreaderProductDensity = Double.valueOf(result);
                    btnProductDensity.setText("Product Density: "+String.valueOf(ProductControlHelper.SpreaderProductDensity));
                }
            }
        }
        // Same handling as request code 1, applied to the headland rate percent.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getStringExtra("NumericResult");
                if (!(result.equals(""))) {
                    ProductControlHelper.SpreaderHeadlandRatePercent = Double.valueOf(result);
                    btnHeadlandPercent.setText("Headland Rate Percent: "+String.valueOf(ProductControlHelper.SpreaderHeadlandRatePercent));
                }
            }
        }
    }//onActivityResult
}
