/*
 * One grid cell's number, rate and color text; the empty constructor leaves 0, 0 and "".
 */
package com.melnetor.blackboxstealth.fileutil;

public class VRTGridCell {
	public short CellNumber = 0;
	public float CellRate = 0;
	public String CellColor = "";
	
	public VRTGridCell() {
		
	}
	
	public VRTGridCell(short thiscellno, float thiscellrate, String thiscolor) {
		CellNumber = thiscellno;
		CellRate = thiscellrate;
		CellColor = thiscolor;
	}

	
}
