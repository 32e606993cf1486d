package com.melnetor.blackboxstealth.guidance;

import com.melnetor.blackboxstealth.math.DoublePoint;
import com.melnetor.blackboxstealth.math.geoLine;
import com.melnetor.blackboxstealth.math.geoPoint;
import com.melnetor.blackboxstealth.utils.GPSUtils;
import com.melnetor.blackboxstealth.utils.Settings;

public class GuidanceStraight {

    /**
     * ABLine is the extended A-B line and stays the fixed reference; the current pass and both
     * neighbours are always offset from its end points.
     */
    public static BBAPoints APoint = new BBAPoints();
    public static BBAPoints BPoint = new BBAPoints();
    public static geoLine ABLine = new geoLine();

    /**
     * CurrentLine is the pass being followed; LeftLine and RightLine sit one Width either side of
     * it, as BuildExtraLines places them.
     */
    public static geoLine CurrentLine = new geoLine();
    public static geoLine LeftLine = new geoLine();
    public static geoLine RightLine = new geoLine();

    /**
     * Recording A switches the mode to A-set and drops the old neighbour lines; guidance does not
     * start until B is set.
     */
    public static void SetAPointStraightAB(double x, double y, double Altitude, double gridx, double gridy)
    {
        APoint.x = x;
        APoint.y = y;
        APoint.Altitude = Altitude;
        APoint.MapX = gridx;
        APoint.MapY = gridy;
        GuidanceGeneral.CurrentGuideMode = GuidanceGeneral.GUIDE_MODE_ASET;
        ResetExtraLines();
    }

    /**
     * Setting B starts guidance at once, so A must already hold its values.
     */
    public static void SetBPointStraightAB(double x, double y, double Altitude, double gridx, double gridy)
    {
        BPoint.x =  x;
        BPoint.y =  y;
        BPoint.Altitude = Altitude;
        BPoint.MapX = gridx;
        BPoint.MapY = gridy;
        GuidanceGeneral.CurrentGuideMode = GuidanceGeneral.GUIDE_MODE_BSET;
        StartGuidanceStraightAB();
    }

    public static void StartGuidanceStraightAB()
    {
        // The heading must be set first, because ExtendABPointsStraightAB and BuildExtraLines both
        // read it.
        GuidanceGeneral.LBSwathDirection = GPSUtils.CalcHeading(APoint.MapX, APoint.MapY, BPoint.MapX, BPoint.MapY);
        ExtendABPointsStraightAB();

        // The line number is reset to zero except during the headland part, where the existing
        // pass number is kept.
        if (GuidanceGeneral.CurrentGuidePart != GuidanceGeneral.GUIDEPART_HEADLAND) GuidanceGeneral.LBLineNo = 0;

        // At the start the current pass is the A-B line itself, at offset zero.
        CurrentLine = ABLine.Clone();

        //build the neighbouring lines on either side of the AB line
        BuildExtraLines(GPSUtils.CorrectAngle(GuidanceGeneral.LBSwathDirection + 90), 0);
        // Fills in the first off-track distance and direction for the new line.
        CalcDistanceOfflineStraightAB();
    }

    private static void ExtendABPointsStraightAB()
    {
        DoublePoint a = new DoublePoint();
        DoublePoint b = new DoublePoint();

        // A is pushed back and B pushed forward along the heading, so the perpendicular built in
        // CalcNearestGuideLineToOurLocationStraightAB still crosses the line far from the original
        // points.
        a = GPSUtils.CalcOffsetPosition(APoint.MapX, APoint.MapY, (GPSUtils.CorrectAngle(GuidanceGeneral.LBSwathDirection + 180)), 10000.0);
        b = GPSUtils.CalcOffsetPosition(BPoint.MapX, BPoint.MapY, (GPSUtils.CorrectAngle(GuidanceGeneral.LBSwathDirection)), 10000.0);

        ABLine.SetP1(new geoPoint(a.x, a.y));
        ABLine.SetP2(new geoPoint(b.x, b.y));
    }

