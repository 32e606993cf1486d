package com.melnetor.blackboxstealth.guidance;

import static org.junit.Assert.assertEquals;

import com.melnetor.blackboxstealth.fileutil.BoundaryFile;
import com.melnetor.blackboxstealth.fileutil.BoundaryFilePointType;
import com.melnetor.blackboxstealth.guidancescreen.Boundary;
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
}
