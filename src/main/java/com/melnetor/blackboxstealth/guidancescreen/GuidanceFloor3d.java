/*
 * Keeps static state for a 3D guidance floor: a camera position and heading, a grid-snapped focus
 * point, two rectangles of floor bounds, and the mapping between guidance map coordinates and
 * floor coordinates. CalcFloor or CalcFloorNew takes the camera X/Z and heading, gets an offset
 * point from GPSUtils, snaps it to the 3000-unit grid and writes the eight FloorMin/FloorMax
 * fields around it. ConvertMapToFloor anchors the first position with both coordinates nonzero to
 * floor point (40000, 40000) and scales later positions by 100 from there, and ConvertFloorToMap
 * inverts that. CalcFloorHeading fixes a heading offset on its first call and adds it to every
 * later GPS heading. ResetFloorHeading clears both first-call flags so the next calls re-anchor.
 */
package com.melnetor.blackboxstealth.guidancescreen;

import com.melnetor.blackboxstealth.graphics3d.Camera;
import com.melnetor.blackboxstealth.graphics3d.Vector2D;
import com.melnetor.blackboxstealth.graphics3d.World;
import com.melnetor.blackboxstealth.math.Convert;
import com.melnetor.blackboxstealth.math.DoublePoint;
import com.melnetor.blackboxstealth.utils.GPSUtils;
import com.melnetor.blackboxstealth.utils.Settings;

public class GuidanceFloor3d {

	public static int camerax = 40000;
	public static int cameray = 1200; //distance from floor
	public static int cameraz = 40000;
	public static int cameraangley = 0; //which way is the heading
	public static int cameraanglex = 2; //tilt 

	/**
	 * Divisor for every bound offset in CalcFloor and CalcFloorNew, so 2 halves the floor area on
	 * each side. In CalcFloorNew a value below 1 truncates to 0 and the integer division throws
	 * ArithmeticException.
	 */
	public static double camerazoomcorrection = 1;
	/**
	 * Grid-snapped focus point written by CalcFloor and CalcFloorNew, always a multiple of
	 * GridSizeInCM.
	 */
	public static int nearestGridX;
	public static int nearestGridZ;

	/**
	 * Two rectangles. The XX/XZ pair is an X range around nearestGridX with a Z range around
	 * nearestGridZ, and the ZX/ZZ pair is a second such rectangle with its own extents.
	 */
	public static int FloorMinXX;
	public static int FloorMinXZ;
	public static int FloorMinZZ;
	public static int FloorMinZX;
	public static int FloorMaxXX;
	public static int FloorMaxXZ;
	public static int FloorMaxZZ;
	public static int FloorMaxZX;

	public static World world = new World();
	public static Camera camera = new Camera(); 
	public static Vector2D thisvector2d = new Vector2D();

	public static int GridSizeInCM = 3000; //30 meters
	
