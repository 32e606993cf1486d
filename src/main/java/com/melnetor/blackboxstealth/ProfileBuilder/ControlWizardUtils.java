/*
 * Turns the values collected by the profile wizards into live settings, and live settings back
 * into wizard values. The Load...IntoTemp methods copy Settings and the section, product, nozzle,
 * switch and VRT helpers into ControlWizardSettings temp fields before the pages run. The
 * Finish...Setup methods write those temp fields back into Settings and the helpers, queue
 * Bluetooth messages for the control board and close the wizard. A Finish call with an empty
 * profile name only opens a text entry screen. The DrawButtonBar methods paint the wizard's bottom
 * bar into a screen-sized bitmap, and two overloads also hit-test touches against the same scaled
 * rectangles.
 */
package com.melnetor.blackboxstealth.ProfileBuilder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.melnetor.blackboxstealth.Activities.FullScreenActivity;
import com.melnetor.blackboxstealth.Activities.TextEntryActivity;
import com.melnetor.blackboxstealth.Control.Components.Valve;
import com.melnetor.blackboxstealth.Control.ControlHelper;
import com.melnetor.blackboxstealth.Control.NozzleControlHelper;
import com.melnetor.blackboxstealth.Control.ProductControlHelper;
import com.melnetor.blackboxstealth.Control.SectionControlHelper;
import com.melnetor.blackboxstealth.Control.SwitchInputHelper;
import com.melnetor.blackboxstealth.Control.VRTControlHelper;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.bluetoothprotocol.BluetoothUtils;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTProfileName;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTValueMessage;
import com.melnetor.blackboxstealth.math.Convert;
import com.melnetor.blackboxstealth.utils.Settings;
import com.melnetor.blackboxstealth.utils.msgHelper;

/**
 * Has only static methods and no fields of its own. All state it reads or writes lives in
 * ControlWizardSettings, Settings and the control helper classes, so the order of calls across
 * wizard pages decides which values end up applied.
 */
public class ControlWizardUtils {

    //Construct profiles here
    public static void FinishBeltSpreaderSetup(final FullScreenActivity ThisActivity) {

        // An empty name means no name has been given yet. This branch opens the text entry screen
        // under request code 9 and applies nothing, so no setting changes until a later call finds
        // a non-empty name.
        if (ControlWizardSettings.BeltSpreaderProfileNameTemp.equals("")) {
            Intent thisInt = new Intent(ThisActivity, TextEntryActivity.class);
            thisInt.putExtra("TextHeading", "Profile Name");
            ThisActivity.startActivityForResult(thisInt, 9);  //Profile Name Entry for Controller
        } else {

            //Update Width and antenna offsets
            Settings.Width = (float) ControlWizardSettings.BeltSpreaderWidthTemp;
            // Every load and finish method in this class maps AntennaOffsetATemp to front-back and
            // AntennaOffsetBTemp to left-right, so the two shared temp fields round-trip the same
            // way for each profile type.
            Settings.AntennaOffsetFrontBack = ControlWizardSettings.AntennaOffsetATemp;
            Settings.AntennaOffsetLeftRight = ControlWizardSettings.AntennaOffsetBTemp;

            //Update Switch Type
            Settings.SwitchType = (short) ControlWizardSettings.BeltSpreaderMasterSwitchModeTemp;

            //Update Profile Name
            Settings.CurrentProfileName = ControlWizardSettings.BeltSpreaderProfileNameTemp;
            // Type code 4 is the same code queued with the profile name below and the one
            // GetProfileTypeAsString turns into "(Belt Spreader)". The section header stored next
            // is provisional: it passes false, false, 0 and 0 where the VRT finish passes
            // polarity, no-spray zone, approach speed and relay location. The full section values
            // go straight to the board in the send that follows, with Settings.Width as the
            // overall width.
            Settings.CurrentProfileType = 4;


            //Temporarily save header info
            SectionControlHelper.SetGeneralSettings(ControlWizardSettings.SectionControlEnabledTemp, ControlWizardSettings.SectionControlNumberOfSectionsTemp, false, false, 0, (short) 0);

            //Set up the section control object based on selections above
            BluetoothUtils.SendSectionControlSettings(ControlWizardSettings.SectionControlEnabledTemp, ControlWizardSettings.SectionControlNumberOfSectionsTemp, ControlWizardSettings.SectionControlBoundaryNoSprayZoneTemp, ControlWizardSettings.SectionControlReversePolarityTemp, ControlWizardSettings.SectionControlMinApproachSpeedTemp, ControlWizardSettings.SectionControlSectionWidthsTemp, ControlWizardSettings.SectionControlPercentageOverlapTemp, (short) (ControlWizardSettings.SectionControlDelayOnInSTemp * 1000), (short) (ControlWizardSettings.SectionControlDelayOffInSTemp * 1000), ControlWizardSettings.SectionControlRelayLocationTemp, Settings.Width);

            //Temporarily save header info
            ProductControlHelper.SetGeneralSettings(ControlWizardSettings.ProductControlEnabledTemp, (short) 1);

            //Set up product control object based on selections above
            ProductControlHelper.ValveControls.clear();
            // The list is cleared before the add, so the profile always holds exactly one valve.
            // The load methods read that valve back as element 0.
            ProductControlHelper.ValveControls.add(new Valve(ControlWizardSettings.ProductControlValveLocationTemp, (short) 1, ControlWizardSettings.ProductControlNodeIDTemp, ControlWizardSettings.ProductControlValveTypeTemp, ControlWizardSettings.ProductControlFeedbackTypeTemp, ControlWizardSettings.ProductControlDeadBandTemp, ControlWizardSettings.ProductControlTimeCloseToOpenTemp, ControlWizardSettings.ProductControlBreakPointTemp, ControlWizardSettings.ProductControlFeedbackTimeTemp, ControlWizardSettings.ProductControlMeterCalTemp, ControlWizardSettings.ProductControlReverseActuatorPolarity));

            // Sends the same temp values that were just used to build the valve, so the helper's
            // copy and the board's copy of the valve settings match.
            BluetoothUtils.SendProductControlSettings(ControlWizardSettings.ProductControlEnabledTemp, (short) 1, ControlWizardSettings.ProductControlValveLocationTemp, ControlWizardSettings.ProductControlNodeIDTemp, ControlWizardSettings.ProductControlValveTypeTemp, ControlWizardSettings.ProductControlFeedbackTypeTemp, ControlWizardSettings.ProductControlDeadBandTemp, ControlWizardSettings.ProductControlTimeCloseToOpenTemp, ControlWizardSettings.ProductControlBreakPointTemp, ControlWizardSettings.ProductControlFeedbackTimeTemp, ControlWizardSettings.ProductControlMeterCalTemp, ControlWizardSettings.ProductControlReverseActuatorPolarity);

            //Disable all not in use modules
            ControlHelper.Disable(true, true, !ControlWizardSettings.SectionControlEnabledTemp, true, !ControlWizardSettings.ProductControlEnabledTemp, true);

            // Auto shut-off follows the section helper's enabled flag as read after
            // SetGeneralSettings was given the wizard's enabled choice. It does not read the temp
            // field directly.
            if (SectionControlHelper.SectionControlEnabled == true) {
                //If Auto-shutoff option selected then ensure setting updated
                Settings.AutoShutOff = true;
            } else {
                Settings.AutoShutOff = false;
            }

            // The profile name is queued with type 4 before the wizard closes. finish() only asks
            // the activity to end, so the SendSettings call after it still runs within this same
            // call.
            BluetoothUtils.AddMessageToQue(BTProfileName.Compress(ControlWizardSettings.BeltSpreaderProfileNameTemp, 4));

            //close wizard
            ThisActivity.finish();

            //Send settings to control board
            BluetoothUtils.SendSettings();
        }
    }

