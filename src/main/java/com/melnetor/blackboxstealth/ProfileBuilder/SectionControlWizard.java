/*
 * Runs the sprayer section-control pages of the profile setup wizard. Each Show method replaces
 * the activity's content with a layout, fills button captions from the temporary fields of
 * ControlWizardSettings and wires clicks that open a numeric-entry, list-selection or yes/no
 * screen. Callbacks and list items reach those screens through static fields set just before
 * startActivity, and each callback writes the chosen value back and refreshes its caption. Pages
 * link through Prev/Next runnables passed to ControlWizardUtils.DrawButtonBar. The boom and test
 * pages draw their contents onto a bitmap and read touches against the rectangles they drew,
 * keeping the selected section, on/off flags and page number in static fields shared across calls.
 */
package com.melnetor.blackboxstealth.ProfileBuilder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetor.blackboxstealth.Activities.FullScreenActivity;
import com.melnetor.blackboxstealth.Activities.SelectionListActivity;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.graphics.CanvasUtil;
import com.melnetor.blackboxstealth.math.MathUtils;
import com.melnetor.blackboxstealth.math.Point;
import com.melnetor.blackboxstealth.math.SimpleLine;
import com.melnetor.blackboxstealth.utils.Settings;
import com.melnetor.blackboxstealth.utils.msgHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static, so the selection, cached views and test-screen state below last across
 * page changes and are shared by every activity that shows these pages.
 */
public class SectionControlWizard {

    /**
     * One-based index of the section highlighted on the boom setup page. ShowBoomSectionSetup
     * resets it to 1, the Previous/Next buttons and touches on the drawing move it, and DrawBooms
     * reads it for the button captions.
     */
    public static int SelectedSection = 1;
    /**
     * Held statically so DrawBooms can rewrite the caption after each redraw. It stays null until
     * ShowBoomSectionSetup has assigned it.
     */
    private static Button btnSectionWidth = null;
    private static Button btnNumberOfNozzles = null;
    /**
     * Assigned by ShowNozzleSetup and ShowSectionControlTestScreen from their own layouts, so it
     * refers to whichever of those pages was shown last.
     */
    private static TextView txtInfo = null;
    private static List<String> NozzleMessages = new ArrayList<String>();

    /**
     * Points at the activity while the nozzle setup page is up. Both of that page's Prev and Next
     * actions set it back to null.
     */
    private static Activity ThisActivityClone = null;

    /**
     * One on/off flag per test button, where true draws the button green. It is sized to the
     * nozzle count when nozzle control is enabled and to the section count otherwise. A length
     * change in DrawSectionTestDisplay replaces it, which turns every button off.
     */
    private static boolean[] CurrentSectionStatus = new boolean[0];
    /**
     * One-based page of the section test grid. It is reset to 1 when the test screen opens and is
     * moved only by the left and right edge strips.
     */
    private static int CurrentSectionTestPage = 1;

