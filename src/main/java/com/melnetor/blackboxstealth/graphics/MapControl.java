/*
 * Renders a top-down field map for the guidance screen in two layouts, a small inset and a large
 * view, and each layout has its own pair of bitmaps. RedrawMap, UpdateMapLine and
 * AddBoundaryLineToMap paint the static layers into the offscreen bitmap: VRT rate cells or
 * polygons, recorded coverage, and the boundary and headland, plus the scale bar and side buttons
 * in the large layout. UpdatePosition copies that bitmap into the onscreen one and adds the moving
 * overlays, and DrawMapControl draws the onscreen bitmap into the host canvas. Every drawing step
 * shares MapCenterX, MapCenterY, MapScale and ControlWidth/ControlHeight through
 * ConvertMapToScreen, so Init must run first and a view must be built before positions are shown.
 */
package com.melnetor.blackboxstealth.graphics;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.melnetor.blackboxstealth.Control.HeadlandControlHelper;
import com.melnetor.blackboxstealth.Control.SectionControlHelper;
import com.melnetor.blackboxstealth.Control.SwitchInputHelper;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTDisplayStatus;
import com.melnetor.blackboxstealth.fileutil.VRTJob;
import com.melnetor.blackboxstealth.guidance.GuidanceGeneral;
import com.melnetor.blackboxstealth.guidance.GuidanceStraight;
import com.melnetor.blackboxstealth.guidancescreen.Boundary;
import com.melnetor.blackboxstealth.guidancescreen.Gauges;
import com.melnetor.blackboxstealth.guidancescreen.GuidanceScreenButtons;
import com.melnetor.blackboxstealth.guidancescreen.GuidanceWindow3d;
import com.melnetor.blackboxstealth.guidancescreen.Job;
import com.melnetor.blackboxstealth.guidancescreen.Lightbar;
import com.melnetor.blackboxstealth.guidancescreen.Recording;
import com.melnetor.blackboxstealth.math.Convert;
import com.melnetor.blackboxstealth.math.DoublePoint;
import com.melnetor.blackboxstealth.math.MathUtils;
import com.melnetor.blackboxstealth.math.Point;
import com.melnetor.blackboxstealth.utils.GPSUtils;
import com.melnetor.blackboxstealth.utils.HeadlandManagement;
import com.melnetor.blackboxstealth.utils.Screen;
import com.melnetor.blackboxstealth.utils.Settings;

/**
 * All state lives in static fields, so there is a single shared map, and MapControlMode picks
 * which layout every method reads and writes.
 */
public class MapControl {
	
	/**
	 * Placement of each layout in host-canvas pixels. Width and height size the bitmaps, while
	 * left and top are only used by DrawMapControl as the drawing offset.
	 */
	public static Rect smallRect;
	public static Rect bigRect;

    public static boolean Setcenter=false;
	
	/**
	 * Map coordinate shown at the middle of the control. ConvertMapToScreen places it at
	 * (ControlWidth/2, ControlHeight/2).
	 */
	public static double MapCenterX;
	public static double MapCenterY;
	
	/**
	 * Active layout, compared against MAP_MODE_SMALL and MAP_MODE_BIG. ControlWidth/ControlHeight
	 * follow a change only after SetControlSize runs.
	 */
	public static int MapControlMode=0;
	public static int MAP_MODE_SMALL=0;
	public static int MAP_MODE_BIG=1;
	
	/**
	 * Offscreen bitmaps keep the static layers. Each UpdatePosition gives the onscreen bitmaps a
	 * fresh copy plus the moving overlays, so overlays never build up in the offscreen layer.
	 */
	public static Bitmap MapSmallBitmapOffScreen=null;
	public static Bitmap MapSmallBitmapOnScreen=null;

	public static Bitmap MapBigBitmapOffScreen=null;
	public static Bitmap MapBigBitmapOnScreen=null;
	
	public static Canvas MapSmallOffscreenCanvas=null;	
	public static Canvas MapSmallOnscreenCanvas=null;

	public static Canvas MapBigOffscreenCanvas=null;	
	public static Canvas MapBigOnscreenCanvas=null;	

	/**
	 * Pixel size of the active layout, read by every map/screen conversion and set by
	 * SetControlSize.
	 */
	public static int ControlWidth;
	public static int ControlHeight;
	
	/**
	 * Multiplier for the grid spacing in DrawGridLines; at 1 the spacing is 25 pixels.
	 */
	private static int MapControlScale=1;
	/**
	 * True while RedrawMap runs; UpdatePosition does nothing while it is set.
	 */
	public static boolean Redrawing=false;
	/**
	 * Becomes true once a center and scale exist, whether from a VRT extent, a GPS fix or a
	 * boundary with at least two points. Coverage, position updates and the scale bar all wait for
	 * it.
	 */
	public static boolean GridBuilt;
	
	/**
	 * Zoom step counter that ZoomIn and ZoomOut keep between -2 and 4, with each step doubling or
	 * halving MapScale. It also selects the locked or normal zoom button images.
	 */
	public static double ZoomLimit;

	/**
	 * When true, UpdatePosition stops recentring the view on the vehicle. Boundary or VRT fitting
	 * and ResetZoom set it; GPS centring and zooming clear it.
	 */
	public static boolean PanLock;
	
	private static Drawable ButReturn;
	
	private static Drawable ButZoomIn;
	private static Drawable ButZoomInLocked;
	
	private static Drawable ButZoomOut;
	private static Drawable ButZoomOutLocked;
	
	private static Drawable ButScaleLock;
	private static Drawable ButScaleLockOff;

	/**
	 * Pixels per map unit, so a larger value shows less ground. Example: at 0.4 a span of 100 map
	 * units covers 40 pixels.
	 */
	public static double MapScale;
	

	
	
	/**
	 * Must run before any other method. It sizes the layout rectangles from the screen layout,
	 * allocates both bitmap pairs filled with opaque white, loads the button images and draws the
	 * first frame.
	 */
	public static void Init(Activity thisActivity) {
		int smallHeight = Screen.ScreenHeight - GuidanceWindow3d.HeightInPixels - Gauges.GaugeHeight;
		int smallEnd = Screen.ScreenWidth - GuidanceScreenButtons.ButtonBarWidth;
		// The small layout's right edge meets the button bar and its width equals smallHeight, so
		// it sits just left of the buttons with its top below the lightbar.
		smallRect = new Rect(smallEnd - smallHeight, Lightbar.LightBarHeight, smallEnd, smallHeight);

		int bigHeight = Screen.ScreenHeight - Gauges.GaugeHeight;
		int bigEnd = Screen.ScreenWidth - GuidanceScreenButtons.ButtonBarWidth;
		// The big layout runs from one button-bar width in from the left edge to the start of the
		// bar on the right, below the lightbar and above the gauges.
		bigRect = new Rect(GuidanceScreenButtons.ButtonBarWidth, Lightbar.LightBarHeight, bigEnd, bigHeight);

		// Bitmaps match the rectangle sizes exactly, so all offscreen drawing uses local pixel
		// coordinates starting at 0,0.
		MapSmallBitmapOffScreen = Bitmap.createBitmap(smallRect.width(),smallRect.height(),Bitmap.Config.ARGB_8888);
		MapSmallBitmapOffScreen.eraseColor(Color.argb(255,255, 255, 255));
		MapSmallBitmapOnScreen = Bitmap.createBitmap(smallRect.width(),smallRect.height(),Bitmap.Config.ARGB_8888);
		MapSmallBitmapOnScreen.eraseColor(Color.argb(255,255, 255, 255));

		MapBigBitmapOffScreen = Bitmap.createBitmap(bigRect.width(),bigRect.height(),Bitmap.Config.ARGB_8888);
		MapBigBitmapOffScreen.eraseColor(Color.argb(255,255, 255, 255));
		MapBigBitmapOnScreen = Bitmap.createBitmap(bigRect.width(),bigRect.height(),Bitmap.Config.ARGB_8888);
		MapBigBitmapOnScreen.eraseColor(Color.argb(255,255, 255, 255));

		MapSmallOffscreenCanvas = new Canvas(MapSmallBitmapOffScreen);
		MapSmallOnscreenCanvas = new Canvas(MapSmallBitmapOnScreen);
		MapBigOffscreenCanvas = new Canvas(MapBigBitmapOffScreen);
		MapBigOnscreenCanvas = new Canvas(MapBigBitmapOnScreen);

		// Makes the first RedrawMap choose a center and scale.
		GridBuilt=false;


		ButZoomIn = thisActivity.getResources().getDrawable(R.drawable.twod_zoom);
		ButZoomInLocked = thisActivity.getResources().getDrawable(R.drawable.twod_zoom_off);
		
		ButZoomOut = thisActivity.getResources().getDrawable(R.drawable.twod_zoom_out);
		ButZoomOutLocked = thisActivity.getResources().getDrawable(R.drawable.twod_zoom_out_off);


		ButReturn = thisActivity.getResources().getDrawable(R.drawable.twod_back);



		ButScaleLock = thisActivity.getResources().getDrawable(R.drawable.full);
		ButScaleLockOff = thisActivity.getResources().getDrawable(R.drawable.full_off);

		ZoomLimit=0;
		
		// SetControlSize must come before RedrawMap, because the redraw converts map points using
		// ControlWidth and ControlHeight.
		SetControlSize();
		RedrawMap(true);
	}

