/*
 * Pairs two 3D points, kept by reference, as the ends of a segment.
 */
package com.melnetor.blackboxstealth.graphics3d;

public class Segment {
    public Vector3D Point1;
    public Vector3D Point2;
    public Segment (Vector3D point1, Vector3D point2){
        Point1=point1;
        Point2=point2;
    }
}