	public static void CalcFloor () {
		DoublePoint newPos;
		// The offset point's y field carries the Z coordinate, which is why it feeds nearestGridZ
		// below.
		newPos = GPSUtils.CalcOffsetPosition (Convert.ToDouble(camerax), Convert.ToDouble(cameraz), Convert.ToDouble(cameraangley), 7000d);
		nearestGridX = FindNearestGridPoint(Convert.ToInt(newPos.x));
		nearestGridZ = FindNearestGridPoint(Convert.ToInt(newPos.y));
		
		// The ten heading sectors cover every int value exactly once, with negatives and values of
		// 360 or more falling into this first one, so all eight bounds are rewritten on each call.
		// Example: nearestGridX 39000 and zoom 1 give an XX range of 27000..51000.
		if (cameraangley < 25 || cameraangley >= 350) {
			FloorMinXX = nearestGridX - (12000/(Convert.ToInt(camerazoomcorrection)));
			FloorMaxXX = nearestGridX + (12000/(Convert.ToInt(camerazoomcorrection))); 
			FloorMinXZ = nearestGridZ - (6000/(Convert.ToInt(camerazoomcorrection))); 
			FloorMaxXZ = nearestGridZ + (9000/(Convert.ToInt(camerazoomcorrection))); 
			FloorMinZX = nearestGridX - (6000/(Convert.ToInt(camerazoomcorrection))); 
			FloorMaxZX = nearestGridX + (6000/(Convert.ToInt(camerazoomcorrection))); 
			FloorMinZZ = nearestGridZ - (9000/(Convert.ToInt(camerazoomcorrection))); 
			FloorMaxZZ = nearestGridZ + (9000/(Convert.ToInt(camerazoomcorrection))); 
		}

		// Differs from the 50-75 sector only in FloorMaxZX (6000 instead of 3000).
		if (cameraangley >= 25 && cameraangley < 50) {
			FloorMinXX = nearestGridX - (6000/(Convert.ToInt(camerazoomcorrection)));
			FloorMaxXX = nearestGridX + (24000/(Convert.ToInt(camerazoomcorrection))); 
			FloorMinXZ = nearestGridZ - (6000/(Convert.ToInt(camerazoomcorrection))); 
			FloorMaxXZ = nearestGridZ + (6000/(Convert.ToInt(camerazoomcorrection))); 
			FloorMinZX = nearestGridX - (3000/(Convert.ToInt(camerazoomcorrection))); 
			FloorMaxZX = nearestGridX + (6000/(Convert.ToInt(camerazoomcorrection))); 
			FloorMinZZ = nearestGridZ - (6000/(Convert.ToInt(camerazoomcorrection)));
			FloorMaxZZ = nearestGridZ + (15000/(Convert.ToInt(camerazoomcorrection)));
		} //25-50
		// The 50-75 and 75-120 sectors set identical bounds.
		if (cameraangley >= 50 && cameraangley < 75) {
			FloorMinXX = nearestGridX - (6000/(Convert.ToInt(camerazoomcorrection)));
			FloorMaxXX = nearestGridX + (24000/(Convert.ToInt(camerazoomcorrection))); 
			FloorMinXZ = nearestGridZ - (6000/(Convert.ToInt(camerazoomcorrection))); 
			FloorMaxXZ = nearestGridZ + (6000/(Convert.ToInt(camerazoomcorrection))); 
			FloorMinZX = nearestGridX - (3000/(Convert.ToInt(camerazoomcorrection))); 
			FloorMaxZX = nearestGridX + (3000/(Convert.ToInt(camerazoomcorrection))); 
			FloorMinZZ = nearestGridZ - (6000/(Convert.ToInt(camerazoomcorrection)));
			FloorMaxZZ = nearestGridZ + (15000/(Convert.ToInt(camerazoomcorrection)));
		} //50-75
		if (cameraangley >= 75 && cameraangley < 120) {
			FloorMinXX = nearestGridX - (6000/(Convert.ToInt(camerazoomcorrection)));
			FloorMaxXX = nearestGridX + (24000/(Convert.ToInt(camerazoomcorrection))); 
			FloorMinXZ = nearestGridZ - (6000/(Convert.ToInt(camerazoomcorrection))); 
			FloorMaxXZ = nearestGridZ + (6000/(Convert.ToInt(camerazoomcorrection))); 
			FloorMinZX = nearestGridX - (3000/(Convert.ToInt(camerazoomcorrection))); 
			FloorMaxZX = nearestGridX + (3000/(Convert.ToInt(camerazoomcorrection))); 
			FloorMinZZ = nearestGridZ - (6000/(Convert.ToInt(camerazoomcorrection)));
			FloorMaxZZ = nearestGridZ + (15000/(Convert.ToInt(camerazoomcorrection)));
		} //75-120
		// From here on the long extents move to the negative Z side of ZZ (−18000), opposite to
		// the 25-120 sectors (+15000).
		if (cameraangley >= 120 && cameraangley < 160) {
			FloorMinXX = nearestGridX - (6000/(Convert.ToInt(camerazoomcorrection)));
			FloorMaxXX = nearestGridX + (24000/(Convert.ToInt(camerazoomcorrection))); 
			FloorMinXZ = nearestGridZ - (6000/(Convert.ToInt(camerazoomcorrection))); 
			FloorMaxXZ = nearestGridZ + (6000/(Convert.ToInt(camerazoomcorrection))); 
			FloorMinZX = nearestGridX - (3000/(Convert.ToInt(camerazoomcorrection))); 
			FloorMaxZX = nearestGridX + (3000/(Convert.ToInt(camerazoomcorrection))); 
			FloorMinZZ = nearestGridZ - (18000/(Convert.ToInt(camerazoomcorrection)));
			FloorMaxZZ = nearestGridZ + (6000/(Convert.ToInt(camerazoomcorrection)));
		} //120-160
		if (cameraangley >= 160 && cameraangley < 200) {
			FloorMinXX = nearestGridX - (12000/(Convert.ToInt(camerazoomcorrection)));
			FloorMaxXX = nearestGridX + (12000/(Convert.ToInt(camerazoomcorrection))); 
			FloorMinXZ = nearestGridZ - (9000/(Convert.ToInt(camerazoomcorrection))); 
			FloorMaxXZ = nearestGridZ + (6000/(Convert.ToInt(camerazoomcorrection))); 
			FloorMinZX = nearestGridX - (6000/(Convert.ToInt(camerazoomcorrection))); 
			FloorMaxZX = nearestGridX + (6000/(Convert.ToInt(camerazoomcorrection))); 
			FloorMinZZ = nearestGridZ - (9000/(Convert.ToInt(camerazoomcorrection)));
			FloorMaxZZ = nearestGridZ + (9000/(Convert.ToInt(camerazoomcorrection)));
		} //160-200
		if (cameraangley >= 200 && cameraangley < 260) {
			FloorMinXX = nearestGridX - (12000/(Convert.ToInt(camerazoomcorrection)));
			FloorMaxXX = nearestGridX + (6000/(Convert.ToInt(camerazoomcorrection))); 
			FloorMinXZ = nearestGridZ - (6000/(Convert.ToInt(camerazoomcorrection))); 
			FloorMaxXZ = nearestGridZ + (6000/(Convert.ToInt(camerazoomcorrection))); 
			FloorMinZX = nearestGridX - (6000/(Convert.ToInt(camerazoomcorrection))); 
			FloorMaxZX = nearestGridX + (6000/(Convert.ToInt(camerazoomcorrection))); 
			FloorMinZZ = nearestGridZ - (12000/(Convert.ToInt(camerazoomcorrection)));
			FloorMaxZZ = nearestGridZ + (6000/(Convert.ToInt(camerazoomcorrection)));
		} // 200-260
		if (cameraangley >= 260 && cameraangley < 280) {
			FloorMinXX = nearestGridX - (12000/(Convert.ToInt(camerazoomcorrection)));
			FloorMaxXX = nearestGridX + (6000/(Convert.ToInt(camerazoomcorrection))); 
			FloorMinXZ = nearestGridZ - (9000/(Convert.ToInt(camerazoomcorrection))); 
			FloorMaxXZ = nearestGridZ + (9000/(Convert.ToInt(camerazoomcorrection))); 
			FloorMinZX = nearestGridX - (9000/(Convert.ToInt(camerazoomcorrection))); 
			FloorMaxZX = nearestGridX + (3000/(Convert.ToInt(camerazoomcorrection))); 
			FloorMinZZ = nearestGridZ - (9000/(Convert.ToInt(camerazoomcorrection)));
			FloorMaxZZ = nearestGridZ + (9000/(Convert.ToInt(camerazoomcorrection)));
		} //260-280
		
		// Differs from the 320-350 sector only in FloorMaxXZ (3000 instead of 6000).
		if (cameraangley >= 280 && cameraangley < 320) {
			FloorMinXX = nearestGridX - (15000/(Convert.ToInt(camerazoomcorrection)));
			FloorMaxXX = nearestGridX + (6000/(Convert.ToInt(camerazoomcorrection))); 
			FloorMinXZ = nearestGridZ - (6000/(Convert.ToInt(camerazoomcorrection))); 
			FloorMaxXZ = nearestGridZ + (3000/(Convert.ToInt(camerazoomcorrection))); 
			FloorMinZX = nearestGridX - (6000/(Convert.ToInt(camerazoomcorrection))); 
			FloorMaxZX = nearestGridX + (6000/(Convert.ToInt(camerazoomcorrection))); 
			FloorMinZZ = nearestGridZ - (9000/(Convert.ToInt(camerazoomcorrection)));
			FloorMaxZZ = nearestGridZ + (9000/(Convert.ToInt(camerazoomcorrection)));
		} //280-320
		if (cameraangley >= 320 && cameraangley < 350) {
			FloorMinXX = nearestGridX - (15000/(Convert.ToInt(camerazoomcorrection)));
			FloorMaxXX = nearestGridX + (6000/(Convert.ToInt(camerazoomcorrection))); 
			FloorMinXZ = nearestGridZ - (6000/(Convert.ToInt(camerazoomcorrection))); 
			FloorMaxXZ = nearestGridZ + (6000/(Convert.ToInt(camerazoomcorrection))); 
			FloorMinZX = nearestGridX - (6000/(Convert.ToInt(camerazoomcorrection))); 
			FloorMaxZX = nearestGridX + (6000/(Convert.ToInt(camerazoomcorrection))); 
			FloorMinZZ = nearestGridZ - (9000/(Convert.ToInt(camerazoomcorrection)));
			FloorMaxZZ = nearestGridZ + (9000/(Convert.ToInt(camerazoomcorrection)));
		} //320-350
	}

