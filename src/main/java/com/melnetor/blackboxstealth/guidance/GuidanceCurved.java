/*
 * Records a guidance line as map-grid points, derives an offset working line from it for a given
 * line number, filters that working line, and reports how far the vehicle is from it.
 * StartRecordingAB, UpdateRecordingAB and EndRecordingAB (or EndRecordingABNoAdd) fill ABLines,
 * classify it with GetLineType, and call BuildCurrentLine. BuildCurrentLine either shrinks the
 * recorded loop with ClipperOffset for the headland, or shifts each point sideways by
 * Settings.Width × |LineNo| and runs trim filters that mark points Use = false before deleting
 * them. The nearest-point searches fill NearestLine1/NearestLine2 around NearestIndex, and the
 * distance methods measure against those two segments and write the signed result to
 * GuidanceGeneral.LBDistanceOfftrack. Many methods share the instance counters x, y, z and the
 * static state in GuidanceGeneral and Settings, so every result depends on the current guide mode,
 * part and type at the time of the call.
 */
package com.melnetor.blackboxstealth.guidance;

import com.melnetor.blackboxstealth.Clipper.Clipper;
import com.melnetor.blackboxstealth.Clipper.ClipperOffset;
import com.melnetor.blackboxstealth.Clipper.Path;
import com.melnetor.blackboxstealth.Clipper.Paths;
import com.melnetor.blackboxstealth.Clipper.Point;
import com.melnetor.blackboxstealth.guidancescreen.Boundary;
import com.melnetor.blackboxstealth.math.Convert;
import com.melnetor.blackboxstealth.math.DoublePoint;
import com.melnetor.blackboxstealth.math.MathUtils;
import com.melnetor.blackboxstealth.math.geoLine;
import com.melnetor.blackboxstealth.math.geoPoint;
import com.melnetor.blackboxstealth.math.geoPolygon;
import com.melnetor.blackboxstealth.utils.GPSUtils;
import com.melnetor.blackboxstealth.utils.Settings;

import java.util.ArrayList;

public class GuidanceCurved {

    /**
     * Loop counters kept as fields and used by most trim methods instead of locals; none of those
     * methods calls another that uses them inside its loops, and that must stay so or the outer
     * loop's index would be overwritten.
     */
    int x = 0;
    int y = 0;
    int z = 0;
    /**
     * Shared by TrimCurvedLineBuildNewLine: newheading keeps its value between calls, so when
     * LineNo is 0 the last-point offset is computed with whatever heading an earlier build left
     * behind.
     */
    double heading = 0.0;
    double newheading = 0.0;

    /**
     * ABLinesCount is kept equal to ABLines.size() by AddPointToABLines, ClearABLines and
     * ExtendOriginalCurvedLine; most loops in this class bound themselves by the count, not by the
     * list size.
     */
    public ArrayList<ABData> ABLines = new ArrayList<ABData>();   // Track Points of the originally recorded ABLine
    public int ABLinesCount;
    /**
     * ABLinesCurrentCount must match ABLinesCurrent.size(); DeletePointFromCurrentABLines,
     * InsertPointInCurrentABLines and ExtendCurrentCurvedLine change both together, and
     * BuildCurrentLineHeadland reads the count back from the list.
     */
    public ArrayList<ABData> ABLinesCurrent = new ArrayList<ABData>(); // Track Points of the adjusted ABLine
    public int ABLinesCurrentCount;
    /**
     * NearestLine1 ends at the nearest point and NearestLine2 starts there; at the open ends of a
     * middlefield line one of them runs to a point 50 map units past the end along the end
     * segment's heading.
     */
    public geoLine NearestLine1 = new geoLine();
    public geoLine NearestLine2 = new geoLine();
    /**
     * -1 means no cached nearest point, which makes FindNearestPointFromCurrentABLines scan the
     * whole line instead of a window of 5 points either side.
     */
    public int NearestIndex;
    public double NearestDistance;
    /**
     * Holds one of the three CURVED_LINE_* values set by GetLineType; the two backwards/tick
     * filters act only when it is not CURVED_LINE_ARC.
     */
    public int LineType;

    /**
     * Checked by BuildCurrentLine before it calls TrimCurvedLineExcludePointsOutsideBoundary,
     * which itself only acts in the headland part.
     */
    public boolean DoWeCutPointsOutsideBoundary = true;

    /**
     * Instance fields rather than static constants, compared against LineType only within this
     * object.
     */
    public int CURVED_LINE_STRAIGHT = 0;
    public int CURVED_LINE_CURVED = 1;
    public int CURVED_LINE_ARC = 2;

    /**
     * Scratch list of per-segment headings; ResizePointHeadings refills it with size + 1 zeros so
     * the heading filters can set indices 0 to ABLinesCount-2 without growing it.
     */
    public ArrayList<Double> PointHeadings = new ArrayList<Double>();

    /**
     * Appends deep copies of OldLine's points (new ABData objects), so later edits to OldLine's
     * points do not reach this line; because the points are appended while ABLinesCount is
     * overwritten, list and count agree only when this line starts empty, and any exception is
     * swallowed.
     */
    public void copy(GuidanceCurved OldLine)
    {
        int i;
        try
        {
            for (i=0;i<OldLine.ABLines.size();i++)
            {
                ABLines.add(new ABData(OldLine.ABLines.get(i).GridX,OldLine.ABLines.get(i).GridY, OldLine.ABLines.get(i).Use));
            }
            ABLinesCount=OldLine.ABLinesCount;
            GetLineType();
        }
        catch(Exception e)
        {

        }
    }//end function

    /**
     * Resets both lists and drops the cached nearest index, so the next nearest-point search
     * starts with a full scan.
     */
    public void ClearABLines()
    {
        ABLinesCount = 0;
        ABLines.clear();
        NearestIndex = -1;
        ClearABLinesCurrent(0);
    } //end function

    /**
     * Fills the list with count placeholder points at (0,0) marked used, so callers can set() or
     * modify by index; it leaves ABLinesCurrentCount alone, and each caller sets it.
     */
    public void ClearABLinesCurrent(int count)
    {
        ABLinesCurrent.clear();
        for (int x = 0;x<count;x++)
        {
            ABLinesCurrent.add(new ABData(0.0,0.0,true));
        }// for loop
    } //end function

    public void AddPointToABLines(double gridx,double gridy)
    {
        // A point is added only when the list is empty or it differs from the last stored point;
        // the short-circuit on ABLinesCount <= 0 keeps get(-1) from running, and adding (10,20)
        // twice in a row stores it once.
        if ( (ABLinesCount<=0) || (((gridx != ABLines.get(ABLinesCount - 1).GridX) || (gridy != ABLines.get(ABLinesCount - 1).GridY))) )
        {
            ABLinesCount++;
            ABLines.add(new ABData(gridx,gridy, true));
        }
    } //end function

    /**
     * remove() shifts every later point down by one, which is why the deleting loops in this class
     * walk from the end toward index 0.
     */
    public void DeletePointFromCurrentABLines(int index)
    {
        ABLinesCurrent.remove(index);
        ABLinesCurrentCount --;  
    } // end function

    /**
     * The count is raised before the insert, and the new point is marked used; points from index
     * onward shift up by one.
     */
    public void InsertPointInCurrentABLines(int index, double gridx, double gridy)
    {
        ABLinesCurrentCount ++;
        ABLinesCurrent.add(index,new ABData(gridx,gridy,true));
    } // end function

    public void StartRecordingAB(double gridx, double gridy)
    {
        AddPointToABLines(gridx,gridy);
        // Recording starts in GUIDE_MODE_ASET; the backwards and tick filters only act once the
        // mode is GUIDE_MODE_BSET.
        GuidanceGeneral.CurrentGuideMode = GuidanceGeneral.GUIDE_MODE_ASET;
    } // end function

    public void UpdateRecordingAB(double gridx,double gridy)
    {
        boolean RecordNow = false;
        double dist;
        // only add a new point once we have moved far enough from the last one
        if (ABLinesCount < 1) //always add the first
        {
            AddPointToABLines(gridx, gridy);
        }
        else
        {
            // Spacing is measured from the last stored point, not the last fix, so with the last
            // point at (0,0) a fix 3 units away is skipped and a later one 5 or more units away is
            // stored.
            dist = GPSUtils.CalcMapDistance(ABLines.get(ABLinesCount - 1).GridX, ABLines.get(ABLinesCount - 1).GridY, gridx, gridy);

            if (dist >= 5.0) {
                RecordNow = true;
            }

            if (RecordNow) {
                AddPointToABLines(gridx, gridy);
            } // are we recording now?
        } // are we just starting?
    } // end function

    private void ResizePointHeadings(int size)
    {
        PointHeadings.clear();
        // The loop runs to size inclusive, giving size + 1 entries; with ABLinesCount 6 that is 7
        // entries, of which GetLineType fills indices 0 to 4.
        for (int x = 0; x<=size; x++)
        {
            PointHeadings.add(0.0);
        }
    } // end function

    public void GetLineType()
    {
        double AverageDiff;
        double LineAngle = 0.0;

        // The list is resized before the guide-type check, so PointHeadings is reset even for
        // non-CURVEDB lines, while LineType then keeps its previous value.
        ResizePointHeadings(ABLinesCount);
        if (GuidanceGeneral.CurrentGuideType != GuidanceGeneral.GUIDETYPE_CURVEDB)
        {
            return ;
        }
        //For curved lines, sum up the angle changes between segments
        //Based on that - are they similar, gently curved, or arc-like?
        for (int x = 0; x<=(ABLinesCount-2); x++)
        {
            PointHeadings.set(x,GPSUtils.CalcHeading(ABLines.get(x).GridX,ABLines.get(x).GridY,ABLines.get(x+1).GridX,ABLines.get(x+1).GridY));
            if (x<(ABLinesCount-2))
            {
                PointHeadings.set(x+1,GPSUtils.CalcHeading(ABLines.get(x+1).GridX,ABLines.get(x+1).GridY,ABLines.get(x+2).GridX,ABLines.get(x+2).GridY));
                // Turn between segment x and segment x+1; for N points there are N-1 segments and
                // N-2 turns, and every segment heading, including the last, is stored in
                // PointHeadings.
                AverageDiff = GPSUtils.CalcHeadingDiffIncludeNegative(PointHeadings.get(x), PointHeadings.get(x+1));

                // Special case to avoid considering any initial hard angle gotten onto the line
                if (x==0)
                {
                    // A first turn sharper than 45 degrees either way is left out of the sum,
                    // though its headings are already stored in PointHeadings.
                    if ( (AverageDiff > 45.0) || (AverageDiff < -45.0) )
                        continue;
                }

                // When the raw difference is beyond 180 the turn is recomputed with one heading
                // shifted by 360 so it is measured the short way round; the sign is then flipped
                // when the first heading is at or below 180 and the second above it.
                if (AverageDiff > 180.0)
                {
                    if (PointHeadings.get(x)>PointHeadings.get(x+1))
                    {
                        AverageDiff = GPSUtils.CalcHeadingDiffIncludeNegative(PointHeadings.get(x)-360, PointHeadings.get(x+1));
                    } // end if
                    else
                    {
                        AverageDiff = GPSUtils.CalcHeadingDiffIncludeNegative(PointHeadings.get(x), PointHeadings.get(x+1)-360);
                    } // end else
                    if (!(PointHeadings.get(x) > 180.0) && (PointHeadings.get(x+1)>180.0))
                    {
                        AverageDiff *= -1;
                    }  //end if
                } // end if
                // Mirror of the case above for differences below -180: one heading is shifted by
                // +360, and the sign flips when only the second heading is below -180.
                if (AverageDiff < -180.0)
                {
                    if (PointHeadings.get(x)>PointHeadings.get(x+1))
                    {
                        AverageDiff = GPSUtils.CalcHeadingDiffIncludeNegative(PointHeadings.get(x), PointHeadings.get(x+1)+360);
                    } // end if
                    else
                    {
                        AverageDiff = GPSUtils.CalcHeadingDiffIncludeNegative(PointHeadings.get(x)+360, PointHeadings.get(x+1));
                    } // end else
                    if (!(PointHeadings.get(x) < -180.0) && (PointHeadings.get(x+1)<-180.0))
                    {
                        AverageDiff *= -1;
                    } // end if
                } // end if
                LineAngle += AverageDiff;
            } // endif
        } // end for x
        // The signed turns are summed and then made positive, so left and right turns can cancel;
        // with 5 points and three turns of 20 the total of 60 is STRAIGHT, three of 30 give 90
        // (CURVED), and three of 50 give 150 (ARC).
        if (LineAngle<0)
            LineAngle *= -1;
        if (LineAngle<70)
        {
            LineType = CURVED_LINE_STRAIGHT;
        } //end if
        else if (LineAngle<130)
        {
            LineType = CURVED_LINE_CURVED;
        } //end elseif
        else
        {
            LineType = CURVED_LINE_ARC;
        } //end else
    } //end function

