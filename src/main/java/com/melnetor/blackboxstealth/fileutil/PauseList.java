/*
 * Shared list of pause records, kept sorted by farm name ignoring case.
 */
package com.melnetor.blackboxstealth.fileutil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PauseList {

	public static ArrayList<PauseListType> PauseJobList = new ArrayList<PauseListType>();
	
	public static void ClearPauseJobList()
	{
		PauseJobList.clear();
	}

	public static void AddPauseJobRecord(String FarmName, String FieldName, String PauseJob) {
		PauseJobList.add(new PauseListType(FarmName, FieldName, PauseJob));

		// Only FarmName is compared, and Collections.sort is stable, so records of one farm stay
		// in insertion order; duplicates are kept.
		Collections.sort(PauseJobList, new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
				PauseListType p1 = (PauseListType) o1;
				PauseListType p2 = (PauseListType) o2;
				return p1.FarmName.compareToIgnoreCase(p2.FarmName);
			}
		});
	}

	
}
