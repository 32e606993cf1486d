/*
 * Runs a four-step setup wizard that gathers measurement units, a recording width, a switch mode
 * and whether the wizard runs again at startup, and then saves them to Settings. Each step swaps
 * in its own layout, rebinds its widgets and sets six flags that decide which bottom-bar buttons
 * are enabled. DrawButtonBar paints the bar into a full-screen bitmap, uses it as the step's
 * background, and hit-tests touches against the same scaled rectangles. Choices are kept in
 * fields, so going back and forward restores the highlighted option. On the last step, OK copies
 * the choices into Settings, writes them and closes the activity.
 */
package com.melnetor.blackboxstealth.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.math.Convert;
import com.melnetor.blackboxstealth.utils.Settings;
import com.melnetor.blackboxstealth.utils.Translation;
import com.melnetor.blackboxstealth.utils.msgHelper;

/**
 * Each screen change calls setContentView again, so every widget field only refers to the current
 * step's views after that step's Show method has rebound it.
 */
public class SetupWizardActivity extends FullScreenActivity {

    /**
     * The declaration order matches the wizard order. PreviousWizardScreen and NextWizardScreen
     * step through these values one at a time.
     */
    enum currentScreen {
        Units,
        Record,
        Switch,
        Wizard
    }

    /**
     * Each Show method sets this value first, so the navigation switches always act on the step
     * that is visible.
     */
    private currentScreen ActiveScreen = currentScreen.Units;

    /**
     * These are the enabled states of the six bottom-bar buttons. The drawing in DrawButtonBar and
     * its touch listener read them as fields when they run, so a step must set all six before
     * calling DrawButtonBar. A click handler that changes one of them must redraw the bar.
     */
    Boolean PrevOn = false;
    Boolean ForwardOn = false;
    Boolean HomeOn = false;
    Boolean InfoOn = false;
    Boolean CancelOn = false;
    Boolean OkOn = false;

    Button btnImperial = null;
    Button btnMetric = null;
    LinearLayout LLUnits = null;

    Button btnWidth = null;
    LinearLayout LLRecording = null;

    Button btnOnScreen = null;
    Button btnAlways = null;
    Button btnAuto = null;
    LinearLayout LLSwitch = null;

    Button btnYes = null;
    Button btnNo = null;
    LinearLayout LLWizard = null;

    TextView ThisHeading = null;

    /**
     * This field is replaced on every DrawButtonBar call. The UI-thread runnable reads the field
     * rather than a local, so it sets whichever bitmap was drawn last.
     */
    Bitmap SetupWizardBitmap = null;

    /**
     * A value of -1 means nothing has been chosen yet. Units uses 0 for imperial and 1 for metric.
     * The switch mode uses 0, 1 and 2 for on-screen, always-on and auto. The wizard mode uses 1
     * for yes and 0 for no. A width of 0.0 counts as not entered.
     */
    short SelectedUnits = -1;
    Double SelectedWidth = 0.0;
    short SelectedSwitchMode = -1;
    int SelectedWizardMode = -1;

