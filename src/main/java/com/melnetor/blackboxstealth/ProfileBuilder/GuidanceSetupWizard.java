/*
 * Guidance profile wizard. It shows a single screen for implement width and master switch mode,
 * then continues to the shared antenna screen, and ends with a commit step that writes the choices
 * into Settings. Choices are held in static ControlWizardSettings fields between screens. The
 * width and switch editors are separate activities that call back through static
 * RunnableWithDouble hooks, which are set just before each activity starts. FinishGuidanceSetup
 * stores the profile as type 0 with auto shut-off off, sends the settings and profile name over
 * Bluetooth, and closes the activity.
 */
package com.melnetor.blackboxstealth.ProfileBuilder;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetor.blackboxstealth.Activities.FullScreenActivity;
import com.melnetor.blackboxstealth.Control.ControlHelper;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.bluetoothprotocol.BluetoothUtils;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTProfileName;
import com.melnetor.blackboxstealth.utils.Settings;

import static com.melnetor.blackboxstealth.ProfileBuilder.ControlWizardSettings.AntennaOffsetATemp;
import static com.melnetor.blackboxstealth.ProfileBuilder.ControlWizardSettings.AntennaOffsetBTemp;
import static com.melnetor.blackboxstealth.ProfileBuilder.ControlWizardSettings.GuidanceProfileNameTemp;
import static com.melnetor.blackboxstealth.ProfileBuilder.ControlWizardSettings.GuidanceSwitchTypeTemp;
import static com.melnetor.blackboxstealth.ProfileBuilder.ControlWizardSettings.GuidanceWidthTemp;
import static com.melnetor.blackboxstealth.ProfileBuilder.ControlWizardSettings.OkOn;
import static com.melnetor.blackboxstealth.ProfileBuilder.ControlWizardSettings.PrevOn;
import static com.melnetor.blackboxstealth.ProfileBuilder.ControlWizardUtils.DrawButtonBar;
import static com.melnetor.blackboxstealth.utils.Settings.GetDistanceUnitsFromSettings;
import static com.melnetor.blackboxstealth.utils.Settings.GetDistanceValue;
import static com.melnetor.blackboxstealth.utils.Settings.GetImpletementUnitsTextNumericInput;
import static com.melnetor.blackboxstealth.utils.Settings.GetMaxImplementWidth;
import static com.melnetor.blackboxstealth.utils.Settings.GetMeasureMentSetValue;
import static com.melnetor.blackboxstealth.utils.Settings.SwitchString;

