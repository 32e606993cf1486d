/*
 * Holds the app's shared state as public static fields: live GPS, heading and tilt readings,
 * operator and implement setup, boom section geometry, registration details and display flags.
 * ReadSettings loads a few values from Android's default SharedPreferences and hands the rest to
 * SettingsFile. WriteSettings saves the same keys and then calls SettingsFile.WriteSettings.
 * CheckForBadSettings replaces non-positive values with defaults, and ResetDefaultSettings
 * restores a base configuration. Most other methods branch on Units, SlurrySpreaderUnits,
 * SwitchType or SmoothMode to convert between stored metric values and displayed units, or to
 * return the matching label, many through Translation.GetPhrase.
 */
package com.melnetor.blackboxstealth.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;

import com.melnetor.blackboxstealth.fileutil.SettingsFile;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Never instantiated in the code shown. Every member is static, so a change made by one screen is
 * seen at once by every other reader.
 */
public class Settings {
	// Current Working Views
	public static final int VIEW_GUIDANCE = 0;
	public static final int VIEW_PRODUCTCONTROL = 1;
	public static final int VIEW_AUX_SWITCHES = 2;
	/**
	 * Holds one of the VIEW_ constants above; 0 selects the guidance view.
	 */
	public static int CurrentWorkingView = 0;

	// Current Sizes
	public static int myScreenWidth = 0;
	public static int myScreenHeight = 0;

	// Current Positions
	public static double CurrentGPSX = 0;
	public static double CurrentGPSY = 0;
	public static double CurrentMapX = 0;
	public static double CurrentMapY = 0;
	public static double CurrentHeading = 0;
	public static double CurrentSpeed = 0;
	public static double CurrentAltitude = 0;
	public static String CurrentUTC = "";

	// Guidance Points
	public static double GuidanceGPSX = 0;
	public static double GuidanceGPSY = 0;
	public static double GuidanceMapX = 0;
	public static double GuidanceMapY = 0;
	public static double GuidanceHeading = 0;
	public static double GuidanceLastHeading = 0;

	// Absolute Positions
	static Double CurrentRawMapX = 0.0;
	static Double CurrentRawMapY = 0.0;
	static Double CurrentRawGPSX = 0.0;
	static Double CurrentRawGPSY = 0.0;

	// Tilt
	public static Double CurrentTiltX = 0.0;
	public static Double CurrentTiltY = 0.0;
	public static Double CurrentRawTiltX = 0.0;
	public static Double CurrentRawTiltY = 0.0;

	// Compass
	public static Boolean DoWeHaveCompass = false;

	// Status and Quality & Variables
	public static Double GPSStatusPercentage = 0.0;
	public static Long GPSFoundTickCount = 0L;
	/**
	 * GPSQualityTimeMax and GPSQualityTimeAcceptable are Long tick values paired with
	 * GPSFoundTickCount; the methods here never read them.
	 */
	public static Long GPSQualityTimeMax = 540000L;
	public static Long GPSQualityTimeAcceptable = 360000L;
	public static Boolean GPSQualityFound = false;
	public static Boolean GPSSettled = false;
	public static Integer CurrentUTMZone = 0;

	// Messages
	public static boolean USBBadNotification = false;
	public static String GPSBigBuffer = "";
	public static String BluetoothBigString = "";

	// TILT & Settings
	public static Double TiltXZero = 0.0;
	public static Double TiltYZero = 0.0;
	public static Double TiltZZero = 0.0;
	public static int TiltReverseX = 0;
	public static int TiltReverseY = 0;
	public static short TiltOrientation = 0;

	// Rate Control
	public static float TargetRate = (float) 0.0;
	public static double ManualTargetRate = 0.0;
	public static boolean PurgeState = false;

	// Records Vars
	public static short RecordingEnabled = 0;
	public static String OpTypeName = "";

	// Operator Settings
	public static String Vehicle = "";
	public static String Implement = "";
	public static String OperatorName = "";
	public static float Width = (float) 12.0;
	/**
	 * Selects the unit system for every conversion and label method below: 0 imperial, 1 metric, 2
	 * US, matching the UNITS_ constants. Stored values stay metric. Most methods treat any value
	 * other than 0 or 1 as US, but a few return an empty string or 0 for it.
	 */
	public static short Units = 1; // Metric
	/**
	 * Holds one of the SWITCHTYPE_ values; SwitchStringFromSettings turns it into a label.
	 */
	public static short SwitchType = 0; // Switch Mode
	public static short BoundaryType = 0;

	// Other Settings
	public static short SpeedoMode = 0;

	// Profile Types
	public static String CurrentProfileName = "";
	public static short CurrentProfileType = 0;
	public static short GravitySpreaderModel = 0;
	public static short VRTController = 0;
	public static short VRTBaud = 0;

	public static float FlowRateCal = (float) 0.0;
	public static short FlowRateUnits = 0;
	public static String FlowProduct = "";
	public static float VRTScaleFactor = (float) 0.0;
	public static float MinSpeed = (float) 0.0;
	public static float MinAngle = (float) 0.0;
	public static float MaxDist = (float) 0.0;

	public static double AntennaOffsetLeftRight = 0.0;
	public static double AntennaOffsetFrontBack = 0.0;
	public static float AntennaHeight = (float) 0.0;
	public static short GPSPort = 0;
	/**
	 * CheckForBadSettings validates GPSBaud but not GPSBaudRate further down, so the two can
	 * differ.
	 */
	public static int GPSBaud = 19200;
	public static boolean TiltOnOff = false;
	public static short GPSSource = 0;

	/**
	 * A value from 0 to 3 selects the smoothing label in GetDisplaySmoothingText; other values
	 * give an empty label.
	 */
	public static short SmoothMode = 0;

	public static float ZeroTiltX = (float) 0.0;
	public static float ZeroTiltY = (float) 0.0;

	public static short GPSModel = 0;

	public static boolean AutoShutOff = false;
	public static short AutoShutOffPercent = 100;
	public static boolean HeadlandWarningOnOff = false;
	public static float HeadlandWarningDistOff = (float) 0.0;
	public static float HeadlandWarningDistOn = (float) 0.0;
	public static float HeadlandTurnOn = (float) 0.0;
	public static float HeadlandTurnOff = (float) 0.0;

	public static boolean AutoHeadland = false;

	public static float OptiPointDistance = (float) 0.0;
	public static float HeadlandWarningMainDistance = (float) 12.0;

	public static double AutoShutOffValveDelayOff = 0.0;
	public static double AutoShutOffValveDelayOn = 0.0;

