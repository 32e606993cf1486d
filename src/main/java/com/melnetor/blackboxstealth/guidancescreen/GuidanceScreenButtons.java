/*
 * Loads the guidance screen's button images, paints the two side button bars onto the background
 * canvas, and draws the state-dependent buttons over them each frame. LoadButtons must run before
 * DrawButtons or either draw method, because they call setBounds and draw on the drawable fields
 * directly. DrawButtons also fixes ButtonBarWidth and ButtonBarHeight, which GuidanceScreen reads
 * to place the gauges and the small 3D window. Per-frame button rectangles are given in layout
 * coordinates and mapped to pixels by Screen.ConvertScreenPosX/Y. Which buttons appear depends on
 * the working view, profile type, work mode, boundary mode and the product and section control
 * flags.
 */
package com.melnetor.blackboxstealth.guidancescreen;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.melnetor.blackboxstealth.Activities.GuidanceActivity;
import com.melnetor.blackboxstealth.Control.ProductControlHelper;
import com.melnetor.blackboxstealth.Control.SectionControlHelper;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.graphics.CanvasUtil;
import com.melnetor.blackboxstealth.utils.Globals;
import com.melnetor.blackboxstealth.utils.Screen;
import com.melnetor.blackboxstealth.utils.Settings;

public class GuidanceScreenButtons {

	/**
	 * Stays 0 until DrawButtons runs; GuidanceScreen uses it as the left offset for the gauges and
	 * the small 3D guidance window.
	 */
	public static int ButtonBarWidth = 0;
	/**
	 * Set by DrawButtons to the canvas height left below the light bar.
	 */
	public static int ButtonBarHeight = 0;
	
	public static Drawable LeftButtonsBMP = null;
	public static Drawable RightButtonsBMP = null;
	
	public static Drawable CoverageOnBMP = null;
	public static Drawable CoverageOffBMP = null;
	
	public static Drawable BoundaryStartBMP = null;
	public static Drawable BoundaryPauseBMP = null;
	public static Drawable BoundaryStopBMP = null;
	
	public static Drawable GuidanceMenuBMP = null;
	public static Drawable SetupMenuBMP = null;
	
	public static Drawable ChangeViewBMP = null;
	
	public static Drawable SprayerPurgeBMP = null;
	public static Drawable TargetRateBMP = null;
	
	public static Drawable ProductControlPlusBMP = null;
	public static Drawable ProductControlMinusBMP = null;
	
	public static Drawable WeighScaleBMP = null;
	
	public static Drawable SpreaderPurgeBMP = null;
	
	/**
	 * Fetches every drawable from resources, replacing any loaded before, so it has to run before
	 * the draw methods in this class.
	 */
	public static void LoadButtons(Activity thisActivity)
	{
		//Load onscreen buttons
		LeftButtonsBMP = thisActivity.getResources().getDrawable(R.drawable.left_bar);
		RightButtonsBMP = thisActivity.getResources().getDrawable(R.drawable.right_bar); 
		
		CoverageOffBMP = thisActivity.getResources().getDrawable(R.drawable.recording_off);
		CoverageOnBMP =  thisActivity.getResources().getDrawable(R.drawable.recording_on);
		
		BoundaryStartBMP = thisActivity.getResources().getDrawable(R.drawable.boundarystart);
		BoundaryPauseBMP = thisActivity.getResources().getDrawable(R.drawable.boundarypause);
		BoundaryStopBMP = thisActivity.getResources().getDrawable(R.drawable.boundarycancel);
		
		GuidanceMenuBMP = thisActivity.getResources().getDrawable(R.drawable.guidanceoptions);
		SetupMenuBMP = thisActivity.getResources().getDrawable(R.drawable.bb_setup);
		
		ChangeViewBMP = thisActivity.getResources().getDrawable(R.drawable.bb_changeview);
		
		SprayerPurgeBMP = thisActivity.getResources().getDrawable(R.drawable.spray_purge);
		TargetRateBMP = thisActivity.getResources().getDrawable(R.drawable.targetrate);
		
		ProductControlPlusBMP = thisActivity.getResources().getDrawable(R.drawable.product_control_plus);
		ProductControlMinusBMP = thisActivity.getResources().getDrawable(R.drawable.product_control_minus);
		
		WeighScaleBMP = thisActivity.getResources().getDrawable(R.drawable.scaleicon);
		
		SpreaderPurgeBMP = thisActivity.getResources().getDrawable(R.drawable.spreader_purge);
	}
	
