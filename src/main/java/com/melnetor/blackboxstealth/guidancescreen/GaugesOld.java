/*
 * Draws the bottom gauge strip and the readouts laid over a guidance screen onto an Android
 * Canvas: speed, worked area, distance, width or headland distance, GPS signal, guidance mode, and
 * the off-track distance with its steering arrow. Positions are written against an 800x480
 * reference layout and divided by a per-canvas scale, so one set of numbers fits any screen size.
 * The static paints and GaugeWidth are set by DrawGaugeBackground and then read by the text and
 * status methods, so each frame must draw the background first. LoadSpeedoImage must have run once
 * before, or the drawables are still null. The demo methods step static counters to animate the
 * gauges without live data.
 */
package com.melnetor.blackboxstealth.guidancescreen;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.graphics.CanvasUtil;
import com.melnetor.blackboxstealth.graphics.MapControl;
import com.melnetor.blackboxstealth.guidance.GuidanceGeneral;
import com.melnetor.blackboxstealth.math.Convert;
import com.melnetor.blackboxstealth.math.DoublePoint;
import com.melnetor.blackboxstealth.math.MathUtils;
import com.melnetor.blackboxstealth.utils.GPSUtils;
import com.melnetor.blackboxstealth.utils.HeadlandManagement;
import com.melnetor.blackboxstealth.utils.Screen;
import com.melnetor.blackboxstealth.utils.Settings;
import com.melnetor.blackboxstealth.utils.Translation;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Holds only static members, so every caller shares one set of paints, sizes and demo counters; it
 * is never instantiated.
 */
public class GaugesOld {

    /**
     * Width and height of the gauge strip in pixels, recomputed on every DrawGaugeBackground call.
     * DrawGuidanceStatus reads GaugeWidth for its font size, so it stays 0 until the background
     * has been drawn once.
     */
    public static int GaugeWidth = 0;
    public static int GaugeHeight = 0;

    /**
     * Loaded by LoadSpeedoImage; both stay null until then, and any draw that uses them before
     * that point throws.
     */
    public static Drawable SpeedoBMP = null;
    public static Drawable GaugesBMP = null;

    /**
     * Shared paints whose colour and size DrawGaugeBackground sets again each frame from the
     * current gauge scale; until then they carry Paint defaults.
     */
    public static Paint SmallWhiteText = new Paint();
    public static Paint BigWhiteText = new Paint();
    public static Paint SpeedoWhiteText = new Paint();
    public static Paint SpeedoRedLine = new Paint();
    public static Paint BackGround = new Paint();
    public static Paint GuidanceText = new Paint();

    /**
     * Demo speed state: SpeedDirection 0 means rising and any other value falling, and the speed
     * moves by SpeedIncrement each frame.
     */
    public static double CurrentSpeed = 0.0;
    public static int SpeedDirection = 0;
    public static double SpeedIncrement = 2.5;

    /**
     * Demo values that TextDemo advances each frame; CurrentSatCountDirection works like
     * SpeedDirection.
     */
    public static double CurrentArea = 3.5;
    public static double CurrentDist = 100.0;
    public static double CurrentWidth = 24.0;
    public static int CurrentSatCount = 0;
    public static int CurrentDiff = 2;
    public static int CurrentSatCountDirection = 0;

    /**
     * Must run before DrawGaugeBackground and DrawSpeed, which draw these drawables without a null
     * check.
     */
    public static void LoadSpeedoImage(Activity thisActivity)
    {
        SpeedoBMP = thisActivity.getResources().getDrawable(R.drawable.speedo);
        GaugesBMP = thisActivity.getResources().getDrawable(R.drawable.guages);
    }