	public static short BoomSectionProtocol = 0;
	public static float BoomSectionValveDelayOff = (float) 0.0;
	public static float BoomSectionValveDelayOn = (float) 0.0;
	public static short BoomSectionNumSections = 0;
	/**
	 * Sixteen numbered section widths mirrored by the BoomSectionWidths list.
	 * PopulateBoomWidthsIntoList copies these fields into the list, and PopulateBoomListIntoWidths
	 * copies the list back. After editing one side, call the matching method or the two copies
	 * drift apart.
	 */
	public static float BoomSectionBoomWidths1 = (float) 0.0;
	public static float BoomSectionBoomWidths2 = (float) 0.0;
	public static float BoomSectionBoomWidths3 = (float) 0.0;
	public static float BoomSectionBoomWidths4 = (float) 0.0;
	public static float BoomSectionBoomWidths5 = (float) 0.0;
	public static float BoomSectionBoomWidths6 = (float) 0.0;
	public static float BoomSectionBoomWidths7 = (float) 0.0;
	public static float BoomSectionBoomWidths8 = (float) 0.0;
	public static float BoomSectionBoomWidths9 = (float) 0.0;
	public static float BoomSectionBoomWidths10 = (float) 0.0;
	public static float BoomSectionBoomWidths11 = (float) 0.0;
	public static float BoomSectionBoomWidths12 = (float) 0.0;
	public static float BoomSectionBoomWidths13 = (float) 0.0;
	public static float BoomSectionBoomWidths14 = (float) 0.0;
	public static float BoomSectionBoomWidths15 = (float) 0.0;
	public static float BoomSectionBoomWidths16 = (float) 0.0;

	public static boolean BoundaryNoSprayZone = false;

	public static float BoomSectionMinimumApproachSpeed = 8;

	/**
	 * X/Y offset pairs, one per boom section, numbered 1 to 16 like the widths above.
	 */
	public static float BoomSectionArcOffsets1X = (float) 0.0;
	public static float BoomSectionArcOffsets1Y = (float) 0.0;
	public static float BoomSectionArcOffsets2X = (float) 0.0;
	public static float BoomSectionArcOffsets2Y = (float) 0.0;
	public static float BoomSectionArcOffsets3X = (float) 0.0;
	public static float BoomSectionArcOffsets3Y = (float) 0.0;
	public static float BoomSectionArcOffsets4X = (float) 0.0;
	public static float BoomSectionArcOffsets4Y = (float) 0.0;
	public static float BoomSectionArcOffsets5X = (float) 0.0;
	public static float BoomSectionArcOffsets5Y = (float) 0.0;
	public static float BoomSectionArcOffsets6X = (float) 0.0;
	public static float BoomSectionArcOffsets6Y = (float) 0.0;
	public static float BoomSectionArcOffsets7X = (float) 0.0;
	public static float BoomSectionArcOffsets7Y = (float) 0.0;
	public static float BoomSectionArcOffsets8X = (float) 0.0;
	public static float BoomSectionArcOffsets8Y = (float) 0.0;
	public static float BoomSectionArcOffsets9X = (float) 0.0;
	public static float BoomSectionArcOffsets9Y = (float) 0.0;
	public static float BoomSectionArcOffsets10X = (float) 0.0;
	public static float BoomSectionArcOffsets10Y = (float) 0.0;
	public static float BoomSectionArcOffsets11X = (float) 0.0;
	public static float BoomSectionArcOffsets11Y = (float) 0.0;
	public static float BoomSectionArcOffsets12X = (float) 0.0;
	public static float BoomSectionArcOffsets12Y = (float) 0.0;
	public static float BoomSectionArcOffsets13X = (float) 0.0;
	public static float BoomSectionArcOffsets13Y = (float) 0.0;
	public static float BoomSectionArcOffsets14X = (float) 0.0;
	public static float BoomSectionArcOffsets14Y = (float) 0.0;
	public static float BoomSectionArcOffsets15X = (float) 0.0;
	public static float BoomSectionArcOffsets15Y = (float) 0.0;
	public static float BoomSectionArcOffsets16X = (float) 0.0;
	public static float BoomSectionArcOffsets16Y = (float) 0.0;

	/**
	 * Switch mode codes compared against SwitchType. They are not final, so a reassignment would
	 * change how every switch label resolves.
	 */
	public static short SWITCHTYPE_SWITCH = 0;
	public static short SWITCHTYPE_ONSCREEN = 1;
	public static short SWITCHTYPE_ALWAYSON = 2;
	public static short SWITCHTYPE_SWITCHREVERSE = 3;
	public static short SWITCHTYPE_CONTROLLER = 4;
	public static short SWITCHTYPE_AUTOSWITCH = 5;

	public static String VRTDescription = "";
	public static String PauseDescription = "";

	public static boolean RestartingPausedJob = false;

	// Defaults Lists
	public static List<String> Vehicles = new ArrayList<>();
	public static List<String> Operators = new ArrayList<>();
	public static List<String> Implements = new ArrayList<>();
	public static List<String> JobTypes = new ArrayList<>();
	/**
	 * Filled through AddProfile, which keeps names unique.
	 */
	public static List<ProfileType> Profiles = new ArrayList<>();
	public static List<String> CalibrationFilenames = new ArrayList<>();

	// Fleet Mode Settings
	public static short FleetMode = 0;
	public static short FleetChannel = 0;
	public static short FleetUnitID = 1;
	public static short FleetNoUnits = 4;
	public static short FleetTimeCycle = 60;
	public static int FleetBaudRate = 4800;

	// Implement Widths
	public static List<Float> BoomSectionWidths = new ArrayList<>();
	// Country Code
	public static String Country = "United Kingdom";
	public static String Language = "English";
	// Customer Info
	public static String CustomerName = "";
	public static String FarmName = "";
	public static String FieldName = "";

	public static int GPSBaudRate = 19200;

	public static int GPSDemo = 0;

	public static boolean Steering = false;
	public static float AutoShutOffSystem = 0;

	public static short BOUNDARY_DIRECTION_LEFT = 0;
	public static short BOUNDARY_DIRECTION_RIGHT = 1;

	// Setup Stuff
	public static short CurrentBoundaryDirection = BOUNDARY_DIRECTION_LEFT;
	public static float CurrentBoundaryDistance = 0;
	public static int RunSetupWizardAtStartup = 1;
	public static int SpeedoType = 2;
	public static int TracePointsToIgnore = 0;

	/**
	 * Read by CheckHomePressedAndFinish to close activities once it is set.
	 */
	public static boolean HomeButtonPressed = false;
	public static boolean HaveWeReceivedSettings = false;

	public static int WidthInfoType = 0;
	public static float DistanceToHeadlandBoundary = (float) 0.0;

	// Slurry Stuff
	public static short SlurrySpreaderUnits = 0;

	// Web Stuff
	public static String WebTrackUserGUID = "";
	public static String WebTrackUserName = "";
	public static String WebTrackPassWord = "";

	// App Version Number
	public static String StealthVersionNo = "0.0.0";
	public static String AppVersionNo = "";

	// Physical Details
	public static String FriendlyMacAddress = "";
	/**
	 * ReadSettings replaces this set with the one from SharedPreferences, and
	 * ClearRegistrationSettings swaps in a new empty set.
	 */
	public static Set<String> DeviceMacAddresses = new HashSet<>();

	// Flags
	public static int GotAir = 0;
	public static int GotAirPlus = 0;
	public static boolean GreenLight = false;
	public static boolean RedLight = false;
	public static boolean FPSDisplay = false;
	public static boolean BoundaryPointDisplay = false;
	public static boolean HeadlandPointDisplay = false;
	public static boolean OriginalABDisplay = false;
	public static boolean JobPointCountDisplay = false;
	public static boolean DoWeRecordGPSTrace = false;
	public static boolean DebugMode = false;
	public static boolean RemoteDisplay = false;
	public static boolean TestMode = false;
	public static boolean SerialDebug = false;
	public static boolean Aux = false;
	public static boolean ThreeWayValve = false;
	public static boolean ProjectedOffset = false;
	public static boolean ABSwitchMode = false;

