/*
 * Holds one job (farm, field, file name, area, distance, bounding box and points) and reads or
 * writes it as one value per line in the job data folder. CalcExtents derives the box from the
 * points, InBounds tests a position against that box, and GetNewFilename builds a name from the
 * farm and field.
 */
package com.melnetor.blackboxstealth.fileutil;

import com.melnetor.blackboxstealth.utils.ProgramPath;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class JobFile {

	public JobFileType thisJob = new JobFileType();
	
	/**
	 * Longitude is X and latitude is Y; the first point seeds all four limits, and an empty point
	 * list gives a box of all zeros.
	 */
	public void CalcExtents() {
		double MinX = 0.0;
		double MinY = 0.0;
		double MaxX = 0.0;
		double MaxY = 0.0;
	
		for(int x = 0; x < thisJob.Points.size(); x++) {
			JobFilePointType thisPoint = thisJob.Points.get(x);
			if (x == 0) {
				MinX = thisPoint.Lng;
				MinY = thisPoint.Lat;
				MaxX = thisPoint.Lng;
				MaxY = thisPoint.Lat;
			} else {
				MinX = Math.min(MinX, thisPoint.Lng);
				MinY = Math.min(MinY, thisPoint.Lat);
				MaxX = Math.max(MaxX, thisPoint.Lng);
				MaxY = Math.max(MaxY, thisPoint.Lat);
			}
		}
		thisJob.MinX = MinX;
		thisJob.MinY = MinY;
		thisJob.MaxX = MaxX;
		thisJob.MaxY = MaxY;
	}
	
	public void ReadJobFile(String Filename) {
		
		// Points are cleared up front, but header values are overwritten only as lines are read,
		// so a read that stops early leaves older values in place.
		thisJob.Points.clear();
		
		// Read the job file
		final File file = new File(ProgramPath.GetJobDataFolder(),Filename);
		// Any read or parse error ends the read silently with what was loaded; a missing line
		// passed to Double.parseDouble throws NullPointerException, which is caught too.
		try{
        
		    BufferedReader br=new BufferedReader(new FileReader(file));

	        String line;
	        
	        // Order must match WriteJobFile: farm, field, file name, area, distance, MinX, MinY,
	        // MaxX, MaxY, point count, then longitude, latitude and status for each point.
	        line = br.readLine();
	        thisJob.FarmName = line;
	        
	        line = br.readLine();
	        thisJob.FieldName = line;
	        
	        line = br.readLine();
	        thisJob.Filename = line;
	        
	        line = br.readLine();
	        thisJob.JobArea = Double.parseDouble(line);
	        
	        line = br.readLine();
	        thisJob.JobDistance = Double.parseDouble(line);
	        
	        line = br.readLine();
	        thisJob.MinX = Double.parseDouble(line);
	        
	        line = br.readLine();
	        thisJob.MinY = Double.parseDouble(line);
	        
	        line = br.readLine();
	        thisJob.MaxX = Double.parseDouble(line);
	        
	        line = br.readLine();
	        thisJob.MaxY = Double.parseDouble(line);
	        
	        line = br.readLine();
	        int numPoints = Integer.parseInt(line);
	        for(long x = 0; x < numPoints; x++) {
	        	JobFilePointType thisPoint = new JobFilePointType();
	        	line = br.readLine();
	        	thisPoint.Lng = Double.parseDouble(line);
	        	line = br.readLine();
	        	thisPoint.Lat = Double.parseDouble(line);
	        	line = br.readLine();
	        	thisPoint.Status = Integer.parseInt(line);
	        	
	        	thisJob.Points.add(thisPoint);
	        }

	        
	        br.close();
		} catch (IOException e) {
		} catch (NumberFormatException e) {
		} catch (NullPointerException e) {
		}
	}
	
	public void WriteJobFile(String Filename) {
		try {
			// Write out the job file
			File summaryfile = new File(ProgramPath.GetJobDataFolder(),Filename);
			FileWriter writer = new FileWriter(summaryfile);
			writer.append("" + thisJob.FarmName + "\r\n");
			writer.append("" + thisJob.FieldName + "\r\n");
			writer.append("" + thisJob.Filename + "\r\n");
			writer.append("" + String.valueOf(thisJob.JobArea) + "\r\n");
			writer.append("" + String.valueOf(thisJob.JobDistance) + "\r\n");
			writer.append("" + String.valueOf(thisJob.MinX) + "\r\n");
			writer.append("" + String.valueOf(thisJob.MinY) + "\r\n");
			writer.append("" + String.valueOf(thisJob.MaxX) + "\r\n");
			writer.append("" + String.valueOf(thisJob.MaxY) + "\r\n");
			int numPoints = thisJob.Points.size();
			writer.append("" + String.valueOf(numPoints) + "\r\n");
			for(int x =0; x < numPoints; x++) {
				JobFilePointType thisPoint = thisJob.Points.get(x);
				writer.append("" + String.valueOf(thisPoint.Lng) + "\r\n");
				writer.append("" + String.valueOf(thisPoint.Lat) + "\r\n");
				writer.append("" + String.valueOf(thisPoint.Status) + "\r\n");
			}
			
			writer.flush();
			writer.close();
						
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Comparisons are strict, so a point exactly on an edge is out: with MinX 1 and MaxX 3,
	 * longitude 1 fails and 2 passes.
	 */
	public boolean InBounds(double Longitude, double Latitude) {
				
		if ((Longitude > thisJob.MinX) && (Longitude < thisJob.MaxX)) {
			if ((Latitude > thisJob.MinY) && (Latitude < thisJob.MaxY)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * E.g. farm "North" and field "Top" give "North-Top.txt"; a null name becomes the text "null".
	 */
	public String GetNewFilename() {
		return thisJob.FarmName + "-" + thisJob.FieldName + ".txt";
	}
}
