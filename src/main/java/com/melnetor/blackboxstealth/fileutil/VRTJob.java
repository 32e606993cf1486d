/*
 * Holds one map as shared static state, either a grid or a set of polygons, and computes its
 * extents and center in map coordinates through GPSUtils.ConvertGPSToMap. Callers set MapType and
 * either the GPS limits or the polygons before calling CalcVRTExtents.
 */
package com.melnetor.blackboxstealth.fileutil;

import com.melnetor.blackboxstealth.math.DoublePoint;
import com.melnetor.blackboxstealth.utils.GPSUtils;

import java.util.ArrayList;
import java.util.List;

public class VRTJob {

	public static short MapType = -1;  // 1: Grid,   2: Polygon
	public static short NumberOfColumns = -1;
	public static short NumberOfRows = -1;
	public static short NumberOfPolygons = -1;
	public static double CenterX;
	public static double CenterY;
	public static double MinGPSX;
	public static double MinGPSY;
	public static double MinGridX;
	public static double MinGridY;
	public static double MaxGPSX;
	public static double MaxGPSY;
	public static double MaxGridX;
	public static double MaxGridY;
	public static List<VRTPolygon> Polygons = new ArrayList<VRTPolygon>();
	public static List<VRTGridCell> Cells = new ArrayList<VRTGridCell>();
	public static boolean CoordsConverted = false;

	/**
	 * Replaces both lists with new ones rather than clearing them, so lists already handed out
	 * keep their contents; extents and center are not reset.
	 */
	public static void Clear() {
		MapType = 0;
		NumberOfColumns = 0;
		NumberOfRows = 0;
		NumberOfPolygons = 0;
		Polygons = new ArrayList<VRTPolygon>();
		Cells = new ArrayList<VRTGridCell>();
		CoordsConverted = false;
	}
	
	/**
	 * MapType 0, as after Clear, or -1, as before it, computes nothing.
	 */
	public static void CalcVRTExtents() {
		if (MapType == 1) {
			CalcExtentsForGrid();
		}
		if (MapType == 2) {
			CalcExtentsForPolygons();
		}
	}
	
	private static void CalcExtentsForGrid() {
		DoublePoint dp = new DoublePoint();

		dp = GPSUtils.ConvertGPSToMap(MinGPSX, MinGPSY);
		MinGridX = dp.x;
		MinGridY = dp.y;
		dp = GPSUtils.ConvertGPSToMap(MaxGPSX, MaxGPSY);
		MaxGridX = dp.x;
		MaxGridY = dp.y;

		// Center is the midpoint: MinGridX 10 and MaxGridX 30 give 10 + 20/2 = 20.
		CenterX = MinGridX + ((MaxGridX-MinGridX) /2);
		CenterY = MinGridY + ((MaxGridY-MinGridY) /2);

	}
	
	private static void CalcExtentsForPolygons() {
		
		DoublePoint dp = new DoublePoint();
		
		// Each point's converted coordinates are stored back on the point, and the first point
		// seeds the limits; with no points, the previous limits stay and set the center.
		boolean first = true;
		for(int x =0; x < Polygons.size(); x++) {
			for(int y = 0; y < Polygons.get(x).Points.size(); y++) {
				dp = GPSUtils.ConvertGPSToMap(Polygons.get(x).Points.get(y).x.doubleValue(), Polygons.get(x).Points.get(y).y.doubleValue());
				Polygons.get(x).Points.get(y).GridX = dp.x;
				Polygons.get(x).Points.get(y).GridY = dp.y;
				if (first) {
					MinGridX = dp.x;
					MinGridY = dp.y;
					MaxGridX = dp.x;
					MaxGridY = dp.y;
					first = false;
				} else {
					MinGridX = Math.min(MinGridX, dp.x);
					MinGridY = Math.min(MinGridY, dp.y);
					MaxGridX = Math.max(MaxGridX, dp.x);
					MaxGridY = Math.max(MaxGridY, dp.y);
				}
			}
		}
		
		CenterX = MinGridX + ((MaxGridX-MinGridX) /2);
		CenterY = MinGridY + ((MaxGridY-MinGridY) /2);
	}
	
}