	//Draw the left and right button bars, scaled to the screen width
	public static void DrawButtons(Activity thisActivity, Canvas thisCanvas){
		
		int LeftBtnPos = 0;
		int RightBtnPos = 0;
		// The bars start just below the light bar, so they use whatever Lightbar.LightBarHeight
		// holds at this point; DrawBackground calls Lightbar.DrawLB before this.
		int TopBtnPos = Lightbar.LightBarHeight;
		
		ButtonBarHeight = thisCanvas.getHeight() - Lightbar.LightBarHeight;
		Double FactorToOriginalHeight = new Double (436 /(double)ButtonBarHeight);
		
		// The bar is 100 px on an 800 px wide reference, scaled to the real width: a 1280 px
		// screen gives WidthScale 0.625 and a bar 160 px wide. A zero screen width gives Infinity
		// here and a bar width of 0 rather than an exception.
		double WidthScale = 800 / (double)Settings.myScreenWidth;
		Double ScaleWidth = new Double(100 / WidthScale);
		ButtonBarWidth = ScaleWidth.intValue();
		
		//Left button bar
		LeftBtnPos = 0;
		// setBounds stretches the bar image to fill the whole strip from the light bar down to the
		// bottom of the canvas.
		LeftButtonsBMP.setBounds(new Rect(LeftBtnPos, TopBtnPos, LeftBtnPos + ButtonBarWidth,  TopBtnPos + ButtonBarHeight));
		LeftButtonsBMP.draw(thisCanvas);
		
		//Right button bar
		RightBtnPos = thisCanvas.getWidth() - ButtonBarWidth;
		// The rectangle starts at the canvas width minus the bar width, so the bar ends at the
		// right edge of the canvas even though its width came from Settings.myScreenWidth.
		RightButtonsBMP.setBounds(new Rect(RightBtnPos, TopBtnPos, RightBtnPos + ButtonBarWidth,  TopBtnPos + ButtonBarHeight));
		RightButtonsBMP.draw(thisCanvas);
			
	}
	
	/**
	 * Reads Recording.GetSwitchStatus each frame; the on and off images share one rectangle, so
	 * exactly one of them is drawn in that spot.
	 */
	public static void DrawOnscreenSwitch(Activity thisActivity, Canvas thisCanvas)
	{
		if (Recording.GetSwitchStatus())
		{
			CoverageOnBMP.setBounds(new Rect(Screen.ConvertScreenPosX(12),
					Screen.ConvertScreenPosY(435),
					Screen.ConvertScreenPosX(88),
					Screen.ConvertScreenPosY(465)));
			CoverageOnBMP.draw(thisCanvas);
		}
		else{

			CoverageOffBMP.setBounds(new Rect(Screen.ConvertScreenPosX(12),
					Screen.ConvertScreenPosY(435),
					Screen.ConvertScreenPosX(88),
					Screen.ConvertScreenPosY(465)));
			CoverageOffBMP.draw(thisCanvas);
		}
	}
	