    public void EndRecordingAB(double gridx, double gridy)
    {
        // The final point has to be stored before GetLineType runs, so the last segment counts in
        // the classification.
        AddPointToABLines(gridx,gridy);
        GetLineType();
        // The line number is set to -1 in GuidanceGeneral and the same value is passed to
        // BuildCurrentLine, so the stored number and the built line agree.
        GuidanceGeneral.LBLineNo = -1;
        BuildCurrentLine(Convert.ToDouble(GuidanceGeneral.LBLineNo));
    } //end function

    public void EndRecordingABNoAdd()
    {
        // Any exception from classification or building is swallowed, leaving whatever partial
        // working line the build had produced.
        try
        {
            GetLineType();
            GuidanceGeneral.LBLineNo = -1;
            BuildCurrentLine(Convert.ToDouble(GuidanceGeneral.LBLineNo));
        }
        catch(Exception e)
        {

        }
    } //end function

    public void CleanBuiltLinePoints()
    {
    } // end function
    
    public void BuildCurrentLineWithWidth(double LineNo, double Width)
    {
        int x, y, z;
        double newheading = 0.0;
        DoublePoint newpos = new DoublePoint();
        geoLine gline1;
        geoLine gline2;
        geoPoint p1,p2,p3,p4,p5;
        // Local x, y, z and newheading hide the fields of the same names, so this method does not
        // disturb the shared counters.
        ABLinesCurrentCount = ABLinesCount;
        ClearABLinesCurrent(ABLinesCurrentCount);
             
        for (x = 0;x<=(ABLinesCount-2);x++)
        {
            double heading = GPSUtils.CalcHeading(ABLines.get(x).GridX,ABLines.get(x).GridY,ABLines.get(x+1).GridX,ABLines.get(x+1).GridY);
            if (LineNo == 0.0)
            {
                ABLinesCurrent.set(x,new ABData(ABLines.get(x).GridX,ABLines.get(x).GridY, ABLines.get(x).Use));
            }
            else
            {
                if (LineNo>0.0)
                {
                    newheading = GPSUtils.CorrectAngle(heading+90);
                } // end if
                if (LineNo<0.0)
                {
                    newheading = GPSUtils.CorrectAngle(heading-90);
                } // end if
                // Each point is offset along the segment heading turned 90 degrees right for
                // positive and left for negative line numbers, by |LineNo| × Width; with LineNo -2
                // and Width 6 the distance is 12.
                newpos = GPSUtils.CalcOffsetPosition(ABLines.get(x).GridX,ABLines.get(x).GridY,newheading,Math.abs(LineNo)*Width);
                ABLinesCurrent.set(x,new ABData(newpos.x,newpos.y,true));
            }// endelse
        } // end for x
        // The last point has no following segment, so it reuses the heading of the last segment
        // processed.
        newpos = GPSUtils.CalcOffsetPosition(ABLines.get(ABLinesCount-1).GridX,ABLines.get(ABLinesCount-1).GridY,newheading,Math.abs(LineNo)*Width);
        ABLinesCurrent.set(ABLinesCurrentCount-1,new ABData(newpos.x,newpos.y,true));

        // Lines numbered ±0.5 skip the loop trimming and keep every offset point.
        if ( (LineNo != 0.5) && (LineNo != -0.5) )
        {
            gline1 = new geoLine();
            gline2 = new geoLine();
            p1 = new geoPoint();
            p2 = new geoPoint();
            p3 = new geoPoint();
            p4 = new geoPoint();
            p5 = new geoPoint();

            for (x = 0;x<=(ABLinesCurrentCount-2);x++)
            {
                p1 = new geoPoint(ABLinesCurrent.get(x).GridX,ABLinesCurrent.get(x).GridY);
                p2 = new geoPoint(ABLinesCurrent.get(x+1).GridX,ABLinesCurrent.get(x+1).GridY);
                gline1 = new geoLine(p1,p2);
                // Each segment x is tested against the segments starting 3 to 19 points later,
                // with the window clipped so y+1 stays inside the list.
                int starty = x + 3;
                int endy = x + 20;
                if (starty<0)
                    starty = 0;
                if (endy>=(ABLinesCurrentCount-1))
                    endy = (ABLinesCurrentCount-1);
                for (y = starty;y<=(endy-1);y++)
                {
                    if (ABLinesCurrent.get(y).Use == true)
                    {
                        p3 = new geoPoint(ABLinesCurrent.get(y).GridX, ABLinesCurrent.get(y).GridY);
                        p4 = new geoPoint(ABLinesCurrent.get(y+1).GridX, ABLinesCurrent.get(y+1).GridY);
                        gline2 = new geoLine (p3,p4);
                        // The crossing test runs only when p4 differs from p1 in both X and Y, so
                        // a segment whose end shares either coordinate with segment x's start is
                        // passed over.
                        if ( (p4.GetX() != p1.GetX()) && (p4.GetY() != p1.GetY()) )
                        {
                            p5 = gline2.Intersect(gline1);
                            // Only a crossing strictly inside both segments counts, so touching
                            // end points do not trim anything.
                            if ( (p5 != null) && (gline1.OnSegmentExclusive(p5)) && (gline2.OnSegmentExclusive(p5)) )
                            {
                                if (y-x<20)
                                {
                                    // Loop in the line - trim from x+2 to y inclusive
                                    for (z = x+2;z<=y;z++)
                                    {
                                        // Points x+2 to y are marked unused, so the kept path runs
                                        // x, then x+1, then y+1; with x 2 and y 6, points 4 to 6
                                        // drop and the path runs 2, 3, 7.
                                        ABLinesCurrent.get(z).Use = false;
                                    } // end for z
                                    // Point x+1 is moved to the crossing; since the crossing lies
                                    // on segment y, the step from it to y+1 follows the old
                                    // segment and the loop is cut out.
                                    ABLinesCurrent.get(x+1).GridX = p5.GetX();
                                    ABLinesCurrent.get(x+1).GridY = p5.GetY();
                                } // endif
                                else
                                {
                                    for (z = 0;z<=x-1;z++)
                                    {
                                        ABLinesCurrent.get(z).Use = false;
                                    } // end for z
                                    ABLinesCurrent.get(x).GridX = p5.GetX();
                                    ABLinesCurrent.get(x).GridY = p5.GetY();
                                    for (z = y+1;z<=ABLinesCurrentCount-1;z++)
                                    {
                                        ABLinesCurrent.get(z).Use = false;
                                    } // end for z
                                    ABLinesCurrent.get(y).GridX = p5.GetX();
                                    ABLinesCurrent.get(y).GridY = p5.GetY();
                                } // endelse
                            } // end if int calc and on line segment
                        } // end if p4 != p1
                    } // endif Use = true
                } // end for y loop
            } // end for x loop
        } // end if LineNo = .5 or -.5
    } // end function

    /**
     * Tests only the axis-aligned box spanned by the end points, edges included, not whether the
     * point lies on the line; for segment (0,0)-(10,0), (5,0) passes and (5,1) fails because the
     * box height is 0.
     */
    private boolean OnLineSegment(geoLine Line1,geoPoint Point1)
    {
        double minx, miny, maxx, maxy;
        boolean RetValue = false;

        minx = Math.min(Line1.GetP1().GetX(), Line1.GetP2().GetX());
        miny = Math.min(Line1.GetP1().GetY(), Line1.GetP2().GetY());
        maxx = Math.max(Line1.GetP1().GetX(), Line1.GetP2().GetX());
        maxy = Math.max(Line1.GetP1().GetY(), Line1.GetP2().GetY());
        if ( (Point1.GetX() >= minx) && (Point1.GetX() <= maxx) && (Point1.GetY() >= miny) && (Point1.GetY() <= maxy) )
            RetValue = true;
        return RetValue;
    } // end function

    /**
     * Returns the crossing, or (0,0) when Intersect gives null, so callers cannot tell a real
     * crossing at the origin from no crossing.
     */
    private geoPoint LinesIntersect(geoLine Line1, geoLine Line2)
    {
        geoPoint pointcross = new geoPoint(0.0,0.0);
        geoPoint retpoint = new geoPoint(0.0,0.0);

        pointcross = Line2.Intersect(Line1);
        if (pointcross != null)
        {
            retpoint = pointcross;
        }
        else
        {
            retpoint = new geoPoint(0.0,0.0);
        }
         return retpoint;
    } // end function

