/*
 * Renders several screens of the app into offscreen bitmaps and hands each one to a view as its
 * background. Each method creates an ARGB_8888 bitmap sized from a view or from
 * Settings.myScreenWidth/Height, then draws colour fills, resource drawables and text onto it.
 * Positions are fractions of that size or offsets scaled from fixed design widths (1920, 1600 or
 * 800). Values come from shared static state in Settings, GPSUtils, BluetoothIntentService and
 * Translation. Only the final setBackgroundDrawable call is posted to the UI thread, so drawing
 * can run on any thread. The button-bar methods also install a touch listener that maps fixed
 * screen zones to finishing the activity or running callbacks.
 */
package com.melnetor.blackboxstealth.graphics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melnetor.blackboxstealth.Activities.FullScreenActivity;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.bluetoothprotocol.BluetoothIntentService;
import com.melnetor.blackboxstealth.math.Convert;
import com.melnetor.blackboxstealth.utils.GPSUtils;
import com.melnetor.blackboxstealth.utils.ScreenIntent;
import com.melnetor.blackboxstealth.utils.Settings;
import com.melnetor.blackboxstealth.utils.TextUtils;
import com.melnetor.blackboxstealth.utils.Translation;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and no fields, so calls share nothing except the static settings they
 * read; the suppression covers the Resources.getDrawable, setBackgroundDrawable and
 * BitmapDrawable(Bitmap) calls used throughout.
 */
@SuppressWarnings("deprecation")
public class Drawing
{

