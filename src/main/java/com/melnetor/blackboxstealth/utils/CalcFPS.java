/*
 * Tracks rendering performance in shared static state. run() turns the gap between successive
 * calls into a frame rate smoothed over ten samples. CalcMinAvgMax() folds the current per-stage
 * millisecond timings into running minimums, twenty-sample averages and maximums. SaveData()
 * writes those statistics as a CSV file. Every field is static, so all callers share one set of
 * counters, and nothing in this class resets them.
 */
package com.melnetor.blackboxstealth.utils;

import com.melnetor.blackboxstealth.fileutil.FileUtil;

public class CalcFPS
{
	/**
	 * Timestamp of the previous run() call in milliseconds; zero marks that no frame has been
	 * timed yet.
	 */
	private static long FrameTimeLast = 0;
	public static int LastFPS = 0;
	/**
	 * Smooths the frame rate over at most the ten latest run() results.
	 */
	private static AverageValue AverageFPS = new AverageValue(10);

	public static int FrameTimeMS = 0;
	public static int FloorDrawTimeMS = 0;
	public static int TraceCalcTimeMS = 0;
	public static int TraceDrawTimeMS = 0;
	public static int BoundaryDrawTimeMS = 0;
	public static int GuidanceDrawTimeMS = 0;
	public static int SectionControlCalcTimeMS = 0;

	/**
	 * Minimums start at 999 so the first nonzero timing replaces them; a stage that only ever
	 * reports zero keeps 999.
	 */
	public static int MinFrameTime = 999;
	public static int MinFloorDrawTime = 999;
	public static int MinTraceCalcTime = 999;
	public static int MinTraceDrawTime = 999;
	public static int MinBoundaryDrawTime = 999;
	public static int MinGuidanceDrawTime = 999;
	public static int MinSectionControlCalcTime = 999;


	public static int AvgFrameTimeMS = 0;
	public static int AvgFloorDrawTimeMS = 0;
	public static int AvgTraceCalcTimeMS = 0;
	public static int AvgTraceDrawTimeMS = 0;
	public static int AvgBoundaryDrawTimeMS = 0;
	public static int AvgGuidanceDrawTimeMS = 0;
	public static int AvgSectionControlCalcTimeMS = 0;

	/**
	 * Twenty-sample sliding windows feeding the Avg...MS fields above.
	 */
	public static AverageValue AvgFrameTime = new AverageValue(20);
	public static AverageValue AvgFloorDrawTime = new AverageValue(20);
	public static AverageValue AvgTraceCalcTime = new AverageValue(20);
	public static AverageValue AvgTraceDrawTime = new AverageValue(20);
	public static AverageValue AvgBoundaryDrawTime = new AverageValue(20);
	public static AverageValue AvgGuidanceDrawTime = new AverageValue(20);
	public static AverageValue AvgSectionControlCalcTime = new AverageValue(20);


	/**
	 * Maximums start at zero and, unlike minimums, also take zero readings into account.
	 */
	public static int MaxFrameTime = 0;
	public static int MaxFloorDrawTime = 0;
	public static int MaxTraceCalcTime = 0;
	public static int MaxTraceDrawTime = 0;
	public static int MaxBoundaryDrawTime = 0;
	public static int MaxGuidanceDrawTime = 0;
	public static int MaxSectionControlCalcTime = 0;

	/**
	 * The first call only stores a timestamp and feeds a rate of 0 into the average, so early
	 * results are pulled low until that zero leaves the ten-sample window.
	 */
	public static int run()
	{
		int CurrentFPS = 0;

		//calculate our FPS
		if (FrameTimeLast == 0)
		{
			//first run
			FrameTimeLast = System.currentTimeMillis();
		}
		else
		{
			long thisFrameTime = System.currentTimeMillis() - FrameTimeLast;
			FrameTimeLast = System.currentTimeMillis();


			// The max with 1 avoids dividing by zero when two calls fall in the same millisecond,
			// giving 1000; integer division truncates, so a 40 ms gap gives 25 and a 30 ms gap
			// gives 33.
			CurrentFPS = 1000 / (int)Math.max(1, thisFrameTime);
		}

		//now calculate our average
		CurrentFPS = (int)AverageFPS.GetAverage((double)CurrentFPS);

		//and assign our final value for this run to our public object
		LastFPS = CurrentFPS;

		//and return our FPS.
		return CurrentFPS;
	}


