/*
 * Builds a four-corner field-of-view polygon on the map from a heading and distances, and clips
 * map segments to it. BuildFOV places two corners behind the guidance position and two far corners
 * 60 degrees either side of the heading. FOVLineIntersect joins the corners in order into four
 * edges, collects where a segment crosses them, adds any segment ends that lie inside, and returns
 * the visible part or null. LinesIntersect supplies each crossing, using (0,0) as the no-crossing
 * marker.
 */
package com.melnetor.blackboxstealth.graphics3d;

import com.melnetor.blackboxstealth.guidancescreen.GuidanceFloor3d;
import com.melnetor.blackboxstealth.math.DoubleLine;
import com.melnetor.blackboxstealth.math.DoublePoint;
import com.melnetor.blackboxstealth.math.geoLine;
import com.melnetor.blackboxstealth.math.geoPoint;
import com.melnetor.blackboxstealth.math.geoPolygon;
import com.melnetor.blackboxstealth.utils.GPSUtils;
import com.melnetor.blackboxstealth.utils.Settings;

import java.util.ArrayList;

public class FOV {

    public static geoPolygon BuildFOV(double FloorHeading,double DistanceToHoriz, double CurrentMapX,double CurrentMapY){
        geoPolygon FOVPoly;
        geoPoint NewPos;
        // Half of this angle is used on each side of the heading for the two far corners.
        double FOVAngle = 120;
        // All three distances are divided by the same zoom correction; for example, 10 behind with
        // a correction of 2 gives 5.
        double DistanceToHorizon = DistanceToHoriz / GuidanceFloor3d.camerazoomcorrection;
        double DistanceBehindUs = (10 / GuidanceFloor3d.camerazoomcorrection);
        double DistanceSideToSide = (18.5 / GuidanceFloor3d.camerazoomcorrection);
        FOVPoly = new geoPolygon();
        //FOV facing up
        DoublePoint Behind = GPSUtils.CalcOffsetPosition(Settings.GuidanceMapX, Settings.GuidanceMapY, GPSUtils.CorrectAngle(FloorHeading-180),  DistanceBehindUs);
        // The rear base point is stepped back along the reversed heading from
        // Settings.GuidanceMapX/Y, not from CurrentMapX/Y, and the two rear corners are offset
        // from it at heading+90 and heading-90.
        DoublePoint NewPos2 = GPSUtils.CalcOffsetPosition( Behind.x,  Behind.y, GPSUtils.CorrectAngle(90+FloorHeading),  DistanceSideToSide);
        NewPos = new geoPoint(NewPos2.x,NewPos2.y);
        FOVPoly.Points.add(NewPos);

        NewPos2 = GPSUtils.CalcOffsetPosition( Behind.x,  Behind.y,  GPSUtils.CorrectAngle(FloorHeading - 90), DistanceSideToSide);
        NewPos = new geoPoint(NewPos2.x,NewPos2.y);
        FOVPoly.Points.add(NewPos);

        //left offset
        NewPos2 = GPSUtils.CalcOffsetPosition(CurrentMapX, CurrentMapY, GPSUtils.CorrectAngle(FloorHeading - (FOVAngle / 2)),DistanceToHorizon);
        // The corner order is rear (+90), rear (-90), far (-60), far (+60), which walks round the
        // polygon; FOVLineIntersect depends on this order to form its edges.
        NewPos = new geoPoint(NewPos2.x,NewPos2.y);
        FOVPoly.Points.add(NewPos);

        //right offset
        NewPos2 = GPSUtils.CalcOffsetPosition(CurrentMapX,  CurrentMapY,GPSUtils.CorrectAngle((FOVAngle / 2)+FloorHeading),DistanceToHorizon);
        NewPos=new geoPoint(NewPos2.x,NewPos2.y);

        FOVPoly.Points.add(NewPos);

        return FOVPoly;
    }
    public static DoubleLine FOVLineIntersect(double StartX, double StartY, double EndX, double EndY,geoPolygon thisFOVPoly){
        ArrayList<geoPoint> Points=new ArrayList<geoPoint>();
        geoLine ThisLine=new geoLine();
        ArrayList<geoPoint> LinePoint=new ArrayList<geoPoint>();
        geoLine FOVLine1=new geoLine();
        geoLine FOVLine2=new geoLine();
        geoLine FOVLine3=new geoLine();
        geoLine FOVLine4=new geoLine();
        // Edges join consecutive corners and close from corner 3 back to corner 0, so the polygon
        // needs at least four points in that order or get throws.
        FOVLine1.SetP1(thisFOVPoly.Points.get(0));
        FOVLine1.SetP2(thisFOVPoly.Points.get(1));
        FOVLine2.SetP1(thisFOVPoly.Points.get(1));
        FOVLine2.SetP2(thisFOVPoly.Points.get(2));
        FOVLine3.SetP1(thisFOVPoly.Points.get(2));
        FOVLine3.SetP2(thisFOVPoly.Points.get(3));
        FOVLine4.SetP1(thisFOVPoly.Points.get(3));
        FOVLine4.SetP2(thisFOVPoly.Points.get(0));
        long y;
        // The list is pre-filled with four placeholders because ArrayList.set only replaces
        // existing elements and would throw on an empty list.
        for (y = 0; y <= 3L; y += 1)
        {
            Points.add(new geoPoint(0,0));
        }
        ThisLine.SetP1(new geoPoint(StartX,StartY));
        ThisLine.SetP2(new geoPoint(EndX,EndY));
        Points.set(0,LinesIntersect(FOVLine1, ThisLine));
        Points.set(1,LinesIntersect(FOVLine2, ThisLine));
        Points.set(2,LinesIntersect(FOVLine3, ThisLine));
        Points.set(3,LinesIntersect(FOVLine4, ThisLine));
        // A crossing of (0,0) counts as none, so a crossing exactly at the map origin is dropped.
        // This test is true when at least one edge was crossed.
        if (!(Points.get(0).GetX()==0 && Points.get(0).GetY()==0) || ! (Points.get(1).GetX()==0 && Points.get(1).GetY()==0) || ! (Points.get(2).GetX()==0 && Points.get(2).GetY()==0) || ! (Points.get(3).GetX()==0 && Points.get(3).GetY()==0))
        {
            if (!((Points.get(0).GetX()==0 && Points.get(0).GetY()==0)))
            {
                LinePoint.add(new geoPoint(Points.get(0).GetX(), Points.get(0).GetY()));
            }
            if (!((Points.get(1).GetX()==0 && Points.get(1).GetY()==0)))
            {
                LinePoint.add(new geoPoint(Points.get(1).GetX(), Points.get(1).GetY()));
            }
            if (!((Points.get(2).GetX()==0 && Points.get(2).GetY()==0)))
            {
                LinePoint.add(new geoPoint(Points.get(2).GetX(), Points.get(2).GetY()));
            }
            if (!((Points.get(3).GetX()==0 && Points.get(3).GetY()==0)))
            {
                LinePoint.add(new geoPoint(Points.get(3).GetX(), Points.get(3).GetY()));
            }
            // One crossing means the segment enters or leaves the polygon, so any end that passes
            // PtInPolygon supplies the second point; for example, a segment running from inside to
            // outside adds its start point.
            if (LinePoint.size() == 1)
            {
                if ((thisFOVPoly.PtInPolygon(ThisLine.GetP1())))
                {
                    LinePoint.add(new geoPoint(ThisLine.GetP1().GetX(), ThisLine.GetP1().GetY()));
                }
                if ((thisFOVPoly.PtInPolygon(ThisLine.GetP2())))
                {
                    LinePoint.add(new geoPoint(ThisLine.GetP2().GetX(), ThisLine.GetP2().GetY()));
                }
            }
        }
        //if both points not in fov then no points!
        if (LinePoint.size() == 0)
        {
            // With no crossings, the segment is either fully inside, giving both ends, or fully
            // outside, giving none and so a null result.
            if ((thisFOVPoly.PtInPolygon(ThisLine.GetP1())))
            {
                LinePoint.add(new geoPoint(ThisLine.GetP1().GetX(), ThisLine.GetP1().GetY()));
            }
            if ((thisFOVPoly.PtInPolygon(ThisLine.GetP2())))
            {
                LinePoint.add(new geoPoint(ThisLine.GetP2().GetX(), ThisLine.GetP2().GetY()));
            }
        }
        DoubleLine NewLine=new DoubleLine();
        // Only a count of exactly two gives a line. Three or more, as when the segment passes
        // through a corner shared by two edges, returns null just as zero or one does.
        if (LinePoint.size() == 2)
        {
            NewLine.P1.x = LinePoint.get(0).GetX();
            NewLine.P1.y = LinePoint.get(0).GetY();
            NewLine.P2.x = LinePoint.get(1).GetX();
            NewLine.P2.y = LinePoint.get(1).GetY();
        }
        else
        {
            NewLine = null;
        }
        return NewLine;
    }