    /**
     * Sizes the gauge strip from the canvas, draws it and the top field bar, and sets every shared
     * paint to match. The gauge scale is based on a 600-wide design: the strip height is
     * GaugeWidth * 120 / 600, so a 1280-wide canvas with a 100-pixel button bar gives GaugeWidth
     * 1080, scale 0.556 and GaugeHeight 216.
     */
    public static void DrawGaugeBackground(Activity thisActivity, Canvas thisCanvas, int ButtonBarWidth)
    {
        // The button bars sit on both sides, so their width is taken off twice.
        GaugeWidth = thisCanvas.getWidth() - (ButtonBarWidth * 2);
        // Reference size divided by actual size; a design size divided by this value gives pixels.
        // A GaugeWidth of 0 gives an infinite scale in double arithmetic, which makes every
        // derived size 0 rather than throwing.
        double scale = new Double(600.0 / GaugeWidth);
        Double height = new Double(120 / scale);
        GaugeHeight = height.intValue();

        // The strip is pinned to the bottom of the canvas between the two button bars.
        GaugesBMP.setBounds(new Rect(ButtonBarWidth, thisCanvas.getHeight() - GaugeHeight, GaugeWidth + ButtonBarWidth, thisCanvas.getHeight()));
        // After the strip, a bar 30/scale pixels tall is drawn just below the light bar, stopping
        // short of the map control width on the right.
        GaugesBMP.draw(thisCanvas);

        //Top Field/Work Specific Bar
        thisCanvas.drawRect(new Rect(ButtonBarWidth, Lightbar.LightBarHeight, GaugeWidth + ButtonBarWidth - MapControl.ControlWidth, Lightbar.LightBarHeight + Convert.ToInt(30/scale)), CanvasUtil.FarmFieldBar());


        // Text sizes are design point sizes divided by the gauge scale, then truncated by
        // intValue; with scale 0.556 the 36-point text becomes 64 pixels.
        SpeedoRedLine.setARGB(255,255,0,0);
        SpeedoRedLine.setStrokeWidth(5);

        SmallWhiteText.setARGB(255,255,255,255);
        SmallWhiteText.setTextSize(new Double(12/scale).intValue());
        BigWhiteText.setARGB(255,255,255,255);
        BigWhiteText.setTextSize(new Double(36/scale).intValue());
        BigWhiteText.setTextAlign(Paint.Align.RIGHT);

        SpeedoWhiteText.setARGB(255,255,255,255);
        SpeedoWhiteText.setTextSize(new Double(64/scale).intValue());
        SpeedoWhiteText.setTextAlign(Paint.Align.CENTER);

        BackGround.setStyle(Paint.Style.FILL);
        BackGround.setARGB(255,50,69,98);

        GuidanceText.setARGB(255,255,255,255);
        GuidanceText.setTextSize(new Double(36/scale).intValue());
        GuidanceText.setTextAlign(Paint.Align.LEFT);
    }

    /**
     * Rounds half up to the given number of decimal places. The BigDecimal holds the exact binary
     * value of the double, so 2.675, which is stored just below that value, rounds to 2.67.
     * Negative places throw IllegalArgumentException, and NaN or infinite input makes the
     * BigDecimal constructor throw NumberFormatException.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }
    /**
     * Draws the speed in the style picked by Settings.SpeedoType: 0 is a needle dial, 1 is a whole
     * number and 2 is one decimal place. The speed is taken as kph, and Units 0 converts it to
     * mph. Any exception inside the try block is caught and discarded, so that frame just shows
     * whatever was drawn before the failure.
     */
    public static void DrawSpeed(Activity thisActivity, Canvas thisCanvas, double Speed, int Units)
    {
        Double CorrectedSpeed = new Double(0);
        String Description = new String("kph");
        // Canvas positions come from the 800x480 reference layout; on a 1280x720 canvas scaleX is
        // 0.625, so the reference x of 400 lands at pixel 640.
        double scaleX = new Double(800.0/thisCanvas.getWidth());
        double scaleY = new Double(480.0/thisCanvas.getHeight());

        // 0.62 is an approximate kph-to-mph factor, so 80 kph shows as 49.6 mph.
        if(Units == 0) //Imperial
            CorrectedSpeed = (Speed * 0.62);
        else
            CorrectedSpeed = Speed;

        try {
            // The three styles are separate if blocks rather than an else chain; a SpeedoType
            // outside 0 to 2 draws no speed, only the unit label.
            if (Settings.SpeedoType == 0) {
                int SpeedoLeft = new Double(340 / scaleX).intValue();
                int SpeedoTop = new Double(370 / scaleY).intValue();
                int SpeedoWidth = new Double(122 / scaleX).intValue();
                int SpeedoHeight = new Double(101 / scaleY).intValue();

                SpeedoBMP.setBounds(new Rect(SpeedoLeft, SpeedoTop, SpeedoLeft + SpeedoWidth, SpeedoTop + SpeedoHeight));
                SpeedoBMP.draw(thisCanvas);

                // The dial alone clamps to the 0 to 50 range; the text styles show the unclamped
                // value, negatives included.
                if (CorrectedSpeed < 0) CorrectedSpeed = 0.0;
                if (CorrectedSpeed > 50) CorrectedSpeed = 50.0;

                // Maps the 0 to 50 range onto a half-turn: 0 gives 270 degrees, 25 gives 180 and
                // 50 gives 90, before GPSUtils.CorrectAngle normalises the value.
                double NewAngle = 270.0 - ((CorrectedSpeed / 50) * 180.0);

                NewAngle = GPSUtils.CorrectAngle(NewAngle);

                double StartX = new Double(400 / scaleX);
                double StartY = new Double(430 / scaleY);

                // The needle runs 50 reference units from the pivot at (400, 430), scaled by
                // scaleX only, so its length follows the canvas width.
                DoublePoint NewPos = GPSUtils.CalcOffsetPosition(StartX, StartY, NewAngle, 50 / scaleX);

                thisCanvas.drawLine(new Double(400 / scaleX).intValue(), new Double(430 / scaleY).intValue(), NewPos.x.intValue(), NewPos.y.intValue(), SpeedoRedLine);
            }

            if (Settings.SpeedoType == 1) {
                // intValue truncates toward zero, so 37.9 shows as 37.
                String SpeedoText = String.valueOf(CorrectedSpeed.intValue());
                thisCanvas.drawText(SpeedoText, new Double(400 / scaleX).intValue(), new Double(430 / scaleY).intValue(), SpeedoWhiteText);

            }

            if (Settings.SpeedoType == 2) {
                // One decimal place through round, so 37.86 shows as 37.9; Double.toString can
                // switch to exponent form for very large or very small values.
                String SpeedoText = Double.toString(round(CorrectedSpeed,1));
                thisCanvas.drawText(SpeedoText, new Double(400 / scaleX).intValue(), new Double(430 / scaleY).intValue(), SpeedoWhiteText);
            }

            // The label is chosen from Units on its own, so it matches the conversion applied
            // above.
            if(Units == 0) //Imperial
                thisCanvas.drawText("mph", new Double(390 / scaleX).intValue(), new Double(460 / scaleY).intValue(), SmallWhiteText);
            else
                thisCanvas.drawText("kph", new Double(390 / scaleX).intValue(), new Double(460 / scaleY).intValue(), SmallWhiteText);
        }
        catch(Exception e)
        {}
    }

