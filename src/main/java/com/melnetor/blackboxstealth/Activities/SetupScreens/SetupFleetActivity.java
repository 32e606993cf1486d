/*
 * Lets the user edit the fleet settings held in static Settings fields: an on/off mode, channel,
 * unit ID, number of units, time cycle and baud rate. InitializeControls labels each button as a
 * translated phrase plus the current value and wires a listener to it. The mode toggle uses a
 * dialog built in place. The other five buttons start NumericalEntryActivity or
 * SelectionListActivity with request codes 1 to 5. onActivityResult matches the returned request
 * code, writes the chosen value into Settings and rebuilds the matching button label.
 */
package com.melnetor.blackboxstealth.Activities.SetupScreens;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetor.blackboxstealth.Activities.FullScreenActivity;
import com.melnetor.blackboxstealth.Activities.NumericalEntryActivity;
import com.melnetor.blackboxstealth.Activities.SelectionListActivity;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.graphics.Drawing;
import com.melnetor.blackboxstealth.utils.Settings;
import com.melnetor.blackboxstealth.utils.Translation;

public class SetupFleetActivity extends FullScreenActivity {

    /**
     * Kept as fields so onActivityResult can relabel the right button after a child screen
     * returns.
     */
    Button btnFleetToggle = null;
    Button btnFleetChannel = null;
    Button btnFleetUnitID = null;
    Button btnFleetNoUnits = null;
    Button btnFleetTimeCycle = null;
    Button btnFleetBaud = null;

