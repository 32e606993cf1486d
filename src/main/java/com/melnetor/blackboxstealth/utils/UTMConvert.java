/*
 * Callers set Lat/Lon or UTMEasting/UTMNorthing on an instance and call a conversion, which writes
 * the other pair into the public fields. Both directions use the central meridian of ZoneNumber,
 * so CalcUTMZone or a set zone must come first; a new instance has zone 0, whose central meridian
 * is -183 degrees.
 */
package com.melnetor.blackboxstealth.utils;

//Converts between WGS84 latitude/longitude and UTM metres (transverse Mercator, scale 0.9996, false easting 500000).
//There is no hemisphere: northings south of the equator are negative, so both ways agree everywhere.
public class UTMConvert {
    private static final double a = 6378137.0;
    private static final double f = 1.0 / 298.257223563;
    private static final double k0 = 0.9996;
    /**
     * e2 is the first eccentricity squared, about 0.00669 for WGS84, and ep2 is the second
     * eccentricity squared.
     */
    private static final double e2 = f * (2.0 - f);
    private static final double ep2 = e2 / (1.0 - e2);

    public Integer ZoneNumber = 0;
    public String UTMZone = "";
    public double UTMEasting = 0;
    public double UTMNorthing = 0;
    public double Lat = 0;
    public double Lon = 0;

    public UTMConvert() {
    }

    //The zone from the longitude
    public void CalcUTMZone() {
        // For example, Lon 2.35 gives floor(182.35/6)=30, so zone 31; the % 60 folds Lon 180
        // (floor 60) back to zone 1.
        ZoneNumber = (int) Math.floor((Lon + 180.0) / 6.0) % 60 + 1;
        UTMZone = String.valueOf(ZoneNumber);
    }

    private double CentralMeridian() {
        // Zone 31 gives 30*6 - 180 + 3 = 3 degrees east.
        return Math.toRadians((ZoneNumber - 1) * 6 - 180 + 3);
    }

    //Distance along the meridian from the equator to a latitude
    private static double MeridianArc(double phi) {
        // The series in e2 stops at e6; at phi 0 every term is zero, so the equator has northing
        // 0.
        double e4 = e2 * e2;
        double e6 = e4 * e2;
        return a * ((1 - e2 / 4 - 3 * e4 / 64 - 5 * e6 / 256) * phi
                - (3 * e2 / 8 + 3 * e4 / 32 + 45 * e6 / 1024) * Math.sin(2 * phi)
                + (15 * e4 / 256 + 45 * e6 / 1024) * Math.sin(4 * phi)
                - (35 * e6 / 3072) * Math.sin(6 * phi));
    }

    public void LLtoUTM() {
        double phi = Math.toRadians(Lat);
        double N = a / Math.sqrt(1 - e2 * Math.sin(phi) * Math.sin(phi));
        double T = Math.tan(phi) * Math.tan(phi);
        double C = ep2 * Math.cos(phi) * Math.cos(phi);
        // A is the longitude offset from the central meridian scaled by cos(phi); the series below
        // are powers of A, so accuracy falls the further a point is from the central meridian.
        double A = Math.cos(phi) * (Math.toRadians(Lon) - CentralMeridian());

        UTMEasting = k0 * N * (A + (1 - T + C) * Math.pow(A, 3) / 6
                + (5 - 18 * T + T * T + 72 * C - 58 * ep2) * Math.pow(A, 5) / 120) + 500000.0;
        UTMNorthing = k0 * (MeridianArc(phi) + N * Math.tan(phi) * (A * A / 2
                + (5 - T + 9 * C + 4 * C * C) * Math.pow(A, 4) / 24
                + (61 - 58 * T + T * T + 600 * C - 330 * ep2) * Math.pow(A, 6) / 720));
    }

    public void UTMtoLL() {
        double e4 = e2 * e2;
        double e1 = (1 - Math.sqrt(1 - e2)) / (1 + Math.sqrt(1 - e2));
        // The false easting is removed first, so x is the signed distance from the central
        // meridian.
        double x = UTMEasting - 500000.0;
        double mu = UTMNorthing / k0 / (a * (1 - e2 / 4 - 3 * e4 / 64 - 5 * e4 * e2 / 256));

        // phi1 is the footpoint latitude, the latitude whose meridian arc equals the northing,
        // found from mu by a series in e1 rather than by iteration.
        double phi1 = mu + (3 * e1 / 2 - 27 * Math.pow(e1, 3) / 32) * Math.sin(2 * mu)
                + (21 * e1 * e1 / 16 - 55 * Math.pow(e1, 4) / 32) * Math.sin(4 * mu)
                + (151 * Math.pow(e1, 3) / 96) * Math.sin(6 * mu)
                + (1097 * Math.pow(e1, 4) / 512) * Math.sin(8 * mu);

        double sin1 = Math.sin(phi1);
        double N1 = a / Math.sqrt(1 - e2 * sin1 * sin1);
        double T1 = Math.tan(phi1) * Math.tan(phi1);
        double C1 = ep2 * Math.cos(phi1) * Math.cos(phi1);
        double R1 = a * (1 - e2) / Math.pow(1 - e2 * sin1 * sin1, 1.5);
        double D = x / (N1 * k0);

        Lat = Math.toDegrees(phi1 - (N1 * Math.tan(phi1) / R1) * (D * D / 2
                - (5 + 3 * T1 + 10 * C1 - 4 * C1 * C1 - 9 * ep2) * Math.pow(D, 4) / 24
                + (61 + 90 * T1 + 298 * C1 + 45 * T1 * T1 - 252 * ep2 - 3 * C1 * C1) * Math.pow(D, 6) / 720));
        Lon = Math.toDegrees(CentralMeridian() + (D - (1 + 2 * T1 + C1) * Math.pow(D, 3) / 6
                + (5 - 2 * C1 + 28 * T1 - 3 * C1 * C1 + 8 * ep2 + 24 * T1 * T1) * Math.pow(D, 5) / 120) / Math.cos(phi1));
    }
}
