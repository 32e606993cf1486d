/*
 * A farm with its fields, each holding descriptions; the constructor seeds one field.
 */
package com.melnetor.blackboxstealth.fileutil;

import java.util.ArrayList;
import java.util.List;

public class VRTFarmType {

	public String FarmName = "";
	public List<VRTFieldType> Fields = new ArrayList<VRTFieldType>();
	
	public VRTFarmType(String NewFarmName, String NewFieldName, String NewDesc) {
		// Constructor
		FarmName = NewFarmName;
		Fields.add(new VRTFieldType(NewFieldName, NewDesc));
	}
	
	/**
	 * Adds the description to the first field with an exact name match, else adds a new field once
	 * the scan reaches the last one; e.g. A, B plus C gives A, B, C.
	 */
	public void AddNewField(String NewField, String NewDesc) {
		for(int x =0; x< Fields.size(); x++) {
			if (Fields.get(x).FieldName.equals(NewField)) {
				Fields.get(x).Desc.add(NewDesc);
				break;
			}
			if (x == (Fields.size()-1)) {
				Fields.add(new VRTFieldType(NewField, NewDesc));
				break;
			}
		}
	}
	
}