    /**
     * Makes the demo speed sweep back and forth between 0 and 50 in steps of SpeedIncrement, one
     * step per call, then draws it as kph.
     */
    public static void DrawSpeedoDemo(Activity thisActivity, Canvas thisCanvas)
    {
        if(SpeedDirection == 0)
            CurrentSpeed += SpeedIncrement;
        else
            CurrentSpeed -= SpeedIncrement;

        // Overshooting 50 turns the direction around and undoes the step. Going up from 50, the
        // speed reaches 52.5 and goes back to 50, so the end values show on two frames in a row.
        if(CurrentSpeed > 50)
        {
            SpeedDirection = 1;
            CurrentSpeed -= SpeedIncrement;
        }

        // The same turn at the bottom: -2.5 becomes 0 again and the speed starts rising.
        if(CurrentSpeed < 0)
        {
            SpeedDirection = 0;
            CurrentSpeed += SpeedIncrement;
        }

        // Units 1 is passed so the demo value is shown without the mph conversion.
        DrawSpeed(thisActivity, thisCanvas, CurrentSpeed,1);
    }

    /**
     * Area is taken in hectares. The value is right-aligned by BigWhiteText so it ends at x 270,
     * just left of the unit label at 275, with the translated heading above it.
     */
    public static void DrawAreaText(Activity thisActivity, Canvas thisCanvas, double Area, int Units)
    {
        double scaleX = new Double(800.0/thisCanvas.getWidth());
        double scaleY = new Double(480.0/thisCanvas.getHeight());
        String AreaText;

        // Units 1 shows hectares; any other value converts to acres.
        if(Units == 1) {
            AreaText = Double.toString(round(Area, 2));
            thisCanvas.drawText(AreaText, new Double(270 / scaleX).intValue(), new Double(460 / scaleY).intValue(), BigWhiteText);
            thisCanvas.drawText("ha", new Double(275 / scaleX).intValue(), new Double(460 / scaleY).intValue(), SmallWhiteText);
            thisCanvas.drawText(Translation.GetPhrase(80), new Double(125 / scaleX).intValue(), new Double(435 / scaleY).intValue(), SmallWhiteText);
        }
        else{
            // 2.47105 acres per hectare: 3.5 ha becomes 8.648675 and shows as 8.65 ac.
            AreaText = Double.toString(round(Area * 2.47105, 2));
            thisCanvas.drawText(AreaText, new Double(270 / scaleX).intValue(), new Double(460 / scaleY).intValue(), BigWhiteText);
            thisCanvas.drawText("ac", new Double(275 / scaleX).intValue(), new Double(460 / scaleY).intValue(), SmallWhiteText);
            thisCanvas.drawText(Translation.GetPhrase(80), new Double(125 / scaleX).intValue(), new Double(435 / scaleY).intValue(), SmallWhiteText);
        }
    }

