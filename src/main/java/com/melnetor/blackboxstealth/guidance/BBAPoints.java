/*
 * Stores one guidance point as an x/y pair, a map X/Y pair and an altitude, all zeroed at
 * construction.
 */
package com.melnetor.blackboxstealth.guidance;

public class BBAPoints {
    public double x;
    public double y;
    public double MapX;
    public double MapY;
    public double Altitude;

    public BBAPoints()
    {
        x = 0; y = 0;
        MapX = 0;
        MapY = 0;
        Altitude = 0;
    }
}
