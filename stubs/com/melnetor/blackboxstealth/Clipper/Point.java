// Replacement of the outside Clipper polygon library (Java port of Clipper 6), written for this app:
// only the members GuidanceGeneral and GuidanceCurved call; the offset itself is done by JTS (org.locationtech.jts).
package com.melnetor.blackboxstealth.Clipper;

public class Point {
    public static class LongPoint {
        private final long x;
        private final long y;

        public LongPoint(long x, long y) {
            this.x = x;
            this.y = y;
        }

        public long getX() {
            return x;
        }

        public long getY() {
            return y;
        }
    }
}
