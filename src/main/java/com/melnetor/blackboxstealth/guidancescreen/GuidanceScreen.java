package com.melnetor.blackboxstealth.guidancescreen;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.SurfaceView;
import android.widget.LinearLayout;

import com.melnetor.blackboxstealth.Activities.GuidanceActivity;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTDisplayStatus;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTProductControlValues;
import com.melnetor.blackboxstealth.graphics.MapControl;
import com.melnetor.blackboxstealth.guidance.GuidanceGeneral;
import com.melnetor.blackboxstealth.utils.GPSUtils;
import com.melnetor.blackboxstealth.utils.Screen;
import com.melnetor.blackboxstealth.utils.Settings;

//Main Class which controls the Guidance screen and interacts with the activity
public class GuidanceScreen {
	
	public static Bitmap GuidanceBackGroundScreenBitmap = null;
	public static Bitmap GuidanceUpdateScreenBitmap = null;
	
	private static Canvas thisCanvas = null;
	private static boolean canvasLocked = false;
	
	//Render 2d HUD display to bitmap static
	public static void DrawBackground(final Activity thisActivity)
	{
		//Load and scale the background to screen size
		LinearLayout thisLayout = (LinearLayout) thisActivity.findViewById(R.id.guidance_canvas);
       
		if (thisLayout.getWidth() == 0 || thisLayout.getHeight() == 0)
			return;
		
		GuidanceBackGroundScreenBitmap = Bitmap.createBitmap(thisLayout.getWidth(), thisLayout.getHeight(), Bitmap.Config.ARGB_8888);
		GuidanceBackGroundScreenBitmap.eraseColor(Color.argb(255, 206, 231, 231));
		Canvas thisCanvas = new Canvas(GuidanceBackGroundScreenBitmap);
		
		//Setup screen drawing scaling
		Screen.Setup(thisActivity, thisCanvas);
		
		GuidanceUpdateScreenBitmap = Bitmap.createBitmap(thisLayout.getWidth(), thisLayout.getHeight(), Bitmap.Config.ARGB_8888);
		
		Lightbar.DrawLB(thisActivity, thisCanvas);
		Lightbar.LoadLBImages(thisActivity, thisCanvas);
		
		GuidanceScreenButtons.DrawButtons(thisActivity, thisCanvas);
		
		Gauges.DrawGaugeBackground(thisActivity, thisCanvas, GuidanceScreenButtons.ButtonBarWidth);
		
		GuidanceWindow3d.LoadGuidanceArrow(thisActivity);
		ProductWindow3D.Init(thisActivity, thisCanvas);
		AUXWindows3d.Init(thisActivity, thisCanvas);
		
		GuidanceWindow3d.CalcSizeOf3dScreenInPixels(thisCanvas);
		
		MapControl.Init(thisActivity);
		
		thisActivity.runOnUiThread(new Runnable() {
            public void run() {
            	if (thisLayout != null)
            		thisLayout.setBackgroundDrawable(new BitmapDrawable(GuidanceBackGroundScreenBitmap));
            }
        });
	}
	
