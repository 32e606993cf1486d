/*
 * Draws the product-control panel of the guidance screen: a machine picture for the active
 * profile, with rates, flows, tank or hopper level, section and nozzle state, and section switch
 * buttons laid over it. Positions are written in a 600 by 300 design grid and turned into pixels
 * by shared scale factors, so the panel fills the strip between the two button bars and is half as
 * tall as it is wide. Init must run once before any drawing, because it loads the pictures,
 * computes the shared sizes and sizes the shared Paints. DrawFrame then picks the per-profile
 * routine on each redraw, reading live values from the helper and settings classes.
 */
package com.melnetor.blackboxstealth.guidancescreen;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.melnetor.blackboxstealth.Activities.GuidanceActivity;
import com.melnetor.blackboxstealth.Control.Components.Switch;
import com.melnetor.blackboxstealth.Control.NozzleControlHelper;
import com.melnetor.blackboxstealth.Control.ProductControlHelper;
import com.melnetor.blackboxstealth.Control.SectionControlHelper;
import com.melnetor.blackboxstealth.Control.SwitchInputHelper;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTProductControlValues;
import com.melnetor.blackboxstealth.graphics.CanvasUtil;
import com.melnetor.blackboxstealth.math.Convert;
import com.melnetor.blackboxstealth.math.MathUtils;
import com.melnetor.blackboxstealth.math.Point;
import com.melnetor.blackboxstealth.utils.GPSUtils;
import com.melnetor.blackboxstealth.utils.Globals;
import com.melnetor.blackboxstealth.utils.Screen;
import com.melnetor.blackboxstealth.utils.Settings;

import java.util.ArrayList;
import java.util.List;

public class ProductWindow3D 
{
	/**
	 * Pixel origin and size of the picture area, set by CalcSizeInPixels; ImageStartX equals the
	 * button bar width, ImageStartY equals the lightbar height, and HeightInPixels is half of
	 * WidthInPixels, truncated.
	 */
	public static int ImageStartX, ImageStartY, WidthInPixels, HeightInPixels;
	
	/**
	 * Machine pictures loaded by Init; they stay null until then, so a frame drawn before Init
	 * throws a NullPointerException at setBounds.
	 */
	public static Drawable SprayerBMP = null;
	public static Drawable GravitySpreaderBMP = null;
	public static Drawable SlurrySpreaderBMP = null;
	public static int GraphicScale = 4;
	
	/**
	 * Shared text Paints, sized in Init relative to the picture width; the text routines change
	 * the alignment of SmallBlackText and BigBlackText while drawing, and the alignment last set
	 * stays in place for the next caller.
	 */
	public static Paint SmallBlackText = new Paint();
	public static Paint BigBlackText = new Paint();
	public static Paint CenterBlackText = new Paint();
	public static Paint SmallerBlackText = new Paint();
	
	/**
	 * Design units per pixel, from CalcSizeInPixels; dividing a design coordinate by them gives
	 * pixels. The two are equal, because the height is derived from the width.
	 */
	public static double scaleX = 0, scaleY = 0;
	
	/**
	 * Bounds and per-button width of the switch strip, stored in design units by the switch
	 * drawing methods each time they draw.
	 */
	public static int SwitchesLeft = 0, SwitchesTop = 0, SwitchesRight = 0, SwitchesBottom = 0, SwitchButtonWidth = 0;
	
	/**
	 * When true, DrawSprayerText also prints two pulse readings between the target and actual
	 * columns.
	 */
	public static boolean ShowDebugInfo = false;
	
	/**
	 * Loads the three pictures, fixes the layout and sizes the Paints; it must run after the
	 * canvas has its size and before DrawFrame. Text size follows the picture width: with
	 * WidthInPixels 1000, scale is 0.6 and each 16-unit Paint gets size 26, because 16 / 0.6 =
	 * 26.67 and intValue truncates it.
	 */
	public static void Init(Activity thisActivity, Canvas thisCanvas)
	{
		SprayerBMP = thisActivity.getResources().getDrawable(R.drawable.sprayer_display_hd);
		GravitySpreaderBMP = thisActivity.getResources().getDrawable(R.drawable.gravity_spreader_dislay_hd);
		SlurrySpreaderBMP = thisActivity.getResources().getDrawable(R.drawable.slurry_spreader_display_hd);
		
		// This has to come before the scale below, which divides by WidthInPixels.
		CalcSizeInPixels(thisCanvas);
		
		// The scale equals scaleX from CalcSizeInPixels; each text size below is its design size
		// divided by it.
		double scale = new Double(600.0 / WidthInPixels);
		
		SmallBlackText.setARGB(255, 0, 0, 0);
		SmallBlackText.setTextSize(new Double(16.0 / scale).intValue());
		SmallBlackText.setAntiAlias(true);
		
		// Same size as SmallBlackText but centred, so labels at design x 300 sit centred over the
		// value drawn under them.
		SmallerBlackText.setARGB(255, 0, 0, 0);
		SmallerBlackText.setTextSize(new Double(16.0 / scale).intValue());
		SmallerBlackText.setTextAlign(Paint.Align.CENTER);
		SmallerBlackText.setAntiAlias(true);

		CenterBlackText.setARGB(255, 0, 0, 0);
		CenterBlackText.setTextSize(new Double(20.0 / scale).intValue());
		CenterBlackText.setTextAlign(Paint.Align.CENTER);
		CenterBlackText.setAntiAlias(true);

		
		BigBlackText.setARGB(255, 0, 0, 0);
		BigBlackText.setTextSize(new Double(36.0 / scale).intValue());
		BigBlackText.setTextAlign(Paint.Align.LEFT);
		BigBlackText.setAntiAlias(true);	
	}
	
	/**
	 * Profile type 2 draws the sprayer frame, 3 the gravity spreader frame and 5 the slurry
	 * spreader frame; any other type leaves the canvas untouched.
	 */
	public static void DrawFrame(Activity thisActivity, Canvas thisCanvas)
	{
		if (Settings.CurrentProfileType == 2)
		{
			DrawSprayerFrame(thisActivity, thisCanvas);
		}
		else if (Settings.CurrentProfileType == 3)
		{
			DrawGravitySpreaderFrame(thisActivity, thisCanvas);
		}
		else if (Settings.CurrentProfileType == 5)
		{
			DrawSlurrySpreaderFrame(thisActivity, thisCanvas);
		}
	}
	
	/**
	 * Fits the 600 by 300 design grid into the canvas width left between the two button bars.
	 * Example: a canvas 1280 wide with ButtonBarWidth 140 gives width3d 1000, scaleX 0.6, height
	 * 500 and scaleY 0.6, so the picture is 1000 by 500 pixels starting at x 140, just under the
	 * lightbar.
	 */
	public static void CalcSizeInPixels(Canvas thisCanvas)
	{      	   		
		int width3d = thisCanvas.getWidth() - GuidanceScreenButtons.ButtonBarWidth * 2;
		
    	scaleX = new Double(600.0 / width3d);
		
		Double height = new Double(300.0 / scaleX);
		
		// scaleY comes from the unrounded height, so it matches scaleX; only HeightInPixels is
		// truncated.
		scaleY = new Double(300.0 / height.doubleValue());
		
		int height3d = height.intValue();
    	   	
		HeightInPixels = height3d;
    	WidthInPixels = width3d;
    	
    	ImageStartX = GuidanceScreenButtons.ButtonBarWidth;
    	// Lightbar.LightBarHeight is read when this runs, so a later change to it only takes
    	// effect after another call.
    	ImageStartY = Lightbar.LightBarHeight;    	    	
	}	
	
	/**
	 * Design units to pixels, relative to the picture origin: with scaleX 0.6, CalcScaleX(300) is
	 * 500. Callers add ImageStartX or ImageStartY themselves.
	 */
	private static int CalcScaleX(int oldX)
	{
		return Convert.ToInt(oldX / scaleX);
	}
	