	/**
	 * Same focus point as CalcFloor, but the bounds are a square of ±7000/zoom on every axis,
	 * whatever the heading. Example: zoom 2 gives nearestGridX ± 3500.
	 */
	public static void CalcFloorNew () {
		DoublePoint newPos;
		newPos = GPSUtils.CalcOffsetPosition ((double) camerax, (double) cameraz, (double) cameraangley, 7000d);
		nearestGridX = FindNearestGridPoint(Convert.ToInt(newPos.x));
		nearestGridZ = FindNearestGridPoint(Convert.ToInt(newPos.y));
		
		FloorMinXX = nearestGridX - (7000/((int)camerazoomcorrection));
		FloorMaxXX = nearestGridX + (7000/((int)camerazoomcorrection)); 
		FloorMinXZ = nearestGridZ - (7000/((int)camerazoomcorrection)); 
		FloorMaxXZ = nearestGridZ + (7000/((int)camerazoomcorrection)); 
		FloorMinZX = nearestGridX - (7000/((int)camerazoomcorrection)); 
		FloorMaxZX = nearestGridX + (7000/((int)camerazoomcorrection)); 
		FloorMinZZ = nearestGridZ - (7000/((int)camerazoomcorrection)); 
		FloorMaxZZ = nearestGridZ + (7000/((int)camerazoomcorrection)); 
	}

