/*
 * One boundary vertex: GPS longitude and latitude plus grid coordinates derived from them; the
 * two-argument constructor leaves the grid values at 0.
 */
package com.melnetor.blackboxstealth.fileutil;

public class BoundaryFilePointType {
    public double Lng;
    public double Lat;
    public double GridX;
    public double GridY;

    public BoundaryFilePointType (double thisLng, double thisLat) {
        Lng = thisLng;
        Lat = thisLat;
    }

    public BoundaryFilePointType (double thisLng, double thisLat, double tthisGridX, double thisGridY) {
        Lng = thisLng;
        Lat = thisLat;
        GridX = tthisGridX;
        GridY = thisGridY;
    }

    public BoundaryFilePointType(){


    }

}