	private static int CalcScaleY(int oldY)
	{
		return Convert.ToInt(oldY / scaleY);
	}	
	
	/**
	 * Pixels to design units, the inverse of CalcScaleX: with scaleX 0.6, 1000 pixels become 600.
	 */
	private static int CalcScaleXReverse(int oldX)
	{
		return Convert.ToInt(oldX * scaleX);
	}
	
	private static int CalcScaleYReverse(int oldY)
	{
		return Convert.ToInt(oldY * scaleY);
	}	
	
	/**
	 * The same conversion with a factor the caller supplies, used by the floor-text and hopper
	 * routines that compute their own scale instead of using the shared fields.
	 */
	private static int CalcScaleX3d(int oldX, double tempscaleX)
	{
		return Convert.ToInt(oldX / tempscaleX);
	}
	
	private static int CalcScaleY3d(int oldY, double tempscaleY)
	{
		return Convert.ToInt(oldY / tempscaleY);
	}	
	
	/**
	 * Draws the sprayer picture first, so the text, bars and switches painted afterwards appear on
	 * top of it. Rate text appears only while product control is on. The section row shows plain
	 * on/off per section, or runs of nozzles that are on when nozzle control is enabled.
	 */
	public static void DrawSprayerFrame(Activity thisActivity, Canvas thisCanvas)
	{		
		// ButtonBarWidth + WidthInPixels equals ImageStartX + WidthInPixels once CalcSizeInPixels
		// has run.
		SprayerBMP.setBounds(new Rect(ImageStartX, ImageStartY, GuidanceScreenButtons.ButtonBarWidth + WidthInPixels, ImageStartY + HeightInPixels));
		SprayerBMP.draw(thisCanvas);
		
		if (ProductControlHelper.ProductControlEnabled) DrawSprayerText(thisActivity, thisCanvas, Settings.Units);
		
		if (!NozzleControlHelper.NozzleControlEnabled) DrawSectionStatus(thisCanvas);
		else DrawSectionStatusWithNozzles(thisCanvas);
		
		DrawNozzleStatusCircles(thisCanvas);
		DrawNozzleStatus(thisCanvas);
		
		DrawSwitches(thisCanvas);
	}
	
	/**
	 * IterationCount is the index of the next nozzle that RunNozzleDemo toggles.
	 */
	public static int IterationCount = 0;
	public static int SkipCount = 0;
	/**
	 * Toggles one nozzle per call, walking the list and wrapping back to the first entry. The
	 * reset is checked before the access, so a list that shrank between calls restarts at index 0.
	 * With 3 nozzles, successive calls toggle 0, 1, 2, 0, and so on.
	 */
	public static void RunNozzleDemo()
	{
		if (IterationCount >= NozzleControlHelper.Nozzles.size()) IterationCount = 0;
		
		NozzleControlHelper.Nozzles.get(IterationCount).CurrentStatus = !NozzleControlHelper.Nozzles.get(IterationCount).CurrentStatus;
		IterationCount++;
	}
	
	/**
	 * Draws one box per nozzle across the full picture width, green when the nozzle is on and grey
	 * when it is off, between 85 and 70 design units above the picture bottom.
	 */
	public static void DrawNozzleStatus(Canvas thisCanvas)
	{
		if (NozzleControlHelper.NozzleControlEnabled)
		{
			// blockwidth stays a double and each edge is truncated on its own, so neighbouring
			// boxes share an edge and rounding leaves no gaps. With WidthInPixels 1000 and 40
			// nozzles, nozzle 3 spans 75 to 100 pixels right of ImageStartX.
			double blockwidth = (double)WidthInPixels / (double)NozzleControlHelper.Nozzles.size();
			int i = (int)((double)((double)WidthInPixels / (double)NozzleControlHelper.Nozzles.size()) * 0.05);
			
			for (int x = 0; x < NozzleControlHelper.Nozzles.size(); x++)
			{
				if (NozzleControlHelper.Nozzles.get(x).CurrentStatus)
				{					
					CanvasUtil.DrawRectWithEdge(thisCanvas, "#000000", "#008800", (int)(x * blockwidth) + ImageStartX, ImageStartY + HeightInPixels - CalcScaleY(85), (int)((x + 1) * blockwidth) + ImageStartX, ImageStartY + HeightInPixels - CalcScaleY(70), 15);
				}
				else
				{
					CanvasUtil.DrawRectWithEdge(thisCanvas, "#000000", "#444444", (int)(x * blockwidth) + ImageStartX, ImageStartY + HeightInPixels - CalcScaleY(85), (int)((x + 1) * blockwidth) + ImageStartX, ImageStartY + HeightInPixels - CalcScaleY(70), 15);
				}
			}					
		}
	}
	
	/**
	 * Draws one marker circle per nozzle on a row 100 design units above the picture bottom, green
	 * when the nozzle is on and black when it is off, each placed near the left edge of the
	 * nozzle's slot.
	 */
	public static void DrawNozzleStatusCircles(Canvas thisCanvas)
	{
		if (NozzleControlHelper.NozzleControlEnabled)
		{
			int CircleSize = 5;
			
			// Up to 48 nozzles use size 5. Beyond that the size shrinks in proportion so the
			// circles still fit: 96 nozzles give 48 / 96 × 5 = 2.5, truncated to 2.
			if (NozzleControlHelper.Nozzles.size() > 48)
			{
				CircleSize = (int)((double)48.0 / (double)NozzleControlHelper.Nozzles.size() * 5.0);
			}
			
			for (int i = 0; i < NozzleControlHelper.Nozzles.size(); i++)
			{
				if (NozzleControlHelper.Nozzles.get(i).CurrentStatus)
				{
					int i1 = (int) ((double)ImageStartX + ((double)i * ((double)WidthInPixels / (double)NozzleControlHelper.Nozzles.size())));					
					// The x position is the slot's left edge plus the size and one more design
					// unit.
					CanvasUtil.DrawCircleWithEdge(thisCanvas, "#007700", "#000000", i1 + CalcScaleX(CircleSize + 1), ImageStartY + HeightInPixels - CalcScaleY(100), CalcScaleX(CircleSize));
				}
				else
				{
					int i1 = (int) ((double)ImageStartX + ((double)i * ((double)WidthInPixels / (double)NozzleControlHelper.Nozzles.size())));
					CanvasUtil.DrawCircleWithEdge(thisCanvas, "#000000", "#000000", i1 + CalcScaleX(CircleSize + 1), ImageStartY + HeightInPixels - CalcScaleY(100), CalcScaleX(CircleSize));
				}
			}
		}
	}	
	
