/*
 * Mutable 2-D point with vector helpers measured from this point, plus rotation about an optional
 * axis.
 */
package com.melnetor.blackboxstealth.math;

public class geoPoint
{
    double m_x = 0;
    double m_y = 0;

    public geoPoint()
    {
        m_x = 0;
        m_y = 0;
    }

    public geoPoint(double xx, double yy)
    {
        m_x = xx;
        m_y = yy;
    }

    public geoPoint Clone()
    {
        return new geoPoint(m_x, m_y);
    }

    public double CrossProduct(geoPoint P1, geoPoint P2)
    {
        // Computes the z component of (P1 - this) × (P2 - this); from (0,0), P1 (1,0) and P2 (0,1)
        // give 1. The sign shows which side of the line from this through P1 that P2 lies on, and
        // it is zero when the points are collinear.
        return ((P1.m_x - m_x) * (P2.m_y - m_y)) - ((P2.m_x - m_x) * (P1.m_y - m_y));
    }

    public double DotProduct(geoPoint P1, geoPoint P2)
    {
        return ((P1.m_x - m_x) * (P2.m_x - m_x)) + ((P1.m_y - m_y) * (P2.m_y - m_y));
    }

    public geoPoint Rotate(double Degrees, geoPoint Axis)
    {
        // Positive degrees turn counterclockwise in y-up axes. A null axis rotates about the
        // origin, so (1,0) turned by 90 gives about (0,1).
        if (Axis == null)
        {
            return new geoPoint(m_x * Math.cos(3.1415926535897931 * ((double) Degrees / 180)) - m_y * Math.sin(3.1415926535897931 * ((double) Degrees / 180)),
                                m_x * Math.sin(3.1415926535897931 * ((double) Degrees / 180)) + Math.cos(3.1415926535897931 * ((double) Degrees / 180)) * m_y);
        }
        else
        {
            return new geoPoint((m_x - Axis.m_x) * Math.cos(3.1415926535897931 * ((double) Degrees / 180)) - (m_y - Axis.m_y) * Math.sin(3.1415926535897931 * ((double) Degrees / 180)) + Axis.m_x,
                                (m_x - Axis.m_x) * Math.sin(3.1415926535897931 * ((double) Degrees / 180)) + Math.cos(3.1415926535897931 * ((double) Degrees / 180)) * (m_y - Axis.m_y) + Axis.m_y);
        }
    }

    public void SetX(double value) { m_x = value; }

    public double GetX() { return m_x; }

    public void SetY(double value) { m_y = value; }

    public double GetY() { return m_y; }

}