    public void TrimCurvedLineBuildNewLine(double LineNo)
    {
        // Both branches build the same offset line; this one replaces each slot with a new ABData,
        // the other changes the placeholder objects in place.
        if ( (GuidanceGeneral.CurrentGuideType == GuidanceGeneral.GUIDETYPE_CURVEDB) && (GuidanceGeneral.CurrentGuidePart == GuidanceGeneral.GUIDEPART_MIDDLEFIELD) )
        {
            ABLinesCurrentCount = ABLinesCount;
            ClearABLinesCurrent(ABLinesCurrentCount);
            // Sized to ABLinesCount entries so the heading filters can store one heading per
            // segment at indices 0 to ABLinesCount-2.
            ResizePointHeadings(ABLinesCount-1);

            for (x = 0;x<(ABLinesCount-1);x++)
            {
                heading = GPSUtils.CalcHeading(ABLines.get(x).GridX,ABLines.get(x).GridY,ABLines.get(x+1).GridX,ABLines.get(x+1).GridY);
                if (LineNo == 0.0)
                {
                    ABLinesCurrent.get(x).GridX = ABLines.get(x).GridX;
                    ABLinesCurrent.get(x).GridY = ABLines.get(x).GridY;
                    ABLinesCurrent.get(x).Use = true;
                } //end if
                else
                {
                    if (LineNo>0)
                    {
                        // With a segment heading of 0 and a positive line number, newheading is
                        // CorrectAngle(90); a negative number gives CorrectAngle(-90).
                        newheading = GPSUtils.CorrectAngle(heading+90.0);
                    } //end if
                    if (LineNo<0)
                    {
                        newheading = GPSUtils.CorrectAngle(heading-90.0);
                    } //end if

                    // Offset distance is Settings.Width × |LineNo|, so with Width 12 and LineNo
                    // -1.5 each point moves 18 map units sideways.
                    DoublePoint ThisPoint = GPSUtils.CalcOffsetPosition(ABLines.get(x).GridX, ABLines.get(x).GridY, newheading, Settings.Width * Math.abs(LineNo));
                    ABLinesCurrent.set(x,new ABData(ThisPoint.x,ThisPoint.y,true)) ;
                } //end
            }//end for loop
            try
            {
                // The last point uses the heading of the final segment; with no recorded points
                // get(-1) throws, and the catch leaves the working line empty.
                DoublePoint ThisPoint = GPSUtils.CalcOffsetPosition(ABLines.get(ABLinesCount-1).GridX,ABLines.get(ABLinesCount-1).GridY, newheading, Settings.Width * Math.abs(LineNo));
                ABLinesCurrent.set(ABLinesCount-1,new ABData(ThisPoint.x,ThisPoint.y, true));
            }
            catch(Exception e)
            {

            }
        } //end if curvedb midfield
        else
        {
            ABLinesCurrentCount = ABLinesCount;
            ClearABLinesCurrent(ABLinesCurrentCount);
            // One entry smaller than the other branch, which still covers the ABLinesCount-1
            // segment headings written later.
            ResizePointHeadings(ABLinesCount-2);

            for (x = 0;x<(ABLinesCount-1);x++)
            {
                heading = GPSUtils.CalcHeading(ABLines.get(x).GridX,ABLines.get(x).GridY,ABLines.get(x+1).GridX,ABLines.get(x+1).GridY);
                if (LineNo == 0.0)
                {
                    // This branch edits the placeholder objects created by ClearABLinesCurrent
                    // instead of replacing them.
                    ABLinesCurrent.get(x).GridX = ABLines.get(x).GridX;
                    ABLinesCurrent.get(x).GridY = ABLines.get(x).GridY;
                    ABLinesCurrent.get(x).Use = true;
                } //end if
                else
                {
                    if (LineNo>0)
                    {
                        newheading = GPSUtils.CorrectAngle(heading+90);
                    } //end if
                    if (LineNo<0)
                    {
                        newheading = GPSUtils.CorrectAngle(heading-90);
                    } //end if

                    DoublePoint ThisPoint = GPSUtils.CalcOffsetPosition(ABLines.get(x).GridX, ABLines.get(x).GridY, newheading, Settings.Width * Math.abs(LineNo));
                    ABLinesCurrent.get(x).GridX = ThisPoint.x;
                    ABLinesCurrent.get(x).GridY = ThisPoint.y;
                } //end
            }//end for loop
            // Guards the last-point offset against an empty recording, where ABLinesCount-1 would
            // be -1.
            if (ABLinesCount>0)
            {
                DoublePoint ThisPoint = GPSUtils.CalcOffsetPosition(ABLines.get(ABLinesCount-1).GridX,ABLines.get(ABLinesCount-1).GridY, newheading, Settings.Width * Math.abs(LineNo));
                ABLinesCurrent.set(ABLinesCount-1,new ABData(ThisPoint.x,ThisPoint.y,true));
            }
        } // endif
    } //end function

    public void TrimCurvedLineExcludeTickPoints(double LineNo)
    {
    //Use Average Angle
    // Any significant angle off the average, both major moves or C-shapes, eliminate.

        double AverageHeading;
        double thisLineHeading;
        int NextUsed;

        AverageHeading = 0.0;

        // Acts only with the B point set, in the middlefield, on a CURVEDB line and for a nonzero
        // line number; otherwise the working line is left untouched.
        if (GuidanceGeneral.CurrentGuideMode != GuidanceGeneral.GUIDE_MODE_BSET) return;
        if (GuidanceGeneral.CurrentGuidePart != GuidanceGeneral.GUIDEPART_MIDDLEFIELD) return;
        if (GuidanceGeneral.CurrentGuideType != GuidanceGeneral.GUIDETYPE_CURVEDB) return;
        if (LineNo == 0.0) return;

        for (x = 0 ; x<(ABLinesCount-1); x++)
        {
            // Get points of line
            PointHeadings.set(x,GPSUtils.CorrectAngle(GPSUtils.CalcHeading(ABLines.get(x).GridX, ABLines.get(x).GridY, ABLines.get(x+1).GridX, ABLines.get(x+1).GridY)-180));

            // The average is taken over reversed headings (heading - 180, corrected), and the
            // working line's headings below are reversed the same way, so both sides of each
            // comparison use the same reference.
            AverageHeading += PointHeadings.get(x);
        }
        AverageHeading /= PointHeadings.size();

        // Arc lines are left as they are because their headings legitimately spread far from any
        // average.
        if ( (LineType == CURVED_LINE_STRAIGHT) || (LineType == CURVED_LINE_CURVED) )
        {
            // if Line is not a full arc-line
            for (x = 0;x<ABLinesCurrentCount;x++)
            {
                // if the point is still used
                if (ABLinesCurrent.get(x).Use == true)
                {
                    // If no later point is used, NextUsed stays 0 and the heading is measured back
                    // toward the first point.
                    NextUsed = 0;
                    // Find the next used point
                    for (y = x+1;y<ABLinesCurrentCount;y++)
                    {
                        if (ABLinesCurrent.get(y).Use == true)
                        {
                            NextUsed = y;
                            break;
                        }
                    }
                    thisLineHeading = GPSUtils.CorrectAngle(GPSUtils.CalcHeading(ABLinesCurrent.get(x).GridX, ABLinesCurrent.get(x).GridY, ABLinesCurrent.get(NextUsed).GridX, ABLinesCurrent.get(NextUsed).GridY) - 180);
                    // A point whose heading to the next used point is more than 80 degrees off the
                    // average is dropped.
                    if (Math.abs(AverageHeading - thisLineHeading) > 80)
                    {
                        if (AverageHeading - thisLineHeading > 80 )
                        {
                            ABLinesCurrent.get(x).Use = false;
                            if (x != 0)
                            {
                                // Stepping back by 2 and then the loop's x++ re-examines the
                                // previous point against its new next neighbour; dropping point 5
                                // makes the loop revisit point 4, which now pairs with point 6.
                                x = x - 2 ;
                            }
                        }
                        else if (thisLineHeading - AverageHeading > 80)
                        {
                            ABLinesCurrent.get(x).Use = false;
                            if (x != 0)
                            {
                                x = x - 2 ;
                            }
                        }
                    }
                }
            }
            // Deal with the last 30% of line points
            for (x = ABLinesCurrentCount-1;x >= (((ABLinesCurrentCount-1)/100.0) * 70.0);x--)
            {
                // The enclosing loop walks the last 30% backwards; with 21 points it covers
                // indices 20 down to 14, since 14 is 70% of 20.
                if (ABLinesCurrent.get(x).Use == true)
                {
                    NextUsed = 0;
                    // Find the previous used point
                    for (y = x-1;y >= 0;y--)
                    {
                        if (ABLinesCurrent.get(y).Use == true)
                        {
                            NextUsed = y;
                            break;
                        }
                    }
                    // Here the heading runs from the previous used point to x and is reversed like
                    // the average, with a tighter 70-degree limit.
                    thisLineHeading = GPSUtils.CorrectAngle(GPSUtils.CalcHeading(ABLinesCurrent.get(NextUsed).GridX, ABLinesCurrent.get(NextUsed).GridY, ABLinesCurrent.get(x).GridX, ABLinesCurrent.get(x).GridY) - 180);
                    if (AverageHeading > thisLineHeading)
                    {
                        if (AverageHeading - thisLineHeading > 70)
                        {
                            ABLinesCurrent.get(x).Use = false;
                            if (x < (ABLinesCurrentCount-2))
                            {
                                // After a drop, adding 2 and the loop's x-- revisits the following
                                // point, which now has a new previous neighbour.
                                x = x + 2 ;
                            } // end if
                            else
                            {
                                // Near the end x is set to the count, so the loop's x-- restarts
                                // the tail pass at the last point.
                                x = ABLinesCurrentCount;
                            } //end if
                        } // end if >70
                    } // end if so far above
                    else if (thisLineHeading - AverageHeading > 70)
                     {
                        ABLinesCurrent.get(x).Use = false;
                        if (x < (ABLinesCurrentCount-2))
                        {
                            x = x + 2 ;
                        } // end if
                        else
                        {
                            x = ABLinesCurrentCount;
                        } //end if
                    } // end if >70
                } // endif PointUses
            } // end forloop
        } // end  curve eliminate
    } // end function

