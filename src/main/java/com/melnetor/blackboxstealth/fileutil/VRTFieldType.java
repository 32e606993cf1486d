/*
 * A field name with its list of descriptions, starting with the one passed in.
 */
package com.melnetor.blackboxstealth.fileutil;

import java.util.ArrayList;
import java.util.List;

public class VRTFieldType {

	public String FieldName = "";
	public List<String> Desc = new ArrayList<String>();
	
	public VRTFieldType(String NewFieldName, String NewDesc) {
		// Constructor
		FieldName = NewFieldName;
		Desc.add(NewDesc);
	}
	
	
}
