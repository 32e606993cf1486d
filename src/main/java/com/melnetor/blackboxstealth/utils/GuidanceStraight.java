/*
 * Holds the A and B points of a straight guidance line.
 */
package com.melnetor.blackboxstealth.utils;

public class GuidanceStraight {
	public BBAPoints APoint = new BBAPoints();
	public BBAPoints BPoints = new BBAPoints();
}
