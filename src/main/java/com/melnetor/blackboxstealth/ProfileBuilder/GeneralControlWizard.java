/*
 * Builds three pages of a control-profile setup wizard on a shared FullScreenActivity: an
 * antenna-offset page and two variants of a sprayer options page. Each method replaces the
 * activity's content view and labels its buttons from the static temporary values in
 * ControlWizardSettings. It wires click handlers that edit those values, then hands Previous and
 * Next runnables to ControlWizardUtils.DrawButtonBar. Values are entered in separate activities
 * (numeric entry, list selection, text entry) that get their callback through a static
 * CodeToRunOnFinish field, so the callback must be assigned before the activity is started. Page
 * routing reads ProfileTypeSelection and ProfileModeSelection when a bar button runs, not when the
 * page is built.
 */
package com.melnetor.blackboxstealth.ProfileBuilder;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetor.blackboxstealth.Activities.FullScreenActivity;
import com.melnetor.blackboxstealth.Activities.TextEntryActivity;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.graphics.Drawing;
import com.melnetor.blackboxstealth.utils.Globals;
import com.melnetor.blackboxstealth.utils.Settings;
import com.melnetor.blackboxstealth.utils.msgHelper;

/**
 * Holds only static methods, so all wizard state lives in ControlWizardSettings and in the static
 * fields of the entry activities; each Show method rebuilds its whole screen, so calling it again
 * returns to that page with the current temporary values.
 */
