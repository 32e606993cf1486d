package com.melnetor.blackboxstealth.guidancescreen;

import com.melnetor.blackboxstealth.Control.SectionControlHelper;
import com.melnetor.blackboxstealth.bluetoothprotocol.BluetoothUtils;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTCommandMessage;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTDisplayStatus;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTProductControlValues;
import com.melnetor.blackboxstealth.fileutil.JobFile;
import com.melnetor.blackboxstealth.fileutil.JobFilePointType;
import com.melnetor.blackboxstealth.graphics.MapControl;
import com.melnetor.blackboxstealth.graphics3d.FOV;
import com.melnetor.blackboxstealth.math.DoubleLine;
import com.melnetor.blackboxstealth.math.GeoLineWithMaps;
import com.melnetor.blackboxstealth.math.geoLine;
import com.melnetor.blackboxstealth.math.geoPoint;
import com.melnetor.blackboxstealth.math.geoPolygon;
import com.melnetor.blackboxstealth.utils.GPSUtils;
import com.melnetor.blackboxstealth.utils.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Static recording state for the current job: the recorded points in JobToSave, the last recorded
 * position, and ten coverage line sets for the 3D window.
 */
public class Job
{
	public static boolean SCState  = false;
	public static boolean LastSCState = false;
	public static double JobDistance = 0;
	public static double JobArea = 0;
	
	/**
	 * While true, the next DoWeRecordNow call records nothing; it only clears
	 * Recording.LastSwitchStatus and clears this flag.
	 */
	private static Boolean FirstRecord = true;

	public static double LastRecordGPSX = 0;
	public static double LastRecordGPSY = 0;
	public static double LastRecordMapX = 0;
	public static double LastRecordMapY = 0;
	public static double LastRecordHeading = 0;
	
	public static List<List<GeoLineWithMaps>>SetsOfLinesToDraw = new ArrayList<List<GeoLineWithMaps>>();

	public static ArrayList<geoLine> LinesToDraw = new ArrayList<geoLine>();

	public static JobFile JobToSave = null;

	/**
	 * Stays in 0..9 and indexes SetsOfLinesToDraw.
	 */
	public static int CurrentLoopPhase = 0;
	
	//Resets the recording state; a new job file is only made when not restarting a paused job
	public static void SetupJob()
	{
		// A restart keeps JobDistance, JobArea and JobToSave, so new points go onto the existing
		// point list. JobToSave starts null and is only assigned here, and the point-adding
		// methods use it.
		if (Settings.RestartingPausedJob==false)
		{
			FirstRecord = true;
			JobDistance = 0;
			JobArea = 0;
			
			LastRecordGPSX = 0;
			LastRecordGPSY = 0;
			LastRecordMapX = 0;
			LastRecordMapY = 0;
			LastRecordHeading = 0;
			
			JobToSave = new JobFile();
		}
		else
		{
			FirstRecord = true;
			LastRecordGPSX = 0;
			LastRecordGPSY = 0;
			LastRecordMapX = 0;
			LastRecordMapY = 0;
			LastRecordHeading = 0;
		}
	}


	/**
	 * This reads BTDisplayStatus.Area directly, while JobArea only changes when a point is
	 * recorded.
	 */
	public static double GetArea()
	{
		return BTDisplayStatus.Area;
	}

	public static double GetDistance()
	{
		return JobDistance;
	}