	/**
	 * An empty stored FriendlyMacAddress decides where settings come from. When it is empty,
	 * SettingsFile.ReadSettings supplies the values and the web tracking and device address fields
	 * keep their in-memory values. When it is present, those fields are loaded from preferences.
	 * RunSetupWizardAtStartup and the app version are read in both cases.
	 */
	public static void ReadSettings(Context thisContext) {
		/* Read in and assigned previously saved preferences from android */
		SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(thisContext);
		Settings.FriendlyMacAddress = myPrefs.getString("FriendlyMacAddress", "");
		// An empty string is also the default when the key was never written, so a first run takes
		// the SettingsFile branch.
		if (Settings.FriendlyMacAddress.equals("")) {
			SettingsFile.ReadSettings();
		} else {
			Settings.WebTrackUserGUID = myPrefs.getString("WebTrackUserGUID", "");
			// This key string must match the one WriteSettings stores, character for character, or
			// the saved name reads back as empty.
			Settings.WebTrackUserName = myPrefs.getString("WebTackUserName", "");
			Settings.WebTrackPassWord = myPrefs.getString("WebTrackPassWord", "");
			// When the key is absent, a fresh empty HashSet becomes the device address set.
			Settings.DeviceMacAddresses = myPrefs.getStringSet("DeviceMacAddresses", new HashSet<>());
		}
		// Defaults to 1 when the key was never written.
		Settings.RunSetupWizardAtStartup = myPrefs.getInt("RunSetupWizardAtStartup", 1);
		// Any exception from the package lookup is swallowed, and AppVersionNo keeps its previous
		// value, which starts as an empty string.
		try {
			PackageInfo pInfo = thisContext.getPackageManager().getPackageInfo(thisContext.getPackageName(), 0);
			Settings.AppVersionNo = pInfo.versionName;
		} catch (Exception ignored) {

		}
	}

	/**
	 * Writes exactly the six keys that ReadSettings reads, then lets SettingsFile persist
	 * everything else. ReadSettings only reloads the web tracking fields and device addresses when
	 * FriendlyMacAddress is non-empty, so saving those fields with an empty address does not bring
	 * them back on the next read.
	 */
	public static void WriteSettings(Context thisContext) {
		/* Write / Store some of the preferences */
		SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(thisContext);
		SharedPreferences.Editor thisEditor = myPrefs.edit();
		thisEditor.putString("WebTrackUserGUID", Settings.WebTrackUserGUID);
		thisEditor.putString("WebTackUserName", Settings.WebTrackUserName);
		thisEditor.putString("WebTrackPassWord", Settings.WebTrackPassWord);
		thisEditor.putString("FriendlyMacAddress", Settings.FriendlyMacAddress);
		thisEditor.putStringSet("DeviceMacAddresses", Settings.DeviceMacAddresses);
		thisEditor.putInt("RunSetupWizardAtStartup", Settings.RunSetupWizardAtStartup);
		// apply() records the edit in memory at once and writes it to disk asynchronously, so the
		// call returns before the preferences file is saved.
		thisEditor.apply();
		SettingsFile.WriteSettings();
	}

	/**
	 * Restores implement width, antenna geometry, tilt zeros, locale, guidance thresholds and
	 * boundary settings. Other fields are left untouched. The width here is 24, while the field
	 * initialiser uses 12.
	 */
	public static void ResetDefaultSettings() {
		Width = (float) 24.0;
		Settings.AntennaOffsetFrontBack = 0.0;
		Settings.AntennaOffsetLeftRight = 0.0;
		Settings.Units = 1;
		Settings.TiltOnOff = false;
		Settings.AntennaHeight = (float) 2.0;
		Settings.TiltXZero = 0.0;
		Settings.TiltYZero = 0.0;
		Settings.TiltZZero = 0.0;
		Settings.Country = "United Kingdom";
		Settings.Language = "English";
		Settings.MinSpeed = (float) 0.5;
		Settings.MinAngle = (float) 5;
		Settings.MaxDist = (float) 50;
		Settings.CurrentBoundaryDirection = BOUNDARY_DIRECTION_LEFT;
		Settings.CurrentBoundaryDistance = (float) 0.0;
	}

	/**
	 * Each check replaces a value that is zero or negative with a fixed default. Width is
	 * corrected first, so the derived defaults below always divide a positive width. For example,
	 * Width 0 becomes 24, and with no boom sections that gives two sections of 12 and a headland
	 * warning distance of 12 if that was also non-positive.
	 */
	public static void CheckForBadSettings() {
		if (Settings.Width <= 0) {
			Settings.Width = 24;
		}
		if (Settings.VRTBaud <= 0) {
			Settings.VRTBaud = 9600;
		}
		if (Settings.FlowRateCal <= 0) {
			Settings.FlowRateCal = 190;
		}
		if (Settings.VRTScaleFactor <= 0) {
			Settings.VRTScaleFactor = 1;
		}

		if (Settings.MinSpeed <= 0) {
			Settings.MinSpeed = (float) 0.5;
		}
		if (Settings.MinAngle <= 0) {
			Settings.MinAngle = 5;
		}
		if (Settings.MaxDist <= 0) {
			Settings.MaxDist = 50;
		}

		if (GPSBaud <= 0) {
			GPSBaud = 19200;
		}

		if (HeadlandTurnOn <= 0) {
			HeadlandTurnOn = 45;
		}
		if (HeadlandTurnOff <= 0) {
			HeadlandTurnOff = 145;
		}

		// Boom Section Stuff
		if (BoomSectionNumSections <= 0) {
			BoomSectionNumSections = 2;
			BoomSectionBoomWidths1 = Width / 2;
			BoomSectionBoomWidths2 = Width / 2;

			// The list is cleared and refilled so that it holds exactly the two new section
			// widths, matching BoomSectionNumSections.
			Settings.BoomSectionWidths.clear();
			Settings.BoomSectionWidths.add(BoomSectionBoomWidths1);
			Settings.BoomSectionWidths.add(BoomSectionBoomWidths2);

		}

		// Runs after the Width check, so Width / 2 is at least a positive half-width.
		if (HeadlandWarningMainDistance <= 0) {
			HeadlandWarningMainDistance = Width / 2;
		}
	}

	/**
	 * Units 0 and 1 use translated phrases; any other value returns a fixed English label that is
	 * not translated.
	 */
	public static String UnitsStringFromSettings() {
		String UnitString;
		if (Units == 0) {
			UnitString = Translation.GetPhrase(42); // Imperial Units";
		} else if (Units == 1) {
			UnitString = Translation.GetPhrase(41); // Metric Units";
		} else {
			UnitString = "US Units";
		}
		return UnitString;
	}