	/**
	 * Drops the bitmap references but leaves the canvases as they are. Init must run again before
	 * any method that erases or copies a bitmap.
	 */
	public static void Detroy() {
		MapSmallBitmapOffScreen=null;
		MapSmallBitmapOnScreen=null;
		MapBigBitmapOffScreen=null;
		MapBigBitmapOnScreen=null;
	}
	
	/**
	 * Wipes the active offscreen bitmap to white and draws a black frame whose pen width scales as
	 * 1/Screen.ScaleX. The frame is inset by one pixel so its right and bottom edges land on the
	 * last pixel column and row.
	 */
	private static void ClearMap() {
		if(MapControlMode==MAP_MODE_SMALL) {
			MapSmallBitmapOffScreen.eraseColor(Color.argb(255,255, 255, 255));
			MapSmallOffscreenCanvas.drawRect(0, 0, smallRect.width()-1, smallRect.height()-1, CanvasUtil.BlackPen(Convert.ToInt(1/Screen.ScaleX)));
		}
		else {
			MapBigBitmapOffScreen.eraseColor(Color.argb(255,255, 255, 255));
			MapBigOffscreenCanvas.drawRect(0, 0, bigRect.width()-1, bigRect.height()-1, CanvasUtil.BlackPen(Convert.ToInt(1/Screen.ScaleX)));
		}		
	}
	
	/**
	 * Repaints the active offscreen layer from scratch in a fixed order: clear, choose a center
	 * and scale if none exists yet, then paint VRT data, coverage and the boundary, so the
	 * boundary lies on top. ChangeScale true refits the view through CalcNewScale, which does
	 * nothing without a found boundary. The result becomes visible only after UpdatePosition
	 * copies it.
	 */
	public static void RedrawMap(Boolean ChangeScale) {
		Redrawing=true;
		
		if(MapControlMode==MAP_MODE_SMALL) {
			ClearMap();

			// Chooses the first view. A found boundary is fitted to the view; otherwise MapType
			// below 1 centres on the current GPS fix, and any other map type fits the VRT extent.
			// Each branch also sets PanLock.
			if(!GridBuilt) {
				if(Boundary.FoundBoundary) {
					CalcNewScale();
					// In the boundary case, DrawBoundary is what sets GridBuilt; the boundary is
					// drawn again below, after the other layers.
					DrawBoundary(MapSmallOffscreenCanvas);
					PanLock=true;
				}
				else {
					if(VRTJob.MapType<1) {
						// If either GPS coordinate is still 0, nothing is built, GridBuilt stays
						// false, and coverage waits for a later redraw.
						BuildGridWithCenterPos(Settings.GuidanceGPSX, Settings.GuidanceGPSY);
						PanLock=false;
					}
					else {
						BuildGridWithCenterOfVRT();
						PanLock=true;						
					}
				}	
			}

			if(ChangeScale) {
				CalcNewScale();
			}
			
			// MapType 0 has no VRT layer; DrawVRTJob turns types 1 and 2 into a grid or polygons.
			if(VRTJob.MapType!=0) {
				DrawVRTJob(MapSmallOffscreenCanvas);
			}
			
			DrawCoverage(MapSmallOffscreenCanvas);
   		
			// Without a found boundary, only the recorded segments are drawn, with no markers or
			// area text.
			if(!Boundary.FoundBoundary) {
				DrawPartBoundary(MapSmallOffscreenCanvas);
			}
			else {
				DrawBoundary(MapSmallOffscreenCanvas);
			}			
		}

		// Same sequence for the large layout, which also draws a scale bar and the button column
		// last, onto the offscreen layer.
		if(MapControlMode==MAP_MODE_BIG) {
			ClearMap();

			if(!GridBuilt) {
				if(Boundary.FoundBoundary) {
					CalcNewScale();
					DrawBoundary(MapBigOffscreenCanvas);
					PanLock=true;
				}
				else {
					if(VRTJob.MapType<1) {
						BuildGridWithCenterPos(Settings.GuidanceGPSX, Settings.GuidanceGPSY);		
						PanLock=false;
					}
					else {
						BuildGridWithCenterOfVRT();
						PanLock=true;						
					}
				}	
			}

			if(ChangeScale) {
				CalcNewScale();
			}
			
			if(VRTJob.MapType!=0) {
				DrawVRTJob(MapBigOffscreenCanvas);
			}
			
			DrawCoverage(MapBigOffscreenCanvas);
   		
			if(!Boundary.FoundBoundary) {
				DrawPartBoundary(MapBigOffscreenCanvas);
			}
			else {
				DrawBoundary(MapBigOffscreenCanvas);
			}			
			
			DrawScale();		
			DrawFullScreenButtons();
		}		
		
		// Cleared last so UpdatePosition can resume.
		Redrawing=false;		
	}

	/**
	 * Centres on the VRT centre and fits the grid extent into 90% of the tighter side. Example: a
	 * 400x300 view with an extent of 200 by 100 gives 1.8 and 2.7, so MapScale is 1.8.
	 */
	private static void BuildGridWithCenterOfVRT() {
		MapCenterX=VRTJob.CenterX;
		MapCenterY=VRTJob.CenterY;		
		
		if(MapControlMode==MAP_MODE_SMALL) {
			double MapScaleWidth=(smallRect.width()/(VRTJob.MaxGridX-VRTJob.MinGridX))*0.9;
			double MapScaleHeight=(smallRect.height()/(VRTJob.MaxGridY-VRTJob.MinGridY))*0.9;

			MapScale=Math.min(MapScaleWidth, MapScaleHeight);
		}
		else {
			double MapScaleWidth=(bigRect.width()/(VRTJob.MaxGridX-VRTJob.MinGridX))*0.9;
			double MapScaleHeight=(bigRect.height()/(VRTJob.MaxGridY-VRTJob.MinGridY))*0.9;

			MapScale=Math.min(MapScaleWidth, MapScaleHeight);
		}
		
		GridBuilt=true;
	}
	
	/**
	 * MapType 1 is a cell grid and 2 is polygons; any other value draws nothing.
	 */
	public static void DrawVRTJob(Canvas thisCanvas) {
		if(VRTJob.MapType==1) {
			DrawVRTGrid(thisCanvas);
		}
		if(VRTJob.MapType==2) {
			DrawVRTPolygons(thisCanvas);
		}			
	}
	
	 /**
	  * Fills each rated cell of the VRT grid as a quadrilateral. Cell size is measured in GPS
	  * units. One cell step in map units (Shift1) is measured once, from an origin one cell left
	  * of and two cells below the minimum corner, then multiplied by column and row to place every
	  * cell.
	  */
	 private static void DrawVRTGrid(Canvas thisCanvas) {
		 double cellwidth=(VRTJob.MaxGPSX-VRTJob.MinGPSX)/VRTJob.NumberOfColumns;
		 double cellheight=(VRTJob.MaxGPSY-VRTJob.MinGPSY)/VRTJob.NumberOfRows;

		 DoublePoint GPSPoint=new DoublePoint();

		 DoublePoint MapPoint=new DoublePoint();
		 DoublePoint Shift1=new DoublePoint();

		 Point [] points=new Point [5];

		 GPSPoint.x=VRTJob.MinGPSX-cellwidth;
		 GPSPoint.y=VRTJob.MinGPSY-(cellheight*2);

		 MapPoint=GPSUtils.ConvertGPSToMap(GPSPoint.x,GPSPoint.y);

		 Shift1=GPSUtils.ConvertGPSToMap(GPSPoint.x+cellwidth,GPSPoint.y+cellheight);

		 // Shift1 becomes the map-space difference produced by a single diagonal cell step.
		 Shift1.x=Shift1.x -MapPoint.x;
		 Shift1.y=Shift1.y -MapPoint.y;	


		 for(int col = 1; col<= VRTJob.NumberOfColumns; col++) {
			 for(int row = 1; row<= VRTJob.NumberOfRows; row++) {
				 // Cells are stored column by column and counted from 1. Example: with 3 rows,
				 // column 2 row 1 is cell 4, read at list index 3.
				 int thiscell = ((col-1)*VRTJob.NumberOfRows)+row;
				 // Skips indices past the end of Cells when the list holds fewer than rows times
				 // columns.
				 if(thiscell>0 && thiscell<=VRTJob.Cells.size()) {
					 // Cells with a rate of 0 or below stay unpainted.
					 if(VRTJob.Cells.get(thiscell-1).CellRate>0) {

						 points[0]=ConvertMapToScreen(MapPoint.x + (Shift1.x * col),MapPoint.y + (Shift1.y * row));
						 points[1]=ConvertMapToScreen(MapPoint.x + (Shift1.x * (col + 1)),MapPoint.y + (Shift1.y * row));
						 points[2]=ConvertMapToScreen(MapPoint.x + (Shift1.x * (col + 1)),MapPoint.y + (Shift1.y * (row + 1)));
						 points[3]=ConvertMapToScreen(MapPoint.x + (Shift1.x * col),MapPoint.y + (Shift1.y * (row + 1)));
						 // The fifth point repeats the first to close the outline.
						 points[4]=points[0];
						 
						 CanvasUtil.DrawPoly(thisCanvas, VRTJob.Cells.get(thiscell-1).CellColor,points);						 
					 }				 
				 }				 
			 }			 
		 }		 
	 }