    /**
     * The wizard always opens on the units step. Choices made later in the wizard are not kept
     * across activity recreation because they live only in fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ShowUnitsScreen();
    }

    /**
     * When no choice exists, both unit buttons keep the background from the layout. Otherwise the
     * saved choice is highlighted and forward/OK are enabled. Back is off because this is the
     * first step.
     */
    private void ShowUnitsScreen() {
        ActiveScreen = currentScreen.Units;

        setContentView(R.layout.activity_setupwizard_units);

        btnImperial = findViewById(R.id.btnWizardImperial);
        btnMetric = findViewById(R.id.btnWizardMetric);
        LLUnits = findViewById(R.id.llWizardUnit);

        ThisHeading = findViewById(R.id.lblStartWizardUnitsHeading);
        ThisHeading.setText(Translation.GetPhrase(93));

        btnImperial.setText(Translation.GetPhrase(42));
        btnMetric.setText(Translation.GetPhrase(41));

        if (SelectedUnits == -1) {
            ForwardOn = false;
            OkOn = false;
        }
        else {
            ForwardOn = true;
            OkOn = true;
            if (SelectedUnits == 0) {
                SetButtonState(btnMetric, false);
                SetButtonState(btnImperial, true);
            }
            else {
                SetButtonState(btnMetric, true);
                SetButtonState(btnImperial, false);
            }
        }

        CancelOn = false;
        HomeOn = false;
        InfoOn = true;
        PrevOn = false;
        DrawButtonBar(LLUnits);

        // Choosing a unit enables forward and OK at once. The bar is redrawn so the enabled icons
        // appear and their touch regions become active.
        btnMetric.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectedUnits = 1;
                SetButtonState(btnMetric, true);
                SetButtonState(btnImperial, false);
                ForwardOn = true;
                OkOn = true;
                DrawButtonBar(LLUnits);
            }
        });

        btnImperial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectedUnits = 0;
                SetButtonState(btnImperial, true);
                SetButtonState(btnMetric, false);
                ForwardOn = true;
                OkOn = true;
                DrawButtonBar(LLUnits);
            }
        });
    }

    /**
     * Forward and OK stay disabled until a width greater than zero has been entered. Because
     * SelectedWidth starts at 0.0, a first visit always opens with them off.
     */
    private void ShowRecordScreen() {
        ActiveScreen = currentScreen.Record;

        setContentView(R.layout.activity_setupwizard_recording);

        btnWidth = findViewById(R.id.btnWizardWidth);
        LLRecording = findViewById(R.id.llWizardRecording);

        ThisHeading = findViewById(R.id.lblStartWizardRecordHeading);
        ThisHeading.setText(Translation.GetPhrase(91));

        // The label reads the phrase, a colon, the current width and the distance-unit suffix, for
        // example phrase + ": 2.5" + suffix.
        btnWidth.setText(Translation.GetPhrase(90) + ": " + SelectedWidth.toString() + Settings.GetDistanceUnitsFromSettings());

        // Tapping the width button opens the numeric pad with request code 1. The typed value
        // comes back through onActivityResult.
        btnWidth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent thisInt = new Intent(SetupWizardActivity.this, NumericalEntryActivity.class);

                thisInt.putExtra("NumericHeading", Translation.GetPhrase(25));
                // These bounds go to the numeric entry activity. On return, this class only checks
                // that the value is above zero.
                thisInt.putExtra("MinValue", 0.1);
                thisInt.putExtra("MaxValue", 1000.0);
                thisInt.putExtra("AllowDecimal", true);
                thisInt.putExtra("AllowNegative", false);

                startActivityForResult(thisInt, 1);
            }
        });

        InfoOn = true;
        CancelOn = false;
        PrevOn = true;
        HomeOn = false;

        if (SelectedWidth > 0) {
            SetButtonState(btnWidth, true);
            ForwardOn = true;
            OkOn = true;
            SetButtonState(btnWidth, true);
        }
        else {
            ForwardOn = false;
            OkOn = false;
            SetButtonState(btnWidth, false);
        }

        DrawButtonBar(LLRecording);
    }

        /**
         * The step has three mutually exclusive buttons. The switch on SelectedSwitchMode restores
         * the highlight and enables forward/OK only once a mode has been picked.
         */
        private void ShowSwitchScreen() {
        ActiveScreen = currentScreen.Switch;

        setContentView(R.layout.activity_setupwizard_switch);

        btnOnScreen = findViewById(R.id.btnWizardOnScreen);
        btnAlways = findViewById(R.id.btnWizardAlwaysOn);
        btnAuto = findViewById(R.id.btnWizardAutoRecord);
        LLSwitch = findViewById(R.id.llWizardSwitch);

        ThisHeading = findViewById(R.id.lblStartWizardSwitchHeading);
        ThisHeading.setText(Translation.GetPhrase(92));

        btnOnScreen.setText(Translation.GetPhrase(15));
        btnAlways.setText(Translation.GetPhrase(16));
        btnAuto.setText(Translation.GetPhrase(17));

        PrevOn = true;
        InfoOn = true;
        CancelOn = false;
        HomeOn = false;

        switch (SelectedSwitchMode) {
            case -1:
                ForwardOn = false;
                OkOn = false;
                SetButtonState(btnOnScreen, false);
                SetButtonState(btnAlways, false);
                SetButtonState(btnAuto, false);
                break;

            case 0:
                ForwardOn = true;
                OkOn = true;
                SetButtonState(btnOnScreen, true);
                SetButtonState(btnAlways, false);
                SetButtonState(btnAuto, false);
                break;

            case 1:
                ForwardOn = true;
                OkOn = true;
                SetButtonState(btnOnScreen, false);
                SetButtonState(btnAlways, true);
                SetButtonState(btnAuto, false);
                break;

            case 2:
                ForwardOn = true;
                OkOn = true;
                SetButtonState(btnOnScreen, false);
                SetButtonState(btnAlways, false);
                SetButtonState(btnAuto, true);
                break;
        }

        // Each mode button stores its index, 0, 1 or 2, which later selects the matching
        // SWITCHTYPE constant in NextWizardScreen.
        btnOnScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectedSwitchMode = 0;
                ForwardOn = true;
                OkOn = true;
                SetButtonState(btnOnScreen, true);
                SetButtonState(btnAlways, false);
                SetButtonState(btnAuto, false);
                DrawButtonBar(LLSwitch);
            }
        });

        btnAlways.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectedSwitchMode = 1;
                ForwardOn = true;
                OkOn = true;
                SetButtonState(btnOnScreen, false);
                SetButtonState(btnAlways, true);
                SetButtonState(btnAuto, false);
                DrawButtonBar(LLSwitch);
            }
        });

        btnAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectedSwitchMode = 2;
                ForwardOn = true;
                OkOn = true;
                SetButtonState(btnOnScreen, false);
                SetButtonState(btnAlways, false);
                SetButtonState(btnAuto, true);
                DrawButtonBar(LLSwitch);
            }
        });

        DrawButtonBar(LLSwitch);

        }

    /**
     * This is the last step, so forward stays disabled and only OK advances, which saves the
     * settings and finishes.
     */
    private void ShowWizardScreen() {
        ActiveScreen = currentScreen.Wizard;

        setContentView(R.layout.activity_setupwizard_wizard);

        btnYes = findViewById(R.id.btnWizardYes);
        btnNo = findViewById(R.id.btnWizardNo);
        LLWizard = findViewById(R.id.llWizardWizard);

        ThisHeading = findViewById(R.id.lblStartWizardWizardHeading);
        ThisHeading.setText(Translation.GetPhrase(94));

        // The heading field is reused to fill the info label under the heading.
        ThisHeading = findViewById(R.id.lblStartWizardWizardInfo);
        ThisHeading.setText(Translation.GetPhrase(95));

        btnYes.setText(Translation.GetPhrase(29));
        btnNo.setText(Translation.GetPhrase(30));

        PrevOn = true;
        InfoOn = true;
        CancelOn = false;
        HomeOn = false;
        ForwardOn = false;

        if (SelectedWizardMode == -1) {
            OkOn = false;
            SetButtonState(btnNo, false);
            SetButtonState(btnYes, false);
        }
        else {
            OkOn = true;
            if (SelectedWizardMode == 0) {
                SetButtonState(btnNo, true);
                SetButtonState(btnYes, false);
            }
            else {
                SetButtonState(btnNo, false);
                SetButtonState(btnYes, true);
            }
        }

        // Yes and No both enable OK, because either answer is a valid final choice.
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OkOn = true;
                SelectedWizardMode = 1;
                SetButtonState(btnNo, false);
                SetButtonState(btnYes, true);
                DrawButtonBar(LLWizard);
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OkOn = true;
                SelectedWizardMode = 0;
                SetButtonState(btnNo, true);
                SetButtonState(btnYes, false);
                DrawButtonBar(LLWizard);
            }
        });

        DrawButtonBar(LLWizard);
    }

    /**
     * This builds a screen-sized bitmap: a solid fill, then the bar background across the bottom,
     * then one on or off icon for each button. It installs the bitmap as the layout's background
     * and attaches a touch listener that maps taps in each icon's rectangle to an action.
     */
    private void DrawButtonBar(final LinearLayout ThisLL) {
        SetupWizardBitmap = Bitmap.createBitmap(Settings.myScreenWidth, Settings.myScreenHeight, Bitmap.Config.ARGB_8888);

        Canvas thisCanvas = new Canvas(SetupWizardBitmap);

        Paint backPaint = new Paint();
        backPaint.setColor(Color.parseColor("#7890b2"));

        thisCanvas.drawRect(0, 0, Settings.myScreenWidth, Settings.myScreenHeight, backPaint);

        // The drawables are loaded fresh on every call. Each one gets its bounds set immediately
        // before it is drawn.
        final Drawable ButtonBar = getResources().getDrawable(R.drawable.bb_bg);
        final Drawable BBBackOff = getResources().getDrawable(R.drawable.bb_back_off);
        final Drawable BBBackOn = getResources().getDrawable(R.drawable.bb_back_on);
        final Drawable BBCancelOff = getResources().getDrawable(R.drawable.bb_cancel_off);
        final Drawable BBCancelOn = getResources().getDrawable(R.drawable.bb_cancel_on);
        final Drawable BBForwardOff = getResources().getDrawable(R.drawable.bb_forward_off);
        final Drawable BBForwardOn = getResources().getDrawable(R.drawable.bb_forward_on);
        final Drawable BBHomeOff = getResources().getDrawable(R.drawable.bb_home_off);
        final Drawable BBHomeOn = getResources().getDrawable(R.drawable.bb_home_on);
        final Drawable BBInfoOff = getResources().getDrawable(R.drawable.bb_info_off);
        final Drawable BBInfoOn = getResources().getDrawable(R.drawable.bb_info_on);
        final Drawable BBOkOff = getResources().getDrawable(R.drawable.bb_ok_off);
        final Drawable BBOkOn = getResources().getDrawable(R.drawable.bb_ok_on);

        // All x positions are written for an 800-unit-wide design and multiplied by screen width /
        // 800. The bar height is also scaled from the width, so it keeps its proportion to the
        // icons. For example, a width of 1080 gives a scale of 1.35, so the bar is 80 × 1.35 = 108
        // pixels tall.
        final Double WidthScale = Settings.myScreenWidth / 800.0;
        Double HeightScale = Settings.myScreenWidth / 800.0;

        Double top = HeightScale * 80.0;
        // This is the bar's top edge in pixels. With height 1920 and scale 1.35 it is 1920 − 108 =
        // 1812, and every icon runs from here to the bottom of the screen.
        final int DrawTopValue = (Convert.ToInt(Settings.myScreenHeight - top));

        ButtonBar.setBounds(0, DrawTopValue, Settings.myScreenWidth, Settings.myScreenHeight);
        ButtonBar.draw(thisCanvas);

        //Back
        if (PrevOn) {
            // Each icon is 66 design units wide. The back icon spans 18–84, which at scale 1.35 is
            // 24.3 to 113.4 before Convert.ToInt.
            BBBackOn.setBounds(Convert.ToInt(18 * WidthScale), DrawTopValue, Convert.ToInt(84 * WidthScale), Settings.myScreenHeight);
            BBBackOn.draw(thisCanvas);
        }
        else {
            BBBackOff.setBounds(Convert.ToInt(18 * WidthScale), DrawTopValue, Convert.ToInt(84 * WidthScale), Settings.myScreenHeight);
            BBBackOff.draw(thisCanvas);
        }

        //Forward
        if (ForwardOn) {
            BBForwardOn.setBounds(Convert.ToInt(162 * WidthScale), DrawTopValue, Convert.ToInt(228 * WidthScale), Settings.myScreenHeight);
            BBForwardOn.draw(thisCanvas);
        }
        else {
            BBForwardOff.setBounds(Convert.ToInt(162 * WidthScale), DrawTopValue, Convert.ToInt(228 * WidthScale), Settings.myScreenHeight);
            BBForwardOff.draw(thisCanvas);
        }

        //Home
        if (HomeOn) {
            BBHomeOn.setBounds(Convert.ToInt(302 * WidthScale), DrawTopValue, Convert.ToInt(368 * WidthScale), Settings.myScreenHeight);
            BBHomeOn.draw(thisCanvas);
        }
        else {
            BBHomeOff.setBounds(Convert.ToInt(302 * WidthScale), DrawTopValue, Convert.ToInt(368 * WidthScale), Settings.myScreenHeight);
            BBHomeOff.draw(thisCanvas);
        }

        //Info
        if (InfoOn) {
            BBInfoOn.setBounds(Convert.ToInt(444 * WidthScale), DrawTopValue, Convert.ToInt(510 * WidthScale), Settings.myScreenHeight);
            BBInfoOn.draw(thisCanvas);
        }
        else {
            BBInfoOff.setBounds(Convert.ToInt(444 * WidthScale), DrawTopValue, Convert.ToInt(510 * WidthScale), Settings.myScreenHeight);
            BBInfoOff.draw(thisCanvas);
        }

        //Cancel
        if (CancelOn) {
            BBCancelOn.setBounds(Convert.ToInt(580 * WidthScale), DrawTopValue, Convert.ToInt(646 * WidthScale), Settings.myScreenHeight);
            BBCancelOn.draw(thisCanvas);
        }
        else {
            BBCancelOff.setBounds(Convert.ToInt(580 * WidthScale), DrawTopValue, Convert.ToInt(646 * WidthScale), Settings.myScreenHeight);
            BBCancelOff.draw(thisCanvas);
        }

        //Ok
        if (OkOn) {
            BBOkOn.setBounds(Convert.ToInt(706 * WidthScale), DrawTopValue, Convert.ToInt(772 * WidthScale), Settings.myScreenHeight);
            BBOkOn.draw(thisCanvas);
        }
        else {
            BBOkOff.setBounds(Convert.ToInt(706 * WidthScale), DrawTopValue, Convert.ToInt(772 * WidthScale), Settings.myScreenHeight);
            BBOkOff.draw(thisCanvas);
        }

        // The new background is applied on the UI thread, through the field holding the bitmap
        // just drawn.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ThisLL.setBackgroundDrawable(new BitmapDrawable(SetupWizardBitmap));
            }
        });

        // A new listener replaces the previous one on the same layout on every redraw. The
        // listener compares coordinates against the same scaled rectangles used for drawing.
        // Comparisons are strict, so taps exactly on an edge do nothing. A disabled button ignores
        // taps even though its off icon is visible.
        ThisLL.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // This runs for every touch event the layout delivers, before any hit-testing.
                MakeFullScreen();

                //Back
                if (PrevOn &&
                        motionEvent.getX() > Convert.ToInt(18 * WidthScale) &&
                        motionEvent.getY() > DrawTopValue &&
                        motionEvent.getX() < Convert.ToInt(84 * WidthScale) &&
                        motionEvent.getY() < Settings.myScreenHeight) {
                    PreviousWizardScreen();
                }

                //Forward
                if (ForwardOn &&
                        motionEvent.getX() > Convert.ToInt(162 * WidthScale) &&
                        motionEvent.getY() > DrawTopValue &&
                        motionEvent.getX() < Convert.ToInt(228 * WidthScale) &&
                        motionEvent.getY() < Settings.myScreenHeight) {
                    NextWizardScreen();
                }

                //Home
                if (HomeOn &&
                        motionEvent.getX() > Convert.ToInt(302 * WidthScale) &&
                        motionEvent.getY() > DrawTopValue &&
                        motionEvent.getX() < Convert.ToInt(368 * WidthScale) &&
                        motionEvent.getY() < Settings.myScreenHeight) {
                    HomePressed();
                }

                //Info
                if (InfoOn &&
                        motionEvent.getX() > Convert.ToInt(444 * WidthScale) &&
                        motionEvent.getY() > DrawTopValue &&
                        motionEvent.getX() < Convert.ToInt(510 * WidthScale) &&
                        motionEvent.getY() < Settings.myScreenHeight) {
                    ShowHelpMessage();
                }

                //Cancel
                if (CancelOn &&
                        motionEvent.getX() > Convert.ToInt(580 * WidthScale) &&
                        motionEvent.getY() > DrawTopValue &&
                        motionEvent.getX() < Convert.ToInt(646 * WidthScale) &&
                        motionEvent.getY() < Settings.myScreenHeight) {
                    //Ignore
                }

                //Ok
                if (OkOn &&
                        motionEvent.getX() > Convert.ToInt(706 * WidthScale) &&
                        motionEvent.getY() > DrawTopValue &&
                        motionEvent.getX() < Convert.ToInt(772 * WidthScale) &&
                        motionEvent.getY() < Settings.myScreenHeight) {
                    NextWizardScreen();
                }

                // Returning false leaves the event unconsumed, so the touch is not claimed by this
                // listener.
                return false;
            }
        });
    }

    /**
     * The units step has no case because back is disabled there. A call on that step does nothing.
     */
    private void PreviousWizardScreen() {
        switch(ActiveScreen) {
            case Record:
                ShowUnitsScreen();
                break;

            case Switch:
                ShowRecordScreen();
                break;

            case Wizard:
                ShowSwitchScreen();
                break;
        }
    }

    /**
     * Each case calls the next Show method, which rebuilds the layout and bar.
     */
    private void NextWizardScreen() {
        switch(ActiveScreen) {
            case Units:
                ShowRecordScreen();
                break;

            case Record:
                ShowSwitchScreen();
                break;

            case Switch:
                ShowWizardScreen();
                break;

            // The final case copies every choice into Settings at once. Leaving any earlier way
            // does not change Settings.
            case Wizard:
                Settings.Width = SelectedWidth.floatValue();
                // The switch-mode index picks a constant from a fixed array. Index 0 gives
                // on-screen, 1 always-on and 2 auto-switch. The switch step enables forward only
                // after a mode is set, so the index is at least 0 here.
                Settings.SwitchType = new short[] {Settings.SWITCHTYPE_ONSCREEN, Settings.SWITCHTYPE_ALWAYSON, Settings.SWITCHTYPE_AUTOSWITCH}[SelectedSwitchMode];
                Settings.Units = SelectedUnits;
                // The yes/no answer is stored as is: 1 for yes, 0 for no.
                Settings.RunSetupWizardAtStartup = SelectedWizardMode;

                // WriteSettings runs before finish, so the values are persisted before the
                // activity closes.
                Settings.WriteSettings(getApplicationContext());

                finish();
                break;
        }
    }


    /**
     * The same fixed message is shown on every step. It does not go through Translation.
     */
    private void ShowHelpMessage() {
        msgHelper.ShowOkMessage("Please select your desired settings.", SetupWizardActivity.this);
    }

    /**
     * This closes the wizard without writing anything to Settings. No step enables home, so the
     * bar never triggers it.
     */
    private void HomePressed() {
        finish();
    }

    /**
     * True shows the selected background and false the plain one. This is the only visual cue of a
     * choice, apart from the bar's enabled icons.
     */
    private void SetButtonState(Button ThisButton, Boolean State) {
        if (State == true) {
            ThisButton.setBackgroundResource(R.drawable.bb_button_selected);
        }
        else {
            ThisButton.setBackgroundResource(R.drawable.bb_button);
        }
    }

    /**
     * This handles only request code 1 from the width button. An empty result keeps the previous
     * width, but the label is still rewritten. Forward/OK are enabled only when the stored width
     * is above zero. Otherwise the bar keeps its earlier state.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //Returns from Numeric Pad Activity
        if (requestCode == 1) {
            if (resultCode == RESULT_OK)  {
                String result = data.getStringExtra("NumericResult");
                if (!result.equals("")) {
                    // A non-empty result is parsed as a double and replaces the stored width, even
                    // if the value is smaller than before.
                    Double thisResult = Double.parseDouble(result);

                    SelectedWidth = thisResult;
                }

                btnWidth.setText(Translation.GetPhrase(90) + ": " + SelectedWidth.toString() + Settings.GetDistanceUnitsFromSettings());
                if (SelectedWidth > 0) {
                    ForwardOn = true;
                    OkOn = true;
                    DrawButtonBar(LLRecording);
                    SetButtonState(btnWidth, true);
                }
            }
        }
    }
}