	/**
	 * Any Units value other than 0 or 1 returns an empty string, including the US value 2.
	 */
	public static String GetDistanceUnitsFromSettings() {
		String Unitstring = "";
		if (Units == 0) {
			Unitstring = "ft";
		} else if (Units == 1) {
			Unitstring = "m";
		}
		return Unitstring;
	}

	/**
	 * Long-form label for distances. Unlike GetDistanceUnitsFromSettings, every value other than 0
	 * or 1 gets the inches label here.
	 */
	public static String LongMeaurementStringFromSettings() {
		String MeasurementString = "";
		if (Units == 0) {
			MeasurementString = "Feet";
		} else if (Units == 1) {
			MeasurementString = "Meters";
		} else {
			MeasurementString = "Inches";
		}
		return MeasurementString;
	}

	/**
	 * Same mapping as GetDistanceUnitsFromSettings, but for a caller-supplied unit code instead of
	 * the stored Units.
	 */
	public static String MeasurementStringFromSettings(int TheseUnits) {
		String MeasurementString = "";
		if (TheseUnits == 0) {
			MeasurementString = "ft";
		} else if (TheseUnits == 1) {
			MeasurementString = "m";
		}
		return MeasurementString;
	}

	/**
	 * Metric gives kph; every other value, including US, gives mph.
	 */
	public static String SpeedStringFromSettings() {
		String SpeedString = "";
		if (Units == 0) {
			SpeedString = "mph";
		} else if (Units == 1) {
			SpeedString = "kph";
		} else {
			SpeedString = "mph";
		}
		return SpeedString;
	}

	/**
	 * Overload taking an explicit unit code; it maps codes exactly as the version that reads
	 * Units.
	 */
	public static String SpeedStringFromSettings(int TheseUnits) {
		String SpeedString = "";
		if (TheseUnits == 0) {
			SpeedString = "mph";
		} else if (TheseUnits == 1) {
			SpeedString = "kph";
		} else {
			SpeedString = "mph";
		}
		return SpeedString;
	}

	/**
	 * Hectares for metric and acres for everything else, matching GetAreaDisplayValue.
	 */
	public static String AreaStringFromSettings() {
		String AreaString = "";
		if (Units == 0) {
			AreaString = "ac";
		} else if (Units == 1) {
			AreaString = "ha";
		} else {
			AreaString = "ac";
		}
		return AreaString;
	}

	/**
	 * Turns the stored SwitchType into a translated label through phrase ids 15 to 17 and 198 to
	 * 200. A code outside the six SWITCHTYPE_ values returns an empty string.
	 */
	public static String SwitchStringFromSettings() {
		String SwitchString = "";

		if (SwitchType == SWITCHTYPE_ONSCREEN) {
			SwitchString = Translation.GetPhrase(15);
		} else if (SwitchType == SWITCHTYPE_ALWAYSON) {
			SwitchString = Translation.GetPhrase(16);
		} else if (SwitchType == SWITCHTYPE_AUTOSWITCH) {
			SwitchString = Translation.GetPhrase(17);
		} else if (SwitchType == SWITCHTYPE_SWITCH) { // 198 On/Off Switch
			SwitchString = Translation.GetPhrase(198);
		} else if (SwitchType == SWITCHTYPE_SWITCHREVERSE) { // 199 On/Off Switch (Reverse)
			SwitchString = Translation.GetPhrase(199);
		} else if (SwitchType == SWITCHTYPE_CONTROLLER) { // 200 Controller Switch
			SwitchString = Translation.GetPhrase(200);
		}
		return SwitchString;
	}

	/**
	 * Same mapping as SwitchStringFromSettings, applied to the mode passed in rather than the
	 * stored SwitchType.
	 */
	public static String SwitchString(int SwitchMode) {
		String SwitchString = "";

		if (SwitchMode == SWITCHTYPE_ONSCREEN) {
			SwitchString = Translation.GetPhrase(15);
		} else if (SwitchMode == SWITCHTYPE_ALWAYSON) {
			SwitchString = Translation.GetPhrase(16);
		} else if (SwitchMode == SWITCHTYPE_AUTOSWITCH) {
			SwitchString = Translation.GetPhrase(17);
		} else if (SwitchMode == SWITCHTYPE_SWITCH) { // 198 On/Off Switch
			SwitchString = Translation.GetPhrase(198);
		} else if (SwitchMode == SWITCHTYPE_SWITCHREVERSE) { // 199 On/Off Switch (Reverse)
			SwitchString = Translation.GetPhrase(199);
		} else if (SwitchMode == SWITCHTYPE_CONTROLLER) { // 200 Controller Switch
			SwitchString = Translation.GetPhrase(200);
		}
		return SwitchString;
	}

	/**
	 * Codes 0 to 2 map to fixed English labels that are not translated; any other code returns an
	 * empty string.
	 */
	public static String BeltSpreaderConfigurationString(int ConfigMode) {
		String AreaString = "";
		if (ConfigMode == 0) {
			AreaString = "Belt Only";
		} else if (ConfigMode == 1) {
			AreaString = "Belt And Spinners";
		} else if (ConfigMode == 2) {
			AreaString = "Dual Belt and Spinners";
		}
		return AreaString;
	}

	/**
	 * Scans by exact, case-sensitive name. If the name is already present, the call returns
	 * without changing anything, even when the type differs. For example, adding "Field" with type
	 * 2 after "Field" with type 1 keeps type 1, while "field" is added as a separate entry.
	 */
	public static void AddProfile(String ThisProfileName, int ThisProfileType) {
		for (int i = 0; i < Settings.Profiles.size(); i++) {
			if (Settings.Profiles.get(i).Name.equals(ThisProfileName)) {
				// profile already exists
				return;
			}
		}
		Settings.Profiles.add(new ProfileType(ThisProfileName, ThisProfileType));
	}

	/**
	 * Only 0 maps to the No phrase; any other integer, negative ones included, gives Yes.
	 */
	public static String YesNoStringFromSetting(int thisSetting) {
		String SettingString = "";
		if (thisSetting == 0) {
			SettingString = Translation.GetPhrase(30); // No
		} else {
			SettingString = Translation.GetPhrase(29);// Yes
		}
		return SettingString;
	}

	/**
	 * Boolean overload with the same phrase ids as the integer version.
	 */
	public static String YesNoStringFromSetting(boolean thisSetting) {
		String SettingString = "";
		if (!thisSetting) {
			SettingString = Translation.GetPhrase(30); // No
		} else {
			SettingString = Translation.GetPhrase(29);// Yes
		}
		return SettingString;
	}

	/**
	 * Zero gives the Off phrase (id 11) and any non-zero value gives On (id 10).
	 */
	public static String OnOffStringFromSetting(int thisSetting) {
		String SettingString = "";
		if (thisSetting == 0) {
			SettingString = Translation.GetPhrase(11); // Off
		} else {
			SettingString = Translation.GetPhrase(10);// On
		}
		return SettingString;
	}

	/**
	 * Boolean overload of OnOffStringFromSetting, using the same phrase ids.
	 */
	public static String OnOffStringFromSetting(boolean thisSetting) {
		String SettingString = "";
		if (!thisSetting) {
			SettingString = Translation.GetPhrase(11); // Off
		} else {
			SettingString = Translation.GetPhrase(10);// On
		}
		return SettingString;
	}