    /**
     * Same flow as the belt spreader finish, but with type code 5 and request code 10 for the name
     * prompt. It also handles the slurry flow meter units: they are stored in
     * Settings.SlurrySpreaderUnits and queued to the board as a value message of their own.
     */
    public static void FinishSlurrySpreaderSetup(final FullScreenActivity ThisActivity) {

        // Empty name: opens the text entry screen under request code 10 and applies nothing on
        // this call.
        if (ControlWizardSettings.SlurrySpreaderProfileNameTemp.equals("")) {
            Intent thisInt = new Intent(ThisActivity, TextEntryActivity.class);
            thisInt.putExtra("TextHeading", "Profile Name");
            ThisActivity.startActivityForResult(thisInt, 10);  //Profile Name Entry for Controller
        } else {

            //Update Width and antenna offsets
            Settings.Width = (float) ControlWizardSettings.SlurrySpreaderWidthTemp;
            // Offsets come from the shared A and B temp fields, as in every other finish method.
            Settings.AntennaOffsetFrontBack = ControlWizardSettings.AntennaOffsetATemp;
            Settings.AntennaOffsetLeftRight = ControlWizardSettings.AntennaOffsetBTemp;

            //Update Switch Type
            Settings.SwitchType = (short) ControlWizardSettings.SlurrySpreaderMasterSwitchModeTemp;

            //Update Profile Name
            Settings.CurrentProfileName = ControlWizardSettings.SlurrySpreaderProfileNameTemp;
            // Type 5 matches "(Slurry Spreader)" in GetProfileTypeAsString and the code sent with
            // the profile name. The units written next are the value
            // LoadSlurrySpreaderSettingsIntoTemp reads back.
            Settings.CurrentProfileType = 5;

            //Update Slurry Units
            Settings.SlurrySpreaderUnits = ControlWizardSettings.SlurrySpreaderFlowMeterUnitsTemp;

            //Temporarily save header info
            SectionControlHelper.SetGeneralSettings(ControlWizardSettings.SectionControlEnabledTemp, ControlWizardSettings.SectionControlNumberOfSectionsTemp, false, false, 0, (short) 0);

            //Set up the section control object based on selections above
            BluetoothUtils.SendSectionControlSettings(ControlWizardSettings.SectionControlEnabledTemp, ControlWizardSettings.SectionControlNumberOfSectionsTemp, ControlWizardSettings.SectionControlBoundaryNoSprayZoneTemp, ControlWizardSettings.SectionControlReversePolarityTemp, ControlWizardSettings.SectionControlMinApproachSpeedTemp, ControlWizardSettings.SectionControlSectionWidthsTemp, ControlWizardSettings.SectionControlPercentageOverlapTemp, (short) (ControlWizardSettings.SectionControlDelayOnInSTemp * 1000), (short) (ControlWizardSettings.SectionControlDelayOffInSTemp * 1000), ControlWizardSettings.SectionControlRelayLocationTemp, Settings.Width);

            //Temporarily save header info
            ProductControlHelper.SetGeneralSettings(ControlWizardSettings.ProductControlEnabledTemp, (short) 1);

            //Set up product control object based on selections above
            ProductControlHelper.ValveControls.clear();
            // Emptying the list first keeps the profile at a single valve. That valve is the
            // element 0 that the load methods read back.
            ProductControlHelper.ValveControls.add(new Valve(ControlWizardSettings.ProductControlValveLocationTemp, (short) 1, ControlWizardSettings.ProductControlNodeIDTemp, ControlWizardSettings.ProductControlValveTypeTemp, ControlWizardSettings.ProductControlFeedbackTypeTemp, ControlWizardSettings.ProductControlDeadBandTemp, ControlWizardSettings.ProductControlTimeCloseToOpenTemp, ControlWizardSettings.ProductControlBreakPointTemp, ControlWizardSettings.ProductControlFeedbackTimeTemp, ControlWizardSettings.ProductControlMeterCalTemp, ControlWizardSettings.ProductControlReverseActuatorPolarity));

            // Sends the same valve values from the temp fields, so the board matches the helper.
            BluetoothUtils.SendProductControlSettings(ControlWizardSettings.ProductControlEnabledTemp, (short) 1, ControlWizardSettings.ProductControlValveLocationTemp, ControlWizardSettings.ProductControlNodeIDTemp, ControlWizardSettings.ProductControlValveTypeTemp, ControlWizardSettings.ProductControlFeedbackTypeTemp, ControlWizardSettings.ProductControlDeadBandTemp, ControlWizardSettings.ProductControlTimeCloseToOpenTemp, ControlWizardSettings.ProductControlBreakPointTemp, ControlWizardSettings.ProductControlFeedbackTimeTemp, ControlWizardSettings.ProductControlMeterCalTemp, ControlWizardSettings.ProductControlReverseActuatorPolarity);

            //Disable all not in use modules
            ControlHelper.Disable(true, true, !ControlWizardSettings.SectionControlEnabledTemp, true, !ControlWizardSettings.ProductControlEnabledTemp, true);

            // Takes auto shut-off from the helper's enabled flag, which the provisional
            // SetGeneralSettings call above has just been given.
            if (SectionControlHelper.SectionControlEnabled == true) {
                //If Auto-shutoff option selected then ensure setting updated
                Settings.AutoShutOff = true;
            } else {
                Settings.AutoShutOff = false;
            }

            // The units value message is queued ahead of the profile name. Both are queued before
            // the wizard is told to finish and before SendSettings runs.
            BluetoothUtils.AddMessageToQue(BTValueMessage.Compress((short) 25, ControlWizardSettings.SlurrySpreaderFlowMeterUnitsTemp));
            BluetoothUtils.AddMessageToQue(BTProfileName.Compress(ControlWizardSettings.SlurrySpreaderProfileNameTemp, 5));

            //close wizard
            ThisActivity.finish();

            //Send settings to control board
            BluetoothUtils.SendSettings();
        }
    }

    /**
     * Applies a VRT and auto shut-off profile, type 6, using request code 11 for the name prompt.
     * The section layout is not always taken as entered. The controller code can fix the section
     * count, and the widths are always split evenly across the full width before the section
     * header and each section are stored and sent. Unlike the belt and slurry finishes,
     * SendSettings runs before the section and VRT messages and before finish().
     */
    public static void FinishVRTAndASOSetup(final FullScreenActivity ThisActivity) {
        // Empty name: opens the text entry screen under request code 11 and applies nothing on
        // this call.
        if (ControlWizardSettings.VRTAndASOProfileNameTemp.equals("")) {
            Intent thisInt = new Intent(ThisActivity, TextEntryActivity.class);
            thisInt.putExtra("TextHeading", "Profile Name");
            ThisActivity.startActivityForResult(thisInt, 11);  //Profile Name Entry for Controller
        } else {

            //Update Width and antenna offsets
            Settings.Width = (float) ControlWizardSettings.VRTAndASOWidthTemp;
            // Offsets come from the shared A and B temp fields.
            Settings.AntennaOffsetFrontBack = ControlWizardSettings.AntennaOffsetATemp;
            Settings.AntennaOffsetLeftRight = ControlWizardSettings.AntennaOffsetBTemp;

            //Update Switch Type
            Settings.SwitchType = (short) ControlWizardSettings.VRTAndASOMasterSwitchModeTemp;

            //Update Profile Name
            Settings.CurrentProfileName = ControlWizardSettings.VRTAndASOProfileNameTemp;
            // Type 6 is the code GetProfileTypeAsString maps to "(VRT/AutoShutoff)" and the code
            // sent with the profile name.
            Settings.CurrentProfileType = 6;

            // VRT is always enabled for this profile type, and the fourth argument is fixed at 1.
            // The same values go to the board through SendVRTControlSettings further down.
            VRTControlHelper.SetSettings(true, (short) ControlWizardSettings.VRTAndASOControllerTemp, ControlWizardSettings.VRTAndASOBaudRateTemp, 1, ControlWizardSettings.VRTAndASOStopRecordingAtZeroRateTemp, ControlWizardSettings.VRTAndASODynamicRateAdjustTemp, ControlWizardSettings.VRTAndASOOptiPointDistance);

            //Temporarily save header info
            SectionControlHelper.SetGeneralSettings(ControlWizardSettings.SectionControlEnabledTemp, ControlWizardSettings.SectionControlNumberOfSectionsTemp, false, false, 0, (short) 0);

            //Set Section Sections based on Controller Chosen
            if (ControlWizardSettings.VRTAndASOControllerTemp == 4 || ControlWizardSettings.VRTAndASOControllerTemp == 5 || ControlWizardSettings.VRTAndASOControllerTemp == 11) {
                // Controller codes 4, 5 and 11 force eight sections. Every branch below fixes
                // polarity to false, no-spray zone to false and relay location to 2, so any values
                // entered on the section pages are overwritten for this profile type.
                ControlWizardSettings.SectionControlNumberOfSectionsTemp = 8;
                ControlWizardSettings.SectionControlReversePolarityTemp = false;
                ControlWizardSettings.SectionControlBoundaryNoSprayZoneTemp = false;
                ControlWizardSettings.SectionControlRelayLocationTemp = 2;
                // The width array is reallocated to the new count in every branch. The per-section
                // loop further down indexes it up to that count, and this keeps the loop within
                // the array.
                ControlWizardSettings.SectionControlSectionWidthsTemp = new double[ControlWizardSettings.SectionControlNumberOfSectionsTemp];

                for (int i = 0; i < ControlWizardSettings.SectionControlNumberOfSectionsTemp; i++) {
                    // Equal split of the VRT width: a width of 24 with 8 sections gives 3 per
                    // section.
                    ControlWizardSettings.SectionControlSectionWidthsTemp[i] = ControlWizardSettings.VRTAndASOWidthTemp / ControlWizardSettings.SectionControlNumberOfSectionsTemp;
                }
            } else if (ControlWizardSettings.VRTAndASOControllerTemp == 10) {
                // Controller code 10 forces four sections; for example, a width of 20 gives 5 per
                // section.
                ControlWizardSettings.SectionControlNumberOfSectionsTemp = 4;
                ControlWizardSettings.SectionControlReversePolarityTemp = false;
                ControlWizardSettings.SectionControlBoundaryNoSprayZoneTemp = false;
                ControlWizardSettings.SectionControlRelayLocationTemp = 2;
                ControlWizardSettings.SectionControlSectionWidthsTemp = new double[ControlWizardSettings.SectionControlNumberOfSectionsTemp];

                for (int i = 0; i < ControlWizardSettings.SectionControlNumberOfSectionsTemp; i++) {
                    // Each of the four entries gets the same share of the width.
                    ControlWizardSettings.SectionControlSectionWidthsTemp[i] = ControlWizardSettings.VRTAndASOWidthTemp / ControlWizardSettings.SectionControlNumberOfSectionsTemp;
                }

            } else if (ControlWizardSettings.VRTAndASOControllerTemp == 8) {
                //Keeps the chosen number of sections
                ControlWizardSettings.SectionControlReversePolarityTemp = false;
                // Controller code 8 keeps the count chosen in the wizard. With a count of zero the
                // array is empty and the loop body never runs, so no division takes place.
                ControlWizardSettings.SectionControlBoundaryNoSprayZoneTemp = false;
                ControlWizardSettings.SectionControlRelayLocationTemp = 2;
                ControlWizardSettings.SectionControlSectionWidthsTemp = new double[ControlWizardSettings.SectionControlNumberOfSectionsTemp];

                for (int i = 0; i < ControlWizardSettings.SectionControlNumberOfSectionsTemp; i++) {
                    // For example, 6 chosen sections on a width of 18 gives 3 per section.
                    ControlWizardSettings.SectionControlSectionWidthsTemp[i] = ControlWizardSettings.VRTAndASOWidthTemp / ControlWizardSettings.SectionControlNumberOfSectionsTemp;
                }

            } else {
                // Any other controller code gets eight sections when dynamic rate adjust is on.
                // Otherwise it gets one section covering the whole width; for example, a width of
                // 12 gives a single section of 12.
                if (ControlWizardSettings.VRTAndASODynamicRateAdjustTemp == true) {
                    ControlWizardSettings.SectionControlNumberOfSectionsTemp = 8;
                } else {
                    ControlWizardSettings.SectionControlNumberOfSectionsTemp = 1;
                }

                ControlWizardSettings.SectionControlReversePolarityTemp = false;
                ControlWizardSettings.SectionControlBoundaryNoSprayZoneTemp = false;
                ControlWizardSettings.SectionControlRelayLocationTemp = 2;
                ControlWizardSettings.SectionControlSectionWidthsTemp = new double[ControlWizardSettings.SectionControlNumberOfSectionsTemp];

                for (int i = 0; i < ControlWizardSettings.SectionControlNumberOfSectionsTemp; i++) {
                    ControlWizardSettings.SectionControlSectionWidthsTemp[i] = ControlWizardSettings.VRTAndASOWidthTemp / ControlWizardSettings.SectionControlNumberOfSectionsTemp;
                }
            }

            // The boom section count in Settings receives the adjusted count, not the number
            // entered on the section page, so it matches the sections stored and sent below.
            Settings.BoomSectionNumSections = ControlWizardSettings.SectionControlNumberOfSectionsTemp;

            // This check runs before the full SetGeneralSettings call below. It therefore reads
            // the enabled flag as given to the provisional header call near the top.
            if (SectionControlHelper.SectionControlEnabled == true) {
                //If Auto-shutoff option selected then ensure setting updated
                Settings.AutoShutOff = true;
            } else {
                Settings.AutoShutOff = false;
            }

            //Send settings to control board
            BluetoothUtils.SendSettings();

            //Set up the section control object based on selections above
            SectionControlHelper.SetGeneralSettings(ControlWizardSettings.SectionControlEnabledTemp, ControlWizardSettings.SectionControlNumberOfSectionsTemp, ControlWizardSettings.SectionControlReversePolarityTemp, ControlWizardSettings.SectionControlBoundaryNoSprayZoneTemp, ControlWizardSettings.SectionControlMinApproachSpeedTemp, ControlWizardSettings.SectionControlRelayLocationTemp);
            // Each section gets index i and number i + 1, so sections are numbered from 1. Delays
            // go from seconds to milliseconds, so 0.5 s becomes 500. The result is cast to short,
            // which holds at most 32767 ms.
            for (int i = 0; i < ControlWizardSettings.SectionControlNumberOfSectionsTemp; i++) {
                SectionControlHelper.SetSectionSettings(i, (short) (i + 1), ControlWizardSettings.SectionControlSectionWidthsTemp[i], ControlWizardSettings.SectionControlPercentageOverlapTemp, (short) (ControlWizardSettings.SectionControlDelayOnInSTemp * 1000), (short) (ControlWizardSettings.SectionControlDelayOffInSTemp * 1000), ControlWizardSettings.SectionControlRelayLocationTemp);
            }

            // The width argument is the VRT wizard width rather than Settings.Width. Both carry
            // the same value, since Settings.Width was set from it near the top of this branch.
            BluetoothUtils.SendSectionControlSettings(ControlWizardSettings.SectionControlEnabledTemp, ControlWizardSettings.SectionControlNumberOfSectionsTemp, ControlWizardSettings.SectionControlBoundaryNoSprayZoneTemp, ControlWizardSettings.SectionControlReversePolarityTemp, ControlWizardSettings.SectionControlMinApproachSpeedTemp, ControlWizardSettings.SectionControlSectionWidthsTemp, ControlWizardSettings.SectionControlPercentageOverlapTemp, (short) (ControlWizardSettings.SectionControlDelayOnInSTemp * 1000), (short) (ControlWizardSettings.SectionControlDelayOffInSTemp * 1000), ControlWizardSettings.SectionControlRelayLocationTemp, ControlWizardSettings.VRTAndASOWidthTemp);

            //Send VRT Settings
            BluetoothUtils.SendVRTControlSettings(true, (short) ControlWizardSettings.VRTAndASOControllerTemp, ControlWizardSettings.VRTAndASOBaudRateTemp, 1, ControlWizardSettings.VRTAndASOStopRecordingAtZeroRateTemp, ControlWizardSettings.VRTAndASODynamicRateAdjustTemp, ControlWizardSettings.VRTAndASOOptiPointDistance);

            //Disable all not in use modules
            ControlHelper.Disable(true, true, !ControlWizardSettings.SectionControlEnabledTemp, false, true, true);

            // The profile name is queued with type 6, and then the wizard closes. No SendSettings
            // call follows, because it already ran before the section messages.
            BluetoothUtils.AddMessageToQue(BTProfileName.Compress(ControlWizardSettings.VRTAndASOProfileNameTemp, 6));

            //close wizard
            ThisActivity.finish();

        }
    }

