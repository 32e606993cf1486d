package com.melnetor.blackboxstealth.fileutil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class VRTList
{
	/**
	 * Shared across callers and re-sorted by farm name, ignoring case, on every add, so any saved
	 * index goes stale after an add.
	 */
	public static ArrayList<VRTFarmType> VRTJobList = new ArrayList<>();

	public static void ClearVRTList()
	{
		VRTJobList.clear();
	}

	/**
	 * Case-sensitive exact match, so names differing only in case become separate farms. Returns
	 * -1 when absent.
	 */
	private static int FindFarm(String Farmname)
	{
		for (int i = 0; i < VRTJobList.size(); i++)
		{
			if (Farmname.equals(VRTJobList.get(i).FarmName))
			{
				return i;
			}
		}

		//Didn't find it!
		return -1;
	}

	public static void AddVRTRecord(String NewFarmName, String NewFieldName, String NewVRTJob)
	{
		int farmindex;

		farmindex = FindFarm(NewFarmName);
		if (farmindex != -1)
		{
			//found the farm, add to it
			VRTJobList.get(farmindex).AddNewField(NewFieldName, NewVRTJob);
		} else
		{
			//Didn't find the right farm, create in the VRT array
			VRTJobList.add(new VRTFarmType(NewFarmName, NewFieldName, NewVRTJob));
		}

		//sort the array by Farm Name
		Collections.sort(VRTJobList,new Comparator()
		{
			@Override
			public int compare(Object o1, Object o2)
			{
				VRTFarmType p1 = (VRTFarmType) o1;
				VRTFarmType p2 = (VRTFarmType) o2;
				return p1.FarmName.compareToIgnoreCase(p2.FarmName);
			}
		});
	}

	public static int GetFarmIndexByName(String ThisFarmName)
	{
		//Returns the FarmIndex by name
		for (int i = 0; i < VRTJobList.size(); i++)
		{
			if (ThisFarmName.equals(VRTJobList.get(i).FarmName))
			{
				return i;
			}
		}

		//Didn't find it!
		return -1;
	}

	/**
	 * The index is within that farm's Fields, not the whole list; -1 if the farm or the field is
	 * missing.
	 */
	public static int GetFieldIndexByName(String ThisFarmName, String ThisFieldName)
	{
		//Returns the Field Index for the farm based on name
		for (int i = 0; i < VRTJobList.size(); i++)
		{
			if (ThisFarmName.equals(VRTJobList.get(i).FarmName))
			{
				for (int j = 0; j < VRTJobList.get(i).Fields.size(); j++)
				{
					if (VRTJobList.get(i).Fields.get(j).FieldName.equals(ThisFieldName))
					{
						return j;
					}
				}
			}
		}
		//didn't find it
		return -1;
	}
}
