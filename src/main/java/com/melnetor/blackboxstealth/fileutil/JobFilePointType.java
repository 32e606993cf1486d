/*
 * One job point: a longitude/latitude pair, a GridX/GridY pair and an integer status; JobFile
 * saves only longitude, latitude and status, so points it reads keep GridX and GridY at zero.
 */
package com.melnetor.blackboxstealth.fileutil;

public class JobFilePointType {

	public double Lng = 0.0;
	public double Lat = 0.0;
	public double GridX = 0.0;
	public double GridY = 0.0;
	public int Status = 0; 
	
	public JobFilePointType(double thisLng, double thisLat) {
		Lng = thisLng;
		Lat = thisLat;
		GridX = 0.0;
		GridY = 0.0;
		Status = 0;
	}
	
	public JobFilePointType(double thisLng, double thisLat, double thisGridX, double thisGridY, int thisStatus) {
		Lng = thisLng;
		Lat = thisLat;
		GridX = thisGridX;
		GridY = thisGridY;
		Status = thisStatus;
	}
		
	public JobFilePointType() {
	}

}