	/**
	 * Draws every VRT polygon in its own colour, converting each vertex from map to screen
	 * coordinates with the current view.
	 */
	private static void DrawVRTPolygons(Canvas thisCanvas) {
		for(int x=0; x<VRTJob.Polygons.size(); x++) {
			Point points []=new Point[VRTJob.Polygons.get(x).Points.size()];

			for(int y=0; y<VRTJob.Polygons.get(x).Points.size(); y++) {
				points[y]=ConvertMapToScreen(VRTJob.Polygons.get(x).Points.get(y).GridX,VRTJob.Polygons.get(x).Points.get(y).GridY);
			}

			CanvasUtil.DrawPoly(thisCanvas,VRTJob.Polygons.get(x).PolygonColor,points);
		}
	}	
	
	/**
	 * Refits the view to the boundary: centres on its midpoint and sets MapScale so the larger
	 * relative extent fills 90% of the view. Example: a 400x300 view and a 500x200 boundary give
	 * min(0.8, 1.5) × 0.9 = 0.72. Does nothing without a found boundary.
	 */
	public static void CalcNewScale() {
		if(Boundary.FoundBoundary) {
			// Runs before the centre and corner getters below are read.
			Boundary.BoundaryToSave.CalcExtents();

			DoublePoint p = Boundary.GetBoundaryCenter();

			MapCenterX = p.x;
			MapCenterY = p.y;
			
	        DoublePoint GridMin2 = Boundary.GetBoundaryBL();
	        DoublePoint GridMax2 = Boundary.GetBoundaryTR();

	        if (MapControlMode == MAP_MODE_SMALL) {
	            MapScale = Math.min(smallRect.width() / (GridMax2.x - GridMin2.x), smallRect.height() / (GridMax2.y - GridMin2.y)) * 0.9;
	        } else {
	            MapScale = Math.min(bigRect.width() / (GridMax2.x - GridMin2.x), bigRect.height() / (GridMax2.y - GridMin2.y)) * 0.9;
	        }			


	        // A fitted view stays fixed instead of following the vehicle.
	        PanLock=true;
		}
	}

	

	
	/**
	 * Draws the boundary as an open polyline through consecutive points, with no segment from the
	 * last point back to the first. The headland polyline and the field-size text follow. Needs at
	 * least two boundary points; with fewer, nothing is drawn and GridBuilt is left unchanged.
	 */
	public static void DrawBoundary(Canvas thisCanvas) {
		Point screen1;
		Point screen2;

		double area=0;



		if (Boundary.BoundaryToSave!=null) {
			if (Boundary.BoundaryToSave.thisBoundary.Points.size()>=2) {

				for (int x = 0; x <= Boundary.BoundaryToSave.thisBoundary.Points.size()-2; x++) {
					screen1 = ConvertMapToScreen(Boundary.BoundaryToSave.thisBoundary.Points.get(x).GridX,Boundary.BoundaryToSave.thisBoundary.Points.get(x).GridY);

					screen2 = ConvertMapToScreen(Boundary.BoundaryToSave.thisBoundary.Points.get(x+1).GridX,Boundary.BoundaryToSave.thisBoundary.Points.get(x+1).GridY);



					thisCanvas.drawLine(screen1.X, screen1.Y, screen2.X, screen2.Y, CanvasUtil.BlueLine(1));


					// Optional vertex markers. The first segment also marks its start point, and
					// every segment marks its end point, each with a dot and a number.
					if (Settings.BoundaryPointDisplay) {
						if (x==0) {
							thisCanvas.drawCircle(screen1.X,screen1.Y,5, CanvasUtil.BlackFillPen());
							thisCanvas.drawText(String.valueOf(x), screen1.X+5,screen1.Y-5,CanvasUtil.BlackPen(2));
						}
						
						thisCanvas.drawCircle(screen2.X,screen2.Y,5, CanvasUtil.BlackFillPen());
						thisCanvas.drawText(String.valueOf(x), screen2.X+5,screen2.Y-5,CanvasUtil.BlackPen(1));
					}

				}
				
				// The headland outline is drawn only when a headland boundary exists, with the
				// same marker scheme controlled by its own setting.
				if(HeadlandManagement.HeadlandBoundary!=null) {
					for(int x = 0; x < HeadlandManagement.HeadlandBoundary.thisBoundary.Points.size()-1; x++) {
						screen1 = ConvertMapToScreen(HeadlandManagement.HeadlandBoundary.thisBoundary.Points.get(x).GridX,HeadlandManagement.HeadlandBoundary.thisBoundary.Points.get(x).GridY);
						screen2 = ConvertMapToScreen(HeadlandManagement.HeadlandBoundary.thisBoundary.Points.get(x+1).GridX,HeadlandManagement.HeadlandBoundary.thisBoundary.Points.get(x+1).GridY);
						thisCanvas.drawLine(screen1.X, screen1.Y, screen2.X, screen2.Y, CanvasUtil.RedHeadlandLine(1));

						if (Settings.HeadlandPointDisplay) {
							if (x==0) {
								thisCanvas.drawCircle(screen1.X,screen1.Y,5, CanvasUtil.BlackFillPen());
								thisCanvas.drawText(String.valueOf(x), screen1.X+5,screen1.Y-5,CanvasUtil.BlackPen(2));
							}

							thisCanvas.drawCircle(screen2.X,screen2.Y,5, CanvasUtil.BlackFillPen());
							thisCanvas.drawText(String.valueOf(x), screen2.X+5,screen2.Y-5,CanvasUtil.BlackPen(1));
						}
					}					
				}



				String area_text="";
				// The GetFieldSize value is shown as is for Units 1 and multiplied by 2.471 for
				// Units 0 and 2. Example: 10 becomes 24.71 ac. Any other Units value leaves the
				// text empty.
				area=Boundary.BoundaryToSave.GetFieldSize();

				if (Settings.Units==0) {
					area=area*2.471;
					area_text= Convert.ToString(MathUtils.round(area,2)) + " ac";
				}

				if (Settings.Units==1) {
					area_text= Convert.ToString(MathUtils.round(area,2)) + " Ha";
				}
				if (Settings.Units==2) {
					area=area*2.471;
					area_text= Convert.ToString(MathUtils.round(area,2)) + " ac";
				}

				// The small layout shows only the area, near its bottom. The big one shows farm
				// and field names at the top with the area beneath, with text sized by
				// 1/Screen.ScaleX.
				if (MapControlMode==MAP_MODE_SMALL) {
					CanvasUtil.DrawSansSerifBoldText(thisCanvas, area_text, 10, smallRect.height()-20, 18, 0,0,0);
				}
				else {
					String farm_text= Settings.FarmName + " - " + Settings.FieldName;
					CanvasUtil.DrawSansSerifText(thisCanvas, farm_text, 10, 10, Convert.ToInt(18/Screen.ScaleX), 0,0,0);
					CanvasUtil.DrawSansSerifText(thisCanvas, area_text, 10, 30, Convert.ToInt(18/Screen.ScaleX), 0,0,0);
				}				


				// A drawn boundary counts as a built view, so the next RedrawMap does not choose a
				// view again.
				GridBuilt = true;

			}
		}		
	}

	

		
	/**
	 * Plain blue polyline of the boundary points recorded so far. Unlike DrawBoundary, it adds no
	 * markers, headland or text and leaves GridBuilt alone.
	 */
	public static void DrawPartBoundary(Canvas thisCanvas) {
		Point screen1;
		Point screen2;

		if (Boundary.BoundaryToSave!=null) {
			if (Boundary.BoundaryToSave.thisBoundary.Points.size() >= 2) {

				for (int x=0; x <= Boundary.BoundaryToSave.thisBoundary.Points.size()-2; x++) {
					screen1 = ConvertMapToScreen(Boundary.BoundaryToSave.thisBoundary.Points.get(x).GridX,Boundary.BoundaryToSave.thisBoundary.Points.get(x).GridY);
					screen2 = ConvertMapToScreen(Boundary.BoundaryToSave.thisBoundary.Points.get(x+1).GridX,Boundary.BoundaryToSave.thisBoundary.Points.get(x+1).GridY);

					thisCanvas.drawLine(screen1.X, screen1.Y, screen2.X, screen2.Y, CanvasUtil.BlueLine(1));
				}			
			}
		}		
	}
	
	/**
	 * Adds one boundary segment to the active offscreen layer without a full redraw. It appears
	 * after the next UpdatePosition copy, and the next RedrawMap keeps it only if the segment is
	 * in the stored boundary.
	 */
	public static void AddBoundaryLineToMap(double MapStartX,double MapStartY,double MapEndX,double MapEndY) {
		Point screen1;
		Point screen2;
		
		screen1=ConvertMapToScreen(MapStartX, MapStartY);
		screen2=ConvertMapToScreen(MapEndX, MapEndY);
		
		if(MapControlMode==MAP_MODE_SMALL) {
			MapSmallOffscreenCanvas.drawLine(screen1.X, screen1.Y, screen2.X, screen2.Y, CanvasUtil.BlueLine(1));
		}
		else {
			MapBigOffscreenCanvas.drawLine(screen1.X, screen1.Y, screen2.X, screen2.Y, CanvasUtil.BlueLine(1));
		}
		
	}
	