public class GuidanceSetupWizard {
    /**
     * Width and switch screen for guidance. Both button captions are built from the current
     * temporary values, so returning to this screen shows the earlier choices.
     */
    public static void ShowGuidanceSettings(final FullScreenActivity ThisActivity)
    {
        ThisActivity.setContentView(R.layout.activity_2_buttons);

        final Button btnWidth = (Button)ThisActivity.findViewById(R.id.btnButton1);
        final Button btnSwitchMode = (Button)ThisActivity.findViewById(R.id.btnButton2);

        final TextView txtHeading = (TextView)ThisActivity.findViewById(R.id.lbl2ButtonHeading);

        final LinearLayout ThisLL = (LinearLayout)ThisActivity.findViewById(R.id.ll2ButtonLayout);

        btnWidth.setText("Implement Width: " + GetDistanceValue(GuidanceWidthTemp, 2) + GetDistanceUnitsFromSettings());

        btnSwitchMode.setText("Master Switch Mode: " + SwitchString(GuidanceSwitchTypeTemp));

        txtHeading.setText("Guidance Setup");

        btnWidth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hook is stored before the numeric activity starts, so that activity can run
                // it on finish. The entered value is passed through GetMeasureMentSetValue, then
                // the caption is redrawn from the stored width.
                NumericalEntryWithRunnableActivity.CodeToRunOnFinish = new RunnableWithDouble() {
                    @Override
                    public void run() {
                        GuidanceWidthTemp = GetMeasureMentSetValue(ThisDouble);

                        btnWidth.setText("Implement Width: " + GetDistanceValue(GuidanceWidthTemp, 2) + GetDistanceUnitsFromSettings());

                        // Only a non-zero width enables Next. Entering zero leaves the bar in its
                        // previous state.
                        if (GuidanceWidthTemp != 0) {
                            OkOn = true;
                            DrawButtonBar(ThisLL, ThisActivity);
                        }
                    }
                };

                Intent thisInt = new Intent(ThisActivity, NumericalEntryWithRunnableActivity.class);
                // The heading carries the unit text from Settings. The limits run from 1.0 to
                // GetMaxImplementWidth.
                thisInt.putExtra("NumericHeading", "Implement Width " + GetImpletementUnitsTextNumericInput());
                thisInt.putExtra("MinValue", 1.0);
                thisInt.putExtra("MaxValue", GetMaxImplementWidth());
                thisInt.putExtra("AllowDecimal", true);
                thisInt.putExtra("AllowNegative", false);

                ThisActivity.startActivity(thisInt);
            } });

        btnSwitchMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RunnableWithDouble OkCode = new RunnableWithDouble() {
                    @Override
                    public void run() {
                        // The stored switch type is the list position. For example, "Switch
                        // Reverse" gives 3.
                        GuidanceSwitchTypeTemp = (int)ThisDouble;

                        btnSwitchMode.setText("Master Switch Mode: " + SwitchString(GuidanceSwitchTypeTemp));
                    }
                };


                ListSelectionWithRunnableActivity.CodeToRunOnFinish = OkCode;

                // The shared static list is refilled on every click. Its last guidance option is
                // "Auto Record", where the spreader list has "Auto Switch".
                ListSelectionWithRunnableActivity.lstItems.clear();

                ListSelectionWithRunnableActivity.lstItems.add("Switch");
                ListSelectionWithRunnableActivity.lstItems.add("On Screen");
                ListSelectionWithRunnableActivity.lstItems.add("Always On");
                ListSelectionWithRunnableActivity.lstItems.add("Switch Reverse");
                ListSelectionWithRunnableActivity.lstItems.add("Controller");
                ListSelectionWithRunnableActivity.lstItems.add("Auto Record");

                Intent thisInt = new Intent(ThisActivity,ListSelectionWithRunnableActivity.class);
                thisInt.putExtra("ListHeading","Master Switch Mode");

                ThisActivity.startActivity(thisInt);
            } });

        Runnable PrevCode = new Runnable() {
            @Override
            public void run() {
                // A profile with no name returns to type selection; a named one returns to mode
                // selection.
                if(GuidanceProfileNameTemp.equals("")) {
                    ControlSetupWizardActivity.ShowProfileTypeSelection(ThisActivity);
                    }
                else {
                    ControlSetupWizardActivity.ShowProfileModeSelection(ThisActivity);
                    }
            } };

        Runnable NextCode = new Runnable() {
            @Override
            public void run() {
                GeneralControlWizard.ShowAntennaSettings(ThisActivity);
            }
        };

        String InfoText = "Select the width of the implement for guidance and the master switch option";

        PrevOn = true;

        // On entry, Next is enabled only when a non-zero width is already stored.
        if (GuidanceWidthTemp != 0)
        {
            OkOn = true;
        }
        else
        {
            OkOn = false;
        }

        DrawButtonBar(ThisLL, PrevCode, NextCode, InfoText, ThisActivity);
    }

    /**
     * Copies the guidance choices into Settings as profile type 0 with AutoShutOff forced off,
     * then sends the settings. After that it queues the profile name tagged with type 0, calls
     * ControlHelper.Disable with every flag true, and closes the activity.
     */
    public static void FinishGuidanceSetup(FullScreenActivity ThisActivity)
    {
        Settings.CurrentProfileName = GuidanceProfileNameTemp;
        Settings.CurrentProfileType = 0;
        Settings.Width = (float)GuidanceWidthTemp;
        Settings.AntennaOffsetFrontBack = AntennaOffsetATemp;
        Settings.AntennaOffsetLeftRight = AntennaOffsetBTemp;
        Settings.SwitchType = (short)GuidanceSwitchTypeTemp;
        Settings.AutoShutOff = false;

        BluetoothUtils.SendSettings();

        BluetoothUtils.AddMessageToQue(BTProfileName.Compress(GuidanceProfileNameTemp, 0));

        ControlHelper.Disable(true, true, true, true, true, true);

        ThisActivity.finish();
    }
}