    public void TrimCurvedLineExcludeBackwardsPoints(double LineNo)
    {
        double thisLineHeading;
        double HighestHeading;
        double LowestHeading;
        int NextUsed;

        double AverageHeading = 0.0;

        //Check Average Angle
        if (GuidanceGeneral.CurrentGuideMode != GuidanceGeneral.GUIDE_MODE_BSET) return;
        // Same guards as the tick filter: B point set, middlefield, CURVEDB and a nonzero line
        // number.
        if (GuidanceGeneral.CurrentGuidePart != GuidanceGeneral.GUIDEPART_MIDDLEFIELD) return;
        if (GuidanceGeneral.CurrentGuideType != GuidanceGeneral.GUIDETYPE_CURVEDB) return;
        if (LineNo == 0.0) return;

        HighestHeading = 0.0;
        LowestHeading =  0.0;
        // Collects each recorded segment's heading along with the lowest and highest, so the
        // average can be chosen to suit lines that cross north.
        for (x = 0 ; x<(ABLinesCount-1);x++)
        {
            // Get points of line
            PointHeadings.set(x,GPSUtils.CorrectAngle(GPSUtils.CalcHeading(ABLines.get(x).GridX,ABLines.get(x).GridY,ABLines.get(x+1).GridX,ABLines.get(x+1).GridY)));
            if (x==0)
            {
                LowestHeading = PointHeadings.get(x);
                HighestHeading = PointHeadings.get(x);
            } // end if first
            else
            {
                if (PointHeadings.get(x) > HighestHeading)
                    HighestHeading = PointHeadings.get(x);
                if (PointHeadings.get(x) < LowestHeading)
                    LowestHeading = PointHeadings.get(x);
            } // end else

            AverageHeading += PointHeadings.get(x);
        } //end for loop x

        // A spread under 180 is averaged directly; otherwise headings are flipped by 180 first, so
        // with CorrectAngle wrapping -170 to 190, headings 350 and 10 become 170 and 190, average
        // 180, and flip back to 0 rather than 180.
        if (Math.abs(HighestHeading-LowestHeading) < 180)
        {
            // All average heading is in one direction
            AverageHeading = AverageHeading/(ABLinesCount-1);
        }
        else
        {
            AverageHeading = 0;
            for (x = 0; x<(ABLinesCount-1);x++)
            {
                AverageHeading += GPSUtils.CorrectAngle(PointHeadings.get(x)-180);
            } // end for x

            AverageHeading = GPSUtils.CorrectAngle((AverageHeading/(ABLinesCount-1))-180);
        } // endelse
        if ( (LineType == CURVED_LINE_STRAIGHT) || (LineType == CURVED_LINE_CURVED) )
        {
            // if Line is not a full arc-line
            for (x = 0;x<ABLinesCurrentCount;x++)
            {
                // if the point is still used
                if (ABLinesCurrent.get(x).Use == true)
                {
                    // NextUsed stays -1 when no later point is used, and the check after the loop
                    // then ends the forward pass.
                    NextUsed = -1;
                    // Find the next used point
                    for (y = x+1;y<ABLinesCurrentCount;y++)
                    {
                        if (ABLinesCurrent.get(y).Use == true)
                        {
                            NextUsed = y;
                            break;
                        }
                        if (y == (ABLinesCurrentCount-1))
                        {
                            NextUsed = -1;
                        }
                    }
                    // Past the end of the line
                    if (NextUsed == -1)
                    {
                        // Ending the pass here keeps the trailing used point, which has no segment
                        // of its own to judge.
                        break;
                    }
                    thisLineHeading = GPSUtils.CalcHeading(ABLinesCurrent.get(x).GridX, ABLinesCurrent.get(x).GridY, ABLinesCurrent.get(NextUsed).GridX, ABLinesCurrent.get(NextUsed).GridY);
                    // Unlike the tick filter, the raw segment heading is compared through
                    // CalcHeadingDifferentCorrected against the wrap-aware average, with an
                    // 80-degree limit.
                    if (GPSUtils.CalcHeadingDifferentCorrected(AverageHeading, thisLineHeading) > 80)
                    {
                        ABLinesCurrent.get(x).Use = false;
                        if (x != 0)
                        {
                            x = x - 2 ;
                        }
                    } // end if
                } // endif
            } // end for x
            //Deal with the last 30% of line points
            for (x = ABLinesCurrentCount-1;x >= ((ABLinesCurrentCount-1)/100.0) * 70.0;x--)
            {
                if (ABLinesCurrent.get(x).Use == true)
                {
                    // If no earlier point is used, NextUsed stays 0 and the heading is measured
                    // from the first point.
                    NextUsed = 0;
                    // Find the previous used point
                    for (y = x-1;y >= 0;y--)
                    {
                        if (ABLinesCurrent.get(y).Use == true)
                        {
                            NextUsed = y;
                            break;
                        }
                    }
                    thisLineHeading = GPSUtils.CalcHeading(ABLinesCurrent.get(NextUsed).GridX, ABLinesCurrent.get(NextUsed).GridY, ABLinesCurrent.get(x).GridX, ABLinesCurrent.get(x).GridY);
                    // The last 30% uses a tighter 70-degree limit and the same x+2 / x = count
                    // revisiting as the tick filter's tail pass.
                    if (GPSUtils.CalcHeadingDifferentCorrected(AverageHeading,thisLineHeading) > 70)
                    {
                        ABLinesCurrent.get(x).Use = false;
                        if (x < (ABLinesCurrentCount-2))
                        {
                            x = x + 2 ;
                        } // end if
                        else
                        {
                            x = ABLinesCurrentCount;
                        } //end if
                    } // end if diff>70
                } //endif Used
            } // end for x loop
        } // end behavior
    } //end function

    public void TrimCurvedLineExcludePointsOutsideBoundary(double LineNo)
    {
        DoublePoint TheseCoords;
        // Only headland lines are cut; each point is converted to GPS coordinates because
        // InBoundary is given the converted values.
        if (GuidanceGeneral.CurrentGuidePart == GuidanceGeneral.GUIDEPART_HEADLAND)
        {
            for (x = 0;x<ABLinesCurrentCount;x++)
            {
                TheseCoords = GPSUtils.ConvertMapToGPS(ABLinesCurrent.get(x).GridX,ABLinesCurrent.get(x).GridY);
                if (Boundary.BoundaryToSave.InBoundary(TheseCoords.x,TheseCoords.y) == false)
                {
                    ABLinesCurrent.get(x).Use = false;
                } //endif in boundary
            } //end for x loop
        } // end if headland

    } // end function

    public void TrimCurvedLineExcludeClosePoints(double LineNo)
    {
        //This uses the Main AB Line instead of the Offset
    
        if (LineNo != 0.0)
        {
            // Every used offset point is checked against every recorded point, so the cost grows
            // with the product of the two counts.
            for (x = 0;x<ABLinesCurrentCount;x++)
            {
                if (ABLinesCurrent.get(x).Use==true)
                {
                    for (y = 0;y<ABLinesCount;y++)
                    {
                        // The limit is |Width × LineNo| - 0.5; with Width 12 and LineNo 1 it is
                        // 11.5, so an offset point 11 units from any recorded point is dropped.
                        if (GPSUtils.CalcMapDistance(ABLinesCurrent.get(x).GridX, ABLinesCurrent.get(x).GridY, ABLines.get(y).GridX, ABLines.get(y).GridY) < Math.abs (Settings.Width * LineNo)-0.5)
                        {
                            ABLinesCurrent.get(x).Use = false;
                            break;
                        } //end if <thres
                    } // end for y
                } // endif Use
            } // end for x
        } // end if offset != 0
    } // end function

    public void TrimCurvedLineExcludeOverlapPointsCurved(double LineNo)
    {
        geoPoint p1,p2,p3,p4,p5;
        geoLine gline1 , gline2;

        // Lines numbered ±0.5 are left as built.
        if ( (LineNo != 0.5) && (LineNo != -0.5) )
        {
            gline1 = new geoLine();
            gline2 = new geoLine();
            p1 = new geoPoint();
            p2 = new geoPoint();
            p3 = new geoPoint();
            p4 = new geoPoint();
            p5 = new geoPoint();

            for (x = 0;x<(ABLinesCurrentCount-1);x++)
            {
                p1 = new  geoPoint (ABLinesCurrent.get(x).GridX,ABLinesCurrent.get(x).GridY);
                p2 = new  geoPoint (ABLinesCurrent.get(x+1).GridX, ABLinesCurrent.get(x+1).GridY);
                gline1 = new  geoLine(p1,p2);

                // Starts at x+2, one segment closer than the other overlap filters; segment x+2
                // begins at point x+2, so it still does not share a point with segment x.
                int starty = x + 2;
                int endy = x + 20;
                if (starty<0)
                    starty = 0;
                if (endy>=(ABLinesCurrentCount-1))
                    endy = (ABLinesCurrentCount-1);
                // y stays below the clipped end, so y+1 is at most the last index and segments up
                // to 19 points ahead are tested.
                for (y = starty;y<endy;y++)
                {
                    if (ABLinesCurrent.get(y).Use == true)
                    {
                        p3 = new  geoPoint(ABLinesCurrent.get(y).GridX, ABLinesCurrent.get(y).GridY);
                        p4 = new  geoPoint(ABLinesCurrent.get(y+1).GridX, ABLinesCurrent.get(y+1).GridY);
                        gline2 = new  geoLine(p3,p4);
                        // The crossing test is skipped when p4 matches p1 in X or in Y.
                        if ( (p4.GetX() != p1.GetX()) && (p4.GetY() != p1.GetY() )  )
                        {
                            p5 = gline2.Intersect(gline1);
                            if ((p5 != null) && (gline1.OnSegmentExclusive(p5)) && (gline2.OnSegmentExclusive(p5)) )
                            {
                                for (z = x+2;z<=y;z++)
                                {
                                    // Points x+2 to y are marked unused and x+1 is moved to the
                                    // crossing, so the kept path goes straight from the crossing
                                    // to y+1.
                                    ABLinesCurrent.get(z).Use = false;
                                } // end for z
                                ABLinesCurrent.get(x+1).GridX = p5.GetX();
                                ABLinesCurrent.get(x+1).GridY = p5.GetY();
                            } // endif intersect
                        }//endif p1 != p4
                    } // endif Use x2
                } // end for ABLines Count loop 2
            } // end for ABLines Count
        } // endif for !.5 and !-.5(line no)
    } // end function

    public void TrimCurvedLineExcludeOverlapPoints(double LineNo)
    {
        geoPoint p1,p2,p3,p4,p5;
        geoLine gline1,gline2;
        int starty;
        int endy;
        double headdiff;

        if ( (LineNo != 0.5) && (LineNo != -0.5) )
        {
            gline1 = new geoLine();
            gline2 = new geoLine();
            p1 = new geoPoint();
            p2 = new geoPoint();
            p3 = new geoPoint();
            p4 = new geoPoint();
            p5 = new geoPoint();

            for (x = 0;x<(ABLinesCurrentCount-1);x++)
            {
                p1 = new geoPoint(ABLinesCurrent.get(x).GridX, ABLinesCurrent.get(x).GridY);
                p2 = new geoPoint(ABLinesCurrent.get(x+1).GridX, ABLinesCurrent.get(x+1).GridY);
                gline1 = new geoLine(p1,p2);

                // Starts 3 segments ahead; headland lines search up to 24 segments ahead, other
                // lines up to 19.
                starty = x + 3;
                if (GuidanceGeneral.CurrentGuidePart == GuidanceGeneral.GUIDEPART_HEADLAND)
                {
                    endy = x + 25;
                }
                else
                {
                    endy = x + 20;
                }
                if (starty < 0)
                    starty = 0;
                if (endy>=ABLinesCurrentCount-1)
                    endy = ABLinesCurrentCount-1;

                for (y = starty;y<endy;y++)
                {
                    if (ABLinesCurrent.get(y).Use == true)
                    {
                        p3 = new geoPoint(ABLinesCurrent.get(y).GridX, ABLinesCurrent.get(y).GridY);
                        p4 = new geoPoint(ABLinesCurrent.get(y+1).GridX, ABLinesCurrent.get(y+1).GridY);
                        gline2 = new geoLine(p3,p4);
                        if ( (p4.GetX() != p1.GetX()) && (p4.GetY() != p1.GetY()) )
                        {
                            p5 = gline2.Intersect(gline1);
                            if ((p5 != null) && (gline1.OnSegmentExclusive(p5)) && (gline2.OnSegmentExclusive(p5)))
                            {
                                // Loop in the line - drop the points inside it
                                for (z = x+2;z<=y;z++)
                                {
                                    // With x 10 and y 15, points 12 to 15 are marked unused and
                                    // point 11 moves to the crossing, so the kept path runs 10,
                                    // crossing, 16.
                                    ABLinesCurrent.get(z).Use = false;
                                }
                                ABLinesCurrent.get(x+1).GridX = p5.GetX();
                                ABLinesCurrent.get(x+1).GridY = p5.GetY();
                            }
                        }
                    } // endif Use
                } // end for y
            } // end for x

            // Adaptive middlefield lines also get a pass that removes sharp kinks left after the
            // loop trimming.
            if ( (GuidanceGeneral.CurrentGuideType == GuidanceGeneral.GUIDETYPE_ADAPTIVE) && (GuidanceGeneral.CurrentGuidePart == GuidanceGeneral.GUIDEPART_MIDDLEFIELD) )
            {
            // Straight lines, especially on the adaptive; remove split segments
            // of a line too far off track
                int point1 = 0;
                int point2 = ABLinesCurrentCount-1;
                double heading1;
                double heading2;

                for (x = 1;x<(ABLinesCurrentCount-1);x++)
                {
                    if (ABLinesCurrent.get(x).Use == true)
                    {
                        // point1 is the nearest used point before x; if none is found it keeps its
                        // value from an earlier iteration, starting at 0.
                        for (y = x-1;y>=0;y--)
                        {
                            if (ABLinesCurrent.get(y).Use == true)
                            {
                                point1 = y;
                                break;
                            }
                        }
                        // Up to 10 successive next points are tried; each one that makes a kink is
                        // dropped and the search moves on.
                        for (int attempt = 1; attempt <= 10; attempt ++)
                        {
                            // The search stops before the last index, so the last point is never
                            // chosen as point2; with nothing found, point2 keeps its previous
                            // value.
                            for (y = x+1;y<ABLinesCurrentCount-1;y++)
                            {
                                if (ABLinesCurrent.get(y).Use == true)
                                {
                                    point2 = y;
                                    break;
                                }
                            }
                            heading1 = GPSUtils.CalcHeading(ABLinesCurrent.get(point1).GridX,ABLinesCurrent.get(point1).GridY,ABLinesCurrent.get(x).GridX,ABLinesCurrent.get(x).GridY);
                            heading2 = GPSUtils.CalcHeading(ABLinesCurrent.get(x).GridX, ABLinesCurrent.get(x).GridY,ABLinesCurrent.get(point2).GridX,ABLinesCurrent.get(point2).GridY);

                            headdiff = GPSUtils.CalcHeadingDifferentCorrected(heading1,heading2);
                            // A turn of more than 45 degrees at x drops point2, not x; with points
                            // in a straight row and point2 off to the side, point2 is dropped and
                            // the next used point is tried.
                            if ( (headdiff <-45) || (headdiff >45) )
                            {
                                ABLinesCurrent.get(point2).Use = false;
                            } //end if
                            else
                            {
                                // A turn within 45 degrees ends the attempts for this x.
                                break;
                            } //end else
                        } //end for attempt
                    } // end if Use
                } // endif x loop
            } // endif adaptive, !headland
        } // endif LineNo .5, -.5 check
    } // end function