    public static double CalcDistanceOfflineStraightAB()
    {

        double CurrentTrackmath = 0;

        CurrentTrackmath = GuidanceGeneral.CalcDistanceToThisLine(CurrentLine);

        // With the lock on, the current pass is kept however far the vehicle drifts, and no
        // snapping happens.
        if (GuidanceGeneral.GuidanceLock)
        {
            GuidanceGeneral.LBDistanceOfftrack = CurrentTrackmath;
        }
        else
        {
            // Inside half a swath width either side, the current pass is still the nearest one and
            // is kept. For example, with Width 6 it is kept for distances strictly between -3 and
            // 3. Otherwise the nearest pass is searched for.
            if (CurrentTrackmath < Settings.Width / 2.0 && CurrentTrackmath > Settings.Width * -1.0 / 2.0 && !GuidanceGeneral.GuidanceForceCalcCurrentTrack)
            {
                GuidanceGeneral.LBDistanceOfftrack = CurrentTrackmath;
            }
            else
            {
                CalcNearestGuideLineToOurLocationStraightAB();

                //get distance again to current cursor AB line
                GuidanceGeneral.LBDistanceOfftrack = GuidanceGeneral.CalcDistanceToThisLine(CurrentLine);

                // Clearing the force flag limits each request to one search.
                GuidanceGeneral.GuidanceForceCalcCurrentTrack = false;
            }
        }

        //get the direction
        GuidanceGeneral.LBCurrentDirection = CalcDirectionComparedToABLineStraightAB();

        GuidanceGeneral.LBAvDirection = GuidanceGeneral.LBCurrentDirection;

        // CalcDirectionComparedToABLineStraightAB may already have negated LBDistanceOfftrack when
        // driving against the line, so this corridor test uses the sign relative to travel. Inside
        // the corridor the headland lock is released and rearmed for the next exit.
        if (GuidanceGeneral.LBDistanceOfftrack <= GuidanceGeneral.CorridorWidth && GuidanceGeneral.LBDistanceOfftrack >= GuidanceGeneral.CorridorWidth * -1.0)
        {
            GuidanceGeneral.AverageDirection();
            GuidanceGeneral.HeadlandLock = false;
            GuidanceGeneral.HeadlandLockFirst = true;
        }
        else
        {
            // Leaving the corridor clears the distance and direction averages and sets the
            // headland lock.
            GuidanceGeneral.AvDistCount = 0;
            GuidanceGeneral.AvDirIndex = 0;
            GuidanceGeneral.LBAvDistance = 0;

            GuidanceGeneral.HeadlandLock = true;

            // The side is recorded only on the first call after leaving the corridor: a negative
            // distance stores false, zero or positive stores true. It stays fixed until the
            // corridor is re-entered.
            if (GuidanceGeneral.HeadlandLockFirst)
            {
                if (GuidanceGeneral.LBDistanceOfftrack < 0)
                {
                    GuidanceGeneral.HeadlandLockDirectionPositive = false;
                }
                else
                {
                    GuidanceGeneral.HeadlandLockDirectionPositive = true;
                }
                GuidanceGeneral.HeadlandLockFirst = false;
            }

        }
        return GuidanceGeneral.LBDistanceOfftrack;
    }

    /**
     * Makes a new A-B line through the current position at the existing swath heading, with ends
     * 500 map units behind and ahead; the map points are converted to GPS and both forms are
     * passed to StartAB and EndAB.
     */
    public static void RecalGuidanceLineFromCurrentPos()
    {
        DoublePoint a = new DoublePoint();
        DoublePoint b = new DoublePoint();

        DoublePoint aa = new DoublePoint();
        DoublePoint bb = new DoublePoint();

        b = GPSUtils.CalcOffsetPosition(Settings.GuidanceMapX, Settings.GuidanceMapY, GuidanceGeneral.LBSwathDirection, 500.0);
        a = GPSUtils.CalcOffsetPosition(Settings.GuidanceMapX, Settings.GuidanceMapY, GPSUtils.CorrectAngle(GuidanceGeneral.LBSwathDirection - 180), 500.0);

        //convert a and b to lat lon
        aa = GPSUtils.ConvertMapToGPS(a.x, a.y);
        bb = GPSUtils.ConvertMapToGPS(b.x, b.y);

        // Both ends take the current altitude.
        GuidanceGeneral.StartAB(aa.x, aa.y, a.x, a.y, Settings.CurrentAltitude);
        GuidanceGeneral.EndAB(bb.x, bb.y, b.x, b.y, Settings.CurrentAltitude);
    }

