/*
 * In-memory boundary: the header values saved to file plus the ordered vertices, which may end
 * with a closing copy of the first point.
 */
package com.melnetor.blackboxstealth.fileutil;

import java.util.ArrayList;

public class BoundaryFileType {

    public String FarmName;
    public String FieldName;
    public String Filename;
    public double FieldSize;
    public double MinX;
    public double MinY;
    public double MaxX;
    public double MaxY;

    public ArrayList<BoundaryFilePointType> Points = new ArrayList<>();


}
