/*
 * Draws a fifteen-lamp guidance bar, scaling positions from an 800×480 reference layout to the
 * current canvas. LoadLBImages must run first. It loads the lamp images, fills LBStatus with
 * fifteen false entries and has BuildLBArray compute each lamp's position and colour into LBArray.
 * DrawLB paints the bar background across the full canvas width. DrawLights then turns a signed
 * Distance into a count of lit lamps on one side of the centre, draws only those lamps and records
 * every lamp's state in LBStatus.
 */
package com.melnetor.blackboxstealth.guidancescreen;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.melnetor.blackboxstealth.R;

import java.util.ArrayList;

public class Lightbar {
    /**
     * Filled by LoadLBImages; DrawLights draws only the three "On" images.
     */
    public static Drawable LBRedOffBMP = null;
    public static Drawable LBRedOnBMP = null;
    public static Drawable LBAmberOffBMP = null;
    public static Drawable LBAmberOnBMP = null;
    public static Drawable LBGreenOffBMP = null;
    public static Drawable LBGreenOnBMP = null;
    /**
     * One entry per lamp, indices 0 to 14 with X increasing by index. Color 0, 1 or 2 selects the
     * red, amber or green "On" image in DrawLights.
     */
    public static ArrayList<LBType> LBArray = new ArrayList<LBType>();
    /**
     * Last lit state per lamp index, written by DrawLights. It must already hold fifteen entries,
     * which LoadLBImages provides, because DrawLights only calls set on it.
     */
    public static ArrayList<Boolean> LBStatus = new ArrayList<Boolean>();


    public static Double AspectRatio = new Double(0);

    public static int LightBarWidth = 0;
    public static int LightBarHeight = 0;

    public static void DrawLB(Activity thisActivity, Canvas thisCanvas) {
        AspectRatio = new Double(thisCanvas.getWidth() / thisCanvas.getHeight());

        Double ScaleX = (double) new Double(800.0 / (double) thisCanvas.getWidth());
        // The height keeps the 44-pixel reference bar in proportion to the width only. On a
        // 1600-pixel-wide canvas ScaleX is 0.5 and the bar is 88 pixels tall, whatever the canvas
        // height.
        Double vertScale = (double) new Double(44.0 / ScaleX);
        LightBarWidth = thisCanvas.getWidth();
        LightBarHeight = vertScale.intValue();

        // The background is fetched from resources on every call rather than held in a field like
        // the lamp images.
        Drawable TempLBBMP = thisActivity.getResources().getDrawable(R.drawable.lb);

        TempLBBMP.setBounds(new Rect(0, 0, LightBarWidth, LightBarHeight));

        TempLBBMP.draw(thisCanvas);
    }

    /**
     * Call once before DrawLights. Each call appends fifteen more entries to LBStatus and, through
     * BuildLBArray, fifteen more to LBArray, while DrawLights reads only indices 0 to 14.
     */
    public static void LoadLBImages(Activity thisActivity, Canvas thisCanvas) {
        LBRedOffBMP = thisActivity.getResources().getDrawable(R.drawable.red_off);
        LBRedOnBMP = thisActivity.getResources().getDrawable(R.drawable.red_on);
        LBAmberOffBMP = thisActivity.getResources().getDrawable(R.drawable.amber_off);
        LBAmberOnBMP = thisActivity.getResources().getDrawable(R.drawable.amber_on);
        LBGreenOffBMP = thisActivity.getResources().getDrawable(R.drawable.green_off);
        LBGreenOnBMP = thisActivity.getResources().getDrawable(R.drawable.green_on);

        for (int x = 0; x <= 14; x++) {
            LBStatus.add(false);
        }

        BuildLBArray(thisCanvas);
    }

