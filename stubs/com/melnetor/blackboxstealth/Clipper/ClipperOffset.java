// Replacement of the outside Clipper polygon library (Java port of Clipper 6), written for this app:
// only the members GuidanceGeneral and GuidanceCurved call; the offset itself is done by JTS (org.locationtech.jts).
package com.melnetor.blackboxstealth.Clipper;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.operation.buffer.BufferOp;
import org.locationtech.jts.operation.buffer.BufferParameters;

import java.util.ArrayList;
import java.util.List;

//Offsets closed polygons by a distance (negative shrinks them); corners are mitred up to the mitre limit
public class ClipperOffset {
    private final double miterLimit;
    private final List<Path> paths = new ArrayList<>();

    public ClipperOffset(double miterLimit, double arcTolerance) {
        this.miterLimit = miterLimit;
    }

    public void addPath(Path path, Clipper.JoinType joinType, Clipper.EndType endType) {
        paths.add(path);
    }

    //Each resulting polygon's outline, not closed (its last point is not the first again), as Clipper gives it
    public void execute(Paths solution, double delta) {
        solution.clear();
        GeometryFactory factory = new GeometryFactory();
        BufferParameters parameters = new BufferParameters();
        parameters.setJoinStyle(BufferParameters.JOIN_MITRE);
        parameters.setMitreLimit(miterLimit);

        for (Path path : paths) {
            if (path.size() < 3) {
                continue;
            }
            List<Coordinate> ring = new ArrayList<>();
            for (Point.LongPoint point : path) {
                ring.add(new Coordinate(point.getX(), point.getY()));
            }
            if (!ring.get(0).equals2D(ring.get(ring.size() - 1))) {
                ring.add(ring.get(0));
            }
            Polygon polygon = factory.createPolygon(ring.toArray(new Coordinate[0]));
            Geometry result = BufferOp.bufferOp(polygon, delta, parameters);
            if (result.isEmpty()) {
                continue;
            }

            for (int g = 0; g < result.getNumGeometries(); g++) {
                Coordinate[] outline = ((Polygon) result.getGeometryN(g)).getExteriorRing().getCoordinates();
                Path offset = new Path();
                for (int i = 0; i < outline.length - 1; i++) {
                    offset.add(new Point.LongPoint(Math.round(outline[i].x), Math.round(outline[i].y)));
                }
                solution.add(offset);
            }
        }
    }
}
