/*
 * Lays out and draws a grid of white-labelled AUX switch buttons, and maps touch points back to
 * the switch under them. Init sizes the drawing area from the canvas and sets the shared Paint
 * text sizes, DrawFrame paints the background and then the switches, and CalcButtonPress turns a
 * touch into an AUX1 to AUX20 value. All of these share the static size, scale and origin fields,
 * so Init or CalcSizeInPixels must run before drawing or hit-testing. The layout is designed on a
 * 600 by 360 reference area and scaled to the real pixel width.
 */
package com.melnetor.blackboxstealth.guidancescreen;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.melnetor.blackboxstealth.Activities.GuidanceActivity;
import com.melnetor.blackboxstealth.Control.AUXSwitchingHelper;
import com.melnetor.blackboxstealth.graphics.CanvasUtil;
import com.melnetor.blackboxstealth.math.Convert;
import com.melnetor.blackboxstealth.utils.GPSUtils;

public class AUXWindows3d{
    /**
     * Shared Paints set up by Init; their text sizes only reflect the current canvas once Init has
     * run.
     */
    public static Paint SmallBlackText = new Paint();

    public static Paint BigBlackText = new Paint();
    public static Paint CenterBlackText = new Paint();
    public static Paint SmallerBlackText = new Paint();
    public static int WidthInPixels;
    public static int HeightInPixels;
    /**
     * Reference units per pixel: 600 divided by the usable width, so dividing a reference size by
     * it gives pixels.
     */
    public static double scaleX = 0.0;
    public static double scaleY = 0.0;

    /**
     * Top-left of the switch area, to the right of the left button bar and below the light bar.
     */
    public static int ImageStartX = 0;
    public static int ImageStartY = 0;

    public static int SwitchesLeft = 0;
    public static int SwitchesTop = 0;
    public static int SwitchesRight = 0;
    public static int SwitchesBottom = 0;
    public static int SwitchButtonWidth = 0;

    /**
     * Also recomputes the size and scale fields, so it can be called again when the canvas size
     * changes.
     */
    public static void Init(Activity thisActivity,Canvas thisCanvas){
        CalcSizeInPixels(thisCanvas);

        // Text size = base size * width / 600, e.g. a 1200-pixel width gives scale 0.5 and a 16
        // base size becomes 32 pixels.
        double scale = new Double(600.0/WidthInPixels);

        SmallBlackText.setARGB(255, 0, 0, 0);
        SmallBlackText.setTextSize(new Double(16.0/scale).intValue());
        SmallBlackText.setAntiAlias(true);

        SmallerBlackText.setARGB(255, 0, 0, 0);
        SmallerBlackText.setTextSize(new Double(16.0 / scale).intValue());
        SmallerBlackText.setTextAlign(Paint.Align.CENTER);
        SmallerBlackText.setAntiAlias(true);

        CenterBlackText.setARGB(255, 0, 0, 0);
        CenterBlackText.setTextSize(new Double(20.0/scale).intValue());
        CenterBlackText.setTextAlign(Paint.Align.CENTER);
        CenterBlackText.setAntiAlias(true);

        BigBlackText.setARGB(255, 0, 0, 0);
        BigBlackText.setTextSize(new Double(36.0/scale).intValue());
        BigBlackText.setTextAlign(Paint.Align.LEFT);
        BigBlackText.setAntiAlias(true);
    }

    public static void DrawBackground(Canvas thisCanvas) {
        // Uses white for both colour arguments, so the whole area is painted plain white before
        // the switches go on top.
        CanvasUtil.DrawRectWithEdge(thisCanvas, "#ffffff", "#ffffff", (ImageStartX), (ImageStartY), ((WidthInPixels) + (GuidanceScreenButtons.ButtonBarWidth)), HeightInPixels, 15);
    }

    public static void DrawFrame(Activity thisActivity,Canvas thisCanvas){

        // Background first so the switch rectangles drawn next are not covered.
        DrawBackground(thisCanvas);

        DrawAUXSwitches(thisCanvas);
    }

    public static void CalcSizeInPixels(Canvas thisCanvas){

        // The usable width leaves room for a button bar on both sides.
        int newwidth = thisCanvas.getWidth()-(GuidanceScreenButtons.ButtonBarWidth*2);

        scaleX = new Double(600.0/newwidth);
        // Height keeps the 600:360 aspect ratio, so scaleY ends up equal to scaleX. For example,
        // canvas 1400 with a 100-pixel bar gives width 1200, scale 0.5 and height 720.
        Double newheight = new Double(360.0/scaleX);
        scaleY = new Double(360.0/newheight);

        HeightInPixels =newheight.intValue();
        WidthInPixels = newwidth;

        ImageStartX = GuidanceScreenButtons.ButtonBarWidth;
        ImageStartY = Lightbar.LightBarHeight;

    }