	/**
	 * Draws the section row, 125 to 110 design units above the picture bottom, with a grey box per
	 * section. For each section whose relay is on, it paints green only the spans where
	 * consecutive nozzles of that section are on. The gap trims 5% of a section slot off each
	 * side, so the boxes stand apart.
	 */
	public static void DrawSectionStatusWithNozzles(Canvas thisCanvas)
	{
		int buttonwidth = (int) (WidthInPixels / SectionControlHelper.NumberOfSections * 1.0);
		int gap = (int) (WidthInPixels / SectionControlHelper.NumberOfSections * 0.05);		
				
		for (int x = 0; x < SectionControlHelper.NumberOfSections; x++)
		{			
			//draw background box for sections
			CanvasUtil.DrawRectWithEdge(thisCanvas, "#000000", "#444444", ImageStartX + buttonwidth * x + gap, ImageStartY + HeightInPixels - CalcScaleY(125), ImageStartX + (x + 1) * buttonwidth - gap, ImageStartY + HeightInPixels - CalcScaleY(110), 15);					
							
			// Nozzle spans are drawn only while the section relay is on; otherwise the grey box
			// stays as it is.
			if (SectionControlHelper.Sections.get(x).SectionRelay.CurrentState)
			{
				int ThisSectionLeft = ImageStartX + buttonwidth * x + gap;
				int ThisSectionRight = ImageStartX + (x + 1) * buttonwidth - gap;
				
				boolean LastNozzleStatus = false;
				int StartDrawX = 0;
				// Walks the section's nozzles in order. A run opens at the first nozzle that is on
				// after one that is off, and closes at the next nozzle that is off, or at the
				// section's right edge if it reaches the last nozzle. Example: a section from 100
				// to 300 with four nozzles on, on, off, on draws green from 100 to 200 and from
				// 250 to 300.
				for (int y = 0; y < SectionControlHelper.Sections.get(x).Nozzles.size(); y ++)
				{
					// A section's nozzle entries are 1-based nozzle numbers, hence the minus one
					// when indexing the global nozzle list.
					if (NozzleControlHelper.Nozzles.get(SectionControlHelper.Sections.get(x).Nozzles.get(y) - 1).CurrentStatus)
					{
						if (!LastNozzleStatus)
						{
							// A run starts at the fraction y / count of the section's inner width,
							// measured from its left edge.
							StartDrawX = (int)(((double)ThisSectionRight - ThisSectionLeft) * y / SectionControlHelper.Sections.get(x).Nozzles.size() + ThisSectionLeft);
						}
						
						// A run still open at the last nozzle is closed here at the section's
						// right edge, because no later nozzle that is off would close it.
						if (y == SectionControlHelper.Sections.get(x).Nozzles.size() - 1)
						{
							CanvasUtil.DrawRectWithEdge(thisCanvas, "#000000", "#008800", StartDrawX, ImageStartY + HeightInPixels - CalcScaleY(125), ThisSectionRight, ImageStartY + HeightInPixels - CalcScaleY(110), 15);
						}
						LastNozzleStatus = true;						
					}
					else
					{
						if (LastNozzleStatus)
						{
							int EndDrawX = (int)(((double)ThisSectionRight - ThisSectionLeft) * y / SectionControlHelper.Sections.get(x).Nozzles.size() + ThisSectionLeft);
							CanvasUtil.DrawRectWithEdge(thisCanvas, "#000000", "#008800", StartDrawX, ImageStartY + HeightInPixels - CalcScaleY(125), EndDrawX, ImageStartY + HeightInPixels - CalcScaleY(110), 15);
						}
						LastNozzleStatus = false;
					}
				}
			}
		}				
	}
	
	/**
	 * The simpler section row, used without nozzle control: each box is green when its relay is on
	 * and grey otherwise, in the same band from 125 to 110 design units.
	 */
	public static void DrawSectionStatus(Canvas thisCanvas)
	{
		int buttonwidth = (int) (WidthInPixels / SectionControlHelper.NumberOfSections * 1.0);
		int gap = (int) (WidthInPixels / SectionControlHelper.NumberOfSections * 0.05);
		
		for (int x = 0; x < SectionControlHelper.NumberOfSections; x++)
		{
			if (SectionControlHelper.Sections.get(x).SectionRelay.CurrentState)
			{
				CanvasUtil.DrawRectWithEdge(thisCanvas, "#000000", "#008800", ImageStartX + buttonwidth * x + gap, ImageStartY + HeightInPixels - CalcScaleY(125), ImageStartX + (x + 1) * buttonwidth - gap, ImageStartY + HeightInPixels - CalcScaleY(110), 15);
			}
			else
			{
				CanvasUtil.DrawRectWithEdge(thisCanvas, "#000000", "#444444", ImageStartX + buttonwidth * x + gap, ImageStartY + HeightInPixels - CalcScaleY(125), ImageStartX + (x + 1) * buttonwidth - gap, ImageStartY + HeightInPixels - CalcScaleY(110), 15);						
			}
		}				
	}

	/**
	 * Draws the spreader sections as bars that share a bottom 80 design units above the picture
	 * bottom and grow 8 units taller per step toward the middle, mirrored on each side. With 6
	 * sections the tops are 95, 103, 111, 111, 103, 95. With an odd count the middle section falls
	 * in the second loop and is the tallest: 5 sections give 95, 103, 111, 103, 95.
	 */
	public static void DrawSectionStatusGravitySpreader(Canvas thisCanvas)
	{
		int buttonwidth = (int) ((double)WidthInPixels / (double)SectionControlHelper.NumberOfSections);
		int gap = (int) ((double)WidthInPixels / (double)SectionControlHelper.NumberOfSections * 0.05);

		for (int x = 0; x < (int) SectionControlHelper.NumberOfSections / 2; x++)
		{
			if (SectionControlHelper.Sections.get(x).SectionRelay.CurrentState)
			{
				CanvasUtil.DrawRectWithEdge(thisCanvas, "#000000", "#008800", ImageStartX + buttonwidth * x + gap, ImageStartY + HeightInPixels - CalcScaleY(95 + x * 8), ImageStartX + (x + 1) * buttonwidth - gap, ImageStartY + HeightInPixels - CalcScaleY(80), 15);
			}
			else
			{
				CanvasUtil.DrawRectWithEdge(thisCanvas, "#000000", "#444444", ImageStartX + buttonwidth * x + gap, ImageStartY + HeightInPixels - CalcScaleY(95 + x * 8), ImageStartX + (x + 1) * buttonwidth - gap, ImageStartY + HeightInPixels - CalcScaleY(80), 15);						
			}
		}

		// The right half counts its step from the outer end, (NumberOfSections - 1 - x), so the
		// outermost section on the right is as short as the one on the left.
		for (int x = (int) SectionControlHelper.NumberOfSections / 2; x < (int) SectionControlHelper.NumberOfSections; x++)
		{
			if (SectionControlHelper.Sections.get(x).SectionRelay.CurrentState)
			{
				CanvasUtil.DrawRectWithEdge(thisCanvas, "#000000", "#008800", ImageStartX + buttonwidth * x + gap, ImageStartY + HeightInPixels - CalcScaleY(95 + (SectionControlHelper.NumberOfSections - 1 - x) * 8), ImageStartX + (x + 1) * buttonwidth - gap, ImageStartY + HeightInPixels - CalcScaleY(80), 15);
			}
			else
			{
				CanvasUtil.DrawRectWithEdge(thisCanvas, "#000000", "#444444", ImageStartX + buttonwidth * x + gap, ImageStartY + HeightInPixels - CalcScaleY(95 + (SectionControlHelper.NumberOfSections - 1 - x) * 8), ImageStartX + (x + 1) * buttonwidth - gap, ImageStartY + HeightInPixels - CalcScaleY(80), 15);
			}
		}				

		// In right headland mode, a red box spans the right half of the picture, in the band from
		// 75 to 60 design units above the bottom.
		if (ProductControlHelper.SpreaderRightHeadlandModeTemp)
		{
			int startx = (ImageStartX + WidthInPixels / (int)2) + gap;
			int endx = (ImageStartX + WidthInPixels) - gap;
			int starty = ImageStartY + HeightInPixels - CalcScaleY(75);
			int endy = ImageStartY + HeightInPixels - CalcScaleY(60);

			CanvasUtil.DrawRectWithEdge(thisCanvas, "#000000", "#ff0000", startx, starty, endx, endy, 10);
		}
	}

	/**
	 * Profile type 2 draws the numbered sprayer switches and type 3 the gravity spreader switches;
	 * other types draw none.
	 */
	public static void DrawSwitches(Canvas thisCanvas)
	{
		if (Settings.CurrentProfileType == 2) DrawSwitchesSprayer(thisCanvas);
		
		if (Settings.CurrentProfileType == 3) DrawSwitchesGravitySpreader(thisCanvas);
	}
	
