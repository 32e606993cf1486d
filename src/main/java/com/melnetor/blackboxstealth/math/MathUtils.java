package com.melnetor.blackboxstealth.math;

import com.melnetor.blackboxstealth.guidancescreen.Gauges;

public class MathUtils {

    //Round to a number of decimal places (half up)
    public static double round(double value, int places) {
        return Gauges.round(value, places);
    }

    public static String roundToString(double value, int places) {
        return String.valueOf(round(value, places));
    }
}
