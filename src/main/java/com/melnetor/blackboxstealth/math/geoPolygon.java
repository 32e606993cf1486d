/*
 * Stores a polygon as an ordered list of geoPoints and offers a point-in-polygon test and an area
 * measure. PtInPolygon uses the same crossing count as PWPolygon.InPolygon.
 */
package com.melnetor.blackboxstealth.math;

import java.util.ArrayList;

public class geoPolygon
{
    public ArrayList<geoPoint> Points = new ArrayList<>();

    public geoPolygon()
    {
        Points = new ArrayList<>();
    }

    public geoPolygon(ArrayList<geoPoint> newPoints)
    {
        // Copies the list but not the points, so this polygon shares its geoPoint objects with the
        // caller.
        Points.clear();
        for (int i = 0; i < newPoints.size(); i++)
        {
            Points.add(newPoints.get(i));
        }
    }

    public Boolean PtInPolygon(geoPoint pt)
    {
        double latold = 0;
        double lonold = 0;
        double lat1 = 0;
        double lon1 = 0;
        double lat2 = 0;
        double lon2 = 0;
        double latnew = 0;
        double lonnew = 0;
        boolean inside = false;

        if (Points.size() < 3)
        {
            return false;
        }

        // The closing copy of the first vertex stays in Points after the call, so on an unclosed
        // ring PointCount rises by one. The copy adds no crossing and no area.
        if ((Points.get(Points.size() - 1).GetX() != Points.get(0).GetX()) || (Points.get(Points.size() - 1).GetY() != Points.get(0).GetY()))
        {
            geoPoint thisPoint = new geoPoint();
            thisPoint.SetY(Points.get(0).GetY());
            thisPoint.SetX(Points.get(0).GetX());
            Points.add(thisPoint);
        }
        latold = Points.get(Points.size() - 1).GetY();
        lonold = Points.get(Points.size() - 1).GetX();

        for (int i = 0; i < Points.size(); i++)
        {
            latnew = Points.get(i).GetY();
            lonnew = Points.get(i).GetX();
            if (lonnew > lonold)
            {
                lon1 = lonold;
                lon2 = lonnew;
                lat1 = latold;
                lat2 = latnew;
            }
            else
            {
                lon1 = lonnew;
                lon2 = lonold;
                lat1 = latnew;
                lat2 = latold;
            }
            // Each edge that spans pt's x and lies above pt toggles inside, so an odd number of
            // crossings means inside.
            if ((lonnew < pt.GetX()) == (pt.GetX() <= lonold) && (pt.GetY() - lat1) * (lon2 - lon1) < (lat2 - lat1) * (pt.GetX() - lon1) )
            {
                if (inside)
                {
                    inside = false;
                }
                else
                {
                    inside = true;
                }
            }
            lonold = lonnew;
            latold = latnew;
        }
        return inside;
    }

    /**
     * Sums the cross products of a fan of triangles from vertex 0 and halves the magnitude. For
     * (0,0),(2,0),(2,2),(0,2) the terms are 4 and 4, so the area is 4. Fewer than three points
     * give 0.
     */
    public Double Area()
    {
        Double Res= 0.0;
        for( int I = 1; I < PointCount()-1; I++ ) {
            Res = Res + GetPoint(0).CrossProduct(GetPoint(I), GetPoint(I + 1)) ;
        }
        return Math.abs(Res) / 2;
    }

    public geoPoint GetPoint(int Index) { return Points.get(Index); }
    public int PointCount() { return Points.size(); }

    public void AddPoint(geoPoint pt) { Points.add(pt); }
}
