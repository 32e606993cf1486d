/*
 * Clips a line segment to an axis-aligned rectangle given as integer edges. A line with both ends
 * inside is returned as the same object. Otherwise each rectangle edge is intersected with the
 * line, and the hits that lie on an edge become the ends of a new DoubleLine; the result is null
 * when no edge is hit.
 */
package com.melnetor.blackboxstealth.graphics;

import com.melnetor.blackboxstealth.math.DoubleLine;
import com.melnetor.blackboxstealth.math.geoLine;
import com.melnetor.blackboxstealth.math.geoPoint;
import com.melnetor.blackboxstealth.utils.GPSUtils;

public class Clipping {
    public static DoubleLine ClipLineToRectangle(int Left, int Top, int Right, int Bottom, DoubleLine line) {
        DoubleLine newLine = new DoubleLine();
        // Clipping only runs when at least one endpoint fails InRect; if both pass, the input line
        // itself is returned untouched.
        if (!GPSUtils.InRect(line.P1.x.doubleValue(), line.P1.y.doubleValue(), Left, Top, Right, Bottom) || !GPSUtils.InRect(line.P2.x.doubleValue(), line.P2.y.doubleValue(), Left, Top, Right, Bottom)) {
            // The edges are tried in the order top, right, bottom, left, and that order decides
            // which hit becomes P1.
            geoLine r1 = new geoLine(new geoPoint((double) Left, (double) Top), new geoPoint((double) Right, (double) Top));
            geoLine r2 = new geoLine(new geoPoint((double) Right, (double) Top), new geoPoint((double) Right, (double) Bottom));
            geoLine r3 = new geoLine(new geoPoint((double) Right, (double) Bottom), new geoPoint((double) Left, (double) Bottom));
            geoLine r4 = new geoLine(new geoPoint((double) Left, (double) Top), new geoPoint((double) Left, (double) Bottom));
            boolean first = true;
            geoLine linetoTest = new geoLine(new geoPoint(line.P1.x.doubleValue(), line.P1.y.doubleValue()), new geoPoint(line.P2.x.doubleValue(), line.P2.y.doubleValue()));
            geoPoint p1 = r1.Intersect(linetoTest);
            geoPoint p2 = r2.Intersect(linetoTest);
            geoPoint p3 = r3.Intersect(linetoTest);
            geoPoint p4 = r4.Intersect(linetoTest);
            int count = 0;
            // A hit only counts when it lies within the edge segment. The first counted hit goes
            // to P1 and each later hit overwrites P2, so a horizontal line crossing the left and
            // right edges takes P1 from the right edge r2 and P2 from the left edge r4.
            if (p1 != null && r1.OnSegment(p1)) {
                newLine.P1.x = p1.GetX();
                newLine.P1.y = p1.GetY();
                first = false;
    
                count=count+1;
            }
            if (p2 != null && r2.OnSegment(p2)) {
                if (first) {
                    newLine.P1.x = p2.GetX();
                    newLine.P1.y = p2.GetY();
                    first = false;
    
                } else {
                    newLine.P2.x = p2.GetX();
                    newLine.P2.y = p2.GetY();
                }
                count = count + 1;
            }
            if (p3 != null && r3.OnSegment(p3)) {
                if (first) {
                    newLine.P1.x = p3.GetX();
                    newLine.P1.y = p3.GetY();
                    first = false;
    
                } else {
                    newLine.P2.x = p3.GetX();
                    newLine.P2.y = p3.GetY();
                }
                count = count + 1;
            }
            // This is the last edge tested, so first is not cleared here.
            if (p4 != null && r4.OnSegment(p4)) {
                if (first) {
                    newLine.P1.x = p4.GetX();
                    newLine.P1.y = p4.GetY();
                } else {
                    newLine.P2.x = p4.GetX();
                    newLine.P2.y = p4.GetY();
                }
                count = count + 1;
            }
            // With a single edge hit, the missing end comes from the original line: P1 if it
            // passes InRect with the rectangle given as Left, Bottom, Right, Top, else P2.
            if (count == 1) {
                if (GPSUtils.InRect(line.P1.x.doubleValue(), line.P1.y.doubleValue(), Left, Bottom, Right, Top)) {
                    newLine.P2.x = line.P1.x;
                    newLine.P2.y = line.P1.y;
                } else {
                    newLine.P2.x = line.P2.x;
                    newLine.P2.y = line.P2.y;
                }
    
            }
            // Zero hits yields null; two or more hits, where a corner can be counted by two edges,
            // yield the new line.
            if (count == 0) {
                line = null;
            } else {
                line = newLine;
            }
        }
        return line;
    }
}