	/**
	 * Order matters: switch changes and section control changes are checked before the speed
	 * check, so an end point is still recorded when the vehicle is below MinSpeed.
	 */
	private static Boolean DoWeRecordNow()
	{
		Boolean RetResult;

		//Check for first Record
		if (FirstRecord)
		{
			Recording.LastSwitchStatus = false;
			FirstRecord = false; //Don't record the first point
			RetResult = false;
		}
		//Recording switch is OFF, last status was OFF
		else if (!Recording.GetSwitchStatus() && !Recording.LastSwitchStatus)
		{
			RetResult = false;
		}
		//Recording switch is OFF, last status was ON (This is how we get our final point)
		else if (!Recording.GetSwitchStatus() && Recording.LastSwitchStatus)
		{
			RetResult = true;
		}

		//Recording switch is ON, last status was OFF
		else if (Recording.GetSwitchStatus() && !Recording.LastSwitchStatus)
		{
			// Switching on moves the last-record position and heading to the current ones, so the
			// turn and distance checks measure from the start point.
			LastRecordHeading = Settings.CurrentHeading;

			LastRecordMapX = Settings.CurrentMapX;
			LastRecordMapY = Settings.CurrentMapY;

			LastRecordGPSX = Settings.CurrentGPSX;
			LastRecordGPSY = Settings.CurrentGPSY;

			RetResult = true;
		}

		//Is the Section Control State Different than the last one?
		else if (LastSCState != SCState)
		{
			RetResult = true;
		}
		//Check speed.  If speed if below the minimum, don't record
		else if (Settings.CurrentSpeed < Settings.MinSpeed)
		{
			RetResult = false;
		}
		//Has the vehicle turned too far?
		else if (GPSUtils.CalcHeadingDifferentCorrected(LastRecordHeading, Settings.CurrentHeading) > Settings.MinAngle)
		{
			RetResult = true;
		}
		//Have we traveled the max distance?
		else if (GPSUtils.CalcMapDistance(Settings.CurrentMapX, Settings.CurrentMapY, LastRecordMapX, LastRecordMapY) > Settings.MaxDist)
		{
			RetResult = true;
		}
		else
		{
			RetResult = false;
		}
		return RetResult;
	}

	/**
	 * Called once per position update. Records a point when the rules allow, or extends the drawn
	 * line to the current position.
	 */
	public static void UpdateJobRecording()
	{
		Boolean DoWeRecord;

		//Sprayer config mode: just keep track of the last position
		if (SectionControlHelper.SprayerConfigMode)
		{
			LastRecordGPSX = Settings.CurrentGPSX;
			LastRecordGPSY = Settings.CurrentGPSY;
			LastRecordMapX = Settings.CurrentMapX;
			LastRecordMapY = Settings.CurrentMapY;
			LastRecordHeading = Settings.CurrentHeading;
			return;
		}


		//Get the section control state
		SCState = Recording.CheckSCStatus();

		//Check Record Rules
		DoWeRecord = DoWeRecordNow();

		//We are recording now, add points to the job data
		if ((DoWeRecord&&SCState) || (DoWeRecord&&LastSCState&&!SCState))
		{
			//Not fully on: add a point with status 0 followed by one with status 1
			if (!(Recording.GetSwitchStatus()&&SCState))
			{
				JobToSave.thisJob.Points.add(new JobFilePointType(Settings.CurrentGPSX, Settings.CurrentGPSY, Settings.CurrentMapX, Settings.CurrentMapY,0));
				JobToSave.thisJob.Points.add(new JobFilePointType(Settings.CurrentGPSX, Settings.CurrentGPSY, Settings.CurrentMapX, Settings.CurrentMapY,1));
				Settings.TracePointsToIgnore = 0;
			}

			if (Recording.GetSwitchStatus()&&SCState)
			{
				JobToSave.thisJob.Points.add(new JobFilePointType(Settings.CurrentGPSX, Settings.CurrentGPSY, Settings.CurrentMapX, Settings.CurrentMapY,1));

				//Count the trace points to ignore, up to 5
				if (Settings.TracePointsToIgnore < 5)
				{
					Settings.TracePointsToIgnore = Settings.TracePointsToIgnore + 1;
				}
			}


			//Draw the line from the last recorded point
			if (LastSCState&&Recording.LastSwitchStatus&&(LastRecordMapX != 0)&&(LastRecordMapY != 0)&&((LastRecordMapX != Settings.CurrentMapX)||(LastRecordMapY != Settings.CurrentMapY)))
			{
				MapControl.UpdateMapLineNoTriangleEnd(LastRecordMapX, LastRecordMapY, Settings.CurrentMapX, Settings.CurrentMapY, Settings.Width);
			}

			JobDistance = BTDisplayStatus.Distance;
			JobArea = BTDisplayStatus.Area;

			JobToSave.thisJob.JobDistance = JobDistance;
			JobToSave.thisJob.JobArea = JobArea;

			//Update our "last" states and locations
			LastRecordGPSX = Settings.CurrentGPSX;
			LastRecordGPSY = Settings.CurrentGPSY;
			LastRecordMapX = Settings.CurrentMapX;
			LastRecordMapY = Settings.CurrentMapY;
			LastRecordHeading = Settings.CurrentHeading;
			// LastSCState changes only when a point is recorded, so a section control change keeps
			// forcing a record until one is made.
			LastSCState = SCState;
		}
		else
		{
			//Still on without recording a point: draw the line from the last recorded point
			if (Recording.GetSwitchStatus()&&SCState&&!FirstRecord)
			{
				if ((LastRecordMapX != 0)&&(LastRecordMapY != 0)&&((LastRecordMapX != Settings.CurrentMapX)||(LastRecordMapY != Settings.CurrentMapY)))
				{
					MapControl.UpdateMapLineNoTriangleEnd(LastRecordMapX, LastRecordMapY, Settings.CurrentMapX, Settings.CurrentMapY, Settings.Width);
				}
			}
		}

	}