    /**
     * Copies the current belt spreader profile into the wizard temp fields so the pages start from
     * the stored values. Name, offsets, width and switch type come from Settings; section values
     * come from SectionControlHelper; valve values come from the first ProductControlHelper valve.
     * At least one section and one valve must exist, because element 0 of each list is read
     * without a size check.
     */
    public static void LoadBeltSpreaderSettingsIntoTemp(final Activity ThisActivity) {
        ControlWizardSettings.ProfileTypeSelection = 4;

        // ProfileModeSelection counts from 1: a selection of 3 reads the name of the profile at
        // index 2 of Settings.Profiles. It must therefore be at least 1 and no more than the
        // profile count.
        ControlWizardSettings.BeltSpreaderProfileNameTemp = Settings.Profiles.get(ControlWizardSettings.ProfileModeSelection - 1).Name;
        ControlWizardSettings.AntennaOffsetATemp = Settings.AntennaOffsetFrontBack;
        ControlWizardSettings.AntennaOffsetBTemp = Settings.AntennaOffsetLeftRight;
        ControlWizardSettings.BeltSpreaderWidthTemp = Settings.Width;
        // Seeds the belt switch mode from Settings.SwitchType, the value FinishBeltSpreaderSetup
        // writes back from this field.
        ControlWizardSettings.BeltSpreaderMasterSwitchModeTemp = Settings.SwitchType;

        ControlWizardSettings.SectionControlEnabledTemp = SectionControlHelper.SectionControlEnabled;
        ControlWizardSettings.SectionControlNumberOfSectionsTemp = SectionControlHelper.NumberOfSections;
        ControlWizardSettings.SectionControlReversePolarityTemp = SectionControlHelper.ReversePolarity;
        ControlWizardSettings.SectionControlBoundaryNoSprayZoneTemp = SectionControlHelper.BoundaryNoSprayZone;
        ControlWizardSettings.SectionControlMinApproachSpeedTemp = SectionControlHelper.MinApproachSpeed;
        // The section master switch mode is also seeded from Settings.SwitchType, although the
        // belt finish writes SwitchType back from the belt field, not this one.
        ControlWizardSettings.SectionControlMasterSwitchModeTemp = Settings.SwitchType;
        // Overlap and both delays are taken from the first section only. The finish methods apply
        // one overlap and one pair of delays to every section, so per-section differences are not
        // carried into the temp fields.
        ControlWizardSettings.SectionControlPercentageOverlapTemp = SectionControlHelper.Sections.get(0).PercentageOverlap;
        // Stored delays are in milliseconds, while the wizard works in seconds. The cast to double
        // comes before the division, so the fraction is kept: 1500 ms becomes 1.5 s.
        ControlWizardSettings.SectionControlDelayOnInSTemp = (double) SectionControlHelper.Sections.get(0).DelayOnInMs / 1000;
        ControlWizardSettings.SectionControlDelayOffInSTemp = (double) SectionControlHelper.Sections.get(0).DelayOffInMs / 1000;

        //Load up section widths in one array
        ControlWizardSettings.SectionControlSectionWidthsTemp = new double[SectionControlHelper.Sections.size()];
        // One width per stored section, in list order. Index i of the array lines up with section
        // number i + 1 as the finish methods assign it.
        for (int i = 0; i < SectionControlHelper.Sections.size(); i++) {
            ControlWizardSettings.SectionControlSectionWidthsTemp[i] = SectionControlHelper.Sections.get(i).Width;
        }

        ControlWizardSettings.ProductControlEnabledTemp = ProductControlHelper.ProductControlEnabled;
        // Every valve field comes from the first valve, matching the finish methods that rebuild
        // the list with that single valve.
        ControlWizardSettings.ProductControlValveLocationTemp = ProductControlHelper.ValveControls.get(0).Location;
        ControlWizardSettings.ProductControlNodeIDTemp = ProductControlHelper.ValveControls.get(0).NodeID;
        ControlWizardSettings.ProductControlValveTypeTemp = ProductControlHelper.ValveControls.get(0).ValveType;
        ControlWizardSettings.ProductControlFeedbackTypeTemp = ProductControlHelper.ValveControls.get(0).FeedbackType;
        ControlWizardSettings.ProductControlDeadBandTemp = ProductControlHelper.ValveControls.get(0).DeadbandPercent;
        ControlWizardSettings.ProductControlTimeCloseToOpenTemp = ProductControlHelper.ValveControls.get(0).TimeCloseToOpen;
        ControlWizardSettings.ProductControlBreakPointTemp = ProductControlHelper.ValveControls.get(0).BreakPointPercent;
        ControlWizardSettings.ProductControlFeedbackTimeTemp = ProductControlHelper.ValveControls.get(0).FeedbackTimeMs;
        // MeterCal is read through the valve's FeedbackPulse object, so that object has to be
        // present on the first valve.
        ControlWizardSettings.ProductControlMeterCalTemp = ProductControlHelper.ValveControls.get(0).FeedbackPulse.MeterCal;
        ControlWizardSettings.ProductControlReverseActuatorPolarity = ProductControlHelper.ValveControls.get(0).ReversePolarity;
    }

