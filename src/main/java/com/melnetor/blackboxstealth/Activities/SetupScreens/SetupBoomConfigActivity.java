/*
 * Edits the width of each section of a boom with Settings.BoomSectionNumSections sections, one
 * highlighted section at a time. Previous and Next move HighlightedSection, a 1-based number, and
 * UpdateScreen redraws the section picture through Drawing and relabels the width button. A width
 * entered through NumericalEntryActivity is written to the highlighted section and to its mirror
 * on the other side. The centre section, or the centre pair, then takes whatever is left of
 * Settings.Width. The edit is rolled back if the outer sections alone exceed that width.
 */
package com.melnetor.blackboxstealth.Activities.SetupScreens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.melnetor.blackboxstealth.Activities.FullScreenActivity;
import com.melnetor.blackboxstealth.Activities.NumericalEntryActivity;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.graphics.Drawing;
import com.melnetor.blackboxstealth.math.Convert;
import com.melnetor.blackboxstealth.utils.Settings;
import com.melnetor.blackboxstealth.utils.Translation;

public class SetupBoomConfigActivity extends FullScreenActivity {
    Button btnPrevious = null;
    Button btnSectionWidth = null;
    Button btnNext = null;
    LinearLayout ThisLL = null;
    LinearLayout SCLL = null;
    /**
     * 1-based section number; every index into BoomSectionWidths uses HighlightedSection - 1. It
     * starts at the first section each time the screen is created.
     */
    int HighlightedSection = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_boomconfig);
        InitializeControls();
    }

    @Override
    public void onResume(){
        super.onResume();
        Settings.CheckHomePressedAndFinish(this);
    }

    private void InitializeControls() {
        btnNext = (Button) findViewById(R.id.btnSetupBoomNext);
        btnPrevious = (Button) findViewById(R.id.btnSetupBoomPrev);
        btnSectionWidth = (Button) findViewById(R.id.btnSetupBoomWidth);
        ThisLL = (LinearLayout) findViewById(R.id.llBoomConfig);
        SCLL = (LinearLayout) findViewById(R.id.llSCImage);

        Drawing.DrawHomeAndPreviousButtons(ThisLL, this);
        // Draws the section picture with section 1 highlighted before any button is pressed.
        Drawing.DrawSCSetupDisplay(SCLL, this, HighlightedSection);
        btnPrevious.setText(Translation.GetPhrase(216));
        btnNext.setText(Translation.GetPhrase(217));
        // If BoomSectionWidths holds too few entries for the highlighted index, get throws and the
        // label falls back to the bare phrase with no value.
        try {
            btnSectionWidth.setText(Translation.GetPhrase(218) + ": " + String.valueOf(Settings.BoomSectionWidths.get(HighlightedSection-1)));
        }catch (Exception e){
            btnSectionWidth.setText(Translation.GetPhrase(218));
        }

        btnPrevious.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // HighlightedSection stays within 1..BoomSectionNumSections; at either end a click
                // does nothing and nothing is redrawn.
                if (HighlightedSection > 1){
                    HighlightedSection--;
                    UpdateScreen();
                }
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (HighlightedSection < Settings.BoomSectionNumSections){
                    HighlightedSection++;
                    UpdateScreen();
                }
            }
        });
        btnSectionWidth.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent thisInt = new Intent(SetupBoomConfigActivity.this, NumericalEntryActivity.class);
                thisInt.putExtra("NumericHeading", Translation.GetPhrase(218));
                thisInt.putExtra("MinValue", 0d);
                thisInt.putExtra("MaxValue", 100d);
                thisInt.putExtra("AllowDecimal", true);
                thisInt.putExtra("AllowNegative", false);
                // Limits are 0 to 100, with decimals allowed and negatives not; request code 1 is
                // the code checked in onActivityResult.
                startActivityForResult(thisInt, 1);
            }
        });
    }
    private void UpdateScreen(){
        Drawing.DrawSCSetupDisplay(SCLL, this, HighlightedSection);
        try {
            btnSectionWidth.setText(Translation.GetPhrase(218) + ": " + String.valueOf(Settings.BoomSectionWidths.get(HighlightedSection-1)));
        } catch (Exception e){
            btnSectionWidth.setText(Translation.GetPhrase(218));
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                String result=data.getStringExtra("NumericResult");
                if (!result.equals("")) {
                    Double thisResult = Double.parseDouble(result);
                    // The old values of both mirrored sections are saved so they can be put back
                    // if the total check below fails.
                    float OldWidth = Settings.BoomSectionWidths.get(HighlightedSection - 1);
                    Settings.BoomSectionWidths.set(HighlightedSection - 1, thisResult.floatValue());
                    //Set section on other side of boom as same width
                    int oppsection = Settings.BoomSectionNumSections - (HighlightedSection-1) -1;
                    // The mirror index counts from the other end. With 5 sections and section 2
                    // highlighted (index 1), oppsection = 5 - 1 - 1 = 3. When the middle section
                    // of an odd count is highlighted, oppsection equals its own index.
                    float OldOppositeWidth = Settings.BoomSectionWidths.get(oppsection);
                    Settings.BoomSectionWidths.set(oppsection, thisResult.floatValue());

                    int Ignore1 = 0;
                    int Ignore2 = 0;
                    boolean OddNumber = false;
                    // The centre sections are left out of the sum. With 5 sections, Ignore1 = 5/2
                    // = 2 by integer division. With 4 sections, Ignore1 = 1 and Ignore2 = 2.
                    if (Settings.BoomSectionNumSections / 2.0 != Math.floor(Settings.BoomSectionNumSections / 2.0)) {
                        OddNumber = true;
                        Ignore1 = (int) Math.floor(Settings.BoomSectionNumSections / 2);
                    } else {
                        //Even number of sections. Ignore two in the middle
                        Ignore1 = Settings.BoomSectionNumSections / 2 - 1;
                        Ignore2 = Settings.BoomSectionNumSections / 2;
                    }

                    // widthtotals becomes the sum of every non-centre section, including the two
                    // values just written.
                    double widthtotals = 0;
                    for (int x = 0; x < Settings.BoomSectionNumSections; x++) {
                        if (OddNumber) {
                            if (x != Ignore1) {
                                widthtotals = widthtotals + Settings.BoomSectionWidths.get(x);
                            }
                        } else {
                            //Even number of sections. ignore two in the center
                            if (x != Ignore1 && x != Ignore2) {
                                widthtotals = widthtotals + Settings.BoomSectionWidths.get(x);
                            }
                        }
                    }
                    //The outer sections cannot take more than the boom width
                    if (widthtotals > Settings.Width) {
                        // Both edited entries are restored, and the method returns without
                        // UpdateScreen, so the label keeps showing the previous value. A total
                        // exactly equal to Width passes the check and leaves the centre at 0.
                        Settings.BoomSectionWidths.set(oppsection, OldOppositeWidth);
                        Settings.BoomSectionWidths.set(HighlightedSection - 1, OldWidth);
                        return;
                    }
                    //Set calculated section to the remaining width of the boom
                    if (OddNumber) {
                        // Worked example: Width 12 and 5 sections with outer widths 3, 2, 2, 3
                        // give widthtotals 10, so index 2 becomes 2. If the middle section itself
                        // was edited, the value typed for it is replaced by this remainder.
                        Settings.BoomSectionWidths.set(Ignore1, Convert.ToFloat(Settings.Width - widthtotals));
                    } else {
                        //Even number of sections. Share the remaining width across the two in the center
                        Settings.BoomSectionWidths.set(Ignore1, Convert.ToFloat((double) (Settings.Width - widthtotals) / 2));
                        // With an even count, the remainder is split equally. For example, Width
                        // 12 with 4 sections and outer widths 4 and 4 leaves 4, which becomes 2
                        // for index 1 and 2 for index 2.
                        Settings.BoomSectionWidths.set(Ignore2, Convert.ToFloat((double) (Settings.Width - widthtotals) / 2));
                    }
                    // The screen is redrawn only after the centre has been recomputed, so the
                    // picture and the label show the final widths.
                    UpdateScreen();
                }
            }
        }
    }


}