    /**
     * Builds the version banner for ThisImg: the banner drawable across the top, the app and
     * hardware version text near the top right, and a USB icon at the bottom right when
     * Settings.USBBadNotification is set. Any exception, including a zero-sized image making
     * createBitmap fail, is swallowed and the image is left as it was.
     */
    public static void DrawVersionInfo(final Activity ThisActivity, final ImageView ThisImg)
    {
        try {
            Paint TextPaint = new Paint();
            TextPaint.setColor(Color.parseColor("#000000"));
            // Integer division sets the text size, so a 960 px wide image gets 960/45 = 21.
            TextPaint.setTextSize(ThisImg.getWidth()/45);
            TextPaint.setAntiAlias(true);
            final Bitmap thisBG = Bitmap.createBitmap(ThisImg.getWidth(), ThisImg.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas thisCanvas = new Canvas(thisBG);

            Resources res = ThisActivity.getResources();
            Drawable d = res.getDrawable(R.drawable.bannerstealth);
            // The banner is sized for a 1920-wide design where it stands 394 high, so a 960 px
            // image gives Scaling 0.5 and BannerHeight 197.
            double Scaling = ThisImg.getWidth()/1920.0;
            double calc = 394 * Scaling;
            int BannerHeight = (int) calc;
            try {
                d.setBounds(0, 0, ThisImg.getWidth(), BannerHeight);
                d.draw(thisCanvas);
            } catch (Exception err) {
                d.setBounds(0, 0, ThisImg.getWidth(), ThisImg.getHeight());
                d.draw(thisCanvas);
            }
            double txtPosy = (double)ThisImg.getHeight()*0.1;
            //Get length of text string
            float TextLength = TextPaint.measureText("App Version: " + Settings.AppVersionNo + " - HW Version: " + Settings.StealthVersionNo) + 5;
            // The text starts at the image width minus its measured length plus 5, so its right
            // end sits about 5 px in from the right edge at 10% of the height.
            thisCanvas.drawText("App Version: " + Settings.AppVersionNo + " - HW Version: " + Settings.StealthVersionNo, ((float)ThisImg.getWidth() - TextLength), (float)txtPosy, TextPaint);

            if (Settings.USBBadNotification) {
                Drawable USBIcon = res.getDrawable(R.drawable.usb);
                // The icon is 60 by 45 on a 1600-wide basis, so a 1600 px image draws it 60x45
                // with its right edge 5 px and its bottom edge 25 px inside the image.
                double IconScale = ThisImg.getWidth() / 1600.0;
                float IconWidth = (float) (60.0 * IconScale);
                float IconHeight = (float) (45.0 * IconScale);
                //draw at bottom right
                USBIcon.setBounds((ThisImg.getWidth() - ((int) IconWidth + 5)), (ThisImg.getHeight() - ((int) IconHeight + 25)), (ThisImg.getWidth() - 5), (ThisImg.getHeight() - 25));
                USBIcon.draw(thisCanvas);
            }

            // The bitmap is complete at this point; only the view update is moved to the UI
            // thread, and the final bitmap reference is captured by the Runnable.
            ThisActivity.runOnUiThread(new Runnable()
            {

                @Override
                public void run()
                {
                    // Clearing the image drawable stops it from being drawn over the new
                    // background bitmap.
                    ThisImg.setImageDrawable(null);
                    ThisImg.setBackgroundDrawable(new BitmapDrawable(thisBG));
                }
            });
        } catch (Exception err) {
        }

    }

    /**
     * Draws the home screen status panel (profile, width, tilt, Bluetooth state, GPS signal and
     * field name) into a bitmap matching ThisLL, sets it as the background, and makes a click on
     * the panel open the device setup screen. Nothing happens when either side is 10 px or less,
     * and exceptions are swallowed.
     */
    public static void DrawHomeScreenInfoPanel(final Activity ThisActivity, final LinearLayout ThisLL)
    {
        try {
            //ensure layout width and height > 10 or else skip
            if (ThisLL.getWidth() > 10 && ThisLL.getHeight() > 10) {
                //Home screen
                Paint BackPaint = new Paint();
                Paint TextPaint = new Paint();
                Paint GPSStatusPaint = new Paint();

                BackPaint.setColor(Color.parseColor("#373F4B"));
                BackPaint.setAntiAlias(true);
                TextPaint.setColor(Color.parseColor("#FFFFFF"));
                // The text size uses integer division, so a 1050 px wide layout gets 1050/35 = 30.
                TextPaint.setTextSize(ThisLL.getWidth()/35);
                TextPaint.setAntiAlias(true);
                final Bitmap bg = Bitmap.createBitmap(ThisLL.getWidth(), ThisLL.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas thisCanvas = new Canvas(bg);

                //create rounded rect
                RectF rightRec = new RectF();
                RectF leftRec = new RectF();

                //Left side
                rightRec.set(0f, 5f, ((float) ThisLL.getWidth() * 0.62f), (float) ThisLL.getHeight() - 5);
                // rightRec covers 0 to 62% of the width and leftRec 65% to 100%, leaving a 3% gap;
                // both are inset 5 px from the top and bottom.
                leftRec.set(((float) ThisLL.getWidth() * 0.65f), 5f, ThisLL.getWidth(), (float) ThisLL.getHeight() - 5);
                //Draw Rounded Rect
                thisCanvas.drawRoundRect(rightRec, 15, 15, BackPaint);
                thisCanvas.drawRoundRect(leftRec, 15, 15, BackPaint);

                //text locations
                //Left Side position 1
                thisCanvas.drawText(Translation.GetPhrase(3) + ": ", ((float)ThisLL.getWidth() * 0.04f), ((float)ThisLL.getHeight() * 0.25f), TextPaint);
                // The right-hand box uses labels at 68% and values at 80% of the width, in rows at
                // 25%, 55% and 85% of the height; the left-hand box starts its text at 4%.
                thisCanvas.drawText("Profile: ", ((float)ThisLL.getWidth() * 0.68f), ((float)ThisLL.getHeight() * 0.25f), TextPaint);
                //Left side position 2
                thisCanvas.drawText(Translation.GetPhrase(4) + ": ", ((float)ThisLL.getWidth() * 0.68f), ((float)ThisLL.getHeight() * 0.55f), TextPaint);
                //Left side position 3
                thisCanvas.drawText(Translation.GetPhrase(6) + ": ", ((float)ThisLL.getWidth() * 0.68f), ((float)ThisLL.getHeight() * 0.85f), TextPaint);

                //Text Values
                //Position 2 - Width
                thisCanvas.drawText((Settings.GetDistanceValue(Settings.Width, 2) + Settings.GetDistanceUnitsFromSettings()), ((float)ThisLL.getWidth() * 0.8f), ((float)ThisLL.getHeight() * 0.55f), TextPaint);
                //Position 1 - Profile
                if (Settings.CurrentProfileName.equals("")) {
                    // An empty profile name is shown as "None"; a null name would throw here and
                    // the outer catch would drop the whole panel.
                    thisCanvas.drawText("None", ((float)ThisLL.getWidth() * 0.8f), ((float)ThisLL.getHeight() * 0.25f), TextPaint);
                } else {
                    thisCanvas.drawText(Settings.CurrentProfileName, ((float)ThisLL.getWidth() * 0.8f), ((float)ThisLL.getHeight() * 0.25f), TextPaint);
                }
                //Position 3 - Tilt
                thisCanvas.drawText(Settings.OnOffStringFromSetting(Settings.TiltOnOff), ((float)ThisLL.getWidth() * 0.8f), ((float)ThisLL.getHeight() * 0.85f), TextPaint);

                /***** DRAW BLUETOOTH CONNECTION INFO *******/
                thisCanvas.drawText("Bluetooth Status: " + BluetoothIntentService.BTState.toString() + " - " + BluetoothIntentService.BTDeviceName, (float)ThisLL.getWidth() * 0.04f, ((float)ThisLL.getHeight() * 0.55f), TextPaint);


                //GPS - Draw signal bars and field name
                if (Settings.GPSDemo == 0) {

                    // A GPSDemo value of 0 draws live GPS state from GPSUtils; any other value
                    // takes the else branch with four fixed green bars.
                    thisCanvas.drawText(Settings.GetGPSModelString(), ((float)ThisLL.getWidth() * 0.3f), ((float)ThisLL.getHeight() * 0.25f), TextPaint);

                    // With no satellites in the last GGA data a no-GPS icon replaces the signal
                    // bars, and the field name is not drawn.
                    if (GPSUtils.GGAMessNumSat == 0) {
                        Display display = ThisActivity.getWindowManager().getDefaultDisplay();
                        Point size = new Point();
                        display.getSize(size);
                        // The icon is 48x28 on an 800 px wide display and scales with the real
                        // display width: a 1600 px display gives ScaleWidth 0.5 and an icon of
                        // 96x56.
                        double ScaleWidth = 800.0/size.x;
                        int thisWidth = new Double(48/ScaleWidth).intValue();
                        int thisHeight = new Double(28/ScaleWidth).intValue();

                        Resources res = ThisActivity.getResources();
                        //Get image from resources
                        Drawable ourImage = res.getDrawable(R.drawable.no_gps);
                        // The icon's top-left corner sits at 20% of the panel width and 9% of its
                        // height; its size comes from the display width, not the panel.
                        ourImage.setBounds(new Double(ThisLL.getWidth()*0.2).intValue(), new Double(ThisLL.getHeight()*0.09).intValue(), (new Double(ThisLL.getWidth()*0.2).intValue())+thisWidth, (new Double(ThisLL.getHeight()*0.09).intValue())+thisHeight);
                        ourImage.draw(thisCanvas);
                    } else {
                        //Draw Satellite Bars
                        //Bar 1
                        if (GPSUtils.GGAMessDiff >= 2) {
                            GPSStatusPaint.setColor(Color.parseColor("#00FF00"));
                        } else {
                            GPSStatusPaint.setColor(Color.parseColor("#FF9900"));
                        }
                        thisCanvas.drawRect(((float)ThisLL.getWidth() * 0.2f), ((float)ThisLL.getHeight() * 0.22f), ((float)ThisLL.getWidth() * 0.215f), ((float)ThisLL.getHeight() * 0.28f), GPSStatusPaint);
                        //Bar 2
                        if (GPSUtils.GGAMessNumSat >= 5) {
                            thisCanvas.drawRect(((float)ThisLL.getWidth() * 0.22f), ((float)ThisLL.getHeight() * 0.16f), ((float)ThisLL.getWidth() * 0.235f), ((float)ThisLL.getHeight() * 0.28f), GPSStatusPaint);
                            //Bar 3
                            if (GPSUtils.GGAMessNumSat >= 7) {
                                thisCanvas.drawRect(((float)ThisLL.getWidth() * 0.24f), ((float)ThisLL.getHeight() * 0.10f), ((float)ThisLL.getWidth() * 0.255f), ((float)ThisLL.getHeight() * 0.28f), GPSStatusPaint);
                                //Bar 4
                                if (GPSUtils.GGAMessNumSat >= 8) {
                                    thisCanvas.drawRect(((float)ThisLL.getWidth() * 0.26f), ((float)ThisLL.getHeight() * 0.04f), ((float)ThisLL.getWidth() * 0.275f), ((float)ThisLL.getHeight() * 0.28f), GPSStatusPaint);
                                }
                            }
                        }

                        // The field name line is drawn only when both FarmName and FieldName are
                        // non-empty.
                        if (!Settings.FarmName.equals("") && !Settings.FieldName.equals("")) {
                            //Field Name
                            thisCanvas.drawText(Translation.GetPhrase(8) + ": " + Settings.FieldName, ((float)ThisLL.getWidth() * 0.04f), ((float)ThisLL.getHeight() * 0.85f), TextPaint);
                        }
                    }
                } else {
                    //draw gps demo (all 4 bars)
                    GPSStatusPaint.setColor(Color.parseColor("#00FF00"));
                    // The demo uses the same four bar rectangles as the live branch, always green,
                    // and shows "GPS Demo" where the GPS model name would be.
                    thisCanvas.drawRect(((float) ThisLL.getWidth() * 0.2f), ((float) ThisLL.getHeight() * 0.22f), ((float) ThisLL.getWidth() * 0.215f), ((float) ThisLL.getHeight() * 0.28f), GPSStatusPaint);
                    //Bar 2
                    thisCanvas.drawRect(((float) ThisLL.getWidth() * 0.22f), ((float) ThisLL.getHeight() * 0.16f), ((float) ThisLL.getWidth() * 0.235f), ((float) ThisLL.getHeight() * 0.28f), GPSStatusPaint);
                    //Bar 3
                    thisCanvas.drawRect(((float) ThisLL.getWidth() * 0.24f), ((float) ThisLL.getHeight() * 0.10f), ((float) ThisLL.getWidth() * 0.255f), ((float) ThisLL.getHeight() * 0.28f), GPSStatusPaint);
                    //Bar 4
                    thisCanvas.drawRect(((float) ThisLL.getWidth() * 0.26f), ((float) ThisLL.getHeight() * 0.04f), ((float) ThisLL.getWidth() * 0.275f), ((float) ThisLL.getHeight() * 0.28f), GPSStatusPaint);
                    thisCanvas.drawText("GPS Demo", ((float)ThisLL.getWidth() * 0.3f), ((float)ThisLL.getHeight() * 0.25f), TextPaint);
                }


                // Each call installs a new listener in place of any earlier one, so repeated
                // redraws do not stack handlers.
                ThisLL.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ScreenIntent.ShowDeviceSetupScreen(ThisActivity);
                    }
                });

                // Only the background assignment runs on the UI thread; the listener above is set
                // from the calling thread.
                ThisActivity.runOnUiThread(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        ThisLL.setBackgroundDrawable(new BitmapDrawable(bg));
                    }
                });
            }
        } catch (Exception err) {
        }
    }

    //Draw Previous Button
    public static void DrawPreviousButton(final LinearLayout thisLL, final FullScreenActivity ThisActivity, final Runnable ExtraCode)
    {
        // Paints the whole screen in the menu colour with the previous-button bar along the
        // bottom, and finishes the activity when a touch lands in the bar's rightmost zone. The
        // bitmap uses Settings.myScreenWidth/Height, not the layout size, so those must already
        // hold the screen size; zero values make createBitmap throw and the catch leaves the
        // layout untouched.
        try {
            int left, top, right, bottom;

            final Bitmap ThisScreenBitmap = Bitmap.createBitmap(Settings.myScreenWidth, Settings.myScreenHeight, Bitmap.Config.ARGB_8888);
            Canvas thisCanvas = new Canvas(ThisScreenBitmap);

            Paint backPaint = new Paint();
            backPaint.setColor(Color.parseColor("#7890b2"));
            thisCanvas.drawRect(0, 0, Settings.myScreenWidth, Settings.myScreenHeight, backPaint);

            Resources res = ThisActivity.getResources();
            Drawable ButtonBar = res.getDrawable(R.drawable.menu_previous_bar);
            //get button size, scale based on 1600 width
            left = 0;
            right = Settings.myScreenWidth;
            bottom = Settings.myScreenHeight;
            // The bar is 160 high on a 1600-wide design, so a 1280 px wide screen gives a 128 px
            // bar whose top is 128 px above the screen bottom.
            double TopCalc = ((double) Settings.myScreenWidth / 1600.0) * 160.0;
            top = Settings.myScreenHeight - Convert.ToInt(TopCalc);

            ButtonBar.setBounds(left, top, right, bottom);
            ButtonBar.draw(thisCanvas);

            ThisActivity.runOnUiThread(new Runnable()
            {

                @Override
                public void run()
                {
                    thisLL.setBackgroundDrawable(new BitmapDrawable(ThisScreenBitmap));
                }
            });

            //Calculate Previous Button click location
            Double thisCalc = ((double) Settings.myScreenWidth / 1600.0);
            // The button zone is 250 wide on the same 1600 basis: at 1280 px it is 200 px wide, so
            // HomeClickLeft is 1080.
            thisCalc = thisCalc * 250.0;
            final int HomeClickLeft = Settings.myScreenWidth - Convert.ToInt(thisCalc);

            thisLL.setOnTouchListener(new View.OnTouchListener()
            {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    // This runs for every touch event the layout receives, whatever its action,
                    // before any zone test.
                    ThisActivity.MakeFullScreen();
                    // The bounds are strict, so touches exactly on the zone's left edge or on the
                    // bar's top line do not count; top is assigned once above, which lets the
                    // listener capture it.
                    if (event.getX() > HomeClickLeft && event.getY() > top && event.getX() < Settings.myScreenWidth && event.getY() < Settings.myScreenHeight) {
                        // The optional ExtraCode runs before the activity finishes, so it can
                        // still use the activity.
                        if (ExtraCode != null) {
                            ExtraCode.run();
                        }
                        ThisActivity.finish();
                    }
                    // Returning false leaves the event unconsumed, so the layout's other handling
                    // still sees it.
                    return false;
                }
            });
        } catch (Exception ex) {
        }
    }

    //Draw Home Button
    public static void DrawHomeAndPreviousButtons(final LinearLayout thisLL, final FullScreenActivity ThisActivity)
    {
        // Draws the home-and-previous button bar across the bottom of a full-screen bitmap and
        // sets a touch listener with two zones at the right of the bar: previous finishes the
        // activity, home also sets Settings.HomeButtonPressed before finishing. Failures are
        // swallowed as in the other bar methods.
        try {
            int left, top, right, bottom;

            final Bitmap ThisScreenBitmap = Bitmap.createBitmap(Settings.myScreenWidth, Settings.myScreenHeight, Bitmap.Config.ARGB_8888);
            Canvas thisCanvas = new Canvas(ThisScreenBitmap);

            Paint backPaint = new Paint();
            backPaint.setColor(Color.parseColor("#7890b2"));
            thisCanvas.drawRect(0, 0, Settings.myScreenWidth, Settings.myScreenHeight, backPaint);

            Resources res = ThisActivity.getResources();
            Drawable ButtonBar = res.getDrawable(R.drawable.menu_home_bar);
            //get button size, scale based on 1600 width
            left = 0;
            right = Settings.myScreenWidth;
            bottom = Settings.myScreenHeight;
            double TopCalc = ((double) Settings.myScreenWidth / 1600.0) * 160.0;
            top = Settings.myScreenHeight - Convert.ToInt(TopCalc);

            ButtonBar.setBounds(left, top, right, bottom);
            ButtonBar.draw(thisCanvas);

            ThisActivity.runOnUiThread(new Runnable()
            {

                @Override
                public void run()
                {
                    thisLL.setBackgroundDrawable(new BitmapDrawable(ThisScreenBitmap));
                }
            });

            //Calculate Home Button click location
            Double thisCalc = ((double) Settings.myScreenWidth / 1600.0);
            thisCalc = thisCalc * 250.0;
            // Each zone is 250/1600 of the width; at 1280 px previous spans 880 to 1080 and home
            // spans 1080 to 1280.
            final int PrevClickLeft = Settings.myScreenWidth - Convert.ToInt(thisCalc * 2.0);
            final int HomeClickLeft = Settings.myScreenWidth - Convert.ToInt(thisCalc);

            thisLL.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    ThisActivity.MakeFullScreen();
                    //Previous Button
                    if (event.getX() > PrevClickLeft && event.getY() > top && event.getX() < HomeClickLeft && event.getY() < Settings.myScreenHeight) {
                        // The two zones are tested separately, but the strict bounds at
                        // HomeClickLeft keep a single touch from matching both; a touch exactly at
                        // that x matches neither.
                        ThisActivity.finish();
                    }
                    //Home Button
                    if (event.getX() > HomeClickLeft && event.getY() > top && event.getX() < Settings.myScreenWidth && event.getY() < Settings.myScreenHeight) {
                        // Signal the application that the Home button was pressed.
                        Settings.HomeButtonPressed = true;
                        ThisActivity.finish();
                    }
                    return false;
                }
            });
        } catch (Exception ex) {
        }
    }

    //Draw Previous Button Only + Diagnostic
    public static void DrawPreviousAndDiagnosticButtons(final LinearLayout thisLL, final FullScreenActivity ThisActivity, final Runnable ExtraCode, final Runnable DiagnosticCode)
    {
        // Draws the previous-and-diagnostics button bar, then maps the leftmost zone to
        // DiagnosticCode and the rightmost zone to ExtraCode followed by finishing the activity.
        // The bar height and zone widths follow the same 1600-wide scaling as the other bar
        // methods.
        try {
            int left, top, right, bottom;

            final Bitmap ThisScreenBitmap = Bitmap.createBitmap(Settings.myScreenWidth, Settings.myScreenHeight, Bitmap.Config.ARGB_8888);
            Canvas thisCanvas = new Canvas(ThisScreenBitmap);

            Paint backPaint = new Paint();
            backPaint.setColor(Color.parseColor("#7890b2"));
            thisCanvas.drawRect(0, 0, Settings.myScreenWidth, Settings.myScreenHeight, backPaint);

            Resources res = ThisActivity.getResources();
            Drawable ButtonBar = res.getDrawable(R.drawable.menu_previous_bar_diagnostics);
            //get button size, scale based on 1600 width
            left = 0;
            right = Settings.myScreenWidth;
            bottom = Settings.myScreenHeight;
            double TopCalc = ((double) Settings.myScreenWidth / 1600.0) * 160.0;
            top = Settings.myScreenHeight - Convert.ToInt(TopCalc);

            ButtonBar.setBounds(left, top, right, bottom);
            ButtonBar.draw(thisCanvas);

            ThisActivity.runOnUiThread(new Runnable()
            {

                @Override
                public void run()
                {
                    thisLL.setBackgroundDrawable(new BitmapDrawable(ThisScreenBitmap));
                }
            });

            //Calculate button click locations
            Double thisCalc = ((double) Settings.myScreenWidth / 1600.0);
            thisCalc = thisCalc * 250.0;
            final int HomeClickLeft = Settings.myScreenWidth - Convert.ToInt(thisCalc);
            final int PrevClickLeft = Settings.myScreenWidth - Convert.ToInt(thisCalc * 2.0);
            // The diagnostic zone is the leftmost 250/1600 of the width, so at 1280 px it runs
            // from 0 to 200.
            final int DiagnosticClickRight = Convert.ToInt(thisCalc);

            thisLL.setOnTouchListener(new View.OnTouchListener()
            {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    ThisActivity.MakeFullScreen();
                    //Diagnostic Button
                    if (event.getX() > 0 && event.getY() > top && event.getX() < DiagnosticClickRight && event.getY() < Settings.myScreenHeight) {
                        // Exceptions from the diagnostic callback, including a null
                        // DiagnosticCode, are caught here so the rest of the handler still runs.
                        try {
                            DiagnosticCode.run();
                        } catch (Exception ignored) {

                        }
                    }
                    //Previous Button
                    if (event.getX() > HomeClickLeft && event.getY() > top && event.getX() < Settings.myScreenWidth && event.getY() < Settings.myScreenHeight) {
                        // This zone uses the rightmost span from HomeClickLeft to the screen edge,
                        // the same span the home button takes in the two-button layouts.
                        if (ExtraCode != null) {
                            ExtraCode.run();
                        }
                        ThisActivity.finish();
                    }
                    return false;
                }
            });
        } catch (Exception ex) { }
    }

    //Draw Home / Previous / Diagnostic
    public static void DrawHomePreviousAndDiagnosticButtons(final LinearLayout thisLL, final FullScreenActivity ThisActivity, final Runnable DiagnosticCode)
    {
        // Draws the three-button bar (diagnostics at the left, previous and home at the right) and
        // installs one touch listener covering all three zones; home also sets
        // Settings.HomeButtonPressed before finishing. Any failure during setup is swallowed.
        try
        {
            int left, top, right, bottom;

            final Bitmap ThisScreenBitmap = Bitmap.createBitmap(Settings.myScreenWidth, Settings.myScreenHeight, Bitmap.Config.ARGB_8888);
            Canvas thisCanvas = new Canvas(ThisScreenBitmap);

            Paint backPaint = new Paint();
            backPaint.setColor(Color.parseColor("#7890b2"));
            thisCanvas.drawRect(0, 0, Settings.myScreenWidth, Settings.myScreenHeight, backPaint);

            Resources res = ThisActivity.getResources();
            Drawable ButtonBar = res.getDrawable(R.drawable.menu_bar_prev_home_diagnostics);
            //get button size, scale based on 1600 width
            left = 0;
            right = Settings.myScreenWidth;
            bottom = Settings.myScreenHeight;
            double TopCalc = ((double) Settings.myScreenWidth / 1600.0) * 160.0;
            top = Settings.myScreenHeight - Convert.ToInt(TopCalc);

            ButtonBar.setBounds(left, top, right, bottom);
            ButtonBar.draw(thisCanvas);

            ThisActivity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    thisLL.setBackgroundDrawable(new BitmapDrawable(ThisScreenBitmap));
                }
            });

            //Calculate button click locations
            Double thisCalc = ((double) Settings.myScreenWidth / 1600.0);
            thisCalc = thisCalc * 250.0;
            // At 1280 px wide the zones are diagnostics 0 to 200, previous 880 to 1080 and home
            // 1080 to 1280, all within the bottom bar between top and the screen height.
            final int PrevClickLeft = Settings.myScreenWidth - Convert.ToInt(thisCalc * 2.0);
            final int HomeClickLeft = Settings.myScreenWidth - Convert.ToInt(thisCalc);
            final int DiagnosticClickRight = Convert.ToInt(thisCalc);

            thisLL.setOnTouchListener(new View.OnTouchListener()
            {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    ThisActivity.MakeFullScreen();
                    //Diagnostic Button
                    if (event.getX() > 0 && event.getY() > top && event.getX() < DiagnosticClickRight && event.getY() < Settings.myScreenHeight) {
                        try {
                            DiagnosticCode.run();
                        } catch (Exception ignored) { }
                    }
                    //Previous Button
                    if (event.getX() > PrevClickLeft && event.getY() > top && event.getX() < HomeClickLeft && event.getY() < Settings.myScreenHeight) {
                        // Previous only finishes the activity; unlike home it leaves
                        // Settings.HomeButtonPressed unchanged.
                        ThisActivity.finish();
                    }
                    //Home Button
                    if (event.getX() > HomeClickLeft && event.getY() > top && event.getX() < Settings.myScreenWidth && event.getY() < Settings.myScreenHeight) {
                        // Signal the application that the Home button was pressed.
                        Settings.HomeButtonPressed = true;
                        ThisActivity.finish();
                    }
                    return false;
                }
            });
        } catch (Exception ignored) {
        }
    }

    //Method to draw Tilt Images and Tilt Lines
    @SuppressWarnings("SuspiciousNameCombination")
    public static void DrawTiltSetupDisplay(final LinearLayout llTiltInfo, final Activity ThisActivity) {
        // Draws the tilt setup panel: a bordered dark box, a front/back tilt image with a
        // horizontal red line set by Settings.CurrentTiltY, and a sideways image with a vertical
        // red line set by Settings.CurrentTiltX. The garbage collection request comes before the
        // bitmap allocation.
        System.gc();
        // A layout that has not been measured yet (zero width or height) is skipped. This method
        // has no try block, so failures from here on reach the caller.
        if(llTiltInfo.getWidth() > 0 && llTiltInfo.getHeight() > 0) {
            final Bitmap TiltScreenBitmap = Bitmap.createBitmap(llTiltInfo.getWidth(), llTiltInfo.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas thisCanvas = new Canvas(TiltScreenBitmap);

            Paint thisPaint = new Paint();
            thisPaint.setColor(Color.parseColor("#373F4B"));
            Paint thatPaint = new Paint();
            thatPaint.setStyle(Paint.Style.STROKE);
            thatPaint.setStrokeWidth(2);
            thatPaint.setTextSize(30);
            thatPaint.setColor(Color.parseColor("#FFFFFF"));
            Paint textPaint = new Paint();
            textPaint.setColor(Color.parseColor("#FFFFFF"));
            // Text size is the layout width over 35 using integer division; phrase 35 is drawn
            // later in a smaller size.
            textPaint.setTextSize(llTiltInfo.getWidth() / 35);

            Paint linePaint = new Paint();
            linePaint.setColor(Color.argb(255, 255, 0, 0));
            linePaint.setStrokeWidth(5);

            //Draw background of floating layout
            RectF thisRect = new RectF();
            thisRect.set(0, 0, llTiltInfo.getWidth(), llTiltInfo.getHeight());
            // The white stroked round rect is drawn first and then covered by a dark fill inset 1
            // px, so only a thin white outline stays visible at the edges.
            thisCanvas.drawRoundRect(thisRect, 15, 15, thatPaint);
            thisRect.set(1, 1, llTiltInfo.getWidth() - 1, llTiltInfo.getHeight() - 1);
            thisCanvas.drawRoundRect(thisRect, 15, 15, thisPaint);

            //drawables
            Resources res = ThisActivity.getResources();
            Drawable TiltLeftRight = res.getDrawable(R.drawable.tilt_left_right);
            Drawable TiltFrontBack = res.getDrawable(R.drawable.tilt_front_back);

            //drawable locations
            Double topStart = ((double) llTiltInfo.getHeight() * 0.10);         //10%
            int top = Convert.ToInt(topStart);
            Double leftStart = ((double) llTiltInfo.getWidth() * 0.25);         //25%
            int left = Convert.ToInt(leftStart);
            //set front back size
            Double bottomStart = ((double) llTiltInfo.getHeight() * 0.90);      //90%
            int bottom = Convert.ToInt(bottomStart);
            // The front/back image keeps a 70:190 width-to-height ratio. For a 400x400 layout top
            // is 40, bottom 360 and left 100, so the width is 320/190*70, about 118, and right is
            // about 218.
            Double rightStart = left + (((double) bottom - top) / 190 * 70.0);  //scales based on 190 high and 70 wide here
            int right = Convert.ToInt(rightStart);
            //draw front back
            TiltFrontBack.setBounds(left, top, right, bottom);
            TiltFrontBack.draw(thisCanvas);

            //Left Right Drawable Size
            Double topStart2 = (double) llTiltInfo.getHeight() * 0.40;          //40%
            int top2 = Convert.ToInt(topStart2);

            Double leftStart2 = (double) llTiltInfo.getWidth() * 0.60;         //60%
            int left2 = Convert.ToInt(leftStart2);

            // The left/right image takes the same two sizes swapped, so its width equals the
            // front/back height and its height equals the front/back width, placed at 60% across
            // and 40% down.
            Double rightStart2 = leftStart2 + (bottomStart - topStart);
            int right2 = Convert.ToInt(rightStart2);

            Double bottomStart2 = topStart2 + (rightStart - leftStart);
            int bottom2 = Convert.ToInt(bottomStart2);

            //draw left right tilt image
            TiltLeftRight.setBounds(left2, top2, right2, bottom2);
            TiltLeftRight.draw(thisCanvas);

            //Draw Text Values on screen
            thisCanvas.drawText(Translation.GetPhrase(31), Convert.ToInt(left * 0.70), Convert.ToInt(top * 1.70), textPaint);
            thisCanvas.drawText(Translation.GetPhrase(32), Convert.ToInt(left * 0.70), bottom, textPaint);
            thisCanvas.drawText(Translation.GetPhrase(33), Convert.ToInt(left2 * 0.90), (((bottom2 - top2) / 2) + top2 + 5), textPaint);                     //used differently due to different drawable
            thisCanvas.drawText(Translation.GetPhrase(34), right2 + 5, (((bottom2 - top2) / 2) + top2 + 5), textPaint);                    //used differently due to different drawable

            // Phrase 35 is drawn twice in the smaller size: right of the front/back image at its
            // middle, and below the sideways image near its horizontal centre.
            textPaint.setTextSize(llTiltInfo.getWidth() / 45);
            thisCanvas.drawText(Translation.GetPhrase(35), right + 5, (((bottom - top) / 2) + top + 5), textPaint);         //centered for front/back drawable
            thisCanvas.drawText(Translation.GetPhrase(35), (((right2 - left2) / 2) + left2) - Convert.ToInt(llTiltInfo.getWidth() * 0.04), Convert.ToInt(llTiltInfo.getHeight() * 0.10) + bottom2, textPaint);           //centered for right/left drawable


            //Draw Tilt Lines
            Double thisIncX = Settings.CurrentTiltX;
            Double thisIncY = Settings.CurrentTiltY;

            //set min/max values
            if (thisIncX < -60.0) {
                // Both tilt values are clamped to -60..60 so the lines never leave their images.
                thisIncX = -60.0;
            }
            if (thisIncX > 60.0) {
                thisIncX = 60.0;
            }
            if (thisIncY < -60.0) {
                thisIncY = -60.0;
            }
            if (thisIncY > 60.0) {
                thisIncY = 60.0;
            }

            //offset for border setting
            double Scale = ((double) (bottom - top) - ((double) (bottom - top) * 0.152)) / 120.0;
            // 7.6% of the image height is left as a border at each end, and the 120-degree range
            // is spread over the other 84.8%. With top 40 and bottom 360, Scale is (320-48.64)/120
            // = 2.2613, so a tilt of 0 gives 40 + 60*2.2613 + 24.32 = 200, the image's middle.
            double DrawY = top + ((thisIncY + 60.0) * Scale) + ((double) (bottom-top) * 0.076);      //border
            Scale = ((double) (right2 - left2) - ((double) (right2 - left2) * 0.152)) / 120.0;
            // The same mapping across the width of the sideways image turns the X tilt into a
            // horizontal position: -60 lands 7.6% in from the left edge and +60 the same distance
            // in from the right.
            double DrawX = left2 + ((thisIncX + 60.0) * Scale) + ((double) (right2-left2) * 0.076);  //border
            // The Y line spans the front/back image's width, inset 5 px at each end.
            thisCanvas.drawLine(left + 5, Convert.ToInt(DrawY), right - 5, Convert.ToInt(DrawY), linePaint);
            // The X line spans the sideways image's height, inset 5 px at each end.
            thisCanvas.drawLine(Convert.ToInt(DrawX), top2 + 5, Convert.ToInt(DrawX), bottom2 - 5, linePaint);

            Paint ButtonPaint = new Paint();
            ButtonPaint.setColor(Color.parseColor("#7890b2"));

            // Drawing is finished before this point; only the background assignment is posted to
            // the UI thread.
            ThisActivity.runOnUiThread(new Runnable()                                  //ensure runs on UI Thread
            {
                @Override
                public void run()
                {
                    llTiltInfo.setBackgroundDrawable(new BitmapDrawable(TiltScreenBitmap));
                }
            });

        }
    }

    //Method to draw sprayer boom section screen
    public static void DrawSCSetupDisplay(final LinearLayout ThisLL, final Activity ThisActivity, int HighLightSection) {
        // Draws the sprayer boom image with one bar between each pair of adjacent sections, fills
        // section HighLightSection (1-based) in green and writes each section's width centred in
        // its slot. The bitmap is the screen width by 60% of the screen height. There is no try
        // block, so a bad section index reaches the caller.
        System.gc();
        //Draw sprayer boom bitmap to linearlayout
        int ScreenWidth = Settings.myScreenWidth;
        int ScreenHeight = Settings.myScreenHeight;
        // The height is rounded through Convert.ToInt; everything below is placed inside the top
        // part of this bitmap.
        final Bitmap SCScreenBitmap = Bitmap.createBitmap(ScreenWidth, Convert.ToInt((ScreenHeight*0.6)), Bitmap.Config.ARGB_8888);
        Canvas thisCanvas = new Canvas(SCScreenBitmap);

        Paint linePaint = new Paint();
        linePaint.setColor(Color.argb(255, 0, 0, 0));
        linePaint.setStrokeWidth(2);

        Paint HighlightPaint = new Paint();
        HighlightPaint.setColor(Color.parseColor("#008000"));
        HighlightPaint.setAntiAlias(true);

        Paint TextPaintBlack = new Paint();
        TextPaintBlack.setColor(Color.parseColor("#000000"));
        TextPaintBlack.setTextSize((ScreenWidth / 35));
        TextPaintBlack.setAntiAlias(true);

        Paint TextPaintWhite = new Paint();
        TextPaintWhite.setColor(Color.parseColor("#FFFFFF"));
        TextPaintWhite.setTextSize((ScreenWidth / 35));
        TextPaintWhite.setAntiAlias(true);

        Resources res = ThisActivity.getResources();
        Drawable SCImage = res.getDrawable(R.drawable.sprayerboom);

        //Set SCImage bounds based on screen size
        //Base off 720 by 205 "size"
        //Start at 5% / end at 95% - Simple Scale
        double leftpx = ScreenWidth*.05;
        double rightpx = ScreenWidth*.95;
        double toppx = ScreenHeight*.05;
        // The image fills 5% to 95% of the width and keeps a 720:205 ratio. On a 1280x800 screen
        // left is 64, right 1216 and top 40, so bottom is 40 + 1152/720*205 = 368.
        double bottompx = toppx + ((rightpx - leftpx) / 720.0 * 205.0);
        SCImage.setBounds(Convert.ToInt(leftpx), Convert.ToInt(toppx), Convert.ToInt(rightpx), Convert.ToInt(bottompx));
        SCImage.draw(thisCanvas);

        double LineTopCalc = bottompx*.85;
        double LineBottomCalc = bottompx*.98;
        // The section bars run from 10.5% to 89.8% of the screen width and from 85% to 98% of the
        // image bottom; these fractions match the drawn boom.
        double LineLeftCalc = ScreenWidth*.105;                      //these are hardcoded into the image file
        double LineLeftCalcEndSection = ScreenWidth*.898;             //these are hardcoded into the image file
        double SectionArea = LineLeftCalcEndSection - LineLeftCalc;
        List<Double> SectionLeftValues = new ArrayList<>();
        //draw start left bar
        thisCanvas.drawLine(Convert.ToFloat(LineLeftCalc), Convert.ToFloat(LineTopCalc), Convert.ToFloat(LineLeftCalc), Convert.ToFloat(LineBottomCalc), linePaint);
        //draw start right bar
        thisCanvas.drawLine(Convert.ToFloat(LineLeftCalcEndSection), Convert.ToFloat(LineTopCalc), Convert.ToFloat(LineLeftCalcEndSection), Convert.ToFloat(LineBottomCalc), linePaint);
        //set left location for first item
        SectionLeftValues.add(LineLeftCalc);

        //add middle items
        double MiddleSectionCalc;
        // Each of the first n-1 sections moves the next bar by its share of Settings.Width, and
        // the end position is then appended, so the list holds n+1 positions. The last section
        // always ends at the 89.8% bar whatever its own width. For widths 6, 6 and 12 out of 24 on
        // a 1280 px screen the positions are 134.4, 388.16, 641.92 and 1149.44.
        for (int i = 0; i < Settings.BoomSectionNumSections; i++) {
            if (i < (Settings.BoomSectionNumSections - 1)) {
                MiddleSectionCalc = Settings.BoomSectionWidths.get(i).floatValue() / Settings.Width;
                LineLeftCalc += (SectionArea * MiddleSectionCalc);
                SectionLeftValues.add(LineLeftCalc);
                //draw each middle bar
                thisCanvas.drawLine(Convert.ToFloat(LineLeftCalc), Convert.ToFloat(LineTopCalc), Convert.ToFloat(LineLeftCalc), Convert.ToFloat(LineBottomCalc), linePaint);
            }
        }
        //add last item
        SectionLeftValues.add(LineLeftCalcEndSection);

        //Fill selected row as green
        RectF ThisRectangle = new RectF();
        // Section h fills the space between positions h-1 and h, so valid values run from 1 to
        // BoomSectionNumSections (1 when there are no sections); 0 or a larger value makes get
        // throw IndexOutOfBoundsException.
        ThisRectangle.set(Convert.ToFloat(SectionLeftValues.get(HighLightSection - 1)), Convert.ToFloat(LineTopCalc), Convert.ToFloat(SectionLeftValues.get(HighLightSection)), Convert.ToFloat(LineBottomCalc));
        thisCanvas.drawRect(ThisRectangle, HighlightPaint);

        // widthcovered adds up the slots already passed, so 10.5% of the width plus widthcovered
        // equals the slot's left position; adding half the slot and subtracting half the text
        // width centres the label.
        double widthcovered = 0;
        for (int i = 0; i < Settings.BoomSectionNumSections; i++) {
            //Left location is the center block + offset by total already covered
            //Add Text values from left to right
            @SuppressLint("DrawAllocation") double xLoc = (((double) ScreenWidth * 0.105) + (widthcovered) + ((((double) SectionLeftValues.get((i + 1)) - (double) SectionLeftValues.get(i)) / 2.0)) - (TextUtils.GetTextWidth(TextPaintBlack, String.valueOf(Settings.BoomSectionWidths.get(i))) / 2));
            //Width Calculation
            widthcovered += (double) SectionLeftValues.get((i + 1)) - (double) SectionLeftValues.get(i);

            //Text Y Location
            @SuppressLint("DrawAllocation") double yLoc = bottompx*.95;
            // The highlighted section gets white text so it can be read on the green fill; the
            // others use black.
            if (HighLightSection == i + 1) {
                //Selected Section is highlighted, make white text visible
                thisCanvas.drawText(String.valueOf(Settings.BoomSectionWidths.get(i)), Convert.ToFloat(xLoc), Convert.ToFloat(yLoc), TextPaintWhite);
            } else {
                thisCanvas.drawText(String.valueOf(Settings.BoomSectionWidths.get(i)), Convert.ToFloat(xLoc), Convert.ToFloat(yLoc), TextPaintBlack);
            }
        }

        ThisActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                ThisLL.setBackgroundDrawable(new BitmapDrawable(SCScreenBitmap));
            }
        });
    }

    //Draws planter overlap info
    //Gets image from resources and draws it to linear layout
    public static void DrawPlanterOverlapInfo(final Activity ThisActivity, final LinearLayout ThisLL) {
        // Fills ThisLL with the menu colour and draws the planter info image as the largest
        // centred square that fits inside a 5 px margin, outlined with a dark 2 px stroke.
        // Failures, including a zero-sized layout, are swallowed.
        try {
            final Bitmap PlanterScreenBitmap = Bitmap.createBitmap(ThisLL.getWidth(), ThisLL.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas thisCanvas = new Canvas(PlanterScreenBitmap);
            double d = Settings.myScreenWidth / 800.0;

            Paint BackgroundPaint = new Paint();
            BackgroundPaint.setColor(Color.parseColor("#7890b2"));
            Paint ButtonPaint = new Paint();
            ButtonPaint.setColor(Color.parseColor("#373F4B"));
            ButtonPaint.setStyle(Paint.Style.STROKE);
            ButtonPaint.setStrokeWidth(2);

            RectF thisRect = new RectF();
            thisRect.set(0, 0, ThisLL.getWidth(), ThisLL.getHeight());
            thisCanvas.drawRect(thisRect, BackgroundPaint);

            Resources res = ThisActivity.getResources();
            Drawable PlanterInfo = res.getDrawable(R.drawable.planter_info);

            //Draw as a centered square sized by the smaller side
            int left, top, right, bottom;
            // For a 600x400 layout the difference is 100, giving left 105, top 5, right 495 and
            // bottom 395, a 390x390 square centred horizontally; a taller layout centres it
            // vertically instead.
            if (ThisLL.getHeight() < ThisLL.getWidth()) {
                double difference = ((double) ThisLL.getWidth() - (double)ThisLL.getHeight()) / 2.0;
                //Fill Height
                left = (int)difference + 5;
                top = 5;
                right = (ThisLL.getHeight() -5) + (int)difference;
                bottom = ThisLL.getHeight() - 5;
            } else {
                double difference = ((double) ThisLL.getHeight() - (double)ThisLL.getWidth()) / 2.0;
                //Fill Width
                left = 5;
                top = (int)difference + 5;
                right = ThisLL.getWidth() -5;
                bottom = (ThisLL.getWidth() -5) + (int)difference;
            }

            PlanterInfo.setBounds(left, top, right, bottom);
            PlanterInfo.draw(thisCanvas);
            // The outline sits 1 px inside the image bounds, so the stroke overlaps the image's
            // edge.
            thisCanvas.drawRect(left + 1, top + 1, right - 1, bottom - 1, ButtonPaint);

            // The finished bitmap is handed to the layout on the UI thread.
            ThisActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ThisLL.setBackgroundDrawable(new BitmapDrawable(PlanterScreenBitmap));
                }
            });
        } catch (Exception ignored) {

        }
    }

    //Draws Antenna Offset Instructions
    //Gets image from resources and draws it to linear layout
    public static void DrawAntennaOffsetInfo(final Activity ThisActivity, final LinearLayout ThisLL) {
        // Uses the same square-centring and outline as the planter method above, but draws the
        // antenna offset drawable into the layout.
        try {
            final Bitmap PlanterScreenBitmap = Bitmap.createBitmap(ThisLL.getWidth(), ThisLL.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas thisCanvas = new Canvas(PlanterScreenBitmap);
            double d = Settings.myScreenWidth / 800.0;

            Paint BackgroundPaint = new Paint();
            BackgroundPaint.setColor(Color.parseColor("#7890b2"));
            Paint ButtonPaint = new Paint();
            ButtonPaint.setColor(Color.parseColor("#373F4B"));
            ButtonPaint.setStyle(Paint.Style.STROKE);
            ButtonPaint.setStrokeWidth(2);

            RectF thisRect = new RectF();
            thisRect.set(0, 0, ThisLL.getWidth(), ThisLL.getHeight());
            thisCanvas.drawRect(thisRect, BackgroundPaint);

            Resources res = ThisActivity.getResources();
            Drawable PlanterInfo = res.getDrawable(R.drawable.gps_offset);

            //Draw as a centered square sized by the smaller side
            int left, top, right, bottom;
            // Equal sides take the else branch, so a 400x400 layout gives difference 0 and bounds
            // 5, 5, 395, 395.
            if (ThisLL.getHeight() < ThisLL.getWidth()) {
                double difference = ((double) ThisLL.getWidth() - (double)ThisLL.getHeight()) / 2.0;
                //Fill Height
                left = (int)difference + 5;
                top = 5;
                right = (ThisLL.getHeight() -5) + (int)difference;
                bottom = ThisLL.getHeight() - 5;
            } else {
                double difference = ((double) ThisLL.getHeight() - (double)ThisLL.getWidth()) / 2.0;
                //Fill Width
                left = 5;
                top = (int)difference + 5;
                right = ThisLL.getWidth() -5;
                bottom = (ThisLL.getWidth() -5) + (int)difference;
            }

            // The bounds from the branch above go unchanged to the drawable and to its 1 px-inset
            // outline.
            PlanterInfo.setBounds(left, top, right, bottom);
            PlanterInfo.draw(thisCanvas);
            thisCanvas.drawRect(left + 1, top + 1, right - 1, bottom - 1, ButtonPaint);

            ThisActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ThisLL.setBackgroundDrawable(new BitmapDrawable(PlanterScreenBitmap));
                }
            });
        } catch (Exception ignored) {

        }
    }

}
