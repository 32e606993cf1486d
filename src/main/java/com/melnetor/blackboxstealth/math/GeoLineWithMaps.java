/*
 * Couples a geoLine with map coordinates for its start and its end.
 */
package com.melnetor.blackboxstealth.math;

public class GeoLineWithMaps {
    public geoLine ThisGeoLine = new geoLine();
    public double StartMapX = 0;
    public double StartMapY = 0;
    public double EndMapX = 0;
    public double EndMapY = 0;

    public GeoLineWithMaps(geoPoint Pos1, geoPoint Pos2, double MapX1, double MapY1, double MapX2, double MapY2)
    {
        // geoLine clones Pos1 and Pos2, so later changes to the caller's points don't move this
        // line.
        ThisGeoLine = new geoLine(Pos1, Pos2);
        StartMapX = MapX1;
        StartMapY = MapY1;
        EndMapX = MapX2;
        EndMapY = MapY2;
    }
}
