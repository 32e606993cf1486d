package com.melnetor.blackboxstealth.utils;

//The rounding helpers under the utils package name
public class MathUtils extends com.melnetor.blackboxstealth.math.MathUtils {
}