    /**
     * Returns the crossing only when it falls inside both segments' bounding boxes, else a new
     * (0,0) point as the no-crossing marker.
     */
    private static geoPoint LinesIntersect(geoLine Line1, geoLine Line2)
    {
        geoPoint newpoint=new geoPoint(0,0);
        geoPoint retpoint=new geoPoint(0,0);
        geoPoint pointcross = Line2.Intersect(Line1);
        if (!(pointcross == null))
        {
            if (OnLineSegment(Line1, pointcross) && OnLineSegment(Line2, pointcross))
            {
                newpoint=pointcross;
                retpoint = newpoint;
            }
        }

        return retpoint;
    }

    /**
     * Checks a point against the segment's axis-aligned bounding box, ends included, rather than
     * against the segment itself.
     */
    private  static Boolean OnLineSegment(geoLine Line1, geoPoint Point1)
    {
        double minx = Math.min(Line1.GetP1().GetX(), Line1.GetP2().GetX());
        double miny = Math.min(Line1.GetP1().GetY(), Line1.GetP2().GetY());
        double maxx = Math.max(Line1.GetP1().GetX(), Line1.GetP2().GetX());
        double maxy = Math.max(Line1.GetP1().GetY(), Line1.GetP2().GetY());
        return Point1.GetX() >= minx && Point1.GetX() <= maxx && Point1.GetY() >= miny && Point1.GetY() <= maxy  ? true : false;
    }


}