    public void TrimCurvedLineLinkFirstLastPoint()
    {
        // Closes a headland loop by putting the first used point into the last slot.
        if (GuidanceGeneral.CurrentGuidePart == GuidanceGeneral.GUIDEPART_HEADLAND)
        {
            for (x = 0;x<ABLinesCurrentCount;x++)
            {
                if (ABLinesCurrent.get(x).Use == true)
                {
                    // The last slot then holds the same ABData object as the first used point, so
                    // any later change to one changes the other.
                    ABLinesCurrent.set(ABLinesCurrentCount - 1, ABLinesCurrent.get(x));
                    break;
                }
            } // end for x
        } // endif headland
    } // end function

    public void TrimCurvedLineDeleteUnwantedPointsLast()
    {
        double PercentDeleted;
        int DeletionCount = 0;

        // Counts unused points across the whole working line before anything is removed.
        for (x = ABLinesCurrentCount-1;x>=0;x--)
        {
            if (ABLinesCurrent.get(x).Use == false)
            {
                DeletionCount ++;
            }
        } //end for x

        if (DeletionCount != 0)
        {
            PercentDeleted = (DeletionCount * 100.0)/ABLinesCurrentCount;
            // Points are removed only when fewer than half are unused; with 10 points, 4 unused
            // are deleted, while 5 unused leaves all 10 in place, still flagged.
            if (PercentDeleted < 50)
            {
                // Deleting from the end keeps the indices of points not yet visited valid.
                for (x = ABLinesCurrentCount-1;x>=0;x--)
                {
                    if (ABLinesCurrent.get(x).Use == false)
                    {
                        DeletePointFromCurrentABLines(x);
                    }
                } // end for x
            } // end if percent
        }
    } // end function

    public void TrimCurvedLineDeleteUnwantedPoints()
    {
        double PercentDeleted;
        int DeletionCount = 0;

        for (x = ABLinesCurrentCount-1;x>=0;x--)
        {
            if (ABLinesCurrent.get(x).Use == false)
            {
                DeletionCount ++;
            }
        } //end for x

        if (DeletionCount != 0)
        {
            PercentDeleted = (DeletionCount * 100.0)/ABLinesCurrentCount;
            // Removal happens unless 98% or more are unused; 97 of 100 unused leaves 3 points,
            // while 98 of 100 leaves all 100 flagged.
            if (PercentDeleted < 98)
            {
                for (x = ABLinesCurrentCount-1;x>=0;x--)
                {
                    if (ABLinesCurrent.get(x).Use == false)
                    {
                        DeletePointFromCurrentABLines(x);
                    }
                } // end for x
            } // end if percent
        }
    } // end function

    public void TrimCurvedLineLastPoint()
    {
        geoPoint p1,p2,p3,p4,p5;
        geoLine gline1,gline2;
        int starty, endy;

        p1 = new geoPoint();
        p2 = new geoPoint();
        p3 = new geoPoint();
        p4 = new geoPoint();
        p5 = new geoPoint();

        // Integer division happens before the multiply, so 250 points give 249/100 = 2, then 64,
        // and fewer than 101 points give 0, which the minimum below raises to 6.
        int Threshold = (((ABLinesCurrentCount-1)/100) * 32);
        if (Threshold < 6)
        {
            Threshold = 6;
        } // end if
        for (x = ABLinesCurrentCount - Threshold;x<(ABLinesCurrentCount-1);x++)
        {
            // For lines shorter than the threshold the start index is negative and is clamped to
            // 0, so every segment is checked.
            if (x < 0)
                x = 0;
            p1 = new geoPoint(ABLinesCurrent.get(x).GridX, ABLinesCurrent.get(x).GridY);
            p2 = new geoPoint(ABLinesCurrent.get(x+1).GridX, ABLinesCurrent.get(x+1).GridY);
            gline1 = new geoLine(p1,p2);

            starty = 0;
            // Segments from the last part of the line are tested against the first 8 segments,
            // fewer when the line has under 10 points.
            endy = 8;
            if (starty < 0)
                starty = 0;
            if (endy>=(ABLinesCurrentCount-2))
                endy = (ABLinesCurrentCount-2);

            for (y = starty;y<endy;y++)
            {
                if (ABLinesCurrent.get(y).Use == true)
                {
                    p3 = new geoPoint(ABLinesCurrent.get(y).GridX, ABLinesCurrent.get(y).GridY);
                    p4 = new geoPoint(ABLinesCurrent.get(y+1).GridX, ABLinesCurrent.get(y+1).GridY);
                    gline2 = new geoLine(p3,p4);
                    if ( (p4.GetX() != p1.GetX()) && (p4.GetY() != p1.GetY() )  )
                    {
                        p5 = gline2.Intersect(gline1);
                        if ((p5 != null) && (gline1.OnSegmentExclusive(p5)) && (gline2.OnSegmentExclusive(p5)) )
                        {
                            //first part
                            for (z = x+1;z<ABLinesCurrentCount;z++)
                            {
                                // When an end segment crosses a start segment, every point after x
                                // is marked unused and x moves to the crossing, ending the line
                                // there.
                                ABLinesCurrent.get(z).Use = false;
                            } // end for z
                            ABLinesCurrent.get(x).GridX = p5.GetX();
                            ABLinesCurrent.get(x).GridY = p5.GetY();
                            //second part
                            for (z = 0;z<y;z++)
                            {
                                // Every point before y is marked unused and y also moves to the
                                // crossing, so the line starts and ends at the same point.
                                ABLinesCurrent.get(z).Use = false;
                            } // end for z
                            ABLinesCurrent.get(y).GridX = p5.GetX();
                            ABLinesCurrent.get(y).GridY = p5.GetY();
                        } // end if intersect
                    }//endif
                } //endif Use
            } // end for y loop
        } // end for x loop
    } // end function

    public void BuildCurrentLineHeadland(double LineNo)
    {
        try
        {
            // Headland offsets are always inward, so the sign of the line number is dropped.
            if (LineNo < 0)
                LineNo *= -1;
            // The offset is built from the recorded ABLines, but only when the saved boundary has
            // at least 3 points.
            if (Boundary.BoundaryToSave.thisBoundary.Points.size() >= 3)
            {
                int i;

                Path ClipItem = new Path();
                Paths resultPolys = new Paths();
                double PolySizeLargest = 0.0;
                double ThisPolySize;
                int BigPoly = 0;

                // The last recorded point is left out of the clip path; the closing check below
                // adds the first point at the end when needed.
                for (i = 0; i < ABLines.size() - 1; i++)
                {
                    // Coordinates are scaled by 100 and truncated to long for Clipper, keeping
                    // 0.01 map-unit resolution; 12.345 becomes 1234.
                    ClipItem.add(new Point.LongPoint((long) (ABLines.get(i).GridX * 100.0), (long) (ABLines.get(i).GridY * 100.0)));
                }// for loop

                // The path is closed by repeating its first point when the first and last points
                // differ.
                if ((ClipItem.get(0).getX() != ClipItem.get(ClipItem.size() - 1).getX()) || (ClipItem.get(0).getY() != ClipItem.get(ClipItem.size() - 1).getY()))
                {
                    ClipItem.add(new Point.LongPoint(ClipItem.get(0).getX(), ClipItem.get(0).getY()));
                }
                // Clipper's offset with a miter limit of 2.0 and an arc tolerance of 0.25 scaled
                // units, applied to a closed polygon with square joins.
                ClipperOffset c = new ClipperOffset(2.0, 0.25);
                c.addPath(ClipItem, Clipper.JoinType.SQUARE, Clipper.EndType.CLOSED_POLYGON);
                // The delta is negative and in scaled units; Width 12 and LineNo 2 give -2400, an
                // inward offset of 24 map units.
                c.execute(resultPolys, Settings.Width * LineNo * 100.0 * -1.0);

                // An inward offset can split the loop into several polygons; the one with the
                // largest area is kept, and with a single result BigPoly stays 0.
                if (resultPolys.size() > 1)
                {
                    for (i = 0; i < resultPolys.size(); i++)
                    {
                        ThisPolySize = CalcAreaOfPoly(resultPolys.get(i));
                        if (ThisPolySize > PolySizeLargest)
                        {
                            BigPoly = i;
                            PolySizeLargest = ThisPolySize;

                        } //endif polysize
                    } // end for i
                } // end if resultpolys>1

                if (resultPolys.size() > 0)
                {
                    // One extra slot holds a copy of the first point, so the working line ends
                    // where it starts.
                    ClearABLinesCurrent(resultPolys.get(BigPoly).size() + 1); // one extra to close the loop

                    for (i = 0; i < resultPolys.get(BigPoly).size(); i++)
                    {
                        // Offset points are scaled back by dividing by 100 and are all marked
                        // used.
                        ABLinesCurrent.set(i, new ABData(resultPolys.get(BigPoly).get(i).getX() / 100.0, resultPolys.get(BigPoly).get(i).getY() / 100.0, true));
                    } // end for loop
                    ABLinesCurrent.set(resultPolys.get(BigPoly).size() , new ABData(resultPolys.get(BigPoly).get(0).getX() / 100.0, resultPolys.get(BigPoly).get(0).getY() / 100.0, true));
                    // The count is read from the list so the closing point is included; when
                    // Clipper returns nothing, the working line and count are left as they were.
                    ABLinesCurrentCount = ABLinesCurrent.size();
                } // end if resultpolys>0
            } // end if boundary has at least 3 points
        } // end try
        catch (Exception e)
        {
        } // end catch
    } //end function