	/**
	 * Repaints recorded coverage as swath segments between consecutive job points, each
	 * Settings.Width wide.
	 */
	public static void DrawCoverage(Canvas thisCanvas) {

		int thisswitch;
		int lastswitch;


		lastswitch=0;

		if (GridBuilt) {
			// Any exception, such as a missing job, ends the pass quietly; segments already drawn
			// stay.
			try {
				Setcenter=false;

				for (int x=0; x <= Job.JobToSave.thisJob.Points.size()-2; x++) {
					thisswitch=Job.JobToSave.thisJob.Points.get(x).Status;

					// Pairs where either point has a zero latitude or longitude are skipped and do
					// not change lastswitch.
					if ((!(Job.JobToSave.thisJob.Points.get(x).Lng==0)) && (!(Job.JobToSave.thisJob.Points.get(x).Lat==0))) {

						if ((!(Job.JobToSave.thisJob.Points.get(x + 1).Lng==0)) && (!(Job.JobToSave.thisJob.Points.get(x + 1).Lat==0))) {

							// A segment is drawn when the previous valid pair's start status was
							// nonzero, and always for the first pair. Example: statuses 1,0,1 draw
							// pair 0-1 as the first pair, then pair 1-2 because lastswitch is 1,
							// after which lastswitch becomes 0.
							if (lastswitch!=0 || x==0) {
								DrawMapLine(thisCanvas, Job.JobToSave.thisJob.Points.get(x).GridX, Job.JobToSave.thisJob.Points.get(x).GridY, Job.JobToSave.thisJob.Points.get(x+1).GridX, Job.JobToSave.thisJob.Points.get(x+1).GridY, Settings.Width);
							}

							lastswitch = thisswitch;

						}
					}

				}		
			} catch (Exception e) {
				
			}			
		}		
	}

	/**
	 * Tests whether a local pixel lies in the inner 80% of the active view, leaving a 10% margin
	 * on each side. Example: in a 400-wide view, X must fall between 40 and 360.
	 */
	private static boolean IsThisPosInDrawableArea(int ScreenX,int ScreenY) {
		Boolean InsidePos;

		InsidePos=false;

		if(MapControlMode==MAP_MODE_SMALL) {
			InsidePos=GPSUtils.InRect(ScreenX, ScreenY, smallRect.width()*0.1, smallRect.height()*0.1, smallRect.width()*0.9, smallRect.height()*0.9);
		}

		if(MapControlMode==MAP_MODE_BIG) {
			InsidePos=GPSUtils.InRect(ScreenX, ScreenY, bigRect.width()*0.1, bigRect.height()*0.1, bigRect.width()*0.9, bigRect.height()*0.9);
		}

		return(InsidePos);		
	}		
		
	
	
	/**
	 * Converts a pixel length into map units by dividing by MapScale, so the offset keeps the same
	 * on-screen size at every zoom. Example: 20 pixels at MapScale 2 is 10 map units.
	 */
	private static Point CalcOffsetCursorPosition(double MapX,double MapY,double Direction,double PixelSize) {
		double ArrowSize;
		DoublePoint newDPoint;
		Point newPoint;
		
		ArrowSize=PixelSize/MapScale;
		
		newDPoint=GPSUtils.CalcOffsetPosition(MapX, MapY, Direction, ArrowSize);
		
		newPoint=ConvertMapToScreen(newDPoint.x, newDPoint.y);
		
		return(newPoint);
	}

	/**
	 * Draws the vehicle arrow. The tip is 20/ScaleX pixels ahead along the heading, two rear
	 * corners sit 10/ScaleX pixels out at 130° either side, and a notch sits at the position
	 * itself. The last point repeats the tip to close the shape.
	 */
	private static void DrawCurrentMapCursor(Canvas thisCanvas,double MapX,double MapY) {


		Point [] points=new Point [5];


		points[0]=CalcOffsetCursorPosition(MapX, MapY, Settings.GuidanceHeading,20/Screen.ScaleX);
		points[1]=CalcOffsetCursorPosition(MapX, MapY, GPSUtils.CorrectAngle(Settings.GuidanceHeading-130),10/Screen.ScaleX);
		points[2]=ConvertMapToScreen(MapX, MapY);
		points[3]=CalcOffsetCursorPosition(MapX, MapY, GPSUtils.CorrectAngle(Settings.GuidanceHeading+130),10/Screen.ScaleX);
		points[4]=CalcOffsetCursorPosition(MapX, MapY, Settings.GuidanceHeading,20/Screen.ScaleX);

		CanvasUtil.DrawPoly(thisCanvas, 255, 255,0,0,points);

	}