	/**
	 * Draws one button per section switch in the strip that runs from 55 design units above the
	 * picture bottom down to the top of the gauges, labelled from 1.
	 */
	public static void DrawSwitchesSprayer(Canvas thisCanvas)
	{
		//add buttons if they don't exist
		if (SwitchInputHelper.NumberOfSections == 0)
		{
			SwitchInputHelper.NumberOfSections = 5;
			SwitchInputHelper.SectionSwitches.add(new Switch((short)1, (short)0, (short)0, (short)0));
			SwitchInputHelper.SectionSwitches.add(new Switch((short)2, (short)0, (short)0, (short)0));
			SwitchInputHelper.SectionSwitches.add(new Switch((short)3, (short)0, (short)0, (short)0));
			SwitchInputHelper.SectionSwitches.add(new Switch((short)4, (short)0, (short)0, (short)0));
			SwitchInputHelper.SectionSwitches.add(new Switch((short)5, (short)0, (short)0, (short)0));
		}		
		
		// Absolute pixel positions are turned into design units by multiplying by the scales: with
		// ImageStartX 140 and scaleX 0.6, SwitchesLeft is 84.
		SwitchesLeft = CalcScaleXReverse(ImageStartX);
		SwitchesTop = CalcScaleYReverse(ImageStartY + HeightInPixels - CalcScaleY(55));
		SwitchesRight = SwitchesLeft + CalcScaleXReverse(WidthInPixels);
		// The bottom of the strip is the canvas height minus Gauges.GaugeHeight, so the buttons
		// end where the gauges begin.
		SwitchesBottom = CalcScaleYReverse(thisCanvas.getHeight() - Gauges.GaugeHeight);
		SwitchButtonWidth = CalcScaleXReverse(WidthInPixels / SwitchInputHelper.NumberOfSections);
		
		int buttonwidth = WidthInPixels / SwitchInputHelper.NumberOfSections;
		int buttontop = ImageStartY + HeightInPixels - CalcScaleY(55);
		int buttonbottom = thisCanvas.getHeight() - Gauges.GaugeHeight;
		int buttonhalfheight = (buttonbottom - buttontop) / 2;
		
		for (int x = 0; x < SwitchInputHelper.NumberOfSections; x++)
		{
			// Colours follow the switch state only when GPSUtils.MasterSwitch is 1: state 0 is
			// dark, 1 is orange and any other state is green. With any other master value, every
			// button is drawn dark.
			if (GPSUtils.MasterSwitch == 1)
			{
				if (SwitchInputHelper.SectionSwitches.get(x).GetState() == 0) CanvasUtil.DrawRoundRect(thisCanvas, "#ffffff", "#13171c", ImageStartX + buttonwidth * x, ImageStartY + HeightInPixels - CalcScaleY(55), (x + 1) * buttonwidth + ImageStartX, thisCanvas.getHeight() - Gauges.GaugeHeight, 15);
				else if (SwitchInputHelper.SectionSwitches.get(x).GetState() == 1) CanvasUtil.DrawRoundRect(thisCanvas, "#ffffff", "#FF8000", ImageStartX + buttonwidth * x, ImageStartY + HeightInPixels - CalcScaleY(55), (x + 1) * buttonwidth + ImageStartX, thisCanvas.getHeight() - Gauges.GaugeHeight, 15);
				else CanvasUtil.DrawRoundRect(thisCanvas, "#ffffff", "#008800", ImageStartX + buttonwidth * x, ImageStartY + HeightInPixels - CalcScaleY(55), (x + 1) * buttonwidth + ImageStartX, thisCanvas.getHeight() - Gauges.GaugeHeight, 15);						
			}
			else
			{
				CanvasUtil.DrawRoundRect(thisCanvas, "#ffffff", "#13171c", ImageStartX + buttonwidth * x, ImageStartY + HeightInPixels - CalcScaleY(55), (x + 1) * buttonwidth + ImageStartX, thisCanvas.getHeight() - Gauges.GaugeHeight, 15);
			}
			
			// texty is the vertical middle of the buttons, where each label is centred.
			int texty = (buttonbottom - buttonhalfheight);
			
			CanvasUtil.DrawSansSerifCenterVCenterText(thisCanvas, String.valueOf(x + 1), ImageStartX + buttonwidth * x + buttonwidth / 2, texty, CalcScaleX(20), 255, 255, 255);
		}		
	}

	/**
	 * Plots five random values in [0, 1) as a dashed line across the picture, 5 pixels in from
	 * each side, in the band between 70% and 75% of the picture height. Each point's offset is its
	 * value divided by the largest value, so the largest always lands on the lower edge of the
	 * band. With HeightInPixels 500 and ImageStartY 0 the band runs from 350 to 375, and a value
	 * half the largest lands at 362.
	 */
	public static void DrawCropLevel(Canvas thisCanvas)
	{
		double[] SensorValues = new double[5];
		
		for (int i = 0; i < 5; i++) 
		{
			SensorValues[i] = Math.random();
		}
		
		int MinDrawX = ImageStartX + 5;
		int MinDrawY = ImageStartY + (int) ((double)HeightInPixels * 0.7);			
		
		int MaxDrawX = ImageStartX + WidthInPixels - 5;
		int MaxDrawY = ImageStartY + (int) ((double)HeightInPixels * 0.75);			
		
		// Both extremes start from the first value, and the loop below compares the rest.
		double MinSensorValue = SensorValues[0];
		double MaxSensorValue = SensorValues[0];
		
		for (int i = 1; i < SensorValues.length; i++)
		{
			MinSensorValue = Math.min(MinSensorValue, SensorValues[i]);
			MaxSensorValue = Math.max(MaxSensorValue, SensorValues[i]);
		}
		
		List<Point> LineToDraw = new ArrayList<Point>();
		
		for (int i = 0; i < SensorValues.length; i++)
		{
			// The points are spaced by an integer quarter of the usable width, so the last point
			// can fall up to 3 pixels short of MaxDrawX.
			int DrawX = MinDrawX + ((MaxDrawX - MinDrawX) / (SensorValues.length - 1)) * i;
			int DrawDiff = MaxDrawY - MinDrawY;
			double d = MaxSensorValue - SensorValues[i];
			int DrawY = MinDrawY + (int) ((double)SensorValues[i] / MaxSensorValue * (double)DrawDiff);
			
			LineToDraw.add(new Point(DrawX, DrawY));
		}
		
		CanvasUtil.DrawDashedPolyline(thisCanvas, LineToDraw, 11, 5, 255, 255, 0, 0);
	}
	
