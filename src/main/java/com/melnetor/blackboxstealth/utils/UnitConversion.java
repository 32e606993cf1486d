/*
 * Feet to metres by the exact international foot, 0.3048.
 */
package com.melnetor.blackboxstealth.utils;

public class UnitConversion {

    public static Double ConvertFeetToMeters(Double Feet) {
        return Feet * 0.3048;
    }
}
