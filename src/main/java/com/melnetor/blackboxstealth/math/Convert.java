/*
 * Static numeric and text conversions. ToInt rounds with Math.round rather than truncating, so 2.5
 * gives 3 and -2.5 gives -2.
 */
package com.melnetor.blackboxstealth.math;

public class Convert {

    public static int    ToInt(Double d) { return (int)Math.round(d); }
    public static double ToDouble(Integer i) { return i; }
    public static float  ToFloat(Double d) { return d.floatValue(); }

    public static String ToString(int x) { return String.valueOf(x); }
    public static String ToString(double x) { return String.valueOf(x); };

}