	/**
	 * Draws two buttons, L and R, each half the picture width, in the same strip as the sprayer
	 * switches. L follows section switch 0 and R follows section switch 5, so SectionSwitches must
	 * hold at least six entries. While the master switch is 1, a state above 0 shows green.
	 */
	public static void DrawSwitchesAgrex(Canvas thisCanvas)
	{
		SwitchesLeft = CalcScaleXReverse(ImageStartX);
		SwitchesTop = CalcScaleYReverse(ImageStartY + HeightInPixels - CalcScaleY(55));
		SwitchesRight = SwitchesLeft + CalcScaleXReverse(WidthInPixels);
		SwitchesBottom = CalcScaleYReverse(thisCanvas.getHeight() - Gauges.GaugeHeight);
		SwitchButtonWidth = CalcScaleXReverse(WidthInPixels / 2);
		
		int buttonwidth = WidthInPixels / 2;
		int buttontop = ImageStartY + HeightInPixels - CalcScaleY(55);
		int buttonbottom = thisCanvas.getHeight() - Gauges.GaugeHeight;
		int buttonhalfheight = (buttonbottom - buttontop) / 2;
		
		for (int x = 0; x < 2; x++)
		{
			if (GPSUtils.MasterSwitch == 1)
			{
				if (x == 0)
				{
					if (SwitchInputHelper.SectionSwitches.get(0).GetState() > 0)
					{
						CanvasUtil.DrawRoundRect(thisCanvas, "#ffffff", "#008800", ImageStartX + buttonwidth * x, ImageStartY + HeightInPixels - CalcScaleY(55), (x + 1) * buttonwidth + ImageStartX, thisCanvas.getHeight() - Gauges.GaugeHeight, 15);
					}
					else 
					{
						CanvasUtil.DrawRoundRect(thisCanvas, "#ffffff", "#13171c", ImageStartX + buttonwidth * x, ImageStartY + HeightInPixels - CalcScaleY(55), (x + 1) * buttonwidth + ImageStartX, thisCanvas.getHeight() - Gauges.GaugeHeight, 15);
					}
				}				
				else
				{
					if (SwitchInputHelper.SectionSwitches.get(5).GetState() > 0)
					{
						CanvasUtil.DrawRoundRect(thisCanvas, "#ffffff", "#008800", ImageStartX + buttonwidth * x, ImageStartY + HeightInPixels - CalcScaleY(55), (x + 1) * buttonwidth + ImageStartX, thisCanvas.getHeight() - Gauges.GaugeHeight, 15);
					}
					else 
					{
						CanvasUtil.DrawRoundRect(thisCanvas, "#ffffff", "#13171c", ImageStartX + buttonwidth * x, ImageStartY + HeightInPixels - CalcScaleY(55), (x + 1) * buttonwidth + ImageStartX, thisCanvas.getHeight() - Gauges.GaugeHeight, 15);
					}
				}
			}
			else
			{
				CanvasUtil.DrawRoundRect(thisCanvas, "#ffffff", "#13171c", ImageStartX + buttonwidth * x, ImageStartY + HeightInPixels - CalcScaleY(55), (x + 1) * buttonwidth + ImageStartX, thisCanvas.getHeight() - Gauges.GaugeHeight, 15);
			}
			
			int texty = (buttonbottom - buttonhalfheight);
			
			if (x == 0)
			{
				CanvasUtil.DrawSansSerifCenterVCenterText(thisCanvas, "L", ImageStartX + buttonwidth * x + buttonwidth / 2, texty, CalcScaleX(20), 255, 255, 255);
			}
			else
			{
				CanvasUtil.DrawSansSerifCenterVCenterText(thisCanvas, "R", ImageStartX + buttonwidth * x + buttonwidth / 2, texty, CalcScaleX(20), 255, 255, 255);
			}
		}		
	}
	
	/**
	 * Only gravity spreader model 0 gets switch buttons; other models draw none.
	 */
	public static void DrawSwitchesGravitySpreader(Canvas thisCanvas)
	{		
		if (Settings.GravitySpreaderModel == 0) DrawSwitchesAgrex(thisCanvas);		
	}
	
	/**
	 * Prints the hopper weight line with its own scales, taken against an 800 by 480 reference
	 * canvas; inside this method they shadow the shared scaleX and scaleY. Text size follows the
	 * screen's height-to-width ratio: on an 800 by 480 screen the ratio is 0.6, so the size is 24
	 * / 0.6 = 40.
	 */
	public static void DrawHopperLevelOn3dScreen(Canvas thisCanvas)
	{
		double scaleX = new Double(800.0 / thisCanvas.getWidth());
		
		double scaleY = new Double(480.0 / thisCanvas.getHeight());
		
		double scale = Convert.ToDouble(Screen.ScreenHeight) / Convert.ToDouble(Screen.ScreenWidth);
		
		Paint tempSmallBlackText = new Paint();
		
		tempSmallBlackText.setARGB(255, 0, 0, 0);
		tempSmallBlackText.setTextSize(new Double(24.0 / scale).intValue());
		tempSmallBlackText.setAntiAlias(true);
		
		String Text = "W: " + Integer.toString((int)Settings.GetGranularValueArea(Globals.TankLevel)) + " " + Settings.GetGranularUnits();
		
		// x is measured from the canvas left edge, while y is offset by ImageStartY.
		thisCanvas.drawText(Text, CalcScaleX3d((int)115, scaleX), ImageStartY + CalcScaleY3d((int)155, scaleY), tempSmallBlackText);		
	}

	/**
	 * Draws the target and actual rates for the active profile, with scales derived from the
	 * width3d passed in. It uses the same 600 by 300 grid as CalcSizeInPixels but leaves the
	 * shared fields and Paints untouched. x positions are measured from the canvas left edge, with
	 * no ImageStartX offset.
	 */
	public static void DrawProductTextOn3dFloor(Activity thisActivity, Canvas thisCanvas, int Units, int width3d)
	{		
		double tempscaleX = new Double(600.0 / width3d);
		
		Double height = new Double(300.0 / tempscaleX);
		
		double tempscaleY = new Double(300.0 / height.doubleValue());

		//temp paint
		Paint tempSmallBlackText = new Paint();
		// Both Paints are local, so the alignment changes below do not carry over to the shared
		// ones.
		Paint tempBigBlackText = new Paint();
		
		double scale = new Double(600.0 / width3d);
		
		tempSmallBlackText.setARGB(255, 0, 0, 0);
		tempSmallBlackText.setTextSize(new Double(24.0 / scale).intValue());
		tempSmallBlackText.setAntiAlias(true);
		
		tempBigBlackText.setARGB(255, 0, 0, 0);
		tempBigBlackText.setTextSize(new Double(36.0 / scale).intValue());
		tempBigBlackText.setTextAlign(Paint.Align.LEFT);
		tempBigBlackText.setAntiAlias(true);
		

		
		String  Text; 

		//sprayer
		if (Settings.CurrentProfileType == 2)
		{
			// In product control mode 0 the target rate is shown; any other mode shows a dash in
			// its place.
			if (((GuidanceActivity)thisActivity).ProductControlMode == 0)
			{
				Text = Double.toString(Gauges.round(Settings.GetLiquidValueArea(BTProductControlValues.TargetRate),1));		
				
				thisCanvas.drawText("Target Rate " + Settings.GetLiquidUnitsArea(), CalcScaleX3d((int)30, tempscaleX), ImageStartY + CalcScaleY3d((int)80, tempscaleY), tempSmallBlackText);
				thisCanvas.drawText(Text, CalcScaleX3d((int)30, tempscaleX) + 0, ImageStartY + CalcScaleY3d((int)120, tempscaleY), tempBigBlackText);				
			}
			else
			{
				thisCanvas.drawText("Target Rate " + Settings.GetLiquidUnitsArea(), CalcScaleX3d((int)25, tempscaleX), ImageStartY + CalcScaleY3d((int)80, tempscaleY), tempSmallBlackText);			
				thisCanvas.drawText("-", CalcScaleX3d((int)30, tempscaleX), ImageStartY + CalcScaleY3d((int)120, tempscaleY), tempBigBlackText);
			}
		
			// The actual-rate column switches to right alignment, so its text ends at design x
			// 570.
			tempSmallBlackText.setTextAlign(Paint.Align.RIGHT);
			tempBigBlackText.setTextAlign(Paint.Align.RIGHT);			
						
			Text = Double.toString(Gauges.round(Settings.GetLiquidValueArea(BTProductControlValues.ActualRate),1));		
			
			thisCanvas.drawText("Actual Rate " + Settings.GetLiquidUnitsArea(), CalcScaleX3d((int)570, tempscaleX), ImageStartY + CalcScaleY3d((int)80, tempscaleY), tempSmallBlackText);
			thisCanvas.drawText(Text, CalcScaleX3d((int)570, tempscaleX), ImageStartY + CalcScaleY3d((int)120, tempscaleY), tempBigBlackText);		
		}
		
		if (Settings.CurrentProfileType == 3)
		{			
			if (((GuidanceActivity)thisActivity).ProductControlMode == 0)
			{
				Text = "T: " + Integer.toString((int)Settings.GetGranularValueArea(BTProductControlValues.TargetRate)) + " " + Settings.GetGranularUnitsArea();
				
				thisCanvas.drawText(Text, CalcScaleX3d((int)10, tempscaleX) + 0, ImageStartY + CalcScaleY3d((int)110, tempscaleY), tempSmallBlackText);				
			}
			else
			{
				// Outside mode 0 the target line keeps its prefix and shows a dash instead of the
				// number.
				thisCanvas.drawText("T: -", CalcScaleX3d((int)10, tempscaleX), ImageStartY + CalcScaleY3d((int)110, tempscaleY), tempSmallBlackText);
			}
		
			tempSmallBlackText.setTextAlign(Paint.Align.RIGHT);
			tempBigBlackText.setTextAlign(Paint.Align.RIGHT);			
			
			Text = "A: " + Integer.toString((int)Settings.GetGranularValueArea(BTProductControlValues.ActualRate)) + " " + Settings.GetGranularUnitsArea();
			
			thisCanvas.drawText(Text, CalcScaleX3d((int)590, tempscaleX), ImageStartY + CalcScaleY3d((int)110, tempscaleY), tempSmallBlackText);		
		}

		//Slurry Spreader
		if (Settings.CurrentProfileType == 5)
		{			
			Text = "T: " + MathUtils.round(BTProductControlValues.TargetRate, 1) + " " + Settings.GetSlurryUnitsAreaFromSetting();

			thisCanvas.drawText(Text, CalcScaleX3d((int)10, tempscaleX) + 0, ImageStartY + CalcScaleY3d((int)110, tempscaleY), tempSmallBlackText);				
		
			tempSmallBlackText.setTextAlign(Paint.Align.RIGHT);
			tempBigBlackText.setTextAlign(Paint.Align.RIGHT);			
			
			Text = "A: " + MathUtils.round(BTProductControlValues.ActualRate, 1) + " " + Settings.GetSlurryUnitsAreaFromSetting();
			
			thisCanvas.drawText(Text, CalcScaleX3d((int)590, tempscaleX), ImageStartY + CalcScaleY3d((int)110, tempscaleY), tempSmallBlackText);		
		}
	}
	
