/*
 * Runs the planter part of a control setup wizard. It copies a stored profile into temporary
 * fields of ControlWizardSettings, lets the user edit them over several screens, and at the end
 * writes them back and sends them over Bluetooth. Each screen replaces ThisActivity's content view
 * and wires a bottom bar whose Prev and Next runnables chain these screens in order: general
 * settings, the antenna screen in GeneralControlWizard, overlap, advanced settings, then
 * FinishPlanterSetup. Value entry uses separate activities that receive their callback or list
 * through static fields, so a callback must be set before startActivity, and only the most recent
 * one is in effect. Section widths are changed through UpdatePlanterSectionWidth, which keeps them
 * mirrored and fills the middle section or sections so the widths add up to the planter width.
 */
package com.melnetor.blackboxstealth.ProfileBuilder;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetor.blackboxstealth.Activities.FullScreenActivity;
import com.melnetor.blackboxstealth.Activities.SelectionListActivity;
import com.melnetor.blackboxstealth.Activities.TextEntryActivity;
import com.melnetor.blackboxstealth.Control.ControlHelper;
import com.melnetor.blackboxstealth.Control.HeadlandControlHelper;
import com.melnetor.blackboxstealth.Control.SectionControlHelper;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.bluetoothprotocol.BluetoothUtils;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTProfileName;
import com.melnetor.blackboxstealth.graphics.Drawing;
import com.melnetor.blackboxstealth.utils.Settings;
import com.melnetor.blackboxstealth.utils.msgHelper;

/**
 * Has no state of its own. Every value lives in static fields of ControlWizardSettings, so the
 * screens below and the activities they launch all share it. Whatever one screen leaves there is
 * what the next screen shows.
 */
public class PlanterControlWizard {

    // Load current settings into the temporary wizard variables
    public static void LoadSettingsIntoTemp() {

        // Copies the live profile settings into the wizard's temporary fields, so the wizard edits
        // a copy and nothing takes effect until FinishPlanterSetup writes it back. Type 1 is the
        // same planter code that FinishPlanterSetup stores in CurrentProfileType and sends with
        // the profile name.
        ControlWizardSettings.ProfileTypeSelection = 1;

        // ProfileModeSelection is treated as one-based here: a value of 1 reads Settings.Profiles
        // index 0, and a value of 0 or one past the list size throws. Whether this name is empty
        // later decides where the Prev and Next handlers go.
        ControlWizardSettings.PlanterProfileNameTemp = Settings.Profiles.get(ControlWizardSettings.ProfileModeSelection - 1).Name;
        ControlWizardSettings.PlanterWidthTemp = Settings.Width;

        // Headland size, section count and polarity come from HeadlandControlHelper, while total
        // width and switch mode come from Settings. FinishPlanterSetup writes each one back to the
        // same place.
        ControlWizardSettings.PlanterHeadlandSizeInMTemp = HeadlandControlHelper.HeadlandSizeInM;
        ControlWizardSettings.PlanterNumberOfSectionsTemp = HeadlandControlHelper.NumberOfSections;
        ControlWizardSettings.PlanterReversePolarityTemp = HeadlandControlHelper.ReversePolarity;
        ControlWizardSettings.PlanterMasterSwitchModeTemp = Settings.SwitchType;

        // The overlap percentage and both delays are read from the first section only, so
        // HeadlandControlHelper.Sections must hold at least one entry.
        ControlWizardSettings.PlanterPercentageOverlapTemp = HeadlandControlHelper.Sections.get(0).PercentageOverlap;

        // Maps the stored percentage to the overlap screen's option number: 100 gives 3, 75 gives
        // 2 and 50 gives 1. Any other percentage matches none of the three checks and leaves
        // PlanterOverlapSelection at whatever it held before.
        if (ControlWizardSettings.PlanterPercentageOverlapTemp == 100) {
            ControlWizardSettings.PlanterOverlapSelection = 3;
        }

        if (ControlWizardSettings.PlanterPercentageOverlapTemp == 75) {
            ControlWizardSettings.PlanterOverlapSelection = 2;
        }
        if (ControlWizardSettings.PlanterPercentageOverlapTemp == 50) {
            ControlWizardSettings.PlanterOverlapSelection = 1;
        }

        // Stored delays are in milliseconds and the wizard edits seconds, so 1500 ms becomes 1.5.
        // FinishPlanterSetup multiplies by 1000 to go back.
        ControlWizardSettings.PlanterDelayOffInSTemp = HeadlandControlHelper.Sections.get(0).DelayOffInMs / 1000.0;
        ControlWizardSettings.PlanterDelayOnInSTemp = HeadlandControlHelper.Sections.get(0).DelayOnInMs / 1000.0;

        // Sized from the same NumberOfSections value copied above. The loop below, bounded by the
        // temp count, fills every slot from Sections, so Sections needs at least that many
        // entries.
        ControlWizardSettings.PlanterSectionWidthsTemp = new double[HeadlandControlHelper.NumberOfSections];

        // Nothing in this class changes these offsets between here and FinishPlanterSetup, where
        // they are written back unchanged unless other code edits the temps.
        ControlWizardSettings.AntennaOffsetATemp = Settings.AntennaOffsetFrontBack;
        ControlWizardSettings.AntennaOffsetBTemp = Settings.AntennaOffsetLeftRight;

        for (int i = 0; i < ControlWizardSettings.PlanterNumberOfSectionsTemp; i++) {
            ControlWizardSettings.PlanterSectionWidthsTemp[i] = HeadlandControlHelper.Sections.get(i).Width;
        }
    }

