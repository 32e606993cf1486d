package com.melnetor.blackboxstealth.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UTMConvertTest {

    //The CN Tower, Toronto: 43.642567 N, 79.387139 W is 17T 630084 4833438
    @Test
    public void KnownPointConvertsBothWays() {
        UTMConvert toUTM = new UTMConvert();
        toUTM.Lat = 43.642567;
        toUTM.Lon = -79.387139;
        // CalcUTMZone sets both the zone text and ZoneNumber.
        toUTM.CalcUTMZone();
        assertEquals("17", toUTM.UTMZone);
        assertEquals(17, (int) toUTM.ZoneNumber);
        toUTM.LLtoUTM();
        // A tolerance of 1 m.
        assertEquals(630084, toUTM.UTMEasting, 1.0);
        assertEquals(4833438, toUTM.UTMNorthing, 1.0);

        UTMConvert toLL = new UTMConvert();
        // Only the zone number is given, with no hemisphere or band letter.
        toLL.ZoneNumber = 17;
        toLL.UTMEasting = toUTM.UTMEasting;
        toLL.UTMNorthing = toUTM.UTMNorthing;
        toLL.UTMtoLL();
        // 1e-7 degrees is about a centimetre.
        assertEquals(43.642567, toLL.Lat, 1e-7);
        assertEquals(-79.387139, toLL.Lon, 1e-7);
    }

    @Test
    public void SouthernPointRoundTripsWithoutAHemisphere() {
        UTMConvert convert = new UTMConvert();
        convert.Lat = -33.8688;
        convert.Lon = 151.2093;
        convert.CalcUTMZone();
        convert.LLtoUTM();
        // This converts back on the same object, from what LLtoUTM left in it, with no hemisphere
        // set.
        convert.UTMtoLL();
        assertEquals(56, (int) convert.ZoneNumber);
        assertEquals(-33.8688, convert.Lat, 1e-7);
        assertEquals(151.2093, convert.Lon, 1e-7);
    }
}
