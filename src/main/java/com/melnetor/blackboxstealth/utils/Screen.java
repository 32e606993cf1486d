package com.melnetor.blackboxstealth.utils;

import android.app.Activity;
import android.graphics.Canvas;

//The guidance screen is laid out for 800x480: these scale that layout to the canvas it is drawn on
public class Screen {
    /**
     * Before Setup the scale is 1, so layout positions are used as pixels.
     */
    public static int ScreenWidth = 800;
    public static int ScreenHeight = 480;
    public static double ScaleX = 1.0;
    public static double ScaleY = 1.0;

    public static void Setup(Activity thisActivity, Canvas thisCanvas) {
        ScreenWidth = thisCanvas.getWidth();
        ScreenHeight = thisCanvas.getHeight();
        // Layout units per pixel. For example, a 1280-wide canvas gives 0.625, so layout x 400
        // becomes pixel 640.
        ScaleX = 800.0 / ScreenWidth;
        ScaleY = 480.0 / ScreenHeight;
    }

    public static int ConvertScreenPosX(int x) {
        return (int) Math.round(x / ScaleX);
    }

    public static int ConvertScreenPosY(int y) {
        return (int) Math.round(y / ScaleY);
    }
}