	/**
	 * Draws the sprayer readings in the shared Paints: target rate and flow on the left, actual
	 * rate and flow from design x 450, and tank level centred at 300. SmallBlackText and
	 * BigBlackText are used with whatever alignment they last had, because this method sets it
	 * only inside the debug block.
	 */
	private static void DrawSprayerText(Activity thisActivity, Canvas thisCanvas, int Units)
	{		
		String  Text;
		
		// Mode 0 shows the target values; other modes show dashes under the same labels.
		if (((GuidanceActivity)thisActivity).ProductControlMode == 0)
		{
			Text = Double.toString(Gauges.round(Settings.GetLiquidValueArea(BTProductControlValues.TargetRate),1));		
			
			thisCanvas.drawText("Target Rate " + Settings.GetLiquidUnitsArea(), ImageStartX + CalcScaleX(25), ImageStartY + CalcScaleY(25), SmallBlackText);
			thisCanvas.drawText(Text, ImageStartX + CalcScaleX(30), ImageStartY + CalcScaleY(60), BigBlackText);
			
			Text = Double.toString(Gauges.round(Settings.GetLiquidValueFlow(BTProductControlValues.TargetFlow),1));		
			
			thisCanvas.drawText("Target Flow " + Settings.GetLiquidUnitsFlow(), ImageStartX + CalcScaleX(25), ImageStartY + CalcScaleY(90), SmallBlackText);
			thisCanvas.drawText(Text, ImageStartX + CalcScaleX(30), ImageStartY + CalcScaleY(125), BigBlackText);			
		}
		else
		{
			thisCanvas.drawText("Target Rate " + Settings.GetLiquidUnitsArea(), ImageStartX + CalcScaleX(25), ImageStartY + CalcScaleY(25), SmallBlackText);			
			thisCanvas.drawText("-", ImageStartX + CalcScaleX(30), ImageStartY + CalcScaleY(60), BigBlackText);
		
			thisCanvas.drawText("Target Flow " + Settings.GetLiquidUnitsFlow(), ImageStartX + CalcScaleX(25), ImageStartY + CalcScaleY(90), SmallBlackText);
			thisCanvas.drawText("-", ImageStartX + CalcScaleX(30), ImageStartY + CalcScaleY(125), BigBlackText);
		}
		
		Text = Double.toString(Gauges.round(Settings.GetLiquidValueArea(BTProductControlValues.ActualRate),1));		
		
		thisCanvas.drawText("Actual Rate " + Settings.GetLiquidUnitsArea(), ImageStartX + CalcScaleX(450), ImageStartY + CalcScaleY(25), SmallBlackText);
		thisCanvas.drawText(Text, ImageStartX + CalcScaleX(455), ImageStartY + CalcScaleY(60), BigBlackText);
		
		Text = Double.toString(Gauges.round(Settings.GetLiquidValueFlow(BTProductControlValues.ActualFlow),1));		
		
		thisCanvas.drawText("Actual Flow " + Settings.GetLiquidUnitsFlow(), ImageStartX + CalcScaleX(450), ImageStartY + CalcScaleY(90), SmallBlackText);
		thisCanvas.drawText(Text, ImageStartX + CalcScaleX(455), ImageStartY + CalcScaleY(125), BigBlackText);
		
		// The tank level is cast to an integer before display, which drops any fraction.
		Text = Integer.toString(Math.round((int)Settings.GetLiquidValueFlow(BTProductControlValues.TankLevel)));		
		
		thisCanvas.drawText("Tank Level " + Settings.GetLiquidUnits(), ImageStartX + CalcScaleX(300), ImageStartY + CalcScaleY(77), SmallerBlackText);
		thisCanvas.drawText(Text, ImageStartX + CalcScaleX(300), ImageStartY + CalcScaleY(100), CenterBlackText);
		
		// The debug values are drawn left aligned at design x 190, and SmallBlackText keeps that
		// alignment afterwards.
		if (ShowDebugInfo)
		{
			SmallBlackText.setTextAlign(Paint.Align.LEFT);
			
			Text = Double.toString(Gauges.round(Settings.GetGranularValueFlow(Globals.Pulse1),1));
			
			thisCanvas.drawText(Text, ImageStartX + CalcScaleX(190), ImageStartY + CalcScaleY(25), SmallBlackText);
			
			Text = Double.toString(Gauges.round(Settings.GetGranularValueFlow(Globals.Pulse1Raw),1));
			
			thisCanvas.drawText(Text, ImageStartX + CalcScaleX(190), ImageStartY + CalcScaleY(60), SmallBlackText);
		}
	}
	
	//Gravity Spreader
		
	public static void DrawGravitySpreaderFrame(Activity thisActivity, Canvas thisCanvas)
	{	
		// The spreader picture goes first, then its text, the stepped section bars and the switch
		// buttons, so each layer lands on top of the one before.
		GravitySpreaderBMP.setBounds(new Rect(ImageStartX, ImageStartY, GuidanceScreenButtons.ButtonBarWidth + WidthInPixels, ImageStartY + HeightInPixels));
		GravitySpreaderBMP.draw(thisCanvas);
		
		DrawGravitySpreaderText(thisActivity, thisCanvas, Settings.Units);
		
		DrawSectionStatusGravitySpreader(thisCanvas);
		
		DrawSwitches(thisCanvas);
	}	
	
	/**
	 * The slurry frame draws only the picture and its text; it has no section bars or switches.
	 */
	public static void DrawSlurrySpreaderFrame(Activity thisActivity, Canvas thisCanvas)
	{	
		SlurrySpreaderBMP.setBounds(new Rect(ImageStartX, ImageStartY, GuidanceScreenButtons.ButtonBarWidth + WidthInPixels, ImageStartY + HeightInPixels));
		SlurrySpreaderBMP.draw(thisCanvas);
		
		DrawSlurrySpreaderText(thisActivity, thisCanvas, Settings.Units);
	}	
	
