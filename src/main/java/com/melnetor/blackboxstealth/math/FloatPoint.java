/*
 * Mutable point with boxed Float x and y, plus GridX and GridY doubles that no constructor sets.
 */
package com.melnetor.blackboxstealth.math;

public class FloatPoint {

    public FloatPoint(Float X, Float Y) {

        x = X;
        y = Y;
    }

    public FloatPoint() { }

    public Float x;
    public Float y;
    public double GridX;
    public double GridY;

}
