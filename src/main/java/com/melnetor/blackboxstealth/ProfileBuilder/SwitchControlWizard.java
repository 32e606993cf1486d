/*
 * Draws the switching setup page of the profile wizard on a four-button layout, where the user
 * picks the section switch source, the master switch mode, the section switch polarity and the
 * override mode. Choices are kept in static ControlWizardSettings fields. List choices go through
 * ListSelectionWithRunnableActivity: each click fills that activity's static callback and item
 * list, then starts it, and the callback writes the picked position back and relabels its button.
 * Which buttons are visible depends on the switch source. A button bar links back to boom section
 * setup and on to antenna settings.
 */
package com.melnetor.blackboxstealth.ProfileBuilder;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetor.blackboxstealth.Activities.FullScreenActivity;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.utils.Settings;
import com.melnetor.blackboxstealth.utils.msgHelper;

public class SwitchControlWizard {
    /**
     * Replaces the activity's content view, so every findViewById call below must come after
     * setContentView. The four generic buttons get their roles only from the labels and listeners
     * set here.
     */
    public static void ShowSwitchSettings(final FullScreenActivity ThisActivity){
        ThisActivity.setContentView(R.layout.activity_4_buttons);

        final Button btnSwitchSource = (Button) ThisActivity.findViewById(R.id.btnButton1);
        final Button btnSwitchMode = (Button) ThisActivity.findViewById(R.id.btnButton2);
        final Button btnReversePolarity = (Button) ThisActivity.findViewById(R.id.btnButton3);
        final Button btnOverrideMode = (Button) ThisActivity.findViewById(R.id.btnButton4);
        TextView txtHeading =(TextView) ThisActivity.findViewById(R.id.lbl4ButtonHeading);
        final LinearLayout ThisLL = (LinearLayout) ThisActivity.findViewById(R.id.ll4ButtonLayout);

        // Labels are built from the current temp values, so reopening the page shows the choices
        // made earlier.
        btnSwitchMode.setText("Master Switch Mode: " + Settings.SwitchString(ControlWizardSettings.SectionControlMasterSwitchModeTemp));

        btnSwitchSource.setText("Section Switch Mode: " + GetSwitchSourceText());
        btnReversePolarity.setText("Reverse Section Switch Polarity: " + Settings.YesNoStringFromSetting(ControlWizardSettings.SwitchInputSectionSwitchReversePolarity));
        btnOverrideMode.setText("Override Mode: " + GetSwitchOverrideModeText());
        txtHeading.setText("Switching Setup");

        //Make sure switch input is enabled at this point
        ControlWizardSettings.SwitchInputEnabledTemp = true;

        //Setup our click listeners

        btnSwitchSource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Show a list for Selection
                final RunnableWithDouble OkCode = new RunnableWithDouble()
                {
                    public void run() {
                        // ThisDouble is used as the picked row in list order: 0 On Screen, 1
                        // External Switches, 2 CAN Switchbox. GetSwitchSourceText reads the same
                        // mapping.
                        ControlWizardSettings.SwitchInputSourceTemp = (short) ThisDouble;

                        // These are the same visibility rules applied after the listeners below,
                        // so change both places together. CAN Switchbox (2) hides the other three
                        // buttons, External Switches (1) shows all of them, and any other value
                        // shows only master switch mode. INVISIBLE keeps each hidden button's
                        // space in the layout.
                        if(ControlWizardSettings.SwitchInputSourceTemp == 2){
                            btnOverrideMode.setVisibility(View.INVISIBLE);
                            btnReversePolarity.setVisibility(View.INVISIBLE);
                            btnSwitchMode.setVisibility(View.INVISIBLE);
                        }else if(ControlWizardSettings.SwitchInputSourceTemp == 1){
                            btnSwitchMode.setVisibility(View.VISIBLE);
                            btnOverrideMode.setVisibility(View.VISIBLE);
                            btnReversePolarity.setVisibility(View.VISIBLE);
                        }else{
                            btnSwitchMode.setVisibility(View.VISIBLE);
                            btnOverrideMode.setVisibility(View.INVISIBLE);
                            btnReversePolarity.setVisibility(View.INVISIBLE);
                        }

                        btnSwitchSource.setText("Section Switch Mode: " + GetSwitchSourceText());
                    }
                };

                //Set up
                ListSelectionWithRunnableActivity.CodeToRunOnFinish = OkCode;

                //Set up list
                ListSelectionWithRunnableActivity.lstItems.clear();
                ListSelectionWithRunnableActivity.lstItems.add("On Screen");
                ListSelectionWithRunnableActivity.lstItems.add("External Switches");
                ListSelectionWithRunnableActivity.lstItems.add("CAN Switchbox");

                //Run
                Intent thisInt = new Intent(ThisActivity, ListSelectionWithRunnableActivity.class);
                thisInt.putExtra("ListHeading", "Switch Source");
                ThisActivity.startActivity(thisInt);
            }
        });

        btnSwitchMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Show a list for Selection
                final RunnableWithDouble OkCode = new RunnableWithDouble()
                {
                    public void run() {
                        ControlWizardSettings.SectionControlMasterSwitchModeTemp = (short) ThisDouble;
                        // Rows 0 to 3 are stored as they are, but row 4 (Auto Switch) becomes 5,
                        // so this picker never stores the value 4. The label is then read back
                        // through Settings.SwitchString.
                        if(ControlWizardSettings.SectionControlMasterSwitchModeTemp > 3)ControlWizardSettings.SectionControlMasterSwitchModeTemp++;
                        btnSwitchMode.setText("Master Switch Mode: " + Settings.SwitchString(ControlWizardSettings.SectionControlMasterSwitchModeTemp));
                    }
                };

                //Set up
                ListSelectionWithRunnableActivity.CodeToRunOnFinish = OkCode;

                //Set up list
                ListSelectionWithRunnableActivity.lstItems.clear();
                ListSelectionWithRunnableActivity.lstItems.add("Switch");
                ListSelectionWithRunnableActivity.lstItems.add("On Screen");
                ListSelectionWithRunnableActivity.lstItems.add("Always On");
                ListSelectionWithRunnableActivity.lstItems.add("Switch Reverse");
                ListSelectionWithRunnableActivity.lstItems.add("Auto Switch");

                //Run
                Intent thisInt = new Intent(ThisActivity, ListSelectionWithRunnableActivity.class);
                thisInt.putExtra("ListHeading", "Master Switch Mode");
                ThisActivity.startActivity(thisInt);
            }
        });

        btnReversePolarity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Ask yes or no
                Runnable YesClick = new Runnable()
                {
                    public void run() {
                        ControlWizardSettings.SwitchInputSectionSwitchReversePolarity = true;

                        btnReversePolarity.setText("Reverse Section Switch Polarity: " + Settings.YesNoStringFromSetting(ControlWizardSettings.SwitchInputSectionSwitchReversePolarity));
                    }
                };

                Runnable NoClick = new Runnable()
                {
                    public void run() {
                        ControlWizardSettings.SwitchInputSectionSwitchReversePolarity = false;

                        btnReversePolarity.setText("Reverse Section Switch Polarity: " + Settings.YesNoStringFromSetting(ControlWizardSettings.SwitchInputSectionSwitchReversePolarity));
                    }
                };

                // Yes and No each set the polarity flag to a fixed value and then refresh the
                // label from that flag.
                msgHelper.ShowYesNoSelection(ThisActivity, "Would you like to reverse the section switch polarity?", YesClick, NoClick);
            }
        });

        btnOverrideMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Show a list for Selection
                final RunnableWithDouble OkCode = new RunnableWithDouble()
                {
                    public void run() {
                        // Row 0 is Override Off and row 1 is Override On, matching the order of
                        // the list below.
                        ControlWizardSettings.SwitchInputOverrideMode = (short) ThisDouble;

                        btnOverrideMode.setText("Override Mode: " + GetSwitchOverrideModeText());
                    }
                };

                //Set up
                ListSelectionWithRunnableActivity.CodeToRunOnFinish = OkCode;

                //Set up list
                ListSelectionWithRunnableActivity.lstItems.clear();
                ListSelectionWithRunnableActivity.lstItems.add("Override Off");
                ListSelectionWithRunnableActivity.lstItems.add("Override On");

                //Run
                Intent thisInt = new Intent(ThisActivity, ListSelectionWithRunnableActivity.class);
                thisInt.putExtra("ListHeading", "Override Mode");
                ThisActivity.startActivity(thisInt);
            }
        });

        // Applies the source-dependent visibility for the value already stored when the page
        // opens. The source callback repeats it after each new pick.
        if(ControlWizardSettings.SwitchInputSourceTemp == 2){
            btnOverrideMode.setVisibility(View.INVISIBLE);
            btnReversePolarity.setVisibility(View.INVISIBLE);
            btnSwitchMode.setVisibility(View.INVISIBLE);
        }else if(ControlWizardSettings.SwitchInputSourceTemp == 1){
            btnSwitchMode.setVisibility(View.VISIBLE);
            btnOverrideMode.setVisibility(View.VISIBLE);
            btnReversePolarity.setVisibility(View.VISIBLE);
        }else{
            btnSwitchMode.setVisibility(View.VISIBLE);
            btnOverrideMode.setVisibility(View.INVISIBLE);
            btnReversePolarity.setVisibility(View.INVISIBLE);
        }

        // Prev returns to boom section setup and Next moves on to antenna settings. Both rebuild
        // the same activity's content.
        final Runnable PrevCode = new Runnable()
        {
            public void run() {
                SectionControlWizard.ShowBoomSectionSetup(ThisActivity);
            }
        };

        final Runnable NextCode = new Runnable()
        {
            public void run() {
                GeneralControlWizard.ShowAntennaSettings(ThisActivity);
            }
        };

        String InfoText = "";
        // Both flags are set just before DrawButtonBar draws the bar with these Prev and Next
        // actions and an empty info text.
        ControlWizardSettings.PrevOn = true;
        ControlWizardSettings.OkOn = true;

        ControlWizardUtils.DrawButtonBar(ThisLL, PrevCode, NextCode, InfoText, ThisActivity);
    }

    /**
     * Maps 0 and 1 to their list labels. Every other value, such as 2 or an unexpected 7, reads as
     * CAN Switchbox.
     */
    public static String GetSwitchSourceText(){
        return ControlWizardSettings.SwitchInputSourceTemp == 0 ? "On Screen" : (ControlWizardSettings.SwitchInputSourceTemp == 1 ? "External Switches" : "CAN Switchbox");
    }

    public static String GetSwitchOverrideModeText(){
        // Only 0 reads as Override Off; any other value, such as 1 or -1, reads as Override On.
        return ControlWizardSettings.SwitchInputOverrideMode == 0? "Override Off" : "Override On";
    }
}
