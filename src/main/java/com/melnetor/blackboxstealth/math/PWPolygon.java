/*
 * Holds an ordered, editable list of grid vertices and tests whether a point falls inside the
 * polygon they form. The editing methods ignore out-of-range indexes, and the getters answer them
 * with -1. InPolygon walks the vertices as a closed ring counting edge crossings, temporarily
 * appending a closing vertex while it works.
 */
package com.melnetor.blackboxstealth.math;

import java.util.ArrayList;
import java.util.List;

public class PWPolygon {

    private List<PWPointType> _polygonPoints = new ArrayList<PWPointType>();

    public void AddPoint(Double x, Double y) {

        PWPointType point = new PWPointType();

        point.GridX = x;
        point.GridY = y;

        _polygonPoints.add(point);

        return;
    }

    public void UpdatePoint(Double x, Double y, Integer index) {
        if ((index >= 0) && (index < _polygonPoints.size())) {
            PWPointType point = new PWPointType();

            point.GridX = x;
            point.GridY = y;

            _polygonPoints.set(index, point);
        }

        return;
    }

    public void DeletePoint(Integer index) {
        if ((index >= 0) && (index < _polygonPoints.size())) {
            // intValue() selects List.remove(int), which removes by position; passing the Integer
            // itself would call remove(Object) and search for an equal element instead.
            _polygonPoints.remove(index.intValue());
        }
    }

    public double GetX(Integer index)
    {
        if ((index >= 0) && (index < _polygonPoints.size())) {
            return _polygonPoints.get(index).GridX;
        }
        else {
            return -1;
        }
    }

    public double GetY(Integer index)
    {
        if ((index >= 0) && (index < _polygonPoints.size())) {
            return _polygonPoints.get(index).GridY;
        }
        else {
            return -1;
        }
    }


    public Boolean InPolygon(Double thisX, Double thisY) {
        Double latold = 0.0;
        Double lonold = 0.0;
        Double lat1 = 0.0;
        Double lon1 = 0.0;
        Double lat2 = 0.0;
        Double lon2 = 0.0;
        Double latnew = 0.0;
        Double lonnew = 0.0;
        Boolean inside = false;
        Boolean tempPointAdded = false;

        // Fewer than three vertices cannot enclose an area, so the answer is false.
        if(_polygonPoints.size()<3) {
            return false;
        }

        // When the last vertex differs from the first, a copy of the first is appended; the
        // resulting zero-length edge never counts as a crossing.
        if ((_polygonPoints.get(_polygonPoints.size() - 1).GridX != _polygonPoints.get(0).GridX) || (_polygonPoints.get(_polygonPoints.size() - 1).GridY != _polygonPoints.get(0).GridY)) {

            PWPointType thisPoint = new PWPointType();

            thisPoint.GridX = _polygonPoints.get(0).GridX;
            thisPoint.GridY = _polygonPoints.get(0).GridY;

            _polygonPoints.add(thisPoint);
            tempPointAdded = true;
        }

        lonold = _polygonPoints.get(_polygonPoints.size() - 1).GridX;
        latold = _polygonPoints.get(_polygonPoints.size() - 1).GridY;

        for (int i = 0; i < _polygonPoints.size(); i++)
        {
            lonnew = _polygonPoints.get(i).GridX;
            latnew = _polygonPoints.get(i).GridY;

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
            // The first test holds when thisX lies in the half-open x span of the edge, so
            // vertical edges never pass. Because lon2 > lon1, the second test means the point is
            // below the edge. For the square (0,0),(2,0),(2,2),(0,2) and the point (1,1), only the
            // top edge passes: -2 < 0 gives one crossing, so the point is inside.
            if ((lonnew < thisX) == (thisX <= lonold) && (thisY - lat1) * (lon2 - lon1) < (lat2 - lat1) * (thisX - lon1))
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

        // Drops the copy added above, which restores the vertex count.
        if (tempPointAdded) {
            _polygonPoints.remove(_polygonPoints.size() - 1);
        }

        return inside;
    }


   /**
    * GetNumberOfPointsInPolygon
    *
    * Returns number of points in polygon
    */
    public Integer GetNumberOfPointsInPolygon() {
        return _polygonPoints.size();
    }

    /**
     * Returns the live internal list, so any change the caller makes to it alters this polygon.
     */
    public List<PWPointType> GetPolygon() {
        return _polygonPoints;
    }

}