    public static double CalcAreaOfPoly(Path thisPath)
    {
        double area = 0;
        double result = 0;
        double xn, yn;
        if (thisPath.size() == 0)
            return area;

        // Shoelace sum with no halving, so the result is twice the area; for the square
        // (0,0),(10,0),(10,10),(0,10) the terms are 0, 100, 100 and 0, giving 200. Only the
        // relative size matters where it is used.
        for (int i = 0; i < thisPath.size(); i++)
        {
            xn = thisPath.get(i).getX() * thisPath.get((i + 1) % thisPath.size()).getY();
            yn = thisPath.get((i + 1) % thisPath.size()).getX() * thisPath.get(i).getY();
            result += (xn - yn);
        }// for loop

        // The sign depends on the point order, so it is dropped to allow comparing loops that run
        // either way.
        if (result < 0)
            result = result * -1;

        area = result;
        return area;
    } //end function

    public void BuildCurrentLine(double LineNo)
    {
        // The headland part gets a Clipper offset of the recorded loop instead of the
        // point-by-point offset and trim filters.
        if (GuidanceGeneral.CurrentGuidePart == GuidanceGeneral.GUIDEPART_HEADLAND)
        {
            BuildCurrentLineHeadland(LineNo);
        } // end buildcurrentlineheadland call
        else
        {
            // The offset line has to be rebuilt before any filter runs, because every filter reads
            // and flags ABLinesCurrent.
            TrimCurvedLineBuildNewLine(LineNo);
            //After new Build, go through filters
            if ( (GuidanceGeneral.CurrentGuidePart == GuidanceGeneral.GUIDEPART_HEADLAND) || ((GuidanceGeneral.CurrentGuidePart == GuidanceGeneral.GUIDEPART_MIDDLEFIELD) && (GuidanceGeneral.CurrentGuideType == GuidanceGeneral.GUIDETYPE_ADAPTIVE)))
            {
                // Adaptive middlefield lines get one pass: loop and kink trimming, the optional
                // boundary cut, the backwards-point check, then deletion.
                TrimCurvedLineExcludeOverlapPoints(LineNo);
                if (DoWeCutPointsOutsideBoundary == true)
                {
                    TrimCurvedLineExcludePointsOutsideBoundary(LineNo);
                } //end if boundary
                TrimCurvedLineExcludeBackwardsPoints(LineNo);
                TrimCurvedLineDeleteUnwantedPoints();
            } //end if CurrentGuidePart
            else
            {
                // Other lines get the curved loop trim, then the backwards check and deletion
                // twice, so points that become neighbours after the first deletion are checked
                // again.
                TrimCurvedLineExcludeOverlapPointsCurved(LineNo);
                if (DoWeCutPointsOutsideBoundary == true)
                {
                    TrimCurvedLineExcludePointsOutsideBoundary(LineNo);
                }  // endif boundary
                TrimCurvedLineExcludeBackwardsPoints(LineNo);
                TrimCurvedLineDeleteUnwantedPoints();
                TrimCurvedLineExcludeBackwardsPoints(LineNo);
                TrimCurvedLineDeleteUnwantedPoints();
            } //end else

            if (GuidanceGeneral.CurrentGuidePart == GuidanceGeneral.GUIDEPART_HEADLAND)
            {
                TrimCurvedLineLinkFirstLastPoint();
                TrimCurvedLineLastPoint();
                TrimCurvedLineDeleteUnwantedPoints();
                TrimCurvedLineExcludeOverlapPoints(LineNo);
                TrimCurvedLineDeleteUnwantedPointsLast();
            } //end if headland
        } // endelse headland
        // Indices in the rebuilt line no longer match the cached one, so the next search does a
        // full scan.
        NearestIndex = -1;
    } //end function

    public void FindNearestPointFromOriginalABLines()
    {
        double thisheading;
        double thisdistance;

        // Fewer than two recorded points leaves NearestIndex and both segments unchanged.
        if (ABLinesCount>=2)
        {
            for (int x = 0;x<ABLinesCount;x++)
            {
                thisdistance = GPSUtils.CalcMapDistance(Settings.GuidanceMapX,Settings.GuidanceMapY,ABLines.get(x).GridX, ABLines.get(x).GridY);
                if (x==0)
                {
                    NearestIndex = x;
                    NearestDistance = thisdistance;
                }// end if x=0
                else
                {
                    // A strict less-than keeps the earliest point on ties.
                    if (thisdistance < NearestDistance)
                    {
                        NearestIndex = x;
                        NearestDistance = thisdistance;
                    }
                } // end else
            } // end for x

            // At the first point NearestLine2 is the first segment; in the middlefield
            // NearestLine1 is filled in too, and in other parts it keeps its previous end points.
            if (NearestIndex == 0)
            {
                NearestLine2.SetP1(new geoPoint(ABLines.get(NearestIndex).GridX, ABLines.get(NearestIndex).GridY));
                NearestLine2.SetP2(new geoPoint(ABLines.get(NearestIndex+1).GridX, ABLines.get(NearestIndex+1).GridY));

                if (GuidanceGeneral.CurrentGuidePart == GuidanceGeneral.GUIDEPART_MIDDLEFIELD)
                {
                    // The heading runs from point 1 back to point 0, so the point 50 units along
                    // it lies before the start, extending the line backwards.
                    thisheading = GPSUtils.CalcHeading(ABLines.get(NearestIndex+1).GridX, ABLines.get(NearestIndex+1).GridY, ABLines.get(NearestIndex).GridX, ABLines.get(NearestIndex).GridY);
                    DoublePoint thisPoint = GPSUtils.CalcOffsetPosition(ABLines.get(NearestIndex).GridX, ABLines.get(NearestIndex).GridY, thisheading, 50.0);
                    NearestLine1.SetP1(new geoPoint(thisPoint.x, thisPoint.y));
                    NearestLine1.SetP2(new geoPoint(ABLines.get(NearestIndex).GridX, ABLines.get(NearestIndex).GridY));
                } // endif midfield
            } //end if NearestIndex
            else
                if (NearestIndex == ABLinesCount-1)
            {
                // At the last point NearestLine1 is the final segment, and NearestLine2 runs 50
                // units past the end only in the middlefield; otherwise its second end keeps its
                // old value.
                NearestLine1.SetP1(new geoPoint(ABLines.get(NearestIndex-1).GridX, ABLines.get(NearestIndex-1).GridY));
                NearestLine1.SetP2(new geoPoint(ABLines.get(NearestIndex).GridX, ABLines.get(NearestIndex).GridY));
                //
                NearestLine2.SetP1(new geoPoint(ABLines.get(NearestIndex).GridX,ABLines.get(NearestIndex).GridY));
                if (GuidanceGeneral.CurrentGuidePart == GuidanceGeneral.GUIDEPART_MIDDLEFIELD)
                {
                    thisheading = GPSUtils.CalcHeading(ABLines.get(NearestIndex-1).GridX,ABLines.get(NearestIndex-1).GridY,ABLines.get(NearestIndex).GridX,ABLines.get(NearestIndex).GridY);
                    DoublePoint thisPoint = GPSUtils.CalcOffsetPosition(ABLines.get(NearestIndex).GridX,ABLines.get(NearestIndex).GridY,thisheading,50.0);
                    NearestLine2.SetP2(new geoPoint(thisPoint.x,thisPoint.y));
                } //end if midfield
            } // end if nearestindex
            else
            {
                // Interior points get the segments on both sides.
                NearestLine1.SetP1(new geoPoint(ABLines.get(NearestIndex-1).GridX,ABLines.get(NearestIndex-1).GridY));
                NearestLine1.SetP2(new geoPoint(ABLines.get(NearestIndex).GridX, ABLines.get(NearestIndex).GridY));
                //
                NearestLine2.SetP1(new geoPoint(ABLines.get(NearestIndex).GridX, ABLines.get(NearestIndex).GridY));
                NearestLine2.SetP2(new geoPoint(ABLines.get(NearestIndex+1).GridX,ABLines.get(NearestIndex+1).GridY));
            } // end else
        } // end if ABLinesCount>=2
    } //end function

    /**
     * Open square test, not a circle; with size 2 around (10,10), a vehicle at (11.9, 8.1) is
     * close and one at (12,10) is not.
     */
    private boolean AreWeClose(double Mapx, double MapY, double size)
    {
        boolean RetValue = false;
        if ( (Settings.GuidanceMapX>(Mapx-size)) && (Settings.GuidanceMapX<(Mapx+size)) && (Settings.GuidanceMapY>(MapY-size)) && (Settings.GuidanceMapY<(MapY+size)))
            RetValue = true;
        return RetValue;
    } //end function

