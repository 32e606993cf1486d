/*
 * Mutable point with boxed Double coordinates; the empty constructor leaves both of them null.
 */
package com.melnetor.blackboxstealth.math;

public class DoublePoint {

    public DoublePoint(Double X, Double Y) {
        x = X;
        y = Y;
    }

    public DoublePoint() {
    }

    public Double x;
    public Double y;
}