    /**
     * Distance is taken in metres and shown in kilometres or miles with two decimals, using the
     * same right-aligned value and unit layout as the area readout, in the right-hand slot.
     */
    public static void DrawDisatnceText(Activity thisActivity, Canvas thisCanvas, double Distance, int Units)
    {
        double scaleX = new Double(800.0/thisCanvas.getWidth());
        double scaleY = new Double(480.0/thisCanvas.getHeight());
        String AreaText;

        if(Units == 1) {
            // 100 m becomes 0.1 km.
            AreaText = Double.toString(round(Distance / 1000, 2));
            thisCanvas.drawText(AreaText, new Double(650 / scaleX).intValue(), new Double(460 / scaleY).intValue(), BigWhiteText);
            thisCanvas.drawText("km", new Double(655 / scaleX).intValue(), new Double(460 / scaleY).intValue(), SmallWhiteText);
            thisCanvas.drawText(Translation.GetPhrase(79), new Double(505 / scaleX).intValue(), new Double(435 / scaleY).intValue(), SmallWhiteText);
        }
        else {
            // 1609.344 metres per mile: 100 m becomes 0.0621 and shows as 0.06 mi.
            AreaText = Double.toString(round(Distance / 1609.344, 2));
            thisCanvas.drawText(AreaText, new Double(650 / scaleX).intValue(), new Double(460 / scaleY).intValue(), BigWhiteText);
            thisCanvas.drawText("mi", new Double(655 / scaleX).intValue(), new Double(460 / scaleY).intValue(), SmallWhiteText);
            thisCanvas.drawText(Translation.GetPhrase(79), new Double(505 / scaleX).intValue(), new Double(435 / scaleY).intValue(), SmallWhiteText);
        }
    }

    /**
     * Draws a unitless value rounded to two places under a fixed English "Rate" heading.
     */
    public static void DrawRateText(Activity thisActivity, Canvas thisCanvas, double Rate)
    {
        double scaleX = new Double(800.0/thisCanvas.getWidth());
        double scaleY = new Double(480.0/thisCanvas.getHeight());
        String RateText = Double.toString(round((double) Rate,2));
        // This uses the same position as the width and headland readouts, so drawing it in the
        // same frame as either one overlaps the text.
        thisCanvas.drawText(RateText, new Double(650/scaleX).intValue(), new Double(400/scaleY).intValue(), BigWhiteText);
        thisCanvas.drawText("Rate", new Double(505/scaleX).intValue(), new Double(375/scaleY).intValue(), SmallWhiteText);
    }

    /**
     * Chooses between the implement width and the headland distance using Settings.WidthInfoType,
     * and writes the chosen mode back to that global setting.
     */
    public static void DrawWidthText(Activity thisActivity, Canvas thisCanvas, double Width, int Units)
    {
        // A stored 1 is promoted to 2, so both values mean headland mode from here on.
        if(Settings.WidthInfoType == 1)
            Settings.WidthInfoType = 2;

        // Headland mode needs a headland boundary; without one the readout falls back to width.
        if(Settings.WidthInfoType == 2 && HeadlandManagement.HeadlandBoundary != null)
        {

            DrawHeadlandDistanceText(thisActivity, thisCanvas, Units);
        }
        else {
            // Every other path resets the setting to 0, so an unknown value or headland mode with
            // no boundary stays as width mode on later frames.
            Settings.WidthInfoType = 0;
            double scaleX = new Double(800.0/thisCanvas.getWidth());
            double scaleY = new Double(480.0/thisCanvas.getHeight());

            String WidthText;

            if (Units == 1) {
                WidthText = Double.toString(round(Width, 2));
                thisCanvas.drawText(WidthText, new Double(650 / scaleX).intValue(), new Double(400 / scaleY).intValue(), BigWhiteText);
                thisCanvas.drawText("m", new Double(655 / scaleX).intValue(), new Double(400 / scaleY).intValue(), SmallWhiteText);
                thisCanvas.drawText(Translation.GetPhrase(4), new Double(505 / scaleX).intValue(), new Double(375 / scaleY).intValue(), SmallWhiteText);
            } else {
                // 3.28084 feet per metre: a 24 m width shows as 78.74 ft.
                WidthText = Double.toString(round(Width * 3.28084, 2));
                thisCanvas.drawText(WidthText, new Double(650 / scaleX).intValue(), new Double(400 / scaleY).intValue(), BigWhiteText);
                thisCanvas.drawText("ft", new Double(655 / scaleX).intValue(), new Double(400 / scaleY).intValue(), SmallWhiteText);
                thisCanvas.drawText(Translation.GetPhrase(4), new Double(505 / scaleX).intValue(), new Double(375 / scaleY).intValue(), SmallWhiteText);
            }
        }
    }