    public void FindNearestPointFromCurrentABLines()
    {
        DoublePoint thisPoint;
        double thisheading;
        double thisdistance;
        int x;

        if (ABLinesCurrentCount>=2)
        {
            int startpoint;
            int endpoint;
            int jump;
            boolean First = true;

            // With a valid cached index only the 11 points from 5 before to 5 after are checked,
            // one by one.
            if ( (NearestIndex != -1) && (NearestIndex<=(ABLinesCurrentCount-1)))
            {
                startpoint = NearestIndex - 5;
                endpoint = NearestIndex + 5;
                jump=1;
            }
            else
            {
                startpoint = 0;
                endpoint = ABLinesCurrentCount-1;
                // Integer division happens before rounding; 37 points give a step of 3, 8 points
                // give 0, raised to 1, and 200 points give 20, capped at 5.
                jump = Convert.ToInt(MathUtils.round(ABLinesCurrentCount/10,0));
                if (jump>5)
                    jump=5;
                if (jump<1)
                    jump=1;
            } //end else

            // Headland lines are closed loops, so a window that runs off either end continues from
            // the other end.
            if (GuidanceGeneral.CurrentGuidePart == GuidanceGeneral.GUIDEPART_HEADLAND)
            {
                // headland is a closed loop - a search window before the start wraps to the end
                if (startpoint<0)
                {
                    // With 50 points and NearestIndex 2, the start of -3 becomes 46, points 46 to
                    // 49 are scanned here, and the main loop then covers 0 to 7.
                    startpoint += ABLinesCurrentCount-1;
                    if (startpoint<0)
                    {
                        startpoint = 0;
                    } //end if
                    for (x = startpoint; x<ABLinesCurrentCount;x+= jump)
                    {
                        if (ABLinesCurrent.get(x).Use == true)
                        {
                            thisdistance = GPSUtils.CalcMapDistance(Settings.GuidanceMapX,Settings.GuidanceMapY,ABLinesCurrent.get(x).GridX,ABLinesCurrent.get(x).GridY);
                            if (First)
                            {
                                NearestIndex = x;
                                NearestDistance = thisdistance;
                                First = false;
                            } //end if First
                            else
                            {
                                if (thisdistance < NearestDistance)
                                {
                                    NearestIndex = x;
                                    NearestDistance = thisdistance;
                                } //end if thisdistance
                            } //end else First
                        } //end if Use
                    } //end for loop
                    startpoint = 0;
                } //end if startpoint

                // headland - a search window past the end wraps to the start
                if (endpoint > (ABLinesCurrentCount-1))
                {
                    // With 50 points and NearestIndex 47, the end of 52 becomes 2, points 0 to 2
                    // are scanned here, and the main loop then covers 42 to 49.
                    endpoint -= ABLinesCurrentCount;
                    if (endpoint >= ABLinesCurrentCount)
                    {
                        endpoint = ABLinesCurrentCount-1;
                    } // end if endpoint>ABLinesCurrentCount-1
                    for (x = 0; x<=endpoint;x+= jump)
                    {
                        if (ABLinesCurrent.get(x).Use == true)
                        {
                            thisdistance = GPSUtils.CalcMapDistance(Settings.GuidanceMapX, Settings.GuidanceMapY, ABLinesCurrent.get(x).GridX, ABLinesCurrent.get(x).GridY);
                            if (First)
                            {
                                NearestIndex = x;
                                NearestDistance = thisdistance;
                                First = false;
                            } // end if first
                            else
                            {
                                if (thisdistance < NearestDistance)
                                {
                                    NearestIndex = x;
                                    NearestDistance = thisdistance;
                                } //end if
                            } // end else
                        } // end if Use
                    } // end for x
                    endpoint = (ABLinesCurrentCount-1);
                } // end if endpoint to ABLinesCount
            } // end if headland ABLinesCurrentCount
            // Clamps the window for middlefield lines, and for headland windows that did not wrap.
            if (startpoint<0)
                startpoint = 0;
            if (endpoint > (ABLinesCurrentCount-1))
                endpoint = (ABLinesCurrentCount-1);
            //BEGIN MAIN LOOP FOR LINE CALCULATION

            for (x = startpoint;x<=endpoint;x+= jump)
            {
                if (GuidanceGeneral.CurrentGuidePart == GuidanceGeneral.GUIDEPART_HEADLAND)
                {
                    // Returns without changing the nearest segments when the headland line is
                    // empty.
                    if (ABLinesCurrent.size() == 0)
                        return;
                    // Headland points flagged unused are skipped; the middlefield branch below
                    // measures every point whatever its flag.
                    if (ABLinesCurrent.get(x).Use == true)
                    {
                        thisdistance = GPSUtils.CalcMapDistance(Settings.GuidanceMapX,Settings.GuidanceMapY,ABLinesCurrent.get(x).GridX,ABLinesCurrent.get(x).GridY);
                        if (First)
                        {
                            NearestIndex = x;
                            NearestDistance = thisdistance;
                            First = false;
                        } //end if first
                        else
                        {
                            if (thisdistance < NearestDistance)
                            {
                                NearestIndex = x;
                                NearestDistance = thisdistance;
                            } //end
                        } // end
                    } // end
                } // end if headland
                else
                {
                    thisdistance = GPSUtils.CalcMapDistance(Settings.GuidanceMapX,Settings.GuidanceMapY,ABLinesCurrent.get(x).GridX,ABLinesCurrent.get(x).GridY);
                    if (First)
                    {
                        NearestIndex = x;
                        NearestDistance = thisdistance;
                        First = false;
                    } // end
                    else
                    {
                        if (thisdistance < NearestDistance)
                        {
                            NearestIndex = x;
                            NearestDistance = thisdistance;
                        } // end
                    } // end
                } //end
            } //end for

            // Middlefield lines are open, so at either end one segment is extended 50 units past
            // the end point.
            if (GuidanceGeneral.CurrentGuidePart == GuidanceGeneral.GUIDEPART_MIDDLEFIELD)
            {
                if (NearestIndex == 0)
                {
                    NearestLine2.SetP1(new geoPoint(ABLinesCurrent.get(NearestIndex).GridX, ABLinesCurrent.get(NearestIndex).GridY));
                    NearestLine2.SetP2(new geoPoint(ABLinesCurrent.get(NearestIndex+1).GridX,ABLinesCurrent.get(NearestIndex+1).GridY));

                    thisheading = GPSUtils.CalcHeading(ABLinesCurrent.get(NearestIndex+1).GridX,ABLinesCurrent.get(NearestIndex+1).GridY,ABLinesCurrent.get(NearestIndex).GridX,ABLinesCurrent.get(NearestIndex).GridY);
                    thisPoint = GPSUtils.CalcOffsetPosition(ABLinesCurrent.get(NearestIndex).GridX,ABLinesCurrent.get(NearestIndex).GridY,thisheading,50.0);
                    NearestLine1.SetP1(new geoPoint(thisPoint.x,thisPoint.y));
                    NearestLine1.SetP2(new geoPoint(ABLinesCurrent.get(NearestIndex).GridX, ABLinesCurrent.get(NearestIndex).GridY));
                } //end
                else
                    if (NearestIndex == ABLinesCurrentCount-1)
                {
                    NearestLine1.SetP1(new geoPoint(ABLinesCurrent.get(NearestIndex-1).GridX, ABLinesCurrent.get(NearestIndex-1).GridY));
                    NearestLine1.SetP2(new geoPoint(ABLinesCurrent.get(NearestIndex).GridX, ABLinesCurrent.get(NearestIndex).GridY));

                    NearestLine2.SetP1(new geoPoint(ABLinesCurrent.get(NearestIndex).GridX, ABLinesCurrent.get(NearestIndex).GridY));

                    thisheading = GPSUtils.CalcHeading(ABLinesCurrent.get(NearestIndex-1).GridX, ABLinesCurrent.get(NearestIndex-1).GridY,ABLinesCurrent.get(NearestIndex).GridX, ABLinesCurrent.get(NearestIndex).GridY);
                    thisPoint = GPSUtils.CalcOffsetPosition(ABLinesCurrent.get(NearestIndex).GridX,ABLinesCurrent.get(NearestIndex).GridY,thisheading,50.0);
                    NearestLine2.SetP2(new geoPoint(thisPoint.x, thisPoint.y));
                } //end
                else
                {
                    // Keeps NearestIndex between 1 and count-2 so both neighbours exist; with
                    // exactly 2 points the segments are left unchanged.
                    if (NearestIndex > (ABLinesCurrentCount-2))
                    {
                        NearestIndex = (ABLinesCurrentCount-2);
                    } //end
                    if (NearestIndex < 1)
                    {
                        NearestIndex = 1;
                    } //end
                    if (ABLinesCurrentCount != 2)
                    {
                        NearestLine1.SetP1(new geoPoint(ABLinesCurrent.get(NearestIndex-1).GridX, ABLinesCurrent.get(NearestIndex-1).GridY));
                        NearestLine1.SetP2(new geoPoint(ABLinesCurrent.get(NearestIndex).GridX, ABLinesCurrent.get(NearestIndex).GridY));

                        NearestLine2.SetP1(new geoPoint(ABLinesCurrent.get(NearestIndex).GridX, ABLinesCurrent.get(NearestIndex).GridY));
                        NearestLine2.SetP2(new geoPoint(ABLinesCurrent.get(NearestIndex + 1).GridX, ABLinesCurrent.get(NearestIndex + 1).GridY));
                    } //end
                } //end
            } //end
            else
            {
                // Headland lines repeat the first point at the end, so the segment into point 0 is
                // taken from the second-to-last point.
                if (NearestIndex == 0)
                {
                    NearestLine2.SetP1(new geoPoint(ABLinesCurrent.get(NearestIndex).GridX, ABLinesCurrent.get(NearestIndex).GridY));
                    NearestLine2.SetP2(new geoPoint(ABLinesCurrent.get(NearestIndex+1).GridX,ABLinesCurrent.get(NearestIndex+1).GridY));

                    NearestLine1.SetP1(new geoPoint(ABLinesCurrent.get(ABLinesCurrentCount-2).GridX,ABLinesCurrent.get(ABLinesCurrentCount-2).GridY));
                    NearestLine1.SetP2(new geoPoint(ABLinesCurrent.get(NearestIndex).GridX,ABLinesCurrent.get(NearestIndex).GridY)) ;
                } //end
                else if (NearestIndex == ABLinesCurrentCount-1)
                {
                    NearestLine1.SetP1(new geoPoint(ABLinesCurrent.get(NearestIndex-1).GridX,ABLinesCurrent.get(NearestIndex-1).GridY));
                    NearestLine1.SetP2(new geoPoint(ABLinesCurrent.get(NearestIndex).GridX, ABLinesCurrent.get(NearestIndex).GridY));

                    NearestLine2.SetP1(new geoPoint(ABLinesCurrent.get(NearestIndex).GridX,ABLinesCurrent.get(NearestIndex).GridY));
                    // For the same reason, the segment out of the last point goes to point 1, not
                    // point 0.
                    NearestLine2.SetP2(new geoPoint(ABLinesCurrent.get(1).GridX,ABLinesCurrent.get(1).GridY));
                } // end
                else
                {
                    if (NearestIndex > (ABLinesCurrentCount-2))
                    {
                        NearestIndex = (ABLinesCurrentCount-2);
                    }//end
                    if (NearestIndex<1)
                    {
                        NearestIndex = 1;
                    } //end
                    if (ABLinesCurrentCount != 2)
                    {
                        NearestLine1.SetP1(new geoPoint(ABLinesCurrent.get(NearestIndex-1).GridX, ABLinesCurrent.get(NearestIndex-1).GridY));
                        NearestLine1.SetP2(new geoPoint(ABLinesCurrent.get(NearestIndex).GridX, ABLinesCurrent.get(NearestIndex).GridY));
                        NearestLine2.SetP1(new geoPoint(ABLinesCurrent.get(NearestIndex).GridX, ABLinesCurrent.get(NearestIndex).GridY));
                        NearestLine2.SetP2(new geoPoint(ABLinesCurrent.get(NearestIndex+1).GridX, ABLinesCurrent.get(NearestIndex+1).GridY));
                    } // end
                } // end else
            } // end else
        } // end initial if (ABLinesCurrentCount>=2
    } //end function

    /**
     * Total path length along the recorded points; fewer than two points give 0.
     */
    public double CalculateDistanceOfABLine()
    {
       double dist = 0.0;
       for (int x = 0; x<ABLinesCount-1; x++)
       {
           dist += GPSUtils.CalcMapDistance(ABLines.get(x).GridX,ABLines.get(x).GridY,ABLines.get(x+1).GridX,ABLines.get(x+1).GridY);
       } //end for loop
       return dist;
    } // end function

