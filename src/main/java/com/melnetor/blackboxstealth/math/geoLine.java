/*
 * Represents a line through two geoPoints as A*x + B*y = C and recomputes A, B and C whenever an
 * endpoint is set. Intersect and the On* tests read those coefficients. Endpoints are cloned on
 * entry, so later changes to the caller's points have no effect.
 */
package com.melnetor.blackboxstealth.math;

public class geoLine
{
    private geoPoint m_P1;
    private geoPoint m_P2;
    private double m_A = 0;
    private double m_B = 0;
    private double m_C = 0;

    public geoLine()
    {
        m_P1 = new geoPoint();
        m_P2 = new geoPoint();
        SetUpABC();
    }

    public geoLine(geoPoint P1, geoPoint P2)
    {
        m_P1 = P1.Clone();
        m_P2 = P2.Clone();
        SetUpABC();
    }

    public void SetUpABC()
    {
        // For P1 (0,0) and P2 (2,2) this gives A = 2, B = -2 and C = 0, which is 2x - 2y = 0.
        // Equal endpoints give A = B = C = 0.
        m_A = m_P2.GetY() - m_P1.GetY();
        m_B = m_P1.GetX() - m_P2.GetX();
        m_C = (m_A * m_P1.GetX()) + (m_B * m_P1.GetY());
    }

    public geoPoint Intersect(geoLine Ln)
    {
        try
        {
            // Applies Cramer's rule to both infinite-line equations. Parallel or coincident lines
            // make Det zero and return null, and a null Ln also returns null through the catch.
            // For the lines (0,0)-(2,2) and (0,2)-(2,0), Det is 8 and the result is (1,1).
            double Det = (Ln.m_A * m_B) - (Ln.m_B * m_A);
            if (Det != 0)
            {
                return new geoPoint((Ln.m_C * m_B - Ln.m_B * m_C) / Det,
                                    (Ln.m_A * m_C - m_A * Ln.m_C) / Det);
            }
        }
        catch (Exception e)
        {
        }
        return null;
    }

    public boolean OnLine(geoPoint Pt)
    {
        // The tolerance applies to the equation's residual, not to distance, so it tightens as the
        // segment lengthens. A zero-length line accepts every point.
        return Math.abs((m_A * Pt.GetX() + m_B * Pt.GetY()) - m_C) < 0.0001;
    }

    public boolean OnSegment(geoPoint Pt)
    {
        return OnLine(Pt) && Math.min(m_P1.GetX(),m_P2.GetX()) <= Pt.GetX() && Math.max(m_P1.GetX(), m_P2.GetX()) >= Pt.GetX() &&
                             Math.min(m_P1.GetY(),m_P2.GetY()) <= Pt.GetY() && Math.max(m_P1.GetY(), m_P2.GetY()) >= Pt.GetY();


    }

    public boolean OnSegmentExclusive(geoPoint Pt)
    {
        return (OnSegment(Pt) && (Pt.GetX() != m_P1.GetX() || Pt.GetY() != m_P1.GetY()) &&
                                 (Pt.GetX() != m_P2.GetX() || Pt.GetY() != m_P2.GetY()));


    }

    public geoLine Rotate(double Degrees, geoPoint Axis)
    {
        return new geoLine(m_P1.Rotate(Degrees, Axis), m_P2.Rotate(Degrees, Axis));
    }

    public geoLine Clone()
    {
        return new geoLine(m_P1, m_P2);
    }

    public void SetP1(geoPoint value)
    {
        m_P1 = value.Clone();
        SetUpABC();
    }

    /**
     * Hands back the stored point itself; move it with SetP1 so the coefficients are recomputed.
     */
    public geoPoint GetP1()
    {
        return m_P1;
    }

    public void SetP2(geoPoint value)
    {
        m_P2 = value.Clone();
        SetUpABC();
    }

    public geoPoint GetP2() { return m_P2; }

    public double GetA() { return m_A; }
    public double GetB() { return m_B; }
    public double GetC() { return m_C; }
}