	/**
	 * Settings 0 to 11 map to the letters A to L in order; anything outside that range returns an
	 * empty string.
	 */
	public static String OrientationLetterFromSetting(int thisSetting) {
        switch (thisSetting) {
            case 0:
                return "A";
            case 1:
                return "B";
            case 2:
                return "C";
            case 3:
                return "D";
            case 4:
                return "E";
            case 5:
                return "F";
            case 6:
                return "G";
            case 7:
                return "H";
            case 8:
                return "I";
            case 9:
                return "J";
            case 10:
                return "K";
            case 11:
                return "L";
            default:
                return "";
        }
	}

	/**
	 * Resets the registration fields in memory only. They reach SharedPreferences on the next
	 * WriteSettings, where the empty FriendlyMacAddress sends the following ReadSettings to
	 * SettingsFile.
	 */
	public static void ClearRegistrationSettings() {
		Settings.FriendlyMacAddress = "";
		Settings.DeviceMacAddresses = new HashSet<>();
		Settings.WebTrackPassWord = "";
		Settings.WebTrackUserName = "";
		Settings.WebTrackUserGUID = "";
	}

	/**
	 * Input is a metric speed in kph. Imperial and US both multiply by 0.621371, so 10 kph
	 * displays as 6.21 mph. The value goes to MathUtils.round with a place count of 2.
	 */
	public static double GetSpeedDisplayValue(double ThisSpeed) {
		if (Units == 0) {
			return MathUtils.round(ThisSpeed * 0.621371, 2); // Convert from
			// kph to mph
		} else if (Units == 1) {
			return MathUtils.round(ThisSpeed, 2);
		} else {
			return MathUtils.round(ThisSpeed * 0.621371, 2); // Convert from kph
			// to mph
		}
	}

	/**
	 * Metric gets 20 and everything else gets 12, so the initial value covers the US case and any
	 * unknown code.
	 */
	public static double GetMaxApproachSpeed() {
		double MaxApproachSpeed = 12;
		if (Units == 0) {
			MaxApproachSpeed = 12;
		} else if (Units == 1) {
			MaxApproachSpeed = 20;
		}
		return MaxApproachSpeed;
	}

	/**
	 * Suffix for numeric entry fields, paired with GetMeasureMentSetValue, which converts what is
	 * typed back into metres.
	 */
	public static String GetImpletementUnitsTextNumericInput() {
		if (Units == 0) {
			return "(ft)";
		} else if (Units == 1) {
			return "(m)";
		} else {
			return "(in)";
		}
	}

	/**
	 * Upper bound for implement width in the current units. The US value is the imperial value
	 * times 12, so 330 ft equals 3960 in.
	 */
	public static Double GetMaxImplementWidth() {
		if (Units == 0) {
			return 330.0;
		} else if (Units == 1) {
			return 100.0;
		} else {
			return 3960.0;
		}
	}

	/**
	 * Upper bound for tilt height, following the same pattern: 33 ft for imperial, 396 in for US
	 * (33 × 12) and 10 for metric.
	 */
	public static Double GetMaxTiltHeight() {
		if (Units == 0) {
			return 33.0;
		} else if (Units == 1) {
			return 10.0;
		} else {
			return 396.0;
		}
	}

	/**
	 * Input is in metres. Imperial multiplies by 3.28084 and rounds to the requested places;
	 * metric only rounds.
	 */
	public static String GetDistanceValue(double ThisDistance, int DecimalPlaces) {
		String DistanceString = "";
		if (Units == 0) {
			DistanceString = String.valueOf(MathUtils.round(ThisDistance * 3.28084, DecimalPlaces));
		} else if (Units == 1) {
			DistanceString = String.valueOf(MathUtils.round(ThisDistance, DecimalPlaces));
		} else {
			// For US units the whole distance is rounded to inches first and then split. For
			// example, 1.0 m gives 39.37 and rounds to 39 in, which splits into 3 ft and 3 in,
			// shown as 3'3".
			int inches = (int) Math.round(ThisDistance * 39.3701);
			// Math.floor rounds negatives down. So -1.0 m gives -39 in, floor(-3.25) = -4 feet,
			// and 9 inches left over, shown as -4'9".
			int feet = (int) (Math.floor((float) inches / 12.0));
			int inchesleft = (int) (inches - (feet * 12));
			DistanceString = String.valueOf(feet) + "'" + String.valueOf(inchesleft) + "\"";
		}
		return DistanceString;
	}

	/**
	 * Converts an l/ha rate for display; imperial and US share the factor 0.106907.
	 * GetLiquidAreaMeasurementSetValue divides by the same factor to go back.
	 */
	public static double GetLiquidValueArea(double ThisLiquid) {
		if (Units == 0) {
			return MathUtils.round(ThisLiquid * 0.106907, 2); // Convert from
			// l/ha to
			// gal/ac
		} else if (Units == 1) {
			return MathUtils.round(ThisLiquid, 2);
		} else {
			return MathUtils.round(ThisLiquid * 0.106907, 2); // Convert from
			// l/ha to
			// gal/ac
		}
	}

	/**
	 * All three branches divide by 1000, so Units never changes the result: 20000 l/ha displays as
	 * 20.
	 */
	public static double GetSlurryValueArea(double ThisLiquid) {
		if (Units == 0) {
			return MathUtils.round(ThisLiquid / 1000.0, 2); // Convert from l/ha
			// to m3/ha
		} else if (Units == 1) {
			return MathUtils.round(ThisLiquid / 1000.0, 2);
		} else {
			return MathUtils.round(ThisLiquid / 1000.0, 2); // Convert from l/ha
			// to m3/ha
		}
	}

	/**
	 * Imperial and US both multiply by 0.892179, so 100 kg/ha displays as 89.22 lb/ac.
	 */
	public static double GetGranularValueArea(double ThisLiquid) {
		if (Units == 0) {
			return MathUtils.round(ThisLiquid * 0.892179, 2); // kg/ha to lb/ac
		} else if (Units == 1) {
			return MathUtils.round(ThisLiquid, 2);
		} else {
			return MathUtils.round(ThisLiquid * 0.892179, 2); // kg/ha to lb/ac
		}
	}

	/**
	 * Divides by 0.264172 for imperial and US. GetMeterCalSetValue multiplies by the same factor,
	 * so the two round-trip apart from the 2-place rounding.
	 */
	public static double GetMeterCalValue(double ThisMeterCal) {
		if (Units == 0) {
			return MathUtils.round(ThisMeterCal / 0.264172, 2); // Convert from
			// number of
			// pulses x10
			// to liters
			// per 10
			// pulses
		} else if (Units == 1) {
			return MathUtils.round(ThisMeterCal, 2);
		} else {
			return MathUtils.round(ThisMeterCal / 0.264172, 2); // Convert from
			// number of
			// pulses x10
			// to liters
			// per 10
			// pulses
		}
	}