    /**
     * First sprayer page. It shows implement width, section count and nozzle spacing and computes
     * the initial OK state. Next leads to the boom section page and Prev leads back to the sprayer
     * control options.
     */
    public static void ShowSectionControlGeneralSettings(final FullScreenActivity ThisActivity) {
        ThisActivity.setContentView(R.layout.activity_3_buttons);

        Button btnWidth = (Button) ThisActivity.findViewById(R.id.btnButton1);
        Button btnNumberOfSections = (Button) ThisActivity.findViewById(R.id.btnButton2);
        Button btnNozzleSpacing = (Button) ThisActivity.findViewById(R.id.btnButton3);
        TextView txtHeading = (TextView) ThisActivity.findViewById(R.id.lbl3ButtonHeading);
        LinearLayout ThisLL = (LinearLayout) ThisActivity.findViewById(R.id.ll3ButtonLayout);

        // The stored width is passed through Settings.GetDistanceValue with argument 2, and the
        // unit string from settings is appended, so the caption follows the user's unit choice.
        btnWidth.setText("Implement Width: " + Settings.GetDistanceValue(ControlWizardSettings.SectionControlWidthTemp, 2) + Settings.GetDistanceUnitsFromSettings());
        btnNumberOfSections.setText("Number of Sections: " + String.valueOf(ControlWizardSettings.SectionControlNumberOfSectionsTemp));
        btnNozzleSpacing.setText("Nozzle Spacing: " + String.valueOf(MathUtils.round(ControlWizardSettings.NozzleControlNozzleSpacing,2)));
        txtHeading.setText("Sprayer Setup");

        // INVISIBLE, unlike GONE, keeps the button's slot in the layout, so the other two buttons
        // do not move when nozzle control is off.
        if (ControlWizardSettings.NozzleControlEnabledTemp) {
            btnNozzleSpacing.setVisibility(View.VISIBLE);
        } else {
            btnNozzleSpacing.setVisibility(View.INVISIBLE);
        }

        btnWidth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The entry screen learns what to do with the typed value only through this static
                // field. It must be assigned before startActivity, and each later click replaces
                // it.
                NumericalEntryWithRunnableActivity.CodeToRunOnFinish = new RunnableWithDouble() {
                    @Override
                    public void run() {
                        // The typed value is in display units. GetMeasureMentSetValue turns it
                        // into the stored unit before anything is derived from it.
                        ControlWizardSettings.SectionControlWidthTemp = Settings.GetMeasureMentSetValue(ThisDouble);

                        // A new total width discards any custom section widths and splits the
                        // width evenly. For example, 24 across 6 sections gives six widths of 4.0.
                        ControlWizardSettings.SectionControlSectionWidthsTemp = new double[ControlWizardSettings.SectionControlNumberOfSectionsTemp];
                        for (int i = 0; i < ControlWizardSettings.SectionControlSectionWidthsTemp.length; i++) {
                            ControlWizardSettings.SectionControlSectionWidthsTemp[i] = ControlWizardSettings.SectionControlWidthTemp / ControlWizardSettings.SectionControlNumberOfSectionsTemp;
                        }

                        if (ControlWizardSettings.NozzleControlEnabledTemp) {
                            // The spacing test keeps the division below away from zero, and the
                            // count and width tests skip a rebuild with nothing to divide. Nozzles
                            // per section are round(width / spacing), so a 4.0 section at 0.5
                            // spacing gets 8.
                            if ((ControlWizardSettings.NozzleControlNozzleSpacing != 0) && (ControlWizardSettings.SectionControlNumberOfSectionsTemp > 0) && (ControlWizardSettings.SectionControlWidthTemp > 0)) {
                                ControlWizardSettings.NozzleControlNoNozzlesPerSection = new int[ControlWizardSettings.SectionControlNumberOfSectionsTemp];

                                for (int i = 0; i < ControlWizardSettings.SectionControlNumberOfSectionsTemp; i++) {
                                    ControlWizardSettings.NozzleControlNoNozzlesPerSection[i] = (int) Math.round((ControlWizardSettings.SectionControlSectionWidthsTemp[i] / ControlWizardSettings.NozzleControlNozzleSpacing));
                                }
                            }
                        }

                        // OK is enabled only for a non-zero width and, when nozzle control is on,
                        // a non-zero spacing as well. The same rule is repeated after a spacing
                        // change and when the page first opens.
                        if (ControlWizardSettings.NozzleControlEnabledTemp) {
                            if ((ControlWizardSettings.SectionControlWidthTemp != 0) && (ControlWizardSettings.NozzleControlNozzleSpacing != 0)) {
                                ControlWizardSettings.OkOn = true;
                            } else {
                                ControlWizardSettings.OkOn = false;
                            }
                        } else {
                            if (ControlWizardSettings.SectionControlWidthTemp != 0) {
                                ControlWizardSettings.OkOn = true;
                            } else {
                                ControlWizardSettings.OkOn = false;
                            }
                        }

                        // The button bar is redrawn here because OkOn may have just changed.
                        ControlWizardUtils.DrawButtonBar(ThisLL, ThisActivity);
                        btnWidth.setText("Implement Width: " + Settings.GetDistanceValue(ControlWizardSettings.SectionControlWidthTemp, 2) + Settings.GetDistanceUnitsFromSettings());
                    }
                };

                // The entry screen accepts 1 to 9999 with decimals and no negatives, so a width of
                // zero cannot come from this screen.
                Intent thisInt = new Intent(ThisActivity, NumericalEntryWithRunnableActivity.class);
                thisInt.putExtra("NumericHeading", "Implement Width (" + Settings.LongMeaurementStringFromSettings() + ")");
                thisInt.putExtra("MinValue", 1.0);
                thisInt.putExtra("MaxValue", 9999.0);
                thisInt.putExtra("AllowDecimal", true);
                thisInt.putExtra("AllowNegative", false);
                ThisActivity.startActivity(thisInt);
            }
        });
        btnNumberOfSections.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NumericalEntryWithRunnableActivity.CodeToRunOnFinish = new RunnableWithDouble() {
                    @Override
                    public void run() {
                        // Decimals are disallowed and the range is 1 to 100, so the cast to short
                        // keeps the value whole and within range.
                        ControlWizardSettings.SectionControlNumberOfSectionsTemp = (short) ThisDouble;
                        btnNumberOfSections.setText("Number of Sections: " + String.valueOf(ControlWizardSettings.SectionControlNumberOfSectionsTemp));

                        // Changing the section count also resets every section to an even share of
                        // the current width. For example, width 24 with 4 sections gives 6 each. A
                        // width of 0 leaves every section at 0.
                        ControlWizardSettings.SectionControlSectionWidthsTemp = new double[ControlWizardSettings.SectionControlNumberOfSectionsTemp];

                        int i;

                        for (i = 0; i < ControlWizardSettings.SectionControlSectionWidthsTemp.length; i++) {
                            ControlWizardSettings.SectionControlSectionWidthsTemp[i] = ControlWizardSettings.SectionControlWidthTemp / ControlWizardSettings.SectionControlNumberOfSectionsTemp;
                        }

                        if (ControlWizardSettings.NozzleControlEnabledTemp) {
                            if ((ControlWizardSettings.NozzleControlNozzleSpacing != 0) && (ControlWizardSettings.SectionControlNumberOfSectionsTemp > 0) && (ControlWizardSettings.SectionControlWidthTemp > 0)) {
                                ControlWizardSettings.NozzleControlNoNozzlesPerSection = new int[ControlWizardSettings.SectionControlNumberOfSectionsTemp];

                                for (i = 0; i < ControlWizardSettings.SectionControlNumberOfSectionsTemp; i++) {
                                    ControlWizardSettings.NozzleControlNoNozzlesPerSection[i] = (int) Math.round((ControlWizardSettings.SectionControlSectionWidthsTemp[i] / ControlWizardSettings.NozzleControlNozzleSpacing));
                                }
                            }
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
        btnNozzleSpacing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This callback receives the index of the tapped list row in ThisDouble rather
                // than a typed number.
                RunnableWithDouble OkCode = new RunnableWithDouble() {
                    @Override
                    public void run() {
                        // The previous spacing is kept so the nozzle counts below are rebuilt only
                        // when the choice actually changed.
                        double PreviousNozzleSpacing=ControlWizardSettings.NozzleControlNozzleSpacing;

                        int SelectedIndex = (int) ThisDouble;

                        // Indexes 0, 1 and 2 match the three items added to the list below, in the
                        // same order. Any other index leaves the spacing as it was.
                        switch (SelectedIndex) {
                            case 0: {
                                ControlWizardSettings.NozzleControlNozzleSpacing = 0.25;
                                break;
                            }
                            case 1: {
                                ControlWizardSettings.NozzleControlNozzleSpacing = 0.33;
                                break;
                            }
                            case 2: {
                                ControlWizardSettings.NozzleControlNozzleSpacing = 0.50;
                                break;
                            }
                            default: {
                                break;
                            }
                        }

                        // Unlike the width and count handlers, this recount keeps the existing
                        // section widths, so custom widths survive a spacing change. For example,
                        // a 3.0 section at 0.33 spacing gives round(9.09) = 9 nozzles.
                        if ((PreviousNozzleSpacing != ControlWizardSettings.NozzleControlNozzleSpacing)&& (ControlWizardSettings.SectionControlNumberOfSectionsTemp > 0) && (ControlWizardSettings.SectionControlWidthTemp > 0)) {
                            ControlWizardSettings.NozzleControlNoNozzlesPerSection = new int[ControlWizardSettings.SectionControlNumberOfSectionsTemp];
                            for (int i = 0; i < ControlWizardSettings.SectionControlNumberOfSectionsTemp; i++) {
                                ControlWizardSettings.NozzleControlNoNozzlesPerSection[i] = (int) Math.round((ControlWizardSettings.SectionControlSectionWidthsTemp[i] / ControlWizardSettings.NozzleControlNozzleSpacing));
                            }
                        }

                        if (ControlWizardSettings.NozzleControlEnabledTemp) {
                            if ((ControlWizardSettings.SectionControlWidthTemp != 0) && (ControlWizardSettings.NozzleControlNozzleSpacing != 0)) {
                                ControlWizardSettings.OkOn = true;
                            } else {
                                ControlWizardSettings.OkOn = false;
                            }
                        } else {
                            if (ControlWizardSettings.SectionControlWidthTemp != 0) {
                                ControlWizardSettings.OkOn = true;
                            } else {
                                ControlWizardSettings.OkOn = false;
                            }
                        }

                        ControlWizardUtils.DrawButtonBar(ThisLL, ThisActivity);
                        btnNozzleSpacing.setText("Nozzle Spacing: " + String.valueOf(MathUtils.round(ControlWizardSettings.NozzleControlNozzleSpacing,2)));
                    }
                };

                // The list is cleared before it is filled, so reopening the picker does not stack
                // duplicate entries.
                ListSelectionWithRunnableActivity.CodeToRunOnFinish = OkCode;
                ListSelectionWithRunnableActivity.lstItems.clear();
                ListSelectionWithRunnableActivity.lstItems.add("0.25");
                ListSelectionWithRunnableActivity.lstItems.add("0.33");
                ListSelectionWithRunnableActivity.lstItems.add("0.5");

                Intent thisInt = new Intent(ThisActivity, ListSelectionWithRunnableActivity.class);
                thisInt.putExtra("ListHeading", "Nozzle Spacing");
                ThisActivity.startActivity(thisInt);
            }
        });

        String InfoText = "";
        // Prev is always enabled on this page. OK depends on the values checked next, so an empty
        // width blocks moving forward.
        ControlWizardSettings.PrevOn = true;

        if (ControlWizardSettings.NozzleControlEnabledTemp) {
            if ((ControlWizardSettings.SectionControlWidthTemp != 0) && (ControlWizardSettings.NozzleControlNozzleSpacing != 0)) {
                ControlWizardSettings.OkOn = true;
            } else {
                ControlWizardSettings.OkOn = false;
            }
        } else {
            if (ControlWizardSettings.SectionControlWidthTemp != 0) {
                ControlWizardSettings.OkOn = true;
            } else {
                ControlWizardSettings.OkOn = false;
            }
        }

        Runnable PrevCode = new Runnable() {
            @Override
            public void run() {
                GeneralControlWizard.ShowSprayerControlOptions(ThisActivity);
            }
        };

        Runnable NextCode = new Runnable() {
            @Override
            public void run() {
                SectionControlWizard.ShowBoomSectionSetup(ThisActivity);
            }
        };

        // This four-argument DrawButtonBar call installs the Prev/Next actions. The callbacks
        // above redraw the bar later with only the layout and the activity.
        ControlWizardUtils.DrawButtonBar(ThisLL, PrevCode, NextCode, InfoText, ThisActivity);
    }

    /**
     * Lists every section as "Section n (width units)" with one decimal place and opens the
     * selection list for a result. The chosen row comes back to the activity through its
     * onActivityResult under request code 6. Any exception while the list is built or started is
     * caught and discarded, so the list simply does not open.
     */
    public static void ShowSectionControlWidths(final FullScreenActivity ThisActivity) {
        try {
            // SelectionListActivity reads its rows from this shared static list, so it must be
            // refilled before each launch.
            SelectionListActivity.lstItems.clear();
            for (int i = 0; i < ControlWizardSettings.SectionControlSectionWidthsTemp.length; i++) {
                SelectionListActivity.lstItems.add("Section " + String.valueOf(i + 1) + " (" + Settings.GetDistanceValue(ControlWizardSettings.SectionControlSectionWidthsTemp[i], 1) + Settings.GetDistanceUnitsFromSettings() + ")");
            }

            Intent thisInt = new Intent(ThisActivity, SelectionListActivity.class);

            thisInt.putExtra("ListHeading", "Implement Section Widths");
            thisInt.putExtra("ListPosition", 0);
            ThisActivity.startActivityForResult(thisInt,6);
        } catch (Exception ex) {

        }
    }

    /**
     * Sets one section (1-based) and its mirror on the other side of the boom to NewWidth, then
     * gives whatever width is left to the middle section or sections, keeping the total equal to
     * the implement width. For example, a total of 24 over 5 sections of 4.8, with section 1 set
     * to 6, makes sections 1 and 5 equal 6. The others outside the middle add up to 21.6, so the
     * middle gets 2.4. When SectionNo is itself a middle section, the final step overwrites it
     * with the remaining width.
     */
    public static void UpdateSectionControlSectionWidth(int SectionNo,double NewWidth) {
        // First check that we aren't increasing Width further than imlement width
        if (NewWidth>ControlWizardSettings.SectionControlWidthTemp) {
            //This is greater than the implement width, so, leave as is.
            return;
        }

        // Check section number is valid
        if ((SectionNo<1) || (SectionNo>ControlWizardSettings.SectionControlNumberOfSectionsTemp)) {
            // An out-of-range number returns before any array access, which keeps the indexing
            // below inside the array.
            return;
        }

        // Need to find how many zones and width each zone already is and get the total width.
        double WidthTotals = 0.0;
        // This is the zero-based mirror index, equal to count minus SectionNo. With 6 sections,
        // section 2 (index 1) mirrors index 4, which is section 5. For the single middle section
        // of an odd count the mirror is the section itself.
        int OppositeSection= ControlWizardSettings.SectionControlNumberOfSectionsTemp-(SectionNo-1)-1;
        // The old widths are kept so both sides can be restored if the total check below rejects
        // the change.
        double OldWidth = ControlWizardSettings.SectionControlSectionWidthsTemp[SectionNo - 1];
        double OldOppositeWidth = ControlWizardSettings.SectionControlSectionWidthsTemp[OppositeSection];
        ControlWizardSettings.SectionControlSectionWidthsTemp[SectionNo - 1] = NewWidth;
        ControlWizardSettings.SectionControlSectionWidthsTemp[OppositeSection]=NewWidth;

        // Lastly work out the width of the middle section(s), which take up the remaining width.
        boolean OddNumberOfSections;
        double MiddleIndex1=0;
        double MiddleIndex2=0;
        // The count is even exactly when half of it has no fractional part, which is the same test
        // as count % 2 == 0.
        if ((double) ControlWizardSettings.SectionControlNumberOfSectionsTemp / (double) 2 == Math.floor((double) ControlWizardSettings.SectionControlNumberOfSectionsTemp / (double) 2)) {
            // Even number of sections
            OddNumberOfSections=false; // Even number of sections
            // With an even count the two middle indexes are n/2 - 1 and n/2, so 6 sections gives 2
            // and 3. With an odd count the one middle index is floor(n/2), so 5 sections gives 2.
            MiddleIndex1=((double) ControlWizardSettings.SectionControlNumberOfSectionsTemp / (double) 2)-1;
            MiddleIndex2=((double) ControlWizardSettings.SectionControlNumberOfSectionsTemp /(double) 2);
        } else {
            // Odd number of sections
            OddNumberOfSections=true; // Odd number of sections
            MiddleIndex1 = Math.floor((double) ControlWizardSettings.SectionControlNumberOfSectionsTemp / (double) 2);
        }

        // This sums every section except the middle one or two. Those are the widths the caller
        // has fixed directly or through mirroring.
        for (int i=0;i<ControlWizardSettings.SectionControlNumberOfSectionsTemp;i++) {
            if (OddNumberOfSections) {
                if (i!=(int) MiddleIndex1) {
                    WidthTotals=WidthTotals+ControlWizardSettings.SectionControlSectionWidthsTemp[i];
                }
            } else {
                if ((i!=(int) MiddleIndex1)&&(i!=(int) MiddleIndex2)) {
                    WidthTotals=WidthTotals+ControlWizardSettings.SectionControlSectionWidthsTemp[i];
                }
            }
        }

        if (WidthTotals > ControlWizardSettings.SectionControlWidthTemp) {
            // Mirrored sections would exceed the implement width, so leave as is.
            ControlWizardSettings.SectionControlSectionWidthsTemp[SectionNo - 1] = OldWidth;
            ControlWizardSettings.SectionControlSectionWidthsTemp[OppositeSection] = OldOppositeWidth;
            return;
        }

        // If odd, the middle section takes the remaining width.
        // If even, it is divided between the two middle sections.
        if (OddNumberOfSections) {
            // For example, with 1 section the middle is index 0, nothing else is summed, and the
            // section gets the whole implement width.
            ControlWizardSettings.SectionControlSectionWidthsTemp[(int) MiddleIndex1]=ControlWizardSettings.SectionControlWidthTemp-WidthTotals;
        } else {
            // Even case: total 24 over 4 sections of 6, with section 1 set to 8, makes indexes 0
            // and 3 equal 8, which sum to 16. The middle indexes 1 and 2 each get (24 - 16) / 2 =
            // 4.
            ControlWizardSettings.SectionControlSectionWidthsTemp[(int) MiddleIndex1]=(ControlWizardSettings.SectionControlWidthTemp-WidthTotals)/2;
            ControlWizardSettings.SectionControlSectionWidthsTemp[(int) MiddleIndex2]=(ControlWizardSettings.SectionControlWidthTemp-WidthTotals)/2;
        }
    }

    /**
     * Page for overlap percentage, on and off delays and where section switching happens. OK is
     * always enabled here, Next goes to the boundary and polarity page, and Prev depends on the
     * profile type and on product control.
     */
    public static void ShowSectionControlAdvancedOverlapDelays(final FullScreenActivity ThisActivity) {
        ThisActivity.setContentView(R.layout.activity_4_buttons);

        Button btnPercentageOverlap = (Button) ThisActivity.findViewById(R.id.btnButton1);
        Button btnDelayOn = (Button) ThisActivity.findViewById(R.id.btnButton2);
        Button btnDelayOff = (Button) ThisActivity.findViewById(R.id.btnButton3);
        Button btnRelayLocation = (Button) ThisActivity.findViewById(R.id.btnButton4);
        TextView txtHeading = (TextView) ThisActivity.findViewById(R.id.lbl4ButtonHeading);
        LinearLayout ThisLL = (LinearLayout) ThisActivity.findViewById(R.id.ll4ButtonLayout);

        // These three values are shown as stored, with fixed "%" and "s" suffixes and no unit
        // conversion.
        btnPercentageOverlap.setText("Percentage Overlap: " + String.valueOf(ControlWizardSettings.SectionControlPercentageOverlapTemp) + "%");
        btnDelayOn.setText("Delay On: " + String.valueOf(ControlWizardSettings.SectionControlDelayOnInSTemp) + "s");
        btnDelayOff.setText("Delay Off: " + String.valueOf(ControlWizardSettings.SectionControlDelayOffInSTemp) + "s");
        btnRelayLocation.setText("Section Control: " + GetSCLocationText());
        txtHeading.setText("Section Control Setup");

        btnPercentageOverlap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NumericalEntryWithRunnableActivity.CodeToRunOnFinish = new RunnableWithDouble() {
                    @Override
                    public void run() {
                        // The entry screen limits this value to whole numbers from 0 to 200.
                        ControlWizardSettings.SectionControlPercentageOverlapTemp = ThisDouble;
                        btnPercentageOverlap.setText("Percentage Overlap: " + String.valueOf(ControlWizardSettings.SectionControlPercentageOverlapTemp) + "%");
                    }
                };

                Intent thisInt = new Intent(ThisActivity, NumericalEntryWithRunnableActivity.class);
                thisInt.putExtra("NumericHeading", "Percentage Overlap");
                thisInt.putExtra("MinValue", 0.0);
                thisInt.putExtra("MaxValue", 200.0);
                thisInt.putExtra("AllowDecimal", false);
                thisInt.putExtra("AllowNegative", false);
                ThisActivity.startActivity(thisInt);
            }
        });
        btnDelayOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NumericalEntryWithRunnableActivity.CodeToRunOnFinish = new RunnableWithDouble() {
                    @Override
                    public void run() {
                        // The delays accept -5 to 5 seconds with decimals, and negative values are
                        // explicitly allowed.
                        ControlWizardSettings.SectionControlDelayOnInSTemp = ThisDouble;
                        btnDelayOn.setText("Delay On: " + String.valueOf(ControlWizardSettings.SectionControlDelayOnInSTemp) + "s");
                    }
                };

                Intent thisInt = new Intent(ThisActivity, NumericalEntryWithRunnableActivity.class);
                thisInt.putExtra("NumericHeading", "Delay On In Seconds");
                thisInt.putExtra("MinValue", -5.0);
                thisInt.putExtra("MaxValue", 5.0);
                thisInt.putExtra("AllowDecimal", true);
                thisInt.putExtra("AllowNegative", true);
                ThisActivity.startActivity(thisInt);
            }
        });
        btnDelayOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NumericalEntryWithRunnableActivity.CodeToRunOnFinish = new RunnableWithDouble() {
                    @Override
                    public void run() {
                        ControlWizardSettings.SectionControlDelayOffInSTemp = ThisDouble;
                        btnDelayOff.setText("Delay Off: " + String.valueOf(ControlWizardSettings.SectionControlDelayOffInSTemp) + "s");
                    }
                };

                Intent thisInt = new Intent(ThisActivity, NumericalEntryWithRunnableActivity.class);
                thisInt.putExtra("NumericHeading", "Delay Off In Seconds");
                thisInt.putExtra("MinValue", -5.0);
                thisInt.putExtra("MaxValue", 5.0);
                thisInt.putExtra("AllowDecimal", true);
                thisInt.putExtra("AllowNegative", true);
                ThisActivity.startActivity(thisInt);
            }
        });
        btnRelayLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RunnableWithDouble OkCode = new RunnableWithDouble() {
                    @Override
                    public void run() {
                        // The tapped row index is stored directly as the location code, so row
                        // order must match GetSCLocationText: 0 is Internal, 1 is CAN Node and 2
                        // is Serial Controller.
                        ControlWizardSettings.SectionControlRelayLocationTemp = (short) ThisDouble;
                        btnRelayLocation.setText("Section Control: " + GetSCLocationText());
                    }
                };

                ListSelectionWithRunnableActivity.CodeToRunOnFinish = OkCode;
                ListSelectionWithRunnableActivity.lstItems.clear();
                ListSelectionWithRunnableActivity.lstItems.add("Internal");
                ListSelectionWithRunnableActivity.lstItems.add("CAN Node");
                // Serial Controller is offered only when product control is off, so this picker
                // can set code 2 only in that case.
                if (!ControlWizardSettings.ProductControlEnabledTemp) {
                    ListSelectionWithRunnableActivity.lstItems.add("Serial Controller");
                }

                Intent thisInt = new Intent(ThisActivity, ListSelectionWithRunnableActivity.class);
                thisInt.putExtra("ListHeading", "Section Control");
                ThisActivity.startActivity(thisInt);
            }
        });

        String InfoText = "";
        ControlWizardSettings.PrevOn = true;
        ControlWizardSettings.OkOn = true;

        Runnable PrevCode = new Runnable() {
            @Override
            public void run() {
                // Prev acts only for profile type 2, so for other types the Prev action does
                // nothing. It goes to the antenna page when product control is off and to the
                // product control sprayer page when it is on.
                if (ControlWizardSettings.ProfileTypeSelection == 2) {
                    if (!ControlWizardSettings.ProductControlEnabledTemp) {
                        GeneralControlWizard.ShowAntennaSettings(ThisActivity);
                    } else {
                        ProductControlWizard.ShowProductControlSprayerGeneralSettings(ThisActivity);
                    }
                }
            }
        };

        Runnable NextCode = new Runnable() {
            @Override
            public void run() {
                SectionControlWizard.ShowSectionControlAdvancedBoundarySwitch(ThisActivity);
            }
        };

        ControlWizardUtils.DrawButtonBar(ThisLL, PrevCode, NextCode, InfoText, ThisActivity);
    }

    /**
     * Turns the stored location code into the caption text. Codes other than 0, 1 and 2 give an
     * empty string.
     */
    private static String GetSCLocationText() {
        if (ControlWizardSettings.SectionControlRelayLocationTemp == 0) {
            return "Internal";
        } else if (ControlWizardSettings.SectionControlRelayLocationTemp == 1) {
            return "CAN Node";
        } else if (ControlWizardSettings.SectionControlRelayLocationTemp == 2) {
            return "Serial Controller";
        } else {
            return "";
        }
    }

    /**
     * Page for the boundary exclusion zone, reversed relay polarity and minimum approach speed. OK
     * is always enabled here, and where Next goes depends on the relay location and on product
     * control.
     */
    public static void ShowSectionControlAdvancedBoundarySwitch(final FullScreenActivity ThisActivity) {
        ThisActivity.setContentView(R.layout.activity_3_buttons);

        Button btnBoundaryExclusionZone = (Button) ThisActivity.findViewById(R.id.btnButton1);
        Button btnReverseSwitchPolarity = (Button) ThisActivity.findViewById(R.id.btnButton2);
        Button btnMinApproachSpeed = (Button) ThisActivity.findViewById(R.id.btnButton3);
        TextView txtHeading = (TextView) ThisActivity.findViewById(R.id.lbl3ButtonHeading);
        LinearLayout ThisLL = (LinearLayout) ThisActivity.findViewById(R.id.ll3ButtonLayout);

        btnBoundaryExclusionZone.setText("Boundary Exclusion Zone: " + Settings.YesNoStringFromSetting(ControlWizardSettings.SectionControlBoundaryNoSprayZoneTemp));
        btnReverseSwitchPolarity.setText("Reverse Relay Polarity: " + Settings.YesNoStringFromSetting(ControlWizardSettings.SectionControlReversePolarityTemp));
        // The speed is kept in stored units and converted by GetSpeedDisplayValue for display,
        // with the speed unit string from settings appended.
        btnMinApproachSpeed.setText("Minimum Approach Speed: " + String.valueOf(Settings.GetSpeedDisplayValue(ControlWizardSettings.SectionControlMinApproachSpeedTemp)) + Settings.SpeedStringFromSettings());
        txtHeading.setText("Section Control Setup");

        btnBoundaryExclusionZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each answer sets the flag outright rather than toggling it, then rewrites the
                // caption from the new value.
                Runnable YesClick = new Runnable() {
                    @Override
                    public void run() {
                        ControlWizardSettings.SectionControlBoundaryNoSprayZoneTemp=true;
                        btnBoundaryExclusionZone.setText("Boundary Exclusion Zone: " + Settings.YesNoStringFromSetting(ControlWizardSettings.SectionControlBoundaryNoSprayZoneTemp));
                    }
                };

               Runnable NoClick = new Runnable() {
                    @Override
                    public void run() {
                        ControlWizardSettings.SectionControlBoundaryNoSprayZoneTemp=false;
                        btnBoundaryExclusionZone.setText("Boundary Exclusion Zone: " + Settings.YesNoStringFromSetting(ControlWizardSettings.SectionControlBoundaryNoSprayZoneTemp));
                    }
                };

                msgHelper.ShowYesNoSelection(ThisActivity, "Would you like to use the boundary as an exclusion zone?", YesClick, NoClick);
            }
        });
        btnReverseSwitchPolarity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Runnable YesClick = new Runnable() {
                    @Override
                    public void run() {
                        ControlWizardSettings.SectionControlReversePolarityTemp = true;
                        btnReverseSwitchPolarity.setText("Reverse Relay Polarity: " + Settings.YesNoStringFromSetting(ControlWizardSettings.SectionControlReversePolarityTemp));
                    }
                };

                Runnable NoClick = new Runnable() {
                    @Override
                    public void run() {
                        ControlWizardSettings.SectionControlReversePolarityTemp = false;
                        btnReverseSwitchPolarity.setText("Reverse Relay Polarity: " + Settings.YesNoStringFromSetting(ControlWizardSettings.SectionControlReversePolarityTemp));
                    }
                };

                msgHelper.ShowYesNoSelection(ThisActivity, "Would you like to reverse the relay polarity?", YesClick, NoClick);
            }
        });
        btnMinApproachSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NumericalEntryWithRunnableActivity.CodeToRunOnFinish = new RunnableWithDouble() {
                    @Override
                    public void run() {
                        // The typed speed is in display units. GetSpeedSetValue converts it back
                        // before it is narrowed to the float field.
                        ControlWizardSettings.SectionControlMinApproachSpeedTemp = (float) Settings.GetSpeedSetValue(ThisDouble);
                        btnMinApproachSpeed.setText("Minimum Approach Speed: " + String.valueOf(Settings.GetSpeedDisplayValue(ControlWizardSettings.SectionControlMinApproachSpeedTemp)) + Settings.SpeedStringFromSettings());
                    }
                };

                Intent thisInt = new Intent(ThisActivity, NumericalEntryWithRunnableActivity.class);
                thisInt.putExtra("NumericHeading", "Minimum Approach Speed");
                thisInt.putExtra("MinValue", 0.0);
                // The upper bound comes from Settings.GetMaxApproachSpeed, while every other entry
                // on these pages uses a fixed limit.
                thisInt.putExtra("MaxValue", Settings.GetMaxApproachSpeed());
                thisInt.putExtra("AllowDecimal", true);
                thisInt.putExtra("AllowNegative", false);
                ThisActivity.startActivity(thisInt);
            }
        });

        String InfoText = "";
        ControlWizardSettings.PrevOn = true;
        ControlWizardSettings.OkOn = true;

        Runnable PrevCode = new Runnable() {
            @Override
            public void run() {
                // As on the previous page, Prev and Next act only for profile type 2.
                if (ControlWizardSettings.ProfileTypeSelection == 2) {
                    SectionControlWizard.ShowSectionControlAdvancedOverlapDelays(ThisActivity);
                }
            }
        };

        Runnable NextCode = new Runnable() {
            @Override
            public void run() {
                if (ControlWizardSettings.ProfileTypeSelection == 2) {
                    // The VRT page follows only when switching goes through the serial controller
                    // (code 2) and product control is off. Every other combination finishes the
                    // sprayer setup here.
                    if ((ControlWizardSettings.SectionControlRelayLocationTemp == 2) && (!ControlWizardSettings.ProductControlEnabledTemp)) {
                        VRTControlWizard.ShowVRTSettings(ThisActivity);
                    } else {
                        ControlWizardUtils.FinishSprayerSetup(ThisActivity);
                    }
                }
            }
        };

        ControlWizardUtils.DrawButtonBar(ThisLL, PrevCode, NextCode, InfoText, ThisActivity);
    }

    /**
     * Boom section page. It draws every section, lets the user pick one by touch or with
     * Previous/Next, and edits that section's width or nozzle count. Edits are mirrored to the
     * opposite section.
     */
    public static void ShowBoomSectionSetup(FullScreenActivity ThisActivity) {
        ThisActivity.setContentView(R.layout.activity_sprayer_boom_setup);

        Button btnPrevious = (Button) ThisActivity.findViewById(R.id.btnPrevious);
        Button btnNext = (Button) ThisActivity.findViewById(R.id.btnNext);

        // These two buttons are stored in the static fields rather than locals, because DrawBooms
        // rewrites their captions after each redraw.
        btnSectionWidth = (Button) ThisActivity.findViewById(R.id.btnSectionWidth);
        btnNumberOfNozzles = (Button) ThisActivity.findViewById(R.id.btnNumberOfNozzles);

        TextView txtHeading = (TextView) ThisActivity.findViewById(R.id.lblHeading);
        LinearLayout ThisLL = (LinearLayout) ThisActivity.findViewById(R.id.llSprayerBoomSetup);
        LinearLayout DrawingLL = (LinearLayout) ThisActivity.findViewById(R.id.llSprayerBoomGraphics);

        txtHeading.setText("Section Settings");

        // The selection starts at the first section each time the page opens.
        SelectedSection = 1;

        // A count array of the wrong length is replaced with zeros, so the per-section lookups
        // below and in DrawBooms stay inside the array. The price is that any earlier counts are
        // lost.
        if (ControlWizardSettings.NozzleControlNoNozzlesPerSection.length != ControlWizardSettings.SectionControlNumberOfSectionsTemp) {
            ControlWizardSettings.NozzleControlNoNozzlesPerSection = new int[ControlWizardSettings.SectionControlNumberOfSectionsTemp];
        }

        // The selected width is rounded to one decimal place. The array must hold at least one
        // section at this point.
        btnSectionWidth.setText("Section Width - " + String.valueOf(MathUtils.round(ControlWizardSettings.SectionControlSectionWidthsTemp[SelectedSection - 1], 1)) + "m");
        if (ControlWizardSettings.NozzleControlEnabledTemp) {
            btnNumberOfNozzles.setText("Number of Nozzles - " + String.valueOf(ControlWizardSettings.NozzleControlNoNozzlesPerSection[SelectedSection - 1]));
        }

        btnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Previous stops at section 1 and Next stops at the section count. Each move
                // redraws so the highlight and captions follow.
                if (SelectedSection > 1) {
                    SelectedSection = SelectedSection - 1;

                    DrawBooms(DrawingLL, SelectedSection);
                }
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SelectedSection<ControlWizardSettings.SectionControlNumberOfSectionsTemp) {
                    SelectedSection = SelectedSection + 1;
                    DrawBooms(DrawingLL, SelectedSection);
                }
            }
        });
        btnSectionWidth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This callback overrides RunWithData and receives the typed value as an argument,
                // unlike the page-level callbacks that read ThisDouble.
                RunnableWithDouble CodeToRunOnFinish = new RunnableWithDouble() {
                    @Override
                    public void RunWithData(double data) {
                        double thisResult=Settings.GetMeasureMentSetValue(data);

                        // The static SectionControlSelectedSection is set to the section being
                        // edited just before the entry screen opens, and -1 means no edit is
                        // pending. The width and mirror update happens only while an edit is
                        // pending.
                        if (ControlWizardSettings.SectionControlSelectedSection!=-1) {
                            // Nozzle counts are rebuilt for every section, not just the edited
                            // pair, because the middle sections take up the change in width.
                            UpdateSectionControlSectionWidth(ControlWizardSettings.SectionControlSelectedSection,thisResult);

                            if (ControlWizardSettings.NozzleControlEnabledTemp) {
                                if ((ControlWizardSettings.NozzleControlNozzleSpacing != 0) && (ControlWizardSettings.SectionControlNumberOfSectionsTemp > 0) && (ControlWizardSettings.SectionControlWidthTemp > 0)) {
                                    ControlWizardSettings.NozzleControlNoNozzlesPerSection = new int[ControlWizardSettings.SectionControlNumberOfSectionsTemp];

                                    for (int i = 0; i < ControlWizardSettings.SectionControlNumberOfSectionsTemp; i++) {
                                        ControlWizardSettings.NozzleControlNoNozzlesPerSection[i] = (int) Math.round((ControlWizardSettings.SectionControlSectionWidthsTemp[i] / ControlWizardSettings.NozzleControlNozzleSpacing));
                                    }
                                }
                            }
                        }
                        // The pending-edit marker is cleared whether or not the update ran, so a
                        // later callback cannot apply to a stale section.
                        ControlWizardSettings.SectionControlSelectedSection=-1;
                        // DrawBooms touches views, so the redraw is posted to the UI thread in
                        // case this callback is invoked from another thread.
                        ThisActivity.runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    DrawBooms(DrawingLL, SelectedSection);
                                }
                            }
                        );
                    }
                };

                ControlWizardSettings.SectionControlSelectedSection=SelectedSection;

                Intent thisInt = new Intent(ThisActivity, NumericalEntryWithRunnableActivity.class);
                thisInt.putExtra("NumericHeading", "Section Width (" + Settings.LongMeaurementStringFromSettings() + ")");
                // The lowest section width accepted is 0.01. UpdateSectionControlSectionWidth also
                // rejects any value above the implement width.
                thisInt.putExtra("MinValue", 0.01);
                thisInt.putExtra("MaxValue", 9999.0);
                thisInt.putExtra("AllowDecimal", true);
                thisInt.putExtra("AllowNegative", false);
                NumericalEntryWithRunnableActivity.CodeToRunOnFinish = CodeToRunOnFinish;
                ThisActivity.startActivity(thisInt);
            }
        });
        btnNumberOfNozzles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RunnableWithDouble CodeToRunOnFinish = new RunnableWithDouble() {
                    @Override
                    public void RunWithData(double data) {
                        // The count is written to the selected section and its mirror only. Middle
                        // sections are not rebalanced, and the section widths stay as they were.
                        int thisResult=(int) data;

                        ControlWizardSettings.NozzleControlNoNozzlesPerSection[SelectedSection - 1] = thisResult;
                        // This is the same mirror index as in UpdateSectionControlSectionWidth:
                        // with 6 sections, selected section 2 maps to index 4.
                        int OppositeSection= ControlWizardSettings.SectionControlNumberOfSectionsTemp-(SelectedSection-1)-1;
                        ControlWizardSettings.NozzleControlNoNozzlesPerSection[OppositeSection]=thisResult;

                        ControlWizardSettings.SectionControlSelectedSection=-1;
                        // ControlWizardUtils.CalculateNumberOfNozzles runs after both mirrored
                        // entries are written.
                        ControlWizardUtils.CalculateNumberOfNozzles();
                        ThisActivity.runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        DrawBooms(DrawingLL, SelectedSection);
                                    }
                                }
                        );
                    }
                };

                ControlWizardSettings.SectionControlSelectedSection=SelectedSection;

                Intent thisInt = new Intent(ThisActivity, NumericalEntryWithRunnableActivity.class);
                thisInt.putExtra("NumericHeading", "Number of Nozzles");
                thisInt.putExtra("MinValue", 1.0);
                thisInt.putExtra("MaxValue", 500.0);
                thisInt.putExtra("AllowDecimal", false);
                thisInt.putExtra("AllowNegative", false);
                NumericalEntryWithRunnableActivity.CodeToRunOnFinish = CodeToRunOnFinish;
                ThisActivity.startActivity(thisInt);
            }
        });

        // The nozzle count button keeps its slot but is hidden unless nozzle control is enabled.
        if (ControlWizardSettings.NozzleControlEnabledTemp) {
            btnNumberOfNozzles.setVisibility(View.VISIBLE);
        } else {
            btnNumberOfNozzles.setVisibility(View.INVISIBLE);
        }

        String InfoText = "";
        ControlWizardSettings.PrevOn = true;
        ControlWizardSettings.OkOn = true;

        Runnable PrevCode = new Runnable() {
            @Override
            public void run() {
                // Both ways off this page call ControlWizardUtils.CalculateNumberOfNozzles before
                // showing the next page. Next goes on to the switch settings.
                ControlWizardUtils.CalculateNumberOfNozzles();
                ShowSectionControlGeneralSettings(ThisActivity);
            }
        };

        Runnable NextCode = new Runnable() {
            @Override
            public void run() {
                ControlWizardUtils.CalculateNumberOfNozzles();
                SwitchControlWizard.ShowSwitchSettings(ThisActivity);
            }
        };

        // The first drawing is posted so it runs after layout. Before then getWidth and getHeight
        // return 0, and createBitmap refuses a zero size.
        DrawingLL.post(
            new Runnable() {
                @Override
                public void run() {
                    DrawBooms(DrawingLL, SelectedSection);
                }
            }
        );

        ControlWizardUtils.DrawButtonBar(ThisLL, PrevCode, NextCode, InfoText, ThisActivity);
    }

    /**
     * Draws the boom as equal-width rectangles across the layout, whatever each section's real
     * width. Each rectangle shows its number, width and, when nozzle control is on, its nozzle
     * count. The method then installs a touch handler that selects the touched rectangle and
     * updates the two captions. Any exception, such as a zero-sized layout, is caught and the
     * drawing is left as it was.
     */
    public static void DrawBooms(LinearLayout ThisLL, int CurrentlySelectedSection) {

        try {
            double ImplementWidth = ControlWizardSettings.SectionControlWidthTemp;
            int NoSections = ControlWizardSettings.SectionControlNumberOfSectionsTemp;
            double[] SectionsWidths = ControlWizardSettings.SectionControlSectionWidthsTemp;

            // The requested section is clamped to 1..count for the highlight. The captions at the
            // end still use the static SelectedSection.
            if (CurrentlySelectedSection < 1) {
                CurrentlySelectedSection = 1;
            }
            if (CurrentlySelectedSection > NoSections) {
                CurrentlySelectedSection = NoSections;
            }

            Bitmap SprayerBoomBitmap = Bitmap.createBitmap(ThisLL.getWidth(), ThisLL.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas thisCanvas = new Canvas(SprayerBoomBitmap);
            // The bitmap is filled with the background colour first, and the sections are drawn
            // over it.
            SprayerBoomBitmap.eraseColor(Color.argb(255, 120, 144, 178));

            int SectionSpacingPX = 5; // Section Spacing in Pixels.

            int BoomEndPos = ThisLL.getWidth() - 10;

            int BoomStartPosTop = (int) (ThisLL.getHeight() * 0.10);
            int BoomStartPosBottom = (int) (ThisLL.getHeight() * 0.90);
            // Text is scaled to an 800-pixel-wide screen. On a 1600-pixel screen the 25-point
            // labels become 50.
            double FontScale = Settings.myScreenWidth / (double) 800;

            // This is the pixel width left for sections after 10 px margins and 5 px gaps. For a
            // 810 px layout with 6 sections, BoomEndPos is 800, giving 790 - 29 = 761.
            int TotalSectionSize = (BoomEndPos - 10) - ((NoSections * SectionSpacingPX) - 1);

            List<Point> ButtonPositions = new ArrayList<Point>();

            // Starting at 8 puts the first rectangle at x = 13 once the 5 px gap is added.
            int PreviousEndPos = 10 - 2;
            int StartPos;
            int EndPos;
            int FontSize;

            double SectionSize = TotalSectionSize / NoSections;

            for (int i = 0; i < SectionsWidths.length; i++) {
                // Continuing the example, the rectangles run 13–139, 144–270 and so on, each 126
                // px wide with 5 px between them.
                StartPos = PreviousEndPos + SectionSpacingPX;
                EndPos = StartPos + (int) SectionSize;

                // Fill Rectangle will section colour
                if ((i + 1) == CurrentlySelectedSection) {
                    CanvasUtil.DrawRectWithEdge(thisCanvas, "#ffffff", "#00ff00", StartPos, BoomStartPosTop, EndPos, BoomStartPosBottom, 5);
                } else {
                    CanvasUtil.DrawRectWithEdge(thisCanvas, "#ffffff", "#373f4b", StartPos, BoomStartPosTop, EndPos, BoomStartPosBottom, 0);
                }

                // Draw Section Number
                String SectionText = String.valueOf(i + 1);
                FontSize = (int) (25.0 * FontScale);

                // Number, width and nozzle count sit at 15%, 40% and 65% of the layout height,
                // centred on each rectangle.
                CanvasUtil.DrawSansSerifCenterText(thisCanvas, SectionText, StartPos + ((EndPos - StartPos) / 2), (int) (ThisLL.getHeight() * .15), FontSize, 255, 255, 255);

                // Draw Section Width
                CanvasUtil.DrawSansSerifCenterText(thisCanvas, String.valueOf(MathUtils.round(SectionsWidths[i],1)), StartPos + ((EndPos - StartPos) / 2), (int) (ThisLL.getHeight() * .40), FontSize, 255, 255, 255);
                if (ControlWizardSettings.NozzleControlEnabledTemp) {
                    CanvasUtil.DrawSansSerifCenterText(thisCanvas, String.valueOf(ControlWizardSettings.NozzleControlNoNozzlesPerSection[i]), StartPos + ((EndPos - StartPos) / 2), (int) (ThisLL.getHeight() * .65), FontSize, 255, 255, 255);
                }

                // Point is reused as a horizontal span here, with X holding the start and Y the
                // end, which is how the touch handler reads it.
                ButtonPositions.add(new Point(StartPos, EndPos));
                PreviousEndPos = EndPos;
            }

            ThisLL.setBackgroundDrawable(new BitmapDrawable(SprayerBoomBitmap));

            // A new handler replaces the old one on every redraw, so hits are always tested
            // against the rectangles just drawn. The tests use strict bounds, so gaps, edges and
            // touches outside 10%–90% of the height select nothing.
            ThisLL.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if ((event.getY() > BoomStartPosTop) && (event.getY() < BoomStartPosBottom)) {
                            for (int i = 0; i < ButtonPositions.size(); i++) {
                                if ((event.getX() > ButtonPositions.get(i).X) && (event.getX() < ButtonPositions.get(i).Y)) {
                                    SelectedSection=i+1;
                                    DrawBooms(ThisLL, SelectedSection);
                                    // Returning true consumes the touch only when it landed on a
                                    // section.
                                    return true;
                                }
                            }
                        }

                        return false;
                    }
                }
            );

            // The captions read the static SelectedSection, not the clamped parameter.
            btnSectionWidth.setText("Section Width - " + String.valueOf(MathUtils.round(ControlWizardSettings.SectionControlSectionWidthsTemp[SelectedSection - 1], 1)) + "m");
            if (ControlWizardSettings.NozzleControlEnabledTemp) {
                btnNumberOfNozzles.setText("Number of Nozzles - " + String.valueOf(ControlWizardSettings.NozzleControlNoNozzlesPerSection[SelectedSection - 1]));
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Nozzle settings page. It records the activity in ThisActivityClone while shown. Prev returns
     * to the boundary and polarity page and Next finishes the sprayer setup, and both clear the
     * stored activity first.
     */
    public static void ShowNozzleSetup(final FullScreenActivity ThisActivity) {
        ThisActivity.setContentView(R.layout.activity_nozzle_setup);

        Button btnManuallySetNozzle = (Button) ThisActivity.findViewById(R.id.btnButton1);

        txtInfo = (TextView) ThisActivity.findViewById(R.id.txtInfo);
        TextView txtHeading = (TextView) ThisActivity.findViewById(R.id.lblHeading);
        LinearLayout ThisLL = (LinearLayout) ThisActivity.findViewById(R.id.llNozzleSetup);

        btnManuallySetNozzle.setText("Manually Set Nozzles");

        txtHeading.setText("Nozzle Settings");

        // The stored activity is cleared by both PrevCode and NextCode below before the page
        // changes.
        ThisActivityClone = ThisActivity;

        btnManuallySetNozzle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        String InfoText = "";
        ControlWizardSettings.PrevOn = true;
        ControlWizardSettings.OkOn = true;

        Runnable PrevCode = new Runnable() {
            @Override
            public void run() {
                ThisActivityClone = null;
                ShowSectionControlAdvancedBoundarySwitch(ThisActivity);
            }
        };

        Runnable NextCode = new Runnable() {
            @Override
            public void run() {
                ThisActivityClone = null;
                ControlWizardUtils.FinishSprayerSetup(ThisActivity);
            }
        };

        ControlWizardUtils.DrawButtonBar(ThisLL, PrevCode, NextCode, InfoText, ThisActivity);
    }

    /**
     * Section or nozzle test page. It sizes the on/off flags to the nozzle count or the section
     * count, starts on page 1 with every flag false, and draws the button grid once the layout has
     * its size.
     */
    public static void ShowSectionControlTestScreen(FullScreenActivity ThisActivity) {
        ThisActivity.setContentView(R.layout.activity_sprayer_section_test);

        txtInfo = (TextView) ThisActivity.findViewById(R.id.txtInfo);
        TextView txtHeading = (TextView) ThisActivity.findViewById(R.id.lblHeading);
        LinearLayout DrawingLL = (LinearLayout) ThisActivity.findViewById(R.id.llSprayerSectionTestGraphics);
        LinearLayout ThisLL = (LinearLayout) ThisActivity.findViewById(R.id.llSprayerSectionTest);

        if (ControlWizardSettings.NozzleControlEnabledTemp) {
            txtHeading.setText("Nozzle Test");
            // The nozzle total is taken from NozzleControlNumberOfNozzles, which
            // ControlWizardUtils.CalculateNumberOfNozzles is called to keep up to date when the
            // boom page is left.
            CurrentSectionStatus = new boolean[ControlWizardSettings.NozzleControlNumberOfNozzles];
        } else {
            txtHeading.setText("Section Test");
            CurrentSectionStatus = new boolean[ControlWizardSettings.SectionControlNumberOfSectionsTemp];
        }

        // The page is reset whenever the screen opens, so it never points past the last page of a
        // smaller grid.
        CurrentSectionTestPage = 1;

        String InfoText = "";
        ControlWizardSettings.PrevOn = true;
        ControlWizardSettings.OkOn = true;

        Runnable PrevCode = new Runnable() {
            @Override
            public void run() {
            }
        };

        Runnable NextCode = new Runnable() {
            @Override
            public void run() {
            }
        };

        // The grid is posted for the same reason as on the boom page: the layout has no width or
        // height until after layout.
        DrawingLL.post(
            new Runnable() {
                @Override
                public void run() {
                    DrawSectionTestDisplay(DrawingLL, CurrentSectionStatus.length);
                }
            }
        );

        ControlWizardUtils.DrawButtonBar(ThisLL, PrevCode, NextCode, InfoText, ThisActivity);
    }

    /**
     * Draws one page of numbered toggle buttons, then Enable All and Disable All buttons, and
     * arrow triangles when there is more than one page. It installs a touch handler that changes
     * CurrentSectionStatus or the page and calls this method again, so the picture and the hit
     * areas always match the current state.
     */
    private static void DrawSectionTestDisplay(LinearLayout DrawingLL, int NumberOfSections) {
        // A length change means a different device count, so every flag is reset to off.
        if (CurrentSectionStatus.length != NumberOfSections) {
            CurrentSectionStatus = new boolean[NumberOfSections];
        }

        // There are at most 8 columns and 2 rows per page for up to 16 outputs, otherwise 4 rows.
        // For example, 5 outputs give 5 columns, 10 per page and 1 page, while 40 outputs give 8
        // columns, 32 per page and 2 pages.
        int Columns = 8;
        if (NumberOfSections <= 8) {
            Columns = NumberOfSections;
        }
        int RowsPerPage = 4;
        if (NumberOfSections <= 16) {
            RowsPerPage = 2;
        }
        int NumberOfRows = (int) Math.ceil(NumberOfSections / (double) Columns);
        // A 70 px margin on each side holds the page triangles, which is why 140 px is taken off
        // the width available to the columns.
        int Margin = 70;
        int MaxSectionsPerPage = Columns * RowsPerPage;
        int NumberOfPages = (int) Math.ceil(NumberOfSections / ((double) Columns * RowsPerPage));

        Bitmap SectionTestBitmap = Bitmap.createBitmap(DrawingLL.getWidth(), DrawingLL.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas thisCanvas = new Canvas(SectionTestBitmap);
        SectionTestBitmap.eraseColor(Color.argb(255, 120, 144, 178));

        List<SimpleLine> ButtonLocations = new ArrayList<SimpleLine>();

        int EnableButtonLeft;
        int EnableButtonTop;
        int EnableButtonRight;
        int EnableButtonBottom;

        int DisableButtonLeft;
        int DisableButtonTop;
        int DisableButtonRight;
        int DisableButtonBottom;

        // The height is cut into RowsPerPage + 1 bands, and the last band holds the Enable All and
        // Disable All buttons. For example, 600 px with 2 rows gives 200 px bands.
        int SectionHeight = DrawingLL.getHeight() / (RowsPerPage + 1);
        int SectionWidth = (DrawingLL.getWidth() - 140) / Columns;

        // The outer loop steps one row of Columns at a time through the indexes of the current
        // page. With 32 per page, page 2 covers indexes 32 to 63.
        for (int SectionIndex = (CurrentSectionTestPage - 1) * MaxSectionsPerPage; SectionIndex < (CurrentSectionTestPage * MaxSectionsPerPage); SectionIndex += Columns) {
            // This is the index within the page, so FakeI / Columns is the row number used for
            // every vertical position.
            int FakeI = SectionIndex - ((CurrentSectionTestPage - 1) * MaxSectionsPerPage);

            if ((FakeI / Columns) < RowsPerPage) {
                int Remainder = Columns;

                // For example, with 20 outputs, page 1 fills rows 0 and 1 with 8 each, and row 2
                // gets a Remainder of 4.
                if ((SectionIndex + Remainder) > NumberOfSections) {
                    // Only the sections left from this index; none once past the last section
                    Remainder = NumberOfSections - SectionIndex;
                }

                for (int j = 0; j < Columns; j++) {
                    // Each cell is inset 5 px on every side inside its column and row band,
                    // leaving 10 px between neighbouring buttons.
                    int ButtonLeft = ((j * SectionWidth) + Margin + 5);
                    int ButtonTop = ((FakeI / Columns) * SectionHeight) + 5;
                    int ButtonRight = (((j + 1) * SectionWidth) + Margin - 5);
                    int ButtonBottom = (((FakeI / Columns) + 1) * SectionHeight) - 5;

                    if (j < Remainder) {
                        // A button that is on uses #00ff00 with black text, and one that is off
                        // uses #373f4b with white text.
                        if (CurrentSectionStatus[SectionIndex + j]) {
                            CanvasUtil.DrawRectWithEdge(thisCanvas, "#ffffff", "#00ff00", ButtonLeft, ButtonTop, ButtonRight, ButtonBottom, 0);
                            CanvasUtil.DrawSansSerifCenterVCenterText(thisCanvas, String.valueOf(SectionIndex + j + 1), ((j * SectionWidth) + Margin + (SectionWidth / 2)), ((FakeI / Columns) * SectionHeight) + (SectionHeight / 2), 35, 0, 0, 0);
                        } else {
                            CanvasUtil.DrawRectWithEdge(thisCanvas, "#ffffff", "#373f4b", ButtonLeft, ButtonTop, ButtonRight, ButtonBottom, 0);
                            CanvasUtil.DrawSansSerifCenterVCenterText(thisCanvas, String.valueOf(SectionIndex + j + 1), ((j * SectionWidth) + Margin + (SectionWidth / 2)), ((FakeI / Columns) * SectionHeight) + (SectionHeight / 2), 35, 255, 255, 255);
                        }

                        // Buttons are recorded in drawing order, so list position i is output
                        // (page - 1) * MaxSectionsPerPage + i, which is the mapping the touch
                        // handler relies on.
                        ButtonLocations.add(new SimpleLine(ButtonLeft, ButtonTop, ButtonRight, ButtonBottom));
                    } else {
                        break;
                    }
                }
            } else {
                break;
            }
        }

        // Now need to draw enable all and disable all buttons
        EnableButtonLeft = Margin + 5;
        // Enable All spans the left half of the columns in the bottom band, and Disable All spans
        // the right half. For example, 8 columns of 100 px give 75–465 and 475–865.
        EnableButtonTop = DrawingLL.getHeight() - SectionHeight + 5;
        EnableButtonRight = (int) (((double) Columns / (double) 2) * SectionWidth) + Margin - 5;
        EnableButtonBottom = DrawingLL.getHeight() - 5;

        CanvasUtil.DrawRectWithEdge(thisCanvas, "#ffffff", "#373f4b", EnableButtonLeft, EnableButtonTop, EnableButtonRight, EnableButtonBottom, 0);
        // Because the left edge is 75 (Margin + 5), (right - 75) / 2 + 75 is the midpoint of the
        // button.
        CanvasUtil.DrawSansSerifCenterVCenterText(thisCanvas, "Enable All", (EnableButtonRight - 75) / 2 + 75, EnableButtonTop + (EnableButtonBottom - EnableButtonTop) / 2, 35, 255, 255, 255);

        DisableButtonLeft = (int) (((double) Columns / (double) 2) * SectionWidth) + Margin + 5;
        DisableButtonTop = DrawingLL.getHeight() - SectionHeight + 5;
        DisableButtonRight = (int) ((Columns * SectionWidth) + Margin - (double) 5);
        DisableButtonBottom = DrawingLL.getHeight() - 5;

        CanvasUtil.DrawRectWithEdge(thisCanvas, "#ffffff", "#373f4b", DisableButtonLeft, DisableButtonTop, DisableButtonRight, DisableButtonBottom, 0);
        CanvasUtil.DrawSansSerifCenterVCenterText(thisCanvas, "Disable All", DisableButtonLeft + (DisableButtonRight - DisableButtonLeft) / 2, DisableButtonTop + (DisableButtonBottom - DisableButtonTop) / 2, 35, 255, 255, 255);

        // Now Need to Draw Previous and Next buttons
        int BackTriangleRight = Margin - 5;
        // The back zone is the whole left margin strip, x from 0 to 65 over the full height. The
        // forward zone is the matching strip on the right, which is larger than the triangles
        // drawn in them.
        int BackTriangleBottom = DrawingLL.getHeight();
        int ForwardTriangleLeft = DrawingLL.getWidth() - Margin + 5;
        int ForwardTriangleRight = DrawingLL.getWidth();
        int ForwardTriangleBottom = DrawingLL.getHeight();

        // The triangles are drawn only when there are several pages, and each one only when a move
        // in its direction is possible.
        if (NumberOfPages > 1) {
            if (CurrentSectionTestPage > 1) {
                CanvasUtil.DrawTriangleEdgeAndFill(thisCanvas, "#ffffff", "#373f4b", 65, 5, 5, DrawingLL.getHeight() / 2, 65, DrawingLL.getHeight() - 5);
            }
            if (CurrentSectionTestPage < NumberOfPages) {
                CanvasUtil.DrawTriangleEdgeAndFill(thisCanvas, "#ffffff", "#373f4b", DrawingLL.getWidth() - Margin + 5, 5, DrawingLL.getWidth() - 5, DrawingLL.getHeight() / 2, DrawingLL.getWidth() - Margin + 5, DrawingLL.getHeight() - 5);
            }
        }

        DrawingLL.setOnTouchListener(
            new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The buttons are tested in this order: Enable All, Disable All, the page
                    // strips, then the visible toggles. Enable All and Disable All change every
                    // output, including those on other pages.
                    if ((event.getX() > EnableButtonLeft) && (event.getX() < EnableButtonRight) && (event.getY() > EnableButtonTop) && (event.getY() < EnableButtonBottom)) {
                        for (int i = 0; i < CurrentSectionStatus.length; i++) {
                            CurrentSectionStatus[i] = true;
                        }

                        // Redrawing reinstalls this handler, with the hit areas recomputed from
                        // the new state.
                        DrawSectionTestDisplay(DrawingLL, NumberOfSections);
                    } else if ((event.getX() > DisableButtonLeft) && (event.getX() < DisableButtonRight) && (event.getY() > DisableButtonTop) && (event.getY() < DisableButtonBottom)) {
                        for (int i = 0; i < CurrentSectionStatus.length; i++) {
                            CurrentSectionStatus[i] = false;
                        }

                        DrawSectionTestDisplay(DrawingLL, NumberOfSections);
                    } else {
                        // The page strips are live only when there are several pages. A touch
                        // there redraws even if the page is already at its limit.
                        if (NumberOfPages > 1) {
                            if ((event.getX() > 0) && (event.getX() < BackTriangleRight) && (event.getY() > 0) && (event.getY() < BackTriangleBottom)) {
                                if (CurrentSectionTestPage > 1) {
                                    CurrentSectionTestPage = CurrentSectionTestPage - 1;
                                }
                                DrawSectionTestDisplay(DrawingLL, NumberOfSections);
                                return false;
                            } else if ((event.getX() > ForwardTriangleLeft) && (event.getX() < ForwardTriangleRight) && (event.getY() > 0) && (event.getY() < ForwardTriangleBottom)) {
                                if (CurrentSectionTestPage < NumberOfPages) {
                                    CurrentSectionTestPage = CurrentSectionTestPage + 1;
                                }
                                DrawSectionTestDisplay(DrawingLL, NumberOfSections);
                                return false;
                            }
                        }

                        for (int i = 0; i < ButtonLocations.size(); i++) {
                            if ((event.getX() > ButtonLocations.get(i).StartX) && (event.getX() < ButtonLocations.get(i).EndX)) {
                                if ((event.getY() > ButtonLocations.get(i).StartY) && (event.getY() < ButtonLocations.get(i).EndY)) {
                                    // The list position is turned back into an output index by
                                    // adding the offset of the current page. For example, the
                                    // third button on page 2 with 32 per page toggles index 34.
                                    CurrentSectionStatus[i + ((CurrentSectionTestPage - 1) * MaxSectionsPerPage)] = !CurrentSectionStatus[((CurrentSectionTestPage - 1) * MaxSectionsPerPage) + i];
                                    DrawSectionTestDisplay(DrawingLL, NumberOfSections);
                                    return false;
                                }
                            }
                        }
                    }

                    return false;
                }
            }
        );

        // The finished bitmap becomes the layout background, replacing the previous drawing.
        DrawingLL.setBackgroundDrawable(new BitmapDrawable(SectionTestBitmap));
    }
}
