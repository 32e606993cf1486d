/*
 * Keeps a shared in-memory list of farms, each with its field names, and loads or saves it as a
 * text file in the root data folder. Farms are kept sorted ignoring case, and so are each farm's
 * fields, so a farm index is only good until the next AddFarmName re-sorts.
 * CheckForFarmAndFieldNameAndUpdate adds a farm or field only when it is missing.
 */
package com.melnetor.blackboxstealth.fileutil;

import android.content.Context;

import com.melnetor.blackboxstealth.utils.ProgramPath;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FarmFieldNamesFile {

	public static ArrayList<FarmFieldNamesFileType> FarmNames = new ArrayList<FarmFieldNamesFileType>();

	public static void ClearFarmFieldList()
	{
		FarmNames.clear();
	}
	
	/**
	 * Adds the farm only when no exact match exists, then re-sorts and looks the index up again,
	 * since the sort moves entries; e.g. adding "b" to A, C gives A, b, C and returns 1.
	 */
	public static int AddFarmName(String FarmName) {
		if (FindFarmIndex(FarmName) == -1) {
			FarmNames.add(new FarmFieldNamesFileType(FarmName));
		}
		Collections.sort(FarmNames, new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
				FarmFieldNamesFileType p1 = (FarmFieldNamesFileType) o1;
				FarmFieldNamesFileType p2 = (FarmFieldNamesFileType) o2;
				return p1.FarmName.compareToIgnoreCase(p2.FarmName);
			}
		});
		return FindFarmIndex(FarmName);
	}

	/**
	 * Appends the field and re-sorts that farm's fields ignoring case; an unknown farm is skipped,
	 * and a field name already present is added again.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static void AddFieldToFarmByName(String FarmName, String FieldName) {
		final int farmindex = FindFarmIndex(FarmName);
		if (farmindex != -1) {
			FarmNames.get(farmindex).FieldNames.add(new String(FieldName));
			Collections.sort(FarmNames.get(farmindex).FieldNames, new Comparator() {
				@Override
				public int compare(Object o1, Object o2) {
					String p1 = (String) o1;
					String p2 = (String) o2;
					return p1.compareToIgnoreCase(p2);
				}
			});
		}
	}
	
	/**
	 * Index -1 is skipped; any other index must be in range for FarmNames.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static void AddFieldToFarmByIndex(final int FarmIndex, String FieldName) {
		if (FarmIndex != -1) {
			FarmNames.get(FarmIndex).FieldNames.add(new String(FieldName));
			Collections.sort(FarmNames.get(FarmIndex).FieldNames, new Comparator() {
				@Override
				public int compare(Object o1, Object o2) {
					String p1 = (String) o1;
					String p2 = (String) o2;
					return p1.compareToIgnoreCase(p2);
				}
			});
		}
	}

	/**
	 * Matching is case-sensitive, so "Farm" and "farm" are separate entries even though sorting
	 * treats them alike; returns -1 when absent.
	 */
	public static int FindFarmIndex(String FarmName) {
		for(int x = 0; x < FarmNames.size(); x++) {
			if (FarmName.equals(FarmNames.get(x).FarmName)) {
				return x;
			}
		}
		return -1;
	}
	
	public static int FindFieldIndexByFarmIndex(int FarmIndex, String FieldName) {
		if (FarmIndex == -1) {
			return -1;
		}
		for(int x = 0; x < FarmNames.get(FarmIndex).FieldNames.size(); x++) {
			if (FieldName.equals(FarmNames.get(FarmIndex).FieldNames.get(x))) {
				return x;
			}
		}
		return -1;
	}
	
	/**
	 * A known farm gets the field only if it is absent; an unknown farm is added first, and its
	 * post-sort index is used to add the field.
	 */
	public static void CheckForFarmAndFieldNameAndUpdate(String FarmName, String FieldName) {

		int farmindex = FindFarmIndex(FarmName);
		if (farmindex != -1) {
			int fieldindex = FindFieldIndexByFarmIndex(farmindex, FieldName);
			if (fieldindex == -1) {
				AddFieldToFarmByIndex(farmindex,FieldName);
			}
		} else {
			AddFieldToFarmByIndex(AddFarmName(FarmName),FieldName); 
		}
	}
	
	public static void ReadFarmFieldNames(Context ctx) {
		
		// Clearing first means a missing or unreadable file leaves the list empty.
		FarmNames.clear();

		// Read the farm/field names file
		final File file = new File(ProgramPath.GetRootDataFolder(),"farmfields.txt");
		try{
		    BufferedReader br=new BufferedReader(new FileReader(file));
	        
		    String line;
		    
	        // Layout is the farm count, then for each farm its name, its field count and that many
	        // field names, one per line, e.g. 1, North, 2, A, B; a short file ends the loops, and
	        // a count that is not a number stops the read, keeping what was loaded.
	        line = br.readLine();
	        int farmcount = Integer.parseInt(line);
	        for(int x = 0; x < farmcount; x++) {
	        	line = br.readLine();
	        	if (line == null) break;
	        	String farmname = line;
	        	int farmindex = AddFarmName(farmname);
	        	line = br.readLine();
	        	int fieldcount = Integer.parseInt(line);
	        	for(int y = 0; y< fieldcount; y++) {
	        		line = br.readLine();
	        		if (line == null) break;
	        		String fieldname = line;
	        		AddFieldToFarmByIndex(farmindex,fieldname);
	        	}
	        }
	        
	        br.close();
		} catch (IOException | NumberFormatException e) {
		}
	}
	
	public static void WriteFarmFieldNames(Context ctx) {

		try {

			// Write out the farm/field names file
			File summaryfile = new File(ProgramPath.GetRootDataFolder(),"farmfields.txt");
			FileWriter writer = new FileWriter(summaryfile);
			// CRLF line ends are stripped by readLine when ReadFarmFieldNames reads them back.
			writer.append("" + String.valueOf(FarmNames.size()) + "\r\n");
			for (int x = 0; x < FarmNames.size(); x++) {
				writer.append("" + FarmNames.get(x).FarmName + "\r\n");
				writer.append("" + String.valueOf(FarmNames.get(x).FieldNames.size()) + "\r\n");
				for (int y = 0; y < FarmNames.get(x).FieldNames.size(); y++) {
					writer.append("" + FarmNames.get(x).FieldNames.get(y) + "\r\n");
				}
			}
			
			writer.flush();
			writer.close();
						
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
}
