/*
 * Plays back recorded GPS sentences from an app asset: StartGPSDemo opens the stream, and each
 * ReadNextGPSDemoPosition call feeds sentences into GPSUtils. Reaching the end reopens the asset,
 * so playback loops.
 */
package com.melnetor.blackboxstealth.fileutil;

import android.app.Activity;

import com.melnetor.blackboxstealth.utils.GPSUtils;
import com.melnetor.blackboxstealth.utils.Settings;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.InputStream;

public class GPSDemo {

	private static File demoFile = null;
	private static BufferedReader demoBr = null;
	private static InputStream demoIs = null;

	public static Boolean StartGPSDemo(Activity thisActivity) {
		try {
			demoIs = thisActivity.getAssets().open("gpsdemon.txt");
		} catch (Exception e) {
			demoIs = null;
			return false;
		}
		return true;
	}

	public static void StopGPSDemo() {
		try {
			demoIs.close();
			demoIs = null;
		} catch (Exception e) {
		}
	}
	
	/**
	 * Reads byte by byte up to and including a carriage return (13), so the text keeps that CR and
	 * any line feed left from the previous line; at end of stream it reopens the asset and returns
	 * the partial text.
	 */
	private static String ReadDemoLine(Activity thisActivity) {
		String newString = "";
		byte[] buffer = new byte[1];
		try {
			do {
				if (demoIs.read(buffer) < 0) throw new EOFException(); //end of the file: start it again
				newString = newString + (char) buffer[0];				
			} while (buffer[0] != 13);
		} catch (Exception e) {
			StopGPSDemo();
			StartGPSDemo(thisActivity);
		}
		return newString;
	}

	public static void ReadNextGPSDemoPosition(Activity thisActivity) {
		if (demoIs != null) {
			
			// Reads five GGA/VTG pairs and keeps only the last, so each call skips ahead five
			// pairs.
			for(int x = 0; x < 5; x++) {
			
				GPSUtils.GGASentence = ReadDemoLine(thisActivity);
				GPSUtils.VTGSentence = ReadDemoLine(thisActivity);
	
			}
			
			Settings.GPSBigBuffer = GPSUtils.GGASentence + "\r\n" + GPSUtils.VTGSentence + "\r\n";
			
			GPSUtils.SplitIntoSentences();

		}
	}
}