    /**
     * Same copy as the belt spreader load, but with type 5, the slurry name, width and switch mode
     * fields, and the flow meter units. Unlike the other load methods, it also writes the profile
     * name and type 5 into Settings right away.
     */
    public static void LoadSlurrySpreaderSettingsIntoTemp(final Activity ThisActivity) {
        ControlWizardSettings.ProfileTypeSelection = 5;

        // Counts from 1, as in the belt load: a selection of 1 reads index 0 of Settings.Profiles.
        ControlWizardSettings.SlurrySpreaderProfileNameTemp = Settings.Profiles.get(ControlWizardSettings.ProfileModeSelection - 1).Name;
        ControlWizardSettings.AntennaOffsetATemp = Settings.AntennaOffsetFrontBack;
        ControlWizardSettings.AntennaOffsetBTemp = Settings.AntennaOffsetLeftRight;
        ControlWizardSettings.SlurrySpreaderMasterSwitchModeTemp = Settings.SwitchType;
        ControlWizardSettings.SlurrySpreaderWidthTemp = Settings.Width;
        // The flow meter units are the extra value that only the slurry profile carries, and
        // FinishSlurrySpreaderSetup sends them back.
        ControlWizardSettings.SlurrySpreaderFlowMeterUnitsTemp = Settings.SlurrySpreaderUnits;

        // These two writes change the live Settings during loading. From here on, Settings names
        // the selected profile, whether or not the wizard is later finished.
        Settings.CurrentProfileName = ControlWizardSettings.SlurrySpreaderProfileNameTemp;
        Settings.CurrentProfileType = 5;

        ControlWizardSettings.SectionControlEnabledTemp = SectionControlHelper.SectionControlEnabled;
        ControlWizardSettings.SectionControlNumberOfSectionsTemp = SectionControlHelper.NumberOfSections;
        ControlWizardSettings.SectionControlReversePolarityTemp = SectionControlHelper.ReversePolarity;
        ControlWizardSettings.SectionControlBoundaryNoSprayZoneTemp = SectionControlHelper.BoundaryNoSprayZone;
        ControlWizardSettings.SectionControlMinApproachSpeedTemp = SectionControlHelper.MinApproachSpeed;
        ControlWizardSettings.SectionControlMasterSwitchModeTemp = Settings.SwitchType;
        // Overlap comes from the first section only, since the finish applies one overlap to all
        // sections.
        ControlWizardSettings.SectionControlPercentageOverlapTemp = SectionControlHelper.Sections.get(0).PercentageOverlap;
        // Milliseconds to seconds with a double division: 250 ms becomes 0.25 s.
        ControlWizardSettings.SectionControlDelayOnInSTemp = (double) SectionControlHelper.Sections.get(0).DelayOnInMs / 1000;
        ControlWizardSettings.SectionControlDelayOffInSTemp = (double) SectionControlHelper.Sections.get(0).DelayOffInMs / 1000;

        //Load up section widths in one array
        ControlWizardSettings.SectionControlSectionWidthsTemp = new double[SectionControlHelper.Sections.size()];
        // Fills one width per stored section, in list order.
        for (int i = 0; i < SectionControlHelper.Sections.size(); i++) {
            ControlWizardSettings.SectionControlSectionWidthsTemp[i] = SectionControlHelper.Sections.get(i).Width;
        }

        ControlWizardSettings.ProductControlEnabledTemp = ProductControlHelper.ProductControlEnabled;
        // Valve values are read from element 0, the single valve that FinishSlurrySpreaderSetup
        // puts into the list.
        ControlWizardSettings.ProductControlValveLocationTemp = ProductControlHelper.ValveControls.get(0).Location;
        ControlWizardSettings.ProductControlNodeIDTemp = ProductControlHelper.ValveControls.get(0).NodeID;
        ControlWizardSettings.ProductControlValveTypeTemp = ProductControlHelper.ValveControls.get(0).ValveType;
        ControlWizardSettings.ProductControlFeedbackTypeTemp = ProductControlHelper.ValveControls.get(0).FeedbackType;
        ControlWizardSettings.ProductControlDeadBandTemp = ProductControlHelper.ValveControls.get(0).DeadbandPercent;
        ControlWizardSettings.ProductControlTimeCloseToOpenTemp = ProductControlHelper.ValveControls.get(0).TimeCloseToOpen;
        ControlWizardSettings.ProductControlBreakPointTemp = ProductControlHelper.ValveControls.get(0).BreakPointPercent;
        ControlWizardSettings.ProductControlFeedbackTimeTemp = ProductControlHelper.ValveControls.get(0).FeedbackTimeMs;
        ControlWizardSettings.ProductControlMeterCalTemp = ProductControlHelper.ValveControls.get(0).FeedbackPulse.MeterCal;
        ControlWizardSettings.ProductControlReverseActuatorPolarity = ProductControlHelper.ValveControls.get(0).ReversePolarity;
    }

    /**
     * Loads a VRT and auto shut-off profile. Name, offsets, width and switch mode come from
     * Settings; controller, baud rate and the two rate flags come from VRTControlHelper; section
     * values come from SectionControlHelper. Product control fields are not touched, and
     * FinishVRTAndASOSetup does not rebuild the valve list either.
     */
    public static void LoadVRTAndASOSettingsIntoTemp(final Activity ThisActivity) {
        ControlWizardSettings.ProfileTypeSelection = 6;

        // Same 1-based profile index as the other load methods.
        ControlWizardSettings.VRTAndASOProfileNameTemp = Settings.Profiles.get(ControlWizardSettings.ProfileModeSelection - 1).Name;
        ControlWizardSettings.AntennaOffsetATemp = Settings.AntennaOffsetFrontBack;
        ControlWizardSettings.AntennaOffsetBTemp = Settings.AntennaOffsetLeftRight;
        ControlWizardSettings.VRTAndASOWidthTemp = Settings.Width;
        ControlWizardSettings.VRTAndASOMasterSwitchModeTemp = Settings.SwitchType;
        // This controller code later decides, in FinishVRTAndASOSetup, how many sections are kept.
        ControlWizardSettings.VRTAndASOControllerTemp = VRTControlHelper.VRTController;
        ControlWizardSettings.VRTAndASOBaudRateTemp = VRTControlHelper.VRTBaudRate;
        // The wizard's stop-recording flag is filled from RecordAtZeroRate as it stands. The
        // finish passes it back unchanged to SetSettings and SendVRTControlSettings.
        ControlWizardSettings.VRTAndASOStopRecordingAtZeroRateTemp = VRTControlHelper.RecordAtZeroRate;
        // Besides going back to the VRT helper, this flag decides between eight sections and one
        // for controller codes that have no fixed count.
        ControlWizardSettings.VRTAndASODynamicRateAdjustTemp = VRTControlHelper.DynamicRateAdjust;

        ControlWizardSettings.SectionControlEnabledTemp = SectionControlHelper.SectionControlEnabled;
        ControlWizardSettings.SectionControlNumberOfSectionsTemp = SectionControlHelper.NumberOfSections;
        ControlWizardSettings.SectionControlReversePolarityTemp = SectionControlHelper.ReversePolarity;
        ControlWizardSettings.SectionControlBoundaryNoSprayZoneTemp = SectionControlHelper.BoundaryNoSprayZone;
        ControlWizardSettings.SectionControlMinApproachSpeedTemp = SectionControlHelper.MinApproachSpeed;
        ControlWizardSettings.SectionControlMasterSwitchModeTemp = Settings.SwitchType;
        // Overlap and delays come from the first section, as in the other loads.
        ControlWizardSettings.SectionControlPercentageOverlapTemp = SectionControlHelper.Sections.get(0).PercentageOverlap;
        ControlWizardSettings.SectionControlDelayOnInSTemp = (double) SectionControlHelper.Sections.get(0).DelayOnInMs / 1000;
        ControlWizardSettings.SectionControlDelayOffInSTemp = (double) SectionControlHelper.Sections.get(0).DelayOffInMs / 1000;


        //Load up section widths in one array
        ControlWizardSettings.SectionControlSectionWidthsTemp = new double[SectionControlHelper.Sections.size()];
        // These loaded widths are replaced on finish, because every controller branch there
        // reallocates the array and splits the width evenly.
        for (int i = 0; i < SectionControlHelper.Sections.size(); i++) {
            ControlWizardSettings.SectionControlSectionWidthsTemp[i] = SectionControlHelper.Sections.get(i).Width;
        }

    }

    //Load sprayer settings into memory before dialogs are displayed
    public static void LoadSprayerSettingsIntoTemp(final Activity ThisActivity) {

        // Type code 2 marks the sprayer flow. Unlike the spreader loads, the width goes into
        // SectionControlWidthTemp, and the valve's reverse polarity is not read, because
        // FinishSprayerSetup builds and sends its valve with false in that place.
        ControlWizardSettings.ProfileTypeSelection = 2;

        // Counts from 1: selection 2 reads index 1 of Settings.Profiles.
        ControlWizardSettings.SprayerProfileNameTemp = Settings.Profiles.get(ControlWizardSettings.ProfileModeSelection - 1).Name;
        ControlWizardSettings.AntennaOffsetATemp = Settings.AntennaOffsetFrontBack;
        ControlWizardSettings.AntennaOffsetBTemp = Settings.AntennaOffsetLeftRight;
        ControlWizardSettings.SectionControlWidthTemp = Settings.Width;

        ControlWizardSettings.ProductControlEnabledTemp = ProductControlHelper.ProductControlEnabled;
        ControlWizardSettings.ProductControlValveLocationTemp = ProductControlHelper.ValveControls.get(0).Location;
        ControlWizardSettings.ProductControlNodeIDTemp = ProductControlHelper.ValveControls.get(0).NodeID;
        ControlWizardSettings.ProductControlValveTypeTemp = ProductControlHelper.ValveControls.get(0).ValveType;
        ControlWizardSettings.ProductControlFeedbackTypeTemp = ProductControlHelper.ValveControls.get(0).FeedbackType;
        ControlWizardSettings.ProductControlDeadBandTemp = ProductControlHelper.ValveControls.get(0).DeadbandPercent;
        ControlWizardSettings.ProductControlTimeCloseToOpenTemp = ProductControlHelper.ValveControls.get(0).TimeCloseToOpen;
        ControlWizardSettings.ProductControlBreakPointTemp = ProductControlHelper.ValveControls.get(0).BreakPointPercent;
        ControlWizardSettings.ProductControlFeedbackTimeTemp = ProductControlHelper.ValveControls.get(0).FeedbackTimeMs;
        // The meter calibration is read through the first valve's FeedbackPulse object.
        ControlWizardSettings.ProductControlMeterCalTemp = ProductControlHelper.ValveControls.get(0).FeedbackPulse.MeterCal;

        ControlWizardSettings.SectionControlEnabledTemp = SectionControlHelper.SectionControlEnabled;
        ControlWizardSettings.SectionControlNumberOfSectionsTemp = SectionControlHelper.NumberOfSections;
        ControlWizardSettings.SectionControlReversePolarityTemp = SectionControlHelper.ReversePolarity;
        ControlWizardSettings.SectionControlBoundaryNoSprayZoneTemp = SectionControlHelper.BoundaryNoSprayZone;
        ControlWizardSettings.SectionControlMinApproachSpeedTemp = SectionControlHelper.MinApproachSpeed;
        ControlWizardSettings.SectionControlMasterSwitchModeTemp = Settings.SwitchType;
        // Only the first section's overlap and delays are loaded; the finish applies them to every
        // section.
        ControlWizardSettings.SectionControlPercentageOverlapTemp = SectionControlHelper.Sections.get(0).PercentageOverlap;
        ControlWizardSettings.SectionControlDelayOnInSTemp = (double) SectionControlHelper.Sections.get(0).DelayOnInMs / 1000;
        ControlWizardSettings.SectionControlDelayOffInSTemp = (double) SectionControlHelper.Sections.get(0).DelayOffInMs / 1000;

        // One width per stored section, in list order, so FinishSprayerSetup can index it by
        // section.
        ControlWizardSettings.SectionControlSectionWidthsTemp = new double[SectionControlHelper.Sections.size()];

        for (int i = 0; i < SectionControlHelper.Sections.size(); i++) {
            ControlWizardSettings.SectionControlSectionWidthsTemp[i] = SectionControlHelper.Sections.get(i).Width;
        }

        // Nozzle count and spacing are copied as stored; the finish recomputes the count from the
        // per-section tally.
        ControlWizardSettings.NozzleControlEnabledTemp = NozzleControlHelper.NozzleControlEnabled;
        ControlWizardSettings.NozzleControlNumberOfNozzles = NozzleControlHelper.NumberOfNozzles;
        ControlWizardSettings.NozzleControlNozzleSpacing = NozzleControlHelper.NozzleSpacing;

        // The per-section tally is sized by the helper's section count and filled by walking every
        // nozzle. Section numbers count from 1, so nozzles in sections 1, 1 and 2 give counts [2,
        // 1]. Each nozzle's section number has to lie between 1 and that count to stay inside the
        // array.
        ControlWizardSettings.NozzleControlNoNozzlesPerSection = new int[SectionControlHelper.NumberOfSections];
        for (int i = 0; i < NozzleControlHelper.Nozzles.size(); i++) {
            ControlWizardSettings.NozzleControlNoNozzlesPerSection[NozzleControlHelper.Nozzles.get(i).SectionNumber - 1]++;
        }

        // Switch input takes its source from the first section switch only. The finish passes that
        // one source value for the whole switch input setup.
        ControlWizardSettings.SwitchInputEnabledTemp = SwitchInputHelper.SectionSwitchInputEnabled;
        ControlWizardSettings.SwitchInputSectionSwitchReversePolarity = SwitchInputHelper.ReversePolarity;
        ControlWizardSettings.SwitchInputOverrideMode = SwitchInputHelper.OverrideMode;
        ControlWizardSettings.SwitchInputSourceTemp = SwitchInputHelper.SectionSwitches.get(0).Location;

        // FinishSprayerSetup passes the VRTAndASO rate-flag and OptiPoint temp fields alongside
        // these four values, and this method does not fill those fields.
        ControlWizardSettings.VRTControlEnabledTemp = VRTControlHelper.VRTControlEnabled;
        ControlWizardSettings.VRTControlControllerTemp = VRTControlHelper.VRTController;
        ControlWizardSettings.VRTControlBaudRateTemp = VRTControlHelper.VRTBaudRate;
        ControlWizardSettings.VRTControlScaleFactorTemp = VRTControlHelper.VRTScaleFactor;
    }

