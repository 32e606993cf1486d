/*
 * Holds one polygon's number, rate, color string and declared point count, plus the point list
 * that AddPoint grows one point at a time.
 */
package com.melnetor.blackboxstealth.fileutil;

import com.melnetor.blackboxstealth.math.FloatPoint;

import java.util.ArrayList;
import java.util.List;

public class VRTPolygon
{
	public short Polygonnumber = 0;
	public float PolygonRate = 0;
	public String PolygonColor = "";
	/**
	 * Only the constructor sets this; AddPoint leaves it alone, so it can differ from
	 * Points.size().
	 */
	public short NumberOfPoints = 0;
	public List<FloatPoint> Points = new ArrayList<>();

	public VRTPolygon()
	{

	}

	public VRTPolygon(short polyno, float polyrate, String polycolor, short numpoints)
	{
		Polygonnumber = polyno;
		PolygonRate = polyrate;
		PolygonColor = polycolor;
		NumberOfPoints = numpoints;
	}

	public void AddPoint(Float x, Float y)
	{
		Points.add(new FloatPoint(x, y));
	}
}