    /**
     * Returns the heading error folded relative to the line. Swath minus heading is wrapped into
     * -180..180; zero or negative values become their magnitude and positive ones become 360 minus
     * the value. For example, swath 10 and heading 30 give -20, so 20; swath 30 and heading 10
     * give 20, so 340.
     */
    public static double CalcDirectionComparedToABLineStraightAB()
    {
        //difference between the AB line direction and the current heading
        double dirABCur;

        dirABCur = GuidanceGeneral.LBSwathDirection - Settings.GuidanceHeading;

        //precheck to avoid + or - 180 jump
        if (dirABCur < -180) dirABCur += 360;
        if (dirABCur > 180) dirABCur -= 360;

        if (dirABCur <= 0)
        {
            GuidanceGeneral.LBCurrentDirection = Math.abs(dirABCur);
        }
        else
        {
            GuidanceGeneral.LBCurrentDirection = 360 - dirABCur;
        }

        // Between 90 and 270 the vehicle faces against the line, so the direction is turned by 180
        // and the off-track sign flipped, keeping left and right relative to travel. For example,
        // 200 becomes 20. A second call without recomputing the distance flips the sign back.
        if (GuidanceGeneral.LBCurrentDirection > 90 && GuidanceGeneral.LBCurrentDirection < 270)
        {
            GuidanceGeneral.LBCurrentDirection = GPSUtils.CorrectAngle(GuidanceGeneral.LBCurrentDirection - 180);
            GuidanceGeneral.LBDistanceOfftrack *= -1.0;
        }

        return  GuidanceGeneral.LBCurrentDirection;
    }

    /**
     * Finds the nearest parallel pass by dropping a perpendicular through the current position,
     * intersecting it with ABLine, and rounding that distance to a whole number of widths.
     */
    private static void CalcNearestGuideLineToOurLocationStraightAB()
    {
        //line through our position, perpendicular to the AB line
        geoLine ourLine = new geoLine();

        DoublePoint offPoint1 = new DoublePoint();
        DoublePoint offPoint2 = new DoublePoint();

        geoPoint intPoint;

        double offDist1, offDist2;

        double dist;

        double perpA, perpB;

        perpA = GPSUtils.CorrectAngle(GuidanceGeneral.LBSwathDirection + 90);
        perpB = GPSUtils.CorrectAngle(GuidanceGeneral.LBSwathDirection - 90);

        // The perpendicular runs 10000 units each side so that it reaches the extended A-B line.
        offPoint1 = GPSUtils.CalcOffsetPosition(Settings.GuidanceMapX, Settings.GuidanceMapY, perpA, 10000.0);
        offPoint2 = GPSUtils.CalcOffsetPosition(Settings.GuidanceMapX, Settings.GuidanceMapY, perpB, 10000.0);

        ourLine.SetP1(new geoPoint(offPoint1.x, offPoint1.y));
        ourLine.SetP2(new geoPoint(offPoint2.x, offPoint2.y));

        // If there is no intersection (null), CurrentLine, the line number and the neighbour lines
        // are all left unchanged.
        intPoint = ABLine.Intersect(ourLine);

        if (intPoint != null) {
            offDist1 = GPSUtils.CalcMapDistance(offPoint1.x, offPoint1.y, intPoint.GetX(), intPoint.GetY());
            offDist2 = GPSUtils.CalcMapDistance(offPoint2.x, offPoint2.y, intPoint.GetX(), intPoint.GetY());

            // The intersection lies nearer the perpB end, so the position is on the perpA side of
            // ABLine and the pass is shifted that way.
            if (offDist1 > offDist2) {
                //shift reference ab line over to our right
                dist = GPSUtils.CalcMapDistance(Settings.GuidanceMapX, Settings.GuidanceMapY, intPoint.GetX(), intPoint.GetY());

                // With Width 6 and distance 14, 14/6 = 2.33 rounds to pass 2, and the shift
                // becomes 12.
                GuidanceGeneral.LBLineNo = (int) Math.round(dist / Settings.Width);
                dist = Math.round(dist / Settings.Width) * Settings.Width;

                //heading is to the right of AB so shift right over
                offPoint1 = GPSUtils.CalcOffsetPosition(ABLine.GetP1().GetX(), ABLine.GetP1().GetY(), perpA, dist);
                offPoint2 = GPSUtils.CalcOffsetPosition(ABLine.GetP2().GetX(), ABLine.GetP2().GetY(), perpA, dist);

                CurrentLine.SetP1(new geoPoint(offPoint1.x, offPoint1.y));
                CurrentLine.SetP2(new geoPoint(offPoint2.x, offPoint2.y));

                // The neighbour lines are rebuilt around the new pass along the same
                // perpendicular.
                BuildExtraLines(perpA, dist);
            }

            else {
                //shift reference ab line over to our left
                dist = GPSUtils.CalcMapDistance(Settings.GuidanceMapX, Settings.GuidanceMapY, intPoint.GetX(), intPoint.GetY());

                // Passes on the perpB side are numbered negative, so distance 14 with Width 6
                // gives -2. A position exactly on the line also lands here, with pass 0.
                GuidanceGeneral.LBLineNo = (int) Math.round(dist / Settings.Width) * -1;
                dist = Math.round(dist / Settings.Width) * Settings.Width;

                offPoint1 = GPSUtils.CalcOffsetPosition(ABLine.GetP1().GetX(), ABLine.GetP1().GetY(), perpB, dist);
                offPoint2 = GPSUtils.CalcOffsetPosition(ABLine.GetP2().GetX(), ABLine.GetP2().GetY(), perpB, dist);

                CurrentLine.SetP1(new geoPoint(offPoint1.x, offPoint1.y));
                CurrentLine.SetP2(new geoPoint(offPoint2.x, offPoint2.y));

                BuildExtraLines(perpB, dist);
            }
        }
    }

