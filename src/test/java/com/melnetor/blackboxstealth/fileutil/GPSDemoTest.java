package com.melnetor.blackboxstealth.fileutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.melnetor.blackboxstealth.utils.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GPSDemoTest {

    @Test
    public void DemoDrivesNorthAtTenKphAndStartsAgainAtTheEnd() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // This is true when the demo asset was opened and the demo started.
        assertTrue(GPSDemo.StartGPSDemo(host));

        //the asset holds 20 GGA/VTG pairs and each update takes 5, so the fifth update is the first again
        double[] latitude = new double[5];
        for (int update = 0; update < 5; update++) {
            GPSDemo.ReadNextGPSDemoPosition(host);
            latitude[update] = Settings.CurrentGPSY;
        }
        for (int update = 1; update < 4; update++) {
            assertTrue(latitude[update] > latitude[update - 1]);
        }
        // The fifth update reads the same sentence as the first, so the two must be exactly equal.
        assertEquals(latitude[0], latitude[4], 0);
        // The longitude stays at -1 because the demo drives due north.
        assertEquals(-1.0, Settings.CurrentGPSX, 1e-9);
        // The speed is 10 km/h.
        assertEquals(10.0, Settings.CurrentSpeed, 1e-6);
        GPSDemo.StopGPSDemo();
    }
}
