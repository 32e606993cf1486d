/*
 * Plain data for one job as JobFile reads and writes it; the name strings start null, which
 * WriteJobFile writes as "null".
 */
package com.melnetor.blackboxstealth.fileutil;

import java.util.ArrayList;

public class JobFileType {

	public String FieldName;
	public String FarmName;
	public String Filename;
	public double JobArea = 0.0;
	public double JobDistance = 0.0;
	public double MinX = 0.0;
	public double MinY = 0.0;
	public double MaxX = 0.0;
	public double MaxY = 0.0;
	public ArrayList<JobFilePointType> Points = new ArrayList<JobFilePointType>();
}