	/**
	 * Draws two sections as right triangles that rise toward the middle, each sloping from 80 to
	 * 125 design units above the picture bottom; section 0 fills the left half and section 1 the
	 * right. Each filled triangle is then outlined again in black.
	 */
	public static void DrawGravitySpreaderSectionStatus(Canvas thisCanvas)
	{	
		int buttonwidth = (int) (WidthInPixels / 2 * 1.0);
		int gap = (int) (WidthInPixels / 2 * 0.05);
		
		//draw triangle sections for left side of screen
		if (SectionControlHelper.Sections.get(0).SectionRelay.CurrentState) CanvasUtil.DrawTriangleEdgeAndFill(thisCanvas, "#008800", "#008800", ImageStartX + gap, ImageStartY + HeightInPixels - CalcScaleY(80), ImageStartX + buttonwidth - gap, ImageStartY + HeightInPixels - CalcScaleY(125), ImageStartX + buttonwidth - gap, ImageStartY + HeightInPixels - CalcScaleY(80));
		else CanvasUtil.DrawTriangleEdgeAndFill(thisCanvas, "#008800", "#444444", ImageStartX + gap, ImageStartY + HeightInPixels - CalcScaleY(80), ImageStartX + buttonwidth - gap, ImageStartY + HeightInPixels - CalcScaleY(125), ImageStartX + buttonwidth - gap, ImageStartY + HeightInPixels - CalcScaleY(80));
		
		CanvasUtil.DrawTriangleEdgeOnly(thisCanvas, "#000000", "#000000", ImageStartX + gap, ImageStartY + HeightInPixels - CalcScaleY(80), ImageStartX + buttonwidth - gap, ImageStartY + HeightInPixels - CalcScaleY(125), ImageStartX + buttonwidth - gap, ImageStartY + HeightInPixels - CalcScaleY(80));
		
		//draw triangle sections for right side of screen
		if (SectionControlHelper.Sections.get(1).SectionRelay.CurrentState) CanvasUtil.DrawTriangleEdgeAndFill(thisCanvas, "#008800", "#008800", ImageStartX + buttonwidth * 1 + gap, ImageStartY + HeightInPixels - CalcScaleY(80), ImageStartX + buttonwidth * 2 - gap, ImageStartY + HeightInPixels - CalcScaleY(80), ImageStartX + buttonwidth * 1 + gap, ImageStartY + HeightInPixels - CalcScaleY(125));
		else CanvasUtil.DrawTriangleEdgeAndFill(thisCanvas, "#000000", "#444444", ImageStartX + buttonwidth * 1 + gap, ImageStartY + HeightInPixels - CalcScaleY(80), ImageStartX + buttonwidth * 2 - gap, ImageStartY + HeightInPixels - CalcScaleY(80), ImageStartX + buttonwidth * 1 + gap, ImageStartY + HeightInPixels - CalcScaleY(125));
		
		CanvasUtil.DrawTriangleEdgeOnly(thisCanvas, "#000000", "#000000", ImageStartX + buttonwidth * 1 + gap, ImageStartY + HeightInPixels - CalcScaleY(80), ImageStartX + buttonwidth * 2 - gap, ImageStartY + HeightInPixels - CalcScaleY(80), ImageStartX + buttonwidth * 1 + gap, ImageStartY + HeightInPixels - CalcScaleY(125));
		
		// In headland mode the outer half of each triangle is covered in white. A black line marks
		// the cut, from 80 up to 103 design units, which is where the slope sits at mid-width,
		// since (80 + 125) / 2 = 102.5.
		if (ProductControlHelper.SpreaderLeftHeadlandModeTemp)
		{
			int startx = ImageStartX + gap;
			int endx = ImageStartX + buttonwidth - gap;
			int halfwidth = (int) ((endx - startx) / 2);
			
			int newendx = startx + halfwidth;
			
			CanvasUtil.DrawRectWithEdge(thisCanvas, "#ffffff", "#ffffff", startx, ImageStartY + HeightInPixels - CalcScaleY(125), newendx, ImageStartY + HeightInPixels - CalcScaleY(80), 10);
			
			CanvasUtil.DrawLine(thisCanvas, "#000000", newendx + 1, ImageStartY + HeightInPixels - CalcScaleY(103), newendx + 1, ImageStartY + HeightInPixels - CalcScaleY(80));
		}
		
		if (ProductControlHelper.SpreaderRightHeadlandModeTemp)
		{
			int startx = ImageStartX + buttonwidth * 1 + gap;
			int endx = ImageStartX + buttonwidth * 2 - gap;
			int halfwidth = (int) ((endx - startx) / 2);
			
			int newstartx = startx + halfwidth;
			
			CanvasUtil.DrawRectWithEdge(thisCanvas, "#ffffff", "#ffffff", newstartx, ImageStartY + HeightInPixels - CalcScaleY(125), endx, ImageStartY + HeightInPixels - CalcScaleY(80), 10);
			
			CanvasUtil.DrawLine(thisCanvas, "#000000", newstartx - 1, ImageStartY + HeightInPixels - CalcScaleY(103), newstartx - 1, ImageStartY + HeightInPixels - CalcScaleY(80));
		}
	}
	
