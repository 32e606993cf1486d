/*
 * Records a field boundary from live position fixes, or builds one from uploaded GPS points, and
 * saves or reloads it as a BoundaryFile. CurrentBoundaryMode moves from not mapping to mapping on
 * StartBoundaryMapping, can toggle with paused, and returns to not mapping on End, Save, Finish or
 * Reset. UpdateBoundaryRecording is the per-fix step. It captures the position, decides through
 * DoWeRecordBoundaryNow whether to keep a point, adds it while mapping and draws the segment from
 * the previous point. All state is static and shared, so only one boundary is in progress at a
 * time. BoundaryToSave holds the current boundary and is null until started or reloaded.
 */
package com.melnetor.blackboxstealth.guidancescreen;

import com.melnetor.blackboxstealth.bluetoothprotocol.BluetoothUtils;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTCommandMessage;
import com.melnetor.blackboxstealth.fileutil.BoundaryFile;
import com.melnetor.blackboxstealth.fileutil.BoundaryFilePointType;
import com.melnetor.blackboxstealth.fileutil.BoundaryFileSummary;
import com.melnetor.blackboxstealth.graphics.MapControl;
import com.melnetor.blackboxstealth.math.DoublePoint;
import com.melnetor.blackboxstealth.utils.GPSUtils;
import com.melnetor.blackboxstealth.utils.Settings;

public class Boundary {
    /**
     * Latest captured fix in map and GPS coordinates, set by CalcBoundaryPosition.
     */
    private static double CurrentBoundaryMapX;
    private static double CurrentBoundaryMapY;
    private static double CurrentBoundaryGPSX;
    private static double CurrentBoundaryGPSY;

    /**
     * Last recorded point and heading, used both for the next line segment and for the heading and
     * distance tests. 0,0 means no previous point.
     */
    private static double BoundaryLastX = 0.0;
    private static double BoundaryLastY = 0.0;
    private static double BoundaryLastHeading = 0.0;
    /**
     * Map position of the first captured fix after StartBoundaryMapping, used by AutoClose.
     */
    private static double BoundaryStartX;
    private static double BoundaryStartY;

    /**
     * Set by StartBoundaryMapping so that the first record decision after starting returns false.
     */
    private static Boolean FirstRecordBoundary;

    public static int CurrentBoundaryMode = 0;
    public static int BOUNDARY_MODE_NOTMAPPING = 0;
    public static int BOUNDARY_MODE_MAPPING = 1;
    public static int BOUNDARY_MODE_PAUSED = 2;

    private static Boolean BoundaryFirst = true;
    /**
     * Becomes true once the position has been at least 50 map units from the start, arming the
     * closing test in AutoClose.
     */
    private static Boolean MapGone50m = false;

    public static BoundaryFile BoundaryToSave = null;

    public static Boolean FoundBoundary =false;

    public static void init(){
        CurrentBoundaryMode = BOUNDARY_MODE_NOTMAPPING;
        BoundaryToSave = null;

        BoundaryLastX = 0.0;
        BoundaryLastY = 0.0;
        BoundaryLastHeading = 0.0;

    }

    public static void StartBoundaryMapping(){
        CurrentBoundaryMode = BOUNDARY_MODE_MAPPING;
        FoundBoundary = false;
        BoundaryFirst = true;
        MapGone50m = false;
        FirstRecordBoundary = true;
        BoundaryToSave = new BoundaryFile();
        BoundaryToSave.thisBoundary.FarmName = Settings.FarmName;
        BoundaryToSave.thisBoundary.FieldName = Settings.FieldName;
        BoundaryToSave.thisBoundary.Filename = BoundaryToSave.GetNewFilename();
    }

    /**
     * Queues a command message over Bluetooth, then saves. SaveBoundary adds the current fix as a
     * final point and writes the file.
     */
    public static void EndBoundaryMapping(){
        BluetoothUtils.AddMessageToQue(BTCommandMessage.Compress((byte) 10,0));

        SaveBoundary();
        CurrentBoundaryMode = BOUNDARY_MODE_NOTMAPPING;
    }

    public static void PauseBoundaryMapping(){
        CurrentBoundaryMode = BOUNDARY_MODE_PAUSED;
    }

    public static void UnPauseBoundaryMapping(){
        CurrentBoundaryMode = BOUNDARY_MODE_MAPPING;
    }

    /**
     * True both while mapping and while paused.
     */
    public static Boolean AreWeRecording(){
        if(CurrentBoundaryMode != BOUNDARY_MODE_NOTMAPPING){ return true;} else {return false;}
    }