public class GeneralControlWizard {
    /**
     * Shows the A and B antenna offsets as two buttons over a diagram, and routes Previous and
     * Next by profile type so the same page serves every profile kind.
     */
    public static void ShowAntennaSettings(final FullScreenActivity ThisActivity){
        ThisActivity.setContentView(R.layout.activity_wizard_graphics_2_button);
        TextView txtHeading = (TextView) ThisActivity.findViewById(R.id.txtWizardGraphicsHeading);
        final Button btnAOffset = (Button) ThisActivity.findViewById(R.id.btnButton1);
        final Button btnBOffset = (Button) ThisActivity.findViewById(R.id.btnButton2);
        LinearLayout ThisLL = (LinearLayout) ThisActivity.findViewById(R.id.llWizardGraphicsHeading);
        final LinearLayout LLDrawing = (LinearLayout) ThisActivity.findViewById(R.id.llGraphics);
        // The label converts the stored offset for display with two places and appends the unit
        // from settings; the stored value stays in the form GetMeasureMentSetValue produces.
        btnAOffset.setText("A: " + Settings.GetDistanceValue(ControlWizardSettings.AntennaOffsetATemp,2) + Settings.GetDistanceUnitsFromSettings());
        btnBOffset.setText("B: " + Settings.GetDistanceValue(ControlWizardSettings.AntennaOffsetBTemp,2) + Settings.GetDistanceUnitsFromSettings());
        txtHeading.setText("Antenna Offset");
        btnAOffset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback must be stored before startActivity, because the entry activity
                // finds it through this static field. ThisDouble holds the entered number, which
                // is converted back with GetMeasureMentSetValue before storing. The label is then
                // refreshed so this page shows the new value without being rebuilt.
                NumericalEntryWithRunnableActivity.CodeToRunOnFinish = new RunnableWithDouble() {
                    @Override
                    public void run(){
                        ControlWizardSettings.AntennaOffsetATemp = Settings.GetMeasureMentSetValue(ThisDouble);
                        btnAOffset.setText("A: " + Settings.GetDistanceValue(ControlWizardSettings.AntennaOffsetATemp,2) + Settings.GetDistanceUnitsFromSettings());
                    }
                };
                Intent thisInt = new Intent(ThisActivity,NumericalEntryWithRunnableActivity.class);
                // The heading names the long unit name from settings, so the number typed is in
                // the user's chosen unit.
                thisInt.putExtra("NumericHeading","Antenna A Offset" + " (" + Settings.LongMeaurementStringFromSettings() + ")");
                // Range and input flags go as extras for the entry screen to apply: from -2000 to
                // 2000, with decimals and negatives both allowed.
                thisInt.putExtra("MinValue",-2000.0);
                thisInt.putExtra("MaxValue",2000.0);
                thisInt.putExtra("AllowDecimal",true);
                thisInt.putExtra("AllowNegative",true);
                ThisActivity.startActivity(thisInt);
            }
        });
        // Same flow as button A, but writes AntennaOffsetBTemp and refreshes the B label.
        btnBOffset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NumericalEntryWithRunnableActivity.CodeToRunOnFinish = new RunnableWithDouble() {
                    @Override
                    public void run(){
                        ControlWizardSettings.AntennaOffsetBTemp = Settings.GetMeasureMentSetValue(ThisDouble);
                        btnBOffset.setText("B: " + Settings.GetDistanceValue(ControlWizardSettings.AntennaOffsetBTemp,2) + Settings.GetDistanceUnitsFromSettings());
                    }
                };
                Intent thisInt = new Intent(ThisActivity,NumericalEntryWithRunnableActivity.class);
                thisInt.putExtra("NumericHeading","Antenna B Offset" + " (" + Settings.LongMeaurementStringFromSettings() + ")");
                thisInt.putExtra("MinValue",-2000.0);
                thisInt.putExtra("MaxValue",2000.0);
                thisInt.putExtra("AllowDecimal",true);
                thisInt.putExtra("AllowNegative",true);
                ThisActivity.startActivity(thisInt);
            }
        });
        // Passed to DrawButtonBar along with the navigation code.
        String InfoText = "The antenna offset is the distance from the antenna to the center of your implement.";
        // Flags in ControlWizardSettings shared with the button bar code; this page sets both to
        // true before the bar is drawn.
        ControlWizardSettings.PrevOn = true;
        ControlWizardSettings.OkOn = true;
        // Posting defers the drawing until the view has been laid out, so LLDrawing has its real
        // size. Drawing straight after setContentView would see a view with zero width and height.
        LLDrawing.post(new Runnable() {
            @Override
            public void run() {
                Drawing.DrawAntennaOffsetInfo(ThisActivity,LLDrawing);
            }
        });
        // Goes back to the settings page of the chosen profile type, codes 0 to 6 (guidance,
        // planter, switch, gravity spreader, belt spreader, slurry spreader, VRT and ASO). A value
        // outside 0 to 6 matches no branch, and the button then does nothing.
        Runnable PrevCode = new Runnable() {
            @Override
            public void run() {
                if (ControlWizardSettings.ProfileTypeSelection == 0){
                    GuidanceSetupWizard.ShowGuidanceSettings(ThisActivity);
                }
                if (ControlWizardSettings.ProfileTypeSelection == 1){
                    PlanterControlWizard.ShowPlanterGeneralSettings(ThisActivity);
                }
                if (ControlWizardSettings.ProfileTypeSelection == 2){
                    SwitchControlWizard.ShowSwitchSettings(ThisActivity);
                }
                if (ControlWizardSettings.ProfileTypeSelection == 3){
                    GravitySpreaderWizard.ShowGravitySpreaderSettings(ThisActivity);
                }
                if (ControlWizardSettings.ProfileTypeSelection == 4){
                    BeltSpreaderWizard.ShowBeltSpreaderSettings(ThisActivity);
                }
                if (ControlWizardSettings.ProfileTypeSelection == 5){
                    SlurrySpreaderWizard.ShowSlurrySpreaderSettings(ThisActivity);
                }
                if (ControlWizardSettings.ProfileTypeSelection == 6){
                    VRTAndASOWizard.ShowVRTAndASOSettings(ThisActivity);
                }
            }
        };
        Runnable NextCode = new Runnable() {
            @Override
            public void run() {
                // Guidance (type 0) and gravity spreader (type 3) can end the wizard here. If the
                // profile name is still empty, a text entry screen asks for it first, using
                // request codes 4 and 8 so the hosting activity's result handler can tell the two
                // requests apart.
                if (ControlWizardSettings.ProfileTypeSelection == 0){
                    if (ControlWizardSettings.GuidanceProfileNameTemp.equals("")){
                        Intent thisInt = new Intent(ThisActivity,TextEntryActivity.class);
                        thisInt.putExtra("TextHeading","Profile Name");
                        ThisActivity.startActivityForResult(thisInt,4);
                    }
                    else {
                        GuidanceSetupWizard.FinishGuidanceSetup(ThisActivity);
                    }
                }
                if (ControlWizardSettings.ProfileTypeSelection == 1){
                    PlanterControlWizard.ShowPlanterOverlapSettings(ThisActivity);
                }
                // For the switch type, product control wins when both are enabled. For example,
                // with product true and section true the product control page comes next; with
                // product false and section true the overlap delays page comes next; with both
                // false, sprayer setup finishes.
                if (ControlWizardSettings.ProfileTypeSelection == 2){
                    if (ControlWizardSettings.ProductControlEnabledTemp){
                        ProductControlWizard.ShowProductControlSprayerGeneralSettings(ThisActivity);
                    }
                    else if (ControlWizardSettings.SectionControlEnabledTemp){
                        SectionControlWizard.ShowSectionControlAdvancedOverlapDelays(ThisActivity);
                    }
                    else {
                        ControlWizardUtils.FinishSprayerSetup(ThisActivity);
                    }
                }
                if (ControlWizardSettings.ProfileTypeSelection == 3){
                    if (ControlWizardSettings.GravitySpreaderProfileNameTemp.equals("")){
                        Intent thisInt = new Intent(ThisActivity,TextEntryActivity.class);
                        thisInt.putExtra("TextHeading","Profile Name");
                        ThisActivity.startActivityForResult(thisInt,8);
                    }
                    else {
                        GravitySpreaderWizard.FinishGravitySpreaderSetup(ThisActivity);
                    }
                }
                // Belt spreader, slurry spreader and VRT and ASO each continue to their own next
                // page instead of finishing.
                if (ControlWizardSettings.ProfileTypeSelection == 4){
                    BeltSpreaderWizard.ShowBeltSpreaderAdvancedSettings(ThisActivity);
                }

                if (ControlWizardSettings.ProfileTypeSelection == 5){
                    SlurrySpreaderWizard.ShowSlurrySpreaderAdvancedSettings(ThisActivity);
                }
                if (ControlWizardSettings.ProfileTypeSelection == 6){
                    VRTAndASOWizard.ShowASOSettings(ThisActivity);
                }
            }
        };

        // The bar is built into the heading layout, and the two runnables run only when its
        // buttons are pressed.
        ControlWizardUtils.DrawButtonBar(ThisLL, PrevCode, NextCode, InfoText, ThisActivity);
    }
    /**
     * Delegates to the four-button variant, so callers of this method always get the page with the
     * section control type list.
     */
    public static void ShowSprayerControlOptions(final FullScreenActivity ThisActivity){
        ShowSprayerControlOptionsWithNozzle(ThisActivity);
    }
    /**
     * Two-button variant: product control and section control are each a plain yes/no toggle, with
     * no nozzle option.
     */
    public static void ShowSprayerControlOptionsWithoutNozzle(final FullScreenActivity ThisActivity){
        ThisActivity.setContentView(R.layout.activity_2_buttons);
        final Button btnProduct = (Button) ThisActivity.findViewById(R.id.btnButton1);
        final Button btnSC = (Button) ThisActivity.findViewById(R.id.btnButton2);
        TextView txtHeading = (TextView) ThisActivity.findViewById(R.id.lbl2ButtonHeading);
        LinearLayout ThisLL = (LinearLayout) ThisActivity.findViewById(R.id.ll2ButtonLayout);
        btnProduct.setText("Product Control: " + Settings.YesNoStringFromSetting(ControlWizardSettings.ProductControlEnabledTemp));
        btnSC.setText("Section Control: " + Settings.YesNoStringFromSetting(ControlWizardSettings.SectionControlEnabledTemp));
        txtHeading.setText("Sprayer Setup");
        btnProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the feature is not unlocked in Globals, only a message is shown and the
                // temporary setting keeps its current value.
                if (!Globals.GotProductControl){
                    msgHelper.ShowOkMessage("Product Control must be unlocked to use this feature.",ThisActivity);
                }
                else {
                    // Each answer sets the temporary flag and refreshes the label at once; the
                    // choice is kept only in ControlWizardSettings until the wizard finishes.
                    Runnable YesClick = new Runnable() {
                        @Override
                        public void run() {
                            ControlWizardSettings.ProductControlEnabledTemp = true;
                            btnProduct.setText("Product Control: " + Settings.YesNoStringFromSetting(ControlWizardSettings.ProductControlEnabledTemp));
                        }
                    };
                    Runnable NoClick = new Runnable() {
                        @Override
                        public void run() {
                            ControlWizardSettings.ProductControlEnabledTemp = false;
                            btnProduct.setText("Product Control: " + Settings.YesNoStringFromSetting(ControlWizardSettings.ProductControlEnabledTemp));
                        }
                    };
                    msgHelper.ShowYesNoSelection(ThisActivity, "Would you like to use Product Control?", YesClick, NoClick);
                }
            }
        });
        btnSC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Section control is gated by GotSCVRT rather than a flag of its own.
                if (!Globals.GotSCVRT){
                    msgHelper.ShowOkMessage("Section Control must be unlocked to use this feature.",ThisActivity);
                }
                else {
                    Runnable YesClick = new Runnable() {
                        @Override
                        public void run() {
                            ControlWizardSettings.SectionControlEnabledTemp = true;
                            btnSC.setText("Section Control: " + Settings.YesNoStringFromSetting(ControlWizardSettings.SectionControlEnabledTemp));
                        }
                    };
                    Runnable NoClick = new Runnable() {
                        @Override
                        public void run() {
                            ControlWizardSettings.SectionControlEnabledTemp = false;
                            btnSC.setText("Section Control: " + Settings.YesNoStringFromSetting(ControlWizardSettings.SectionControlEnabledTemp));
                        }
                    };
                    msgHelper.ShowYesNoSelection(ThisActivity, "Would you like to use Section Control?", YesClick, NoClick);
                }
            }
        });
        // An empty info text is passed for this page.
        String InfoText = "";
        ControlWizardSettings.PrevOn = true;
        ControlWizardSettings.OkOn = true;

        // Profile mode 0 steps back to profile type selection; any other mode calls
        // PromptAndFinish instead.
        Runnable PrevCode = new Runnable() {
            @Override
            public void run() {
                if (ControlWizardSettings.ProfileModeSelection == 0){
                    ControlSetupWizardActivity.ShowProfileTypeSelection(ThisActivity);
                }
                else {
                    ControlWizardUtils.PromptAndFinish(ThisActivity);
                }
            }
        };
        // Next always opens the section control general settings, whatever the two toggles hold.
        Runnable NextCode = new Runnable() {
            @Override
            public void run() {
                SectionControlWizard.ShowSectionControlGeneralSettings(ThisActivity);
            }
        };

        ControlWizardUtils.DrawButtonBar(ThisLL, PrevCode, NextCode, InfoText, ThisActivity);
    }
    /**
     * Four-button variant: product control as a yes/no toggle, and a section control type chosen
     * from None, Section Control or Nozzle Control. Boom leveling and folding buttons are set up
     * but hidden.
     */
    public static void ShowSprayerControlOptionsWithNozzle(final FullScreenActivity ThisActivity){
        ThisActivity.setContentView(R.layout.activity_4_buttons);
        final Button btnProduct = (Button) ThisActivity.findViewById(R.id.btnButton1);
        final Button btnSC = (Button) ThisActivity.findViewById(R.id.btnButton2);
        final Button btnBoomLeveling = (Button) ThisActivity.findViewById(R.id.btnButton3);
        final Button btnBoomFolding = (Button) ThisActivity.findViewById(R.id.btnButton4);
        TextView txtHeading = (TextView) ThisActivity.findViewById(R.id.lbl4ButtonHeading);
        LinearLayout ThisLL = (LinearLayout) ThisActivity.findViewById(R.id.ll4ButtonLayout);
        btnProduct.setText("Product Control: " + Settings.YesNoStringFromSetting(ControlWizardSettings.ProductControlEnabledTemp));
        btnBoomLeveling.setText("Boom Leveling: " + Settings.YesNoStringFromSetting(ControlWizardSettings.BoomLevellingEnabledTemp));
        btnBoomFolding.setText("Boom Folding: " + Settings.YesNoStringFromSetting(ControlWizardSettings.BoomFoldingEnabledTemp));
        txtHeading.setText("Sprayer Setup");
        // The nozzle flag is checked first, so a true nozzle flag shows Nozzle Control even if the
        // section flag were false; otherwise the label falls back to Section Control, then None.
        if (ControlWizardSettings.NozzleControlEnabledTemp){
            btnSC.setText("Section Control: Nozzle Control");
        }
        else if (ControlWizardSettings.SectionControlEnabledTemp){
            btnSC.setText("Section Control: Section Control");
        }
        else {
            btnSC.setText("Section Control: None");
        }

        btnProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Globals.GotProductControl){
                    msgHelper.ShowOkMessage("Product Control must be unlocked to use this feature.",ThisActivity);
                }
                else {
                    Runnable YesClick = new Runnable() {
                        @Override
                        public void run() {
                            ControlWizardSettings.ProductControlEnabledTemp = true;
                            btnProduct.setText("Product Control: " + Settings.YesNoStringFromSetting(ControlWizardSettings.ProductControlEnabledTemp));
                        }
                    };
                    Runnable NoClick = new Runnable() {
                        @Override
                        public void run() {
                            ControlWizardSettings.ProductControlEnabledTemp = false;
                            btnProduct.setText("Product Control: " + Settings.YesNoStringFromSetting(ControlWizardSettings.ProductControlEnabledTemp));
                        }
                    };
                    msgHelper.ShowYesNoSelection(ThisActivity, "Would you like to use Product Control?", YesClick, NoClick);
                }
            }
        });
        btnSC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Globals.GotSCVRT){
                    msgHelper.ShowOkMessage("Section Control must be unlocked to use this feature.",ThisActivity);
                }
                else {
                    try {
                        RunnableWithDouble OkCode = new RunnableWithDouble() {
                            @Override
                            public void run() {
                                // The cases follow the order in which lstItems is filled below.
                                // Casting truncates, so 2.0 gives case 2, while a value outside 0
                                // to 2 matches no case and leaves both flags and the label
                                // unchanged.
                                switch ((int) ThisDouble) {
                                    case 0:
                                        ControlWizardSettings.SectionControlEnabledTemp = false;
                                        ControlWizardSettings.NozzleControlEnabledTemp = false;
                                        btnSC.setText("Section Control: None");
                                        break;
                                    case 1:
                                        ControlWizardSettings.SectionControlEnabledTemp = true;
                                        ControlWizardSettings.NozzleControlEnabledTemp = false;
                                        btnSC.setText("Section Control: Section Control");
                                        break;
                                    case 2:
                                        // Nozzle control also sets SectionControlEnabledTemp, so
                                        // code that checks only that flag, such as the switch
                                        // branch of the antenna page's Next, treats nozzle control
                                        // as section control.
                                        ControlWizardSettings.SectionControlEnabledTemp = true;
                                        ControlWizardSettings.NozzleControlEnabledTemp = true;
                                        btnSC.setText("Section Control: Nozzle Control");
                                        break;
                                }
                            }
                        };
                        // Callback and list are both static and must be set before the activity
                        // starts. The clear is needed because lstItems keeps rows from earlier
                        // uses; without it, the three rows would be added again on each click.
                        ListSelectionWithRunnableActivity.CodeToRunOnFinish = OkCode;
                        ListSelectionWithRunnableActivity.lstItems.clear();
                        ListSelectionWithRunnableActivity.lstItems.add("None");
                        ListSelectionWithRunnableActivity.lstItems.add("Section Control");
                        ListSelectionWithRunnableActivity.lstItems.add("Nozzle Control");
                        Intent thisInt = new Intent(ThisActivity, ListSelectionWithRunnableActivity.class);
                        thisInt.putExtra("ListHeading", "Section Control Type");
                        ThisActivity.startActivity(thisInt);
                    } catch (Exception ex) {

                    }
                }
            }
        });
        // Both boom buttons only ever show a locked message and never change
        // BoomLevellingEnabledTemp or BoomFoldingEnabledTemp.
        btnBoomLeveling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                msgHelper.ShowOkMessage("Boom Levelling must be unlocked to use this feature.",ThisActivity);
            }
        });
        btnBoomFolding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                msgHelper.ShowOkMessage("Boom Folding must be unlocked to use this feature.",ThisActivity);
            }
        });
        String InfoText = "";
        ControlWizardSettings.PrevOn = true;
        ControlWizardSettings.OkOn = true;
        // INVISIBLE hides the two boom buttons but, unlike GONE, keeps their space in the layout,
        // so the other two buttons stay where the four-button layout puts them.
        btnBoomFolding.setVisibility(View.INVISIBLE);
        btnBoomLeveling.setVisibility(View.INVISIBLE);

        // Same back navigation as the two-button variant: mode 0 returns to profile type
        // selection, any other mode prompts and finishes.
        Runnable PrevCode = new Runnable() {
            @Override
            public void run() {
                if (ControlWizardSettings.ProfileModeSelection == 0){
                    ControlSetupWizardActivity.ShowProfileTypeSelection(ThisActivity);
                }
                else {
                    ControlWizardUtils.PromptAndFinish(ThisActivity);
                }
            }
        };
        // Next goes to the section control general settings even when the type is None.
        Runnable NextCode = new Runnable() {
            @Override
            public void run() {
                SectionControlWizard.ShowSectionControlGeneralSettings(ThisActivity);
            }
        };
        ControlWizardUtils.DrawButtonBar(ThisLL, PrevCode, NextCode, InfoText, ThisActivity);
    }
}
