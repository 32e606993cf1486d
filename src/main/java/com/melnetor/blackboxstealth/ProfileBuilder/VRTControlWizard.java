/*
 * Draws the VRT control setup page of the profile wizard on a three-button layout: controller,
 * baud rate and scale factor. Each button starts a picker activity, either a list or a numeric
 * entry, after placing a callback in that activity's static field. The callback stores the result
 * in a ControlWizardSettings temp field and relabels its button. The Prev action of the button bar
 * goes back to whichever earlier wizard page is enabled for the profile.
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

public class VRTControlWizard {

    /**
     * Replaces the activity's content view before looking up the three generic buttons. The labels
     * come from the temp values, so reopening the page shows earlier choices.
     */
    public static void ShowVRTSettings(final FullScreenActivity ThisActivity){
        ThisActivity.setContentView(R.layout.activity_3_buttons);

        final Button btnVRTController = (Button) ThisActivity.findViewById(R.id.btnButton1);
        final Button btnVRTBaudRate = (Button) ThisActivity.findViewById(R.id.btnButton2);
        final Button btnScaleFactor = (Button) ThisActivity.findViewById(R.id.btnButton3);

        TextView txtHeading =(TextView) ThisActivity.findViewById(R.id.lbl3ButtonHeading);
        final LinearLayout ThisLL = (LinearLayout) ThisActivity.findViewById(R.id.ll3ButtonLayout);

        btnVRTController.setText("VRT Controller: " + Settings.GetVRTControllerStringByIndex(ControlWizardSettings.VRTControlControllerTemp));
        btnVRTBaudRate.setText("Baud Rate: " + String.valueOf(ControlWizardSettings.VRTControlBaudRateTemp));
        btnScaleFactor.setText("Scale Factor: " + String.valueOf(ControlWizardSettings.VRTControlScaleFactorTemp));
        txtHeading.setText("VRT Control Setup");

        //Setup our click listeners

        btnVRTController.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Show a list for Selection
                final RunnableWithDouble OkCode = new RunnableWithDouble()
                {
                    public void run() {
                        // The picked row is stored as the controller index and turned back into a
                        // name by Settings.GetVRTControllerStringByIndex. Because the stored value
                        // is a row position, reordering or inserting entries in the 18-item list
                        // below changes which controller an existing index refers to.
                        ControlWizardSettings.VRTControlControllerTemp = (short) ThisDouble;

                        btnVRTController.setText("VRT Controller: " + Settings.GetVRTControllerStringByIndex(ControlWizardSettings.VRTControlControllerTemp));
                    }
                };

                //Set up
                ListSelectionWithRunnableActivity.CodeToRunOnFinish = OkCode;

                //Set up list
                ListSelectionWithRunnableActivity.lstItems.clear();
                ListSelectionWithRunnableActivity.lstItems.add("Raven 460/660");
                ListSelectionWithRunnableActivity.lstItems.add("Bogballe 2003W + Uniq");
                ListSelectionWithRunnableActivity.lstItems.add("Hardi HC5500/6500");
                ListSelectionWithRunnableActivity.lstItems.add("RDS Pro Series");
                ListSelectionWithRunnableActivity.lstItems.add("LH 5000 + Khun");
                ListSelectionWithRunnableActivity.lstItems.add("RDS Appollo");
                ListSelectionWithRunnableActivity.lstItems.add("Amazon Amatron II");
                ListSelectionWithRunnableActivity.lstItems.add("Transpread 2020");
                ListSelectionWithRunnableActivity.lstItems.add("Amazon Amatron+ (Fert)");
                ListSelectionWithRunnableActivity.lstItems.add("Kverneland Group");
                ListSelectionWithRunnableActivity.lstItems.add("Vaderstad");
                ListSelectionWithRunnableActivity.lstItems.add("LH5000 + Kuhn (On/Off)");
                ListSelectionWithRunnableActivity.lstItems.add("Dickey John Granular");
                ListSelectionWithRunnableActivity.lstItems.add("Dickey John Liquid");
                ListSelectionWithRunnableActivity.lstItems.add("Amazon Amatron+ (Seed)");
                ListSelectionWithRunnableActivity.lstItems.add("Transpread 1020");
                ListSelectionWithRunnableActivity.lstItems.add("PW Flow Sensor");
                ListSelectionWithRunnableActivity.lstItems.add("Raven 460/660 (Ext. Sw)");

                //Run
                Intent thisInt = new Intent(ThisActivity, ListSelectionWithRunnableActivity.class);
                thisInt.putExtra("ListHeading", "VRT Controller");
                ThisActivity.startActivity(thisInt);
            }
        });

        btnVRTBaudRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Show a list for Selection
                final RunnableWithDouble OkCode = new RunnableWithDouble()
                {
                    public void run() {
                        // Row positions map to rates in list order; for example, row 3 gives
                        // 19200. A row outside 0 to 6 matches no branch, so the previous rate
                        // stays, although the label is still refreshed.
                        if(ThisDouble == 0.0)ControlWizardSettings.VRTControlBaudRateTemp = 2400;
                        if(ThisDouble == 1.0)ControlWizardSettings.VRTControlBaudRateTemp = 4800;
                        if(ThisDouble == 2.0)ControlWizardSettings.VRTControlBaudRateTemp = 9600;
                        if(ThisDouble == 3.0)ControlWizardSettings.VRTControlBaudRateTemp = 19200;
                        if(ThisDouble == 4.0)ControlWizardSettings.VRTControlBaudRateTemp = 38400;
                        if(ThisDouble == 5.0)ControlWizardSettings.VRTControlBaudRateTemp = 57600;
                        if(ThisDouble == 6.0)ControlWizardSettings.VRTControlBaudRateTemp = 115200;

                        btnVRTBaudRate.setText("Baud Rate: " + String.valueOf(ControlWizardSettings.VRTControlBaudRateTemp));
                    }
                };

                //Set up
                ListSelectionWithRunnableActivity.CodeToRunOnFinish = OkCode;

                //Set up list
                ListSelectionWithRunnableActivity.lstItems.clear();
                ListSelectionWithRunnableActivity.lstItems.add("2400");
                ListSelectionWithRunnableActivity.lstItems.add("4800");
                ListSelectionWithRunnableActivity.lstItems.add("9600");
                ListSelectionWithRunnableActivity.lstItems.add("19200");
                ListSelectionWithRunnableActivity.lstItems.add("38400");
                ListSelectionWithRunnableActivity.lstItems.add("57600");
                ListSelectionWithRunnableActivity.lstItems.add("115200");

                //Run
                Intent thisInt = new Intent(ThisActivity, ListSelectionWithRunnableActivity.class);
                thisInt.putExtra("ListHeading", "Baud Rate");
                ThisActivity.startActivity(thisInt);
            }
        });

        btnScaleFactor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Ask for a number
                final RunnableWithDouble OkCode = new RunnableWithDouble()
                {
                    public void run() {
                       // The entered double is narrowed to float before it is stored and shown, so
                       // digits beyond float precision are lost.
                       ControlWizardSettings.VRTControlScaleFactorTemp = (float) ThisDouble;

                        btnScaleFactor.setText("Scale Factor: " + String.valueOf(ControlWizardSettings.VRTControlScaleFactorTemp));
                    }
                };

                //Run
                NumericalEntryWithRunnableActivity.CodeToRunOnFinish = OkCode;
                Intent thisInt = new Intent(ThisActivity, NumericalEntryWithRunnableActivity.class);
                thisInt.putExtra("NumericHeading", "VRT Scale Factor");
                thisInt.putExtra("MinValue", Settings.GetDistanceValue(-1.0,2));
                thisInt.putExtra("MaxValue", Settings.GetDistanceValue(1.0,2));
                thisInt.putExtra("AllowDecimal", true);
                thisInt.putExtra("AllowNegative", true);
                ThisActivity.startActivity(thisInt);
            }
        });

        String InfoText = "";
        // Both flags are set before the button bar is drawn at the end of the method, and an empty
        // info text is passed to it.
        ControlWizardSettings.PrevOn = true;
        ControlWizardSettings.OkOn = true;

        final Runnable PrevCode = new Runnable()
        {
            public void run() {
                // Prev acts only when ProfileTypeSelection is 2; for any other value, pressing it
                // does nothing. In that case it goes back to section control's advanced boundary
                // switch page if section control is enabled. Otherwise it goes to product
                // control's sprayer general settings if product control is enabled, and failing
                // both, to antenna settings.
                if(ControlWizardSettings.ProfileTypeSelection == 2){
                    //Go back to Section Setup if it's enabled
                    if(ControlWizardSettings.SectionControlEnabledTemp){
                        SectionControlWizard.ShowSectionControlAdvancedBoundarySwitch(ThisActivity);
                    }else if(ControlWizardSettings.ProductControlEnabledTemp){
                        ProductControlWizard.ShowProductControlSprayerGeneralSettings(ThisActivity);
                    }else{
                        GeneralControlWizard.ShowAntennaSettings(ThisActivity);
                    }
                }
            }
        };

        final Runnable NextCode = new Runnable()
        {
            public void run() {
                if(ControlWizardSettings.ProfileTypeSelection == 2){
                }
            }
        };

        // Draws the Prev and Next bar into the page's LinearLayout with the actions built above.
        ControlWizardUtils.DrawButtonBar(ThisLL, PrevCode, NextCode, InfoText, ThisActivity);
    }
}