    //Construct profiles here
    public static void FinishSprayerSetup(final FullScreenActivity ThisActivity) {

        // Applies a sprayer profile, type 2. With an empty name it opens the text entry screen
        // under request code 5 and stops. Otherwise the helpers are updated in the order product,
        // section, nozzle, switch input and VRT, then Settings is updated. SendSettings then runs
        // before each module is sent to the board, and finally the profile name is queued.
        if (ControlWizardSettings.SprayerProfileNameTemp.equals("")) {
            Intent thisInt = new Intent(ThisActivity, TextEntryActivity.class);
            thisInt.putExtra("TextHeading", "Profile Name");
            ThisActivity.startActivityForResult(thisInt, 5);  //Profile Name Entry for Controller
        } else {
            //Set up product control object based on selections above
            //=========================================
            ProductControlHelper.SetGeneralSettings(ControlWizardSettings.ProductControlEnabledTemp, (short) 1);

            // Rebuilds the list as a single valve, with false passed for reverse actuator
            // polarity.
            ProductControlHelper.ValveControls.clear();
            ProductControlHelper.ValveControls.add(new Valve(ControlWizardSettings.ProductControlValveLocationTemp, (short) 1, ControlWizardSettings.ProductControlNodeIDTemp, ControlWizardSettings.ProductControlValveTypeTemp, ControlWizardSettings.ProductControlFeedbackTypeTemp, ControlWizardSettings.ProductControlDeadBandTemp, ControlWizardSettings.ProductControlTimeCloseToOpenTemp, ControlWizardSettings.ProductControlBreakPointTemp, ControlWizardSettings.ProductControlFeedbackTimeTemp, ControlWizardSettings.ProductControlMeterCalTemp, false));

            //Section control
            //============================================
            SectionControlHelper.SetGeneralSettings(ControlWizardSettings.SectionControlEnabledTemp, ControlWizardSettings.SectionControlNumberOfSectionsTemp, ControlWizardSettings.SectionControlReversePolarityTemp, ControlWizardSettings.SectionControlBoundaryNoSprayZoneTemp, ControlWizardSettings.SectionControlMinApproachSpeedTemp, ControlWizardSettings.SectionControlRelayLocationTemp);

            // The boom section count in Settings follows the wizard's section count.
            Settings.BoomSectionNumSections = ControlWizardSettings.SectionControlNumberOfSectionsTemp;

            // SectionWidthsTemp must hold at least NumberOfSectionsTemp entries, because the loop
            // indexes it by section. Each section gets index i and number i + 1, and delays go
            // from seconds to milliseconds, so 2 s becomes 2000.
            for (int i = 0; i < ControlWizardSettings.SectionControlNumberOfSectionsTemp; i++) {
                SectionControlHelper.SetSectionSettings(i, (short) (i + 1), ControlWizardSettings.SectionControlSectionWidthsTemp[i], ControlWizardSettings.SectionControlPercentageOverlapTemp, (short) (ControlWizardSettings.SectionControlDelayOnInSTemp * 1000), (short) (ControlWizardSettings.SectionControlDelayOffInSTemp * 1000), ControlWizardSettings.SectionControlRelayLocationTemp);
            }

            // Runs after every section has been set, so it works on the complete list.
            SectionControlHelper.UpdateSectionControlSettings();

            //Nozzle Control
            //==========================================
            CalculateNumberOfNozzles();
            // CalculateNumberOfNozzles runs first, so the count given to the helper equals the sum
            // of the per-section tally: [2, 1] gives 3.
            NozzleControlHelper.SetGeneralSettings(ControlWizardSettings.NozzleControlEnabledTemp, (short) ControlWizardSettings.NozzleControlNumberOfNozzles, ControlWizardSettings.NozzleControlNozzleSpacing);

            // Nozzles are numbered straight through all sections. With [2, 1], index 0 becomes
            // nozzle 1 of section 1, index 1 becomes nozzle 2 of section 1, and index 2 becomes
            // nozzle 3 of section 2. The counter is a short, so it holds totals up to 32767.
            short TotalNozzles = 0;
            for (int i = 0; i < ControlWizardSettings.NozzleControlNoNozzlesPerSection.length; i++) {
                for (int j = 0; j < ControlWizardSettings.NozzleControlNoNozzlesPerSection[i]; j++) {
                    NozzleControlHelper.SetNozzleSettings(TotalNozzles, (short) (TotalNozzles + 1), (short) (i + 1));
                    TotalNozzles++;
                }
            }

            //Set Up Switch Control
            //========================================
            SwitchInputHelper.SetSettings(ControlWizardSettings.SwitchInputEnabledTemp, ControlWizardSettings.SectionControlNumberOfSectionsTemp, ControlWizardSettings.SwitchInputSectionSwitchReversePolarity, ControlWizardSettings.SwitchInputOverrideMode, (short) 2, ControlWizardSettings.SwitchInputSourceTemp);

            //Set up VRT Control
            //=======================================
            VRTControlHelper.SetSettings(ControlWizardSettings.VRTControlEnabledTemp, ControlWizardSettings.VRTControlControllerTemp, ControlWizardSettings.VRTControlBaudRateTemp, ControlWizardSettings.VRTControlScaleFactorTemp, ControlWizardSettings.VRTAndASOStopRecordingAtZeroRateTemp, ControlWizardSettings.VRTAndASODynamicRateAdjustTemp, ControlWizardSettings.VRTAndASOOptiPointDistance);

            //Update Width and antenna offsets
            Settings.Width = (float) ControlWizardSettings.SectionControlWidthTemp;
            // Settings are written only after all helpers have been set. SwitchType then takes the
            // section master switch mode directly, with no cast.
            Settings.AntennaOffsetFrontBack = ControlWizardSettings.AntennaOffsetATemp;
            Settings.AntennaOffsetLeftRight = ControlWizardSettings.AntennaOffsetBTemp;

            //Update Switch Type
            Settings.SwitchType = ControlWizardSettings.SectionControlMasterSwitchModeTemp;

            //Update Profile Name
            Settings.CurrentProfileName = ControlWizardSettings.SprayerProfileNameTemp;
            // SendSettings runs next, before the module messages. The sends that follow go in the
            // order product, switch input, section, nozzle and VRT.
            Settings.CurrentProfileType = 2;

            //Send settings to control board
            BluetoothUtils.SendSettings();

            //Send Product Control Settings
            //=====================================
            BluetoothUtils.SendProductControlSettings(ControlWizardSettings.ProductControlEnabledTemp, (short) 1, ControlWizardSettings.ProductControlValveLocationTemp, ControlWizardSettings.ProductControlNodeIDTemp, ControlWizardSettings.ProductControlValveTypeTemp, ControlWizardSettings.ProductControlFeedbackTypeTemp, ControlWizardSettings.ProductControlDeadBandTemp, ControlWizardSettings.ProductControlTimeCloseToOpenTemp, ControlWizardSettings.ProductControlBreakPointTemp, ControlWizardSettings.ProductControlFeedbackTimeTemp, ControlWizardSettings.ProductControlMeterCalTemp, false);

            //Send Switch Settings
            //=====================================
            BluetoothUtils.SendSwitchInputSettings(ControlWizardSettings.SwitchInputEnabledTemp, ControlWizardSettings.SectionControlNumberOfSectionsTemp, ControlWizardSettings.SwitchInputSourceTemp, ControlWizardSettings.SwitchInputSectionSwitchReversePolarity, ControlWizardSettings.SwitchInputOverrideMode);

            //Send Section Control Settings
            //=====================================
            BluetoothUtils.SendSectionControlSettings(ControlWizardSettings.SectionControlEnabledTemp, ControlWizardSettings.SectionControlNumberOfSectionsTemp, ControlWizardSettings.SectionControlBoundaryNoSprayZoneTemp, ControlWizardSettings.SectionControlReversePolarityTemp, ControlWizardSettings.SectionControlMinApproachSpeedTemp, ControlWizardSettings.SectionControlSectionWidthsTemp, ControlWizardSettings.SectionControlPercentageOverlapTemp, (short) (ControlWizardSettings.SectionControlDelayOnInSTemp * 1000), (short) (ControlWizardSettings.SectionControlDelayOffInSTemp * 1000), ControlWizardSettings.SectionControlRelayLocationTemp, ControlWizardSettings.SectionControlWidthTemp);

            //Send Nozzle Control Settings
            //====================================
            BluetoothUtils.SendNozzleControlSettings(ControlWizardSettings.NozzleControlEnabledTemp, (short) ControlWizardSettings.NozzleControlNumberOfNozzles, ControlWizardSettings.NozzleControlNozzleSpacing, ControlWizardSettings.NozzleControlNoNozzlesPerSection);

            //Send VRT Control Settings
            //======================================
            BluetoothUtils.SendVRTControlSettings(ControlWizardSettings.VRTControlEnabledTemp, ControlWizardSettings.VRTControlControllerTemp, ControlWizardSettings.VRTControlBaudRateTemp, ControlWizardSettings.VRTControlScaleFactorTemp, ControlWizardSettings.VRTAndASOStopRecordingAtZeroRateTemp, ControlWizardSettings.VRTAndASODynamicRateAdjustTemp, ControlWizardSettings.VRTAndASOOptiPointDistance);


            // Here the second to sixth arguments are the negated switch input, section, VRT,
            // product and nozzle enable flags. The spreader finishes pass true in the slots of
            // modules their profiles do not use.
            ControlHelper.Disable(true, !ControlWizardSettings.SwitchInputEnabledTemp, !ControlWizardSettings.SectionControlEnabledTemp, !ControlWizardSettings.VRTControlEnabledTemp, !ControlWizardSettings.ProductControlEnabledTemp, !ControlWizardSettings.NozzleControlEnabledTemp);

            // The name is queued with type 2, the code GetProfileTypeAsString maps to "(Sprayer)",
            // and then the wizard closes.
            BluetoothUtils.AddMessageToQue(BTProfileName.Compress(ControlWizardSettings.SprayerProfileNameTemp, 2));

            //close wizard
            ThisActivity.finish();
        }
    }

