/*
 * Holds an integer X, Y position and color value, all set by the constructor.
 */
package com.melnetor.blackboxstealth.guidancescreen;

public class LBType
{
	public int X = 0;
	public int Y = 0;
	public int Color = 0;


	public LBType(int newX, int newY, int newColor)
	{
		X = newX;
		Y = newY;
		Color = newColor;
	}
}
