/*
 * Builds a single headland boundary point by point in a static BoundaryFile. AddPoint creates the
 * file on first use and stores each point's raw coordinates together with grid coordinates from
 * GPSUtils. Clear drops the boundary, so the next AddPoint starts a new one.
 */
package com.melnetor.blackboxstealth.utils;

import com.melnetor.blackboxstealth.fileutil.BoundaryFile;
import com.melnetor.blackboxstealth.fileutil.BoundaryFilePointType;
import com.melnetor.blackboxstealth.math.DoublePoint;

public class HeadlandManagement {
	public static BoundaryFile HeadlandBoundary = null;
	
	public static void Clear(){
		HeadlandBoundary = null;
	}
	
	/**
	 * x is stored as longitude and y as latitude.
	 */
	public static void AddPoint(double x, double y){
		if(HeadlandBoundary == null) { HeadlandBoundary = new BoundaryFile(); }
		BoundaryFilePointType ThisPoint = new BoundaryFilePointType();
		ThisPoint.Lng = x;
		ThisPoint.Lat = y;
		DoublePoint Maps = GPSUtils.ConvertGPSToMap(x, y);
		ThisPoint.GridX = Maps.x;
		ThisPoint.GridY = Maps.y;
		
		HeadlandBoundary.thisBoundary.Points.add(ThisPoint);
	}
	
}