	public static int FindNearestGridPoint(int pointvalue) {
		double dpointvalue = Convert.ToDouble(pointvalue);
		// Math.round rounds halves toward positive infinity. Example: 40000/3000 = 13.33 gives 13,
		// so the result is 39000. 4500 gives 1.5, which rounds to 2 and returns 6000, while −4500
		// gives −1.5, which rounds to −1 and returns −3000.
		int ipointvalue = (int) Math.round(dpointvalue/(double)GridSizeInCM);
		pointvalue = ipointvalue * GridSizeInCM;
		return pointvalue;
	}
	public static double FindNearestGridPointInMeters(double pointvalue) {
		// Snaps to the nearest multiple of 5. Example: 12.4 gives 2.48, rounded to 2, returning
		// 10. 12.5 gives 2.5, rounded to 3, returning 15.
		pointvalue = Math.round(pointvalue/5)*5;
		return pointvalue;
	}
	
	/**
	 * Last floor position of the guidance map point, written by
	 * ConvertCurrentGuidanceMapToCurrentFloor.
	 */
	public static double FloorCurrentX = 0;
	public static double FloorCurrentY = 0;
	
	/**
	 * True until CalcFloorHeading has computed FloorHeadingDiff. While it is true, the next call
	 * recomputes the offset instead of reusing it.
	 */
	public static Boolean FloorHeadingFirst = true;
	public static double FloorStartX = 0;
	public static double FloorStartY = 0;
	public static double FloorEndX = 0;
	public static double FloorEndY = 0;
	public static double FloorMapX = 0;
	public static double FloorMapY = 0;
	public static double FloorHeading = 0;
	public static double FloorMapHeading = 0;
	public static double FloorHeadingDiff = 0;
	/**
	 * True until ConvertMapToFloor sees a map position with both coordinates nonzero and records
	 * it as FloorMapOriginX/Y.
	 */
	public static Boolean FloorFirst = true;
	/**
	 * Floor coordinate that the recorded map origin maps to. It equals the default camerax and
	 * cameraz.
	 */
	public static double FloorOriginX = 40000;
	public static double FloorOriginY = 40000;
	public static double FloorMapOriginX = 0;
	public static double FloorMapOriginY = 0;
	
