/*
 * One summary.txt record: names, boundary filename and longitude/latitude extents, without points.
 */
package com.melnetor.blackboxstealth.fileutil;

public class BoundaryFileSummaryType {
    public String FarmName;
    public String FieldName;
    public String Filename;
    public double MinX;
    public double MinY;
    public double MaxX;
    public double MaxY;


}
