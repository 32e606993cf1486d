/*
 * Builds a gravity spreader profile through a sequence of screens: a model list, then a width and
 * master-switch screen, then the shared antenna screen, and finally a commit step. Each screen
 * replaces the activity's content view and hands its own Prev and Next runnables to DrawButtonBar.
 * The user's choices are kept in static ControlWizardSettings fields, so they survive from one
 * screen to the next until FinishGravitySpreaderSetup copies them into Settings. Number and list
 * entry happen in separate activities, which report back through static RunnableWithDouble hooks;
 * each hook must be set before its activity is started.
 */
package com.melnetor.blackboxstealth.ProfileBuilder;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melnetor.blackboxstealth.Activities.FullScreenActivity;
import com.melnetor.blackboxstealth.Control.Components.Valve;
import com.melnetor.blackboxstealth.Control.ControlHelper;
import com.melnetor.blackboxstealth.Control.ProductControlHelper;
import com.melnetor.blackboxstealth.Control.SectionControlHelper;
import com.melnetor.blackboxstealth.Control.SwitchInputHelper;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.bluetoothprotocol.BluetoothUtils;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTProfileName;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTValueMessage;
import com.melnetor.blackboxstealth.utils.Settings;
import com.melnetor.blackboxstealth.utils.msgHelper;

import java.util.ArrayList;
import java.util.List;

import static com.melnetor.blackboxstealth.ProfileBuilder.ControlWizardSettings.AntennaOffsetATemp;
import static com.melnetor.blackboxstealth.ProfileBuilder.ControlWizardSettings.AntennaOffsetBTemp;
import static com.melnetor.blackboxstealth.ProfileBuilder.ControlWizardSettings.GravitySpreaderMasterSwitchModeTemp;
import static com.melnetor.blackboxstealth.ProfileBuilder.ControlWizardSettings.GravitySpreaderModelSelectedIndex;
import static com.melnetor.blackboxstealth.ProfileBuilder.ControlWizardSettings.GravitySpreaderProfileNameTemp;
import static com.melnetor.blackboxstealth.ProfileBuilder.ControlWizardSettings.GravitySpreaderWidthTemp;
import static com.melnetor.blackboxstealth.ProfileBuilder.ControlWizardSettings.OkOn;
import static com.melnetor.blackboxstealth.ProfileBuilder.ControlWizardSettings.PrevOn;
import static com.melnetor.blackboxstealth.ProfileBuilder.ControlWizardSettings.ProfileTypeSelection;
import static com.melnetor.blackboxstealth.ProfileBuilder.ControlWizardUtils.DrawButtonBar;
import static com.melnetor.blackboxstealth.utils.Settings.GetDistanceUnitsFromSettings;
import static com.melnetor.blackboxstealth.utils.Settings.GetDistanceValue;
import static com.melnetor.blackboxstealth.utils.Settings.GetMeasureMentSetValue;
import static com.melnetor.blackboxstealth.utils.Settings.SwitchString;