	public static void ResetFloorHeading() {
		FloorHeadingFirst = true;
		FloorFirst = true;
		// The returned point is discarded. The call re-anchors the map origin right away when the
		// current map coordinates are both nonzero, because FloorFirst was just set.
		ConvertMapToFloor(Settings.GuidanceMapX, Settings.GuidanceMapY);
	}

	
	public static double CalcFloorHeading(double GPSHeading) {
		
		if (FloorHeadingFirst)
		{
			DoublePoint StartPos = GPSUtils.ConvertMapToGPS(Settings.GuidanceMapX, Settings.GuidanceMapY);
			// End point is 1000 map units along Y from the guidance map position. The heading
			// below runs from Settings.GuidanceGPSX/Y to it, while StartPos is only stored.
			DoublePoint EndPos = GPSUtils.ConvertMapToGPS(Settings.GuidanceMapX, Settings.GuidanceMapY + 1000);
			double MapHeading = GPSUtils.CalcHeading(Settings.GuidanceGPSX, Settings.GuidanceGPSY, EndPos.x, EndPos.y);
			
			FloorMapHeading = MapHeading;
			// Offset between the map heading and GPS heading, reused by every later call. Example:
			// with MapHeading 30, the offset is CorrectAngle(90) minus CorrectAngle(120), which is
			// −60 if CorrectAngle leaves those values unchanged.
			FloorHeadingDiff = GPSUtils.CorrectAngle(90.0) - GPSUtils.CorrectAngle(MapHeading + 90);
			FloorHeading = GPSHeading + FloorHeadingDiff;
			
			FloorStartX = StartPos.x;
			FloorStartY = StartPos.y;
			FloorEndX = EndPos.x;
			FloorEndY = EndPos.y;
			FloorMapX = Settings.GuidanceMapX;
			FloorMapY = Settings.GuidanceMapY;
			FloorHeadingFirst = false;
		}
		else
		{
			// The sum is not passed through CorrectAngle, so it can go below 0 or past 360.
			// Example: an offset of −60 with GPS heading 20 gives −40.
			FloorHeading = FloorHeadingDiff + GPSHeading;
		}

		return FloorHeading;
		
	}

	public static DoublePoint ConvertMapToFloor(double MapX, double MapY) {
		DoublePoint FloorPos = new DoublePoint();
		DoublePoint Current = new DoublePoint();
		
		// A zero coordinate never anchors. In that case the else branch runs against the current
		// FloorMapOriginX/Y, which are 0 before any anchoring, so map (0, 250) gives floor (40000,
		// 65000).
		if (FloorFirst && MapX != 0 && MapY != 0) {
			FloorFirst = false;
			FloorMapOriginX = MapX;
			FloorMapOriginY = MapY;
			
			// The anchoring map position always lands on the floor origin itself.
			FloorPos.x = FloorOriginX;
			FloorPos.y = FloorOriginY;
			
			Current = ConvertFloorToMap(FloorPos.x, FloorPos.y);
		}
		else
		{
			double difx = FloorMapOriginX - MapX;
			double dify = FloorMapOriginY - MapY;
			
			// Each map unit becomes 100 floor units measured from the origin. Example: with map
			// origin (500, 200) and map point (503, 198.5), difx is −3, giving 40300, and dify is
			// 1.5, giving 39850.
			FloorPos.x = FloorOriginX - (difx * 100);
			FloorPos.y = FloorOriginY - (dify * 100);
		}
		return FloorPos;
	}

	public static void ConvertCurrentGuidanceMapToCurrentFloor() {
		// Can also perform the one-time anchoring if FloorFirst is still set and both coordinates
		// are nonzero.
		DoublePoint FloorCurrent = ConvertMapToFloor(Settings.GuidanceMapX, Settings.GuidanceMapY);
		FloorCurrentX = FloorCurrent.x;
		FloorCurrentY = FloorCurrent.y;
	}
	
	private static DoublePoint ConvertFloorToMap (double FloorX, double FloorY) {
		
		DoublePoint MapPos = new DoublePoint();
		
		// Inverse of ConvertMapToFloor's scaling: floor 40300 with origin 40000 gives
		// FloorMapOriginX + 3.
		MapPos.x = FloorMapOriginX + ((FloorX - FloorOriginX)/100);
		MapPos.y = FloorMapOriginY + ((FloorY - FloorOriginY)/100);
		
		return MapPos;
	}
}
