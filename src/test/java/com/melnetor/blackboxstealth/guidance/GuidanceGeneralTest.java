package com.melnetor.blackboxstealth.guidance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melnetor.blackboxstealth.fileutil.BoundaryFile;
import com.melnetor.blackboxstealth.fileutil.BoundaryFilePointType;
import com.melnetor.blackboxstealth.guidancescreen.Boundary;
import com.melnetor.blackboxstealth.math.DoublePoint;
import com.melnetor.blackboxstealth.utils.GPSUtils;
import com.melnetor.blackboxstealth.utils.Settings;

import org.junit.Test;

public class GuidanceGeneralTest {

    //A 100 m square field worked 20 m wide: the headland run is the square 10 m in
    @Test
    public void HeadlandRunIsTheBoundaryShrunkByHalfTheWidth() {
        Settings.Width = 20.0f;
        Boundary.BoundaryToSave = new BoundaryFile();
        double[][] corners = {{1000, 2000}, {1100, 2000}, {1100, 2100}, {1000, 2100}};
        for (double[] corner : corners) {
            Boundary.BoundaryToSave.thisBoundary.Points.add(new BoundaryFilePointType(0, 0, corner[0], corner[1]));
        }

        GuidanceGeneral.BuildHeadlandWithClipper();

        GuidanceCurved headland = GuidanceGeneral.HeadlandAB;
        assertEquals(5, headland.ABLines.size());
        double minX = 1e9, maxX = -1e9, minY = 1e9, maxY = -1e9;
        for (ABData point : headland.ABLines) {
            minX = Math.min(minX, point.GridX);
            maxX = Math.max(maxX, point.GridX);
            minY = Math.min(minY, point.GridY);
            maxY = Math.max(maxY, point.GridY);
        }
        assertEquals(1010, minX, 0.01);
        assertEquals(1090, maxX, 0.01);
        assertEquals(2010, minY, 0.01);
        assertEquals(2090, maxY, 0.01);
    }

    //A field that narrows to a lane: the headland run shrinks into two pieces, and guidance follows the larger
    @Test
    public void HeadlandRunOfAFieldThatSplitsFollowsItsLargerPiece() {
        Settings.Width = 20.0f;
        Boundary.BoundaryToSave = new BoundaryFile();
        double[] corners = {0, 70, 60, 70, 60, 95, 110, 95, 110, 0, 310, 0, 310, 200, 110, 200, 110, 105, 60, 105, 60, 130, 0, 130};
        for (int i = 0; i < corners.length; i += 2) {
            Boundary.BoundaryToSave.thisBoundary.Points.add(new BoundaryFilePointType(0, 0, 500000 + corners[i], 5700000 + corners[i + 1]));
        }

        GuidanceGeneral.BuildHeadlandWithClipper();

        double minX = 1e9, maxX = -1e9;
        for (ABData point : GuidanceGeneral.HeadlandAB.ABLines) {
            minX = Math.min(minX, point.GridX - 500000);
            maxX = Math.max(maxX, point.GridX - 500000);
        }
        assertEquals(120, minX, 0.01);
        assertEquals(300, maxX, 0.01);
    }

    //A field's open boundary, checked by map position and by GPS position as headland guidance does, in either order,
    //is closed once by its first corner
    @Test
    public void HeadlandChecksCloseAnOpenBoundaryOnceByItsFirstCorner() {
        BoundaryFile mapFirst = OpenSquareField(), gpsFirst = OpenSquareField();
        DoublePoint middle = GPSUtils.ConvertGPSToMap(-0.9995, 52.0005);
        assertTrue(mapFirst.InPolyMaps(middle.x, middle.y) && mapFirst.InBoundary(-0.9995, 52.0005));
        assertTrue(gpsFirst.InBoundary(-0.9995, 52.0005) && gpsFirst.InPolyMaps(middle.x, middle.y));
        assertEquals(5, mapFirst.thisBoundary.Points.size());
        assertEquals(5, gpsFirst.thisBoundary.Points.size());
    }

    private static BoundaryFile OpenSquareField() {
        BoundaryFile field = new BoundaryFile();
        double[][] corners = {{-1.0, 52.0}, {-0.999, 52.0}, {-0.999, 52.001}, {-1.0, 52.001}};
        for (double[] corner : corners) {
            DoublePoint grid = GPSUtils.ConvertGPSToMap(corner[0], corner[1]);
            field.thisBoundary.Points.add(new BoundaryFilePointType(corner[0], corner[1], grid.x, grid.y));
        }
        field.CalcExtents();
        return field;
    }

    //The next pass of a curved line keeps every point of the driven line, its two ends included
    @Test
    public void NextPassOfACurvedLineKeepsItsEndPoints() {
        Settings.Width = 20.0f;
        GuidanceGeneral.CurrentGuideType = GuidanceGeneral.GUIDETYPE_CURVEDB;
        GuidanceGeneral.CurrentGuidePart = GuidanceGeneral.GUIDEPART_MIDDLEFIELD;
        GuidanceGeneral.CurrentGuideMode = GuidanceGeneral.GUIDE_MODE_BSET;
        GuidanceCurved line = new GuidanceCurved();
        for (int i = 0; i < 10; i++) {
            line.AddPointToABLines(1000.0, 2000.0 + 5 * i);
        }
        line.GetLineType();

        line.BuildCurrentLine(1.0);

        assertEquals(10, line.ABLinesCurrentCount);
    }
}