	/**
	 * Imperial and US multiply by the kg-to-lb factor, so 10 kg/min displays as 22.05 lb/min.
	 */
	public static double GetGranularValueFlow(double ThisLiquid) {
		if (Units == 0) {
			return MathUtils.round(ThisLiquid * 2.2046226218, 2); // Convert
			// from
			// kg/min
			// to
			// lb/min
		} else if (Units == 1) {
			return MathUtils.round(ThisLiquid, 2);
		} else {
			return MathUtils.round(ThisLiquid * 2.2046226218, 2); // Convert
			// from
			// kg/min
			// to
			// lb/min
		}
	}

	/**
	 * Imperial and US use different factors here: 0.21996879995097 converts litres to imperial
	 * gallons and 0.26417287472922 to US gallons. So 100 l/min shows as 22.0 for imperial and
	 * 26.42 for US. The area conversion above uses one factor for both.
	 */
	public static double GetLiquidValueFlow(double ThisLiquid) {
		if (Units == 0) {
			return MathUtils.round(0.21996879995097 * ThisLiquid, 2); // Convert
			// from
			// l/min
			// to
			// gal/min
		} else if (Units == 1) {
			return MathUtils.round(ThisLiquid, 2);
		} else {
			return MathUtils.round(0.26417287472922 * ThisLiquid, 2); // Convert
			// from
			// l/min
			// to
			// gal/min
		}
	}

	/**
	 * Every branch divides by 1000, so the slurry flow display does not depend on Units.
	 */
	public static double GetSlurryValueFlow(double ThisLiquid) {
		if (Units == 0) {
			return MathUtils.round(ThisLiquid / 1000.0, 2); // Convert from
			// l/min to
			// m3/min
		} else if (Units == 1) {
			return MathUtils.round(ThisLiquid / 1000.0, 2);
		} else {
			return MathUtils.round(ThisLiquid / 1000.0, 2); // Convert from
			// l/min to
			// m3/min
		}
	}

	/**
	 * Label that goes with GetLiquidValueArea; every value other than metric gets gal/ac.
	 */
	public static String GetLiquidUnitsArea() {
		if (Units == 0) {
			return "gal/ac";
		} else if (Units == 1) {
			return "l/ha";
		} else {
			return "gal/ac";
		}
	}

	/**
	 * Every branch returns the same label, matching the unit-independent slurry conversions.
	 */
	public static String GetSlurryUnitsArea() {
		if (Units == 0) {
			return "m³/ha";
		} else if (Units == 1) {
			return "m³/ha";
		} else {
			return "m³/ha";
		}
	}

	/**
	 * SlurrySpreaderUnits 0 to 3 select the label; any other value falls back to the same label as
	 * 0.
	 */
	public static String GetSlurryUnitsFromSetting() {
		if (SlurrySpreaderUnits == 0) {
			return "M³"; // Cubic Meter
		} else if (SlurrySpreaderUnits == 1) {
			return "L";
		} else if (SlurrySpreaderUnits == 2) {
			return "Kg";
		} else if (SlurrySpreaderUnits == 3) {
			return "T";
		} else {
			return "M³"; // Cubic Meter
		}
	}

	/**
	 * Same mapping as the no-argument version, but for the code passed in.
	 */
	public static String GetSlurryUnitsFromSetting(short ThisSetting) {
		if (ThisSetting == 0) {
			return "M³"; // Cubic Meter
		} else if (ThisSetting == 1) {
			return "L";
		} else if (ThisSetting == 2) {
			return "Kg";
		} else if (ThisSetting == 3) {
			return "T";
		} else {
			return "M³"; // Cubic Meter
		}
	}

	/**
	 * Codes 0 and 3, and any unknown code, divide by 1000; codes 1 and 2 pass the value through.
	 * For example, 25000 becomes 25 under code 0.
	 */
	public static double GetSlurryValueFromSetting(double ThisSlurryFlow) {
		double FormattedFlow = 0;
		if (SlurrySpreaderUnits == 0) {
			FormattedFlow = ThisSlurryFlow / 1000;
		} else if (SlurrySpreaderUnits == 1) {
			FormattedFlow = ThisSlurryFlow;
		} else if (SlurrySpreaderUnits == 2) {
			FormattedFlow = ThisSlurryFlow;
		} else if (SlurrySpreaderUnits == 3) {
			FormattedFlow = ThisSlurryFlow / 1000;
		} else {
			FormattedFlow = ThisSlurryFlow / 1000;
		}
		return FormattedFlow;
	}

	/**
	 * Builds the label in two parts: the quantity from SlurrySpreaderUnits, then the area from
	 * Units. For example, code 1 with metric Units gives "L/ha", and code 3 with US Units gives
	 * "T/ac".
	 */
	public static String GetSlurryUnitsAreaFromSetting() {
		String UnitsArea = "";
		if (SlurrySpreaderUnits == 0) {
			UnitsArea = "M³/";
		} else if (SlurrySpreaderUnits == 1) {
			UnitsArea = "L/";
		} else if (SlurrySpreaderUnits == 2) {
			UnitsArea = "Kg/";
		} else if (SlurrySpreaderUnits == 3) {
			UnitsArea = "T/";
		} else {
			UnitsArea = "M³/";
		}
		if (Units == 0) {
			UnitsArea = UnitsArea + "ac";
		} else if (Units == 1) {
			UnitsArea = UnitsArea + "ha";
		} else {
			UnitsArea = UnitsArea + "ac";
		}
		return UnitsArea;
	}

	/**
	 * Uses the same branch table as GetSlurryValueFromSetting. GetSlurryRateSetValue below is its
	 * exact inverse, so 25000 displays as 25 under code 0 and is stored again as 25000.
	 */
	public static double GetSlurryRateDisplayValue(double ThisValue) {
		double DisplayValue = 0;
		if (SlurrySpreaderUnits == 0) {
			DisplayValue = ThisValue / 1000;
		} else if (SlurrySpreaderUnits == 1) {
			DisplayValue = ThisValue;
		} else if (SlurrySpreaderUnits == 2) {
			DisplayValue = ThisValue;
		} else if (SlurrySpreaderUnits == 3) {
			DisplayValue = ThisValue / 1000;
		} else {
			DisplayValue = ThisValue / 1000;
		}
		return DisplayValue;
	}

	/**
	 * Turns a displayed slurry rate back into the stored value by multiplying by 1000 wherever
	 * GetSlurryRateDisplayValue divides. No rounding is applied, so the round trip is exact apart
	 * from floating point.
	 */
	public static double GetSlurryRateSetValue(double ThisValue) {
		double SetValue = 0;
		if (SlurrySpreaderUnits == 0) {
			SetValue = ThisValue * 1000;
		} else if (SlurrySpreaderUnits == 1) {
			SetValue = ThisValue;
		} else if (SlurrySpreaderUnits == 2) {
			SetValue = ThisValue;
		} else if (SlurrySpreaderUnits == 3) {
			SetValue = ThisValue * 1000;
		} else {
			SetValue = ThisValue * 1000;
		}
		return SetValue;
	}

	/**
	 * Label for GetGranularValueArea results.
	 */
	public static String GetGranularUnitsArea() {
		if (Units == 0) {
			return "lb/ac";
		} else if (Units == 1) {
			return "kg/ha";
		} else {
			return "lb/ac";
		}
	}