	//Background frame update and render
	public static void DrawFrame(Activity thisActivity, SurfaceView ThisView)
	{
		try{
		if (GuidanceActivity.SurfaceReady){
			
		//Tell Android we ready to draw the background on the surface view 
		Canvas thisCanvas = null;
		if (ThisView.getHolder().getSurface().isValid())
		{
			if (!canvasLocked)
			{
				thisCanvas = null;
				try{
				thisCanvas = ThisView.getHolder().lockCanvas();
				}catch (Exception e) {
					
				}
				canvasLocked = thisCanvas != null;
			}
		}
		//Draw stuff
		if (thisCanvas != null && thisActivity != null){
			
			try{
			//Clear the update bitmap
			GuidanceUpdateScreenBitmap.eraseColor(Color.argb(255, 206, 231, 231));
			
			//Draw the background bitmap
			thisCanvas.drawBitmap(GuidanceBackGroundScreenBitmap, 0, 0, new Paint());
			
			//Update and draw gauges
			Gauges.DrawSpeed(thisActivity, thisCanvas, Settings.CurrentSpeed, Settings.Units);
			
			Gauges.DrawGPSStatus(thisActivity, thisCanvas, GPSUtils.GGAMessNumSat, GPSUtils.GGAMessDiff);
			
			Gauges.DrawAreaText(thisActivity, thisCanvas, Job.GetArea(), Settings.Units);
			
			//Show distance, or applied volume/rate depending on the profile type
			if (Settings.CurrentProfileType == 0 || Settings.CurrentProfileType == 1)
			{
				Gauges.DrawDistanceText(thisActivity, thisCanvas, Job.GetDistance(), Settings.Units);	
			}
			else if (Settings.CurrentProfileType == 2){
				//Sprayer show total liquid volume
				Gauges.DrawLiquidVolumeText(thisActivity, thisCanvas, BTProductControlValues.TotalVolume);
			}
			else if (Settings.CurrentProfileType == 3){
				//Spreader show granular volume applied
				Gauges.DrawGranularVolumeText(thisActivity, thisCanvas, BTProductControlValues.TotalVolume);
			}
			else if (Settings.CurrentProfileType == 6){
				//VRT
				Gauges.DrawVRTRateText(thisActivity, thisCanvas, BTDisplayStatus.TargetRate);
			}
			else if (Settings.CurrentProfileType == 5){
				//Slurry
				Gauges.DrawSlurryVolumeText(thisActivity, thisCanvas, BTProductControlValues.TotalVolume);
			}
			
			if (Settings.CurrentProfileType == 0 || Settings.CurrentProfileType == 1)
			{
				//Implement width from settings
				Gauges.DrawWidthText(thisActivity, thisCanvas, Settings.Width, Settings.Units);
			}
			else{
				//Implement is being controlled, so show the calculated width passed back
				if (Settings.CurrentProfileType == 6)
				{
					//VRT - calculated width from display status
					Gauges.DrawWidthText(thisActivity, thisCanvas, BTDisplayStatus.CalculatedWidth, Settings.Units);
				}
				else
					Gauges.DrawWidthText(thisActivity, thisCanvas, BTProductControlValues.CalculatedWidth, Settings.Units);
			}
			
			GuidanceScreenButtons.DrawOnscreenSwitch(thisActivity, thisCanvas);
			
			//Draw On screen buttons
			GuidanceScreenButtons.DrawOnscreenButtons(thisActivity, thisCanvas);
			
			//Draw guidance status
			Gauges.DrawGuidanceStatus(thisActivity, thisCanvas);
			
			if (Settings.CurrentProfileType != 3)
			Gauges.DrawHeadlandIndicationLights(thisCanvas);
			else{
				ProductWindow3D.DrawHopperLevelOn3dScreen(thisCanvas);
			}
			
			//Render 2d buffers to canvas based on the working view
			if	(Settings.CurrentWorkingView == 0)
			{
				//Draw farm and field name
				Gauges.DrawFarmFieldName(thisCanvas);
				
				//Draw lightbar and offtrack indication LED lights
				if (GuidanceGeneral.CurrentGuideMode == GuidanceGeneral.GUIDE_MODE_BSET || 
						GuidanceGeneral.CurrentGuidePart == GuidanceGeneral.GUIDEPART_HEADLAND)
				{
					double distance = GuidanceGeneral.CalculateDistanceOfftrack();
					Lightbar.DrawLights(thisActivity, thisCanvas, distance);
					Gauges.DrawGuidanceTextAndImages(thisActivity, thisCanvas);
				}
				
				if (MapControl.MapControlMode == MapControl.MAP_MODE_SMALL)
				{
					Canvas this3dCanvas = new Canvas(GuidanceWindow3d.Guidance3dBMP);
					GuidanceWindow3d.Guidance3dBMP.eraseColor(Color.argb(255, 220, 220, 220));
					GuidanceWindow3d.DrawFrame(thisActivity, this3dCanvas);
					
					Rect srcRect = new Rect(0, 0, GuidanceWindow3d.Guidance3dBMP.getWidth(), GuidanceWindow3d.Guidance3dBMP.getHeight());
					GuidanceWindow3d.CalcSizeOf3dScreenInPixels(thisCanvas);
					Rect desRect = new Rect(GuidanceScreenButtons.ButtonBarWidth,
							thisCanvas.getHeight() - Gauges.GaugeHeight - GuidanceWindow3d.HeightInPixels,
							GuidanceScreenButtons.ButtonBarWidth + GuidanceWindow3d.WidthInPixels,
							thisCanvas.getHeight() - Gauges.GaugeHeight);
					
					thisCanvas.drawBitmap(GuidanceWindow3d.Guidance3dBMP, srcRect, desRect, new Paint());
				}
				
				//Draw map/control windows
				MapControl.DrawMapControl(thisCanvas);
			}
			else if (Settings.CurrentWorkingView == 1)
			{
				//applied 3D screen view
				ProductWindow3D.DrawFrame(thisActivity, thisCanvas);
			}
			else if (Settings.CurrentWorkingView == 2)
			{
				//auxiliary sensor view
				AUXWindows3d.DrawFrame(thisActivity, thisCanvas);
			}
			
			//Warning messages will super impose everything else displayed
			Gauges.DrawWarningMessages(thisActivity, thisCanvas);
			
			if (Settings.FPSDisplay)
			{
				Gauges.DrawDebugInfo(thisCanvas);
			}
			
			if (Settings.JobPointCountDisplay)
			{
				Gauges.DrawJobPointCount(thisCanvas);	
			}
			}
			catch (Exception e)
		{
					
		}
		
		if (ThisView != null && thisCanvas != null)
		{
			//Tell Android we done drawing to the surface view with the canvas
			ThisView.getHolder().unlockCanvasAndPost(thisCanvas);
			
			canvasLocked = false;
		}
		}
		else{
			try{
				canvasLocked = false;
				ThisView.getHolder().unlockCanvasAndPost(new Canvas());
				}catch (Exception e) {
					
				}
		}
		}
		}
		catch (Exception e)
		{
			
		}
	}
}