	public static void CalcNearestCoveragePointsFor3dWindow()
	{
		CalcNearestCoveragePointsFor3DWindow10Percent();
	}
	
	/**
	 * Adds a status 1 point only when the switch is on, the width is positive and all GPS and map
	 * coordinates are nonzero. The last-record fields are left unchanged.
	 */
	public static void ForceAddPoint()
	{
		if (!Recording.GetSwitchStatus())
		{
			return;
		}

		if (BTProductControlValues.CalculatedWidth<=0)
		{
			return;
		}

		if ((Settings.CurrentGPSX == 0)||(Settings.CurrentGPSY == 0))
		{
			return;
		}

		if ((Settings.CurrentMapX == 0)||(Settings.CurrentMapY == 0))
		{
			return;
		}

		//Add data to our recorded points
		JobToSave.thisJob.Points.add(new JobFilePointType(Settings.CurrentGPSX, Settings.CurrentGPSY, Settings.CurrentMapX, Settings.CurrentMapY,1));

	}


	/**
	 * Adds the break pair under the same conditions as ForceAddPoint. The command is queued even
	 * when no point is added.
	 */
	public static void ForceAddStopPoint()
	{
		if (Recording.GetSwitchStatus()&&(BTProductControlValues.CalculatedWidth>0)&&(Settings.CurrentGPSX != 0)&&(Settings.CurrentGPSY != 0)&&(Settings.CurrentMapX != 0)&&(Settings.CurrentMapY != 0))
		{
			//Add data to our recorded points
			JobToSave.thisJob.Points.add(new JobFilePointType(Settings.CurrentGPSX, Settings.CurrentGPSY, Settings.CurrentMapX, Settings.CurrentMapY,0));
			JobToSave.thisJob.Points.add(new JobFilePointType(Settings.CurrentGPSX, Settings.CurrentGPSY, Settings.CurrentMapX, Settings.CurrentMapY,1));
			Settings.TracePointsToIgnore = 0;
		}

		//Always queue the command message
		ByteArray QueMe = BTCommandMessage.Compress((byte) 95, 1);
		BluetoothUtils.AddMessageToQue(QueMe);
	}


	//Create the 10 coverage lists if not done yet
	private static void InitListOfCoverageLists()
	{
		if (SetsOfLinesToDraw.size()==0)
		{
			for (int x=0; x<10; x++)
			{
				SetsOfLinesToDraw.add(new ArrayList<GeoLineWithMaps>());
			}
		}
	}


	/**
	 * Drops all coverage lines. CurrentLoopPhase is not reset, but it stays in 0..9, so indexing
	 * remains valid.
	 */
	public static void ReInitListOfCoverageLists()
	{
		SetsOfLinesToDraw.clear();
		for (int x=0; x<10; x++)
		{
			SetsOfLinesToDraw.add(new ArrayList<GeoLineWithMaps>());
		}
	}