    /**
     * Each reference coordinate is divided by its scale, so the lamp lands at the same fraction of
     * the canvas. On a 400×240 canvas both scales are 2, so the first lamp sits at (20, 5) after
     * intValue truncates. Indices 0–3 and 11–14 get Color 0, indices 4–6 and 8–10 get Color 1, and
     * the centre index 7 gets Color 2.
     */
    private static void BuildLBArray(Canvas thisCanvas) {
        Double ScaleX = (double) new Double(800.0 / (double) thisCanvas.getWidth());
        Double ScaleY = (double) new Double(480.0 / (double) thisCanvas.getHeight());

        Double TempX;
        Double TempY;
        TempX = new Double(40.0 / ScaleX);
        TempY = new Double(10.0 / ScaleY);
        LBArray.add(new LBType(TempX.intValue(), TempY.intValue(), 0));
        TempX = new Double(90.0 / ScaleX);
        TempY = new Double(10.0 / ScaleY);
        LBArray.add(new LBType(TempX.intValue(), TempY.intValue(), 0));
        TempX = new Double(140.0 / ScaleX);
        TempY = new Double(10.0 / ScaleY);
        LBArray.add(new LBType(TempX.intValue(), TempY.intValue(), 0));
        TempX = new Double(190.0 / ScaleX);
        TempY = new Double(10.0 / ScaleY);
        LBArray.add(new LBType(TempX.intValue(), TempY.intValue(), 0));
        TempX = new Double(239.0 / ScaleX);
        TempY = new Double(9.0 / ScaleY);
        LBArray.add(new LBType(TempX.intValue(), TempY.intValue(), 1));
        TempX = new Double(289.0 / ScaleX);
        TempY = new Double(9.0 / ScaleY);
        LBArray.add(new LBType(TempX.intValue(), TempY.intValue(), 1));
        TempX = new Double(339.0 / ScaleX);
        TempY = new Double(9.0 / ScaleY);
        LBArray.add(new LBType(TempX.intValue(), TempY.intValue(), 1));
        TempX = new Double(388.0 / ScaleX);
        TempY = new Double(8.0 / ScaleY);
        LBArray.add(new LBType(TempX.intValue(), TempY.intValue(), 2));
        TempX = new Double(439.0 / ScaleX);
        TempY = new Double(10.0 / ScaleY);
        LBArray.add(new LBType(TempX.intValue(), TempY.intValue(), 1));
        TempX = new Double(489.0 / ScaleX);
        TempY = new Double(10.0 / ScaleY);
        LBArray.add(new LBType(TempX.intValue(), TempY.intValue(), 1));
        TempX = new Double(539.0 / ScaleX);
        TempY = new Double(10.0 / ScaleY);
        LBArray.add(new LBType(TempX.intValue(), TempY.intValue(), 1));
        TempX = new Double(590.0 / ScaleX);
        TempY = new Double(10.0 / ScaleY);
        LBArray.add(new LBType(TempX.intValue(), TempY.intValue(), 0));
        TempX = new Double(640.0 / ScaleX);
        TempY = new Double(10.0 / ScaleY);
        LBArray.add(new LBType(TempX.intValue(), TempY.intValue(), 0));
        TempX = new Double(690.0 / ScaleX);
        TempY = new Double(10.0 / ScaleY);
        LBArray.add(new LBType(TempX.intValue(), TempY.intValue(), 0));
        TempX = new Double(740.0 / ScaleX);
        TempY = new Double(10.0 / ScaleY);
        LBArray.add(new LBType(TempX.intValue(), TempY.intValue(), 0));
    }

