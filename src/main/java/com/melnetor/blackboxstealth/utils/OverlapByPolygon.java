package com.melnetor.blackboxstealth.utils;

import com.melnetor.blackboxstealth.math.DoubleLine;

import java.util.ArrayList;
import java.util.List;

//Overlap lines found against the coverage, counted by the debug point overlay
public class OverlapByPolygon {
    public static List<DoubleLine> _overlapLines = new ArrayList<>();
}
