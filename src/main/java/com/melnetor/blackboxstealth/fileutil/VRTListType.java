/*
 * Plain holder that pairs a farm name, a field name and a VRT job string.
 */
package com.melnetor.blackboxstealth.fileutil;

public class VRTListType
{
	public String FarmName;
	public String FieldName;
	public String VRTJob;

	public VRTListType(String thisFarmName, String thisFieldName, String thisVRTJob)
	{
		FarmName = thisFarmName;
		FieldName = thisFieldName;
		VRTJob = thisVRTJob;
	}
}
