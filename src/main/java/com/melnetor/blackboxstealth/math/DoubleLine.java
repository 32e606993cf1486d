/*
 * Line segment held as two DoublePoint endpoints, set from either double or int coordinates.
 */
package com.melnetor.blackboxstealth.math;

public class DoubleLine {

    public DoubleLine()
    {
    }

    public DoubleLine(double x1, double y1, double x2, double y2)
    {
        // The field initializers create both endpoints before this body runs; the empty
        // constructor leaves their coordinates null.
        P1.x = x1;
        P1.y = y1;
        P2.x = x2;
        P2.y = y2;
    }

    public DoubleLine(int x1, int y1, int x2, int y2)
    {
        P1.x = Convert.ToDouble(x1);
        P1.y = Convert.ToDouble(y1);
        P2.x = Convert.ToDouble(x2);
        P2.y = Convert.ToDouble(y2);
    }

    public DoublePoint P1 = new DoublePoint();
    public DoublePoint P2 = new DoublePoint();
}
