/*
 * Public holder for five double coordinates, each starting at zero.
 */
package com.melnetor.blackboxstealth.utils;

public class BBAPoints
{
	public double x = 0;
	public double y = 0;
	public double MapX = 0;
	public double MapY = 0;
	public double Altitude = 0;

}