    //Calculates the total number of nozzles based on number per section
    public static void CalculateNumberOfNozzles() {
        // Sums the per-section tally into NozzleControlNumberOfNozzles; an empty array gives 0.
        // The field is reset to 0 first and written once more with the total at the end.
        int NoNozzles = 0;
        ControlWizardSettings.NozzleControlNumberOfNozzles = 0;
        //Loop through nozzles per section tally total
        for (int i = 0; i < ControlWizardSettings.NozzleControlNoNozzlesPerSection.length; i++) {
            // For example, counts [4, 4, 3] add up to 11.
            NoNozzles = NoNozzles + ControlWizardSettings.NozzleControlNoNozzlesPerSection[i];
        }

        ControlWizardSettings.NozzleControlNumberOfNozzles = NoNozzles;
    }

    /**
     * Asks for confirmation before leaving the wizard. Yes finishes the activity and No does
     * nothing. No Finish...Setup call is made either way, so the temp values are not applied.
     */
    public static void PromptAndFinish(final FullScreenActivity ThisActivity) {
        Runnable YesSelection = new Runnable() {
            @Override
            public void run() {
                ThisActivity.finish();
            }
        };

        // ShowYesNoSelection takes one runnable per answer, so an empty one is passed for No.
        Runnable NoSelection = new Runnable() {
            @Override
            public void run() {
            }
        };

        msgHelper.ShowYesNoSelection(ThisActivity, "Are you sure you wish to exit, any changed settings will not be saved.", YesSelection, NoSelection);
    }

    /**
     * Maps profile type codes to labels in parentheses, from 0 for guidance to 6 for VRT/auto
     * shut-off. Any other code, including negatives, gives an empty string. The finish methods in
     * this class assign codes 2, 4, 5 and 6.
     */
    public static String GetProfileTypeAsString(int ProfileType) {
        return ProfileType == 0 ? "(Guidance)" : ProfileType == 1 ? "(Planter)" : ProfileType == 2 ? "(Sprayer)" : ProfileType == 3 ? "(Gravity Spreader)" : ProfileType == 4 ? "(Belt Spreader)" : ProfileType == 5 ? "(Slurry Spreader)" : ProfileType == 6 ? "(VRT/AutoShutoff)" : "";
    }

    //Shows button as selected or unselected based on state
    public static void SetButtonState(Button ThisButton, Boolean State) {
        // State is a boxed Boolean, so a null value throws NullPointerException when it is unboxed
        // here. True shows the selected background.
        if (State) {
            ThisButton.setBackgroundResource(R.drawable.bb_button_selected);
        } else {
            ThisButton.setBackgroundResource(R.drawable.bb_button);
        }
    }