	//Rebuilds one of the 10 coverage lists per call to split up the process of clipping the lines
	public static void CalcNearestCoveragePointsFor3DWindow10Percent()
	{
		geoPolygon NearByPoints = new geoPolygon();

		int DistanceToHoriz = 200;
		Boolean DoLocalClip = true;

		InitListOfCoverageLists();

		//Calc our FOV of Field Of View
		geoPolygon FOVPoly  = FOV.BuildFOV(GuidanceFloor3d.FloorHeading,DistanceToHoriz, Settings.GuidanceMapX, Settings.GuidanceMapY);

		//Calc the square of bounding box of Map coordinates.  This will speed up line comparisons
		Double MaxAdjust = Double.valueOf(DistanceToHoriz);

		// A segment is only clipped when both ends lie inside this 400 by 400 square around the
		// guidance position.
		Double MinX = Settings.GuidanceMapX - MaxAdjust;
		Double MinY = Settings.GuidanceMapY - MaxAdjust;
		Double MaxX = Settings.GuidanceMapX + MaxAdjust;
		Double MaxY = Settings.GuidanceMapY + MaxAdjust;

		int UseThisManyPoints = 20;
		int LoopFrom;
		int LoopTo;

		//Start the Loop, update the current set
		SetsOfLinesToDraw.get(CurrentLoopPhase).clear();


		//Loop through point grab and the visible lines
		if (JobToSave.thisJob.Points.size()<UseThisManyPoints)
		{
			for (int x=0; x < (JobToSave.thisJob.Points.size() - (Settings.TracePointsToIgnore+1)); x++)
			{
				//Skip the line if the previous point has status 0
				Boolean AddThisPoint = false;
				if (x==0)
				{
					AddThisPoint = true;
				}
				else
				{
					if (JobToSave.thisJob.Points.get(x-1).Status==0)
					{
						AddThisPoint = false;
					}
					else
					{
						AddThisPoint  = true;
					}
				}

				if (AddThisPoint)
				{
					//Add to our list of points to search through
					if ((JobToSave.thisJob.Points.get(x).GridX >= MinX)&&
							(JobToSave.thisJob.Points.get(x).GridX <= MaxX)&&
							(JobToSave.thisJob.Points.get(x).GridY >= MinY)&&
							(JobToSave.thisJob.Points.get(x).GridY <= MaxY)&&
							(JobToSave.thisJob.Points.get(x+1).GridX >= MinX)&&
							(JobToSave.thisJob.Points.get(x+1).GridX <= MaxX)&&
							(JobToSave.thisJob.Points.get(x+1).GridY >= MinY)&&
							(JobToSave.thisJob.Points.get(x+1).GridY <= MaxY))
					{
						//Clip by the FOV
						DoubleLine newline = FOV.FOVLineIntersect(JobToSave.thisJob.Points.get(x).GridX, JobToSave.thisJob.Points.get(x).GridY, JobToSave.thisJob.Points.get(x+1).GridX, JobToSave.thisJob.Points.get(x+1).GridY, FOVPoly);
						if (newline != null)
						{
							// A clipped line with any zero coordinate is dropped.
							if ((newline.P1.x.doubleValue() != 0)&&(newline.P1.y.doubleValue() != 0)&&(newline.P2.x.doubleValue() != 0)&&(newline.P2.y.doubleValue() != 0))
							{
								SetsOfLinesToDraw.get(CurrentLoopPhase).add(new GeoLineWithMaps(new geoPoint(newline.P1.x.doubleValue(), newline.P1.y.doubleValue())
										, new geoPoint(newline.P2.x.doubleValue(), newline.P2.y.doubleValue()),
										JobToSave.thisJob.Points.get(x).GridX, JobToSave.thisJob.Points.get(x).GridY,
										JobToSave.thisJob.Points.get(x+1).GridX, JobToSave.thisJob.Points.get(x+1).GridY));
							}
						}
					}
				}
			}
		}
		else
		{
			//Split up the points to search by
			if (CurrentLoopPhase==0)
			{
				LoopFrom = 0;
			}
			else
			{
				LoopFrom = (int)(JobToSave.thisJob.Points.size() * ((CurrentLoopPhase * 0.1D)))-1;
			}

			LoopTo = (JobToSave.thisJob.Points.size() / 10) + LoopFrom + 1;
			if (CurrentLoopPhase==9)
			{
				LoopTo = JobToSave.thisJob.Points.size() - 2;
			}

			for (int x=LoopFrom; x < LoopTo; x++)
			{
				// Any exception for one segment is swallowed, and the loop goes on to the next
				// segment.
				try
				{
					//Skip the line if the previous point has status 0
					Boolean AddThisPoint = false;
					if (x==0)
					{
						AddThisPoint = true;
					}
					else
					{
						if (JobToSave.thisJob.Points.get(x-1).Status==0)
						{
							AddThisPoint = false;
						}
						else
						{
							AddThisPoint  = true;
						}
					}

					if (AddThisPoint)
					{
						//Add to our list of points to search through
						if ((JobToSave.thisJob.Points.get(x).GridX >= MinX)&&
								(JobToSave.thisJob.Points.get(x).GridX <= MaxX)&&
								(JobToSave.thisJob.Points.get(x).GridY >= MinY)&&
								(JobToSave.thisJob.Points.get(x).GridY <= MaxY)&&
								(JobToSave.thisJob.Points.get(x+1).GridX >= MinX)&&
								(JobToSave.thisJob.Points.get(x+1).GridX <= MaxX)&&
								(JobToSave.thisJob.Points.get(x+1).GridY >= MinY)&&
								(JobToSave.thisJob.Points.get(x+1).GridY <= MaxY))
						{
							//Clip by the FOV
							DoubleLine newline = FOV.FOVLineIntersect(JobToSave.thisJob.Points.get(x).GridX, JobToSave.thisJob.Points.get(x).GridY, JobToSave.thisJob.Points.get(x+1).GridX, JobToSave.thisJob.Points.get(x+1).GridY, FOVPoly);
							if (newline != null)
							{
								if ((newline.P1.x.doubleValue() != 0)&&(newline.P1.y.doubleValue() != 0)&&(newline.P2.x.doubleValue() != 0)&&(newline.P2.y.doubleValue() != 0))
								{
									SetsOfLinesToDraw.get(CurrentLoopPhase).add(new GeoLineWithMaps(new geoPoint(newline.P1.x.doubleValue(), newline.P1.y.doubleValue())
											, new geoPoint(newline.P2.x.doubleValue(), newline.P2.y.doubleValue()),
											JobToSave.thisJob.Points.get(x).GridX, JobToSave.thisJob.Points.get(x).GridY,
											JobToSave.thisJob.Points.get(x+1).GridX, JobToSave.thisJob.Points.get(x+1).GridY));
								}
							}
						}
					}
				}
				catch (Exception ex)
				{
					//We ran out of data to loop on
				}
			}

			//Re-clip the other sets of saved lines
			for (int x=0; x < SetsOfLinesToDraw.size(); x++)
			{
				//Skip the current set
				if (x != CurrentLoopPhase)
				{
					// Walks backwards so that remove(y) does not shift entries not yet visited.
					for (int y=SetsOfLinesToDraw.get(x).size()-1; y >= 0; y--)
					{
						//Clip by the FOV
						DoubleLine newline = FOV.FOVLineIntersect(SetsOfLinesToDraw.get(x).get(y).StartMapX, SetsOfLinesToDraw.get(x).get(y).StartMapY, SetsOfLinesToDraw.get(x).get(y).EndMapX, SetsOfLinesToDraw.get(x).get(y).EndMapY, FOVPoly);
						if (newline != null)
						{
							if ((newline.P1.x.doubleValue() != 0)&&(newline.P1.y.doubleValue() != 0)&&(newline.P2.x.doubleValue() != 0)&&(newline.P2.y.doubleValue() != 0))
							{
								SetsOfLinesToDraw.get(x).set(y,new GeoLineWithMaps(new geoPoint(newline.P1.x.doubleValue(), newline.P1.y.doubleValue())
										, new geoPoint(newline.P2.x.doubleValue(), newline.P2.y.doubleValue()),
										SetsOfLinesToDraw.get(x).get(y).StartMapX, SetsOfLinesToDraw.get(x).get(y).StartMapY,
										SetsOfLinesToDraw.get(x).get(y).EndMapX, SetsOfLinesToDraw.get(x).get(y).EndMapY));
							}
							else
							{
								//Lines Is Zero, Remove
								SetsOfLinesToDraw.get(x).remove(y);
							}
						}
						else
						{
							//Line Is NULL, Remove
							SetsOfLinesToDraw.get(x).remove(y);
						}
					}
				}
			}


			//Move to Next Loop Phase
			CurrentLoopPhase = CurrentLoopPhase + 1;
			if (CurrentLoopPhase > 9)
			{
				CurrentLoopPhase = 0;
			}
		}

	}


