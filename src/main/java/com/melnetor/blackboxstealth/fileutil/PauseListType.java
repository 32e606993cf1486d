/*
 * A pause record tying a farm name and a field name to a pause job string.
 */
package com.melnetor.blackboxstealth.fileutil;

public class PauseListType {
	public String FarmName = "";
	public String FieldName = "";
	public String PauseJob = "";

	public PauseListType(String thisFarmName, String thisFieldName, String thisPauseJob) {
		FarmName = thisFarmName;
		FieldName = thisFieldName;
		PauseJob = thisPauseJob;
	}

}