    public double CalcDistanceOfflineCurvedAB()
    {
        double smallestdistance;
        double corr_dir1, corr_dir2;
        double headingdiff;
        double SwapValue;
        double distance1;
        double distance2;

        SwapValue=1.0;
        // The nearest segments must be refreshed first, because both distances are measured
        // against them.
        FindNearestPointFromCurrentABLines();
        // LBSwathDirection is set to each segment's heading just before the matching
        // CalcDistanceToThisLine call, and is left holding NearestLine2's heading.
        GuidanceGeneral.LBSwathDirection = GPSUtils.CalcHeading(NearestLine1.GetP1().GetX(), NearestLine1.GetP1().GetY(), NearestLine1.GetP2().GetX(), NearestLine1.GetP2().GetY());
        distance1 = GuidanceGeneral.CalcDistanceToThisLine(NearestLine1);
        GuidanceGeneral.LBSwathDirection = GPSUtils.CalcHeading(NearestLine2.GetP1().GetX(), NearestLine2.GetP1().GetY(), NearestLine2.GetP2().GetX(), NearestLine2.GetP2().GetY());
        distance2 = GuidanceGeneral.CalcDistanceToThisLine(NearestLine2);
        corr_dir1 = GuidanceGeneral.LBSwathDirection;
        corr_dir2 = Settings.GuidanceHeading;
        // Both headings are shifted by the same 180 so the segment heading ends up between 90 and
        // 270 before the difference is taken.
        if (corr_dir1 >= 270)
        {
            corr_dir1 = corr_dir1 - 180;
            corr_dir2 = GPSUtils.CorrectAngle(corr_dir2 - 180);
        }
        if (corr_dir1 < 90)
        {
            corr_dir1 = corr_dir1 + 180;
            corr_dir2 = GPSUtils.CorrectAngle(180 + corr_dir2);
        }
        headingdiff = GPSUtils.CalcHeadingDifference(corr_dir1, corr_dir2);
        // A vehicle heading more than 90 degrees off the segment, for example a difference of 120,
        // flips the sign of the reported distance.
        if ( (headingdiff < -90) || (headingdiff > 90) )
        {
            SwapValue = -1.0;
        }
        // A distance of -1 counts as no result; the one with the smaller magnitude wins when both
        // exist, otherwise the one that exists is used.
        if (!((distance1 == -1) && (distance2 == -1)))
        {
            if (Math.abs(distance1) < Math.abs(distance2))
            {
                smallestdistance=distance1;
            }
            else
            {
                smallestdistance=distance2;
            }
            if ((distance1 != -1) && (distance2 != -1))
            {
                GuidanceGeneral.LBDistanceOfftrack = smallestdistance * SwapValue;
            }
            else
            if (distance1 != -1)
            {
                GuidanceGeneral.LBDistanceOfftrack = distance1 * SwapValue;
            } //end
            else
            {
                GuidanceGeneral.LBDistanceOfftrack = distance2 * SwapValue;
            } //end
        } //end
        // When both distances are -1, the previous LBDistanceOfftrack is returned unchanged.
        return GuidanceGeneral.LBDistanceOfftrack;
    } //end function

    public double CalcDistanceOfflineCurvedABOriginalTrack()
    {
    
        // *** Get the distance to the original ABLines line.
    
        double distance1 = 0.0;
        double distance2 = 0.0;
        double headingdiff;
        double SwapValue = 1.0;

        // Measures against the recorded line rather than the offset one, using segments from
        // FindNearestPointFromOriginalABLines.
        FindNearestPointFromOriginalABLines();
        if (GuidanceGeneral.CurrentGuidePart == GuidanceGeneral.GUIDEPART_HEADLAND)
        {
            // The direction here is the chord from the start of NearestLine1 to the end of
            // NearestLine2, and the same value is set before both distance calls.
            GuidanceGeneral.LBSwathDirection = GPSUtils.CalcHeading(NearestLine1.GetP1().GetX(), NearestLine1.GetP1().GetY(), NearestLine2.GetP2().GetX(), NearestLine2.GetP2().GetY());
            distance1 = GuidanceGeneral.CalcDistanceToThisLine(NearestLine1);
            GuidanceGeneral.LBSwathDirection = GPSUtils.CalcHeading( NearestLine1.GetP1().GetX(), NearestLine1.GetP1().GetY(), NearestLine2.GetP2().GetX(), NearestLine2.GetP2().GetY());
            distance2 = GuidanceGeneral.CalcDistanceToThisLine(NearestLine2);
        } // end if headland
        else
        {
            if (GuidanceGeneral.CurrentGuideType == GuidanceGeneral.GUIDETYPE_CURVEDB)
            {
                // On a CURVEDB line the end points use the straight distance to the nearest point
                // itself, and the missing side is given 9999999999 so Math.min below picks the
                // real one.
                if (NearestIndex == 0)
                {
                    GuidanceGeneral.LBSwathDirection = GPSUtils.CalcHeading( NearestLine1.GetP1().GetX(), NearestLine1.GetP1().GetY(), NearestLine2.GetP2().GetX(), NearestLine2.GetP2().GetY());
                    distance2 = GPSUtils.CalcMapDistance( Settings.GuidanceMapX, Settings.GuidanceMapY, NearestLine2.GetP1().GetX(), NearestLine2.GetP1().GetY());
                    distance1 = 9999999999L;
                }
                else if (NearestIndex == (ABLinesCount-1))
                {
                    GuidanceGeneral.LBSwathDirection  = GPSUtils.CalcHeading( NearestLine1.GetP1().GetX(), NearestLine1.GetP1().GetY(), NearestLine2.GetP2().GetX(), NearestLine2.GetP2().GetY());
                    distance1 = GPSUtils.CalcMapDistance( Settings.GuidanceMapX, Settings.GuidanceMapY, NearestLine1.GetP2().GetX(), NearestLine1.GetP2().GetY());
                    distance2 = 9999999999L;
                }//end
                else
                {
                    GuidanceGeneral.LBSwathDirection  = GPSUtils.CalcHeading( NearestLine1.GetP1().GetX(), NearestLine1.GetP1().GetY(), NearestLine2.GetP2().GetX(), NearestLine2.GetP2().GetY());
                    distance1 = GuidanceGeneral.CalcDistanceToThisLine(NearestLine1);
                    GuidanceGeneral.LBSwathDirection  = GPSUtils.CalcHeading( NearestLine1.GetP1().GetX(), NearestLine1.GetP1().GetY(), NearestLine2.GetP2().GetX(), NearestLine2.GetP2().GetY());
                    distance2 = GuidanceGeneral.CalcDistanceToThisLine(NearestLine2);
                } //end
            } // end curvedb
            else
            {
                GuidanceGeneral.LBSwathDirection = GPSUtils.CalcHeading(NearestLine1.GetP1().GetX(), NearestLine1.GetP1().GetY(), NearestLine2.GetP2().GetX(), NearestLine2.GetP2().GetY());
                distance1 = GuidanceGeneral.CalcDistanceToThisLine(NearestLine1);
                GuidanceGeneral.LBSwathDirection = GPSUtils.CalcHeading(NearestLine1.GetP1().GetX(), NearestLine1.GetP1().GetY(), NearestLine2.GetP2().GetX(), NearestLine2.GetP2().GetY());
                distance2 = GuidanceGeneral.CalcDistanceToThisLine(NearestLine2);
            }
        } // endelse Midfield
        // The sign comes from comparing the vehicle heading with the chord direction; a difference
        // beyond ±90 makes the distance negative.
        headingdiff = GPSUtils.CalcHeadingDifference(Settings.GuidanceHeading, GuidanceGeneral.LBSwathDirection);
        if ( (headingdiff < -90) || (headingdiff > 90) )
        {
            SwapValue = -1.0;
        } //end if
        if (!((distance1 == -1) && (distance2 == -1)))
        {
            if (distance1 != -1 && distance2 != -1)
            {
                // Unlike CalcDistanceOfflineCurvedAB, this takes the signed minimum rather than
                // the smaller magnitude.
                GuidanceGeneral.LBDistanceOfftrack = Math.min(distance1, distance2) * SwapValue;
            }//end
            else if (distance1 != -1)
            {
                GuidanceGeneral.LBDistanceOfftrack = distance1 * SwapValue;
            } //end
            else
            {
                GuidanceGeneral.LBDistanceOfftrack = distance2 * SwapValue;
            } //end
        } // end if
        return GuidanceGeneral.LBDistanceOfftrack;
    } //end function

    public double CalcAreaOfCurrentLine()
    {
        // Builds a polygon from the working line and closes it by adding the first point again; an
        // empty working line throws at get(0).
        geoPolygon poly = new geoPolygon();
        geoPoint pnt = new geoPoint();

        for (int x = 0; x<ABLinesCurrentCount;x++)
        {
            pnt = new geoPoint(ABLinesCurrent.get(x).GridX, ABLinesCurrent.get(x).GridY);
            poly.AddPoint(pnt);
        }
        pnt = new geoPoint(ABLinesCurrent.get(0).GridX, ABLinesCurrent.get(0).GridY);
        poly.AddPoint(pnt);
        return poly.Area();
    } //end function

    public void ExtendCurrentCurvedLine()
    {
        try
        {
            if (ABLinesCurrent.size() > 2)
            {
                //Calculate angle between first actual and second actual
                Double BeginHeading = GPSUtils.CalcHeading(ABLines.get(1).GridX, ABLines.get(1).GridY, ABLines.get(0).GridX, ABLines.get(0).GridY);
                // The begin heading runs from point 1 to point 0, pointing off the start, and the
                // end heading follows the last segment; both come from the recorded line even
                // though the points are added to the working line.
                Double EndHeading = GPSUtils.CalcHeading(ABLines.get(ABLines.size() - 2).GridX, ABLines.get(ABLines.size() - 2).GridY,
                        ABLines.get(ABLines.size() - 1).GridX, ABLines.get(ABLines.size() - 1).GridY);
                //Calculate new BeginPoint
                DoublePoint BeginPoint = GPSUtils.CalcOffsetPosition(ABLinesCurrent.get(0).GridX,
                        ABLinesCurrent.get(0).GridY, BeginHeading, 50.0);
                DoublePoint EndPoint = GPSUtils.CalcOffsetPosition(ABLinesCurrent.get(ABLinesCurrent.size() - 1).GridX,
                        ABLinesCurrent.get(ABLinesCurrent.size() - 1).GridY, EndHeading, 50.0);
                // The new start goes in at index 0, shifting every point up by one; NearestIndex
                // is not adjusted here.
                ABLinesCurrent.add(0, new ABData(BeginPoint.x, BeginPoint.y, true));
                ABLinesCurrent.add(new ABData(EndPoint.x, EndPoint.y, true));
                // Each call adds one point 50 units beyond each end and raises the count by 2, so
                // repeated calls keep lengthening the line.
                ABLinesCurrentCount += 2;

            }
        }
        catch (Exception e)
        {

        }

    }

    public void ExtendOriginalCurvedLine()
    {
        try
        {
            // The guard checks the working line's size while the points are read from ABLines;
            // fewer than 2 recorded points throw inside the try and nothing is added.
            if (ABLinesCurrent.size() > 2)
            {
                //Calculate angle between first actual and second actual
                Double BeginHeading = GPSUtils.CalcHeading(ABLines.get(1).GridX,ABLines.get(1).GridY,ABLines.get(0).GridX, ABLines.get(0).GridY);
                Double EndHeading = GPSUtils.CalcHeading(ABLines.get(ABLines.size()-2).GridX, ABLines.get(ABLines.size()-2).GridY,
                        ABLines.get(ABLines.size()-1).GridX, ABLines.get(ABLines.size()-1).GridY);
                //Calculate new BeginPoint
                DoublePoint BeginPoint = GPSUtils.CalcOffsetPosition(ABLines.get(0).GridX,
                        ABLines.get(0).GridY, BeginHeading, 50.0);
                DoublePoint EndPoint = GPSUtils.CalcOffsetPosition(ABLines.get(ABLines.size()-1).GridX,
                        ABLines.get(ABLines.size()-1).GridY, EndHeading, 50.0);
                // Prepending shifts the recorded points, and the count rises by 2; the working
                // line only reflects this after the next BuildCurrentLine.
                ABLines.add(0,new ABData(BeginPoint.x,BeginPoint.y,true));
                ABLines.add(new ABData(EndPoint.x, EndPoint.y, true));
                ABLinesCount += 2;

            }
        }
        catch(Exception e)
        {

        }
        
    } // end function

} //end class
