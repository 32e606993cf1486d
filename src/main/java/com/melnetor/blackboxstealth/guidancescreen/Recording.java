/*
 * Decides whether job recording is switched on and, once per GPS update, either extends the
 * current job or marks where coverage stopped and restarted. GetSwitchStatus reads the configured
 * switch source. UpdateRecording compares that result with LastSwitchStatus from the previous
 * call. It uses the two HaveWeDropped flags so that each off or on change at low speed records a
 * single stop or start. State is held in static fields shared with Job and Settings, and the stop
 * branch reads Job.JobToSave directly.
 */
package com.melnetor.blackboxstealth.guidancescreen;

import com.melnetor.blackboxstealth.Control.HeadlandControlHelper;
import com.melnetor.blackboxstealth.Control.SectionControlHelper;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTDisplayStatus;
import com.melnetor.blackboxstealth.fileutil.JobFilePointType;
import com.melnetor.blackboxstealth.graphics.MapControl;
import com.melnetor.blackboxstealth.utils.GPSUtils;
import com.melnetor.blackboxstealth.utils.Settings;

public class Recording {
	/**
	 * Read only when SwitchType is on-screen; zero means off.
	 */
	public static int OnScreenSwitchStatus = 0;
	public static boolean LastSwitchStatus = false;
	/**
	 * Both flags start true, so no stop or start point is dropped until an update at speed clears
	 * them.
	 */
	public static boolean HaveWeDroppedStopPoint = true;
	public static boolean HaveWeDroppedStartPoint = true;
	
	/**
	 * The on-screen switch starts off, except when GPSDemo is 1, where it starts on.
	 */
	public static void SetDefaultOnscreenState() {
		OnScreenSwitchStatus = 0;
		if (Settings.GPSDemo == 1) {
			OnScreenSwitchStatus = 1;	
		}
	}
	
	/**
	 * Always-on gives true. The switch, reversed switch and controller types all give true when
	 * MasterSwitch is nonzero. On-screen follows OnScreenSwitchStatus, and any other type gives
	 * false.
	 */
	public static boolean GetSwitchStatus() {
		boolean TempStatus = true;
		if (Settings.SwitchType != Settings.SWITCHTYPE_ALWAYSON) {
			if (Settings.SwitchType == Settings.SWITCHTYPE_SWITCH) {
				TempStatus = true;
				if (GPSUtils.MasterSwitch == 0) {
					TempStatus = false;	
				}	
			}
			else {
				if (Settings.SwitchType == Settings.SWITCHTYPE_SWITCHREVERSE) {
					TempStatus = true;
					if (GPSUtils.MasterSwitch == 0) {
						TempStatus = false;	
					}	
				}
				else {
					if (Settings.SwitchType == Settings.SWITCHTYPE_ONSCREEN) {
						TempStatus = true;
						if (OnScreenSwitchStatus == 0) {
							TempStatus = false;
						}
					}
					else {
						if (Settings.SwitchType == Settings.SWITCHTYPE_CONTROLLER) {
							TempStatus = true;
							if (GPSUtils.MasterSwitch == 0) {
								TempStatus = false;	
							}	
						}
						else {
							TempStatus = false;
						}
					}					
				}				
			}
		}
		
		return TempStatus;
	}
	
	/**
	 * Returns true unless the active profile's control is enabled and nothing is on. Profile type
	 * 1 with headland control checks each section's boom status, and profile type 2 with section
	 * control checks each section relay. An enabled control with zero sections gives false.
	 */
	public static boolean CheckSCStatus() {
		boolean ReturnValue = true;
		if ((Settings.CurrentProfileType == 1) && (HeadlandControlHelper.HeadlandControlEnabled)) {
			ReturnValue = false;
			for (int x=0;x<HeadlandControlHelper.NumberOfSections;x++) {
				if (BTDisplayStatus.GetBoomStatus(x)) {
					ReturnValue = true;
					break;
				}	
			}
		}
		else {
			if ((Settings.CurrentProfileType == 2) && (SectionControlHelper.SectionControlEnabled)) {
				ReturnValue = false;
				for (int x=0;x<SectionControlHelper.Sections.size();x++) {
					if (SectionControlHelper.Sections.get(x).SectionRelay.CurrentState == true) {
						ReturnValue = true;	
						break;
					}
				}
			}
		}
		
		return ReturnValue;
	}
	
	public static void UpdateRecording() {		
		Boolean UpdateJob = false;

		// With either GPS coordinate at zero nothing is recorded, and LastSwitchStatus keeps its
		// old value.
		if ((Settings.CurrentGPSX != 0) && (Settings.CurrentGPSY != 0)) {
			double TempMinSpeed = 0;
			
			// Example: at speed 0.3, an always-on job is below its 0.5 threshold and takes the
			// stop/start branch, while any other switch type records normally.
			if (Settings.SwitchType == Settings.SWITCHTYPE_ALWAYSON) {
				TempMinSpeed = 0.5;
			}
			else {
				TempMinSpeed = 0.2;
			}
			
			if (Settings.CurrentSpeed >= TempMinSpeed) {
				Job.UpdateJobRecording();
				// Clearing both flags lets the next low-speed switch change drop one point.
				HaveWeDroppedStopPoint = false;
				HaveWeDroppedStartPoint = false;
			}
			else {
				if ((!HaveWeDroppedStopPoint) && (GetSwitchStatus() != LastSwitchStatus)) {
					if (GetSwitchStatus() == false) {
						//Save the stop point
						Job.JobToSave.thisJob.Points.add(new JobFilePointType(Settings.CurrentGPSX, Settings.CurrentGPSY, Settings.CurrentMapX, Settings.CurrentMapY, 0));
						Job.JobToSave.thisJob.Points.add(new JobFilePointType(Settings.CurrentGPSX, Settings.CurrentGPSY, Settings.CurrentMapX, Settings.CurrentMapY, 1));

						// The closing segment is drawn only if the switch was on and a previous
						// map position exists. Zeroing those positions afterwards keeps the next
						// recorded line from joining this one.
						if ((LastSwitchStatus) && ((Job.LastRecordMapX != 0) && (Job.LastRecordMapY != 0))) {
							//draw the line
							MapControl.UpdateMapLineNoTriangleEnd(Job.LastRecordMapX, Job.LastRecordMapY, Settings.CurrentMapX, Settings.CurrentMapY, Settings.Width);
						}

						Job.LastRecordGPSX = 0;
						Job.LastRecordGPSY = 0;
						Job.LastRecordMapX = 0;
						Job.LastRecordMapY = 0;
						Settings.TracePointsToIgnore = 0;

						HaveWeDroppedStopPoint = true;
						HaveWeDroppedStartPoint = false;
					}
				}
				// A stop clears the start flag, so a later off-to-on change at low speed calls
				// UpdateJobRecording once and re-arms the stop check.
				if ((!HaveWeDroppedStartPoint) && (GetSwitchStatus() != LastSwitchStatus)) {
					if (GetSwitchStatus() == true) {
						//Save the start point
						Job.UpdateJobRecording();
						HaveWeDroppedStartPoint = true;
						HaveWeDroppedStopPoint = false;
					}
				}
			}

			// Stored after both checks, so changes are detected between consecutive calls.
			LastSwitchStatus = GetSwitchStatus();
		}
	}
}