	/**
	 * Draws the spreader readings: target rate with left and right target flows on the left,
	 * actual rate with left and right actual flows right aligned, and hopper level centred at
	 * design x 300. It sets the alignment itself and leaves both shared Paints right aligned when
	 * it returns.
	 */
	private static void DrawGravitySpreaderText(Activity thisActivity, Canvas thisCanvas, int Units)
	{
		String  Text;
		
		SmallBlackText.setTextAlign(Paint.Align.LEFT);
		BigBlackText.setTextAlign(Paint.Align.LEFT);
		
		if (((GuidanceActivity)thisActivity).ProductControlMode == 0)
		{
			// A non-zero SpreaderPercentage is appended to the target rate with its sign written
			// out as " - " or " + " before the magnitude, followed by a percent sign; zero shows
			// the plain rate.
			if (Globals.SpreaderPercentage != 0)
			{
				if (Globals.SpreaderPercentage < 0)
				{
					Text = Double.toString(Gauges.round(Settings.GetGranularValueArea(BTProductControlValues.TargetRate),1)) + " - " + String.valueOf(Math.abs(Globals.SpreaderPercentage)) + "%";
				}
				else
				{
					Text = Double.toString(Gauges.round(Settings.GetGranularValueArea(BTProductControlValues.TargetRate),1)) + " + " + String.valueOf(Globals.SpreaderPercentage) + "%";
				}
			}
			else
			{
				Text = Double.toString(Gauges.round(Settings.GetGranularValueArea(BTProductControlValues.TargetRate),1));		
			}
			
			thisCanvas.drawText("Target Rate " + Settings.GetGranularUnitsArea(), ImageStartX + CalcScaleX(15), ImageStartY + CalcScaleY(25), SmallBlackText);
			thisCanvas.drawText(Text, ImageStartX + CalcScaleX(15), ImageStartY + CalcScaleY(60), BigBlackText);
			
			thisCanvas.drawText("Target Flow " + Settings.GetGranularUnitsFlow(), ImageStartX + CalcScaleX(15), ImageStartY + CalcScaleY(90), SmallBlackText);
			
			Text = Double.toString(Gauges.round(Settings.GetGranularValueFlow(BTProductControlValues.TargetFlowLeft),1));		
			
			thisCanvas.drawText(Text, ImageStartX + CalcScaleX(15), ImageStartY + CalcScaleY(125), BigBlackText);
			
			Text = Double.toString(Gauges.round(Settings.GetGranularValueFlow(BTProductControlValues.TargetFlowRight),1));		
			
			thisCanvas.drawText(Text, ImageStartX + CalcScaleX(120), ImageStartY + CalcScaleY(125), BigBlackText);
			
		}
		else
		{
			thisCanvas.drawText("Target Rate " + Settings.GetLiquidUnitsArea(), ImageStartX + CalcScaleX(15), ImageStartY + CalcScaleY(25), SmallBlackText);			
			thisCanvas.drawText("-", ImageStartX + CalcScaleX(30), ImageStartY + CalcScaleY(60), BigBlackText);
		
			thisCanvas.drawText("Target Flow " + Settings.GetLiquidUnitsFlow(), ImageStartX + CalcScaleX(15), ImageStartY + CalcScaleY(90), SmallBlackText);
			thisCanvas.drawText("-", ImageStartX + CalcScaleX(15), ImageStartY + CalcScaleY(125), BigBlackText);
			thisCanvas.drawText("-", ImageStartX + CalcScaleX(120), ImageStartY + CalcScaleY(125), BigBlackText);
		}
		
		// Right alignment makes the actual values end at design x 585, and the left actual flow
		// end at 480.
		SmallBlackText.setTextAlign(Paint.Align.RIGHT);
		BigBlackText.setTextAlign(Paint.Align.RIGHT);
		
		Text = Double.toString(Gauges.round(Settings.GetGranularValueArea(BTProductControlValues.ActualRate),1));		
		
		thisCanvas.drawText("Actual Rate " + Settings.GetGranularUnitsArea(), ImageStartX + CalcScaleX(585), ImageStartY + CalcScaleY(25), SmallBlackText);
		thisCanvas.drawText(Text, ImageStartX + CalcScaleX(585), ImageStartY + CalcScaleY(60), BigBlackText);
		
		thisCanvas.drawText("Actual Flow " + Settings.GetGranularUnitsFlow(), ImageStartX + CalcScaleX(585), ImageStartY + CalcScaleY(90), SmallBlackText);
		
		Text = Double.toString(Gauges.round(Settings.GetGranularValueFlow(BTProductControlValues.ActualFlowLeft),1));		
		
		thisCanvas.drawText(Text, ImageStartX + CalcScaleX(480), ImageStartY + CalcScaleY(125), BigBlackText);
		
		Text = Double.toString(Gauges.round(Settings.GetGranularValueFlow(BTProductControlValues.ActualFlowRight),1));		
		
		thisCanvas.drawText(Text, ImageStartX + CalcScaleX(585), ImageStartY + CalcScaleY(125), BigBlackText);
		
		// The hopper level is cast to an integer before display, which drops any fraction.
		Text = Integer.toString(Math.round((int)Settings.GetGranularValueFlow(Globals.TankLevel)));		
		
		thisCanvas.drawText("Hopper Level " + Settings.GetGranularUnits(), ImageStartX + CalcScaleX(300), ImageStartY + CalcScaleY(110), SmallerBlackText);
		thisCanvas.drawText(Text, ImageStartX + CalcScaleX(300), ImageStartY + CalcScaleY(130), CenterBlackText);
	}
	
	/**
	 * Slurry readings follow the gravity spreader layout, with one target flow and one actual flow
	 * and the slurry unit conversions; this method also leaves both shared Paints right aligned.
	 */
	private static void DrawSlurrySpreaderText(Activity thisActivity, Canvas thisCanvas, int Units)
	{
		String  Text;
		
		SmallBlackText.setTextAlign(Paint.Align.LEFT);
		BigBlackText.setTextAlign(Paint.Align.LEFT);
		
		if (((GuidanceActivity)thisActivity).ProductControlMode == 0)
		{
			// The percentage is handled as in the gravity spreader text: a negative value is shown
			// as " - " with its magnitude, a positive one as " + ".
			if (Globals.SpreaderPercentage != 0)
			{
				if (Globals.SpreaderPercentage < 0)
				{
					Text = Double.toString(Gauges.round(Settings.GetSlurryValueArea(BTProductControlValues.TargetRate),1)) + " - " + String.valueOf(Math.abs(Globals.SpreaderPercentage)) + "%";
				}
				else
				{
					Text = Double.toString(Gauges.round(Settings.GetSlurryValueArea(BTProductControlValues.TargetRate),1)) + " + " + String.valueOf(Globals.SpreaderPercentage) + "%";
				}
			}
			else
			{
				Text = Double.toString(Gauges.round(Settings.GetSlurryValueArea(BTProductControlValues.TargetRate),1));		
			}
			
			thisCanvas.drawText("Target Rate " + Settings.GetSlurryUnitsArea(), ImageStartX + CalcScaleX(15), ImageStartY + CalcScaleY(25), SmallBlackText);
			thisCanvas.drawText(Text, ImageStartX + CalcScaleX(15), ImageStartY + CalcScaleY(60), BigBlackText);
			
			thisCanvas.drawText("Target Flow " + Settings.GetSlurryUnitsFlow(), ImageStartX + CalcScaleX(15), ImageStartY + CalcScaleY(90), SmallBlackText);
			
			Text = Double.toString(Gauges.round(Settings.GetSlurryValueFlow(BTProductControlValues.TargetFlow),1));		
			
			thisCanvas.drawText(Text, ImageStartX + CalcScaleX(15), ImageStartY + CalcScaleY(125), BigBlackText);
		}
		else
		{
			thisCanvas.drawText("Target Rate " + Settings.GetSlurryUnitsArea(), ImageStartX + CalcScaleX(15), ImageStartY + CalcScaleY(25), SmallBlackText);			
			thisCanvas.drawText("-", ImageStartX + CalcScaleX(30), ImageStartY + CalcScaleY(60), BigBlackText);
		
			thisCanvas.drawText("Target Flow " + Settings.GetSlurryUnitsFlow(), ImageStartX + CalcScaleX(15), ImageStartY + CalcScaleY(90), SmallBlackText);
			thisCanvas.drawText("-", ImageStartX + CalcScaleX(15), ImageStartY + CalcScaleY(125), BigBlackText);
			thisCanvas.drawText("-", ImageStartX + CalcScaleX(120), ImageStartY + CalcScaleY(125), BigBlackText);
		}
		
		SmallBlackText.setTextAlign(Paint.Align.RIGHT);
		BigBlackText.setTextAlign(Paint.Align.RIGHT);
		
		Text = Double.toString(Gauges.round(Settings.GetSlurryValueArea(BTProductControlValues.ActualRate),1));		
		
		thisCanvas.drawText("Actual Rate " + Settings.GetSlurryUnitsArea(), ImageStartX + CalcScaleX(585), ImageStartY + CalcScaleY(25), SmallBlackText);
		thisCanvas.drawText(Text, ImageStartX + CalcScaleX(585), ImageStartY + CalcScaleY(60), BigBlackText);
		
		thisCanvas.drawText("Actual Flow " + Settings.GetSlurryUnitsFlow(), ImageStartX + CalcScaleX(585), ImageStartY + CalcScaleY(90), SmallBlackText);
		
		Text = Double.toString(Gauges.round(Settings.GetSlurryValueFlow(BTProductControlValues.ActualFlow),1));		
		
		thisCanvas.drawText(Text, ImageStartX + CalcScaleX(585), ImageStartY + CalcScaleY(125), BigBlackText);
		
		// The tank level is cast to an integer before display, which drops any fraction.
		Text = Integer.toString(Math.round((int)Settings.GetSlurryValueFlow(Globals.TankLevel)));		
		
		thisCanvas.drawText("Tank Level " + Settings.GetSlurryUnits(), ImageStartX + CalcScaleX(300), ImageStartY + CalcScaleY(110), SmallerBlackText);
		thisCanvas.drawText(Text, ImageStartX + CalcScaleX(300), ImageStartY + CalcScaleY(130), CenterBlackText);
	}	
}