    /**
     * Shows Settings.DistanceToHeadlandBoundary, taken in metres, to one decimal place under a
     * fixed "Headland" heading.
     */
    public static void DrawHeadlandDistanceText(Activity thisActivity, Canvas thisCanvas, int Units)
    {
        double scaleX = new Double(800.0/thisCanvas.getWidth());
        double scaleY = new Double(480.0/thisCanvas.getHeight());

        String DistanceText;

        if (Units == 1) {
            // An exact 0.0 is shown as "-" instead of a number; the test uses the value in metres,
            // so it works the same way for both units.
            if(Settings.DistanceToHeadlandBoundary == 0.0)
                DistanceText = "-";
            else
                DistanceText = Double.toString(round(Settings.DistanceToHeadlandBoundary, 1));

            thisCanvas.drawText(DistanceText, new Double(650 / scaleX).intValue(), new Double(400 / scaleY).intValue(), BigWhiteText);
            thisCanvas.drawText("m", new Double(655 / scaleX).intValue(), new Double(400 / scaleY).intValue(), SmallWhiteText);
            thisCanvas.drawText("Headland", new Double(505 / scaleX).intValue(), new Double(375 / scaleY).intValue(), SmallWhiteText);
        } else {
            if(Settings.DistanceToHeadlandBoundary == 0.0)
                DistanceText = "-";
            else
               DistanceText = Double.toString(round(Settings.DistanceToHeadlandBoundary * 3.28084, 1));

            thisCanvas.drawText(DistanceText, new Double(650 / scaleX).intValue(), new Double(400 / scaleY).intValue(), BigWhiteText);
            thisCanvas.drawText("ft", new Double(655 / scaleX).intValue(), new Double(400 / scaleY).intValue(), SmallWhiteText);
            thisCanvas.drawText("Headland", new Double(505 / scaleX).intValue(), new Double(375 / scaleY).intValue(), SmallWhiteText);
        }
    }