	/**
	 * Draws the implement bar across the heading, Settings.Width wide and centred on the current
	 * position, then the optional headland and section overlays. Unlike the cursor, depths such as
	 * 3/Screen.ScaleX are passed as map distances, not converted from pixels.
	 */
	private static void DrawMapBoom(Canvas thisCanvas) {
		Point [] TriPoints=new Point[5];
		Point newscreens;
		DoublePoint newmaps;
		DoublePoint newmaps2;

		// Corner order is left front, left rear, right rear, right front, then left front again to
		// close the polygon.
		newmaps=GPSUtils.CalcOffsetPosition(Settings.CurrentMapX, Settings.CurrentMapY, GPSUtils.CorrectAngle(Settings.CurrentHeading-90), Settings.Width/2.0);
		newscreens=ConvertMapToScreen(newmaps.x, newmaps.y);
		TriPoints[0]=new Point(newscreens.X,newscreens.Y);
		TriPoints[4]=new Point(newscreens.X,newscreens.Y);

		newmaps2=GPSUtils.CalcOffsetPosition(newmaps.x, newmaps.y, GPSUtils.CorrectAngle(Settings.CurrentHeading-180), 3/Screen.ScaleX);
		newscreens=ConvertMapToScreen(newmaps2.x, newmaps2.y);
		TriPoints[1]=new Point(newscreens.X,newscreens.Y);

		newmaps=GPSUtils.CalcOffsetPosition(Settings.CurrentMapX, Settings.CurrentMapY, GPSUtils.CorrectAngle(Settings.CurrentHeading+90), Settings.Width/2.0);
		newscreens=ConvertMapToScreen(newmaps.x, newmaps.y);
		TriPoints[3]=new Point(newscreens.X,newscreens.Y);

		newmaps2=GPSUtils.CalcOffsetPosition(newmaps.x, newmaps.y, GPSUtils.CorrectAngle(Settings.CurrentHeading-180), 3/Screen.ScaleX);
		newscreens=ConvertMapToScreen(newmaps2.x, newmaps2.y);
		TriPoints[2]=new Point(newscreens.X,newscreens.Y);

		CanvasUtil.DrawPoly(thisCanvas, 255,0, 125,0, TriPoints);

		// Overlay failures are swallowed, so the base bar drawn above still shows.
		try {
			if(HeadlandControlHelper.HeadlandControlEnabled) {
				// When headland control is on and the boom status query returns false, a bar at
				// 90% width is drawn over the base bar.
				if(!BTDisplayStatus.GetBoomStatus(0.0)) {
					DoublePoint ThisMap=GPSUtils.CalcOffsetPosition(Settings.CurrentMapX,Settings.CurrentMapY,GPSUtils.CorrectAngle(Settings.CurrentHeading-90),Settings.Width/2.0*0.9);
					Point ThisScreen=ConvertMapToScreen(ThisMap.x, ThisMap.y);

					TriPoints[0]=new Point(ThisScreen.X,ThisScreen.Y);
					TriPoints[4]=new Point(ThisScreen.X,ThisScreen.Y);

					ThisMap=GPSUtils.CalcOffsetPosition(ThisMap.x, ThisMap.y, GPSUtils.CorrectAngle(Settings.CurrentHeading-180), 2.9/Screen.ScaleX);
					ThisScreen=ConvertMapToScreen(ThisMap.x, ThisMap.y);
					TriPoints[1]=new Point(ThisScreen.X,ThisScreen.Y);

					ThisMap=GPSUtils.CalcOffsetPosition(Settings.CurrentMapX,Settings.CurrentMapY,GPSUtils.CorrectAngle(Settings.CurrentHeading+90),Settings.Width/2.0*0.9);
					ThisScreen=ConvertMapToScreen(ThisMap.x, ThisMap.y);
					TriPoints[3]=new Point(ThisScreen.X,ThisScreen.Y);

					ThisMap=GPSUtils.CalcOffsetPosition(ThisMap.x, ThisMap.y, GPSUtils.CorrectAngle(Settings.CurrentHeading-180), 2.9/Screen.ScaleX);
					ThisScreen=ConvertMapToScreen(ThisMap.x, ThisMap.y);
					TriPoints[2]=new Point(ThisScreen.X,ThisScreen.Y);

					CanvasUtil.DrawPoly(thisCanvas, 255, 255,255,255, TriPoints);		
				}
			}
			
			if(SectionControlHelper.SectionControlEnabled) {
				// Sections split Settings.Width evenly. A section gets an overlay when its relay
				// is off or its switch reads 1, and switch state 1 uses a different fill.
				for(int x=0; x<SectionControlHelper.NumberOfSections; x++) {
					double sectionDistance=Settings.Width/2.0;

					if(!SectionControlHelper.Sections.get(x).SectionRelay.CurrentState || SwitchInputHelper.SectionSwitches.get(x).GetState()==1) {

						// Moves the start edge inward by one section width for each section before
						// x, so section x starts Width/2 minus x widths from the centre, on the
						// heading-90 side.
						for(int y=0; y<x; y++) {
							if(x!=0) {
								sectionDistance=sectionDistance-((double)Settings.Width/SectionControlHelper.NumberOfSections);
							}		
						}

						// The 0.3 inset here and the +0.6 below leave a 0.3 gap at both edges.
						// Example: Width 12 with 4 sections puts section 1 between 2.7 (6-3-0.3)
						// and 0.3 (2.7-3+0.6).
						sectionDistance=sectionDistance-.3;

						DoublePoint ThisMap=GPSUtils.CalcOffsetPosition(Settings.CurrentMapX,Settings.CurrentMapY,GPSUtils.CorrectAngle(Settings.CurrentHeading-90),sectionDistance);
						Point ThisScreen=ConvertMapToScreen(ThisMap.x, ThisMap.y);

						TriPoints[0]=new Point(ThisScreen.X,ThisScreen.Y);
						TriPoints[4]=new Point(ThisScreen.X,ThisScreen.Y);		

						ThisMap=GPSUtils.CalcOffsetPosition(ThisMap.x, ThisMap.y, GPSUtils.CorrectAngle(Settings.CurrentHeading-180), 2.5/Screen.ScaleX);
						ThisScreen=ConvertMapToScreen(ThisMap.x, ThisMap.y);
						TriPoints[1]=new Point(ThisScreen.X,ThisScreen.Y);


						sectionDistance=(sectionDistance-((double)Settings.Width/SectionControlHelper.NumberOfSections))+0.6;

						ThisMap=GPSUtils.CalcOffsetPosition(Settings.CurrentMapX,Settings.CurrentMapY,GPSUtils.CorrectAngle(Settings.CurrentHeading-90),sectionDistance);
						ThisScreen=ConvertMapToScreen(ThisMap.x, ThisMap.y);
						TriPoints[3]=new Point(ThisScreen.X,ThisScreen.Y);

						ThisMap=GPSUtils.CalcOffsetPosition(ThisMap.x, ThisMap.y, GPSUtils.CorrectAngle(Settings.CurrentHeading-180), 2.5/Screen.ScaleX);
						ThisScreen=ConvertMapToScreen(ThisMap.x, ThisMap.y);
						TriPoints[2]=new Point(ThisScreen.X,ThisScreen.Y);

						if(SwitchInputHelper.SectionSwitches.get(x).GetState()==1) {
							CanvasUtil.DrawPoly(thisCanvas, 255,255, 128,0, TriPoints);
						}
						else {
							CanvasUtil.DrawPoly(thisCanvas, 255, 255,255,255, TriPoints);
						}
					}					
				}
			}
		} catch (Exception e) {
			
		}

	}	
	
	
	/**
	 * Refresh for each position fix, skipped during a redraw or before a view exists. If the
	 * vehicle has left the inner 80% and panning is unlocked, the view is recentred on it and the
	 * offscreen layer is repainted at the same scale. The offscreen layer is then copied to the
	 * onscreen one and the moving overlays are added.
	 */
	public static void UpdatePosition() {
		Point screenPos;
		
		if(!Redrawing) {
			if(GridBuilt) {
				screenPos=new Point();
				
	        	screenPos=ConvertMapToScreen(Settings.GuidanceMapX, Settings.GuidanceMapY);
	        	
	        	if (!IsThisPosInDrawableArea(screenPos.X, screenPos.Y)) {
	        		if (!PanLock) {
	        			MapCenterX=Settings.GuidanceMapX;
	        			MapCenterY=Settings.GuidanceMapY;
	        			
	        			screenPos=ConvertMapToScreen(Settings.GuidanceMapX, Settings.GuidanceMapY);
	        			
	        			RedrawMap(false);
	        		}
	        	}
	        	
	        	// The small layout shows only the cursor. The big layout adds guidance lines and,
	        	// while recording is switched on, the boom, with the cursor drawn last so it sits
	        	// on top.
	        	if(MapControlMode==MAP_MODE_SMALL) {
	        		MapSmallOnscreenCanvas.drawBitmap(MapSmallBitmapOffScreen, 0, 0, new Paint());
	        		DrawCurrentMapCursor(MapSmallOnscreenCanvas, Settings.GuidanceMapX, Settings.GuidanceMapY);
	        	}
	        	else {
	        		MapBigOnscreenCanvas.drawBitmap(MapBigBitmapOffScreen, 0, 0, new Paint());
	        		
	        		DrawGuidanceLine(MapBigOnscreenCanvas);
	        		
	        		if(Recording.GetSwitchStatus()) {
	        			DrawMapBoom(MapBigOnscreenCanvas);
	        		}
	        		
	        		
	        		DrawCurrentMapCursor(MapBigOnscreenCanvas, Settings.GuidanceMapX, Settings.GuidanceMapY);       		
	        	}				
			}
		}
	}
	
	/**
	 * Draws the active onscreen bitmap into the host canvas at its rectangle's top-left corner,
	 * showing whatever UpdatePosition last produced.
	 */
	public static void DrawMapControl(Canvas thisCanvas) {
		if(MapControlMode==MAP_MODE_SMALL) {
			thisCanvas.drawBitmap(MapSmallBitmapOnScreen, smallRect.left, smallRect.top, new Paint());	
		}
		else {
			thisCanvas.drawBitmap(MapBigBitmapOnScreen, bigRect.left, bigRect.top, new Paint());	
		}			
	}
	
	public static void ProcessKeypress(int x,int y) {
		
	}
	
	/**
	 * Doubles MapScale, up to four steps above the start, and unlocks panning so the view follows
	 * the vehicle. The change shows only after a redraw, and a redraw with ChangeScale true and a
	 * found boundary refits the scale, dropping this zoom.
	 */
	public static void ZoomIn() {
		if(ZoomLimit<4) {
			ZoomLimit=ZoomLimit+1;
			PanLock=false;
			MapScale=MapScale*2;			
		}		
	}
	
	/**
	 * Halves MapScale, at most two steps below the start; the same redraw rules as ZoomIn apply.
	 */
	public static void ZoomOut() {
		if(ZoomLimit>-2) {
			ZoomLimit=ZoomLimit-1;
			PanLock=false;
			MapScale=MapScale/2;			
		}		
	}
	
	/**
	 * Resets the step counter and relocks panning but leaves MapScale unchanged.
	 */
	public static void ResetZoom() {
		ZoomLimit=0;
		PanLock=true;		
	}
	
	/**
	 * Centres on a GPS fix converted to map coordinates, with a fixed MapScale of 0.4. A fix with
	 * either coordinate 0 is treated as absent, and nothing changes.
	 */
	private static void BuildGridWithCenterPos(double GPSx, double GPSy) {
		DoublePoint mapPos;
		
		if(!GridBuilt) {
			if(GPSx!=0 && GPSy!=0) {
				mapPos=GPSUtils.ConvertGPSToMap(GPSx, GPSy);
				
				MapCenterX=mapPos.x;
				MapCenterY=mapPos.y;
				
				MapScale=0.4;
				
				GridBuilt=true;
			}
		}
	}
	
	/**
	 * Copies the active rectangle's size into ControlWidth/ControlHeight. After changing
	 * MapControlMode, it must run before any conversion so the view centre matches the new bitmap.
	 */
	public static void SetControlSize() {
		if(MapControlMode==MAP_MODE_SMALL) {
			ControlWidth=smallRect.width();
			ControlHeight=smallRect.height();
		}
		
		if(MapControlMode==MAP_MODE_BIG) {
			ControlWidth=bigRect.width();
			ControlHeight=bigRect.height();
		}		
		
	}
	
	/**
	 * Converts map coordinates to local pixels. X grows right from the view centre, and Y is
	 * flipped so map Y grows upward on screen. Example: in a 400x300 view with centre (100,50) and
	 * MapScale 2, map (110,60) becomes (220,130).
	 */
	private static Point ConvertMapToScreen(double Mapx,double Mapy) {
		Point screenPos=new Point();
		
		screenPos.X=Convert.ToInt((Convert.ToDouble(ControlWidth)/2)+((Mapx-MapCenterX)*MapScale));
		screenPos.Y=Convert.ToInt(Convert.ToDouble(ControlHeight)-((Convert.ToDouble(ControlHeight)/2)+((Mapy-MapCenterY)*MapScale)));

		return(screenPos);
	}		

