/*
 * Parses NMEA GGA, VTG and ZDA sentences from the shared serial buffer into static fields and the
 * Settings position, speed, heading and time values. SplitIntoSentences is the entry point: it
 * takes the newest complete sentence of each type, and each one fans out to a parser. GGA flows
 * through ExtractAllGPSInfo into UTM map coordinates, and then through the antenna offset
 * correction in CalcOffsetFromCurrentPosition. VTG flows through ExtractMovementInfo into speed
 * and guidance heading. The geometry helpers (bearings, offsets, heading differences) and the
 * ring-buffer averaging helpers keep their state in static fields, so all callers share one set of
 * values.
 */
package com.melnetor.blackboxstealth.utils;

import com.melnetor.blackboxstealth.math.Convert;
import com.melnetor.blackboxstealth.math.DoublePoint;
import com.melnetor.blackboxstealth.math.Point;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GPSUtils {
    /**
     * Last parsed GGA fields: Diff holds field 6 (the fix quality indicator in NMEA GGA), NumSat
     * field 7, UTC the hhmmss.ss time as a number, and Lat/Lon the signed decimal degrees.
     */
    public static short GGAMessDiff = 0;
    public static short GGAMessNumSat = 0;
    public static double GGAMessUTC = 0.0d;
    public static double GGAMessLon = 0.0d;
    public static double GGAMessLat = 0.0d;
    public static float GGAMessAlt = 0.0f;
    public static short MasterSwitch = 0;
    /**
     * Raw text of the newest sentence of each type, kept without the trailing carriage return.
     */
    public static String GGASentence = "";
    public static String VTGSentence = "";
    public static String ZDASentence = "";
    public static float VTGMessHeading = 0.0f;
    public static float VTGMessSpeed = 0.0f;
    private static double PI = 3.14159265d;
    /**
     * Scratch array of comma-separated fields, overwritten by each sentence parsed in
     * SplitIntoSentences.
     */
    private static String[] Words;
    /**
     * Map position and UTC of the previous GGA fix, used to time the gap to the next fix; zero
     * means no earlier fix has been stored.
     */
    private static double LastMapX = 0.0d;
    private static double LastMapY = 0.0d;
    private static double LastFix = 0.0d;
    public static long CurrentTimeDiff;
    public static int ZDAHour = 0;
    public static int ZDAMinute = 0;
    public static int ZDASecond = 0;
    public static int ZDAPartSecond = 0;
    public static int ZDADay = 0;
    public static int ZDAMonth = 0;
    public static int ZDAYear = 0;
    public static int GMTOffsetHours = 0;
    public static int GMTOffsetMinutes = 0;
    public static double LastAverageHeading;
    public static double LastAverageDistance;
    /**
     * Ring buffer of recent VTG headings, with its write position and its number of filled slots,
     * used by AverageHeading.
     */
    private static ArrayList<Float> AvHeading = new ArrayList<>();
    private static int AvHeadingIndex = 0;
    private static int AvHeadingCount = 0;
    private static ArrayList<Double> AvDist = new ArrayList<>();
    private static int AvDistIndex = 0;
    private static int AvDistCount = 0;

    /**
     * Parses the shared buffer and then trims it, so it must be called repeatedly as serial data
     * arrives. Each sentence type is handled at most once per call, and the Found flags stop older
     * copies further back in the buffer from overwriting newer values.
     */
    public static void SplitIntoSentences() {
        if (Settings.GPSBigBuffer == null || Settings.GPSBigBuffer.equals("")) {
            return;
        }
        Boolean FoundGGA = false;
        Boolean FoundVTG = false;
        Boolean FoundZDA = false;
        Boolean FoundZHR = false;
        Boolean FoundNMEA = false;
        Integer StartChar = (Integer) (-1);
        Integer EndChar = (Integer) (-1);
        Integer firstendline = (Integer) (-1);
        Boolean foundfirstendline = false;
        // Scan backwards so only the newest sentence of each type is parsed
        for (int x = Settings.GPSBigBuffer.length() - 1; x >= 0; x--) {
            if (Settings.GPSBigBuffer.charAt(x) == '\r') {
                EndChar = (Integer) x;
                // The first '\r' met while scanning backwards is the end of the last complete
                // sentence; the final trim uses it.
                if (foundfirstendline.equals(false)) {
                    firstendline = (Integer) x;
                    foundfirstendline = true;
                }
            }
            if (Settings.GPSBigBuffer.charAt(x) == '$') {
                StartChar = (Integer) x;
            }
            if (StartChar.intValue() != -1 && EndChar.intValue() != -1 && StartChar.intValue() < EndChar.intValue()) {
                String thesentence = Settings.GPSBigBuffer.substring(StartChar.intValue(), EndChar.intValue());
                if (thesentence.length() > 5) {
                    // ZDA fields: hhmmss time, day, month, year, local zone hours, and local zone
                    // minutes followed by the '*' checksum. Splitting field 6 on '*' leaves only
                    // the minutes.
                    if (thesentence.substring(0, 6).equals("$GPZDA") && FoundZDA.equals(false)) {
                        Words = null;
                        String[] Words2 = null;
                        FoundZDA = true;
                        ZDASentence = thesentence;
                        Words = thesentence.split(",");
                        // A ZDA without a time is ignored. Parse failures leave earlier values in
                        // place, except the zone offset, which falls back to 0:00 on its own.
                        if (!Words[1].equals("")) {
                            try {
                                Words2 = Words[6].split("\\*");
                                ZDAHour = Integer.parseInt(Words[1].substring(0, 2));
                                ZDAMinute = Integer.parseInt(Words[1].substring(2, 4));
                                ZDASecond = Integer.parseInt(Words[1].substring(4, 6));
                                ZDADay = Integer.parseInt(Words[2]);
                                ZDAMonth = Integer.parseInt(Words[3]);
                                ZDAYear = Integer.parseInt(Words[4]);
                                try {
                                    GMTOffsetHours = Integer.parseInt(Words[5]);
                                    GMTOffsetMinutes = Integer.parseInt(Words2[0]);
                                } catch (Exception e) {
                                    GMTOffsetHours = 0;
                                    GMTOffsetMinutes = 0;
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                    if ((thesentence.substring(0, 6).equals("$GPGGA") || thesentence.substring(0, 6).equals("$GNGGA")) && FoundGGA.equals(false)) {
                        Words = null;
                        GGASentence = thesentence;
                        Words = thesentence.split(",");
                        FoundGGA = true;
                        // At least 8 fields are needed because fields 6 and 7 are read. Any parse
                        // failure, such as empty latitude fields while there is no fix, skips the
                        // whole update and keeps the previous position.
                        if (Words.length >= 8) {
                            try {
                                GGAMessDiff = Short.parseShort(Words[6]);
                                GGAMessNumSat = Short.parseShort(Words[7]);
                                GGAMessUTC = Double.parseDouble(Words[1]);
                                GGAMessLat = ConvertNMEALatToDecDeg(Words[2], Words[3]).doubleValue();
                                GGAMessLon = ConvertNMEALonToDecDeg(Words[4], Words[5]).doubleValue();
                                // Quality is latched once, on the first fix that has satellites
                                // and a fix indicator above 1 while not in demo mode, and the time
                                // it was first seen is recorded.
                                if (!Settings.GPSQualityFound && ((double) GGAMessNumSat) > 0.0d && ((double) GGAMessDiff) > 1.0d && Settings.GPSDemo == 0) {
                                    Settings.GPSFoundTickCount = System.currentTimeMillis();
                                    Settings.GPSQualityFound = true;
                                }
                                ExtractAllGPSInfo();
                            } catch (Exception e) {
                            }
                        }
                        // A GN talker ID marks a multi-constellation receiver, which is flagged
                        // for configuration even when the sentence itself failed to parse.
                        if (thesentence.substring(0, 6).equals("$GNGGA")) {
                            UBloxConfig.ConfigRequired = true;
                        }
                    }
                    if ((thesentence.substring(0, 6).equals("$GPVTG") || thesentence.substring(0, 6).equals("$GNVTG")) && FoundVTG.equals(false)) {
                        Words = null;
                        VTGSentence = thesentence;
                        Words = thesentence.split(",");
                        FoundVTG = true;
                        // VTG field 1 is the true track in degrees and field 7 the speed in km/h.
                        // Empty fields become "0" so that they parse.
                        if (Words.length >= 8) {
                            if (Words[1].equals("")) {
                                Words[1] = "0";
                            }
                            if (Words[7].equals("")) {
                                Words[7] = "0";
                            }
                            try {
                                // Heading is only taken while moving, because a receiver at rest
                                // reports an empty or meaningless track; at zero speed the last
                                // heading is kept.
                                if (Double.parseDouble(Words[7]) != 0.0d) {
                                    VTGMessHeading = Float.parseFloat(Words[1]);
                                }
                                VTGMessSpeed = Float.parseFloat(Words[7]);
                                if (((double) VTGMessSpeed) < 0.0d) {
                                    VTGMessSpeed *= -1.0f;
                                }
                                ExtractMovementInfo();
                            } catch (Exception e) {
                            }
                        }
                    }
                    // Resetting the pair lets the scan look for the next older sentence.
                    StartChar = (Integer) (-1);
                    EndChar = (Integer) (-1);
                }
            }
        }
        // Keeps only the text from the last complete sentence's '\r' onward. For
        // "...$GPGGA,...\r\n$GPVT" the retained tail is "\r\n$GPVT", so the partial sentence is
        // completed by the next chunk of data.
        Settings.GPSBigBuffer = TextUtils.right(Settings.GPSBigBuffer, Settings.GPSBigBuffer.length() - firstendline.intValue());
    }

    /**
     * Called after a GGA parse. It copies the fix into Settings and formats the time, then
     * projects the fix to UTM map coordinates. While no UTM zone is known, the else branch calls
     * ConvertGPSToMap, which works out and stores the zone, so every later fix takes the first
     * branch with the antenna correction.
     */
    public static void ExtractAllGPSInfo() {
        ExtractGPSPos();
        UTCToGPSTimeString();
        if (Settings.CurrentUTMZone.intValue() != 0) {
            DoublePoint thisDbl = ConvertGPSToMap(Double.valueOf(Settings.CurrentGPSX), Double.valueOf(Settings.CurrentGPSY));
            Settings.CurrentMapX = thisDbl.x;
            Settings.CurrentMapY = thisDbl.y;
            CalcOffsetFromCurrentPosition();
            // A zero LastMapX or LastMapY means there is no previous fix yet. In that case only
            // the values are stored, for the next call.
            if (!(LastMapX == 0.0d || LastMapY == 0.0d)) {
                // The gap is the difference of the raw hhmmss.ss numbers times 1000. For example,
                // 123045.5 after 123045.0 gives 500.
                CurrentTimeDiff = UTCDiff(Double.valueOf(LastFix), Double.valueOf(GGAMessUTC)).longValue();
                if (CurrentTimeDiff > 0) {
                    CalcMapDistance(Double.valueOf(LastMapX), Double.valueOf(LastMapY), Settings.CurrentMapX, Settings.CurrentMapY);
                }
            }
            LastMapX = Settings.CurrentMapX;
            LastMapY = Settings.CurrentMapY;
            LastFix = GGAMessUTC;
        } else if (Settings.CurrentGPSX != 0.0d && Settings.CurrentGPSY != 0.0d) {
            DoublePoint thisDbl = ConvertGPSToMap(Double.valueOf(Settings.CurrentGPSX), Double.valueOf(Settings.CurrentGPSY));
            Settings.CurrentMapX = thisDbl.x;
            Settings.CurrentMapY = thisDbl.y;
        }
    }

    /**
     * Straight-line distance in map units. For example, from (0,0) to (3,4) it gives 5.
     */
    public static Double CalcMapDistance(Double startX, Double startY, Double endX, Double endY) {
        return Double.valueOf(Math.sqrt(Math.pow(endX.doubleValue() - startX.doubleValue(), 2.0d) + Math.pow(endY.doubleValue() - startY.doubleValue(), 2.0d)));
    }

    /**
     * Scales the difference between two hhmmss.ss values to thousandths and rounds it.
     */
    private static Long UTCDiff(Double StartFix, Double EndFix) {
        return Long.valueOf(Math.round((EndFix.doubleValue() - StartFix.doubleValue()) * 1000.0d));
    }

    /**
     * Moves the antenna fix to the guidance point and then to the vehicle's current point. The raw
     * values are saved first because Settings.CurrentMapX/Y and CurrentGPSX/Y are overwritten with
     * the corrected position. The guidance point is the fix shifted sideways by the left/right
     * offset. The current point is the guidance point shifted backwards by the front/back offset,
     * along GuidanceHeading.
     */
    public static void CalcOffsetFromCurrentPosition() {
        DoublePoint LeftRightPosition;
        Double NewMapX;
        Double NewMapY;
        Settings.CurrentRawMapX = Settings.CurrentMapX;
        Settings.CurrentRawMapY = Settings.CurrentMapY;
        Settings.CurrentRawGPSX = Settings.CurrentGPSX;
        Settings.CurrentRawGPSY = Settings.CurrentGPSY;
        if (!(Settings.AntennaOffsetFrontBack == 0.0d && Settings.AntennaOffsetLeftRight == 0.0d)) {
            if (Settings.AntennaOffsetLeftRight != 0.0d) {
                // When Units is 0 the left/right offset is converted from feet to metres before it
                // is applied in UTM metres. Otherwise it is used as it stands.
                if (Settings.Units == 0) {
                    // GuidanceHeading + 90 points to the right of travel, so a positive offset
                    // moves the point to the right. For example, heading 0 with offset 1 moves it
                    // +1 in X.
                    LeftRightPosition = CalcOffsetPosition(Double.valueOf(Settings.CurrentMapX), Double.valueOf(Settings.CurrentMapY), CorrectAngle(Double.valueOf(Settings.GuidanceHeading + 90.0d)), Double.valueOf(UnitConversion.ConvertFeetToMeters(Double.valueOf(Settings.AntennaOffsetLeftRight)).doubleValue()));
                    NewMapX = LeftRightPosition.x;
                    NewMapY = LeftRightPosition.y;
                } else {
                    LeftRightPosition = CalcOffsetPosition(Double.valueOf(Settings.CurrentMapX), Double.valueOf(Settings.CurrentMapY), CorrectAngle(Double.valueOf(Settings.GuidanceHeading + 90.0d)), Double.valueOf(Settings.AntennaOffsetLeftRight));
                    NewMapX = LeftRightPosition.x;
                    NewMapY = LeftRightPosition.y;
                }
                Settings.CurrentMapX = NewMapX.doubleValue();
                Settings.CurrentMapY = NewMapY.doubleValue();
                Settings.CurrentHeading = Settings.GuidanceHeading;
            }
            Settings.GuidanceMapX = Settings.CurrentMapX;
            Settings.GuidanceMapY = Settings.CurrentMapY;
            DoublePoint GuidanceGPS = ConvertMapToGPS(Double.valueOf(Settings.GuidanceMapX), Double.valueOf(Settings.GuidanceMapY));
            Settings.GuidanceGPSX = GuidanceGPS.x;
            Settings.GuidanceGPSY = GuidanceGPS.y;
            if (Settings.AntennaOffsetFrontBack != 0.0d) {
                // GuidanceHeading + 180 points behind the direction of travel.
                DoublePoint FrontBackPosition = CalcOffsetPosition(Double.valueOf(Settings.CurrentMapX), Double.valueOf(Settings.CurrentMapY), CorrectAngle(Double.valueOf(Settings.GuidanceHeading + 180.0d)), Double.valueOf(Settings.AntennaOffsetFrontBack));
                NewMapX = FrontBackPosition.x;
                NewMapY = FrontBackPosition.y;
                Settings.CurrentMapX = NewMapX.doubleValue();
                Settings.CurrentMapY = NewMapY.doubleValue();
                Settings.CurrentHeading = Settings.GuidanceHeading;
            }
            DoublePoint CurrentGPS = ConvertMapToGPS(Double.valueOf(Settings.CurrentMapX), Double.valueOf(Settings.CurrentMapY));
            Settings.CurrentGPSX = CurrentGPS.x;
            Settings.CurrentGPSY = CurrentGPS.y;
            return;
        }
        // With no offsets configured, the guidance and current positions are both the raw fix.
        Settings.CurrentHeading = Settings.GuidanceHeading;
        Settings.GuidanceMapX = Settings.CurrentMapX;
        Settings.GuidanceMapY = Settings.CurrentMapY;
        Settings.GuidanceGPSX = Settings.CurrentGPSX;
        Settings.GuidanceGPSY = Settings.CurrentGPSY;
    }

    /**
     * Inverse UTM projection in the stored zone. It returns x as longitude and y as latitude, in
     * the same order that ConvertGPSToMap takes them.
     */
    public static DoublePoint ConvertMapToGPS(Double Mapx, Double Mapy) {
        Double LonVal = Double.valueOf(0.0d);
        Double LatVal = Double.valueOf(0.0d);
        DoublePoint thisDBL = new DoublePoint(LonVal, LatVal);
        UTMConvert thisUTM = new UTMConvert();
        thisUTM.ZoneNumber = Settings.CurrentUTMZone;
        thisUTM.UTMEasting = Mapx.doubleValue();
        thisUTM.UTMNorthing = Mapy.doubleValue();
        thisUTM.UTMtoLL();
        thisDBL.x = thisUTM.Lon;
        thisDBL.y = thisUTM.Lat;
        return thisDBL;
    }

    public static Double Deg2Rad(Double Deg) {
        return Double.valueOf((PI * Deg.doubleValue()) / 180.0d);
    }

    public static Double Rad2Deg(Double Rad) {
        return Double.valueOf((180.0d * Rad.doubleValue()) / PI);
    }

    /**
     * Wraps an angle by at most one turn. For example, 370 becomes 10 and -30 becomes 330. 360
     * itself is returned unchanged.
     */
    public static Double CorrectAngle(Double angle) {
        if (angle.doubleValue() > 360.0d) {
            angle = Double.valueOf(angle.doubleValue() - 360.0d);
        }
        if (angle.doubleValue() < 0.0d) {
            return Double.valueOf(angle.doubleValue() + 360.0d);
        }
        return angle;
    }

    /**
     * Uses compass bearings: 0 points along +Y (north) and 90 along +X (east), so X moves by sin
     * and Y by cos. For example, direction 90 and distance 2 from (5,5) gives (7,5).
     */
    public static DoublePoint CalcOffsetPosition(Double StartX, Double StartY, Double Direction, Double Distance) {
        Double thisx = Double.valueOf(0.0d);
        Double thisy = Double.valueOf(0.0d);
        DoublePoint thisDoublePoint = new DoublePoint(thisx, thisy);
        Double cosbit = Double.valueOf(Math.cos((Direction.doubleValue() * PI) / 180.0d));
        Double sinbit = Double.valueOf(Math.sin((Direction.doubleValue() * PI) / 180.0d));
        Double x1 = Double.valueOf(sinbit.doubleValue() * Distance.doubleValue());
        Double y1 = Double.valueOf(cosbit.doubleValue() * Distance.doubleValue());
        thisDoublePoint.x = Double.valueOf(StartX.doubleValue() + x1.doubleValue());
        thisDoublePoint.y = Double.valueOf(StartY.doubleValue() + y1.doubleValue());
        return thisDoublePoint;
    }

    /**
     * Screen version of the same offset, rounding the result to whole pixels.
     */
    public static Point CalcOffsetPosition(int StartX, int StartY, Double Direction, int Distance, int ControlHeight) {
        Point thisPoint = new Point();
        Double cosbit = Double.valueOf(Math.cos((Direction.doubleValue() * PI) / 180.0d));
        Double sinbit = Double.valueOf(Math.sin((Direction.doubleValue() * PI) / 180.0d));
        Double x1 = Double.valueOf(sinbit.doubleValue() * ((double) Distance));
        Double y1 = Double.valueOf(cosbit.doubleValue() * ((double) Distance));
        thisPoint.X = Convert.ToInt(Double.valueOf(Convert.ToDouble(StartX) + x1.doubleValue()));
        // Screen Y grows downwards, so flip against the control height
        thisPoint.Y = ControlHeight - Convert.ToInt(Double.valueOf(Convert.ToDouble(StartY) + y1.doubleValue()));
        return thisPoint;
    }

    /**
     * Converts the slope between two points into a compass bearing. For example, from (0,0) to
     * (1,1) the slope is 1, atan gives 45°, and 90 − 45 = 45. The reverse direction, from (1,1) to
     * (0,0), also gets 45 from the slope but has x1 > x2, so 180 is added to give 225. Equal X
     * values are set directly to 0 (moving up) or 180.
     */
    public static Double CalcHeading(Double x1, Double y1, Double x2, Double y2) {
        Double StartVal = CalcSlope(x1, y1, x2, y2);
        Double EndVal = Double.valueOf(0.0d);
        Double result = Double.valueOf(90.0d - ((CalcAngle(EndVal, StartVal).doubleValue() * 180.0d) / PI));
        if (result.doubleValue() > 360.0d) {
            result = Double.valueOf(result.doubleValue() - 360.0d);
        }
        if (result.doubleValue() < 0.0d) {
            result = Double.valueOf(result.doubleValue() + 360.0d);
        }
        if (x1.doubleValue() > x2.doubleValue()) {
            result = Double.valueOf(result.doubleValue() + 180.0d);
        }
        if (x1.equals(x2)) {
            if (y1.doubleValue() < y2.doubleValue()) {
                result = Double.valueOf(0.0d);
            } else {
                result = Double.valueOf(180.0d);
            }
        }
        return result;
    }

    /**
     * Slope dy/dx, computed as (y1−y2)/(x1−x2), which equals (y2−y1)/(x2−x1).
     */
    private static Double CalcSlope(Double x1, Double y1, Double x2, Double y2) {
        Double Fraction1 = Double.valueOf(x2.doubleValue() - x1.doubleValue());
        Double Fraction2 = Double.valueOf(y2.doubleValue() - y1.doubleValue());
        if (Fraction1.equals((Integer) 0) && !Fraction2.equals((Integer) 0)) {
            return Double.valueOf(-999.0d);
        }
        if (Fraction2.equals((Integer) 0) && !Fraction1.equals((Integer) 0)) {
            return Double.valueOf(0.0d);
        }
        if (Fraction2.equals((Integer) 0) && Fraction1.equals((Integer) 0)) {
            return Double.valueOf(0.0d);
        }
        return Double.valueOf((y1.doubleValue() - y2.doubleValue()) / (x1.doubleValue() - x2.doubleValue()));
    }

    /**
     * Angle in radians between lines of slopes ma and mb, from tanθ = (mb−ma)/(1+ma·mb).
     * Perpendicular slopes, where the denominator is 0, return -999 instead of dividing.
     */
    private static Double CalcAngle(Double ma, Double mb) {
        if ((mb.doubleValue() * ma.doubleValue()) + 1.0d == 0.0d) {
            return Double.valueOf(-999.0d);
        }
        if (ma.doubleValue() - mb.doubleValue() == 0.0d) {
            return Double.valueOf(0.0d);
        }
        return Double.valueOf(Math.atan((mb.doubleValue() - ma.doubleValue()) / (1.0d + (ma.doubleValue() * mb.doubleValue()))));
    }

    /**
     * Forward UTM projection taking (longitude, latitude). When the stored zone is 0 or -1, the
     * zone is derived from the point and saved in Settings.CurrentUTMZone, so later conversions
     * stay in that same zone.
     */
    public static DoublePoint ConvertGPSToMap(Double GPSx, Double GPSy) {
        DoublePoint MapValue = new DoublePoint(Double.valueOf(0.0d), Double.valueOf(0.0d));
        UTMConvert thisUTM = new UTMConvert();
        if (!Settings.CurrentUTMZone.equals((Integer) 0) && !Settings.CurrentUTMZone.equals((Integer) (-1))) {
            if (!GPSx.equals((Integer) 0) && !GPSy.equals((Integer) (-1))) {
                thisUTM.ZoneNumber = Settings.CurrentUTMZone;
                thisUTM.Lon = GPSx.doubleValue();
                thisUTM.Lat = GPSy.doubleValue();
                thisUTM.LLtoUTM();
                MapValue.x = thisUTM.UTMEasting;
                MapValue.y = thisUTM.UTMNorthing;
            }
        } else if (!GPSx.equals((Integer) 0) && !GPSy.equals((Integer) (-1))) {
            thisUTM.Lon = GPSx.doubleValue();
            thisUTM.Lat = GPSy.doubleValue();
            thisUTM.CalcUTMZone();
            Settings.CurrentUTMZone = Integer.parseInt(thisUTM.UTMZone);
            thisUTM.LLtoUTM();
            MapValue.x = thisUTM.UTMEasting;
            MapValue.y = thisUTM.UTMNorthing;
        }
        return MapValue;
    }

    private static void ExtractGPSPos() {
        Settings.CurrentGPSX = GGAMessLon;
        Settings.CurrentGPSY = GGAMessLat;
    }

    /**
     * Builds "hh:mm:ss.frac" from the numeric GGA time.
     */
    private static void UTCToGPSTimeString() {
        String hr = "";
        String mn = "";
        String sc = "";
        String ml = "";
        String UTCString = String.valueOf(GGAMessUTC);
        // Restore the leading zeros of hhmmss lost by the double conversion
        while (UTCString.indexOf('.') >= 0 && UTCString.indexOf('.') < 6) {
            UTCString = "0" + UTCString;
        }
        if (UTCString.length() > 5) {
            hr = UTCString.substring(0, 2);
            mn = UTCString.substring(2, 4);
            sc = UTCString.substring(4, 6);
            if (UTCString.length() > 6) {
                ml = UTCString.substring(7);
            }
            Settings.CurrentUTC = hr + ":" + mn + ":" + sc + "." + ml;
        }
    }

    /**
     * The previous guidance heading is kept before updating. The heading only follows the VTG
     * track at 1 km/h or more, so slow drift cannot swing it.
     */
    public static void ExtractMovementInfo() {
        Settings.CurrentSpeed = VTGMessSpeed;
        Settings.GuidanceLastHeading = Settings.GuidanceHeading;
        if (Settings.CurrentSpeed >= 1.0d) {
            Settings.GuidanceHeading = VTGMessHeading;
        }
    }

    /**
     * NMEA latitude is ddmm.mmmm. For example, "4807.038" gives 48 + 7.038/60 = 48.1173, and "S"
     * makes it negative.
     */
    public static Double ConvertNMEALatToDecDeg(String Lat, String Direction) {
        Double deg = Double.valueOf(Double.parseDouble(Lat.substring(0, 2)));
        Double minutes = Double.valueOf(Double.parseDouble(Lat.substring(2)));
        Double decdeg = Double.valueOf(deg.doubleValue() + (minutes.doubleValue() / 60.0d));
        if (Direction.equals("S")) {
            decdeg = Double.valueOf(decdeg.doubleValue() * -1.0d);
        }
        return decdeg;
    }

    /**
     * NMEA longitude is dddmm.mmmm, with three degree digits. For example, "01131.000" gives 11 +
     * 31/60 = 11.5167, and "W" makes it negative.
     */
    public static Double ConvertNMEALonToDecDeg(String Lon, String Direction) {
        Double deg = Double.valueOf(Double.parseDouble(Lon.substring(0, 3)));
        Double minutes = Double.valueOf(Double.parseDouble(Lon.substring(3)));
        Double decdeg = Double.valueOf(deg.doubleValue() + (minutes.doubleValue() / 60.0d));
        if (Direction.equals("W")) {
            decdeg = Double.valueOf(decdeg.doubleValue() * -1.0d);
        }
        return decdeg;
    }

    /**
     * Inclusive bounds test. Y is expected to increase from BottomPos to TopPos.
     */
    public static Boolean InRect(double X, double Y, double LeftPos, double BottomPos, double RightPos, double TopPos) {
        if (X >= LeftPos && X <= RightPos && Y >= BottomPos && Y <= TopPos) {
            return true;
        }
        return false;
    }

    public static Boolean InRect(int X, int Y, int LeftPos, int BottomPos, int RightPos, int TopPos) {
        if (X >= LeftPos && X <= RightPos && Y >= BottomPos && Y <= TopPos) {
            return true;
        }
        return false;
    }

    public static double CalcHeadingDifference(double head1, double head2) {
        return Math.abs(head1 - head2);
    }

    public static double CalcHeadingDiffIncludeNegative(double head1, double head2) {
        return head1 - head2;
    }

    /**
     * Gives the smaller angle between two headings. For example, 350 and 10 differ by 340, which
     * is over 180, so 350 − 360 − 10 gives 20.
     */
    public static Double CalcHeadingDifferentCorrected(Double head1, Double head2) {
        Double headingerror = Double.valueOf(0.0d);
        Double correctederror = Double.valueOf(Math.abs(head1.doubleValue() - head2.doubleValue()));
        // Take the shorter way round the circle
        if (correctederror.doubleValue() > 180.0d) {
            if (head1.doubleValue() > head2.doubleValue()) {
                correctederror = Double.valueOf(Math.abs((head1.doubleValue() - 360.0d) - head2.doubleValue()));
            } else {
                correctederror = Double.valueOf(Math.abs(head1.doubleValue() - (head2.doubleValue() - 360.0d)));
            }
        }
        return correctederror;
    }

    /**
     * Averages the last count VTG headings into Settings.CurrentHeading. count must be between 1
     * and 10, since the buffer holds 10 slots and the index wraps at count. The change is measured
     * against the previous average before the buffer is updated.
     */
    public static void AverageHeading(int count) {
        double HeadingDiff = CalcHeadingDifference(LastAverageHeading, (double) VTGMessHeading);
        // Builds the 10 zero slots on first use, so that set() has valid indices.
        if (AvHeading == null || AvHeading.size() != 10) {
            AvHeading.clear();
            for (int x = 0; x <= 9; x++) {
                AvHeading.add(new Float(0.0f));
            }
        }
        AvHeading.set(AvHeadingIndex, new Float(VTGMessHeading));
        if (AvHeadingCount < count) {
            AvHeadingCount++;
        }
        AvHeadingIndex++;
        if (AvHeadingIndex >= count) {
            AvHeadingIndex = 0;
        }
        double corr_dir = 0.0d;
        int x = 0;
        // Sums only the filled slots, so early calls average fewer samples. For example, after 2
        // samples the divisor is 2.
        while (x <= AvHeadingCount - 1) {
            corr_dir += (double) AvHeading.get(x).floatValue();
            x++;
        }
        double avg_dir = corr_dir / ((double) AvHeadingCount);
        LastAverageHeading = CorrectAngle(Double.valueOf(avg_dir)).doubleValue();
        // On a sharp turn use the raw heading instead of the average
        if (!(HeadingDiff < 20.0d && HeadingDiff > -20.0d)) {
            Settings.CurrentHeading = VTGMessHeading;
            return;
        }
        Settings.CurrentHeading = CorrectAngle(Double.valueOf(avg_dir)).doubleValue();
    }

    /**
     * Fixed-size windows of 10 tilt samples. Arrays.asList supports set but not add, so Count
     * passed to the averaging methods must not exceed 10.
     */
    static List<Double> AvTiltX = Arrays.asList(new Double[]{0.0d, 0.0d, 0.0d, 0.0d, 0.0d, 0.0d, 0.0d, 0.0d, 0.0d, 0.0d});
    static int AvTiltXCount = 0;
    static int AvTiltXIndex = 0;
    static List<Double> AvTiltY = Arrays.asList(new Double[]{0.0d, 0.0d, 0.0d, 0.0d, 0.0d, 0.0d, 0.0d, 0.0d, 0.0d, 0.0d});
    static int AvTiltYCount = 0;
    static int AvTiltYIndex = 0;

    /**
     * Writes the sample at the ring index, wraps the index at Count, and returns the mean of the
     * filled slots. For example, samples 1, 2 and 3 with Count 10 return 2.
     */
    public static Double AverageTiltX(int Count, Double TiltX) {
        Double corr_tiltx = Double.valueOf(0.0d);
        AvTiltX.set(AvTiltXIndex, TiltX);
        if (AvTiltXCount < Count) {
            AvTiltXCount++;
        }
        AvTiltXIndex++;
        if (AvTiltXIndex >= Count) {
            AvTiltXIndex = 0;
        }
        for (int x = 0; x < AvTiltXCount; x++) {
            corr_tiltx = Double.valueOf(corr_tiltx.doubleValue() + AvTiltX.get(x).doubleValue());
        }
        return Double.valueOf(corr_tiltx.doubleValue() / ((double) AvTiltXCount));
    }

    /**
     * Same ring-buffer mean as AverageTiltX, for the Y axis.
     */
    public static Double AverageTiltY(int Count, Double TiltY) {
        Double corr_tilty = Double.valueOf(0.0d);
        AvTiltY.set(AvTiltYIndex, TiltY);
        if (AvTiltYCount < Count) {
            AvTiltYCount++;
        }
        AvTiltYIndex++;
        if (AvTiltYIndex >= Count) {
            AvTiltYIndex = 0;
        }
        for (int x = 0; x < AvTiltYCount; x++) {
            corr_tilty = Double.valueOf(corr_tilty.doubleValue() + AvTiltY.get(x).doubleValue());
        }
        return Double.valueOf(corr_tilty.doubleValue() / ((double) AvTiltYCount));
    }

    /**
     * Replaces both windows with zeros. The counts and indexes keep their values, so the following
     * averages still divide by the old count, and the mean rises from zero as new samples fill the
     * slots.
     */
    public static void OverrideTiltAveraging() {
        AvTiltX = Arrays.asList(new Double[]{0.0d, 0.0d, 0.0d, 0.0d, 0.0d, 0.0d, 0.0d, 0.0d, 0.0d, 0.0d});
        AvTiltY = Arrays.asList(new Double[]{0.0d, 0.0d, 0.0d, 0.0d, 0.0d, 0.0d, 0.0d, 0.0d, 0.0d, 0.0d});
    }
}