    TextView lblHeader = null;
    /**
     * Root layout handed to Drawing.DrawHomeAndPreviousButtons.
     */
    LinearLayout ThisLL = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_fleet);
        // Must follow setContentView, because the findViewById calls inside look up views in the
        // layout just set; called earlier they would return null and the setText calls would
        // throw.
        InitializeControls();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Runs on every resume, which includes each return from the entry and list screens started
        // below, so this Settings check is repeated after every edit.
        Settings.CheckHomePressedAndFinish(this);
    }

    private void InitializeControls(){
        btnFleetToggle = findViewById(R.id.btnSetupFleetToggle);
        btnFleetChannel = findViewById(R.id.btnSetupFleetChannel);
        btnFleetUnitID = findViewById(R.id.btnSetupFleetUnitID);
        btnFleetNoUnits = findViewById(R.id.btnSetupFleetNumUnits);
        btnFleetTimeCycle = findViewById(R.id.btnSetupFleetTimeCycle);
        btnFleetBaud = findViewById(R.id.btnSetupFleetBaudRate);

        lblHeader = findViewById(R.id.lblSetupFleet);
        ThisLL = findViewById(R.id.llSetupFleet);

        // Labels are built from the current Settings, so the screen opens showing the stored
        // values. Every result handler rebuilds the same "phrase: value" text and must stay in
        // step with this format.
        btnFleetToggle.setText(Translation.GetPhrase(182) + ": " + Settings.OnOffStringFromSetting(Settings.FleetMode));
        btnFleetChannel.setText(Translation.GetPhrase(187) + ": " + String.valueOf(Settings.FleetChannel));
        btnFleetUnitID.setText(Translation.GetPhrase(183) + ": " + String.valueOf(Settings.FleetUnitID));
        btnFleetNoUnits.setText(Translation.GetPhrase(184) + ": " + String.valueOf(Settings.FleetNoUnits));
        btnFleetTimeCycle.setText(Translation.GetPhrase(185) + ": " + String.valueOf(Settings.FleetTimeCycle));
        btnFleetBaud.setText(Translation.GetPhrase(186) + ": " + String.valueOf(Settings.FleetBaudRate));

        lblHeader.setText(Translation.GetPhrase(156));

        Drawing.DrawHomeAndPreviousButtons(ThisLL, this);

        btnFleetToggle.setOnClickListener(new Button.OnClickListener(){
            public void onClick(View v) {
                // A fresh Dialog is built on each tap, and the listeners below capture this
                // instance so each one dismisses only it.
                final Dialog thisDialog = new Dialog(SetupFleetActivity.this);
                thisDialog.setContentView(R.layout.activity_enable_disable_dialog);
                thisDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Button btnDialogEnable = (Button) thisDialog.findViewById(R.id.btnEnable);
                Button btnDialogDisable = (Button) thisDialog.findViewById(R.id.btnDisable);
                Button btnDialogCancel = (Button) thisDialog.findViewById(R.id.btnEnableDisableCancel);
                TextView lblYesNoHeading = (TextView) thisDialog.findViewById(R.id.lblEnableDisableMsg);
                btnDialogEnable.setText(Translation.GetPhrase(52));
                btnDialogDisable.setText(Translation.GetPhrase(53));
                btnDialogCancel.setText(Translation.GetPhrase(21));
                btnDialogEnable.setOnClickListener(new Button.OnClickListener() {
                    public void onClick(View v) {
                        // Enabled is stored as 1 and disabled as 0. The label is rebuilt from
                        // Settings through OnOffStringFromSetting rather than from a fixed word,
                        // so it matches the initial label format.
                        Settings.FleetMode = 1;
                        btnFleetToggle.setText(Translation.GetPhrase(182) + ": " + Settings.OnOffStringFromSetting(Settings.FleetMode));
                        thisDialog.dismiss();
                    }
                });
                btnDialogDisable.setOnClickListener(new Button.OnClickListener() {
                    public void onClick(View v) {
                        Settings.FleetMode = 0;
                        btnFleetToggle.setText(Translation.GetPhrase(182) + ": " + Settings.OnOffStringFromSetting(Settings.FleetMode));
                        thisDialog.dismiss();
                    }
                });
                btnDialogCancel.setOnClickListener(new Button.OnClickListener() {
                    public void onClick(View v) {
                        // Cancel leaves FleetMode and the button label unchanged.
                        thisDialog.dismiss();
                    }
                });
                lblYesNoHeading.setText(Translation.GetPhrase(182));
                //Keep the activity's immersive mode while the dialog is shown
                thisDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                // The not-focusable flag set just above must already be in place when show() runs,
                // so showing the dialog does not pull focus away from the activity window.
                thisDialog.show();
                // Copies the activity's system UI visibility bits onto the dialog's decor view.
                // This needs the decor that show() has created, which is why it comes after
                // show().
                thisDialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
                // Clearing the flag once the dialog is up lets the dialog take focus and key input
                // again.
                thisDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        });

        btnFleetChannel.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // The channel accepts whole, non-negative numbers from 0 to 255. Request code 1
                // sends the reply to the channel branch of onActivityResult.
                Intent thisInt = new Intent(SetupFleetActivity.this, NumericalEntryActivity.class);

                thisInt.putExtra("NumericHeading",Translation.GetPhrase(187));
                thisInt.putExtra("MinValue",0.0);
                thisInt.putExtra("MaxValue",255.0);
                thisInt.putExtra("AllowDecimal",false);
                thisInt.putExtra("AllowNegative",false);

                startActivityForResult(thisInt, 1);
            }
        });

        btnFleetUnitID.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                Intent thisInt = new Intent(SetupFleetActivity.this, NumericalEntryActivity.class);

                thisInt.putExtra("NumericHeading",Translation.GetPhrase(183));
                thisInt.putExtra("MinValue",1.0);
                // The upper bound is the unit count read at the moment of the tap, so with 6 units
                // the IDs 1 to 6 are allowed. A later change to the count does not revisit an ID
                // already chosen.
                thisInt.putExtra("MaxValue",(double) Settings.FleetNoUnits);
                thisInt.putExtra("AllowDecimal",false);
                thisInt.putExtra("AllowNegative",false);

                startActivityForResult(thisInt, 2);
            }
        });

        btnFleetNoUnits.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // The number of units is limited to whole numbers from 2 to 20, with request code
                // 3.
                Intent thisInt = new Intent(SetupFleetActivity.this, NumericalEntryActivity.class);

                thisInt.putExtra("NumericHeading",Translation.GetPhrase(184));
                thisInt.putExtra("MinValue",2.0);
                thisInt.putExtra("MaxValue",20.0);
                thisInt.putExtra("AllowDecimal",false);
                thisInt.putExtra("AllowNegative",false);

                startActivityForResult(thisInt, 3);
            }
        });

        btnFleetTimeCycle.setOnClickListener(new Button.OnClickListener(){
            public void onClick(View v){
                // lstItems is a static list shared with SelectionListActivity, so it is cleared
                // and refilled before each start; otherwise items left by another screen would
                // remain. The order added here must match cases 0 to 5 of the request code 4
                // branch.
                SelectionListActivity.lstItems.clear();
                SelectionListActivity.lstItems.add(Short.toString((short) 15));
                SelectionListActivity.lstItems.add(Short.toString((short) 30));
                SelectionListActivity.lstItems.add(Short.toString((short) 60));
                SelectionListActivity.lstItems.add(Short.toString((short) 90));
                SelectionListActivity.lstItems.add(Short.toString((short) 120));
                SelectionListActivity.lstItems.add(Short.toString((short) 180));

                Intent thisInt = new Intent(SetupFleetActivity.this, SelectionListActivity.class);
                thisInt.putExtra("ListHeading",Translation.GetPhrase(185));

                startActivityForResult(thisInt, 4);
            }
        });

        btnFleetBaud.setOnClickListener(new Button.OnClickListener(){
            public void onClick(View v){
                // Uses the same shared-list rule as the time cycle: the seven entries, in this
                // order, correspond to cases 0 to 6 of the request code 5 branch. The first five
                // go through Short.toString, which yields their plain decimal text, and the last
                // two are written as literals.
                SelectionListActivity.lstItems.clear();
                SelectionListActivity.lstItems.add(Short.toString((short) 1200));
                SelectionListActivity.lstItems.add(Short.toString((short) 2400));
                SelectionListActivity.lstItems.add(Short.toString((short) 4800));
                SelectionListActivity.lstItems.add(Short.toString((short) 9600));
                SelectionListActivity.lstItems.add(Short.toString((short) 19200));
                SelectionListActivity.lstItems.add("57600");
                SelectionListActivity.lstItems.add("115200");

                Intent thisInt = new Intent(SetupFleetActivity.this, SelectionListActivity.class);
                thisInt.putExtra("ListHeading",Translation.GetPhrase(186));

                startActivityForResult(thisInt, 5);
            }
        });
    }

    /**
     * Handles the replies from the five child screens. Each branch requires both its own request
     * code and RESULT_OK, so a cancelled child screen leaves Settings and the labels as they were.
     */
    @Override
    protected void onActivityResult(int requestCode,int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // An empty NumericResult skips the update but the label is still rewritten. The text
            // is parsed as a double and narrowed with shortValue, which drops any fraction, e.g.
            // "12" becomes 12.0 and then 12.
            String result = data.getStringExtra("NumericResult");
            if (!result.equals("")) {
                Double thisResult = Double.parseDouble(result);
                Settings.FleetChannel = thisResult.shortValue();
            }
            btnFleetChannel.setText(Translation.GetPhrase(187) + ": " + String.valueOf(Settings.FleetChannel));
        }

        // The unit ID follows the same parse-and-narrow path as the channel.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            String result = data.getStringExtra("NumericResult");
            if (!result.equals("")) {
                Double thisResult = Double.parseDouble(result);
                Settings.FleetUnitID = thisResult.shortValue();
            }
            btnFleetUnitID.setText(Translation.GetPhrase(183) + ": " + String.valueOf(Settings.FleetUnitID));
        }

        // A new unit count leaves FleetUnitID untouched, even if the stored ID is now above the
        // new count.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            String result = data.getStringExtra("NumericResult");
            if (!result.equals("")) {
                Double thisResult = Double.parseDouble(result);
                Settings.FleetNoUnits = thisResult.shortValue();
            }
            btnFleetNoUnits.setText(Translation.GetPhrase(184) + ": " + String.valueOf(Settings.FleetNoUnits));
        }

        if (requestCode == 4 && resultCode == RESULT_OK) {
            // ListResult is read as the index of the picked row and defaults to -1 when absent.
            // -1, or any index outside 0 to 5, matches no case, so FleetTimeCycle and its label
            // stay unchanged. For example, index 3 is the fourth item added and selects 90.
            int result = data.getIntExtra("ListResult", -1);
            switch (result) {
                case 0:
                    Settings.FleetTimeCycle = (short) 15;
                    btnFleetTimeCycle.setText(Translation.GetPhrase(185) + ": " + String.valueOf(Settings.FleetTimeCycle));
                    break;
                case 1:
                    Settings.FleetTimeCycle = (short) 30;
                    btnFleetTimeCycle.setText(Translation.GetPhrase(185) + ": " + String.valueOf(Settings.FleetTimeCycle));
                    break;
                case 2:
                    Settings.FleetTimeCycle = (short) 60;
                    btnFleetTimeCycle.setText(Translation.GetPhrase(185) + ": " + String.valueOf(Settings.FleetTimeCycle));
                    break;
                case 3:
                    Settings.FleetTimeCycle = (short) 90;
                    btnFleetTimeCycle.setText(Translation.GetPhrase(185) + ": " + String.valueOf(Settings.FleetTimeCycle));
                    break;
                case 4:
                    Settings.FleetTimeCycle = (short) 120;
                    btnFleetTimeCycle.setText(Translation.GetPhrase(185) + ": " + String.valueOf(Settings.FleetTimeCycle));
                    break;
                case 5:
                    Settings.FleetTimeCycle = (short) 180;
                    btnFleetTimeCycle.setText(Translation.GetPhrase(185) + ": " + String.valueOf(Settings.FleetTimeCycle));
                    break;
            }
        }

        if (requestCode == 5 && resultCode == RESULT_OK) {
            // Baud rate uses the same index mapping: 0 to 6 select 1200 through 115200 in the
            // order they were added to lstItems, so index 4 gives 19200. Any other index,
            // including the -1 default, changes nothing.
            int result = data.getIntExtra("ListResult", -1);
            switch (result) {
                case 0:
                    Settings.FleetBaudRate = (short) 1200;
                    btnFleetBaud.setText(Translation.GetPhrase(186) + ": " + String.valueOf(Settings.FleetBaudRate));
                    break;
                case 1:
                    Settings.FleetBaudRate = (short) 2400;
                    btnFleetBaud.setText(Translation.GetPhrase(186) + ": " + String.valueOf(Settings.FleetBaudRate));
                    break;
                case 2:
                    Settings.FleetBaudRate = (short) 4800;
                    btnFleetBaud.setText(Translation.GetPhrase(186) + ": " + String.valueOf(Settings.FleetBaudRate));
                    break;
                case 3:
                    Settings.FleetBaudRate = (short) 9600;
                    btnFleetBaud.setText(Translation.GetPhrase(186) + ": " + String.valueOf(Settings.FleetBaudRate));
                    break;
                case 4:
                    Settings.FleetBaudRate = (short) 19200;
                    btnFleetBaud.setText(Translation.GetPhrase(186) + ": " + String.valueOf(Settings.FleetBaudRate));
                    break;
                case 5:
                    Settings.FleetBaudRate = 57600;
                    btnFleetBaud.setText(Translation.GetPhrase(186) + ": " + String.valueOf(Settings.FleetBaudRate));
                    break;
                case 6:
                    Settings.FleetBaudRate = 115200;
                    btnFleetBaud.setText(Translation.GetPhrase(186) + ": " + String.valueOf(Settings.FleetBaudRate));
                    break;
            }
        }
    }
}