    public static GuidanceActivity.ButtonPressed CalcButtonPress(int x, int y){

        // Same 5 by 5 cell grid as DrawAUXSwitches. Only the top four rows are tested, numbered
        // row by row, so a touch in the fifth row or outside the grid gives NONE.
        int buttonheight=HeightInPixels/5;
        int buttonwidth=WidthInPixels/5;
        int buttontop=ImageStartY;
        int buttonbottom = ImageStartY+buttonheight;

        // Tests run in AUX order and the first hit returns, so if InRect counts edges, a point on
        // a shared edge goes to the lower-numbered switch. Example: cells of 240 by 144, and a
        // touch 500 right and 200 down from the origin lands in column 2, row 1, which is AUX8.
        if(GPSUtils.InRect(x,y,ImageStartX,buttontop,ImageStartX+(buttonwidth*1),buttonbottom)){return GuidanceActivity.ButtonPressed.AUX1;}
        if(GPSUtils.InRect(x,y,ImageStartX+(buttonwidth*1),buttontop,ImageStartX+(buttonwidth*2),buttonbottom)){return GuidanceActivity.ButtonPressed.AUX2;}
        if(GPSUtils.InRect(x,y,ImageStartX+(buttonwidth*2),buttontop,ImageStartX+(buttonwidth*3),buttonbottom)){return GuidanceActivity.ButtonPressed.AUX3;}
        if(GPSUtils.InRect(x,y,ImageStartX+(buttonwidth*3),buttontop,ImageStartX+(buttonwidth*4),buttonbottom)){return GuidanceActivity.ButtonPressed.AUX4;}
        if(GPSUtils.InRect(x,y,ImageStartX+(buttonwidth*4),buttontop,ImageStartX+(buttonwidth*5),buttonbottom)){return GuidanceActivity.ButtonPressed.AUX5;}

        if(GPSUtils.InRect(x,y,ImageStartX,buttontop+(buttonheight*1),ImageStartX+(buttonwidth*1),buttonbottom+(buttonheight*1))){return GuidanceActivity.ButtonPressed.AUX6;}
        if(GPSUtils.InRect(x,y,ImageStartX+(buttonwidth*1),buttontop+(buttonheight*1),ImageStartX+(buttonwidth*2),buttonbottom+(buttonheight*1))){return GuidanceActivity.ButtonPressed.AUX7;}
        if(GPSUtils.InRect(x,y,ImageStartX+(buttonwidth*2),buttontop+(buttonheight*1),ImageStartX+(buttonwidth*3),buttonbottom+(buttonheight*1))){return GuidanceActivity.ButtonPressed.AUX8;}
        if(GPSUtils.InRect(x,y,ImageStartX+(buttonwidth*3),buttontop+(buttonheight*1),ImageStartX+(buttonwidth*4),buttonbottom+(buttonheight*1))){return GuidanceActivity.ButtonPressed.AUX9;}
        if(GPSUtils.InRect(x,y,ImageStartX+(buttonwidth*4),buttontop+(buttonheight*1),ImageStartX+(buttonwidth*5),buttonbottom+(buttonheight*1))){return GuidanceActivity.ButtonPressed.AUX10;}

        if(GPSUtils.InRect(x,y,ImageStartX,buttontop+(buttonheight*2),ImageStartX+(buttonwidth*1),buttonbottom+(buttonheight*2))){return GuidanceActivity.ButtonPressed.AUX11;}
        if(GPSUtils.InRect(x,y,ImageStartX+(buttonwidth*1),buttontop+(buttonheight*2),ImageStartX+(buttonwidth*2),buttonbottom+(buttonheight*2))){return GuidanceActivity.ButtonPressed.AUX12;}
        if(GPSUtils.InRect(x,y,ImageStartX+(buttonwidth*2),buttontop+(buttonheight*2),ImageStartX+(buttonwidth*3),buttonbottom+(buttonheight*2))){return GuidanceActivity.ButtonPressed.AUX13;}
        if(GPSUtils.InRect(x,y,ImageStartX+(buttonwidth*3),buttontop+(buttonheight*2),ImageStartX+(buttonwidth*4),buttonbottom+(buttonheight*2))){return GuidanceActivity.ButtonPressed.AUX14;}
        if(GPSUtils.InRect(x,y,ImageStartX+(buttonwidth*4),buttontop+(buttonheight*2),ImageStartX+(buttonwidth*5),buttonbottom+(buttonheight*2))){return GuidanceActivity.ButtonPressed.AUX15;}

        if(GPSUtils.InRect(x,y,ImageStartX,buttontop+(buttonheight*3),ImageStartX+(buttonwidth*1),buttonbottom+(buttonheight*3))){return GuidanceActivity.ButtonPressed.AUX16;}
        if(GPSUtils.InRect(x,y,ImageStartX+(buttonwidth*1),buttontop+(buttonheight*3),ImageStartX+(buttonwidth*2),buttonbottom+(buttonheight*3))){return GuidanceActivity.ButtonPressed.AUX17;}
        if(GPSUtils.InRect(x,y,ImageStartX+(buttonwidth*2),buttontop+(buttonheight*3),ImageStartX+(buttonwidth*3),buttonbottom+(buttonheight*3))){return GuidanceActivity.ButtonPressed.AUX18;}
        if(GPSUtils.InRect(x,y,ImageStartX+(buttonwidth*3),buttontop+(buttonheight*3),ImageStartX+(buttonwidth*4),buttonbottom+(buttonheight*3))){return GuidanceActivity.ButtonPressed.AUX19;}
        if(GPSUtils.InRect(x,y,ImageStartX+(buttonwidth*4),buttontop+(buttonheight*3),ImageStartX+(buttonwidth*5),buttonbottom+(buttonheight*3))){return GuidanceActivity.ButtonPressed.AUX20;}

        return GuidanceActivity.ButtonPressed.NONE;
    }