	/**
	 * In view 0 this draws the boundary, guidance menu, setup and purge buttons; in view 1 it
	 * draws the product control buttons. The change-view and weigh-scale checks at the end apply
	 * in every view, so any other view, such as 2, gets only those.
	 */
	public static void DrawOnscreenButtons(Activity thisActivity, Canvas thisCanvas)
	{
		if (Settings.CurrentWorkingView == 0)
		{
			//Draw Boundary buttons 
			if (Boundary.CurrentBoundaryMode == Boundary.BOUNDARY_MODE_NOTMAPPING)
			{
				// The start image is drawn both when not mapping and when paused, and the pause
				// image only while mapping; any other boundary mode draws neither.
				BoundaryStartBMP.setBounds(new Rect(Screen.ConvertScreenPosX(7),
						Screen.ConvertScreenPosY(60),
						Screen.ConvertScreenPosX(90),
						Screen.ConvertScreenPosY(143)));
				BoundaryStartBMP.draw(thisCanvas);
			}
			else if (Boundary.CurrentBoundaryMode == Boundary.BOUNDARY_MODE_MAPPING)
			{
				BoundaryPauseBMP.setBounds(new Rect(Screen.ConvertScreenPosX(7),
						Screen.ConvertScreenPosY(60),
						Screen.ConvertScreenPosX(90),
						Screen.ConvertScreenPosY(143)));
				BoundaryPauseBMP.draw(thisCanvas);
			}
			else if (Boundary.CurrentBoundaryMode == Boundary.BOUNDARY_MODE_PAUSED)
			{
				BoundaryStartBMP.setBounds(new Rect(Screen.ConvertScreenPosX(7),
						Screen.ConvertScreenPosY(60),
						Screen.ConvertScreenPosX(90),
						Screen.ConvertScreenPosY(143)));
				BoundaryStartBMP.draw(thisCanvas);
			}
			
			// The stop button is drawn whatever the boundary mode.
			BoundaryStopBMP.setBounds(new Rect(Screen.ConvertScreenPosX(7),
					Screen.ConvertScreenPosY(166),
					Screen.ConvertScreenPosX(90),
					Screen.ConvertScreenPosY(249)));
			BoundaryStopBMP.draw(thisCanvas);
	
			//Guidance Options menu
			GuidanceMenuBMP.setBounds(new Rect(Screen.ConvertScreenPosX(7),
					Screen.ConvertScreenPosY(272),
					Screen.ConvertScreenPosX(90),
					Screen.ConvertScreenPosY(355)));
			GuidanceMenuBMP.draw(thisCanvas);
			
			// Profile type 0 gets no setup or purge button in this view.
			if (Settings.CurrentProfileType > 0)
			{
				//Draw Setup button on the right
				SetupMenuBMP.setBounds(new Rect(Screen.ConvertScreenPosX(707),
						Screen.ConvertScreenPosY(272),
						Screen.ConvertScreenPosX(790),
						Screen.ConvertScreenPosY(355)));
				SetupMenuBMP.draw(thisCanvas);
			
								
				// The sprayer purge button needs work mode 3 and profile 2; its label shows ON or
				// OFF from Settings.PurgeState.
				if (Globals.WorkMode == 3 && Settings.CurrentProfileType == 2)
				{
					//Sprayer Purge
					SprayerPurgeBMP.setBounds(new Rect(Screen.ConvertScreenPosX(708),
							Screen.ConvertScreenPosY(165),
							Screen.ConvertScreenPosX(791),
							Screen.ConvertScreenPosY(248)));
					SprayerPurgeBMP.draw(thisCanvas);
					if (Settings.PurgeState)
					{
						CanvasUtil.DrawSansSerifCenterText(thisCanvas, "ON", Screen.ConvertScreenPosX(748), Screen.ConvertScreenPosY(225), Screen.ConvertScreenPosX(25), 255, 255, 255);
					}
					else
						CanvasUtil.DrawSansSerifCenterText(thisCanvas, "OFF", Screen.ConvertScreenPosX(748), Screen.ConvertScreenPosY(225), Screen.ConvertScreenPosX(25), 255, 255, 255);
				}
				
				// Profile 6 shows the spreader purge image in the same rectangle as the sprayer
				// one, and also needs section control enabled; both purge buttons read the same
				// PurgeState flag.
				if (Globals.WorkMode == 3 && Settings.CurrentProfileType == 6 && SectionControlHelper.SectionControlEnabled)
				{
					SpreaderPurgeBMP.setBounds(new Rect(Screen.ConvertScreenPosX(708),
							Screen.ConvertScreenPosY(165),
							Screen.ConvertScreenPosX(791),
							Screen.ConvertScreenPosY(248)));
					SpreaderPurgeBMP.draw(thisCanvas);
					if (Settings.PurgeState)
					{
						CanvasUtil.DrawSansSerifCenterText(thisCanvas, "ON", Screen.ConvertScreenPosX(748), Screen.ConvertScreenPosY(225), Screen.ConvertScreenPosX(25), 255, 255, 255);
					}
					else
						CanvasUtil.DrawSansSerifCenterText(thisCanvas, "OFF", Screen.ConvertScreenPosX(748), Screen.ConvertScreenPosY(225), Screen.ConvertScreenPosX(25), 255, 255, 255);
				}
			}
		}
		// In the product view the setup button is drawn whatever the profile type, unlike in view
		// 0.
		if (Settings.CurrentWorkingView == 1)
		{
			if (ProductControlHelper.ProductControlEnabled){
				TargetRateBMP.setBounds(new Rect(Screen.ConvertScreenPosX(23),
						Screen.ConvertScreenPosY(60),
						Screen.ConvertScreenPosX(83),
						Screen.ConvertScreenPosY(120)));
				TargetRateBMP.draw(thisCanvas);
			
				// The activity is cast to GuidanceActivity, so any other Activity throws
				// ClassCastException here. ProductControlMode 0 is labelled Auto and any other
				// value Manual.
				if (((GuidanceActivity) thisActivity).ProductControlMode == 0)
					CanvasUtil.DrawSansSerifCenterText(thisCanvas, "Auto", Screen.ConvertScreenPosX(53), Screen.ConvertScreenPosY(125), Screen.ConvertScreenPosX(20), 255, 255, 255);
				else
					CanvasUtil.DrawSansSerifCenterText(thisCanvas, "Manual", Screen.ConvertScreenPosX(53), Screen.ConvertScreenPosY(125), Screen.ConvertScreenPosX(20), 255, 255, 255);
			
				ProductControlPlusBMP.setBounds(new Rect(Screen.ConvertScreenPosX(11),
						Screen.ConvertScreenPosY(166),
						Screen.ConvertScreenPosX(94),
						Screen.ConvertScreenPosY(249)));
				ProductControlPlusBMP.draw(thisCanvas);
			
				ProductControlMinusBMP.setBounds(new Rect(Screen.ConvertScreenPosX(11),
						Screen.ConvertScreenPosY(272),
						Screen.ConvertScreenPosX(94),
						Screen.ConvertScreenPosY(355)));
				ProductControlMinusBMP.draw(thisCanvas);
			}
			
			if (Globals.WorkMode == 3 && Settings.CurrentProfileType == 2)
			{
				//Sprayer Purge
				SprayerPurgeBMP.setBounds(new Rect(Screen.ConvertScreenPosX(708),
						Screen.ConvertScreenPosY(165),
						Screen.ConvertScreenPosX(791),
						Screen.ConvertScreenPosY(248)));
				SprayerPurgeBMP.draw(thisCanvas);
				if (Settings.PurgeState)
				{
					CanvasUtil.DrawSansSerifCenterText(thisCanvas, "ON", Screen.ConvertScreenPosX(748), Screen.ConvertScreenPosY(225), Screen.ConvertScreenPosX(25), 255, 255, 255);
				}
				else
					CanvasUtil.DrawSansSerifCenterText(thisCanvas, "OFF", Screen.ConvertScreenPosX(748), Screen.ConvertScreenPosY(225), Screen.ConvertScreenPosX(25), 255, 255, 255);
			}
			
			//SETUP MENU BUTTON
			SetupMenuBMP.setBounds(new Rect(Screen.ConvertScreenPosX(707),
					Screen.ConvertScreenPosY(272),
					Screen.ConvertScreenPosX(790),
					Screen.ConvertScreenPosY(355)));
			SetupMenuBMP.draw(thisCanvas);
		}
		
		// In work modes 3 and 7 the change-view button needs product control enabled; otherwise a
		// sprayer profile (type 2) still shows it in any work mode.
		if ((Globals.WorkMode == 3 || Globals.WorkMode == 7) && ProductControlHelper.ProductControlEnabled)
		{
			//Show Change view button when product control is enabled
			ChangeViewBMP.setBounds(new Rect(Screen.ConvertScreenPosX(707),
					Screen.ConvertScreenPosY(60),
					Screen.ConvertScreenPosX(790),
					Screen.ConvertScreenPosY(143)));
			ChangeViewBMP.draw(thisCanvas);
		}
		else if (Settings.CurrentProfileType == 2)
		{
			//Sprayer profiles always show the change view button
			ChangeViewBMP.setBounds(new Rect(Screen.ConvertScreenPosX(707),
					Screen.ConvertScreenPosY(60),
					Screen.ConvertScreenPosX(790),
					Screen.ConvertScreenPosY(143)));
			ChangeViewBMP.draw(thisCanvas);
		}
		
		// The weigh-scale button needs profile 3, gravity spreader model 0 and product control
		// enabled, and it is drawn whatever the working view.
		if (Settings.CurrentProfileType == 3 && Settings.GravitySpreaderModel ==  0 && ProductControlHelper.ProductControlEnabled)
		{
			WeighScaleBMP.setBounds(new Rect(Screen.ConvertScreenPosX(707),
					Screen.ConvertScreenPosY(170),
					Screen.ConvertScreenPosX(790),
					Screen.ConvertScreenPosY(253)));
			WeighScaleBMP.draw(thisCanvas);
		}
	}
}