    /**
     * Draws a framed box holding the current guide-type icon and a mode letter. Positions go
     * through Screen.ConvertScreenPosX and ConvertScreenPosY rather than the local scale factors.
     */
    public static void DrawGuidanceStatus(Activity thisActivity, Canvas thisCanvas)
    {
        Paint GuidanceStatusPaint = new Paint();
        double scaleX = new Double(800.0/thisCanvas.getWidth());
        double scaleY = new Double(480.0/thisCanvas.getHeight());

        //Narrower aspect ratios shift the status box up
        double sh = Convert.ToDouble(Screen.ScreenHeight);
        double sw = Convert.ToDouble(Screen.ScreenWidth);
        double ratio = sh / sw;
        int yadjustment;
        // Height divided by width below 0.58 moves the box up 8 reference units: 480/800 = 0.6
        // keeps it in place, while 720/1280 = 0.5625 moves it up.
        if(ratio >= 0.58)
            yadjustment = 0;
        else
            yadjustment = -8;

        //Box Around Button
        thisCanvas.drawRect(new Rect(Screen.ConvertScreenPosX(220), Screen.ConvertScreenPosY(yadjustment + 371), Screen.ConvertScreenPosX(306), Screen.ConvertScreenPosY(yadjustment + 406)), BackGround);

        // Each guide type is checked on its own and any match draws its icon into the same
        // rectangle; the drawable is fetched from resources on every call.
        if(GuidanceGeneral.CurrentGuideType == GuidanceGeneral.GUIDETYPE_STRAIGHTAB) {
            Drawable GuidanceBMP = thisActivity.getResources().getDrawable(R.drawable.guidemode_st);
            GuidanceBMP.setBounds(new Rect(Screen.ConvertScreenPosX(221), Screen.ConvertScreenPosY(yadjustment + 371), Screen.ConvertScreenPosX(265), Screen.ConvertScreenPosY(yadjustment + 410)));
            GuidanceBMP.draw(thisCanvas);
        }

        if(GuidanceGeneral.CurrentGuideType == GuidanceGeneral.GUIDETYPE_CURVEDB) {
            Drawable GuidanceBMP = thisActivity.getResources().getDrawable(R.drawable.guidemode_cu);
            GuidanceBMP.setBounds(new Rect(Screen.ConvertScreenPosX(221), Screen.ConvertScreenPosY(yadjustment + 371), Screen.ConvertScreenPosX(265), Screen.ConvertScreenPosY(yadjustment + 410)));
            GuidanceBMP.draw(thisCanvas);
        }

        if(GuidanceGeneral.CurrentGuideType == GuidanceGeneral.GUIDETYPE_ADAPTIVE) {
            Drawable GuidanceBMP = thisActivity.getResources().getDrawable(R.drawable.guidemode_ac);
            GuidanceBMP.setBounds(new Rect(Screen.ConvertScreenPosX(221), Screen.ConvertScreenPosY(yadjustment + 371), Screen.ConvertScreenPosX(265), Screen.ConvertScreenPosY(yadjustment + 410)));
            GuidanceBMP.draw(thisCanvas);
        }

        // The font size equals GaugeWidth * 32 / 600, so it depends on DrawGaugeBackground having
        // run; a GaugeWidth of 1080 gives 57.6 before Convert.ToInt.
        if(GuidanceGeneral.CurrentGuideMode == GuidanceGeneral.GUIDE_MODE_NOAB)
            CanvasUtil.DrawText(thisCanvas, "X", Screen.ConvertScreenPosX(265), Screen.ConvertScreenPosY(yadjustment + 380), Convert.ToInt(32.0/(600.0/GaugeWidth)), 255, 255, 255, false);

        if(GuidanceGeneral.CurrentGuideMode == GuidanceGeneral.GUIDE_MODE_ASET)
            CanvasUtil.DrawText(thisCanvas, "A", Screen.ConvertScreenPosX(265), Screen.ConvertScreenPosY(yadjustment + 380), Convert.ToInt(32.0/(600.0/GaugeWidth)), 255, 255, 255, false);

        if(GuidanceGeneral.CurrentGuideMode == GuidanceGeneral.GUIDE_MODE_BSET)
            CanvasUtil.DrawText(thisCanvas, "AB", Screen.ConvertScreenPosX(265), Screen.ConvertScreenPosY(yadjustment + 380), Convert.ToInt(32.0/(600.0/GaugeWidth)), 255, 255, 255, false);
    }
    /**
     * Draws a box with either a no-GPS icon or up to four signal bars. Their colour shows whether
     * Diff equals 2 (green) or not (orange).
     */
    public static void DrawGPSStatus(Activity thisActivity, Canvas thisCanvas, int NumSats, int Diff)
    {
        Paint GPSStatusPaint = new Paint();
        double scaleX = new Double(800.0/thisCanvas.getWidth());
        double scaleY = new Double(480.0/thisCanvas.getHeight());

        //Box Around Button
        thisCanvas.drawRect(new Rect(new Double(155/scaleX).intValue(), new Double(372/scaleY).intValue(), new Double(210/scaleX).intValue(), new Double(405/scaleY).intValue()), BackGround);
        //Draw signal bars

        if(NumSats == 0)
        {
            Double GPSbarsLeft = new Double(48 / scaleX);
            Double GPSbarsBottom = new Double(28 / scaleY);

            Drawable noGPS = thisActivity.getResources().getDrawable(R.drawable.no_gps);
            noGPS.setBounds(new Rect(new Double(155/scaleX).intValue(), new Double(372/scaleY).intValue(), new Double(203/scaleX).intValue(), new Double(400/scaleY).intValue()));
            noGPS.draw(thisCanvas);
        }
        else
        {
            // Only a Diff of exactly 2 is drawn green; any other value, including 0, is orange.
            if (Diff == 2)
                GPSStatusPaint.setColor(Color.parseColor("#00FF00"));
            else
                GPSStatusPaint.setColor(Color.parseColor("#FF9900"));

            //Bar 1
            thisCanvas.drawRect(new Double(165/scaleX).intValue(), new Double(395/scaleY).intValue(), new Double(170/scaleX).intValue(), new Double(401/scaleY).intValue(), GPSStatusPaint);
            // Each bar is drawn only inside the check for the bar before it, and they share the
            // bottom edge at 401 while each top sits 6 units higher. 1 to 4 satellites give one
            // bar, 5 or 6 give two, 7 gives three and 8 or more give four; a negative count still
            // gets one bar, since only 0 is tested.
            if (NumSats >= 5) {
                //Bar 2
                thisCanvas.drawRect(new Double(172/scaleX).intValue(), new Double(389/scaleY).intValue(), new Double(177/scaleX).intValue(), new Double(401/scaleY).intValue(), GPSStatusPaint);
                if (NumSats >= 7) {
                    //Bar 3
                    thisCanvas.drawRect(new Double(179/scaleX).intValue(), new Double(383/scaleY).intValue(), new Double(184/scaleX).intValue(), new Double(401/scaleY).intValue(), GPSStatusPaint);
                    if (NumSats >= 8) {
                        //Bar 4
                        thisCanvas.drawRect(new Double(186/scaleX).intValue(), new Double(377/scaleY).intValue(), new Double(191/scaleX).intValue(), new Double(401/scaleY).intValue(), GPSStatusPaint);
                    }
                }
            }
        }
    }

    /**
     * Advances the demo area, distance and width each call and sweeps the satellite count between
     * 0 and 12, so every text and signal-bar state can be seen.
     */
    public static void TextDemo(Activity thisActivity, Canvas thisCanvas)
    {
        CurrentArea += 0.1;
        GaugesOld.DrawAreaText(thisActivity, thisCanvas, CurrentArea, 1);

        CurrentDist += 100;
        GaugesOld.DrawDisatnceText(thisActivity, thisCanvas, CurrentDist, 1);

        CurrentWidth += 0.1;
        GaugesOld.DrawWidthText(thisActivity, thisCanvas, CurrentWidth, 1);

        // The count is drawn before it is stepped, so each frame shows the previous value.
        GaugesOld.DrawGPSStatus(thisActivity, thisCanvas,CurrentSatCount, CurrentDiff);
        if(CurrentSatCountDirection == 0)
            CurrentSatCount += 1;
        else
            CurrentSatCount -= 1;

        // The count turns around at 12 and 0 in the same way as the demo speed, showing each end
        // value on two frames in a row.
        if(CurrentSatCount > 12)
        {
            CurrentSatCountDirection = 1;
            CurrentSatCount -= 1;
        }

        if(CurrentSatCount < 0)
        {
            CurrentSatCountDirection = 0;
            CurrentSatCount += 1;
        }
    }

