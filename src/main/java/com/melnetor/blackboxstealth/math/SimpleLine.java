/*
 * Mutable integer segment between a start point and an end point. Every field defaults to zero, so
 * the empty constructor gives a zero-length segment at the origin.
 */
package com.melnetor.blackboxstealth.math;

public class SimpleLine {


    public int StartX = 0;
    public int StartY = 0;
    public int EndX = 0;
    public int EndY = 0;

    public SimpleLine() {}

    public SimpleLine(int ThisStartX, int ThisStartY, int ThisEndX, int ThisEndY) {
        StartX = ThisStartX;
        StartY = ThisStartY;
        EndX = ThisEndX;
        EndY = ThisEndY;
    }

}