public class GravitySpreaderWizard {
    /**
     * First wizard screen. It lists the spreader models, and Next stores the checked row in
     * GravitySpreaderModelSelectedIndex before moving to the settings screen.
     */
    public static void ShowGravitySpreaderControlOptions(final FullScreenActivity ThisActivity)
    {
        ThisActivity.setContentView(R.layout.activity_wizard_list);


        final ListView lstItems = (ListView)ThisActivity.findViewById(R.id.lstWizardItems);

        final TextView txtHeading = (TextView)ThisActivity.findViewById(R.id.txtListHeading);

        final LinearLayout ThisLL = (LinearLayout)ThisActivity.findViewById(R.id.llWizardList);

        txtHeading.setText("Select Spreader Model");

        // Only one model is offered, so its row is position 0, and model index 0 is the case
        // FinishGravitySpreaderSetup configures.
        List<String> ImplementList = new ArrayList<>();

        ImplementList.add("Agrex");

        ArrayAdapter<String> adapter = new ArrayAdapter<>(ThisActivity,R.layout.custom_list, ImplementList);

        lstItems.setAdapter(adapter);

        lstItems.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // When a profile type selection already exists, the stored model index is restored.
        // Otherwise the first row is preselected, so a row is checked either way.
        if(ProfileTypeSelection!=-1)
        {
            lstItems.setItemChecked(GravitySpreaderModelSelectedIndex,true);
            lstItems.smoothScrollToPosition(GravitySpreaderModelSelectedIndex);
        }
        else
        {
            lstItems.setItemChecked(0,true);
            lstItems.smoothScrollToPosition(0);
        }

        lstItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any tap enables Next, but the bar is redrawn only the first time, while OkOn is
                // still false.
                if (!OkOn) {
                    OkOn = true;
                    DrawButtonBar(ThisLL, ThisActivity); }
            }
        });

        Runnable PrevCode = new Runnable() {
            @Override
            public void run() {
                // Confirming the exit goes back to the mode selection screen. Choosing No does
                // nothing, which leaves the user on this screen.
                Runnable YesSelection = new Runnable() {

                    @Override
                    public void run() {
                        ControlSetupWizardActivity.ShowProfileModeSelection(ThisActivity);
                    } };

                Runnable NoSelection = new Runnable() {

                    @Override
                    public void run() {

                    } };

                msgHelper.ShowYesNoSelection(ThisActivity,"Are you sure you wish to exit, any changed settings will not be saved.", YesSelection, NoSelection);
            } };

        Runnable NextCode = new Runnable() {
            @Override
            public void run() {
                // The checked row is read only now, at Next, because tapping a row does not store
                // it.
                GravitySpreaderModelSelectedIndex = lstItems.getCheckedItemPosition();
                ShowGravitySpreaderSettings(ThisActivity);
            }
        };

        String InfoText = "Select the profile type to create. The options available will depend on the profile type.";

        PrevOn = true;

        // Next starts enabled only when an earlier pass already stored a model index; -1 means
        // none was stored.
        if (GravitySpreaderModelSelectedIndex > -1)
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
     * Second wizard screen. One button edits the implement width and the other edits the master
     * switch mode. Both buttons show their current values, formatted in the distance units from
     * Settings.
     */
    public static void ShowGravitySpreaderSettings(final FullScreenActivity ThisActivity)
    {
        ThisActivity.setContentView(R.layout.activity_2_buttons);

        final Button btnWidth = (Button)ThisActivity.findViewById(R.id.btnButton1);
        final Button btnSwitchMode = (Button)ThisActivity.findViewById(R.id.btnButton2);

        final TextView txtHeading = (TextView)ThisActivity.findViewById(R.id.lbl2ButtonHeading);

        final LinearLayout ThisLL = (LinearLayout)ThisActivity.findViewById(R.id.ll2ButtonLayout);

        btnWidth.setText("Implement Width: " + GetDistanceValue(GravitySpreaderWidthTemp, 2) + GetDistanceUnitsFromSettings());

        btnSwitchMode.setText("Master Switch Mode: " + SwitchString(GravitySpreaderMasterSwitchModeTemp));

        txtHeading.setText("Spreader Setup");

        btnWidth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hook runs after the numeric entry activity returns. Its value goes through
                // GetMeasureMentSetValue before being stored, and the button caption is then
                // refreshed from the stored value.
                NumericalEntryWithRunnableActivity.CodeToRunOnFinish = new RunnableWithDouble() {
                    @Override
                    public void run() {
                        GravitySpreaderWidthTemp = GetMeasureMentSetValue(ThisDouble);

                        btnWidth.setText("Implement Width: " + GetDistanceValue(GravitySpreaderWidthTemp, 2) + GetDistanceUnitsFromSettings());

                        // A width of zero leaves the button bar as it was. Any non-zero width
                        // enables Next and redraws the bar.
                        if (GravitySpreaderWidthTemp != 0) {
                            OkOn = true;
                            DrawButtonBar(ThisLL, ThisActivity);
                        }
                    }
                };

                Intent thisInt = new Intent(ThisActivity, NumericalEntryWithRunnableActivity.class);
                thisInt.putExtra("NumericHeading", "Implement Width");
                thisInt.putExtra("MinValue", 1.0);
                // The upper limit is 100 passed through GetDistanceValue, so it is expressed in
                // the same units that the caption shows.
                thisInt.putExtra("MaxValue", GetDistanceValue(100, 2));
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
                        // The stored mode is the position in the list built below. For example,
                        // picking "Always On" gives 2.
                        GravitySpreaderMasterSwitchModeTemp = (int)ThisDouble;

                        btnSwitchMode.setText("Master Switch Mode: " + SwitchString(GravitySpreaderMasterSwitchModeTemp));
                    }
                };


                ListSelectionWithRunnableActivity.CodeToRunOnFinish = OkCode;

                // The selection list is a shared static list, so it is cleared before adding the
                // six spreader options. This keeps entries from the previous caller out of it.
                ListSelectionWithRunnableActivity.lstItems.clear();

                ListSelectionWithRunnableActivity.lstItems.add("Switch");
                ListSelectionWithRunnableActivity.lstItems.add("On Screen");
                ListSelectionWithRunnableActivity.lstItems.add("Always On");
                ListSelectionWithRunnableActivity.lstItems.add("Switch Reverse");
                ListSelectionWithRunnableActivity.lstItems.add("Controller");
                ListSelectionWithRunnableActivity.lstItems.add("Auto Switch");

                Intent thisInt = new Intent(ThisActivity,ListSelectionWithRunnableActivity.class);
                thisInt.putExtra("ListHeading","Master Switch Mode");

                ThisActivity.startActivity(thisInt);
            } });

        Runnable PrevCode = new Runnable() {
            @Override
            public void run() {
                // An empty profile name sends the user back to profile type selection; any other
                // name returns to mode selection.
                if(GravitySpreaderProfileNameTemp.equals("")) {
                    ControlSetupWizardActivity.ShowProfileTypeSelection(ThisActivity);
                }
                else {
                    ControlSetupWizardActivity.ShowProfileModeSelection(ThisActivity);
                }
            } };

        Runnable NextCode = new Runnable() {
            @Override
            public void run() {
                // The antenna screen is shared with the other wizards.
                GeneralControlWizard.ShowAntennaSettings(ThisActivity);
            }
        };

        String InfoText = "Select the width of the implement for guidance and the master switch option";

        PrevOn = true;

        // Next is enabled on arrival only if a non-zero width has already been entered.
        if (GravitySpreaderWidthTemp != 0)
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
     * Commits the wizard. It copies the temporary choices into Settings as profile type 3, sets up
     * the control helpers for model 0, and queues the Bluetooth messages. It then closes the
     * activity.
     */
    public static void FinishGravitySpreaderSetup(FullScreenActivity ThisActivity)
    {
        Settings.CurrentProfileName = GravitySpreaderProfileNameTemp;

        Settings.CurrentProfileType = 3;
        Settings.Width = (float)GravitySpreaderWidthTemp;
        Settings.AntennaOffsetFrontBack = AntennaOffsetATemp;
        Settings.AntennaOffsetLeftRight = AntennaOffsetBTemp;
        Settings.SwitchType = (short)GravitySpreaderMasterSwitchModeTemp;
        Settings.GravitySpreaderModel = (short)GravitySpreaderModelSelectedIndex;

        // Only model 0 has a setup here. It configures switch input, section and product control,
        // and adds two valves whose arguments differ only in the second value, 1 and 2.
        if (Settings.GravitySpreaderModel == 0) {
            SwitchInputHelper.SetSettings(true, (short) 2, false, (short) 0, (short) 0, (short) 0);
            SectionControlHelper.SetGeneralSettings(true, (short) 2, false, false, 0, (short) 0);
            ProductControlHelper.SetGeneralSettings(true, (short) 2);
            ProductControlHelper.ValveControls.add(new Valve((short) 0, (short) 1, (short) -1, (short) 0, (short) 1, (short) 5, (short) 6, (short) 80, (short) 250, 0, false));
            ProductControlHelper.ValveControls.add(new Valve((short) 0, (short) 2, (short) -1, (short) 0, (short) 1, (short) 5, (short) 6, (short) 80, (short) 250, 0, false));
        }

        // Auto shut-off follows whether section control ended up enabled, which for model 0
        // depends on the SetGeneralSettings call above.
        if (SectionControlHelper.SectionControlEnabled)
        {
            Settings.AutoShutOff = true;
        }
        else
        {
            Settings.AutoShutOff = false;
        }

        // Queue order: first a value message with id 1 carrying the model index, then the full
        // settings, then the profile name tagged with type 3.
        BluetoothUtils.AddMessageToQue(BTValueMessage.Compress((short)1,GravitySpreaderModelSelectedIndex));

        BluetoothUtils.SendSettings();

        BluetoothUtils.AddMessageToQue(BTProfileName.Compress(GravitySpreaderProfileNameTemp, 3));

        ControlHelper.Disable(true, true, false, false, false, true);

        // Finishing ends the wizard activity once the messages are queued.
        ThisActivity.finish();
    }
}