    public static void DrawLights(Activity thisActivity, Canvas thisCanvas, double Distance) {
        Double ScaleX = (double) new Double(800.0 / (double) thisCanvas.getWidth());
        Double ScaleY = (double) new Double(480.0 / (double) thisCanvas.getHeight());
        // Lamp sizes scale with width only, like the bar height: 24, 22 and 20 reference pixels
        // for green, amber and red.
        Double GreenVertScale = (double) new Double(24.0 / ScaleX);
        Double AmberVertScale = (double) new Double(22.0 / ScaleX);
        Double RedVertScale = (double) new Double(20.0 / ScaleX);
        int ButtonSizeGreen = GreenVertScale.intValue();
        int ButtonSizeAmber = AmberVertScale.intValue();
        int ButtonSizeRed = RedVertScale.intValue();

        ArrayList<Boolean> NewLights = new ArrayList<Boolean>();

        int Direction = 0;
        int NumLights = 0;
        // A NaN Distance makes every band test below false, so NumLights stays 0 and only the
        // centre lamp lights.
        double corrdist = Math.abs(Distance);
        // Any exception ends this frame's drawing without a report, leaving later lamps undrawn
        // and their LBStatus entries unchanged. Examples are an index error when LoadLBImages has
        // not filled the lists, or a null image.
        try {
            if (Distance < 0) {
                Direction = 1;
            } else {
                Direction = 0;
            }

            // The bands are 0.2 wide with inclusive lower bounds: 0.2 and 0.39 each give one lamp.
            // Anything from 1.4 up gives seven, which fills one whole side (indices 0–6 or 8–14).
            if (corrdist < 0.2) {
                NumLights = 0;
            }

            if (corrdist >= 0.2 && corrdist < 0.4) {
                NumLights = 1;
            }

            if (corrdist >= 0.4 && corrdist < 0.6) {
                NumLights = 2;
            }

            if (corrdist >= 0.6 && corrdist < 0.8) {
                NumLights = 3;
            }

            if (corrdist >= 0.8 && corrdist < 1.0) {
                NumLights = 4;
            }

            if (corrdist >= 1.0 && corrdist < 1.2) {
                NumLights = 5;
            }

            if (corrdist >= 1.2 && corrdist < 1.4) {
                NumLights = 6;
            }

            if (corrdist >= 1.4) {
                NumLights = 7;
            }

            for (int x = 0; x <= 14; x++) {
                NewLights.add(false);
            }

            int x = 0;
            if (NumLights == 0) {
                // centre light only
                NewLights.set(7, true);
            } else {
                // Example: Distance -0.5 gives corrdist 0.5, NumLights 2 and Direction 1. Indices
                // 8 and 9 light, both Color 1, so both are drawn amber. Distance 0 counts as
                // Direction 0 but lands in the zero band anyway.
                if (Direction == 0) {
                    // light outwards from the centre towards index 0
                    int thisLight = 6;
                    for (x = 1; x <= NumLights; x++) {
                        NewLights.set(thisLight, true);
                        thisLight--;
                    }
                } else {
                    // light outwards from the centre towards index 14
                    int thisLight = 8;
                    for (x = 1; x <= NumLights; x++) {
                        NewLights.set(thisLight, true);
                        thisLight++;
                    }
                }
            }

            // Each lit lamp is drawn as a square at its LBArray position, sized by its colour.
            // LBStatus is updated for every index, lit or not.
            for (x = 0; x <= 14; x++) {
                if (NewLights.get(x) != false) {
                    if (LBArray.get(x).Color == 0) {
                        LBRedOnBMP.setBounds(new Rect(LBArray.get(x).X, LBArray.get(x).Y, LBArray.get(x).X + ButtonSizeRed, LBArray.get(x).Y + ButtonSizeRed));
                        LBRedOnBMP.draw(thisCanvas);
                    }
                    if (LBArray.get(x).Color == 1) {
                        LBAmberOnBMP.setBounds(new Rect(LBArray.get(x).X, LBArray.get(x).Y, LBArray.get(x).X + ButtonSizeAmber, LBArray.get(x).Y + ButtonSizeAmber));
                        LBAmberOnBMP.draw(thisCanvas);
                    }
                    if (LBArray.get(x).Color == 2) {
                        LBGreenOnBMP.setBounds(new Rect(LBArray.get(x).X, LBArray.get(x).Y, LBArray.get(x).X + ButtonSizeGreen, LBArray.get(x).Y + ButtonSizeGreen));
                        LBGreenOnBMP.draw(thisCanvas);
                    }
                }
                LBStatus.set(x, NewLights.get(x));
            }
        } catch (Exception e) {
        }
    }
}