	/**
	 * Label for GetLiquidValueFlow, which uses a different gallon factor for imperial and US even
	 * though both get this one label.
	 */
	public static String GetLiquidUnitsFlow() {
		if (Units == 0) {
			return "gal/min";
		} else if (Units == 1) {
			return "l/min";
		} else {
			return "gal/min";
		}
	}

	/**
	 * Every branch returns the same label, matching GetSlurryValueFlow.
	 */
	public static String GetSlurryUnitsFlow() {
		if (Units == 0) {
			return "m³/min";
		} else if (Units == 1) {
			return "m³/min";
		} else {
			return "m³/min";
		}
	}

	/**
	 * Label for GetGranularValueFlow results.
	 */
	public static String GetGranularUnitsFlow() {
		if (Units == 0) {
			return "lb/min";
		} else if (Units == 1) {
			return "kg/min";
		} else {
			return "lb/min";
		}
	}

	/**
	 * Mass label: kg for metric, lb for everything else.
	 */
	public static String GetGranularUnits() {
		if (Units == 0) {
			return "lb";
		} else if (Units == 1) {
			return "kg";
		} else {
			return "lb";
		}
	}

	/**
	 * Volume label: L for metric, gal for everything else.
	 */
	public static String GetLiquidUnits() {
		if (Units == 0) {
			return "gal";
		} else if (Units == 1) {
			return "L";
		} else {
			return "gal";
		}
	}

	/**
	 * Every branch returns the same label, whatever the unit system.
	 */
	public static String GetSlurryUnits() {
		if (Units == 0) {
			return "m³";
		} else if (Units == 1) {
			return "m³";
		} else {
			return "m³";
		}
	}

	/**
	 * Label for the meter calibration value, which counts per ten volume units.
	 */
	public static String GetCalUnits() {
		if (Units == 0) {
			return "10 gal";
		} else if (Units == 1) {
			return "10 L";
		} else {
			return "10 gal";
		}
	}

	/**
	 * Inverse of GetSpeedDisplayValue, without rounding. For example, 6.21 mph becomes about 9.994
	 * kph, so a displayed value that is typed back in can drift slightly from the original.
	 */
	public static double GetSpeedSetValue(double ThisSpeed) {
		if (Units == 0) {
			return ThisSpeed / 0.621371; // Convert from mph to kph
		} else if (Units == 1) {
			return ThisSpeed;
		} else {
			return ThisSpeed / 0.621371; // Convert from mph to kph
		}
	}

	/**
	 * Multiplies by 0.264172 where GetMeterCalValue divides, undoing that display conversion.
	 */
	public static double GetMeterCalSetValue(double ThisLiquid) {
		if (Units == 0) {
			return ThisLiquid * 0.264172;
		} else if (Units == 1) {
			return ThisLiquid;
		} else {
			return ThisLiquid * 0.264172;
		}
	}

	/**
	 * Divides by 0.264172 for imperial and US, so 10 gal becomes about 37.85 L before storage.
	 */
	public static double GetLiquidMeasurementSetValue(double ThisLiquid) {
		if (Units == 0) {
			return ThisLiquid / 0.264172; // Convert from gal to L
		} else if (Units == 1) {
			return ThisLiquid;
		} else {
			return ThisLiquid / 0.264172; // Convert from gal to L
		}
	}

	/**
	 * Inverse of GetLiquidValueArea: 10 gal/ac becomes about 93.54 l/ha.
	 */
	public static double GetLiquidAreaMeasurementSetValue(double ThisLiquidArea) {
		if (Units == 0) {
			return ThisLiquidArea / 0.106907; // Convert from gal/ac to l/ha
		} else if (Units == 1) {
			return ThisLiquidArea;
		} else {
			return ThisLiquidArea / 0.106907; // Convert from gal/ac to l/ha
		}
	}

	/**
	 * Input is in hectares; 1 ha displays as 2.47 ac for imperial and US.
	 */
	public static double GetAreaDisplayValue(double ThisArea) {
		if (Units == 0) {
			return MathUtils.round(ThisArea * 2.47105, 2);
			// ha to ac
		} else if (Units == 1) {
			return MathUtils.round(ThisArea, 2);
		} else {
			return MathUtils.round(ThisArea * 2.47105, 2);
			// ha to ac
		}
	}

	/**
	 * Converts a distance typed in the current units into metres. For example, 10 ft gives 3.048,
	 * 39.3701 in gives 1.0, and metric is unchanged. A Units code outside 0 to 2 returns 0 rather
	 * than the input.
	 */
	public static double GetMeasureMentSetValue(double ThisDistance) {
		try {
			// Units is boxed to Integer and compared with equals, which gives the same result as
			// comparing the short values directly.
			if (Integer.valueOf(Settings.Units).equals(Integer.valueOf(0))) {
				return ThisDistance / 3.28084;
				// feet to m
			} else if (Integer.valueOf(Settings.Units).equals(Integer.valueOf(1))) {
				return ThisDistance;
			} else if (Integer.valueOf(Settings.Units).equals(Integer.valueOf(2))) {
				return ThisDistance / 39.3701;
				// inches to m
			} else {
				return 0;
			}
		} catch (Exception ignored) {

		}
		return 0;
	}

	public static String GetDisplaySmoothingText() {
		// SmoothMode 0 to 3 map to phrase ids 190 to 193; any other mode falls through the switch
		// and returns an empty string.
		switch (SmoothMode) {
			case 0:
				// Raw GPS";
				return Translation.GetPhrase(190);
			case 1:
				// Low Smoothing";
				return Translation.GetPhrase(191);
			case 2:
				// Medium Smoothing";
				return Translation.GetPhrase(192);
			case 3:
				// High Smoothing";
				return Translation.GetPhrase(193);
		}
		return "";
	}

	/**
	 * Default baud rate for each controller index, using the same indices 0 to 17 as
	 * GetVRTControllerStringByIndex. An index outside that range keeps the initial 9600.
	 */
	public static int GetVRTControllerDefaultRate(int index) {
		int Rate = 9600;
		switch (index) {
			case 0: // Amazon Amatron+ (Fert)
				Rate = 57600;
				break;
			case 1: // Amazon Amatron+ (Seed)
				Rate = 57600;
				break;
			case 2: // Amazon Amatron II
				Rate = 4800;
				break;
			case 3: // Bogballe
				Rate = 9600;
				break;
			case 4: // Bogballe Headland
				Rate = 9600;
				break;
			case 5: // Bogballe SC Dynamic
				Rate = 9600;
				break;
			case 6: // Dickey John (Granular)
				Rate = 9600;
				break;
			case 7: // Dickey John (Liquid)
				Rate = 9600;
				break;
			case 8: // Hardi HC5500/6500
				Rate = 9600;
				break;
			case 9: // Kuhn
				Rate = 9600;
				break;
			case 10: // Kuhn (4 Section)
				Rate = 19200;
				break;
			case 11: // Kuhn (8 Section)
				Rate = 19200;
				break;
			case 12: // LH5000
				Rate = 9600;
				break;
			case 13: // Raven 460/660
				Rate = 9600;
				break;
			case 14: // RDS Apollo
				Rate = 4800;
				break;
			case 15: // RDS Pro Series
				Rate = 4800;
				break;
			case 16: // Vaderstad
				Rate = 4800;
				break;
			case 17: // Vicon - Kverneland Group
				Rate = 4800;
				break;
		}
		return Rate;
	}