    /**
     * Draws the off-track distance, the track or headland line number, a steering arrow and a lock
     * icon. Two layouts are chosen by screen aspect ratio using the same 0.58 threshold as
     * DrawGuidanceStatus.
     */
    public static void DrawGuidanceTextAndImages(Activity thisActivity, Canvas thisCanvas) {

        double scaleX = new Double(800.0 / thisCanvas.getWidth());
        double scaleY = new Double(480.0 / thisCanvas.getHeight());

        double sh = Convert.ToDouble(Screen.ScreenHeight);
        double sw = Convert.ToDouble(Screen.ScreenWidth);
        double ratio = sh / sw;

        // Taller screens use 70-unit text and icons 160 to 192 down; narrower screens use 50-unit
        // text and icons 140 to 172 down.
        if (ratio >= 0.58)
                   {
                       // The distance is shown unsigned to one decimal place; its sign is shown
                       // only by the arrow below.
                       CanvasUtil.DrawSansSerifCenterText(thisCanvas, MathUtils.roundToString(Math.abs(GuidanceGeneral.LBDistanceOfftrack), 1), Convert.ToInt(Convert.ToDouble(400) / scaleX), Convert.ToInt(Convert.ToDouble(90) / scaleY), Convert.ToInt(Convert.ToDouble(70) / scaleX), 0, 0, 0);

                       if (GuidanceGeneral.CurrentGuidePart == GuidanceGeneral.GUIDEPART_MIDDLEFIELD)
                           CanvasUtil.DrawSansSerifText(thisCanvas, "T:" + Convert.ToString(GuidanceGeneral.LBLineNo), Convert.ToInt(Convert.ToDouble(115) / scaleX), Convert.ToInt(Convert.ToDouble(90) / scaleY), Convert.ToInt(Convert.ToDouble(70) / scaleX), 0, 0, 0);
                       else
                           CanvasUtil.DrawSansSerifText(thisCanvas, "H:" + Convert.ToString(GuidanceGeneral.LBLineNo), Convert.ToInt(Convert.ToDouble(115) / scaleX), Convert.ToInt(Convert.ToDouble(90) / scaleY), Convert.ToInt(Convert.ToDouble(70) / scaleX), 0, 0, 0);

                       Drawable leftBMP = thisActivity.getResources().getDrawable(R.drawable.guidanceleft);
                       Drawable rightBMP = thisActivity.getResources().getDrawable(R.drawable.guidanceright);
                       Drawable straightBMP = thisActivity.getResources().getDrawable(R.drawable.guidancestraight);

                       // Offsets strictly between -0.05 and 0.05 count as on line: 0.04 draws
                       // straight, 0.12 draws the left arrow and -0.3 the right arrow. Exactly
                       // 0.05 falls through to a turn arrow.
                       if ((GuidanceGeneral.LBDistanceOfftrack < 0.05) && (GuidanceGeneral.LBDistanceOfftrack > -0.05)) {
                           straightBMP.setBounds(new Rect(new Double(368 / scaleX).intValue(), new Double(160 / scaleY).intValue(), new Double(432 / scaleX).intValue(), new Double(192 / scaleY).intValue()));
                           straightBMP.draw(thisCanvas);
                       } else if (GuidanceGeneral.LBDistanceOfftrack > 0)
                       {
                           leftBMP.setBounds(new Rect(new Double(368 / scaleX).intValue(), new Double(160 / scaleY).intValue(), new Double(432 / scaleX).intValue(), new Double(192 / scaleY).intValue()));
                           leftBMP.draw(thisCanvas);
                       } else {
                           rightBMP.setBounds(new Rect(new Double(368 / scaleX).intValue(), new Double(160 / scaleY).intValue(), new Double(432 / scaleX).intValue(), new Double(192 / scaleY).intValue()));
                           rightBMP.draw(thisCanvas);
                       }

                       // Picks the locked or unlocked icon from GuidanceGeneral.GuidanceLock,
                       // drawing it just left of the arrow.
                       if (GuidanceGeneral.GuidanceLock) {
                           Drawable lockBMP = thisActivity.getResources().getDrawable(R.drawable.locked);
                           lockBMP.setBounds(new Rect(new Double(328 / scaleX).intValue(), new Double(160 / scaleY).intValue(), new Double(362 / scaleX).intValue(), new Double(192 / scaleY).intValue()));
                           lockBMP.draw(thisCanvas);
                       } else {
                           Drawable unlockBMP = thisActivity.getResources().getDrawable(R.drawable.unlocked);
                           unlockBMP.setBounds(new Rect(new Double(328 / scaleX).intValue(), new Double(160 / scaleY).intValue(), new Double(362 / scaleX).intValue(), new Double(192 / scaleY).intValue()));
                           unlockBMP.draw(thisCanvas);
                       }
                   }
                   else
                       {//Smaller Screen icon/text

                       // Same content as the larger layout, with smaller text and icons placed
                       // higher.
                       CanvasUtil.DrawSansSerifCenterText(thisCanvas, MathUtils.roundToString(Math.abs(GuidanceGeneral.LBDistanceOfftrack), 1), Convert.ToInt(Convert.ToDouble(400) / scaleX), Convert.ToInt(Convert.ToDouble(90) / scaleY), Convert.ToInt(Convert.ToDouble(50) / scaleX), 0, 0, 0);

                       if (GuidanceGeneral.CurrentGuidePart == GuidanceGeneral.GUIDEPART_MIDDLEFIELD)
                           CanvasUtil.DrawSansSerifText(thisCanvas, "T:" + Convert.ToString(GuidanceGeneral.LBLineNo), Convert.ToInt(Convert.ToDouble(115) / scaleX), Convert.ToInt(Convert.ToDouble(90) / scaleY), Convert.ToInt(Convert.ToDouble(50) / scaleX), 0, 0, 0);
                       else
                           CanvasUtil.DrawSansSerifText(thisCanvas, "H:" + Convert.ToString(GuidanceGeneral.LBLineNo), Convert.ToInt(Convert.ToDouble(115) / scaleX), Convert.ToInt(Convert.ToDouble(90) / scaleY), Convert.ToInt(Convert.ToDouble(50) / scaleX), 0, 0, 0);

                       Drawable leftBMP = thisActivity.getResources().getDrawable(R.drawable.guidanceleft);
                       Drawable rightBMP = thisActivity.getResources().getDrawable(R.drawable.guidanceright);
                       Drawable straightBMP = thisActivity.getResources().getDrawable(R.drawable.guidancestraight);

                       if ((GuidanceGeneral.LBDistanceOfftrack < 0.05) && (GuidanceGeneral.LBDistanceOfftrack > -0.05)) {
                           straightBMP.setBounds(new Rect(new Double(368 / scaleX).intValue(), new Double(140 / scaleY).intValue(), new Double(432 / scaleX).intValue(), new Double(172 / scaleY).intValue()));
                           straightBMP.draw(thisCanvas);
                       } else if (GuidanceGeneral.LBDistanceOfftrack > 0)
                       {
                           leftBMP.setBounds(new Rect(new Double(368 / scaleX).intValue(), new Double(140 / scaleY).intValue(), new Double(432 / scaleX).intValue(), new Double(172 / scaleY).intValue()));
                           leftBMP.draw(thisCanvas);
                       } else {
                           rightBMP.setBounds(new Rect(new Double(368 / scaleX).intValue(), new Double(140 / scaleY).intValue(), new Double(432 / scaleX).intValue(), new Double(172 / scaleY).intValue()));
                           rightBMP.draw(thisCanvas);
                       }

                       if (GuidanceGeneral.GuidanceLock) {
                           Drawable lockBMP = thisActivity.getResources().getDrawable(R.drawable.locked);
                           lockBMP.setBounds(new Rect(new Double(328 / scaleX).intValue(), new Double(140 / scaleY).intValue(), new Double(362 / scaleX).intValue(), new Double(172 / scaleY).intValue()));
                           lockBMP.draw(thisCanvas);
                       } else {
                           Drawable unlockBMP = thisActivity.getResources().getDrawable(R.drawable.unlocked);
                           unlockBMP.setBounds(new Rect(new Double(328 / scaleX).intValue(), new Double(140 / scaleY).intValue(), new Double(362 / scaleX).intValue(), new Double(172 / scaleY).intValue()));
                           unlockBMP.draw(thisCanvas);
                       }
                   }
               }

    /**
     * Draws the farm and field names joined by " - " near the top left, with the font size scaled
     * by canvas width only.
     */
    public static void DrawFarmFieldName(Canvas thisCanvas) {
        // Java string concatenation turns a null name into the text "null" rather than throwing.
        String final_string = Settings.FarmName + " - " + Settings.FieldName;

        double scaleX = new Double(800.0 / thisCanvas.getWidth());
        double scaleY = new Double(480.0 / thisCanvas.getHeight());

        CanvasUtil.DrawText(thisCanvas, final_string, Convert.ToInt(110/scaleX), Convert.ToInt(50/scaleY), Convert.ToInt(20/scaleX), 255, 255, 255, false);
    }
}