    public static Boolean AreWePaused(){
        if(CurrentBoundaryMode == BOUNDARY_MODE_PAUSED){ return true;} else {return false;}
    }

    public static void CalcBoundaryPosition(){
        CurrentBoundaryMapX=Settings.GuidanceMapX;
        CurrentBoundaryMapY=Settings.GuidanceMapY;

        CurrentBoundaryGPSX=Settings.CurrentGPSX;
        CurrentBoundaryGPSY=Settings.CurrentGPSY;

        // Only the first capture after StartBoundaryMapping becomes the start point.
        if(BoundaryFirst) {
            BoundaryStartX = CurrentBoundaryMapX;
            BoundaryStartY = CurrentBoundaryMapY;
            BoundaryFirst = false;
        }
    }

    public static DoublePoint GetBoundaryCenter(){
        DoublePoint result = new DoublePoint();
        // Midpoint of the GPS extents converted to map coordinates, e.g. MinX 10 and MaxX 20 give
        // X 15. BoundaryToSave must be non-null with extents set, as SaveBoundary does through
        // CalcExtents.
        result = GPSUtils.ConvertGPSToMap(BoundaryToSave.thisBoundary.MinX + ((BoundaryToSave.thisBoundary.MaxX - BoundaryToSave.thisBoundary.MinX) / 2.0),  BoundaryToSave.thisBoundary.MinY+((BoundaryToSave.thisBoundary.MaxY - BoundaryToSave.thisBoundary.MinY)/2.0));
        return result;
    }

    public static DoublePoint GetBoundaryBL(){
        DoublePoint result = new DoublePoint();
        result = GPSUtils.ConvertGPSToMap(BoundaryToSave.thisBoundary.MinX, BoundaryToSave.thisBoundary.MinY);
        return result;
    }

    public static DoublePoint GetBoundaryTR(){
        DoublePoint result = new DoublePoint();
        result = GPSUtils.ConvertGPSToMap(BoundaryToSave.thisBoundary.MaxX, BoundaryToSave.thisBoundary.MaxY);
        return result;
    }

    private static Boolean AutoClose(){
        // Never closes before the start point has been captured.
        if (BoundaryFirst) { return false;}

        Boolean result = false;

        double dist = GPSUtils.CalcMapDistance(BoundaryStartX, BoundaryStartY, CurrentBoundaryMapX, CurrentBoundaryMapY);

        // Two stages: the call that first reaches 50 or more units away only arms the flag and
        // returns false. After that, any call within 20 units of the start returns true. For
        // example, 60 units arms it and a later 15 units closes.
        if((MapGone50m==false)&&(dist >= 50.0)){
            MapGone50m=true;
            result=false;
        }else{
            if((MapGone50m==true)&&(dist <= 20.0)){
                result=true;
            } else {
                result=false;
            }
        }

        return result;
    }

    private static Boolean DoWeRecordBoundaryNow(){
        Boolean result = false;

        // The first call after starting is skipped and clears the flag, so the first fix is never
        // stored here.
        if (FirstRecordBoundary) {
            result = false;
            FirstRecordBoundary = false;
        }else {
            if (Settings.CurrentSpeed < Settings.MinSpeed) {
                    result = false;
            } else {
                // A plain absolute difference with no wrap at 360, so going from 359 to 1 counts
                // as a 358-degree change and records a point.
                if (Math.abs(BoundaryLastHeading - Settings.CurrentHeading) > Settings.MinAngle) {
                        result = true;
                } else {
                    double dist = GPSUtils.CalcMapDistance(Double.valueOf(CurrentBoundaryMapX), Double.valueOf(CurrentBoundaryMapY), Double.valueOf(BoundaryLastX), Double.valueOf(BoundaryLastY));
                    // With no large heading change, a point is recorded only after moving more
                    // than MaxDist from the last point.
                    if (dist > Settings.MaxDist) {
                        result = true;
                    }
                }
            }
        }

        return result;
    }

    private static void SaveBoundary(){
        // The current fix becomes the final point before size, extents and file are computed, so
        // the saved shape ends at the last captured position.
        BoundaryToSave.thisBoundary.Points.add(new BoundaryFilePointType(CurrentBoundaryGPSX, CurrentBoundaryGPSY, CurrentBoundaryMapX, CurrentBoundaryMapY));
        BoundaryToSave.GetFieldSize();

        BoundaryToSave.CalcExtents();

        BoundaryToSave.WriteBoundaryFile(BoundaryToSave.thisBoundary.Filename);

        // The summary list is what ReloadBoundary searches later by farm and field name.
        BoundaryFileSummary.UpdateBoundarySummaryFile(BoundaryToSave);

        FoundBoundary = true;

        CurrentBoundaryMode = BOUNDARY_MODE_NOTMAPPING;

        MapControl.RedrawMap(false);

    }

