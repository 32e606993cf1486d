/*
 * One farm entry: its name and the list of field names kept under it.
 */
package com.melnetor.blackboxstealth.fileutil;

import java.util.ArrayList;

public class FarmFieldNamesFileType {
	public String FarmName = "";
	public ArrayList<String> FieldNames = new ArrayList<String>();
	
	public FarmFieldNamesFileType(String newFarmName) {
		// Constructor
		FarmName = newFarmName;
	}

	
}
