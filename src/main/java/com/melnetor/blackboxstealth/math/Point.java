/*
 * Mutable pair of boxed Integer coordinates; the empty constructor leaves X and Y null.
 */
package com.melnetor.blackboxstealth.math;

public class Point {

    public Point(Integer newX, Integer newY) {
        X = newX;
        Y = newY;
    }

    public Point() { }

    public Integer X;
    public Integer Y;
}