	/**
	 * Reads the current ...MS fields, so they should hold the latest frame's timings before each
	 * call; zero readings are skipped for minimums but still averaged, so a 0 ms stage lowers its
	 * average.
	 */
	public static void CalcMinAvgMax()
	{
		//first calc min values
		if (FrameTimeMS != 0) MinFrameTime = Math.min(MinFrameTime,FrameTimeMS);
		if (BoundaryDrawTimeMS != 0) MinBoundaryDrawTime = Math.min(MinBoundaryDrawTime,BoundaryDrawTimeMS);
		if (FloorDrawTimeMS != 0) MinFloorDrawTime = Math.min(MinFloorDrawTime,FloorDrawTimeMS);
		if (GuidanceDrawTimeMS != 0) MinGuidanceDrawTime = Math.min(MinGuidanceDrawTime,GuidanceDrawTimeMS);
		if (SectionControlCalcTimeMS != 0) MinSectionControlCalcTime = Math.min(MinSectionControlCalcTime,SectionControlCalcTimeMS);
		if (TraceCalcTimeMS != 0) MinTraceCalcTime = Math.min(MinTraceCalcTime,TraceCalcTimeMS);
		if (TraceDrawTimeMS != 0) MinTraceDrawTime = Math.min(MinTraceDrawTime,TraceDrawTimeMS);

		// The int overload of GetAverage truncates the mean, e.g. samples 3 and 4 give 3.
		AvgFrameTimeMS = AvgFrameTime.GetAverage(FrameTimeMS);
		AvgBoundaryDrawTimeMS = AvgBoundaryDrawTime.GetAverage(BoundaryDrawTimeMS);
		AvgFloorDrawTimeMS = AvgFloorDrawTime.GetAverage(FloorDrawTimeMS);
		AvgGuidanceDrawTimeMS = AvgGuidanceDrawTime.GetAverage(GuidanceDrawTimeMS);
		AvgSectionControlCalcTimeMS = AvgSectionControlCalcTime.GetAverage(SectionControlCalcTimeMS);
		AvgTraceCalcTimeMS = AvgTraceCalcTime.GetAverage(TraceCalcTimeMS);
		AvgTraceDrawTimeMS = AvgTraceDrawTime.GetAverage(TraceDrawTimeMS);

		MaxFrameTime = Math.max(MaxFrameTime,FrameTimeMS);
		MaxBoundaryDrawTime = Math.max(MaxBoundaryDrawTime,BoundaryDrawTimeMS);
		MaxFloorDrawTime = Math.max(MaxFloorDrawTime,FloorDrawTimeMS);
		MaxGuidanceDrawTime = Math.max(MaxGuidanceDrawTime,GuidanceDrawTimeMS);
		MaxSectionControlCalcTime = Math.max(MaxSectionControlCalcTime,SectionControlCalcTimeMS);
		MaxTraceCalcTime = Math.max(MaxTraceCalcTime,TraceCalcTimeMS);
		MaxTraceDrawTime = Math.max(MaxTraceDrawTime,TraceDrawTimeMS);
	}

	/**
	 * Builds three sections, each a header row and a value row ending in CRLF; the column order
	 * differs from field declaration order, so header and value rows must be edited together.
	 */
	public static void SaveData()
	{
		String Data = "Min Frame Time,Min Boundary Draw Time,Min Floor Draw Time,Min Guidance Draw Time,Min Section Control Calc Time,Min Trace Calc Time,Min Trace Draw Time\r\n";
		Data += String.valueOf(MinFrameTime) + "," + String.valueOf(MinBoundaryDrawTime) + "," + String.valueOf(MinFloorDrawTime) + "," + String.valueOf(MinGuidanceDrawTime) + "," + String.valueOf(MinSectionControlCalcTime) + "," + String.valueOf(MinTraceCalcTime) + "," + String.valueOf(MinTraceDrawTime) + "\r\n";

		Data += "Avg Frame Time,Avg Boundary Draw Time,Avg Floor Draw Time,Avg Guidance Draw Time,Avg Section Control Calc Time,Avg Trace Calc Time,Avg Trace Draw Time\r\n";
		Data += String.valueOf(AvgFrameTimeMS) + "," + String.valueOf(AvgBoundaryDrawTimeMS) + "," + String.valueOf(AvgFloorDrawTimeMS) + "," + String.valueOf(AvgGuidanceDrawTimeMS) + "," + String.valueOf(AvgSectionControlCalcTimeMS) + "," + String.valueOf(AvgTraceCalcTimeMS) + "," + String.valueOf(AvgTraceDrawTimeMS) + "\r\n";

		Data += "Max Frame Time,Max Boundary Draw Time,Max Floor Draw Time,Max Guidance Draw Time,Max Section Control Calc Time,Max Trace Calc Time,Max Trace Draw Time\r\n";
		Data += String.valueOf(MaxFrameTime) + "," + String.valueOf(MaxBoundaryDrawTime) + "," + String.valueOf(MaxFloorDrawTime) + "," + String.valueOf(MaxGuidanceDrawTime) + "," + String.valueOf(MaxSectionControlCalcTime) + "," + String.valueOf(MaxTraceCalcTime) + "," + String.valueOf(MaxTraceDrawTime) + "\r\n";

		// Writes Timings.csv into the root data folder through FileUtil.
		FileUtil.WriteToFile(ProgramPath.GetRootDataFolder(), "Timings.csv", Data);
	}

}