	/**
	 * Display name for each controller index 0 to 17; any other index returns "Unspecified".
	 */
	public static String GetVRTControllerStringByIndex(int index) {
		String ControllerString = "Unspecified";
		switch (index) {
			case 0:
				ControllerString = "Amazon Amatron+ (Fert)";
				break;
			case 1:
				ControllerString = "Amazon Amatron+ (Seed)";
				break;
			case 2:
				ControllerString = "Amazon Amatron II";
				break;
			case 3:
				ControllerString = "Bogballe";
				break;
			case 4:
				ControllerString = "Bogballe Headland";
				break;
			case 5:
				ControllerString = "Bogballe SC Dynamic";
				break;
			case 6:
				ControllerString = "Dickey John (Granular)";
				break;
			case 7:
				ControllerString = "Dickey John (Liquid)";
				break;
			case 8:
				ControllerString = "Hardi HC5500/6500";
				break;
			case 9:
				ControllerString = "Kuhn";
				break;
			case 10:
				ControllerString = "Kuhn (4 Section)";
				break;
			case 11:
				ControllerString = "Kuhn (8 Section)";
				break;
			case 12:
				ControllerString = "LH5000";
				break;
			case 13:
				ControllerString = "Raven 460/660";
				break;
			case 14:
				ControllerString = "RDS Apollo";
				break;
			case 15:
				ControllerString = "RDS Pro Series";
				break;
			case 16:
				ControllerString = "Vaderstad";
				break;
			case 17:
				ControllerString = "Vicon - Kverneland Group";
				break;
		}
		return ControllerString;
	}

	/**
	 * GPSSource decides first; GPSModel only matters when the source is internal. Each model check
	 * is a separate if, so the last match wins, though the codes are distinct. Codes 3 and 5 have
	 * labels but no named constant. An internal source with any other model, or an unknown source,
	 * returns "Unknown GPS Model".
	 */
	public static String GetGPSModelString() {
		String GPSModel = "Unknown GPS Model";
		if (Settings.GPSSource == GPS_SOURCE_INTERNAL) {
			if (Settings.GPSModel == GPS_MODEL_UBLOX) {
				GPSModel = "R1";
			}
			if (Settings.GPSModel == 3) {
				GPSModel = "Hemisphere";
			}
			if (Settings.GPSModel == GPS_MODEL_NOVATEL_NORTH) {
				GPSModel = "R2 Egnos/WAAS";
			}
			if (Settings.GPSModel == GPS_MODEL_NOVATEL_SOUTH) {
				GPSModel = "R2 Glide";
			}
			if (Settings.GPSModel == 5) {
				GPSModel = "Raven Phoenix 200";
			}
		} else if (Settings.GPSSource == GPS_SOURCE_EXTERNAL) {
			GPSModel = "External GPS";
		} else if (Settings.GPSSource == GPS_SOURCE_DEMO) {
			GPSModel = "GPS Demo";
		}
		return GPSModel;
	}

	/**
	 * Always rebuilds the list with all sixteen field values, whatever BoomSectionNumSections
	 * says, so unused sections appear as their stored widths, zero by default.
	 */
	public static void PopulateBoomWidthsIntoList() {
		Settings.BoomSectionWidths.clear();
		BoomSectionWidths.add(BoomSectionBoomWidths1);
		BoomSectionWidths.add(BoomSectionBoomWidths2);
		BoomSectionWidths.add(BoomSectionBoomWidths3);
		BoomSectionWidths.add(BoomSectionBoomWidths4);
		BoomSectionWidths.add(BoomSectionBoomWidths5);
		BoomSectionWidths.add(BoomSectionBoomWidths6);
		BoomSectionWidths.add(BoomSectionBoomWidths7);
		BoomSectionWidths.add(BoomSectionBoomWidths8);
		BoomSectionWidths.add(BoomSectionBoomWidths9);
		BoomSectionWidths.add(BoomSectionBoomWidths10);
		BoomSectionWidths.add(BoomSectionBoomWidths11);
		BoomSectionWidths.add(BoomSectionBoomWidths12);
		BoomSectionWidths.add(BoomSectionBoomWidths13);
		BoomSectionWidths.add(BoomSectionBoomWidths14);
		BoomSectionWidths.add(BoomSectionBoomWidths15);
		BoomSectionWidths.add(BoomSectionBoomWidths16);
	}

	/**
	 * Copies the list back into the numbered fields in index order. If the list has fewer than 16
	 * entries, get throws at the first missing index and the exception is swallowed. For example,
	 * a two-entry list updates fields 1 and 2, and fields 3 to 16 keep their old values.
	 */
	public static void PopulateBoomListIntoWidths() {
		try {
			BoomSectionBoomWidths1 = BoomSectionWidths.get(0);
			BoomSectionBoomWidths2 = BoomSectionWidths.get(1);
			BoomSectionBoomWidths3 = BoomSectionWidths.get(2);
			BoomSectionBoomWidths4 = BoomSectionWidths.get(3);
			BoomSectionBoomWidths5 = BoomSectionWidths.get(4);
			BoomSectionBoomWidths6 = BoomSectionWidths.get(5);
			BoomSectionBoomWidths7 = BoomSectionWidths.get(6);
			BoomSectionBoomWidths8 = BoomSectionWidths.get(7);
			BoomSectionBoomWidths9 = BoomSectionWidths.get(8);
			BoomSectionBoomWidths10 = BoomSectionWidths.get(9);
			BoomSectionBoomWidths11 = BoomSectionWidths.get(10);
			BoomSectionBoomWidths12 = BoomSectionWidths.get(11);
			BoomSectionBoomWidths13 = BoomSectionWidths.get(12);
			BoomSectionBoomWidths14 = BoomSectionWidths.get(13);
			BoomSectionBoomWidths15 = BoomSectionWidths.get(14);
			BoomSectionBoomWidths16 = BoomSectionWidths.get(15);
		} catch (Exception ignored) {

		}
	}

	/**
	 * Finishes the given activity only while HomeButtonPressed is true; the flag is not reset
	 * here.
	 */
	public static void CheckHomePressedAndFinish(Activity ThisActivity) {
		if (HomeButtonPressed) {
			ThisActivity.finish();
		}
	}

	/**
	 * GPSModel codes used by GetGPSModelString when GPSSource is internal.
	 */
	public static final short GPS_MODEL_UBLOX = 0; // R1
	public static final short GPS_MODEL_NOVATEL_NORTH = 1; // R2 Egnos
	public static final short GPS_MODEL_NOVATEL_SOUTH = 2; // R2 Glide

	/**
	 * GPSSource codes; GetGPSModelString checks the source before the model.
	 */
	public static final short GPS_SOURCE_INTERNAL = 0;
	public static final short GPS_SOURCE_EXTERNAL = 1;
	public static final short GPS_SOURCE_DEMO = 2; // GPS Demo

	// Units Settings
	public static final short UNITS_IMPERIAL = 0;
	public static final short UNITS_METRIC = 1;
	public static final short UNITS_US = 2;
}