    public static void UpdateBoundaryRecording(){
        if (AreWeRecording()) {
            // Fixes at 3.0 speed or less are ignored completely, including start-point capture.
            // This comes before DoWeRecordBoundaryNow's own MinSpeed test.
            if(Settings.CurrentSpeed>3.0) {
                CalcBoundaryPosition();

                if (DoWeRecordBoundaryNow()) {
                    // While paused, decisions still run but nothing is added and the last point is
                    // not updated. After unpausing, the next segment is therefore drawn from the
                    // last point recorded before the pause.
                    if (CurrentBoundaryMode == BOUNDARY_MODE_MAPPING) {
                        //Add boundary point
                        BoundaryToSave.thisBoundary.Points.add(new BoundaryFilePointType(CurrentBoundaryGPSX, CurrentBoundaryGPSY, CurrentBoundaryMapX, CurrentBoundaryMapY));

                        //Draw boundary line from the last point
                        if ((FirstRecordBoundary == false) && (BoundaryLastX != 0) && (BoundaryLastY != 0)) {
                            // Skipped when the last point is still at its 0,0 reset value, so no
                            // line is drawn from the map origin.
                            MapControl.AddBoundaryLineToMap(CurrentBoundaryMapX, CurrentBoundaryMapY, BoundaryLastX, BoundaryLastY);
                        }

                        //Update Boundary Last Points
                        BoundaryLastX = CurrentBoundaryMapX;
                        BoundaryLastY = CurrentBoundaryMapY;
                        BoundaryLastHeading = Settings.CurrentHeading;

                    }

                }
            }
        }

    }

    public static void StartUploadedBoundary(){
        // Starts a boundary for uploaded points without changing CurrentBoundaryMode.
        BoundaryToSave = new BoundaryFile();
        BoundaryToSave.thisBoundary.FarmName = Settings.FarmName;
        BoundaryToSave.thisBoundary.FieldName = Settings.FieldName;
        BoundaryToSave.thisBoundary.Filename = BoundaryToSave.GetNewFilename();
    }
    public static void AddUploadedBoundaryPoint(double x, double y){
        // Stores each uploaded point with both its GPS value and its map conversion, matching what
        // live recording stores.
        DoublePoint pointadd=GPSUtils.ConvertGPSToMap(x,y);
        BoundaryToSave.thisBoundary.Points.add(new BoundaryFilePointType(x, y, (double) pointadd.x, (double) pointadd.y));
    }
    public static void FinishUploadedBoundary(){
        // At least two points are needed to count as a boundary. Otherwise FoundBoundary is false
        // but BoundaryToSave keeps the points.
        if(BoundaryToSave.thisBoundary.Points.size() > 1){
            FoundBoundary = true;
            CurrentBoundaryMode = BOUNDARY_MODE_NOTMAPPING;
        } else {
            FoundBoundary = false;
        }
    }

    public static void ReloadBoundary(){
        for(int x=0;x<=BoundaryFileSummary.summaryFileList.size()-1;x++) {
            // The first summary entry whose farm and field names match exactly is loaded, and the
            // search stops there.
            if((BoundaryFileSummary.summaryFileList.get(x).FarmName.equals(Settings.FarmName))&&(BoundaryFileSummary.summaryFileList.get(x).FieldName.equals(Settings.FieldName))){
                BoundaryToSave = new BoundaryFile();
                BoundaryToSave.ReadBoundaryFile(BoundaryFileSummary.summaryFileList.get(x).Filename);
                FoundBoundary=true;
                return;
            }
        }
        // With no match, BoundaryToSave becomes null, so the GetBoundary methods must not be
        // called until a boundary is started or found.
        FoundBoundary=false;
        BoundaryToSave=null;
    }

    /**
     * Stops mapping without saving and leaves BoundaryToSave and FoundBoundary as they are.
     */
    public static void ResetBoundary(){
        BoundaryLastX = 0.0;
        BoundaryLastY = 0.0;
        BoundaryLastHeading = 0.0;
        CurrentBoundaryMode = BOUNDARY_MODE_NOTMAPPING;
    }

}