	/**
	 * Rebuilds LinesToDraw in one pass over all points, using the same skip, box and clip rules.
	 */
	private static void CalcNearestPointsFor3DWindowOld()
	{
		geoPolygon NearByPoints = new geoPolygon();

		int DistanceToHoriz = 200;
		Boolean DoLocalClip = true;

		//Calc our FOV of Field Of View
		geoPolygon FOVPoly  = FOV.BuildFOV(GuidanceFloor3d.FloorHeading,DistanceToHoriz, Settings.GuidanceMapX, Settings.GuidanceMapY);

		//Calc the square of bounding box of Map coordinates.  This will speed up line comparisons
		Double MaxAdjust = Double.valueOf(DistanceToHoriz);

		Double MinX = Settings.GuidanceMapX - MaxAdjust;
		Double MinY = Settings.GuidanceMapY - MaxAdjust;
		Double MaxX = Settings.GuidanceMapX + MaxAdjust;
		Double MaxY = Settings.GuidanceMapY + MaxAdjust;

		//Clear line list
		LinesToDraw.clear();


		//Loop through point grab and the visible lines
		for (int x=0; x < (JobToSave.thisJob.Points.size() - (Settings.TracePointsToIgnore+1)); x++)
		{
			//Skip the line if the previous point has status 0
			Boolean AddThisPoinst = false;
			if (x==0)
			{
				AddThisPoinst = true;
			}
			else
			{
				if (JobToSave.thisJob.Points.get(x-1).Status==0)
				{
					AddThisPoinst = false;
				}
				else
				{
					AddThisPoinst  = true;
				}
			}


			if (AddThisPoinst)
			{
				//Add to our list of points to search through
				if ((JobToSave.thisJob.Points.get(x).GridX >= MinX)&&
						(JobToSave.thisJob.Points.get(x).GridX <= MaxX)&&
						(JobToSave.thisJob.Points.get(x).GridY >= MinY)&&
						(JobToSave.thisJob.Points.get(x).GridY <= MaxY)&&
						(JobToSave.thisJob.Points.get(x+1).GridX >= MinX)&&
						(JobToSave.thisJob.Points.get(x+1).GridX <= MaxX)&&
						(JobToSave.thisJob.Points.get(x+1).GridY >= MinY)&&
						(JobToSave.thisJob.Points.get(x+1).GridY <= MaxY))
				{
					DoubleLine newline = FOV.FOVLineIntersect(JobToSave.thisJob.Points.get(x).GridX, JobToSave.thisJob.Points.get(x).GridY, JobToSave.thisJob.Points.get(x+1).GridX, JobToSave.thisJob.Points.get(x+1).GridY, FOVPoly);
					if (newline != null)
					{
						if ((newline.P1.x.doubleValue() != 0)&&(newline.P1.y.doubleValue() != 0)&&(newline.P2.x.doubleValue() != 0)&&(newline.P2.y.doubleValue() != 0))
						{
							LinesToDraw.add(new geoLine(new geoPoint(newline.P1.x.doubleValue(),newline.P1.y.doubleValue()),new geoPoint(newline.P2.x.doubleValue(),newline.P2.y.doubleValue())));
						}
					}
				}
			}
		}
	}


}
