/*
 * Keeps all guidance state in public static fields and drives AB-line guidance for straight,
 * curved, adaptive and headland lines. InitialiseGuidance resets that state, reloads the last
 * saved line from a per-farm, per-field, per-width file and can then build a headland line from
 * the field boundary. While a line is recorded, StartAB, UpdateAB, EndAB and EndABC feed GPS
 * positions into the GuidanceCurved objects or GuidanceStraight and move CurrentGuideMode forward.
 * On each update, CalculateDistanceOfftrack either measures the straight line or runs
 * ProcessCurvedAB, which picks the nearest parallel line and writes LBLineNo and
 * LBDistanceOfftrack. The averaging and light methods turn those values into HUD figures, and
 * SaveGuidanceData and LoadGuidanceData share one text file format.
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
import com.melnetor.blackboxstealth.utils.GPSUtils;
import com.melnetor.blackboxstealth.utils.ProgramPath;
import com.melnetor.blackboxstealth.utils.Settings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

public class GuidanceGeneral {
    /**
     * When true, ProcessCurvedAB skips its shortcut of staying on the line already built and does
     * a full search for the nearest line. The flag is cleared when that search ends.
     */
    public static boolean GuidanceForceCalcCurrentTrack = false;

    //GL HUD Data
    public static int LBLineNo;
    /**
     * Signed offset from the current line. ProcessCurvedAB also reads it as the previous update's
     * value in its shortcut test.
     */
    public static double LBDistanceOfftrack;
    public static double LBAvDistance;
    public static double LBAvDirection;
    public static double LBCurrentDirection;
    public static double LBSwathDirection;
    /**
     * Number of lightbar lights, 0 to 7, set from the offset in 0.2 bands.
     */
    public static int LBLightNum;
    /**
     * 1 when the offset is negative, otherwise 0.
     */
    public static int LBLightDirection;

    //Guidance General
    public static boolean GuidanceLock = false;
    /**
     * Heading the guidance lock was taken on. UpdateAB drops the lock once the vehicle heading
     * differs from it by more than 45.
     */
    public static double GuidanceLockDirection = 0;
    public static double CorridorWidth = 6.0;
    /**
     * Starts at -999. Headland line numbers are worked out from an absolute distance and so are
     * never negative, which means the first headland pass never matches this value and always
     * builds its line.
     */
    public static int LastBuiltHeadlandLine = -999;

    /**
     * Holds one of the GUIDE_MODE values. EndAB moves it to BSET and EndABC moves it to CSET, and
     * UpdateAB records points only while it is ASET or BSET.
     */
    public static int CurrentGuideMode;
    /**
     * Holds one of the GUIDETYPE values and picks which line objects each Start, Update and End
     * call touches. LoadGuidanceData restores it from the file.
     */
    public static int CurrentGuideType;
    /**
     * GUIDEPART_HEADLAND or GUIDEPART_MIDDLEFIELD. It decides whether HeadlandAB or the midfield
     * line drives guidance.
     */
    public static int CurrentGuidePart;
    public static int LastGuideType;
    public static int GUIDE_MODE_NOAB = 0;
    public static int GUIDE_MODE_ASET = 1;
    public static int GUIDE_MODE_BSET = 2;
    public static int GUIDE_MODE_CSET = 3;
    public static int GUIDE_MODE_NOABRECAL = 4;
    public static int GUIDE_MODE_ASETRECAL = 5;

    /**
     * Boxed, so it is null until the first guidance update. ProcessCurvedAB sets it true only
     * after it rebuilds the current line, and every other path sets it false.
     */
    public static Boolean Redraw;

    //Headland
    public static boolean HeadlandLock;
    public static boolean HeadlandLockFirst;
    public static boolean HeadlandLockDirectionPositive;
    public static boolean isThisLineInsideBoundary;

    //Calculator
    public static int AvDirCount;
    public static int AvDirIndex;
    public static int AvDistCount;
    public static int AvDistIndex;
    /**
     * Set on every ProcessCurvedAB call to round(48 / Settings.Width). For example, a width of 6
     * gives 8.
     */
    public static int MaximumNumberOfLines;

    /**
     * Midfield line recorded by the curved and curved-headland types.
     */
    public static GuidanceCurved CurvedAB = new GuidanceCurved();
    /**
     * Line run around the field. It is either recorded alongside the A point or built from the
     * boundary by BuildHeadlandWithClipper.
     */
    public static GuidanceCurved HeadlandAB = new GuidanceCurved();
    /**
     * Guide line of the adaptive type. UpdateAdaptiveCurve can replace it with a newly driven
     * pass.
     */
    public static GuidanceCurved AdaptiveCurveAB = new GuidanceCurved();
    /**
     * Scratch recording of the pass being driven in adaptive mode. It is copied into
     * AdaptiveCurveAB only if the pass turns out long enough.
     */
    public static GuidanceCurved AdaptiveCurveRecordLineAB = new GuidanceCurved();
    /**
     * Heading difference between the vehicle and the adaptive line's reversed mid heading.
     * UpdateAdaptiveCurve computes it and compares it with 10, 25 and 60.
     */
    public static double AdaptiveCurrentHeadingDifference;
    /**
     * Boxed and null at start. It is always tested with Boolean.TRUE.equals, so null counts as not
     * recording.
     */
    public static Boolean AdaptiveCurrentlyRecording;
    public static boolean HeadlandRunPositive = true;
    public static boolean GotStraight = false;
    public static boolean GotCurved = false;
    public static boolean GotAdaptive = false;

    public static int GUIDETYPE_STRAIGHTAB = 0;
    public static int GUIDETYPE_CURVEDB = 1;
    public static int GUIDETYPE_HEADLANDST = 2;
    public static int GUIDETYPE_HEADLANDCU = 3;
    public static int GUIDETYPE_ADAPTIVE = 4;
    public static int GUIDETYPE_RELOAD = 5;
    public static int GUIDEPART_HEADLAND = 0;
    public static int GUIDEPART_MIDDLEFIELD = 1;

    /**
     * Five-slot ring buffer of offsets, of which AvergaeDistance uses only the first two slots.
     */
    public static double[] AvDist = {0.0, 0.0, 0.0, 0.0, 0.0};
    /**
     * Five-slot ring buffer of folded directions used by AverageDirection.
     */
    public static double[] AvDir = {0.0, 0.0, 0.0, 0.0, 0.0};

    /**
     * Returns HeadlandAB whenever the current part is not midfield, so callers get the headland
     * line during headland work whatever the guide type.
     */
    public static GuidanceCurved GetCurrentAdpativeCurveAB() {
        if (CurrentGuidePart == GUIDEPART_MIDDLEFIELD) {
            return AdaptiveCurveAB;
        } else {
            return HeadlandAB;
        }
    }

    /**
     * Same choice as the method above, but the midfield result is CurvedAB instead of the adaptive
     * line.
     */
    public static GuidanceCurved GetCurrentCurvedAB() {
        if (CurrentGuidePart == GUIDEPART_MIDDLEFIELD) {
            return CurvedAB;
        } else {
            return HeadlandAB;
        }
    }

    /**
     * Maps the size of the offset to 0 to 7 lights in 0.2 steps, and its sign to a direction. For
     * example, -0.5 has a size of 0.5, which falls in [0.4, 0.6), so it gives 2 lights with
     * direction 1. The bands meet end to end, so exactly one branch fires for any number. A NaN
     * matches none of them and leaves LBLightNum at its old value.
     */
    public static void CalcNumLightsAndDirectionFromDistance(double Distance) {
        double corrdist = Math.abs(Distance);

        if (Distance < 0) {
            LBLightDirection = 1;
        } else {
            LBLightDirection = 0;
        }

        if (corrdist < 0.2) {
            LBLightNum = 0;
        }
        if (corrdist >= 0.2 && corrdist < 0.4) {
            LBLightNum = 1;
        }
        if (corrdist >= 0.4 && corrdist < 0.6) {
            LBLightNum = 2;
        }
        if (corrdist >= 0.6 && corrdist < 0.8) {
            LBLightNum = 3;
        }
        if (corrdist >= 0.8 && corrdist < 1) {
            LBLightNum =4;
        }
        if (corrdist >= 1 && corrdist < 1.2) {
            LBLightNum = 5;
        }
        if (corrdist >= 1.2 && corrdist < 1.4) {
            LBLightNum = 6;
        }
        if (corrdist >= 1.4) {
            LBLightNum = 7;
        }
    }

    /**
     * Averages the last two off-track values. Each call stores LBDistanceOfftrack at the current
     * index, which wraps after slot 1. The first call returns the value itself and later calls
     * return the mean of the newest two. The count is incremented before the division, so it is
     * never zero there.
     */
    public static void AvergaeDistance() {
        AvDist[AvDistIndex] = LBDistanceOfftrack;
        if (AvDistCount < 2) {
            AvDistCount++;
        }
        AvDistIndex++;
        if (AvDistIndex >= 2) {
            AvDistIndex = 0;
        }
        LBAvDistance = 0;
        for (int x = 0; x < AvDistCount; x++) {
            LBAvDistance += AvDist[x];
        }
        LBAvDistance /= Convert.ToDouble(AvDistCount);
    }

    /**
     * Folds each heading into [-90, 90] so that passes driven in opposite directions average
     * together. For example, 350 becomes -10 and 190 becomes 10, so they average to 0. The mean of
     * up to five folded values is moved back to 0 to 360 when negative and then normalised by
     * CorrectAngle.
     */
    public static void AverageDirection() {
        double corr_dir = LBCurrentDirection;
        //Correct the angle
        if (corr_dir >= 270) {
            corr_dir -= 360;
        }
        if (corr_dir > 90 && corr_dir < 270) {
            corr_dir -= 180;
        }

        AvDir[AvDirIndex] = corr_dir;
        if (AvDirCount < 5) {
            AvDirCount++;
        }
        AvDirIndex++;
        if (AvDirIndex >= 5) {
            AvDirIndex = 0;
        }

        corr_dir = 0;
        for (int x = 0; x < AvDirCount; x++) {
            corr_dir += AvDir[x];
        }
        corr_dir /= (double) AvDirCount;

        //Now its uncorrected, put it back
        if (corr_dir < 0) {
            corr_dir += 360;
        }

        LBAvDirection = GPSUtils.CorrectAngle(corr_dir);
    }

    /**
     * Order matters here. State is cleared first, then LoadGuidanceData may set CurrentGuideType,
     * set mode BSET and rebuild a line, and only then does the restored type decide whether a
     * headland is built from the boundary.
     */
    public static void InitialiseGuidance() {
        //Clear All AB Data
        CurrentGuideMode = GUIDE_MODE_NOAB;
        CurrentGuidePart = GUIDEPART_MIDDLEFIELD;

        HeadlandAB.NearestIndex = -1;

        GuidanceLock = false;;

        GuidanceStraight.APoint.x = 0.0;
        GuidanceStraight.APoint.y = 0.0;
        GuidanceStraight.BPoint.x = 0.0;
        GuidanceStraight.BPoint.y = 0.0;
        AvDirCount = 0;
        AvDirIndex = 0;
        AvDistCount = 0;
        AvDistIndex = 0;
        LBLineNo = 0;
        LBDistanceOfftrack = 0.0;
        CurvedAB.ClearABLines();
        HeadlandAB.ClearABLines();

        //Load last ABLine settings
        LoadGuidanceData(Settings.FarmName, Settings.FieldName, Settings.Width);

        //If we have a boundary and loaded curved line this will build the headland
        if (CurrentGuideType == GUIDETYPE_CURVEDB || CurrentGuideType == GUIDETYPE_STRAIGHTAB || CurrentGuideType == GUIDETYPE_ADAPTIVE) {
            // BuildHeadlandWithClipper reads Boundary.BoundaryToSave directly, so it runs only
            // when a boundary has been found and that object exists.
            if (Boundary.FoundBoundary) {
                if (Boundary.BoundaryToSave != null) {
                    BuildHeadlandRunFromBoundary();
                }
            }
        }
    }

    /**
     * Clears only the line belonging to the active type and returns the mode to NOAB. The headland
     * types and HeadlandAB are left untouched.
     */
    public static void ResetGuidanceInJob() {
        //Clear All AB Data
        if (CurrentGuideType == GUIDETYPE_STRAIGHTAB) {
            GuidanceStraight.APoint.x = 0.0;
            GuidanceStraight.APoint.y = 0.0;
            GuidanceStraight.BPoint.x = 0.0;
            GuidanceStraight.BPoint.y = 0.0;
            GuidanceStraight.APoint.MapX = 0.0;
            GuidanceStraight.APoint.MapY = 0.0;
            GuidanceStraight.BPoint.MapX = 0.0;
            GuidanceStraight.BPoint.MapY = 0.0;
        }
        if (CurrentGuideType == GUIDETYPE_CURVEDB) {
            CurvedAB.ClearABLines();
        }
        if (CurrentGuideType == GUIDETYPE_ADAPTIVE) {
            AdaptiveCurveAB.ClearABLines();
        }

        CurrentGuideMode = GUIDE_MODE_NOAB;
    }

    /**
     * Sets point A for the active type. The headland types also start HeadlandAB from the same
     * fix, so the midfield line and the headland line begin together. CurrentGuideMode is not
     * changed here.
     */
    public static void StartAB(double x, double y, double gridx, double gridy, double alt) {
        if (CurrentGuideType == GUIDETYPE_STRAIGHTAB) {
            GuidanceStraight.SetAPointStraightAB(x, y, alt, gridx, gridy);
        }
        if (CurrentGuideType == GUIDETYPE_CURVEDB) {
            CurvedAB.StartRecordingAB(gridx, gridy);
        }
        if (CurrentGuideType == GUIDETYPE_ADAPTIVE) {
            AdaptiveCurveAB.StartRecordingAB(gridx, gridy);
        }
        if (CurrentGuideType == GUIDETYPE_HEADLANDCU) {
            CurvedAB.StartRecordingAB(gridx, gridy);
            HeadlandAB.StartRecordingAB(gridx, gridy);
        }
        if (CurrentGuideType == GUIDETYPE_HEADLANDST) {
            GuidanceStraight.SetAPointStraightAB(x, y, alt, gridx, gridy);
            HeadlandAB.StartRecordingAB(gridx, gridy);
        }
    }

    /**
     * Returns the heading of the segment just before the midpoint of the recorded line, from point
     * mid-2 to point mid-1. CurvedAB is used for the curved type and AdaptiveCurveAB for every
     * other type. ABLinesCount must be at least 4: with 4 points, mid is 2 and the segment runs
     * from index 0 to index 1, while with fewer points the index is negative and get throws.
     */
    public static double CalcBestHeadingForABLine() {
        double headng;
        int mid;
        if (CurrentGuideType == GUIDETYPE_CURVEDB) {
            mid = CurvedAB.ABLinesCount / 2;
            headng = GPSUtils.CalcHeading(CurvedAB.ABLines.get(mid - 2).GridX, CurvedAB.ABLines.get(mid - 2).GridY, CurvedAB.ABLines.get(mid - 1).GridX, CurvedAB.ABLines.get(mid - 1).GridY);
        } else {
            mid = AdaptiveCurveAB.ABLinesCount / 2;
            headng = GPSUtils.CalcHeading(AdaptiveCurveAB.ABLines.get(mid - 2).GridX, AdaptiveCurveAB.ABLines.get(mid - 2).GridY, AdaptiveCurveAB.ABLines.get(mid - 1).GridX, AdaptiveCurveAB.ABLines.get(mid - 1).GridY);
        }

        return headng;
    }

    /**
     * Runs each fix in adaptive BSET mode and keeps replacing the guide line with the pass just
     * driven. Fixes below speed 3.0 are ignored.
     */
    public static void UpdateAdaptiveCurve(double GPSx, double GPSy, double gridx, double gridy, double alt) {
        if (Settings.CurrentSpeed < 3.0) {
            return;
        }

        try {
            //Work out if we are swapping sides or going off transversally
            double CurvedHeading = GPSUtils.CorrectAngle(CalcBestHeadingForABLine() - 180.0);
            AdaptiveCurrentHeadingDifference = GPSUtils.CalcHeadingDifferentCorrected(Settings.GuidanceHeading, CurvedHeading);

            // Recording starts only on an offset line (LBLineNo not 0) when the vehicle is within
            // 4 of it and heading within 25 of it.
            if (!Boolean.TRUE.equals(AdaptiveCurrentlyRecording) && LBLineNo != 0) {
                //Only start recording if we are close to the guidance line
                if (LBDistanceOfftrack > -4.0 && LBDistanceOfftrack < 4.0) {
                    //Ok we are looking good, we could start building an off swath line
                    if (AdaptiveCurrentHeadingDifference < 25) {
                        AdaptiveCurveRecordLineAB.ClearABLines();
                        AdaptiveCurrentlyRecording = true;
                    }
                }
            }

            if (Boolean.TRUE.equals(AdaptiveCurrentlyRecording)) {
                // A difference above 60 ends the pass. This check runs before the point is added,
                // so the turning fix is never recorded.
                if (AdaptiveCurrentHeadingDifference > 60) {
                    //Ok we are in another headland and we are traversing right across the field to another point

                    //Are we just traversing from one side of hilly field to another?
                    double maxdist = AdaptiveCurveRecordLineAB.CalculateDistanceOfABLine();
                    // Passes shorter than 30 are discarded, which keeps short transverse runs from
                    // replacing the guide line.
                    if (maxdist < 30) {
                        //Ok short line, so its not good
                        AdaptiveCurveRecordLineAB.ClearABLines();
                        AdaptiveCurrentlyRecording = false;
                    } else {
                        //Ok this is probably a good long line so lets set things up for modifying
                        //1.find last point that has been flagged as use
                        int foundlastgoodpoint = 0;
                        // Finds the last point still flagged Use. Every point up to it is then
                        // re-flagged, so only the trailing run of unflagged points is dropped. For
                        // example, flags T,T,F,T,F,F give index 3, and points 0 to 3 are kept. If
                        // no point is flagged, index 0 is kept.
                        for (int x = AdaptiveCurveRecordLineAB.ABLinesCount -1; x >=0; x--) {
                            if (AdaptiveCurveRecordLineAB.ABLines.get(x).Use) {
                                foundlastgoodpoint = x;
                                break;
                            }
                        }
                        for (int x = 0; x <= foundlastgoodpoint; x++) {
                            AdaptiveCurveRecordLineAB.ABLines.get(x).Use = true;
                        }
                        AdaptiveCurveAB.ClearABLines();
                        // The loop stops at count-1, so the newest recorded point is never copied.
                        for (int x = 0; x < AdaptiveCurveRecordLineAB.ABLinesCount -1; x++) {
                            if (AdaptiveCurveRecordLineAB.ABLines.get(x).Use) {
                                AdaptiveCurveAB.AddPointToABLines(AdaptiveCurveRecordLineAB.ABLines.get(x).GridX, AdaptiveCurveRecordLineAB.ABLines.get(x).GridY);
                            }
                        }
                        LBLineNo = 0;
                        AdaptiveCurveAB.BuildCurrentLine((double) LBLineNo);
                        AdaptiveCurrentlyRecording = false;
                    }
                }
            }

            if (Boolean.TRUE.equals(AdaptiveCurrentlyRecording)) {
                //We going off the line, this is good
                AdaptiveCurveRecordLineAB.UpdateRecordingAB(gridx, gridy);
                // Points recorded while heading more than 10 off the line are flagged unused. This
                // marks the start of the turn away so that the promotion above can trim it.
                if (AdaptiveCurrentHeadingDifference > 10.0 ) {
                    //Lock point
                    AdaptiveCurveRecordLineAB.ABLines.get(AdaptiveCurveRecordLineAB.ABLinesCount - 1).Use = false;
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Runs on each GPS fix. In ASET mode it adds the point to the line or lines of the active
     * type, and the curved headland type feeds both CurvedAB and HeadlandAB. In BSET mode the
     * midfield curve has already ended, so only HeadlandAB keeps recording, or the adaptive logic
     * runs.
     */
    public static void UpdateAB(double x, double y, double gridx, double gridy, double alt)
    {
        Boolean GoodPoint = false;

        //When A is set we are recording for B
        if (CurrentGuideMode == GUIDE_MODE_ASET) {
            if (CurrentGuideType == GUIDETYPE_CURVEDB)
            {
                CurvedAB.UpdateRecordingAB(gridx, gridy);
                GoodPoint = true;
            }

            if (CurrentGuideType == GUIDETYPE_ADAPTIVE)
            {
                AdaptiveCurveAB.UpdateRecordingAB(gridx, gridy);
                GoodPoint = true;
            }

            if (CurrentGuideType == GUIDETYPE_HEADLANDCU)
            {
                CurvedAB.UpdateRecordingAB(gridx, gridy);
                HeadlandAB.UpdateRecordingAB(gridx, gridy);
                GoodPoint = true;
            }
        }

        if (CurrentGuideMode == GUIDE_MODE_BSET)
        {
            if (CurrentGuideType == GUIDETYPE_HEADLANDCU) {
                HeadlandAB.UpdateRecordingAB(gridx, gridy);
                GoodPoint = true;
            }
            if (CurrentGuideType == GUIDETYPE_ADAPTIVE) {
                UpdateAdaptiveCurve(x, y, gridx, gridy, alt);
                GoodPoint = true;
            }
        }

        // The straight headland type records HeadlandAB through both ASET and BSET, because its
        // straight line needs only the A and B points.
        if (CurrentGuideType == GUIDETYPE_HEADLANDST && (CurrentGuideMode == GUIDE_MODE_ASET || CurrentGuideMode == GUIDE_MODE_BSET)) {
            HeadlandAB.UpdateRecordingAB(gridx, gridy);
            GoodPoint = true;
        }

        // Releases the guidance lock in midfield once the vehicle has turned more than 45 from the
        // locked direction.
        if (CurrentGuidePart == GUIDEPART_MIDDLEFIELD && GuidanceLock) {
            //Heading has turned away from the locked direction, switch off guidance lock
            if (GPSUtils.CalcHeadingDifferentCorrected(Settings.GuidanceHeading, GuidanceLockDirection) > 45) {
                GuidanceLock = false;
            }
        }
    }

    /**
     * For the straight types, B is accepted only when it is more than 20 from A by
     * CalcMapDistance. Otherwise the mode stays unchanged and B can be set again later. The curved
     * and adaptive types always end and move to BSET.
     */
    public static void EndAB(double x, double y, double gridx, double gridy, double alt) {
        if (CurrentGuideType == GUIDETYPE_STRAIGHTAB) {
            if (GPSUtils.CalcMapDistance(gridx, gridy, GuidanceStraight.APoint.MapX, GuidanceStraight.APoint.MapY) > 20) {
                GuidanceStraight.SetBPointStraightAB(x, y, alt, gridx, gridy);
                CurrentGuideMode = GUIDE_MODE_BSET;
            }
        }
        if (CurrentGuideType == GUIDETYPE_CURVEDB) {
            CurvedAB.EndRecordingAB(gridx, gridy);
            CurrentGuideMode = GUIDE_MODE_BSET;
        }
        if (CurrentGuideType == GUIDETYPE_ADAPTIVE) {
            AdaptiveCurveAB.EndRecordingAB(gridx, gridy);
            CurrentGuideMode = GUIDE_MODE_BSET;
        }
        if (CurrentGuideType == GUIDETYPE_HEADLANDCU) {
            CurvedAB.EndRecordingAB(gridx, gridy);
            CurrentGuideMode = GUIDE_MODE_BSET;
            if (CurrentGuidePart == GUIDEPART_MIDDLEFIELD) {
                //Make sure we set the line for the midfield
                CurvedAB.BuildCurrentLine(0.0);
            }
        }
        if (CurrentGuideType == GUIDETYPE_HEADLANDST) {
            if (GPSUtils.CalcMapDistance(gridx, gridy, GuidanceStraight.APoint.MapX, GuidanceStraight.APoint.MapY) > 20) {
                GuidanceStraight.SetBPointStraightAB(x, y, alt, gridx, gridy);
                CurrentGuideMode = GUIDE_MODE_BSET;
            }
        }
    }

    public static void EndABC(double x, double y, double gridx, double gridy, double alt) {
        if (CurrentGuideType == GUIDETYPE_HEADLANDCU || CurrentGuideType == GUIDETYPE_HEADLANDST) {
            HeadlandAB.EndRecordingAB(gridx, gridy);
            HeadlandAB.EndRecordingAB(gridx, gridy);
            CurrentGuideMode = GUIDE_MODE_CSET;
            if (CurrentGuidePart == GUIDEPART_HEADLAND) {
                //Make sure we set the line for the headland
                HeadlandAB.BuildCurrentLine((double) 0);
            }
        }
    }

    /**
     * Sends the offset calculation to the straight or curved code by guide type and part. Straight
     * midfield work returns GuidanceStraight's value without storing it in LBDistanceOfftrack.
     * Every curved path returns what ProcessCurvedAB wrote there. An unknown type returns 0.0.
     */
    public static double CalculateDistanceOfftrack() {
        double distancetocurrenttrack = 0.0;

        if (CurrentGuideType == GUIDETYPE_STRAIGHTAB) {
            if (CurrentGuidePart == GUIDEPART_MIDDLEFIELD) {
                Redraw = false;
                distancetocurrenttrack = GuidanceStraight.CalcDistanceOfflineStraightAB();
            } else {
                ProcessCurvedAB(HeadlandAB);
                distancetocurrenttrack = LBDistanceOfftrack;
            }
        } else if (CurrentGuideType == GUIDETYPE_CURVEDB) {
            if (CurrentGuidePart == GUIDEPART_MIDDLEFIELD) {
                ProcessCurvedAB(CurvedAB);
            } else {
                ProcessCurvedAB(HeadlandAB);
            }
            distancetocurrenttrack = LBDistanceOfftrack;
        } else if (CurrentGuideType == GUIDETYPE_ADAPTIVE) {
            if (CurrentGuidePart == GUIDEPART_MIDDLEFIELD) {
                ProcessCurvedAB(AdaptiveCurveAB);
            } else {
                ProcessCurvedAB(HeadlandAB);
            }
            distancetocurrenttrack = LBDistanceOfftrack;
        } else if (CurrentGuideType == GUIDETYPE_HEADLANDCU) {
            if (CurrentGuidePart == GUIDEPART_MIDDLEFIELD) {
                ProcessCurvedAB(CurvedAB);
            } else {
                ProcessCurvedAB(HeadlandAB);
            }
            distancetocurrenttrack = LBDistanceOfftrack;
        } else if (CurrentGuideType == GUIDETYPE_HEADLANDST) {
            if (CurrentGuidePart == GUIDEPART_MIDDLEFIELD) {
                Redraw = false;
                distancetocurrenttrack = GuidanceStraight.CalcDistanceOfflineStraightAB();
            } else {
                ProcessCurvedAB(HeadlandAB);
                distancetocurrenttrack = LBDistanceOfftrack;
            }
        }

        return distancetocurrenttrack;
    }

    /**
     * Finds which parallel copy of ABObject the vehicle is nearest, builds it, and stores the
     * signed offset in LBDistanceOfftrack and the line number in LBLineNo.
     */
    private static void ProcessCurvedAB(GuidanceCurved ABObject) {
        double DistanceToOriginal;
        double DistanceToNewTrack1;
        double DistanceToNewTrack2;
        int line1, line2;

        //Calculate the maximum number of lines before we go over the end of headland
        MaximumNumberOfLines = Convert.ToInt(MathUtils.round(48.0 / Settings.Width, 0));

        //No line recorded or built yet
        if (ABObject.ABLinesCount == 0 || ABObject.ABLinesCurrentCount == 0) {
            LBLineNo = 0;
            LBDistanceOfftrack = 0.0;
            ABObject.NearestIndex = -1;
            Redraw = false;
            return;
        }

        //Speed is more efficient as we can ride on top of the current guidance line, so just check that first
        double distancetocurrenttrack = ABObject.CalcDistanceOfflineCurvedAB();

        // While locked, the line already built is kept and only the offset is refreshed.
        if (GuidanceLock) {
            LBDistanceOfftrack = distancetocurrenttrack;
            //Not redrawing guidance lines while locked
            Redraw = false;
            return;
        }

        // Shortcut: the upper bound is tested on the fresh offset and the lower bound on the
        // offset stored last update. For example, with width 6, a fresh 2.0 and a stored -1.0 stay
        // on the current line.
        if (distancetocurrenttrack < Settings.Width / 2.0 && LBDistanceOfftrack > ((Settings.Width / 2.0) * -1.0) && !GuidanceForceCalcCurrentTrack) {
            LBDistanceOfftrack = distancetocurrenttrack;
            Redraw = false;
            return;
        }

        ABObject.NearestIndex = -1;
        // Offset from the original recorded track. Its size divided by the width gives the
        // candidate line number.
        DistanceToOriginal = ABObject.CalcDistanceOfflineCurvedABOriginalTrack();

        if (CurrentGuidePart == GUIDEPART_HEADLAND) {
            //Simple as it starts from a boundary and goes inwards only
            line1 = Convert.ToInt(Math.abs(DistanceToOriginal) / Settings.Width);
            // Outside the boundary polygon, the first headland line is always used.
            if (!Boundary.BoundaryToSave.InPolyMaps(Settings.GuidanceMapX, Settings.GuidanceMapY)) {
                line1 = 0;
            }
            //See if we have the same line no as last update, this saves rebuilding the line positions
            if (line1 != LastBuiltHeadlandLine) {
                LastBuiltHeadlandLine = line1;
                ABObject.BuildCurrentLine(line1);
                //Find new nearest index
                ABObject.CalcDistanceOfflineCurvedAB();
                LBLineNo = line1;
            } else {
                //Still on same line
                LBLineNo = line1;
            }
        } else {
            //To know which direction we are going, get first line of each way then compare the smallest distance
            line1 = Convert.ToInt(DistanceToOriginal / Settings.Width);
            ABObject.BuildCurrentLine((double) line1);
            DistanceToNewTrack1 = ABObject.CalcDistanceOfflineCurvedAB();
            line2 = Convert.ToInt(DistanceToOriginal / Settings.Width) * -1;
            ABObject.BuildCurrentLine((double) line2);
            DistanceToNewTrack2 = ABObject.CalcDistanceOfflineCurvedAB();

            if (Math.abs(DistanceToNewTrack1) < Math.abs(DistanceToNewTrack2)) {
                // If the winning candidate is still more than half a width off on the positive
                // side, whole widths of that offset are added to its line number.
                if (DistanceToNewTrack1 > Settings.Width / 2.0) {
                    line1 += Convert.ToInt(DistanceToNewTrack1 / Settings.Width);
                }
                LBLineNo = line1;
            } else {
                if (DistanceToNewTrack2 > Settings.Width / 2.0) {
                    line2 += Convert.ToInt(DistanceToNewTrack2 / Settings.Width);
                }
                LBLineNo = line2;
            }
        }

        // Both candidate builds above leave line2 built, so the chosen line is built again here
        // before the final offset is measured.
        ABObject.BuildCurrentLine((double) LBLineNo);
        if (CurrentGuidePart == GUIDEPART_HEADLAND) {
            LastBuiltHeadlandLine = LBLineNo;
        }
        LBDistanceOfftrack = ABObject.CalcDistanceOfflineCurvedAB();
        Redraw = true;
        // The full search has run, so a forced recalculation is no longer pending.
        GuidanceForceCalcCurrentTrack = false;
    }

    /**
     * Returns the signed distance, along the line across the swath through the vehicle, to where
     * thisLine crosses it. Negative means the crossing lies on the dir1 side (LBSwathDirection +
     * 90). Returns -1.0 when Intersect gives no point.
     */
    public static double CalcDistanceToThisLine(geoLine thisLine) {
        DoublePoint p1, p2;
        double dist;
        geoPoint intPoint = new geoPoint();
        geoLine CalcLine = new geoLine();

        double dir1 = GPSUtils.CorrectAngle(LBSwathDirection + 90.0);
        double dir2 = GPSUtils.CorrectAngle(LBSwathDirection - 90.0);

        // Endpoints 10000 out on each side give a cross line long enough to meet any nearby
        // segment.
        p1 = GPSUtils.CalcOffsetPosition(Settings.GuidanceMapX, Settings.GuidanceMapY, dir1, 10000.0);
        p2 = GPSUtils.CalcOffsetPosition(Settings.GuidanceMapX, Settings.GuidanceMapY, dir2, 10000.0);

        CalcLine.SetP1(new geoPoint(p1.x, p1.y));
        CalcLine.SetP2(new geoPoint(p2.x, p2.y));

        intPoint = thisLine.Intersect(CalcLine);

        if (intPoint != null) {
            // In midfield the point from Intersect is used as it is. In the headland part it must
            // lie strictly inside both segments.
            if (CurrentGuidePart == GUIDEPART_MIDDLEFIELD) {
                //Make sure its on the right side of the tractor
                double dist1 = GPSUtils.CalcMapDistance(p1.x, p1.y, intPoint.GetX(), intPoint.GetY());
                double dist2 = GPSUtils.CalcMapDistance(p2.x, p2.y, intPoint.GetX(), intPoint.GetY());

                if (dist1 < dist2) {
                    dist = GPSUtils.CalcMapDistance(Settings.GuidanceMapX, Settings.GuidanceMapY, intPoint.GetX(), intPoint.GetY()) * -1.0;
                } else {
                    dist = GPSUtils.CalcMapDistance(Settings.GuidanceMapX, Settings.GuidanceMapY, intPoint.GetX(), intPoint.GetY());
                }
            } else {
                if(thisLine.OnSegmentExclusive(intPoint) && CalcLine.OnSegmentExclusive(intPoint) ) {
                    double dist1 = GPSUtils.CalcMapDistance(p1.x, p1.y, intPoint.GetX(), intPoint.GetY());
                    double dist2 = GPSUtils.CalcMapDistance(p2.x, p2.y, intPoint.GetX(), intPoint.GetY());

                    if (dist1 < dist2) {
                        dist = GPSUtils.CalcMapDistance(Settings.GuidanceMapX, Settings.GuidanceMapY, intPoint.GetX(), intPoint.GetY()) * -1.0;
                    } else {
                        dist = GPSUtils.CalcMapDistance(Settings.GuidanceMapX, Settings.GuidanceMapY, intPoint.GetX(), intPoint.GetY());
                    }
                } else {
                    //get distance to end nearest point instead of intersection
                    double dist1 = GPSUtils.CalcMapDistance(Settings.GuidanceMapX, Settings.GuidanceMapY, thisLine.GetP1().GetX(), thisLine.GetP1().GetY());
                    double dist2 = GPSUtils.CalcMapDistance(Settings.GuidanceMapX, Settings.GuidanceMapY, thisLine.GetP2().GetX(), thisLine.GetP2().GetY());

                    if (dist1 < dist2) {
                        dist = dist1;
                    } else {
                        dist = dist2;
                    }
                }
            }
        } else {
            dist = -1.0;
        }
        return dist;
    }

    /**
     * Builds HeadlandAB by shrinking the boundary polygon inward by half the working width. The
     * part is forced to headland during the build, and mode, type and part are restored on the
     * early return and at the end, including after a swallowed exception.
     */
    public static void BuildHeadlandWithClipper() {
        int setguidancemode = CurrentGuideMode;
        int setguidancetype = CurrentGuideType;
        int setguidancepart = CurrentGuidePart;

        try {
            CurrentGuidePart = GUIDEPART_HEADLAND;
            // A polygon needs at least 3 points, so smaller boundaries leave HeadlandAB as it was.
            if (Boundary.BoundaryToSave.thisBoundary.Points.size() < 3) {
                CurrentGuideMode = setguidancemode;
                CurrentGuideType = setguidancetype;
                CurrentGuidePart = setguidancepart;
                return;
            }

            Path ClipItem = new Path();
            Paths resultPolys = new Paths();
            int BigPoly = 0;
            double PolySizeLargest = 0.0;

            for (int i = 0; i < Boundary.BoundaryToSave.thisBoundary.Points.size(); i++) {
                // Clipper works on integer points, so grid coordinates are scaled by 100 and cast
                // to long, which keeps two decimal places.
                ClipItem.add(new Point.LongPoint((long) (Boundary.BoundaryToSave.thisBoundary.Points.get(i).GridX * 100.0),
                        (long) (Boundary.BoundaryToSave.thisBoundary.Points.get(i).GridY * 100.0)));
            }

            // The path is closed by repeating the first point when the last one differs.
            if (ClipItem.get(0).getX() != ClipItem.get(ClipItem.size() - 1).getX() || ClipItem.get(0).getY() != ClipItem.get(ClipItem.size() - 1).getY()) {
                ClipItem.add(new Point.LongPoint(ClipItem.get(0).getX(), ClipItem.get(0).getY()));
            }

            //Shrink the boundary inwards by half the working width
            ClipperOffset c = new ClipperOffset(2.0, 0.25);
            c.addPath(ClipItem, Clipper.JoinType.SQUARE, Clipper.EndType.CLOSED_POLYGON);
            c.execute(resultPolys, Settings.Width / 2.0 * 100.0 * -1.0);

            // Shrinking can split the shape into several polygons. The one with the largest area
            // is kept, and a single result stays at index 0.
            if (resultPolys.size() > 1) {
                for (int i = 0; i < resultPolys.size(); i++) {
                    double ThisPolySize = CalcAreaOfPoly(resultPolys.get(i));
                    if (ThisPolySize > PolySizeLargest) {
                        PolySizeLargest = ThisPolySize;
                        BigPoly = i;
                    }
                }
            }

            if (resultPolys.size() > 0) {
                HeadlandAB.ClearABLines();
                for (int i = 0; i < resultPolys.get(BigPoly).size(); i++) {
                    // The points are scaled back by 100 to grid coordinates.
                    double thisX = resultPolys.get(BigPoly).get(i).getX() / 100.0;
                    double thisY = resultPolys.get(BigPoly).get(i).getY() / 100.0;
                    HeadlandAB.AddPointToABLines(thisX, thisY);
                }

                if (HeadlandAB.ABLines.get(0).GridX != HeadlandAB.ABLines.get(HeadlandAB.ABLines.size() - 1).GridX ||
                        HeadlandAB.ABLines.get(0).GridY != HeadlandAB.ABLines.get(HeadlandAB.ABLines.size() - 1).GridY) {
                    HeadlandAB.AddPointToABLines(HeadlandAB.ABLines.get(0).GridX, HeadlandAB.ABLines.get(0).GridY);
                }

                // Line -1 is built as the first current headland line.
                LBLineNo = -1;
                HeadlandAB.BuildCurrentLine(Convert.ToDouble(LBLineNo));
            }

        } catch (Exception ex) {
        }

        CurrentGuideMode = setguidancemode;
        CurrentGuideType = setguidancetype;
        CurrentGuidePart = setguidancepart;
    }

    public static void BuildHeadlandRunFromBoundary() {
        BuildHeadlandWithClipper();
    }

    /**
     * Shoelace sum over every edge, with the last edge wrapping to point 0 through the modulo. It
     * returns twice the enclosed area, sign removed, which is enough for comparing sizes. For
     * example, a 100 by 100 square gives 20000. An empty path gives 0.
     */
    public static double CalcAreaOfPoly(Path thisPath) {
        double xn, yn;
        double result = 0.0;

        if (thisPath.size() == 0) {
            return 0;
        }

        for (int i = 0; i < thisPath.size(); i++) {
            xn = thisPath.get(i).getX() * thisPath.get((i + 1) % thisPath.size()).getY();
            yn = thisPath.get((i + 1) % thisPath.size()).getX() * thisPath.get(i).getY();
            result += xn - yn;
        }
        if (result < 0.0) {
            result = result * -1.0;
        }

        return result;
    }

    /**
     * Rewrites the file named farm-field-width.abl in the AB lines folder. The width is formatted
     * by String.valueOf, so 6.0 gives "6.0", and LoadGuidanceData builds the same name. The
     * sections are [Straight] with A x, A y, B x, B y, then [Curved] with a count and x, y pairs,
     * then [LastMode] with the guide type, each value on its own CRLF line.
     */
    public static void SaveGuidanceData(String FarmName, String FieldName, double Width) {
        DoublePoint ThisPoint;
        String ThisFileName;
        try {
            ThisFileName = FarmName+"-"+FieldName+"-"+String.valueOf(Width)+".abl";
            File GuidanceLineFile = new File(ProgramPath.GetABLinesFolder(), ThisFileName);
            if (GuidanceLineFile.exists()) {
                GuidanceLineFile.delete();
            }
            FileWriter writer = new FileWriter(GuidanceLineFile);

            //Write Straight
            if (GuidanceStraight.APoint.x != 0.0 && GuidanceStraight.APoint.y != 0.0 && GuidanceStraight.BPoint.x != 0.0 && GuidanceStraight.BPoint.y != 0.0) {
                writer.append("[Straight]\r\n");
                writer.append(String.valueOf(GuidanceStraight.APoint.x)+"\r\n");
                writer.append(String.valueOf(GuidanceStraight.APoint.y)+"\r\n");
                writer.append(String.valueOf(GuidanceStraight.BPoint.x)+"\r\n");
                writer.append(String.valueOf(GuidanceStraight.BPoint.y)+"\r\n");
            }

            if (CurvedAB.ABLines.size() > 0) {
                writer.append("[Curved]\r\n");
                writer.append(String.valueOf(CurvedAB.ABLines.size())+"\r\n");
                for(int i = 0; i <CurvedAB.ABLines.size(); i++) {
                    // Curved points are held in grid coordinates and are converted with
                    // ConvertMapToGPS before writing, so the file stores the same kind of
                    // coordinates as the straight section.
                    ThisPoint = GPSUtils.ConvertMapToGPS(CurvedAB.ABLines.get(i).GridX, CurvedAB.ABLines.get(i).GridY);
                    writer.append(ThisPoint.x+"\r\n");
                    writer.append(ThisPoint.y+"\r\n");
                }
            }

            // [LastMode] is always written, so the file always ends with the guide type. Adaptive
            // and headland lines are not saved.
            writer.append("[LastMode]\r\n");
            writer.append(String.valueOf(CurrentGuideType)+"\r\n");

            writer.flush();
            writer.close();
        } catch (Exception ex) {

        }
    }

    /**
     * Reads the sections in the order SaveGuidanceData writes them, and each section is optional.
     * A missing file changes nothing. An exception, including the null from readLine at end of
     * file, is swallowed and keeps whatever was already loaded.
     */
    public static void LoadGuidanceData(String FarmName, String FieldName, double Width) {
        DoublePoint ThisMaps;
        double ThisX, ThisY;
        String ThisFileName;

        try {
            ThisFileName = FarmName +"-"+ FieldName + "-" + String.valueOf(Width) + ".abl";
            File GuidanceLineFile = new File(ProgramPath.GetABLinesFolder(), ThisFileName);
            if (GuidanceLineFile.exists()) {
                BufferedReader reader = new BufferedReader(new FileReader(GuidanceLineFile));
                String ThisLine = reader.readLine();
                if (ThisLine.equals("[Straight]")) {
                    GuidanceStraight.APoint.x = Double.valueOf(reader.readLine());
                    GuidanceStraight.APoint.y = Double.valueOf(reader.readLine());
                    GuidanceStraight.BPoint.x = Double.valueOf(reader.readLine());
                    GuidanceStraight.BPoint.y = Double.valueOf(reader.readLine());
                    // The saved coordinates are converted back to map coordinates so that
                    // GuidanceStraight can measure against MapX and MapY.
                    ThisMaps = GPSUtils.ConvertGPSToMap(GuidanceStraight.APoint.x, GuidanceStraight.APoint.y);
                    GuidanceStraight.APoint.MapX = ThisMaps.x;
                    GuidanceStraight.APoint.MapY = ThisMaps.y;
                    ThisMaps = GPSUtils.ConvertGPSToMap(GuidanceStraight.BPoint.x, GuidanceStraight.BPoint.y);
                    GuidanceStraight.BPoint.MapX = ThisMaps.x;
                    GuidanceStraight.BPoint.MapY = ThisMaps.y;
                    ThisLine = reader.readLine();
                }

                if (ThisLine.equals("[Curved]")) {
                    CurvedAB.ABLines.clear();
                    int PointCount = Integer.valueOf(reader.readLine());
                    for (int i = 0; i < PointCount; i++) {
                        ABData ThisPoint = new ABData();
                        ThisX = Double.valueOf(reader.readLine());
                        ThisY = Double.valueOf(reader.readLine());
                        ThisMaps = GPSUtils.ConvertGPSToMap(ThisX, ThisY);
                        ThisPoint.GridX = ThisMaps.x;
                        ThisPoint.GridY = ThisMaps.y;
                        // Every loaded point is flagged Use, and ABLinesCount is kept equal to the
                        // list size as points are added.
                        ThisPoint.Use = true;
                        CurvedAB.ABLines.add(ThisPoint);
                        CurvedAB.ABLinesCount = CurvedAB.ABLines.size();
                    }
                    ThisLine = reader.readLine();
                }

                if (ThisLine.equals("[LastMode]")) {
                    // Restoring the type can also restore guidance. A straight line with all four
                    // coordinates nonzero, or a curved line with points, goes to BSET and is set
                    // up again. Other types only set the type.
                    CurrentGuideType = Integer.valueOf(reader.readLine());
                    if (CurrentGuideType == GUIDETYPE_STRAIGHTAB) {
                        if (GuidanceStraight.APoint.x != 0.0 && GuidanceStraight.APoint.y != 0.0 && GuidanceStraight.BPoint.x != 0.0 && GuidanceStraight.BPoint.y != 0.0) {
                            CurrentGuideMode = GUIDE_MODE_BSET;
                            GuidanceStraight.StartGuidanceStraightAB();
                        }
                    }
                    if (CurrentGuideType == GUIDETYPE_CURVEDB) {
                        if (CurvedAB.ABLines.size() > 0) {
                            CurrentGuideMode = GUIDE_MODE_BSET;
                            // Finishes the loaded curve without appending the current position as
                            // a final point.
                            CurvedAB.EndRecordingABNoAdd();
                        }
                    }

                }

                reader.close();
            }
        } catch (Exception ex) {

        }
    }
}
