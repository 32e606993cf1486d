/*
 * Draws the guidance screen's bottom gauge panel and its on-screen readouts on an Android Canvas:
 * speed, area, distance, volume, width, headland, GPS and guidance status, warnings, and debug
 * counters. There are two coordinate systems. Readouts above the panel use an 800x480 design
 * layout, scaled to each canvas by dividing by 800/width and 480/height. Panel contents use a
 * 600x120 design box, mapped through CalcGaugeX/CalcGaugeY onto the geometry that
 * DrawGaugeBackground stores in static fields. LoadSpeedoImage must run before DrawGaugeBackground
 * or DrawSpeed, since the drawables start null. DrawGaugeBackground must run before the panel text
 * methods, because it sets the geometry and configures the shared Paint objects they use.
 */
package com.melnetor.blackboxstealth.guidancescreen;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTProductControlValues;
import com.melnetor.blackboxstealth.graphics.CanvasUtil;
import com.melnetor.blackboxstealth.graphics.MapControl;
import com.melnetor.blackboxstealth.guidance.GuidanceGeneral;
import com.melnetor.blackboxstealth.math.Convert;
import com.melnetor.blackboxstealth.math.DoublePoint;
import com.melnetor.blackboxstealth.math.MathUtils;
import com.melnetor.blackboxstealth.utils.CalcFPS;
import com.melnetor.blackboxstealth.utils.GPSUtils;
import com.melnetor.blackboxstealth.utils.Globals;
import com.melnetor.blackboxstealth.utils.HardwareUtil;
import com.melnetor.blackboxstealth.utils.OverlapByPolygon;
import com.melnetor.blackboxstealth.utils.Screen;
import com.melnetor.blackboxstealth.utils.Settings;
import com.melnetor.blackboxstealth.utils.TimeElapsed;
import com.melnetor.blackboxstealth.utils.Translation;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Gauges {

	/**
	 * Panel geometry in canvas pixels, written only by DrawGaugeBackground and read by
	 * CalcGaugeX/CalcGaugeY; until that first call GaugeWidth and GaugeHeight are 0, so gauge
	 * positions are not meaningful.
	 */
	public static int GaugeWidth=0;
	public static int GaugeHeight=0;
	public static int GaugeTop=0;
	public static int GaugeLeft=0;
	
	/**
	 * Both drawables stay null until LoadSpeedoImage; DrawGaugeBackground and the dial mode of
	 * DrawSpeed draw them directly.
	 */
	public static Drawable SpeedoBMP =null;
	public static Drawable GaugesBMP=null;

	/**
	 * Shared paints, created once; colour, size and alignment are reapplied by every
	 * DrawGaugeBackground call, so text sizes follow the latest canvas width.
	 */
	public static Paint SmallWhiteText=new Paint();
	public static Paint BigWhiteText=new Paint();
	public static Paint SpeedoWhiteText=new Paint();
	public static Paint SpeedoRedLine=new Paint();
	public static Paint BackGround=new Paint();
	public static Paint GuidanceText=new Paint();
	
	/**
	 * Throttles the warning sound in DrawWarningMessages so it is not replayed on every frame.
	 */
	public static TimeElapsed SoundElapsed=new TimeElapsed();
	
	/**
	 * Loads both images once from resources; call it before any gauge drawing.
	 */
	public static void LoadSpeedoImage(Activity thisActivity)
	{
		SpeedoBMP= (Drawable)thisActivity.getResources().getDrawable(R.drawable.speedo);
		GaugesBMP= (Drawable)thisActivity.getResources().getDrawable(R.drawable.guages);
	}
	
	/**
	 * Maps an x in the 800-wide design layout, whose panel spans 100..700, into the panel; with
	 * GaugeWidth 1200 the scale is 0.5, so 270 becomes (270-100)/0.5 = 340 plus GaugeLeft.
	 */
	public static int CalcGaugeX(int OldPosX)
	{
		double scaleX=new Double(600.0/GaugeWidth);
		return Convert.ToInt((OldPosX-100)/scaleX) + GaugeLeft;	
	}
	
	/**
	 * Maps a design y, whose panel spans 360..480, into the panel; with GaugeHeight 240 the scale
	 * is 0.5, so 465 becomes (465-360)/0.5 = 210 plus GaugeTop.
	 */
	public static int CalcGaugeY(int OldPosY)
	{
		double scaleY=new Double(120.0/GaugeHeight);
		return Convert.ToInt((OldPosY-360)/scaleY)+GaugeTop;
	}
	
	
	/**
	 * Fits the panel between the two button bars and against the bottom of the canvas, keeping the
	 * 600:120 (5:1) proportion, then rescales every shared paint to match.
	 */
	public static void DrawGaugeBackground(Activity thisActivity,Canvas thisCanvas,int ButtonBarWidth)
	{
		// For example, a 1280-wide canvas with 40-pixel button bars gives GaugeWidth 1200 and a
		// scale of 0.5.
		GaugeWidth=thisCanvas.getWidth()-ButtonBarWidth*2;
		double scale=new Double(600.0/GaugeWidth);
		// GaugeHeight works out to GaugeWidth/5, so 1200 gives 240, and GaugeTop puts the panel
		// flush with the canvas bottom.
		Double d=new Double(120.0/scale);
		GaugeHeight=d.intValue();
		GaugeTop=thisCanvas.getHeight()-GaugeHeight;
		GaugeLeft=ButtonBarWidth;
		

		// The right edge is ButtonBarWidth+GaugeWidth, which leaves a button bar's width free on
		// the right as well.
		GaugesBMP.setBounds(new Rect(GaugeLeft,GaugeTop,ButtonBarWidth+GaugeWidth,thisCanvas.getHeight()));
		GaugesBMP.draw(thisCanvas);
		
		// Fills a strip 30 design units tall directly under the light bar, across the same
		// horizontal span as the panel.
		thisCanvas.drawRect(new Rect(ButtonBarWidth,Lightbar.LightBarHeight,GaugeWidth+ButtonBarWidth,Lightbar.LightBarHeight+Convert.ToInt(new Double(30.0/scale))), CanvasUtil.FarmFieldBar());
		
		
		SpeedoRedLine.setARGB(255, 255,0,0);
		SpeedoRedLine.setStrokeWidth(5);
		
		SmallWhiteText.setARGB(255, 255,255,255);
		// Text sizes are design sizes divided by the scale: at scale 0.5 they come out as 32, 72,
		// 128 and 72 pixels.
		SmallWhiteText.setTextSize(new Double(16.0/scale).intValue());
		SmallWhiteText.setAntiAlias(true);
		
		BigWhiteText.setARGB(255, 255,255,255);
		BigWhiteText.setTextSize(new Double(36.0/scale).intValue());
		// Right alignment makes each number's x its right edge, so values end at a fixed point and
		// the unit label drawn just right of it never overlaps.
		BigWhiteText.setTextAlign(Paint.Align.RIGHT );
		BigWhiteText.setAntiAlias(true);
	
		SpeedoWhiteText.setARGB(255, 255,255,255);
		SpeedoWhiteText.setTextSize(new Double(64.0/scale).intValue());
		SpeedoWhiteText.setTextAlign(Paint.Align.CENTER );
		SpeedoWhiteText.setAntiAlias(true);
		
		BackGround.setStyle(Paint.Style.FILL);
		BackGround.setARGB(255,50,69,98);
		
		GuidanceText.setARGB(255, 255,255,255);
		GuidanceText.setTextSize(new Double(36.0/scale).intValue());
		GuidanceText.setTextAlign(Paint.Align.LEFT);
		GuidanceText.setAntiAlias(true);
	}

	 /**
	  * Rounds half-up to the given number of decimals; a negative count throws, while any failure
	  * inside the try returns the value unrounded. For example, round(3.14159,2) gives 3.14.
	  */
	 public static double round(double value, int places) {
		    if (places < 0) throw new IllegalArgumentException();
		   
		    try {
		    	// BigDecimal(double) takes the exact binary value, and it throws for NaN or
		    	// infinity, which the empty catch turns into a pass-through.
		    	BigDecimal bd = new BigDecimal(value);
		    	value = bd.setScale(places, RoundingMode.HALF_UP).doubleValue();
		    } catch (Exception ex)
		    {
		    	
		    }

		    return value;
		    
		}
	

	/**
	 * State for DrawSpeedoDemo, which steps the speed up and down between 0 and 50 by
	 * SpeedIncrement.
	 */
	public static double CurrentSpeed=0;
	public static int SpeedDirection=0;
	public static double SpeedIncrement=2.5;
	
	/**
	 * Demo values that TextDemo increments on every call, plus the satellite count that bounces
	 * between 0 and 12.
	 */
	public static double CurrentArea=3.5;
	public static double CurrentDist=100;
	public static double CurrentWidth=24;
	public static int CurrentSatCount=0;
	public static int CurrentDiff=2;
	public static int CurrentSatCountDirection=0;

/**
 * Draw the Speedometer Text onto the screen
 */
	public static void DrawSpeed(Activity thisActivity,Canvas thisCanvas,double Speed,int Units)
	{
		// Speeds start as kph and are placed in the 800x480 layout by dividing by scaleX and
		// scaleY; any exception while drawing is swallowed, so a frame may show only part of the
		// speedometer.
		Double CorrectedSpeed=new Double(0.0);
		String UnitsofMeasure=new String("kph");
		//calculate the scaling factors so we can still use the digital values
		double scaleX=new Double(800.0/thisCanvas.getWidth());
		double scaleY=new Double(480.0/thisCanvas.getHeight());

		//make sure speed is above minimum allowed
		if (Speed<Settings.MinSpeed)
		{
			// Readings under the configured minimum are shown as zero, which hides drift while
			// standing still.
			Speed=0.0;
		}

		// Manual mode replaces both the measured value and the minimum-speed result.
		if (BTProductControlValues.ManualSpeedMode)
		{
			//using manual speed, so override whatever is sent to us
			Speed=BTProductControlValues.FixedSpeed;
		}

		//see if we are supposed to be using Metric or Imperial
		if (Units==1)
		{
			CorrectedSpeed=Double.valueOf(Speed);
		}else
		{
			// Anything other than Units 1 converts kph to mph using the factor 0.62.
			CorrectedSpeed=Double.valueOf(Speed*0.62);
		}
		
		
		try
		{
		// SpeedoType picks one style: 0 draws the dial image with a needle, 1 whole-number text,
		// and 2 text with one decimal.
		if (Settings.SpeedoType==0)
		{
				int SpeedoLeft=new Double(340/scaleX).intValue();
				int SpeedoTop=new Double(370/scaleY).intValue();
				int SpeedoWidth=new Double(122/scaleX).intValue();
				int SpeedoHeight=new Double(101/scaleY).intValue();

				
				SpeedoBMP.setBounds(new Rect(SpeedoLeft,SpeedoTop,SpeedoLeft+SpeedoWidth,SpeedoTop+SpeedoHeight));
				SpeedoBMP.draw(thisCanvas);

				//number range is 0 to 50
				if (CorrectedSpeed<0)
				{
					CorrectedSpeed=0.0;
				}
				// Clamping applies only to the dial, because the needle sweep covers 0..50; the
				// text styles show the unclamped value.
				if (CorrectedSpeed>50)
				{
					CorrectedSpeed=50.0;
				}
				
				// The needle angle runs from 270 at 0 to 90 at 50, so 25 gives 270 - 0.5*180 =
				// 180.
				double NewAngle=270.0-(CorrectedSpeed/50.0)*180.0;
				
				NewAngle=GPSUtils.CorrectAngle(NewAngle);
				
				double StartX=	(400/scaleX);
				double StartY=	(430/scaleY);
				
				// The needle has a design length of 50 and starts at design point (400,430), the
				// same point used to draw it.
				DoublePoint NewPos=GPSUtils.CalcOffsetPosition(StartX,StartY, NewAngle, 50/scaleX);
				thisCanvas.drawLine(new Double(400/scaleX).intValue(),new Double(430/scaleY).intValue(),NewPos.x.intValue(),NewPos.y.intValue(),SpeedoRedLine);
			
		}
		
		// Text styles draw at the dial's pivot point with centred alignment.
		if (Settings.SpeedoType==1)
		{
			String Text=String.valueOf(CorrectedSpeed.intValue());
			thisCanvas.drawText(Text, new Double(400/scaleX).intValue(), new Double(430/scaleY).intValue(),SpeedoWhiteText);
		}
		
		if (Settings.SpeedoType==2)
		{
			String Text=Double.toString(round(CorrectedSpeed,1));
			thisCanvas.drawText(Text, new Double(400/scaleX).intValue(), new Double(430/scaleY).intValue(),SpeedoWhiteText);
		}
		
		
		
		// The unit label is drawn in every style, beneath the value.
		if (Units==1)
		{
			thisCanvas.drawText("kph", new Double(390/scaleX).intValue(), new Double(460/scaleY).intValue(), SmallWhiteText);
			
		}else
		{
			thisCanvas.drawText("mph", new Double(390/scaleX).intValue(), new Double(460/scaleY).intValue(), SmallWhiteText);
		}
		
		
		
		}catch (Exception e)
		{
			
		}
	
	}
	
	/**
	 * Each call moves the speed one step and redraws in metric. At the top, 50 steps to 52.5,
	 * which reverses the direction and steps back to 50, so the value stays within 0..50 and
	 * repeats each end once.
	 */
	public static void DrawSpeedoDemo(Activity thisActivity,Canvas thisCanvas)
	{
		if (SpeedDirection==0)
		{
			CurrentSpeed=CurrentSpeed+SpeedIncrement;
		}else
		{
			CurrentSpeed=CurrentSpeed-SpeedIncrement;
		}
		
		if (CurrentSpeed>50)
		{
			SpeedDirection=1;
			CurrentSpeed=CurrentSpeed-SpeedIncrement;
		}
		
		if (CurrentSpeed<0)
		{
			SpeedDirection=0;
			CurrentSpeed=CurrentSpeed+SpeedIncrement;
		}
		
		DrawSpeed(thisActivity,thisCanvas,CurrentSpeed,1);
	}
	
	/**
	 * The value is right-aligned to end at design x 270, the unit starts at 275, and phrase 80
	 * labels the slot at the upper left. Imperial multiplies hectares by 2.471, so 3.5 ha becomes
	 * 8.65 ac.
	 */
	public static void DrawAreaText(Activity thisActivity,Canvas thisCanvas,double Area,int Units)
	{
		String AreaText="";
		//see if we are showing Metric or Imperial units
		if (Units==1)
		{
			AreaText=Double.toString(round(Area,2));
			//Text
			thisCanvas.drawText(AreaText, CalcGaugeX(270), CalcGaugeY(465), BigWhiteText);
			thisCanvas.drawText("ha", CalcGaugeX(275), CalcGaugeY(465), SmallWhiteText);
			
			thisCanvas.drawText(Translation.GetPhrase(80), CalcGaugeX(129), CalcGaugeY(441), SmallWhiteText);

			
		}else
		{
			//imperial units
			AreaText=Double.toString(round(Area*2.471,2));
			
			thisCanvas.drawText(AreaText, CalcGaugeX(270), CalcGaugeY(465), BigWhiteText);
			
			thisCanvas.drawText("ac", CalcGaugeX(275), CalcGaugeY(465), SmallWhiteText);

			thisCanvas.drawText(Translation.GetPhrase(80), CalcGaugeX(129), CalcGaugeY(441), SmallWhiteText);
		}
	}
	
	/**
	 * The liquid and granular volume, VRT rate and distance methods all draw into the same
	 * right-hand slot (values ending at x 640, labels at 503), so a caller should use only one of
	 * them per frame.
	 */
	public static void DrawLiquidVolumeText(Activity thisActivity,Canvas thisCanvas,double Volume)	
	{
		String VolumeText="";
		VolumeText=Double.toString(round(Settings.GetLiquidValueFlow(Volume),1));
		//Text
		thisCanvas.drawText(VolumeText, CalcGaugeX(640), CalcGaugeY(465), BigWhiteText);
		thisCanvas.drawText(Settings.GetLiquidUnits(), CalcGaugeX(645), CalcGaugeY(465), SmallWhiteText);
		thisCanvas.drawText("Volume", CalcGaugeX(503), CalcGaugeY(441), SmallWhiteText);
	}
	
	
	public static void DrawGranularVolumeText(Activity thisActivity,Canvas thisCanvas,double Volume)	
	{
		String VolumeText="";
		VolumeText=Double.toString(round(Settings.GetGranularValueFlow(Volume),1));
		//Text
		thisCanvas.drawText(VolumeText, CalcGaugeX(640), CalcGaugeY(465), BigWhiteText);
		thisCanvas.drawText(Settings.GetGranularUnits(), CalcGaugeX(645), CalcGaugeY(465), SmallWhiteText);	
		thisCanvas.drawText("Volume", CalcGaugeX(503), CalcGaugeY(441), SmallWhiteText);
	}

	
	
	/**
	 * Unlike the liquid and granular versions, the volume is rounded as given with no conversion
	 * through Settings.
	 */
	public static void DrawSlurryVolumeText(Activity thisActivity,Canvas thisCanvas,double Volume)	
	{
		String VolumeText="";
		VolumeText=Double.toString(round(Volume,1));
		//Text
		thisCanvas.drawText(VolumeText, CalcGaugeX(640), CalcGaugeY(465), BigWhiteText);
		thisCanvas.drawText(Settings.GetSlurryUnitsFromSetting(), CalcGaugeX(645), CalcGaugeY(465), SmallWhiteText);
		thisCanvas.drawText("Volume", CalcGaugeX(503), CalcGaugeY(441), SmallWhiteText);
	}
	
	
	
	/**
	 * Converts the rate with the granular flow conversion and draws no unit label.
	 */
	public static void DrawVRTRateText(Activity thisActivity,Canvas thisCanvas,double VRTRate)	
	{
		String VolumeText="";
		VolumeText=Double.toString(round(Settings.GetGranularValueFlow(VRTRate),1));
		//Text
		thisCanvas.drawText(VolumeText, CalcGaugeX(640), CalcGaugeY(465), BigWhiteText);
		thisCanvas.drawText("Rate", CalcGaugeX(503), CalcGaugeY(441), SmallWhiteText);
	}
	
	
	/**
	 * Distance is divided by 1000 for km or by 1609.344 for miles, so 2500 gives 2.5 km or 1.55
	 * mi.
	 */
	public static void DrawDistanceText(Activity thisActivity,Canvas thisCanvas,double Distance,int Units)
	{
		String AreaText="";
		//see if we are showing Metric or Imperial units
		if (Units==1)
		{
			AreaText=Double.toString(round(Distance/1000.0,2));
			//Text
			thisCanvas.drawText(AreaText, CalcGaugeX(640), CalcGaugeY(465), BigWhiteText);
			
			thisCanvas.drawText("km", CalcGaugeX(645), CalcGaugeY(465), SmallWhiteText);
			
			thisCanvas.drawText(Translation.GetPhrase(79), CalcGaugeX(503), CalcGaugeY(441), SmallWhiteText);
		}else
		{
			//imperial units
			AreaText=Double.toString(round(Distance/1609.344,2));
			
			thisCanvas.drawText(AreaText, CalcGaugeX(640), CalcGaugeY(465), BigWhiteText);
			
			thisCanvas.drawText("mi", CalcGaugeX(645), CalcGaugeY(465), SmallWhiteText);
			
			thisCanvas.drawText(Translation.GetPhrase(79), CalcGaugeX(503), CalcGaugeY(441), SmallWhiteText);
		}
	}
	
	
	/**
	 * Draws either the implement width or, for profile type 1, the distance to the headland, in
	 * the row above the distance slot.
	 */
	public static void DrawWidthText(Activity thisActivity,Canvas thisCanvas,double Width,int Units)
	{
		// Writes to the shared setting, so after the first call type 1 is permanently stored as 2.
		if (Settings.WidthInfoType==1)
		{
			Settings.WidthInfoType=2;
		}
		
		
		
		// Headland display needs both info type 2 and profile type 1; other combinations fall
		// through to the width.
		if ((Settings.WidthInfoType==2) && (Settings.CurrentProfileType==1))
		{
			DrawHeadlandDistanceText(thisActivity,thisCanvas,Units);
		}else
		{
			double scaleX=new Double(800.0/thisCanvas.getWidth());
			double scaleY=new Double(480.0/thisCanvas.getHeight());
			
			String UnitsofMeasure=Settings.GetDistanceUnitsFromSettings();
			String Text=Settings.GetDistanceValue(Width, 1);		
			
			//Units Text
			thisCanvas.drawText(UnitsofMeasure, CalcGaugeX(645), CalcGaugeY(405), SmallWhiteText);
			thisCanvas.drawText(Translation.GetPhrase(4), CalcGaugeX(503), CalcGaugeY(380), SmallWhiteText);
			
			// BigWhiteText is right-aligned, so with no unit label the value ends at 667 instead
			// of 640, taking up the freed space.
			if (UnitsofMeasure.equals(""))
			{
				//shift text right if no units shown beside it
				thisCanvas.drawText(Text, CalcGaugeX(667), CalcGaugeY(405), BigWhiteText);
			}else
			{
				thisCanvas.drawText(Text, CalcGaugeX(640), CalcGaugeY(405), BigWhiteText);
			}		
		}
	}

	
	/**
	 * Uses the same row and positions as the width readout, so it takes the width's place instead
	 * of adding to it.
	 */
	public static void DrawHeadlandDistanceText(Activity thisActivity,Canvas thisCanvas,int Units)
	{

		double scaleX=new Double(800.0/thisCanvas.getWidth());
		double scaleY=new Double(480.0/thisCanvas.getHeight());
		
		String Text="";
		
		// Exactly 0.0 is shown as "-" instead of a zero distance.
		if (Settings.DistanceToHeadlandBoundary==0.0)
		{
			Text="-";
		}else
		{
			Text=Settings.GetDistanceValue(Settings.DistanceToHeadlandBoundary, 1);
		}
		
		//Units Text
		
		thisCanvas.drawText(Text, CalcGaugeX(640), CalcGaugeY(405), BigWhiteText);
		
		thisCanvas.drawText(Settings.GetDistanceUnitsFromSettings(), CalcGaugeX(645), CalcGaugeY(405), SmallWhiteText);
		thisCanvas.drawText("Headland", CalcGaugeX(503), CalcGaugeY(380), SmallWhiteText);
		
	}
	
	
	/**
	 * Clears the status cell with the panel colour first, so the previous icon and letters do not
	 * show through.
	 */
	public static void DrawGuidanceStatus(Activity thisActivity,Canvas thisCanvas)
	{
		//redraw rectangle so we don't get overlapping text
		Paint BackgroundPaint=new Paint();				
		thisCanvas.drawRect(new Rect(CalcGaugeX(220),CalcGaugeY(371),CalcGaugeX(306),CalcGaugeY(406)), BackGround);
		
		
		Drawable GuidanceBMP =null;
		//Display the Guidance Mode in the next space
		if (GuidanceGeneral.CurrentGuideType==GuidanceGeneral.GUIDETYPE_STRAIGHTAB)
		{
			// Drawables are fetched from resources on each call; at most one guide-type icon
			// matches, and no icon is drawn for other types.
			GuidanceBMP= (Drawable)thisActivity.getResources().getDrawable(R.drawable.guidemode_st);
			GuidanceBMP.setBounds(new Rect(CalcGaugeX(221),CalcGaugeY(371),CalcGaugeX(265),CalcGaugeY(410)));
			GuidanceBMP.draw(thisCanvas);
		}
		
		if (GuidanceGeneral.CurrentGuideType==GuidanceGeneral.GUIDETYPE_CURVEDB)
		{
			GuidanceBMP= (Drawable)thisActivity.getResources().getDrawable(R.drawable.guidemode_cu);
			GuidanceBMP.setBounds(new Rect(CalcGaugeX(221),CalcGaugeY(371),CalcGaugeX(265),CalcGaugeY(410)));
			GuidanceBMP.draw(thisCanvas);
		}
		
		if (GuidanceGeneral.CurrentGuideType==GuidanceGeneral.GUIDETYPE_ADAPTIVE)
		{
			GuidanceBMP= (Drawable)thisActivity.getResources().getDrawable(R.drawable.guidemode_ac);
			GuidanceBMP.setBounds(new Rect(CalcGaugeX(221),CalcGaugeY(371),CalcGaugeX(265),CalcGaugeY(410)));
			GuidanceBMP.draw(thisCanvas);
		}
		
		//draw "X" if no guidance
		if (GuidanceGeneral.CurrentGuideMode==GuidanceGeneral.GUIDE_MODE_NOAB)
		{
			//show no ABLine is set
			CanvasUtil.DrawText(thisCanvas, "X", CalcGaugeX(268), CalcGaugeY(379), Convert.ToInt(32.0/(600.0/GaugeWidth)), 255,255,255, false);			
		}

		// The mode letters share one spot: "X" when no line exists, "A" after the first point, and
		// "AB" shifted left 3 units because it is wider.
		if (GuidanceGeneral.CurrentGuideMode==GuidanceGeneral.GUIDE_MODE_ASET)
		{
			//show A point is set
			CanvasUtil.DrawText(thisCanvas, "A", CalcGaugeX(268), CalcGaugeY(379), Convert.ToInt(32.0/(600.0/GaugeWidth)), 255,255,255, false);			
		}

		if (GuidanceGeneral.CurrentGuideMode==GuidanceGeneral.GUIDE_MODE_BSET)
		{
			//show ABLine is set
			CanvasUtil.DrawText(thisCanvas, "AB", CalcGaugeX(265), CalcGaugeY(379), Convert.ToInt(32.0/(600.0/GaugeWidth)), 255,255,255, false);			
		}

		
	}
	
	/**
	 * A satellite count of 0 shows the no-GPS icon; any other count, including a negative one,
	 * draws at least the first bar.
	 */
	public static void DrawGPSStatus(Activity thisActivity,Canvas thisCanvas,int NumSats,int Diff)
	{
		
		Paint GPSStatusPaint=new Paint();
		//redraw rectangle so we don't get overlapping text
		thisCanvas.drawRect(new Rect(CalcGaugeX(157),CalcGaugeY(375),CalcGaugeX(205),CalcGaugeY(405)), BackGround);
		
		if (NumSats==0)
		{
			Drawable noGPS= (Drawable)thisActivity.getResources().getDrawable(R.drawable.no_gps);
			noGPS.setBounds(new Rect(CalcGaugeX(158),CalcGaugeY(376),CalcGaugeX(206),CalcGaugeY(404)));
			noGPS.draw(thisCanvas);
			
		}else
		{
		
			//display a series of bars to represent the signal strength	
		if (Diff==2)
		{	
			// Green marks a Diff value of 2 and orange any other value.
			GPSStatusPaint.setColor(Color.parseColor("#00FF00"));
		}else
		{
			GPSStatusPaint.setColor(Color.parseColor("#FF9900"));	
		}
			
		// Bars are 10 units wide with 2-unit gaps and share a bottom at design y 401, growing 6,
		// 12, 18 and 24 units tall.
		thisCanvas.drawRect(CalcGaugeX(158),CalcGaugeY(395),CalcGaugeX(168),CalcGaugeY(401),GPSStatusPaint);
		// The nesting means 1-4 satellites show one bar, 5-6 two, 7 three, and 8 or more four.
		if (NumSats>=5)
		{
			thisCanvas.drawRect(CalcGaugeX(170),CalcGaugeY(389),CalcGaugeX(180),CalcGaugeY(401),GPSStatusPaint);
			
			if (NumSats>=7)
			{
				thisCanvas.drawRect(CalcGaugeX(182),CalcGaugeY(383),CalcGaugeX(192),CalcGaugeY(401),GPSStatusPaint);
				
				if (NumSats>=8)
				{
					thisCanvas.drawRect(CalcGaugeX(194),CalcGaugeY(377),CalcGaugeX(204),CalcGaugeY(401),GPSStatusPaint);
				}
			}
		}
	
		}
	
	}
	
	
	/**
	 * Test driver that grows area, distance and width by fixed steps on each call and redraws them
	 * as metric.
	 */
	public static void TextDemo(Activity thisActivity,Canvas thisCanvas)
	{
		
		CurrentArea=CurrentArea+0.1;
		DrawAreaText(thisActivity,thisCanvas,CurrentArea,1);
		
		CurrentDist=CurrentDist+100;
		DrawDistanceText(thisActivity,thisCanvas,CurrentDist,1);
		
		
		CurrentWidth=CurrentWidth+0.1;
		DrawWidthText(thisActivity,thisCanvas,CurrentWidth,1);
		
		DrawGPSStatus(thisActivity,thisCanvas,CurrentSatCount,CurrentDiff);
		
		// The status is drawn before the count moves. The count bounces between 0 and 12: 13 turns
		// it back to 12, and -1 back to 0.
		if (CurrentSatCountDirection==0)
		{
			CurrentSatCount++;
		}else
		{
			CurrentSatCount--;
		}
		
		if (CurrentSatCount>12)
		{
			CurrentSatCountDirection=1;
			CurrentSatCount--;
		}
		if (CurrentSatCount<0)
		{
			CurrentSatCountDirection=0;
			CurrentSatCount++;
		}
		
		
	}
	
	/**
	 * Draws the off-track figure, line number, steer arrow and lock icon above the panel, using
	 * one of two layouts chosen by screen aspect.
	 */
	public static void DrawGuidanceTextAndImages(Activity thisActivity,Canvas thisCanvas)
	{
		double scaleX=new Double(800.0/thisCanvas.getWidth());
		double scaleY=new Double(480.0/thisCanvas.getHeight());
		
		// Ratio uses Screen dimensions, not the canvas size; 800x480 gives 0.6 and takes the
		// taller layout, while 1280x720 gives 0.5625 and takes the compact one.
		double Ratio=Convert.ToDouble(Screen.ScreenHeight)/Convert.ToDouble(Screen.ScreenWidth);
		
		
		
		//draw the off-track distance in center
		if (Ratio>=0.58)
		{
			// Shows the absolute off-track value to one decimal, so the arrow icon alone gives the
			// side.
			CanvasUtil.DrawSansSerifCenterText(thisCanvas,MathUtils.roundToString(Math.abs(GuidanceGeneral.LBDistanceOfftrack),1),
					Convert.ToInt(Convert.ToDouble(400)/scaleX), Convert.ToInt(Convert.ToDouble(90)/scaleY), Convert.ToInt(Convert.ToDouble(70)/scaleX), 0,0,0);
			
			//Draw the line number at the top of the screen
			if (GuidanceGeneral.CurrentGuidePart==GuidanceGeneral.GUIDEPART_MIDDLEFIELD)
			{
				//Showing the cross tracK line number
				CanvasUtil.DrawSansSerifText(thisCanvas,"T:"+Convert.ToString(GuidanceGeneral.LBLineNo),
						Convert.ToInt(Convert.ToDouble(115)/scaleX), Convert.ToInt(Convert.ToDouble(90)/scaleY), Convert.ToInt(Convert.ToDouble(70)/scaleX), 0,0,0);
				
			}else 
			{
				//Probably showing headland line number
				CanvasUtil.DrawSansSerifText(thisCanvas,"H:"+Convert.ToString(GuidanceGeneral.LBLineNo),
						Convert.ToInt(Convert.ToDouble(115)/scaleX), Convert.ToInt(Convert.ToDouble(90)/scaleY), Convert.ToInt(Convert.ToDouble(70)/scaleX), 0,0,0);
			}	
			
			Drawable leftBMP =null;
			Drawable rightBMP=null;
			Drawable straightBMP=null;

			leftBMP= (Drawable)thisActivity.getResources().getDrawable(R.drawable.guidanceleft);
			rightBMP= (Drawable)thisActivity.getResources().getDrawable(R.drawable.guidanceright);
			straightBMP= (Drawable)thisActivity.getResources().getDrawable(R.drawable.guidancestraight);


			//Lightbar in center
			if ((GuidanceGeneral.LBDistanceOfftrack<0.05) && (GuidanceGeneral.LBDistanceOfftrack>-0.05))
			{
				straightBMP.setBounds(new Rect(new Double(368/scaleX).intValue(),new Double(160/scaleY).intValue(),new Double(432/scaleX).intValue(),new Double(192/scaleY).intValue()));
				straightBMP.draw(thisCanvas);
			}else
			{
				// Within ±0.05 the straight icon shows; a positive offset shows the left icon and
				// a negative one the right icon, all in the same box.
				if (GuidanceGeneral.LBDistanceOfftrack>0)
				{
					leftBMP.setBounds(new Rect(new Double(368/scaleX).intValue(),new Double(160/scaleY).intValue(),new Double(432/scaleX).intValue(),new Double(192/scaleY).intValue()));
					leftBMP.draw(thisCanvas);	
				}else
				{
					rightBMP.setBounds(new Rect(new Double(368/scaleX).intValue(),new Double(160/scaleY).intValue(),new Double(432/scaleX).intValue(),new Double(192/scaleY).intValue()));
					rightBMP.draw(thisCanvas);
				}
				
			}

			
			// The lock icon sits to the left of the arrow, at design x 328..362.
			if (GuidanceGeneral.GuidanceLock)
			{
					Drawable LockBMP =null;
					LockBMP= (Drawable)thisActivity.getResources().getDrawable(R.drawable.locked);
					LockBMP.setBounds(new Rect(new Double(328/scaleX).intValue(),new Double(160/scaleY).intValue(),new Double(362/scaleX).intValue(),new Double(192/scaleY).intValue()));
					LockBMP.draw(thisCanvas);
				
			}else
			{
				Drawable UnLockBMP =null;
				UnLockBMP= (Drawable)thisActivity.getResources().getDrawable(R.drawable.unlocked);
				UnLockBMP.setBounds(new Rect(new Double(328/scaleX).intValue(),new Double(160/scaleY).intValue(),new Double(362/scaleX).intValue(),new Double(192/scaleY).intValue()));
				UnLockBMP.draw(thisCanvas);
			}
			
		}else
		{
			// Compact layout: the same items with 50-unit text and the icons raised 20 units
			// (140..172 instead of 160..192).
			CanvasUtil.DrawSansSerifCenterText(thisCanvas,MathUtils.roundToString(Math.abs(GuidanceGeneral.LBDistanceOfftrack),1),
					Convert.ToInt(Convert.ToDouble(400)/scaleX), Convert.ToInt(Convert.ToDouble(90)/scaleY), Convert.ToInt(Convert.ToDouble(50)/scaleX), 0,0,0);
			
			//Draw the line number at the top of the screen
			if (GuidanceGeneral.CurrentGuidePart==GuidanceGeneral.GUIDEPART_MIDDLEFIELD)
			{
				//Showing the cross tracK line number
				CanvasUtil.DrawSansSerifText(thisCanvas,"T:"+Convert.ToString(GuidanceGeneral.LBLineNo),
						Convert.ToInt(Convert.ToDouble(115)/scaleX), Convert.ToInt(Convert.ToDouble(90)/scaleY), Convert.ToInt(Convert.ToDouble(50)/scaleX), 0,0,0);
				
			}else 
			{
				//Probably showing headland line number
				CanvasUtil.DrawSansSerifText(thisCanvas,"H:"+Convert.ToString(GuidanceGeneral.LBLineNo),
						Convert.ToInt(Convert.ToDouble(115)/scaleX), Convert.ToInt(Convert.ToDouble(90)/scaleY), Convert.ToInt(Convert.ToDouble(50)/scaleX), 0,0,0);
			}	
			
			Drawable leftBMP =null;
			Drawable rightBMP=null;
			Drawable straightBMP=null;

			leftBMP= (Drawable)thisActivity.getResources().getDrawable(R.drawable.guidanceleft);
			rightBMP= (Drawable)thisActivity.getResources().getDrawable(R.drawable.guidanceright);
			straightBMP= (Drawable)thisActivity.getResources().getDrawable(R.drawable.guidancestraight);


			//Lightbar in center
			if ((GuidanceGeneral.LBDistanceOfftrack<0.05) && (GuidanceGeneral.LBDistanceOfftrack>-0.05))
			{
				straightBMP.setBounds(new Rect(new Double(368/scaleX).intValue(),new Double(140/scaleY).intValue(),new Double(432/scaleX).intValue(),new Double(172/scaleY).intValue()));
				straightBMP.draw(thisCanvas);
			}else
			{
				if (GuidanceGeneral.LBDistanceOfftrack>0)
				{
					leftBMP.setBounds(new Rect(new Double(368/scaleX).intValue(),new Double(140/scaleY).intValue(),new Double(432/scaleX).intValue(),new Double(172/scaleY).intValue()));
					leftBMP.draw(thisCanvas);	
				}else
				{
					rightBMP.setBounds(new Rect(new Double(368/scaleX).intValue(),new Double(140/scaleY).intValue(),new Double(432/scaleX).intValue(),new Double(172/scaleY).intValue()));
					rightBMP.draw(thisCanvas);
				}
				
			}

			
			if (GuidanceGeneral.GuidanceLock)
			{
					Drawable LockBMP =null;
					LockBMP= (Drawable)thisActivity.getResources().getDrawable(R.drawable.locked);
					LockBMP.setBounds(new Rect(new Double(328/scaleX).intValue(),new Double(140/scaleY).intValue(),new Double(362/scaleX).intValue(),new Double(172/scaleY).intValue()));
					LockBMP.draw(thisCanvas);
				
			}else
			{
				Drawable UnLockBMP =null;
				UnLockBMP= (Drawable)thisActivity.getResources().getDrawable(R.drawable.unlocked);
				UnLockBMP.setBounds(new Rect(new Double(328/scaleX).intValue(),new Double(140/scaleY).intValue(),new Double(362/scaleX).intValue(),new Double(172/scaleY).intValue()));
				UnLockBMP.draw(thisCanvas);
			}
			
			
			
		}
	}
	
	/**
	 * Draws the green light at design x 135 and the red light at x 165, each with a 10-unit
	 * radius; both can be shown together.
	 */
	public static void DrawHeadlandIndicationLights(Canvas thisCanvas)
	{
		
		double scaleX=new Double(800.0/thisCanvas.getWidth());
		double scaleY=new Double(480.0/thisCanvas.getHeight());
		
		// This uses the same 0.58 aspect cutoff as DrawGuidanceTextAndImages, so the lights line
		// up with the icon row: y 180 in the tall layout and 160 in the compact one.
		double Ratio=Convert.ToDouble(Screen.ScreenHeight)/Convert.ToDouble(Screen.ScreenWidth);
		
		//draw the warning lights
		if (Ratio>=0.58)
		{
			if (Settings.GreenLight)
			{	
				CanvasUtil.DrawCircle(thisCanvas, "#008800", new Double(135/scaleX).intValue(), new Double(180/scaleY).intValue(), new Double(10/scaleX).intValue());
			}
			
			if (Settings.RedLight)
			{	
				CanvasUtil.DrawCircle(thisCanvas, "#ff0000", new Double(165/scaleX).intValue(), new Double(180/scaleY).intValue(), new Double(10/scaleX).intValue());
			}	
		}else
		{
			if (Settings.GreenLight)
			{	
				CanvasUtil.DrawCircle(thisCanvas, "#008800", new Double(135/scaleX).intValue(), new Double(160/scaleY).intValue(), new Double(10/scaleX).intValue());
			}
			if (Settings.RedLight)
			{	
				CanvasUtil.DrawCircle(thisCanvas, "#ff0000", new Double(165/scaleX).intValue(), new Double(160/scaleY).intValue(), new Double(10/scaleX).intValue());
			}	
			
		}
		
	}
	
	/**
	 * Boundary recording states take priority over the farm and field caption, in the same spot at
	 * the top left.
	 */
	public static void DrawFarmFieldName(Canvas thisCanvas)
	{
		String final_string = Settings.FarmName + " - " + Settings.FieldName ;
		
		double scaleX=new Double(800.0/thisCanvas.getWidth());
		double scaleY=new Double(480.0/thisCanvas.getHeight());
		
		
		if (Boundary.CurrentBoundaryMode==Boundary.BOUNDARY_MODE_MAPPING)
		{
			CanvasUtil.DrawText(thisCanvas, "RECORDING BOUNDARY", Convert.ToInt(110/scaleX), Convert.ToInt(50/scaleY), Convert.ToInt(20/scaleX), 255,255,255,false);
		}else
		{
			if (Boundary.CurrentBoundaryMode==Boundary.BOUNDARY_MODE_PAUSED)
			{
				CanvasUtil.DrawText(thisCanvas, "PAUSED RECORDING BOUNDARY", Convert.ToInt(110/scaleX), Convert.ToInt(50/scaleY), Convert.ToInt(20/scaleX), 255,255,255,false);
			}else
			{
				CanvasUtil.DrawText(thisCanvas, final_string, Convert.ToInt(110/scaleX), Convert.ToInt(50/scaleY), Convert.ToInt(20/scaleX), 255,255,255,false);
			}
		}
	}
	
	
	
	/**
	 * The normal and high-priority warnings each have their own try block, so a failure in one,
	 * such as a null message, does not skip the other.
	 */
	public static void DrawWarningMessages(Activity thisActivity,Canvas thisCanvas)
	{
		
		try
		{
			// The normal message is never cleared here; it stays up, with the sound repeating, for
			// as long as the global holds text.
			if (!Globals.LastWarningMessage.equals(""))
			{
				Paint RectPaint=new Paint();
				
				RectPaint.setColor(Color.argb(255, 255, 255, 255));
				RectPaint.setStyle(Paint.Style.STROKE);
				RectPaint.setStrokeWidth(3);
				
				//redraw rectangle so we don't get overlapping text
				thisCanvas.drawRect((float)(thisCanvas.getWidth()*0.2),(float)(thisCanvas.getHeight()*0.44),(float)(thisCanvas.getWidth()*0.8),(float)(thisCanvas.getHeight()*0.56), BackGround);
				
				// The box spans 20%-80% of the width and 44%-56% of the height: it is filled with
				// the panel colour, then outlined with a 3-pixel white stroke.
				thisCanvas.drawRect((float)(thisCanvas.getWidth()*0.2),(float)(thisCanvas.getHeight()*0.44),(float)(thisCanvas.getWidth()*0.8),(float)(thisCanvas.getHeight()*0.56), RectPaint);


				// With right-aligned paint, putting x at centre plus half the text width centres
				// the text: on a 1000-pixel canvas, 300 pixels of text ends at 650 and starts at
				// 350.
				float TextWidth = BigWhiteText.measureText(Globals.LastWarningMessage);  
				thisCanvas.drawText(Globals.LastWarningMessage, (float)(thisCanvas.getWidth()/2.0+(TextWidth/2.0)), (float)(thisCanvas.getHeight()*0.53), BigWhiteText);
			
				// The sound plays only when the shared timer passes its 2000 ms gate, not on every
				// frame.
				if (SoundElapsed.TimeElapsedInMs(2000))
				{
					HardwareUtil.PlayNotificationSound(thisActivity);
				}
				
			}	
			
		}catch (Exception ex)
		{
			
		}
			
			
			//higher priority texts for messages 
			try
			{
				// Drawn after the normal warning in the same box, so when both are set it covers
				// the normal one.
				if (!Globals.LastHiPriorityWarningMessage.equals(""))
				{
					Paint RectPaint=new Paint();
					
					RectPaint.setColor(Color.argb(255, 255, 255, 255));
					RectPaint.setStyle(Paint.Style.STROKE);
					RectPaint.setStrokeWidth(3);
					
					//redraw rectangle so we don't get overlapping text
					thisCanvas.drawRect((float)(thisCanvas.getWidth()*0.2),(float)(thisCanvas.getHeight()*0.44),(float)(thisCanvas.getWidth()*0.8),(float)(thisCanvas.getHeight()*0.56), BackGround);
					
					thisCanvas.drawRect((float)(thisCanvas.getWidth()*0.2),(float)(thisCanvas.getHeight()*0.44),(float)(thisCanvas.getWidth()*0.8),(float)(thisCanvas.getHeight()*0.56), RectPaint);
	
	
					float TextWidth = BigWhiteText.measureText(Globals.LastHiPriorityWarningMessage);  
					thisCanvas.drawText(Globals.LastHiPriorityWarningMessage, (float)(thisCanvas.getWidth()/2.0+(TextWidth/2.0)), (float)(thisCanvas.getHeight()*0.53), BigWhiteText);
				
					// The message clears itself when the global timer passes 5000 ms, and the box
					// then disappears.
					if (Globals.HighPriorityMessageTime.TimeElapsedInMs(5000))
					{
						Globals.LastHiPriorityWarningMessage="";
					}
				}
				
			}catch (Exception ex)
			{
				
			}

	}

	
	/**
	 * Advances the FPS counter and prints frame timings across the light bar area, which is first
	 * painted white.
	 */
	public static void DrawDebugInfo(Canvas thisCanvas)
	{
    	CalcFPS.run();

		//erase the lightbar section
    	thisCanvas.drawRect(0, 0, Lightbar.LightBarWidth, Lightbar.LightBarHeight, CanvasUtil.WhiteFillPen());
		
		double scaleX=new Double(800.0/thisCanvas.getWidth());
		double scaleY=new Double(480.0/thisCanvas.getHeight());
		
		double Ratio=Convert.ToDouble(Screen.ScreenHeight)/Convert.ToDouble(Screen.ScreenWidth);
		
		//Draw the info
				
		String DebugString="FPS:"+PadLeft(String.valueOf(CalcFPS.LastFPS),2,"0")+" ";
			   // Timings are zero-padded to 3 digits and the FPS to 2, which keeps field widths
			   // steady while the values are small.
			   DebugString= DebugString+"FD:"+PadLeft(String.valueOf(CalcFPS.FloorDrawTimeMS),3,"0")+" ";
			   DebugString= DebugString+"TC:"+PadLeft(String.valueOf(CalcFPS.TraceCalcTimeMS),3,"0")+" ";
			   DebugString= DebugString+"TD:"+PadLeft(String.valueOf(CalcFPS.TraceDrawTimeMS),3,"0")+" ";
			   DebugString= DebugString+"GD:"+PadLeft(String.valueOf(CalcFPS.GuidanceDrawTimeMS),3,"0")+" ";
			   DebugString= DebugString+"BD:"+PadLeft(String.valueOf(CalcFPS.BoundaryDrawTimeMS),3,"0")+" ";
			   DebugString= DebugString+"SC:"+PadLeft(String.valueOf(CalcFPS.SectionControlCalcTimeMS),3,"0")+" ";
			   DebugString= DebugString+"FT:"+PadLeft(String.valueOf(CalcFPS.FrameTimeMS),3,"0")+" ";
		
		//display important debug stuff on top of sceen
		CanvasUtil.DrawSansSerifText(thisCanvas,DebugString,
				Convert.ToInt(Convert.ToDouble(5)/scaleX), Convert.ToInt(Convert.ToDouble(5)/scaleY), Convert.ToInt(Convert.ToDouble(25)/scaleX), 0,0,0);
		
		
	}

	/**
	 * Prepends PadChar until the length is reached, so ("7",3,"0") gives "007"; strings already
	 * long enough are returned unchanged.
	 */
	private static String PadLeft(String StringToPad,int StringLength,String PadChar)
	 {
	     String Output=StringToPad;

	     while (Output.length()<StringLength)
	        {
	            Output=PadChar+Output;
	        }

	        return Output;

	    }

	/**
	 * Draw the total job, boundary, and overlap points on the lightbar
	 * @param thisCanvas - reference to the canvas to draw on
	 */
	public static void DrawJobPointCount(Canvas thisCanvas)
	{
		// Any exception, such as a missing job or boundary object, skips the update and leaves the
		// previous counts on screen.
		try
		{
			//erase the section for the points that we will update in
			thisCanvas.drawRect(GuidanceScreenButtons.ButtonBarWidth, Lightbar.LightBarHeight, Lightbar.LightBarWidth-GuidanceScreenButtons.ButtonBarWidth-MapControl.ControlWidth,Lightbar.LightBarHeight*2, CanvasUtil.WhiteFillPen());

			//Draw the info

			double scaleX=new Double(800.0/thisCanvas.getWidth());
			double scaleY=new Double(480.0/thisCanvas.getHeight());

			double Ratio=Convert.ToDouble(Screen.ScreenHeight)/Convert.ToDouble(Screen.ScreenWidth);
        	
        	// Counts of job points, overlap lines and boundary points, each zero-padded to 3
        	// digits.
        	int JobPoints=Job.JobToSave.thisJob.Points.size();
        	int OVRPoints=OverlapByPolygon._overlapLines.size();
        	int BoundaryPoints=Boundary.BoundaryToSave.thisBoundary.Points.size();

			String DebugString="JP:"+PadLeft(String.valueOf(JobPoints),3,"0")+" ";
			   DebugString= DebugString+"BP:"+PadLeft(String.valueOf(BoundaryPoints),3,"0")+" ";
			   DebugString= DebugString+"OP:"+PadLeft(String.valueOf(OVRPoints),3,"0")+" ";
			   
			   //adjust for lightbar height
		int LightBarX=Convert.ToInt(Convert.ToDouble(5)/scaleX)+GuidanceScreenButtons.ButtonBarWidth;
		// Offsets of 5 design units from the strip's top-left corner, past the left button bar and
		// below the light bar.
		int LightBarY=Convert.ToInt(Convert.ToDouble(5)/scaleY)+Lightbar.LightBarHeight;

			//display important debug stuff on top of sceen
			CanvasUtil.DrawSansSerifText(thisCanvas,DebugString,
					LightBarX, LightBarY, Convert.ToInt(Convert.ToDouble(25)/scaleX), 0,0,0);


		}catch (Exception e)
		{
			
		}
	}
	
}