    /**
     * Only the mode and the part are reset; the points, the lines and the line number keep their
     * values.
     */
    public static void ResetStraightLineGuidance()
    {
        GuidanceGeneral.CurrentGuideMode = GuidanceGeneral.GUIDE_MODE_NOAB;
        GuidanceGeneral.CurrentGuidePart = GuidanceGeneral.GUIDEPART_MIDDLEFIELD;

    }

    /**
     * New objects replace the old neighbours, so references taken earlier no longer see later
     * updates from BuildExtraLines.
     */
    public static void ResetExtraLines()
    {
        LeftLine = new geoLine();
        RightLine = new geoLine();

    }

    /**
     * Places the neighbours of the pass lying dist along dir from ABLine: LeftLine at dist - Width
     * and RightLine at dist + Width, both offset from ABLine's end points. For example, dist 12
     * with Width 6 gives offsets 6 and 18; with dist 0, LeftLine's offset is -6.
     */
    public static void BuildExtraLines(double dir, double dist){

        DoublePoint offPoint1 = new DoublePoint();
        DoublePoint offPoint2 = new DoublePoint();

        offPoint1 = GPSUtils.CalcOffsetPosition(ABLine.GetP1().GetX(), ABLine.GetP1().GetY(), dir, dist - Settings.Width);
        offPoint2 = GPSUtils.CalcOffsetPosition(ABLine.GetP2().GetX(), ABLine.GetP2().GetY(), dir, dist - Settings.Width);

        LeftLine.SetP1(new geoPoint(offPoint1.x, offPoint1.y));
        LeftLine.SetP2(new geoPoint(offPoint2.x, offPoint2.y));

        offPoint1 = GPSUtils.CalcOffsetPosition(ABLine.GetP1().GetX(), ABLine.GetP1().GetY(), dir, Settings.Width + dist);
        offPoint2 = GPSUtils.CalcOffsetPosition(ABLine.GetP2().GetX(), ABLine.GetP2().GetY(), dir, Settings.Width + dist);

        RightLine.SetP1(new geoPoint(offPoint1.x, offPoint1.y));
        RightLine.SetP2(new geoPoint(offPoint2.x, offPoint2.y));

    }

}