	/**
	 * Inverse of ConvertMapToScreen. Example: with the same view, pixel (220,130) gives back map
	 * (110,60).
	 */
	public static DoublePoint ConvertScreenToMap(int ScreenX,int ScreenY) {
		DoublePoint mapPos=new DoublePoint();
		
		mapPos.x=MapCenterX+(Convert.ToDouble(ScreenX)-(Convert.ToDouble(ControlWidth)/2))/MapScale;
		mapPos.y=MapCenterY-(Convert.ToDouble(ScreenY)-Convert.ToDouble(ControlHeight)+(Convert.ToDouble(ControlHeight)/2))/MapScale;
		
		return(mapPos);		
	}
	
	/**
	 * Same as CalcOffsetCursorPosition, except the distance is already in map units.
	 */
	private static Point CalcOffsetCoveragePosition(double MapX,double MapY,double Direction,double MapSize) {
		DoublePoint newDPoint;
		Point newPoint;
		
		newDPoint=GPSUtils.CalcOffsetPosition(MapX, MapY, Direction, MapSize);
		
		newPoint=ConvertMapToScreen(newDPoint.x, newDPoint.y);
		
		return(newPoint);
	}
	
	/**
	 * Draws one coverage swath with pointed caps on the active offscreen layer, visible after the
	 * next UpdatePosition. The NoTriangle variants below differ only in which caps are flat.
	 */
	public static void UpdateMapLine(double MapStartX,double MapStartY,double MapEndX,double MapEndY,double Width) {
		if(MapControlMode==MAP_MODE_SMALL) {
			DrawMapLine(MapSmallOffscreenCanvas, MapStartX, MapStartY, MapEndX, MapEndY, Width);
		}
		else {
			DrawMapLine(MapBigOffscreenCanvas, MapStartX, MapStartY, MapEndX, MapEndY, Width);	
		}
		
	}
	
	public static void UpdateMapLineNoTriangleEnd(double MapStartX,double MapStartY,double MapEndX,double MapEndY,double Width) {
		if(MapControlMode==MAP_MODE_SMALL) {
			DrawMapLineNoTriangleEnd(MapSmallOffscreenCanvas, MapStartX, MapStartY, MapEndX, MapEndY, Width);
		}
		else {
			DrawMapLineNoTriangleEnd(MapBigOffscreenCanvas, MapStartX, MapStartY, MapEndX, MapEndY, Width);	
		}		
	}
	
	public static void UpdateMapLineNoTriangleStart(double MapStartX,double MapStartY,double MapEndX,double MapEndY,double Width) {
		if(MapControlMode==MAP_MODE_SMALL) {
			DrawMapLineNoTriangleStart(MapSmallOffscreenCanvas, MapStartX, MapStartY, MapEndX, MapEndY, Width);
		}
		else {
			DrawMapLineNoTriangleStart(MapBigOffscreenCanvas, MapStartX, MapStartY, MapEndX, MapEndY, Width);	
		}			
	}
	
	public static void UpdateMapLineNoTriangles(double MapStartX,double MapStartY,double MapEndX,double MapEndY,double Width) {
		if(MapControlMode==MAP_MODE_SMALL) {
			DrawMapLineNoTriangles(MapSmallOffscreenCanvas, MapStartX, MapStartY, MapEndX, MapEndY, Width);
		}
		else {
			DrawMapLineNoTriangles(MapBigOffscreenCanvas, MapStartX, MapStartY, MapEndX, MapEndY, Width);	
		}		
	}
	
