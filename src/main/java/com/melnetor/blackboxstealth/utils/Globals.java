/*
 * Process-wide static state shared across the app, read and written directly by other classes with
 * no locking. WorkMode holds one of the WORKMODE_* codes, and LoadingJobActivity polls it from a
 * background thread. The remaining fields cache connection flags, sensor and rate readings,
 * warning text and valve-calibration progress. StartTime and ElapsedTime form a simple millisecond
 * clock: call UpdateStartTime (directly or through InitializeBTConnection) before
 * UpdateElapsedTime.
 */
package com.melnetor.blackboxstealth.utils;

public class Globals {
	/**
	 * Values stored in WorkMode; the default of 0 matches WORKMODE_STARTSCREEN.
	 */
	public static final byte WORKMODE_STARTSCREEN = 0;
	public static final byte WORKMODE_SETTINGS = 1;
	public static final byte WORKMODE_STARTJOB = 2;
	public static final byte WORKMODE_WORKSCREEN = 3;
	public static final byte WORKMODE_TRANSFERINITIALDATA = 4;
	public static final byte WORKMODE_MODEMUPLOAD = 5;
	public static final byte WORKMODE_SHUTDOWN = 6;
	public static final byte WORKMODE_PRODUCT_CONTROL_ONLY = 7;
	public static final byte WORKMODE_CALIBRATE_VALVE = 8;
	
	/**
	 * Separators used when joining or splitting stored fields and data values.
	 */
	public static final String DBFieldSeparator = "\u00AC";	//¬
	public static final String DataSeparator = "`";	
	
	/**
	 * Milliseconds from System.currentTimeMillis, held as double.
	 */
	public static double StartTime;
	public static double ElapsedTime;
	
	public static int WorkMode = 0;
	public static boolean PurgeOnOff = false;
	
	/**
	 * Holds one of the BOUNDARY_UPLOADMODE_* codes below; the default of 0 is boundary mode.
	 */
	public static int BoundaryUploadMode = 0;
	public static final byte BOUNDARY_UPLOADMODE_BOUNDARY = 0;
	public static final byte BOUNDARY_UPLOADMODE_HEADLAND = 1;
	public static boolean FirstBTConnection = true;
	public static boolean AllowSetup = false;
	public static boolean ReceivedShutDownResponse = false;
	
	public static final byte BOOM_SECTION_PROTOCOL_PATCHWORKSC8 = 0;
	public static final byte BOOM_SECTION_PROTOCOL_AUTOSHUTOFF = 1;
	public static final byte BOOM_SECTION_PROTOCOL_BOGBALLEHEADLAND = 2;
	public static final byte BOOM_SECTION_PROTOCOL_BOGBALLEHEADLANDSC = 3;
	public static final byte BOOM_SECTION_PROTOCOL_PATCHWORKHEADLAND = 4;
	public static final byte BOOM_SECTION_PROTOCOL_PATCHWORKSC64 = 5;
	public static final byte BOOM_SECTION_PROTOCOL_PATCHWORKTRACKALERT = 6;
	public static final byte BOOM_SECTION_PROTOCOL_PATCHWORK2INTERNAL = 7;
	public static final byte BOOM_SECTION_PROTOCOL_KUHNPROTOCOL = 8;
	public static final byte BOOM_SECTION_PROTOCOL_HARDIPROTOCOL = 9;
	public static final byte BOOM_SECTION_PROTOCOL_BREDALPROTOCOL = 10;
	public static final byte BOOM_SECTION_PROTOCOL_ARCSPRAYER = 11;
	
	public static int ValveCalNumberSteps = 0;
	public static int ValveCalCurrentStep = 0;
	public static boolean ReceiveValveCalEnd = false;

	public static double ADC0Value = 0;
	public static double ADC1Value = 0;
	public static double ADC2Value = 0;
	public static double ADC3Value = 0;
	
	public static double SpreaderPercentage = 0;
	public static double Pulse1Raw = 0;
	public static double Pulse1 = 0;

	public static String LastWarningMessage = "";
	public static String LastHiPriorityWarningMessage = "";
	
	public static TimeElapsed HighPriorityMessageTime = new TimeElapsed();
	
	public static double TankLevel = 0;
	
	public static double QueryRate = -1;
	
	public static String LockCodeString = "0";
	
	public static boolean GotGuidance = false;
	public static boolean GotProductControl = false;
	public static boolean GotSCVRT = false;
	
	//Resets the StartTime when starting a new BT Connection so the elapsed 
	//timer gets reset properly
	public static void UpdateStartTime(){
		StartTime = System.currentTimeMillis();
	}
	
	/**
	 * Marks the next Bluetooth connection as the first one and restarts the elapsed clock.
	 */
	public static void InitializeBTConnection(){
		FirstBTConnection = true;
		UpdateStartTime();
	}
	
	public static void UpdateElapsedTime(){
		 //Assumes StartTime was set previously
		  double timeThisloop = System.currentTimeMillis();
		  // Gives milliseconds since the last UpdateStartTime, e.g. start 1000 and now 3500 gives
		  // 2500. If StartTime was never set, it is 0 and the result is the full epoch time.
		  ElapsedTime = timeThisloop -  Globals.StartTime;
	}
}