    public static void DrawAUXSwitches(Canvas thisCanvas){

        int buttonheight=HeightInPixels/5;
        int buttonwidth=WidthInPixels/5;
        int buttontop=ImageStartY;
        int buttonbottom = ImageStartY+buttonheight;
        // Half a cell height, used to put label text at the vertical middle of each cell.
        int buttonhalfheight = (buttonbottom-buttontop)/2;

        int thisbuttonid=0;

        // Draws 20 switches in four rows, or 10 in two rows when exactly ten are configured.
        // AuxSwitches must hold at least rows * 5 entries, because ids run 0..rows*5-1 in
        // row-major order.
        int rows=4;
        if(AUXSwitchingHelper.NumberOfAuxSwitches==10){rows=2;}

        for(int y = 0; y< rows; y++){
            for(int x=0;x<5;x++){
                // State 0 gets the "#ff0000" colour and any other state gets "#00ff00", both with
                // a "#000000" colour argument.
                if(AUXSwitchingHelper.AuxSwitches.get(thisbuttonid).GetState()==0){
                    CanvasUtil.DrawRoundRect(thisCanvas, "#000000", "#ff0000", (ImageStartX)+(buttonwidth*x), (buttontop)+(y*buttonheight), ((x+1)*buttonwidth)+ImageStartX, ((buttonbottom)+(y*buttonheight)), 15);
                }else {
                    CanvasUtil.DrawRoundRect(thisCanvas, "#000000", "#00ff00", (ImageStartX)+(buttonwidth*x), (buttontop)+(y*buttonheight), ((x+1)*buttonwidth)+ImageStartX, ((buttonbottom)+(y*buttonheight)), 15);
                }
                int texty=(y*buttonheight)+buttonbottom-buttonhalfheight;
                // Label is centred in the cell in white, with its size scaled from 15 reference
                // units.
                CanvasUtil.DrawSansSerifCenterVCenterText(thisCanvas, AUXSwitchingHelper.AuxSwitches.get(thisbuttonid).GetName(), ((ImageStartX)+(buttonwidth*x)+buttonwidth/2), texty, CalcScaleX(15), 255, 255, 255);
                thisbuttonid+=1;
            }
        }
    }

    /**
     * Converts a length in 600-wide reference units to pixels.
     */
    private static int CalcScaleX(int oldX){
        return Convert.ToInt ((oldX / scaleX));
    }
    private static int CalcScaleY(int oldY){
        return Convert.ToInt ((oldY / scaleY));
    }
    /**
     * Reverse of CalcScaleX: pixels back to reference units.
     */
    private static int CalcScaleXReverse(int oldX){
        return Convert.ToInt((oldX * scaleX));
    }
    private static int CalcScaleYReverse(int oldY){
        return Convert.ToInt((oldY * scaleY));
    }
    /**
     * Same as CalcScaleX but with a caller-supplied scale instead of the shared field.
     */
    private static int CalcScaleX3d(int oldX,double tempscaleX){
        return Convert.ToInt((oldX / tempscaleX));
    }
    private static int CalcScaleY3d(int oldY,double tempscaleY){
        return Convert.ToInt((oldY / tempscaleY));
    }




}