	/**
	 * Builds a 7-point outline around the segment from start to end: a rectangle Width wide, with
	 * a pointed cap reaching half a width beyond the end and another behind the start. Exceptions
	 * from the heading or the conversions are swallowed, and then nothing is drawn.
	 */
	public static void DrawMapLine(Canvas thisCanvas,double MapStartX,double MapStartY,double MapEndX,double MapEndY,double Width) {
		Point screenStartPos=new Point();
		Point screenEndPos=new Point();
		Point[] points=new Point[7];
		
		double headingOfLine;
		screenStartPos=ConvertMapToScreen(MapStartX, MapStartY);
		
		screenEndPos=ConvertMapToScreen(MapStartX + Width,MapStartY);
				
		int i=screenEndPos.X-screenStartPos.X;		
		
		try {

			headingOfLine=GPSUtils.CalcHeading(MapStartX, MapStartY, MapEndX, MapEndY);
	
			// Point order is start-left, end-left, end tip, end-right, start-right, start tip,
			// then start-left again to close.
			points[0]=CalcOffsetCoveragePosition(MapStartX, MapStartY, GPSUtils.CorrectAngle(headingOfLine-90), Width/2);
			points[1]=CalcOffsetCoveragePosition(MapEndX, MapEndY, GPSUtils.CorrectAngle(headingOfLine-90), Width/2);
			points[2]=CalcOffsetCoveragePosition(MapEndX, MapEndY, GPSUtils.CorrectAngle(headingOfLine), Width/2);
			points[3]=CalcOffsetCoveragePosition(MapEndX, MapEndY, GPSUtils.CorrectAngle(90+headingOfLine), Width/2);
			points[4]=CalcOffsetCoveragePosition(MapStartX, MapStartY, GPSUtils.CorrectAngle(90+headingOfLine), Width/2);
			points[5]=CalcOffsetCoveragePosition(MapStartX, MapStartY, GPSUtils.CorrectAngle(180+headingOfLine), Width/2);
			points[6]=CalcOffsetCoveragePosition(MapStartX, MapStartY, GPSUtils.CorrectAngle(headingOfLine-90), Width/2);
			CanvasUtil.DrawPoly(thisCanvas, 200, 0, 255, 0, points);
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Same outline with the end tip pulled back to the end point, giving a flat end.
	 */
	public static void DrawMapLineNoTriangleEnd(Canvas thisCanvas,double MapStartX,double MapStartY,double MapEndX,double MapEndY,double Width) {
		Point screenStartPos=new Point();
		Point screenEndPos=new Point();
		Point[] points=new Point[7];
		
		double headingOfLine;
		screenStartPos=ConvertMapToScreen(MapStartX, MapStartY);
		
		screenEndPos=ConvertMapToScreen(MapStartX + Width,MapStartY);
				
		int i=screenEndPos.X-screenStartPos.X;		
		
		try {
			headingOfLine=GPSUtils.CalcHeading(MapStartX, MapStartY, MapEndX, MapEndY);
	
			points[0]=CalcOffsetCoveragePosition(MapStartX, MapStartY, GPSUtils.CorrectAngle(headingOfLine-90), Width/2);
			points[1]=CalcOffsetCoveragePosition(MapEndX, MapEndY, GPSUtils.CorrectAngle(headingOfLine-90), Width/2);
			points[2]=CalcOffsetCoveragePosition(MapEndX, MapEndY, GPSUtils.CorrectAngle(headingOfLine), 0);
			points[3]=CalcOffsetCoveragePosition(MapEndX, MapEndY, GPSUtils.CorrectAngle(90+headingOfLine), Width/2);
			points[4]=CalcOffsetCoveragePosition(MapStartX, MapStartY, GPSUtils.CorrectAngle(90+headingOfLine), Width/2);
			points[5]=CalcOffsetCoveragePosition(MapStartX, MapStartY, GPSUtils.CorrectAngle(180+headingOfLine), Width/2);
			points[6]=CalcOffsetCoveragePosition(MapStartX, MapStartY, GPSUtils.CorrectAngle(headingOfLine-90), Width/2);
			CanvasUtil.DrawPoly(thisCanvas, 200, 0, 255, 0, points);			
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Flat start with a pointed end.
	 */
	public static void DrawMapLineNoTriangleStart(Canvas thisCanvas,double MapStartX,double MapStartY,double MapEndX,double MapEndY,double Width) {
		Point screenStartPos=new Point();
		Point screenEndPos=new Point();
		Point[] points=new Point[7];
		
		double headingOfLine;
		screenStartPos=ConvertMapToScreen(MapStartX, MapStartY);
		
		screenEndPos=ConvertMapToScreen(MapStartX + Width,MapStartY);
				
		int i=screenEndPos.X-screenStartPos.X;		
		
		try {
			headingOfLine=GPSUtils.CalcHeading(MapStartX, MapStartY, MapEndX, MapEndY);
	
			points[0]=CalcOffsetCoveragePosition(MapStartX, MapStartY, GPSUtils.CorrectAngle(headingOfLine-90), Width/2);
			points[1]=CalcOffsetCoveragePosition(MapEndX, MapEndY, GPSUtils.CorrectAngle(headingOfLine-90), Width/2);
			points[2]=CalcOffsetCoveragePosition(MapEndX, MapEndY, GPSUtils.CorrectAngle(headingOfLine), Width/2);
			points[3]=CalcOffsetCoveragePosition(MapEndX, MapEndY, GPSUtils.CorrectAngle(90+headingOfLine), Width/2);
			points[4]=CalcOffsetCoveragePosition(MapStartX, MapStartY, GPSUtils.CorrectAngle(90+headingOfLine), Width/2);
			points[5]=CalcOffsetCoveragePosition(MapStartX, MapStartY, GPSUtils.CorrectAngle(180+headingOfLine), 0);
			points[6]=CalcOffsetCoveragePosition(MapStartX, MapStartY, GPSUtils.CorrectAngle(headingOfLine-90), Width/2);
			CanvasUtil.DrawPoly(thisCanvas, 200, 0, 255, 0, points);			
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Both caps flat, giving a plain rectangle.
	 */
	public static void DrawMapLineNoTriangles(Canvas thisCanvas,double MapStartX,double MapStartY,double MapEndX,double MapEndY,double Width) {
		Point screenStartPos=new Point();
		Point screenEndPos=new Point();
		Point[] points=new Point[7];
		
		double headingOfLine;
		screenStartPos=ConvertMapToScreen(MapStartX, MapStartY);
		
		screenEndPos=ConvertMapToScreen(MapStartX + Width,MapStartY);
				
		int i=screenEndPos.X-screenStartPos.X;		
		
		try {
			headingOfLine=GPSUtils.CalcHeading(MapStartX, MapStartY, MapEndX, MapEndY);
	
			points[0]=CalcOffsetCoveragePosition(MapStartX, MapStartY, GPSUtils.CorrectAngle(headingOfLine-90), Width/2);
			points[1]=CalcOffsetCoveragePosition(MapEndX, MapEndY, GPSUtils.CorrectAngle(headingOfLine-90), Width/2);
			points[2]=CalcOffsetCoveragePosition(MapEndX, MapEndY, GPSUtils.CorrectAngle(headingOfLine), 0);
			points[3]=CalcOffsetCoveragePosition(MapEndX, MapEndY, GPSUtils.CorrectAngle(90+headingOfLine), Width/2);
			points[4]=CalcOffsetCoveragePosition(MapStartX, MapStartY, GPSUtils.CorrectAngle(90+headingOfLine), Width/2);
			points[5]=CalcOffsetCoveragePosition(MapStartX, MapStartY, GPSUtils.CorrectAngle(180+headingOfLine), 0);
			points[6]=CalcOffsetCoveragePosition(MapStartX, MapStartY, GPSUtils.CorrectAngle(headingOfLine-90), Width/2);
			CanvasUtil.DrawPoly(thisCanvas, 200, 0, 255, 0, points);			
		} catch (Exception e) {
			
		}
	}	
	
	
	/**
	 * Sizes the bar as a round value near half the view width. Example: ControlWidth 800 at
	 * MapScale 0.4 spans 2000 map units; half is 1000, CalcScale keeps 1000, and the bar runs 400
	 * pixels, from x 10 to 420.
	 */
	private static void DrawScale() {
		//draws a line of x meters across the bottom left of the main window
		
		double widthinmeters;
		DoublePoint start;
		DoublePoint end;
		String stringtext;
		
		
		if(GridBuilt) {
			try {
				// The distance between the left and right edges in map units works out to
				// ControlWidth divided by MapScale.
				start=ConvertScreenToMap(0, 0);
				end=ConvertScreenToMap(ControlWidth, 0);

				widthinmeters=end.x-start.x;

				Double scale=CalcScale(widthinmeters * 0.5);

				// Bar 10 pixels above the bottom with 15-pixel end ticks; the label sits 50 pixels
				// up, near the middle of the bar.
				MapBigOffscreenCanvas.drawLine(10, ControlHeight-10, Convert.ToInt(10+(scale*MapScale))+10, ControlHeight-10,CanvasUtil.BlackPen(Convert.ToInt(2/Screen.ScaleX)));
				MapBigOffscreenCanvas.drawLine(10, ControlHeight-10, 10, ControlHeight-25,CanvasUtil.BlackPen(Convert.ToInt(2/Screen.ScaleX)));
				MapBigOffscreenCanvas.drawLine(Convert.ToInt(10+(scale*MapScale))+10 , ControlHeight-10,Convert.ToInt(10+(scale*MapScale))+10, ControlHeight-25,CanvasUtil.BlackPen(Convert.ToInt(2/Screen.ScaleX)));

				stringtext= Settings.GetDistanceValue(scale,0) + Settings.GetDistanceUnitsFromSettings();

                CanvasUtil.DrawText(MapBigOffscreenCanvas, stringtext, Convert.ToInt(10+((scale*MapScale)/2)), ControlHeight-50, Convert.ToInt(14/Screen.ScaleX), 0,0,0,false);				
			} catch (Exception e) {
				
			}
		}
	}

	/**
	 * Picks 1, 2.5, 5 or 10 as a leading value, rounds it with MathUtils.round to 0 places, and
	 * multiplies by a power of ten. The loop divides by 10, 100 and so on until the quotient drops
	 * below 10, and keeps that exponent. Example: 600 gives 6 at 10^2, which becomes 5, so 500;
	 * 137 gives 1.37, so 100. Inputs below 25 give 10.
	 */
	private static double CalcScale(double scale_width)
	{
		double calc_width = 0;
		int it = 1;

		for (int x = 1; x <= 10; x++)
		{
			calc_width = scale_width / Math.pow(10,x);

			if (calc_width < 10) break;

			it += 1;
		}

		if (calc_width < 2.5) calc_width = 1;

		if (calc_width >= 2.5 && calc_width < 5) calc_width = 2.5;

		if (calc_width >= 5 && calc_width < 7.5) calc_width = 5;

		if (calc_width >= 7.5) calc_width = 10;

		return MathUtils.round(calc_width,0) * Math.pow(10,it);
	}


	
	/**
	 * Stacks four buttons down the right edge: return, fit, zoom in and zoom out. Each is
	 * ControlHeight/4.4 square, with ControlHeight × 0.017 gaps. Example: height 440 gives
	 * 100-pixel buttons and 7.48-pixel gaps, so the column ends near pixel 430.
	 */
	private static void DrawFullScreenButtons() {
		double d;
		
		d=600.0/ControlWidth;

		double buttonSize=ControlHeight/4.4;
		double buttonSpacing=(ControlHeight*0.017);

		
		ButReturn.setBounds(new Rect(Convert.ToInt(ControlWidth-buttonSpacing-buttonSize),Convert.ToInt(buttonSpacing),Convert.ToInt(ControlWidth-buttonSpacing),Convert.ToInt(buttonSpacing+buttonSize)));
		ButReturn.draw(MapBigOffscreenCanvas);

		// The fit button shows its off image when there is neither a found boundary nor a VRT map
		// to fit.
		if((!Boundary.FoundBoundary) && VRTJob.MapType<=0) {
			ButScaleLockOff.setBounds(new Rect(Convert.ToInt(ControlWidth-buttonSpacing-buttonSize),Convert.ToInt((2*buttonSpacing)+buttonSize),Convert.ToInt(ControlWidth-buttonSpacing),Convert.ToInt((2*buttonSpacing)+(2*buttonSize))));
			ButScaleLockOff.draw(MapBigOffscreenCanvas);
		}
		else {
			ButScaleLock.setBounds(new Rect(Convert.ToInt(ControlWidth-buttonSpacing-buttonSize),Convert.ToInt((2*buttonSpacing)+buttonSize),Convert.ToInt(ControlWidth-buttonSpacing),Convert.ToInt((2*buttonSpacing)+(2*buttonSize))));
			ButScaleLock.draw(MapBigOffscreenCanvas);
		}

		// The locked images mark the same limits that ZoomIn and ZoomOut enforce.
		if(ZoomLimit<4) {
			ButZoomIn.setBounds(new Rect(Convert.ToInt(ControlWidth-buttonSpacing-buttonSize),Convert.ToInt((3*buttonSpacing)+(2*buttonSize)),Convert.ToInt(ControlWidth-buttonSpacing),Convert.ToInt((3*buttonSpacing)+(3*buttonSize))));
			ButZoomIn.draw(MapBigOffscreenCanvas);			
		}
		else {
			ButZoomInLocked.setBounds(new Rect(Convert.ToInt(ControlWidth-buttonSpacing-buttonSize),Convert.ToInt((3*buttonSpacing)+(2*buttonSize)),Convert.ToInt(ControlWidth-buttonSpacing),Convert.ToInt((3*buttonSpacing)+(3*buttonSize))));
			ButZoomInLocked.draw(MapBigOffscreenCanvas);			
		}
		
		if(ZoomLimit>-2) {
			ButZoomOut.setBounds(new Rect(Convert.ToInt(ControlWidth-buttonSpacing-buttonSize),Convert.ToInt((4*buttonSpacing)+(3*buttonSize)),Convert.ToInt(ControlWidth-buttonSpacing),Convert.ToInt((4*buttonSpacing)+(4*buttonSize))));
			ButZoomOut.draw(MapBigOffscreenCanvas);			
		}
		else {
			ButZoomOutLocked.setBounds(new Rect(Convert.ToInt(ControlWidth-buttonSpacing-buttonSize),Convert.ToInt((4*buttonSpacing)+(3*buttonSize)),Convert.ToInt(ControlWidth-buttonSpacing),Convert.ToInt((4*buttonSpacing)+(4*buttonSize))));
			ButZoomOutLocked.draw(MapBigOffscreenCanvas);			
		}	
		
	}

	/**
	 * Draws the active guidance line over the onscreen copy. Guide type, part and mode choose what
	 * is drawn, and nothing is drawn outside the three cases below.
	 */
	private static void DrawGuidanceLine(Canvas thisCanvas) {
		Point DrawLoc1;
		Point DrawLoc2;
		
		// Straight AB in the field body once B is set: the current line in black, the neighbouring
		// lines in grey, and the recorded A-B line in red when that display option is on.
		if (GuidanceGeneral.CurrentGuideType==GuidanceGeneral.GUIDETYPE_STRAIGHTAB && GuidanceGeneral.CurrentGuidePart==GuidanceGeneral.GUIDEPART_MIDDLEFIELD && GuidanceGeneral.CurrentGuideMode==GuidanceGeneral.GUIDE_MODE_BSET) {
			DrawLoc1=ConvertMapToScreen(GuidanceStraight.CurrentLine.GetP1().GetX(), GuidanceStraight.CurrentLine.GetP1().GetY());
			DrawLoc2=ConvertMapToScreen(GuidanceStraight.CurrentLine.GetP2().GetX(), GuidanceStraight.CurrentLine.GetP2().GetY());			

			thisCanvas.drawLine(DrawLoc1.X, DrawLoc1.Y, DrawLoc2.X, DrawLoc2.Y, CanvasUtil.BlackPen(Convert.ToInt(2/Screen.ScaleX)));
			
			DrawLoc1=ConvertMapToScreen(GuidanceStraight.LeftLine.GetP1().GetX(), GuidanceStraight.LeftLine.GetP1().GetY());
			DrawLoc2=ConvertMapToScreen(GuidanceStraight.LeftLine.GetP2().GetX(), GuidanceStraight.LeftLine.GetP2().GetY());			

			thisCanvas.drawLine(DrawLoc1.X, DrawLoc1.Y, DrawLoc2.X, DrawLoc2.Y, CanvasUtil.GreyPen(Convert.ToInt(2/Screen.ScaleX)));
			
			DrawLoc1=ConvertMapToScreen(GuidanceStraight.RightLine.GetP1().GetX(), GuidanceStraight.RightLine.GetP1().GetY());
			DrawLoc2=ConvertMapToScreen(GuidanceStraight.RightLine.GetP2().GetX(), GuidanceStraight.RightLine.GetP2().GetY());			

			thisCanvas.drawLine(DrawLoc1.X, DrawLoc1.Y, DrawLoc2.X, DrawLoc2.Y, CanvasUtil.GreyPen(Convert.ToInt(2/Screen.ScaleX)));			
			
			
			if(Settings.OriginalABDisplay) {
				Point OriginalDrawLoc1=ConvertMapToScreen(GuidanceStraight.APoint.MapX, GuidanceStraight.APoint.MapY);
				Point OriginalDrawLoc2=ConvertMapToScreen(GuidanceStraight.BPoint.MapX, GuidanceStraight.BPoint.MapY);			

				thisCanvas.drawLine(OriginalDrawLoc1.X, OriginalDrawLoc1.Y, OriginalDrawLoc2.X, OriginalDrawLoc2.Y, CanvasUtil.RedPen(Convert.ToInt(2/Screen.ScaleX)));
			}
		}
		
		// Curved AB: a polyline through the current offset points, plus the original points in red
		// when enabled. An empty list gives an empty path.
		if (GuidanceGeneral.CurrentGuideType==GuidanceGeneral.GUIDETYPE_CURVEDB && GuidanceGeneral.CurrentGuidePart==GuidanceGeneral.GUIDEPART_MIDDLEFIELD && GuidanceGeneral.CurrentGuideMode==GuidanceGeneral.GUIDE_MODE_BSET) {
			 Path CurrentGuidanceLine=new Path();
			
			//draw curve
			for(int i=0; i<GuidanceGeneral.CurvedAB.ABLinesCurrent.size(); i++) {
				if(i==0) {
					Point ThisGuidePoint=ConvertMapToScreen(GuidanceGeneral.CurvedAB.ABLinesCurrent.get(i).GridX, GuidanceGeneral.CurvedAB.ABLinesCurrent.get(i).GridY);
					CurrentGuidanceLine.moveTo(ThisGuidePoint.X, ThisGuidePoint.Y);
				}
				else {
					Point ThisGuidePoint=ConvertMapToScreen(GuidanceGeneral.CurvedAB.ABLinesCurrent.get(i).GridX, GuidanceGeneral.CurvedAB.ABLinesCurrent.get(i).GridY);	
					CurrentGuidanceLine.lineTo(ThisGuidePoint.X, ThisGuidePoint.Y);	
				}				
			}
			
			thisCanvas.drawPath(CurrentGuidanceLine, CanvasUtil.BlackPen(Convert.ToInt(2/Screen.ScaleX)));
			
			if (Settings.OriginalABDisplay) {
				Path OriginalGuidanceLine =new Path();
				
				 //Draw Original AB line
				for(int i=0; i<GuidanceGeneral.CurvedAB.ABLines.size(); i++) {
					if(i==0) {
						Point ThisGuidePoint=ConvertMapToScreen(GuidanceGeneral.CurvedAB.ABLines.get(i).GridX, GuidanceGeneral.CurvedAB.ABLines.get(i).GridY);
						
						OriginalGuidanceLine.moveTo(ThisGuidePoint.X, ThisGuidePoint.Y);
					}
					else {
						Point ThisGuidePoint=ConvertMapToScreen(GuidanceGeneral.CurvedAB.ABLines.get(i).GridX, GuidanceGeneral.CurvedAB.ABLines.get(i).GridY);	
						
						OriginalGuidanceLine.lineTo(ThisGuidePoint.X, ThisGuidePoint.Y);	
					}					
				}
				 
				thisCanvas.drawPath(OriginalGuidanceLine, CanvasUtil.RedPen(Convert.ToInt(2/Screen.ScaleX)));
			}			
		}
		
		// Headland part, drawn only with a found boundary: a polyline through the headland guide
		// points, and the original points in red when enabled.
		if(GuidanceGeneral.CurrentGuidePart==GuidanceGeneral.GUIDEPART_HEADLAND) {
			if (Boundary.FoundBoundary) {
				//draw headland AB
			Path HeadlandGuidanceLine=new Path();
			 
			for(int i=0; i<GuidanceGeneral.HeadlandAB.ABLinesCurrent.size(); i++) {
				if(i==0) {
					Point ThisGuidePoint=ConvertMapToScreen(GuidanceGeneral.HeadlandAB.ABLinesCurrent.get(i).GridX, GuidanceGeneral.HeadlandAB.ABLinesCurrent.get(i).GridY);
					
					HeadlandGuidanceLine.moveTo(ThisGuidePoint.X, ThisGuidePoint.Y);
				}
				else {
					Point ThisGuidePoint=ConvertMapToScreen(GuidanceGeneral.HeadlandAB.ABLinesCurrent.get(i).GridX, GuidanceGeneral.HeadlandAB.ABLinesCurrent.get(i).GridY);
					
					HeadlandGuidanceLine.lineTo(ThisGuidePoint.X, ThisGuidePoint.Y);
				}				
			}
			
			thisCanvas.drawPath(HeadlandGuidanceLine, CanvasUtil.BlackPen(Convert.ToInt(2/Screen.ScaleX)));
				
				if(Settings.OriginalABDisplay) {
					Path OriginalHeadlandGuidanceLine=new Path();
					
					for(int i=0; i<GuidanceGeneral.HeadlandAB.ABLines.size(); i++) {
						if(i==0) {
							Point ThisGuidePoint=ConvertMapToScreen(GuidanceGeneral.HeadlandAB.ABLines.get(i).GridX, GuidanceGeneral.HeadlandAB.ABLines.get(i).GridY);
							OriginalHeadlandGuidanceLine.moveTo(ThisGuidePoint.X, ThisGuidePoint.Y);
						}
						else {
							Point ThisGuidePoint=ConvertMapToScreen(GuidanceGeneral.HeadlandAB.ABLines.get(i).GridX, GuidanceGeneral.HeadlandAB.ABLines.get(i).GridY);	
							
							OriginalHeadlandGuidanceLine.lineTo(ThisGuidePoint.X, ThisGuidePoint.Y);							
						}					
					}
					
					thisCanvas.drawPath(OriginalHeadlandGuidanceLine, CanvasUtil.RedPen(Convert.ToInt(2/Screen.ScaleX)));					
				}

			}		
		}
		
		
	}

	/**
	 * Draws a square grid with GridSize-pixel spacing over the big onscreen bitmap, starting at
	 * 0,0.
	 */
	private static void DrawGridLines(Canvas thisCanvas) {
		int GridSize=MapControlScale*25;

		for (int i=0; i<bigRect.height(); i=i+GridSize) {
			MapBigOnscreenCanvas.drawLine(0, i, bigRect.width(), i,CanvasUtil.GridLinePaint(1));
		}

		for (int i=0; i<bigRect.width(); i=i+GridSize) {
			MapBigOnscreenCanvas.drawLine(i, 0, i, bigRect.height(),CanvasUtil.GridLinePaint(1));
		}		
	}	
	
}