    /**
     * Paints the four-button bar (back, home, info and ok) into a screen-sized bitmap and sets it
     * as the layout's background. Each button's on or off image follows the matching
     * ControlWizardSettings flag. This overload installs no touch listener, so it only redraws.
     */
    public static void DrawButtonBar(final LinearLayout ThisLL, final FullScreenActivity ThisActivity) {

        //Draw Back, Home, Info and Ok Buttons
        //==========================================
        final Bitmap ControlWizardBitmap = Bitmap.createBitmap(Settings.myScreenWidth, Settings.myScreenHeight, Bitmap.Config.ARGB_8888);
        // The canvas draws straight into the bitmap that later becomes the layout's background.
        Canvas thisCanvas = new Canvas(ControlWizardBitmap);

        Paint backPaint = new Paint();
        // The whole bitmap is first filled with one solid colour, so the background outside the
        // bar is this colour too.
        backPaint.setColor(Color.parseColor("#7890b2"));

        thisCanvas.drawRect(0f, 0f, Settings.myScreenWidth, Settings.myScreenHeight, backPaint);

        // Button positions are laid out on a design 800 units wide and scaled by screen width. The
        // bar's height is 80 units scaled by the same width factor, not by height. On a 1280 by
        // 800 screen the factor is 1.6, the bar is 128 pixels high and it starts at y 672.
        Double WidthScale = (double) Settings.myScreenWidth / 800;
        Double top = ((double) Settings.myScreenWidth / 800);
        top = top * 80;
        // DrawTopValue is the bar's top edge; the bar and every button run from there to the
        // bottom of the screen.
        final int DrawTopValue = Convert.ToInt(Settings.myScreenHeight - top);

        Drawable ButtonBar = ThisActivity.getResources().getDrawable(R.drawable.bb_bg);
        Drawable BBBackOff = ThisActivity.getResources().getDrawable(R.drawable.bb_back_off);
        Drawable BBBackOn = ThisActivity.getResources().getDrawable(R.drawable.bb_back_on);
        Drawable BBHomeOff = ThisActivity.getResources().getDrawable(R.drawable.bb_home_off);
        Drawable BBHomeOn = ThisActivity.getResources().getDrawable(R.drawable.bb_home_on);
        Drawable BBInfoOff = ThisActivity.getResources().getDrawable(R.drawable.bb_info_off);
        Drawable BBInfoOn = ThisActivity.getResources().getDrawable(R.drawable.bb_info_on);
        Drawable BBOkOff = ThisActivity.getResources().getDrawable(R.drawable.bb_ok_off);
        Drawable BBOkOn = ThisActivity.getResources().getDrawable(R.drawable.bb_ok_on);

        //Draw Button Bar at Bottom of Screen
        ButtonBar.setBounds(0, DrawTopValue, Settings.myScreenWidth, Settings.myScreenHeight);
        // The bar image is drawn before the buttons, so the buttons sit on top of it.
        ButtonBar.draw(thisCanvas);

        //Draw Prev Button
        if (ControlWizardSettings.PrevOn == true) {
            // Back covers 107 to 173 units, 66 wide, which is about 171 to 277 pixels on the
            // 1280-wide example. Home, info and ok follow at 280, 453 and 626, each 66 units wide
            // and each starting 107 units after the previous one ends.
            BBBackOn.setBounds(Convert.ToInt(107 * WidthScale), DrawTopValue, Convert.ToInt(173 * WidthScale), Settings.myScreenHeight);
            BBBackOn.draw(thisCanvas);
        } else {
            BBBackOff.setBounds(Convert.ToInt(107 * WidthScale), DrawTopValue, Convert.ToInt(173 * WidthScale), Settings.myScreenHeight);
            BBBackOff.draw(thisCanvas);
        }

        if (ControlWizardSettings.HomeOn == true) {
            BBHomeOn.setBounds(Convert.ToInt(280 * WidthScale), DrawTopValue, Convert.ToInt(346 * WidthScale), Settings.myScreenHeight);
            BBHomeOn.draw(thisCanvas);
        } else {
            BBHomeOff.setBounds(Convert.ToInt(280 * WidthScale), DrawTopValue, Convert.ToInt(346 * WidthScale), Settings.myScreenHeight);
            BBHomeOff.draw(thisCanvas);
        }

        if (ControlWizardSettings.InfoOn == true) {
            BBInfoOn.setBounds(Convert.ToInt(453 * WidthScale), DrawTopValue, Convert.ToInt(519 * WidthScale), Settings.myScreenHeight);
            BBInfoOn.draw(thisCanvas);
        } else {
            BBInfoOff.setBounds(Convert.ToInt(453 * WidthScale), DrawTopValue, Convert.ToInt(519 * WidthScale), Settings.myScreenHeight);
            BBInfoOff.draw(thisCanvas);
        }

        if (ControlWizardSettings.OkOn == true) {
            BBOkOn.setBounds(Convert.ToInt(626 * WidthScale), DrawTopValue, Convert.ToInt(692 * WidthScale), Settings.myScreenHeight);
            BBOkOn.draw(thisCanvas);
        } else {
            BBOkOff.setBounds(Convert.ToInt(626 * WidthScale), DrawTopValue, Convert.ToInt(692 * WidthScale), Settings.myScreenHeight);
            BBOkOff.draw(thisCanvas);
        }

        // The drawing happens on the calling thread. Only the background swap is posted to the UI
        // thread, and the bitmap is captured as final for that runnable.
        ThisActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ThisLL.setBackgroundDrawable(new BitmapDrawable(ControlWizardBitmap));
            }
        });
    }

    /**
     * Draws the same four-button bar as the overload above, then sets a touch listener on the
     * layout. A touch inside an enabled button's rectangle runs PrevCode, shows InfoText, asks
     * before going home, or runs NextCode.
     */
    public static void DrawButtonBar(final LinearLayout ThisLL, final Runnable PrevCode, final Runnable NextCode, final String InfoText, final FullScreenActivity ThisActivity) {

        //Draw Back, Home, Info and Ok Buttons
        //==========================================
        final Bitmap ControlWizardBitmap = Bitmap.createBitmap(Settings.myScreenWidth, Settings.myScreenHeight, Bitmap.Config.ARGB_8888);
        Canvas thisCanvas = new Canvas(ControlWizardBitmap);

        Paint backPaint = new Paint();
        backPaint.setColor(Color.parseColor("#7890b2"));

        thisCanvas.drawRect(0f, 0f, Settings.myScreenWidth, Settings.myScreenHeight, backPaint);

        Double WidthScale = (double) Settings.myScreenWidth / 800;
        Double top = ((double) Settings.myScreenWidth / 800);
        top = top * 80;
        // Same bar top as the drawing overload, and it is reused for the hit tests below.
        final int DrawTopValue = Convert.ToInt(Settings.myScreenHeight - top);

        Drawable ButtonBar = ThisActivity.getResources().getDrawable(R.drawable.bb_bg);
        Drawable BBBackOff = ThisActivity.getResources().getDrawable(R.drawable.bb_back_off);
        Drawable BBBackOn = ThisActivity.getResources().getDrawable(R.drawable.bb_back_on);
        Drawable BBHomeOff = ThisActivity.getResources().getDrawable(R.drawable.bb_home_off);
        Drawable BBHomeOn = ThisActivity.getResources().getDrawable(R.drawable.bb_home_on);
        Drawable BBInfoOff = ThisActivity.getResources().getDrawable(R.drawable.bb_info_off);
        Drawable BBInfoOn = ThisActivity.getResources().getDrawable(R.drawable.bb_info_on);
        Drawable BBOkOff = ThisActivity.getResources().getDrawable(R.drawable.bb_ok_off);
        Drawable BBOkOn = ThisActivity.getResources().getDrawable(R.drawable.bb_ok_on);

        //Draw Button Bar at Bottom of Screen
        ButtonBar.setBounds(0, DrawTopValue, Settings.myScreenWidth, Settings.myScreenHeight);
        ButtonBar.draw(thisCanvas);

        //Draw Prev Button
        if (ControlWizardSettings.PrevOn == true) {
            BBBackOn.setBounds(Convert.ToInt(107 * WidthScale), DrawTopValue, Convert.ToInt(173 * WidthScale), Settings.myScreenHeight);
            BBBackOn.draw(thisCanvas);
        } else {
            BBBackOff.setBounds(Convert.ToInt(107 * WidthScale), DrawTopValue, Convert.ToInt(173 * WidthScale), Settings.myScreenHeight);
            BBBackOff.draw(thisCanvas);
        }

        if (ControlWizardSettings.HomeOn == true) {
            BBHomeOn.setBounds(Convert.ToInt(280 * WidthScale), DrawTopValue, Convert.ToInt(346 * WidthScale), Settings.myScreenHeight);
            BBHomeOn.draw(thisCanvas);
        } else {
            BBHomeOff.setBounds(Convert.ToInt(280 * WidthScale), DrawTopValue, Convert.ToInt(346 * WidthScale), Settings.myScreenHeight);
            BBHomeOff.draw(thisCanvas);
        }

        if (ControlWizardSettings.InfoOn == true) {
            BBInfoOn.setBounds(Convert.ToInt(453 * WidthScale), DrawTopValue, Convert.ToInt(519 * WidthScale), Settings.myScreenHeight);
            BBInfoOn.draw(thisCanvas);
        } else {
            BBInfoOff.setBounds(Convert.ToInt(453 * WidthScale), DrawTopValue, Convert.ToInt(519 * WidthScale), Settings.myScreenHeight);
            BBInfoOff.draw(thisCanvas);
        }

        if (ControlWizardSettings.OkOn == true) {
            BBOkOn.setBounds(Convert.ToInt(626 * WidthScale), DrawTopValue, Convert.ToInt(692 * WidthScale), Settings.myScreenHeight);
            BBOkOn.draw(thisCanvas);
        } else {
            BBOkOff.setBounds(Convert.ToInt(626 * WidthScale), DrawTopValue, Convert.ToInt(692 * WidthScale), Settings.myScreenHeight);
            BBOkOff.draw(thisCanvas);
        }

        // Posts the background swap to the UI thread, as the drawing overload does.
        ThisActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ThisLL.setBackgroundDrawable(new BitmapDrawable(ControlWizardBitmap));
            }
        });

        // The hit rectangles reuse the values computed for drawing. The ...On flags are read at
        // touch time, so a flag changed after drawing affects touches before the image is redrawn.
        ThisLL.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // MakeFullScreen runs on every touch, including touches outside the bar.
                ThisActivity.MakeFullScreen();

                //Previous Button Click
                if (ControlWizardSettings.PrevOn == true)
                    if (event.getX() > Convert.ToInt(107 * WidthScale) && event.getY() > DrawTopValue && event.getX() < Convert.ToInt(173 * WidthScale) && event.getY() < Settings.myScreenHeight)
                        PrevCode.run();

                //Home Button Click
                if (ControlWizardSettings.HomeOn == true)
                    if (event.getX() > Convert.ToInt(280 * WidthScale) && event.getY() > DrawTopValue && event.getX() < Convert.ToInt(346 * WidthScale) && event.getY() < Settings.myScreenHeight) {
                        // Home asks for confirmation first. Yes sets HomeButtonPressed, interrupts
                        // the VRT test thread and closes this activity.
                        Runnable YesSelection = new Runnable() {
                            @Override
                            public void run() {
                                Settings.HomeButtonPressed = true;
                                try {
                                    // Any exception from the interrupt, such as a
                                    // NullPointerException when VRTTestThread is null, is ignored,
                                    // so the activity still finishes.
                                    VRTAndASOWizard.VRTTestThread.interrupt();
                                } catch (Exception e) {
                                }
                                ThisActivity.finish();
                            }
                        };

                        Runnable NoSelection = new Runnable() {
                            @Override
                            public void run() {
                            }
                        };

                        msgHelper.ShowYesNoSelection(ThisActivity, "Are you sure you wish to exit, any changed settings will not be saved.", YesSelection, NoSelection);
                    }

                //Information Button Click
                if (ControlWizardSettings.InfoOn == true)
                    if (event.getX() > Convert.ToInt(453 * WidthScale) && event.getY() > DrawTopValue && event.getX() < Convert.ToInt(519 * WidthScale) && event.getY() < Settings.myScreenHeight)
                        msgHelper.ShowOkMessage(InfoText, ThisActivity);

                //Next Button Click
                if (ControlWizardSettings.OkOn == true)
                    if (event.getX() > Convert.ToInt(626 * WidthScale) && event.getY() > DrawTopValue && event.getX() < Convert.ToInt(692 * WidthScale) && event.getY() < Settings.myScreenHeight)
                        NextCode.run();

                // Returning false leaves the event unconsumed. The checks above do not look at the
                // event action, and the comparisons are strict, so a touch exactly on a rectangle
                // edge does not count.
                return false;
            }
        });
    }

    /**
     * Six-button variant with back, home, info, cancel, edit and ok, drawn without touch handling.
     * The cancel image follows DeleteOn.
     */
    public static void DrawButtonBarWithEditCancel(final LinearLayout ThisLL, final FullScreenActivity ThisActivity) {

        //Draw Back, Home, Info, Cancel, Edit and Ok Buttons
        //==========================================
        final Bitmap ControlWizardBitmap = Bitmap.createBitmap(Settings.myScreenWidth, Settings.myScreenHeight, Bitmap.Config.ARGB_8888);
        Canvas thisCanvas = new Canvas(ControlWizardBitmap);

        Paint backPaint = new Paint();
        backPaint.setColor(Color.parseColor("#7890b2"));

        thisCanvas.drawRect(0f, 0f, Settings.myScreenWidth, Settings.myScreenHeight, backPaint);

        Double WidthScale = (double) Settings.myScreenWidth / 800;
        Double top = ((double) Settings.myScreenWidth / 800);
        top = top * 80;
        final int DrawTopValue = Convert.ToInt(Settings.myScreenHeight - top);

        Drawable ButtonBar = ThisActivity.getResources().getDrawable(R.drawable.bb_bg);
        Drawable BBBackOff = ThisActivity.getResources().getDrawable(R.drawable.bb_back_off);
        Drawable BBBackOn = ThisActivity.getResources().getDrawable(R.drawable.bb_back_on);
        Drawable BBHomeOff = ThisActivity.getResources().getDrawable(R.drawable.bb_home_off);
        Drawable BBHomeOn = ThisActivity.getResources().getDrawable(R.drawable.bb_home_on);
        Drawable BBInfoOff = ThisActivity.getResources().getDrawable(R.drawable.bb_info_off);
        Drawable BBInfoOn = ThisActivity.getResources().getDrawable(R.drawable.bb_info_on);
        Drawable BBCancelOff = ThisActivity.getResources().getDrawable(R.drawable.bb_cancel_off);
        Drawable BBCancelOn = ThisActivity.getResources().getDrawable(R.drawable.bb_cancel_on);
        Drawable BBEditOff = ThisActivity.getResources().getDrawable(R.drawable.bb_edit_off);
        Drawable BBEditOn = ThisActivity.getResources().getDrawable(R.drawable.bb_edit_on);
        Drawable BBOkOff = ThisActivity.getResources().getDrawable(R.drawable.bb_ok_off);
        Drawable BBOkOn = ThisActivity.getResources().getDrawable(R.drawable.bb_ok_on);


        //Draw Button Bar at Bottom of Screen
        ButtonBar.setBounds(0, DrawTopValue, Settings.myScreenWidth, Settings.myScreenHeight);
        ButtonBar.draw(thisCanvas);

        //Draw Prev Button
        if (ControlWizardSettings.PrevOn == true) {
            // In this layout the buttons start at 17, 157, 297, 437, 577 and 717 units, each 66
            // wide and 140 apart. On an 800-wide screen the factor is 1, so units equal pixels.
            BBBackOn.setBounds(Convert.ToInt(17 * WidthScale), DrawTopValue, Convert.ToInt(83 * WidthScale), Settings.myScreenHeight);
            BBBackOn.draw(thisCanvas);
        } else {
            BBBackOff.setBounds(Convert.ToInt(17 * WidthScale), DrawTopValue, Convert.ToInt(83 * WidthScale), Settings.myScreenHeight);
            BBBackOff.draw(thisCanvas);
        }

        if (ControlWizardSettings.HomeOn == true) {
            BBHomeOn.setBounds(Convert.ToInt(157 * WidthScale), DrawTopValue, Convert.ToInt(223 * WidthScale), Settings.myScreenHeight);
            BBHomeOn.draw(thisCanvas);
        } else {
            BBHomeOff.setBounds(Convert.ToInt(157 * WidthScale), DrawTopValue, Convert.ToInt(223 * WidthScale), Settings.myScreenHeight);
            BBHomeOff.draw(thisCanvas);
        }

        if (ControlWizardSettings.InfoOn == true) {
            BBInfoOn.setBounds(Convert.ToInt(297 * WidthScale), DrawTopValue, Convert.ToInt(363 * WidthScale), Settings.myScreenHeight);
            BBInfoOn.draw(thisCanvas);
        } else {
            BBInfoOff.setBounds(Convert.ToInt(297 * WidthScale), DrawTopValue, Convert.ToInt(363 * WidthScale), Settings.myScreenHeight);
            BBInfoOff.draw(thisCanvas);
        }

        // The cancel image's on or off state is taken from DeleteOn.
        if (ControlWizardSettings.DeleteOn == true) {
            BBCancelOn.setBounds(Convert.ToInt(437 * WidthScale), DrawTopValue, Convert.ToInt(503 * WidthScale), Settings.myScreenHeight);
            BBCancelOn.draw(thisCanvas);
        } else {
            BBCancelOff.setBounds(Convert.ToInt(437 * WidthScale), DrawTopValue, Convert.ToInt(503 * WidthScale), Settings.myScreenHeight);
            BBCancelOff.draw(thisCanvas);
        }

        if (ControlWizardSettings.EditOn == true) {
            BBEditOn.setBounds(Convert.ToInt(577 * WidthScale), DrawTopValue, Convert.ToInt(643 * WidthScale), Settings.myScreenHeight);
            BBEditOn.draw(thisCanvas);
        } else {
            BBEditOff.setBounds(Convert.ToInt(577 * WidthScale), DrawTopValue, Convert.ToInt(643 * WidthScale), Settings.myScreenHeight);
            BBEditOff.draw(thisCanvas);
        }


        if (ControlWizardSettings.OkOn == true) {
            BBOkOn.setBounds(Convert.ToInt(717 * WidthScale), DrawTopValue, Convert.ToInt(783 * WidthScale), Settings.myScreenHeight);
            BBOkOn.draw(thisCanvas);
        } else {
            BBOkOff.setBounds(Convert.ToInt(717 * WidthScale), DrawTopValue, Convert.ToInt(783 * WidthScale), Settings.myScreenHeight);
            BBOkOff.draw(thisCanvas);
        }


        // Only the background assignment goes through the UI thread.
        ThisActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ThisLL.setBackgroundDrawable(new BitmapDrawable(ControlWizardBitmap));
            }
        });

    }

    /**
     * Six-button variant with touch handling: cancel runs DeleteCode and edit runs EditCode. Home
     * here finishes straight away, with no confirmation prompt and without touching the VRT test
     * thread.
     */
    public static void DrawButtonBarWithEditCancel(final LinearLayout ThisLL, final Runnable PrevCode, final Runnable DeleteCode, final Runnable EditCode, final Runnable NextCode, final String InfoText, final FullScreenActivity ThisActivity) {

        //Draw Back, Home, Info, Cancel, Edit and Ok Buttons
        //==========================================
        final Bitmap ControlWizardBitmap = Bitmap.createBitmap(Settings.myScreenWidth, Settings.myScreenHeight, Bitmap.Config.ARGB_8888);
        Canvas thisCanvas = new Canvas(ControlWizardBitmap);

        Paint backPaint = new Paint();
        backPaint.setColor(Color.parseColor("#7890b2"));

        thisCanvas.drawRect(0f, 0f, Settings.myScreenWidth, Settings.myScreenHeight, backPaint);

        Double WidthScale = (double) Settings.myScreenWidth / 800;
        Double top = ((double) Settings.myScreenWidth / 800);
        top = top * 80;
        final int DrawTopValue = Convert.ToInt(Settings.myScreenHeight - top);

        Drawable ButtonBar = ThisActivity.getResources().getDrawable(R.drawable.bb_bg);
        Drawable BBBackOff = ThisActivity.getResources().getDrawable(R.drawable.bb_back_off);
        Drawable BBBackOn = ThisActivity.getResources().getDrawable(R.drawable.bb_back_on);
        Drawable BBHomeOff = ThisActivity.getResources().getDrawable(R.drawable.bb_home_off);
        Drawable BBHomeOn = ThisActivity.getResources().getDrawable(R.drawable.bb_home_on);
        Drawable BBInfoOff = ThisActivity.getResources().getDrawable(R.drawable.bb_info_off);
        Drawable BBInfoOn = ThisActivity.getResources().getDrawable(R.drawable.bb_info_on);
        Drawable BBCancelOff = ThisActivity.getResources().getDrawable(R.drawable.bb_cancel_off);
        Drawable BBCancelOn = ThisActivity.getResources().getDrawable(R.drawable.bb_cancel_on);
        Drawable BBEditOff = ThisActivity.getResources().getDrawable(R.drawable.bb_edit_off);
        Drawable BBEditOn = ThisActivity.getResources().getDrawable(R.drawable.bb_edit_on);
        Drawable BBOkOff = ThisActivity.getResources().getDrawable(R.drawable.bb_ok_off);
        Drawable BBOkOn = ThisActivity.getResources().getDrawable(R.drawable.bb_ok_on);


        //Draw Button Bar at Bottom of Screen
        ButtonBar.setBounds(0, DrawTopValue, Settings.myScreenWidth, Settings.myScreenHeight);
        ButtonBar.draw(thisCanvas);

        //Draw Prev Button
        if (ControlWizardSettings.PrevOn == true) {
            BBBackOn.setBounds(Convert.ToInt(17 * WidthScale), DrawTopValue, Convert.ToInt(83 * WidthScale), Settings.myScreenHeight);
            BBBackOn.draw(thisCanvas);
        } else {
            BBBackOff.setBounds(Convert.ToInt(17 * WidthScale), DrawTopValue, Convert.ToInt(83 * WidthScale), Settings.myScreenHeight);
            BBBackOff.draw(thisCanvas);
        }

        if (ControlWizardSettings.HomeOn == true) {
            BBHomeOn.setBounds(Convert.ToInt(157 * WidthScale), DrawTopValue, Convert.ToInt(223 * WidthScale), Settings.myScreenHeight);
            BBHomeOn.draw(thisCanvas);
        } else {
            BBHomeOff.setBounds(Convert.ToInt(157 * WidthScale), DrawTopValue, Convert.ToInt(223 * WidthScale), Settings.myScreenHeight);
            BBHomeOff.draw(thisCanvas);
        }

        if (ControlWizardSettings.InfoOn == true) {
            BBInfoOn.setBounds(Convert.ToInt(297 * WidthScale), DrawTopValue, Convert.ToInt(363 * WidthScale), Settings.myScreenHeight);
            BBInfoOn.draw(thisCanvas);
        } else {
            BBInfoOff.setBounds(Convert.ToInt(297 * WidthScale), DrawTopValue, Convert.ToInt(363 * WidthScale), Settings.myScreenHeight);
            BBInfoOff.draw(thisCanvas);
        }

        if (ControlWizardSettings.DeleteOn == true) {
            BBCancelOn.setBounds(Convert.ToInt(437 * WidthScale), DrawTopValue, Convert.ToInt(503 * WidthScale), Settings.myScreenHeight);
            BBCancelOn.draw(thisCanvas);
        } else {
            BBCancelOff.setBounds(Convert.ToInt(437 * WidthScale), DrawTopValue, Convert.ToInt(503 * WidthScale), Settings.myScreenHeight);
            BBCancelOff.draw(thisCanvas);
        }

        if (ControlWizardSettings.EditOn == true) {
            BBEditOn.setBounds(Convert.ToInt(577 * WidthScale), DrawTopValue, Convert.ToInt(643 * WidthScale), Settings.myScreenHeight);
            BBEditOn.draw(thisCanvas);
        } else {
            BBEditOff.setBounds(Convert.ToInt(577 * WidthScale), DrawTopValue, Convert.ToInt(643 * WidthScale), Settings.myScreenHeight);
            BBEditOff.draw(thisCanvas);
        }


        if (ControlWizardSettings.OkOn == true) {
            BBOkOn.setBounds(Convert.ToInt(717 * WidthScale), DrawTopValue, Convert.ToInt(783 * WidthScale), Settings.myScreenHeight);
            BBOkOn.draw(thisCanvas);
        } else {
            BBOkOff.setBounds(Convert.ToInt(717 * WidthScale), DrawTopValue, Convert.ToInt(783 * WidthScale), Settings.myScreenHeight);
            BBOkOff.draw(thisCanvas);
        }

        ThisActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ThisLL.setBackgroundDrawable(new BitmapDrawable(ControlWizardBitmap));
            }
        });


        ThisLL.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Restores full screen on every touch before the hit tests.
                ThisActivity.MakeFullScreen();

                //Previous Button Click
                if (ControlWizardSettings.PrevOn == true) {
                    // Back covers 17 to 83 units, and the bounds are strict on every side.
                    if (event.getX() > Convert.ToInt(17 * WidthScale) && event.getY() > DrawTopValue && event.getX() < Convert.ToInt(83 * WidthScale) && event.getY() < Settings.myScreenHeight) {
                        PrevCode.run();
                    }
                }

                //Home Button Click
                if (ControlWizardSettings.HomeOn) {
                    // Sets HomeButtonPressed before finishing, so that flag is set by the time the
                    // activity closes.
                    if (event.getX() > Convert.ToInt(157 * WidthScale) && event.getY() > DrawTopValue && event.getX() < Convert.ToInt(223 * WidthScale) && event.getY() < Settings.myScreenHeight) {
                        Settings.HomeButtonPressed = true;
                        ThisActivity.finish();
                    }
                }

                //Information Button Click
                if (ControlWizardSettings.InfoOn == true) {
                    if (event.getX() > Convert.ToInt(297 * WidthScale) && event.getY() > DrawTopValue && event.getX() < Convert.ToInt(363 * WidthScale) && event.getY() < Settings.myScreenHeight) {
                        msgHelper.ShowOkMessage(InfoText, ThisActivity);
                    }
                }

                //Delete Button Click
                if (ControlWizardSettings.DeleteOn == true) {
                    // The cancel rectangle runs DeleteCode, gated by DeleteOn.
                    if (event.getX() > Convert.ToInt(437 * WidthScale) && event.getY() > DrawTopValue && event.getX() < Convert.ToInt(503 * WidthScale) && event.getY() < Settings.myScreenHeight) {
                        DeleteCode.run();
                    }
                }

                //Edit Button Click
                if (ControlWizardSettings.EditOn == true) {
                    // Edit covers 577 to 643 units and runs EditCode only while EditOn is true.
                    if (event.getX() > Convert.ToInt(577 * WidthScale) && event.getY() > DrawTopValue && event.getX() < Convert.ToInt(643 * WidthScale) && event.getY() < Settings.myScreenHeight) {
                        EditCode.run();
                    }
                }

                //Next Button Click
                if (ControlWizardSettings.OkOn == true) {
                    // Ok covers 717 to 783 units, about 1147 to 1253 pixels on a 1280-wide screen.
                    if (event.getX() > Convert.ToInt(717 * WidthScale) && event.getY() > DrawTopValue && event.getX() < Convert.ToInt(783 * WidthScale) && event.getY() < Settings.myScreenHeight) {
                        NextCode.run();
                    }
                }

                // The event is left unconsumed, as in the four-button listener, and more than one
                // rectangle could fire only if they overlapped, which these positions do not.
                return false;
            }
        });
    }
}