    /**
     * First planter screen: total width, headland size, section count and the per-section widths.
     * Each numeric button stores its callback in the static
     * NumericalEntryWithRunnableActivity.CodeToRunOnFinish before starting the entry screen, so
     * only the most recently tapped button's callback runs when that screen finishes.
     */
    public static void ShowPlanterGeneralSettings(final FullScreenActivity ThisActivity) {
        // Replaces the whole content view, so each widget below is looked up fresh and the
        // listeners of any earlier screen are gone with it.
        ThisActivity.setContentView(R.layout.activity_4_buttons);

        final Button btnWidth = (Button) ThisActivity.findViewById(R.id.btnButton1);
        final Button btnHeadlandSize = (Button) ThisActivity.findViewById(R.id.btnButton2);
        final Button btnNumberOfSections = (Button) ThisActivity.findViewById(R.id.btnButton3);
        final Button btnSectionWidths = (Button) ThisActivity.findViewById(R.id.btnButton4);
        final TextView txtHeading = (TextView) ThisActivity.findViewById(R.id.lbl4ButtonHeading);
        final LinearLayout ThisLL = (LinearLayout) ThisActivity.findViewById(R.id.ll4ButtonLayout);

        // Buttons
        btnWidth.setText("Planter Width: " + Settings.GetDistanceValue(ControlWizardSettings.PlanterWidthTemp, 2) + Settings.GetDistanceUnitsFromSettings());
        // Values are kept in internal units and shown with two decimals plus the unit suffix from
        // settings. The entry callbacks convert the other way with GetMeasureMentSetValue.
        btnHeadlandSize.setText("Headland Size: " + Settings.GetDistanceValue(ControlWizardSettings.PlanterHeadlandSizeInMTemp, 2) + Settings.GetDistanceUnitsFromSettings());

        btnNumberOfSections.setText("Number of Sections: " + ControlWizardSettings.PlanterNumberOfSectionsTemp);
        btnSectionWidths.setText("Setup Section Widths");
        txtHeading.setText("Planter Control Setup");


        btnWidth.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Runs after the entry screen closes, with the typed value in ThisDouble. The
                // value is converted before it is stored.
                NumericalEntryWithRunnableActivity.CodeToRunOnFinish = new RunnableWithDouble() {
                    public void run() {
                        ControlWizardSettings.PlanterWidthTemp = Settings.GetMeasureMentSetValue(ThisDouble);
                        btnWidth.setText("Planter Width: " + Settings.GetDistanceValue(ControlWizardSettings.PlanterWidthTemp, 2) + Settings.GetDistanceUnitsFromSettings());

                        // Set default section widths
                        ControlWizardSettings.PlanterSectionWidthsTemp = new double[ControlWizardSettings.PlanterNumberOfSectionsTemp];
                        // Changing the total width resets every section to an equal share and
                        // discards any custom widths. For example, a width of 12 with 4 sections
                        // gives 3 each.
                        for (int i = 0; i < ControlWizardSettings.PlanterSectionWidthsTemp.length; i++) {
                            ControlWizardSettings.PlanterSectionWidthsTemp[i] = ControlWizardSettings.PlanterWidthTemp / ControlWizardSettings.PlanterNumberOfSectionsTemp;
                        }

                        // OkOn is only ever switched on here, never off, once width and headland
                        // size are both non-zero. The bar is drawn again so the new state shows.
                        if ((ControlWizardSettings.PlanterWidthTemp != 0) && (ControlWizardSettings.PlanterHeadlandSizeInMTemp != 0)) {
                            ControlWizardSettings.OkOn = true;
                            ControlWizardUtils.DrawButtonBar(ThisLL, ThisActivity);
                        }
                    }
                };

                // Started without a request code, so the value comes back only through the
                // CodeToRunOnFinish set just above.
                Intent thisInt = new Intent(ThisActivity, NumericalEntryWithRunnableActivity.class);
                thisInt.putExtra("NumericHeading", "Planter Width");
                // The entry limits travel as extras. Width accepts 1 to 2000 with decimals and no
                // negatives.
                thisInt.putExtra("MinValue", 1.0);
                thisInt.putExtra("MaxValue", 2000.0);
                thisInt.putExtra("AllowDecimal", true);
                thisInt.putExtra("AllowNegative", false);

                ThisActivity.startActivity(thisInt);
            }
        });

        btnHeadlandSize.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NumericalEntryWithRunnableActivity.CodeToRunOnFinish = new RunnableWithDouble() {
                    public void run() {
                        // Same conversion as for the width. A change of headland size leaves the
                        // section widths untouched.
                        ControlWizardSettings.PlanterHeadlandSizeInMTemp = Settings.GetMeasureMentSetValue(ThisDouble);
                        btnHeadlandSize.setText("Headland Size: " + Settings.GetDistanceValue(ControlWizardSettings.PlanterHeadlandSizeInMTemp, 2) + Settings.GetDistanceUnitsFromSettings());

                        if ((ControlWizardSettings.PlanterWidthTemp != 0) && (ControlWizardSettings.PlanterHeadlandSizeInMTemp != 0)) {
                            ControlWizardSettings.OkOn = true;
                            ControlWizardUtils.DrawButtonBar(ThisLL, ThisActivity);
                        }
                    }
                };

                Intent thisInt = new Intent(ThisActivity, NumericalEntryWithRunnableActivity.class);
                thisInt.putExtra("NumericHeading", "Headland Size");
                thisInt.putExtra("MinValue", 1.0);
                thisInt.putExtra("MaxValue", 2000.0);
                thisInt.putExtra("AllowDecimal", true);
                thisInt.putExtra("AllowNegative", false);

                ThisActivity.startActivity(thisInt);
            }
        });


        btnNumberOfSections.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NumericalEntryWithRunnableActivity.CodeToRunOnFinish = new RunnableWithDouble() {
                    public void run() {
                        // Truncates the entered value. Decimals are disallowed and the range is 1
                        // to 100, so the count is a whole number of at least 1.
                        ControlWizardSettings.PlanterNumberOfSectionsTemp = (int) ThisDouble;
                        btnNumberOfSections.setText("Number of Sections: " + ControlWizardSettings.PlanterNumberOfSectionsTemp);

                        // Set default section widths
                        ControlWizardSettings.PlanterSectionWidthsTemp = new double[ControlWizardSettings.PlanterNumberOfSectionsTemp];
                        // A new count also resets all widths to equal shares of the current total;
                        // for example, 10 wide with 4 sections gives 2.5 each. Unlike the width
                        // and headland callbacks, this one neither changes OkOn nor redraws the
                        // button bar.
                        for (int i = 0; i < ControlWizardSettings.PlanterSectionWidthsTemp.length; i++) {
                            ControlWizardSettings.PlanterSectionWidthsTemp[i] = ControlWizardSettings.PlanterWidthTemp / ControlWizardSettings.PlanterNumberOfSectionsTemp;
                        }

                    }
                };

                Intent thisInt = new Intent(ThisActivity, NumericalEntryWithRunnableActivity.class);
                thisInt.putExtra("NumericHeading", "Number of Sections");
                thisInt.putExtra("MinValue", 1.0);
                thisInt.putExtra("MaxValue", 100.0);
                thisInt.putExtra("AllowDecimal", false);
                thisInt.putExtra("AllowNegative", false);

                ThisActivity.startActivity(thisInt);
            }
        });

        btnSectionWidths.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Per-section editing is offered only with two or more sections. With one section,
                // that section is the whole width.
                if (ControlWizardSettings.PlanterNumberOfSectionsTemp > 1) {
                    ShowPlanterWidths(ThisActivity);
                } else {
                    msgHelper.ShowOkMessage("There is only 1 section.", ThisActivity);
                }
            }
        });

        // *****************
        // Bottom button bar
        // *****************
        Runnable PrevCode = new Runnable() {
            public void run() {
                // An empty name sends Prev back to profile type selection. A named profile instead
                // goes through ControlWizardUtils.PromptAndFinish.
                if (ControlWizardSettings.PlanterProfileNameTemp.equals("")) {
                    ControlSetupWizardActivity.ShowProfileTypeSelection(ThisActivity);
                } else {
                    ControlWizardUtils.PromptAndFinish(ThisActivity);
                }
            }
        };

        Runnable NextCode = new Runnable() {
            public void run() {
                // The antenna screen sits between this screen and the overlap screen, whose Prev
                // button returns to it.
                GeneralControlWizard.ShowAntennaSettings(ThisActivity);
            }
        };

        String InfoText = "Enter the headland settings including the number of sections and their individual widths.";
        ControlWizardSettings.PrevOn = true;

        // OkOn starts true only if width and headland size are both non-zero, for example when
        // LoadSettingsIntoTemp brought in an existing profile.
        if ((ControlWizardSettings.PlanterWidthTemp != 0) && (ControlWizardSettings.PlanterHeadlandSizeInMTemp != 0)) {
            ControlWizardSettings.OkOn = true;
        } else {
            ControlWizardSettings.OkOn = false;
        }

        ControlWizardUtils.DrawButtonBar(ThisLL, PrevCode, NextCode, InfoText, ThisActivity);
    }

    /**
     * Lists each section with its width to one decimal and opens the selection screen. The list is
     * a static field filled before launch. The screen is started for result with request code 1,
     * so the chosen row comes back through ThisActivity's result handling rather than a callback
     * field. Any exception thrown while filling the list or launching is caught and ignored.
     */
    public static void ShowPlanterWidths(final FullScreenActivity ThisActivity) {
        try {
            SelectionListActivity.lstItems.clear();

            for (int i = 0; i < ControlWizardSettings.PlanterSectionWidthsTemp.length; i++) {
                // Labels are one-based, so index 0 shows as Section 1.
                SelectionListActivity.lstItems.add("Section " + String.valueOf(i + 1) + " (" + Settings.GetDistanceValue(ControlWizardSettings.PlanterSectionWidthsTemp[i], 1) + Settings.GetDistanceUnitsFromSettings() + ")");
            }

            Intent thisInt = new Intent(ThisActivity, SelectionListActivity.class);
            thisInt.putExtra("ListHeading", "Planter Section Widths");
            thisInt.putExtra("ListPosition", 0);
            ThisActivity.startActivityForResult(thisInt, 1);
        } catch (Exception e) {

        }
    }

    // Update Planter Section Width
    public static void UpdatePlanterSectionWidth(int SectionNo, double NewWidth) {
        // Cannot set a section width larger than the total planter width
        if (!(NewWidth > ControlWizardSettings.PlanterWidthTemp)) {

            // Make sure section no is in range
            if (SectionNo >= 1 && SectionNo <= ControlWizardSettings.PlanterNumberOfSectionsTemp) {
                // Keeps the layout symmetric and the total fixed. The chosen section and its
                // mirror both take NewWidth. The middle section (odd count), or the two middle
                // sections split equally (even count), take whatever remains of PlanterWidthTemp.
                // A NewWidth above the total, or a SectionNo outside 1 to the section count, is
                // ignored without any message.
                boolean OddNumberOfSections;

                double Ignore1 = 0; // Middle section index (first of the two middle ones for even sections)
                double Ignore2 = 0; // For even sections, the second middle section index

                // Gives the mirror index across the centre. With 5 sections, section 1 (index 0)
                // maps to (5 - 0) - 1 = 4, and section 3 maps to itself.
                int OppositeSection = (ControlWizardSettings.PlanterNumberOfSectionsTemp - (SectionNo - 1)) - 1;

                double WidthTotals = 0; // Used to determine available width for the middle section(s)

                // The old values are kept so both slots can be restored if the outer sections no
                // longer fit.
                double OldWidth = ControlWizardSettings.PlanterSectionWidthsTemp[SectionNo - 1];
                double OldOppositeWidth = ControlWizardSettings.PlanterSectionWidthsTemp[OppositeSection];

                // Set new width for section and its opposite
                ControlWizardSettings.PlanterSectionWidthsTemp[SectionNo - 1] = NewWidth;
                ControlWizardSettings.PlanterSectionWidthsTemp[OppositeSection] = NewWidth;

                // Is the number of sections odd?
                if (ControlWizardSettings.PlanterNumberOfSectionsTemp / 2.0 != Math.floor(ControlWizardSettings.PlanterNumberOfSectionsTemp / 2.0)) {
                    OddNumberOfSections = true;
                    // For 5 sections the middle index is floor(2.5) = 2.
                    Ignore1 = Math.floor(ControlWizardSettings.PlanterNumberOfSectionsTemp / 2.0);
                } else {
                    OddNumberOfSections = false;

                    // Array indexes are zero based: 10 sections have elements 0->9, so the middle ones are 4 and 5
                    Ignore1 = ((ControlWizardSettings.PlanterNumberOfSectionsTemp / 2.0) - 1.0);
                    // For 4 sections the middle indexes are 1 and 2. If the edited section is one
                    // of them, its mirror is the other middle one, and both are then recalculated
                    // below from the outer sections alone.
                    Ignore2 = (ControlWizardSettings.PlanterNumberOfSectionsTemp / 2.0);
                }

                // Determine totals, ignoring the middle section(s)
                for (int i = 0; i < ControlWizardSettings.PlanterNumberOfSectionsTemp ; i++) {
                    if (OddNumberOfSections) {
                        if (i != (int) Ignore1 ) {
                            WidthTotals = WidthTotals + ControlWizardSettings.PlanterSectionWidthsTemp[i];
                        }
                    } else {
                        // Here we ignore 2 sections, since it is an even number of sections and the two middle sections must be equal
                        if (i != (int) Ignore1 && i != (int) Ignore2) {
                            WidthTotals = WidthTotals + ControlWizardSettings.PlanterSectionWidthsTemp[i];
                        }
                    }
                }

                // The outer sections cannot take more than the total planter width
                if (WidthTotals > ControlWizardSettings.PlanterWidthTemp) {
                    ControlWizardSettings.PlanterSectionWidthsTemp[OppositeSection] = OldOppositeWidth;
                    ControlWizardSettings.PlanterSectionWidthsTemp[SectionNo - 1] = OldWidth;
                    return;
                }

                // Now calculate what the middle section width is supposed to be
                // If there is an odd number of sections, just fill the middle one
                if (OddNumberOfSections) {
                    // Example: 5 sections, total 10, all 2 wide, and section 1 set to 2.5. The
                    // outer sum is 2.5 + 2 + 2 + 2.5 = 9, so the middle takes 10 - 9 = 1.
                    ControlWizardSettings.PlanterSectionWidthsTemp[(int) Ignore1] = ControlWizardSettings.PlanterWidthTemp - WidthTotals;
                } else {
                    // For an even number of sections, we need to halve it between 2 middle sections
                    ControlWizardSettings.PlanterSectionWidthsTemp[(int) Ignore1] = (ControlWizardSettings.PlanterWidthTemp - WidthTotals) / 2;
                    // Example: 4 sections, total 8, all 2 wide, and section 1 set to 1. Indexes 0
                    // and 3 become 1, the outer sum is 2, and indexes 1 and 2 each get (8 - 2) / 2
                    // = 3.
                    ControlWizardSettings.PlanterSectionWidthsTemp[(int) Ignore2] = (ControlWizardSettings.PlanterWidthTemp - WidthTotals) / 2;
                }
            }

        }
    }

    /**
     * Overlap screen with three mutually exclusive buttons. Each one stores both an option number
     * and its percentage, highlights itself and enables OK, because any of the three choices is
     * accepted.
     */
    public static void ShowPlanterOverlapSettings(final FullScreenActivity ThisActivity) {
        ThisActivity.setContentView(R.layout.activity_wizard_graphics_3_button);

        // Widgets
        final TextView txtHeading = (TextView) ThisActivity.findViewById(R.id.txtWizardGraphicsHeading);
        final Button btnComplete = (Button) ThisActivity.findViewById(R.id.btnButton1);
        final Button btnPartial = (Button) ThisActivity.findViewById(R.id.btnButton2);
        final Button btnMinimal = (Button) ThisActivity.findViewById(R.id.btnButton3);
        final LinearLayout ThisLL = (LinearLayout) ThisActivity.findViewById(R.id.llWizardGraphicsHeading);
        final LinearLayout LLDrawing = (LinearLayout) ThisActivity.findViewById(R.id.llGraphics);

        btnComplete.setText("Complete Overlap");
        btnPartial.setText("Partial Overlap");
        btnMinimal.setText("Minimal Overlap");
        txtHeading.setText("Planter Control Setup");

        btnComplete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The option number and the percentage are set together, so the pair matches the
                // mapping used in LoadSettingsIntoTemp (3 with 100, 2 with 75, 1 with 50).
                ControlWizardSettings.PlanterOverlapSelection = 3;
                ControlWizardSettings.PlanterPercentageOverlapTemp = 100.0;

                ControlWizardUtils.SetButtonState(btnComplete, true);
                ControlWizardUtils.SetButtonState(btnPartial, false);
                ControlWizardUtils.SetButtonState(btnMinimal, false);

                ControlWizardSettings.OkOn = true;
                ControlWizardUtils.DrawButtonBar(ThisLL, ThisActivity);
            }
        });

        btnPartial.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ControlWizardSettings.PlanterOverlapSelection = 2;
                ControlWizardSettings.PlanterPercentageOverlapTemp = 75.0;

                ControlWizardUtils.SetButtonState(btnComplete, false);
                ControlWizardUtils.SetButtonState(btnPartial, true);
                ControlWizardUtils.SetButtonState(btnMinimal, false);

                ControlWizardSettings.OkOn = true;
                ControlWizardUtils.DrawButtonBar(ThisLL, ThisActivity);
            }
        });

        btnMinimal.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ControlWizardSettings.PlanterOverlapSelection = 1;
                ControlWizardSettings.PlanterPercentageOverlapTemp = 50.0;

                ControlWizardUtils.SetButtonState(btnComplete, false);
                ControlWizardUtils.SetButtonState(btnPartial, false);
                ControlWizardUtils.SetButtonState(btnMinimal, true);

                ControlWizardSettings.OkOn = true;
                ControlWizardUtils.DrawButtonBar(ThisLL, ThisActivity);
            }
        });

        // *****************
        // Bottom button bar
        // *****************
        Runnable PrevCode = new Runnable() {
            public void run() {
                GeneralControlWizard.ShowAntennaSettings(ThisActivity);
            }
        };

        Runnable NextCode = new Runnable() {
            public void run() {
                PlanterControlWizard.ShowPlanterAdvancedSettings(ThisActivity);
            }
        };

        String InfoText = "Please choose an overlap mode. This only effects the planter on angled headlands.";
        ControlWizardSettings.PrevOn = true;

        // A value of -1 means no overlap choice has been made yet, so OK stays off until a button
        // is tapped. Otherwise the stored choice is highlighted on entry. Any value other than -1,
        // 1, 2 or 3 enables OK without highlighting a button.
        if (ControlWizardSettings.PlanterOverlapSelection == -1) {
            ControlWizardSettings.OkOn = false;
        } else {
            ControlWizardSettings.OkOn = true;

            if (ControlWizardSettings.PlanterOverlapSelection == 1) {
                ControlWizardUtils.SetButtonState(btnComplete, false);
                ControlWizardUtils.SetButtonState(btnPartial, false);
                ControlWizardUtils.SetButtonState(btnMinimal, true);
            } else if (ControlWizardSettings.PlanterOverlapSelection == 2) {
                ControlWizardUtils.SetButtonState(btnComplete, false);
                ControlWizardUtils.SetButtonState(btnPartial, true);
                ControlWizardUtils.SetButtonState(btnMinimal, false);
            } else if (ControlWizardSettings.PlanterOverlapSelection == 3) {
                ControlWizardUtils.SetButtonState(btnComplete, true);
                ControlWizardUtils.SetButtonState(btnPartial, false);
                ControlWizardUtils.SetButtonState(btnMinimal, false);
            }
        }

        // Posted to the view rather than drawn at once, so it runs after the freshly set layout
        // has been laid out and LLDrawing has a size to draw into.
        LLDrawing.post(new Runnable() {
            public void run() {
                Drawing.DrawPlanterOverlapInfo(ThisActivity, LLDrawing);
            }
        });

        ControlWizardUtils.DrawButtonBar(ThisLL, PrevCode, NextCode, InfoText, ThisActivity);
    }

    /**
     * Last planter screen, covering master switch mode, relay polarity, and the on and off delays
     * in seconds.
     */
    public static void ShowPlanterAdvancedSettings(final FullScreenActivity ThisActivity) {
        ThisActivity.setContentView(R.layout.activity_4_buttons);

        final Button btnSwitchMode = (Button) ThisActivity.findViewById(R.id.btnButton1);
        final Button btnReversePolarity = (Button) ThisActivity.findViewById(R.id.btnButton2);
        final Button btnDelayOn = (Button) ThisActivity.findViewById(R.id.btnButton3);
        final Button btnDelayOff = (Button) ThisActivity.findViewById(R.id.btnButton4);
        final TextView txtHeading = (TextView) ThisActivity.findViewById(R.id.lbl4ButtonHeading);
        final LinearLayout ThisLL = (LinearLayout) ThisActivity.findViewById(R.id.ll4ButtonLayout);

        // Buttons
        btnSwitchMode.setText("Master Switch Mode: " + Settings.SwitchString(ControlWizardSettings.PlanterMasterSwitchModeTemp));
        btnReversePolarity.setText("Reverse Relay Polarity: " + Settings.YesNoStringFromSetting(ControlWizardSettings.PlanterReversePolarityTemp));
        // Delays are shown through String.valueOf, so 1.5 appears as 1.5s and 2 appears as 2.0s.
        btnDelayOn.setText("Delay On: " + String.valueOf(ControlWizardSettings.PlanterDelayOnInSTemp) + "s");
        btnDelayOff.setText("Delay Off: " + String.valueOf(ControlWizardSettings.PlanterDelayOffInSTemp) + "s");
        txtHeading.setText("Planter Control Setup");

        btnSwitchMode.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RunnableWithDouble OkCode = new RunnableWithDouble() {
                    public void run() {
                        // The selected value is truncated to int, stored as the switch mode, and
                        // shown back through Settings.SwitchString.
                        ControlWizardSettings.PlanterMasterSwitchModeTemp = (int) ThisDouble;
                        btnSwitchMode.setText("Master Switch Mode: " + Settings.SwitchString(ControlWizardSettings.PlanterMasterSwitchModeTemp));
                    }
                };

                // Open the list of switch options
                ListSelectionWithRunnableActivity.CodeToRunOnFinish = OkCode;
                // The callback is registered and the static list refilled before launching,
                // because both are handed to the selection screen through static fields. Clearing
                // first stops entries from an earlier use from piling up.
                ListSelectionWithRunnableActivity.lstItems.clear();
                ListSelectionWithRunnableActivity.lstItems.add("Switch");
                ListSelectionWithRunnableActivity.lstItems.add("On Screen");
                ListSelectionWithRunnableActivity.lstItems.add("Always On");
                ListSelectionWithRunnableActivity.lstItems.add("Switch Reverse");
                ListSelectionWithRunnableActivity.lstItems.add("Controller");
                ListSelectionWithRunnableActivity.lstItems.add("Auto Switch");

                Intent thisInt = new Intent(ThisActivity, ListSelectionWithRunnableActivity.class);
                thisInt.putExtra("ListHeading", "Master Switch Mode");

                ThisActivity.startActivity(thisInt);
            }
        });

        btnReversePolarity.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Runnable YesClick = new Runnable() {
                    public void run() {
                        ControlWizardSettings.PlanterReversePolarityTemp = true;
                        btnReversePolarity.setText("Reverse Relay Polarity: " + Settings.YesNoStringFromSetting(ControlWizardSettings.PlanterReversePolarityTemp));
                    }
                };

                Runnable NoClick = new Runnable() {
                    public void run() {
                        ControlWizardSettings.PlanterReversePolarityTemp = false;
                        btnReversePolarity.setText("Reverse Relay Polarity: " + Settings.YesNoStringFromSetting(ControlWizardSettings.PlanterReversePolarityTemp));
                    }
                };

                // Yes and No each set the flag explicitly and refresh the label.
                msgHelper.ShowYesNoSelection(ThisActivity, "Would you like to reverse the Relay polarity", YesClick, NoClick);
            }
        });

        btnDelayOn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NumericalEntryWithRunnableActivity.CodeToRunOnFinish = new RunnableWithDouble() {
                    public void run() {
                        ControlWizardSettings.PlanterDelayOnInSTemp = ThisDouble;
                        btnDelayOn.setText("Delay On: " + String.valueOf(ControlWizardSettings.PlanterDelayOnInSTemp) + "s");
                    }
                };

                Intent thisInt = new Intent(ThisActivity, NumericalEntryWithRunnableActivity.class);
                thisInt.putExtra("NumericHeading", "Delay On");
                // Delays accept 0 to 20 seconds with decimals. FinishPlanterSetup truncates them
                // to whole milliseconds, so 0.0015 s becomes 1 ms.
                thisInt.putExtra("MinValue", 0.0);
                thisInt.putExtra("MaxValue", 20.0);
                thisInt.putExtra("AllowDecimal", true);
                thisInt.putExtra("AllowNegative", false);

                ThisActivity.startActivity(thisInt);
            }
        });

        btnDelayOff.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NumericalEntryWithRunnableActivity.CodeToRunOnFinish = new RunnableWithDouble() {
                    public void run() {
                        ControlWizardSettings.PlanterDelayOffInSTemp = ThisDouble;
                        btnDelayOff.setText("Delay Off: " + String.valueOf(ControlWizardSettings.PlanterDelayOffInSTemp) + "s");
                    }
                };

                Intent thisInt = new Intent(ThisActivity, NumericalEntryWithRunnableActivity.class);
                thisInt.putExtra("NumericHeading", "Delay Off");
                thisInt.putExtra("MinValue", 0.0);
                thisInt.putExtra("MaxValue", 20.0);
                thisInt.putExtra("AllowDecimal", true);
                thisInt.putExtra("AllowNegative", false);

                ThisActivity.startActivity(thisInt);
            }
        });

        // *****************
        // Bottom button bar
        // *****************
        Runnable PrevCode = new Runnable() {
            public void run() {
                PlanterControlWizard.ShowPlanterOverlapSettings(ThisActivity);
            }
        };

        Runnable NextCode = new Runnable() {
            public void run() {
                // An empty name means the profile has none yet, so a text entry screen asks for
                // one and its result returns to ThisActivity under request code 3. A named profile
                // finishes straight away.
                if (ControlWizardSettings.PlanterProfileNameTemp.equals("")) {
                    // Prompt user for profile name
                    Intent thisInt = new Intent(ThisActivity, TextEntryActivity.class);
                    thisInt.putExtra("TextHeading", "Profile Name");
                    ThisActivity.startActivityForResult(thisInt, 3);
                } else {
                    FinishPlanterSetup(ThisActivity);
                }
            }
        };

        String InfoText = "Select the advanced settings including the delay in switching off or on the implement to when it happens on the ground.";
        ControlWizardSettings.PrevOn = true;
        // OK is switched on unconditionally on this screen.
        ControlWizardSettings.OkOn = true;

        ControlWizardUtils.DrawButtonBar(ThisLL, PrevCode, NextCode, InfoText, ThisActivity);
    }

    // After all the settings are entered, this routine will save them all and finish the wizard
    public static void FinishPlanterSetup(final FullScreenActivity ThisActivity) {
        // Store Headland and Section settings back into their proper variables
        HeadlandControlHelper.SetSettings(true, ControlWizardSettings.PlanterHeadlandSizeInMTemp,
                ControlWizardSettings.PlanterNumberOfSectionsTemp, ControlWizardSettings.PlanterReversePolarityTemp,
                (int)(ControlWizardSettings.PlanterDelayOnInSTemp * 1000), (int)(ControlWizardSettings.PlanterDelayOffInSTemp * 1000),
                ControlWizardSettings.PlanterPercentageOverlapTemp, ControlWizardSettings.PlanterSectionWidthsTemp);

        // Save settings into respective variables
        Settings.CurrentProfileName = ControlWizardSettings.PlanterProfileNameTemp;

        // Type 1 is the planter code, the same one LoadSettingsIntoTemp puts in
        // ProfileTypeSelection and the one passed to BTProfileName.Compress below.
        Settings.CurrentProfileType = 1; // Planter


        // The width is narrowed to float for storage, and the switch mode below is likewise
        // narrowed to short. The antenna offsets are written back from their temp fields.
        Settings.Width = (float)ControlWizardSettings.PlanterWidthTemp;
        Settings.AntennaOffsetFrontBack = ControlWizardSettings.AntennaOffsetATemp;
        Settings.AntennaOffsetLeftRight = ControlWizardSettings.AntennaOffsetBTemp;

        Settings.SwitchType = (short) ControlWizardSettings.PlanterMasterSwitchModeTemp;

        // Now send all the settings to the bluetooth device
        BluetoothUtils.SendSettings();

        // Sends the same arguments given to HeadlandControlHelper.SetSettings above, including the
        // delays turned from seconds into whole milliseconds by truncation, so 1.5 s becomes 1500.
        BluetoothUtils.SendHeadlandSettings(true, ControlWizardSettings.PlanterHeadlandSizeInMTemp,
                ControlWizardSettings.PlanterNumberOfSectionsTemp, ControlWizardSettings.PlanterReversePolarityTemp,
                (int)(ControlWizardSettings.PlanterDelayOnInSTemp * 1000), (int)(ControlWizardSettings.PlanterDelayOffInSTemp * 1000),
                ControlWizardSettings.PlanterPercentageOverlapTemp, ControlWizardSettings.PlanterSectionWidthsTemp);

        // Auto shut off follows the section control setting
        if (SectionControlHelper.SectionControlEnabled) {
            // AutoShutOff is assigned after SendSettings has already run, and it simply mirrors
            // SectionControlEnabled.
            Settings.AutoShutOff = true;
        } else {
            Settings.AutoShutOff = false;
        }


        // Now send profile name and type
        BluetoothUtils.AddMessageToQue(BTProfileName.Compress(ControlWizardSettings.PlanterProfileNameTemp, 1));

        // Make sure other controls are turned off
        ControlHelper.Disable(false, true, true, true, true, true);

        // Now finish the activity
        ThisActivity.finish();
    }
}
