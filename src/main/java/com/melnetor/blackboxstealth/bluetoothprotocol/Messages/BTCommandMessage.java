/*
 * Handles two-byte command messages, each made of a command code and one argument byte. Extract
 * unpacks them into ThisCommand (signed) and ThisOther (0 to 255). It then runs a chain of
 * separate checks on the code, each changing shared state in Globals, Settings or the control
 * helpers, or queuing a reply through BluetoothUtils. Compress builds the same message, and Test
 * round-trips one through both. All fields and effects are static, so every matching Extract acts
 * on application-wide state.
 */
package com.melnetor.blackboxstealth.bluetoothprotocol.Messages;

import com.melnetor.blackboxstealth.Control.NozzleControlHelper;
import com.melnetor.blackboxstealth.Control.ProductControlHelper;
import com.melnetor.blackboxstealth.Control.SectionControlHelper;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConstants;
import com.melnetor.blackboxstealth.bluetoothprotocol.BluetoothUtils;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;
import com.melnetor.blackboxstealth.fileutil.FarmFieldNamesFile;
import com.melnetor.blackboxstealth.fileutil.JobFile;
import com.melnetor.blackboxstealth.fileutil.PauseList;
import com.melnetor.blackboxstealth.fileutil.VRTJob;
import com.melnetor.blackboxstealth.fileutil.VRTList;
import com.melnetor.blackboxstealth.graphics.MapControl;
import com.melnetor.blackboxstealth.guidance.GuidanceGeneral;
import com.melnetor.blackboxstealth.guidancescreen.Boundary;
import com.melnetor.blackboxstealth.guidancescreen.Job;
import com.melnetor.blackboxstealth.utils.Globals;
import com.melnetor.blackboxstealth.utils.HeadlandManagement;
import com.melnetor.blackboxstealth.utils.Settings;

public class BTCommandMessage
{
    private static Byte ThisMessage = 0x00;
    private static Byte ThisMessageSize = 0x02;

    /**
     * Keeps the sign of the byte, so codes 0x80 to 0xFF arrive as -128 to -1 and match none of the
     * handled codes.
     */
    public static int ThisCommand;
    /**
     * The argument byte, widened without sign to 0 to 255.
     */
    public static int ThisOther;

    public static Boolean IdentifyMessage(ByteArray data)
    {
        return BTConstants.IdentifyMessage(data, ThisMessage);
    }

    public static void Extract(ByteArray compressed_data)
    {
        Byte command_data_signed = 0;
        Byte other_data_signed = 0;
        // A message of another type skips everything, leaving ThisCommand, ThisOther and all
        // shared state as they were.
        Boolean IsReceived = IdentifyMessage(compressed_data);

        if (IsReceived)
        {
            // The command and argument sit at indices 3 and 4, where Compress puts them after the
            // message start.
            command_data_signed = compressed_data.bytes.get(3);
            other_data_signed= compressed_data.bytes.get(4);
            ThisCommand = command_data_signed;
            ThisOther = Byte.toUnsignedInt(other_data_signed);

            // The checks are separate ifs rather than else-ifs, but a message carries one code, so
            // at most one branch runs.
            if (command_data_signed == 0)
            {
                Globals.WorkMode = 0;
            }

            if (command_data_signed == 1)
            {
                Globals.WorkMode = 1;
            }

            if (command_data_signed == 2)
            {
                Globals.WorkMode = 2;
            }

            // Codes 3 and 4 map to work modes 4 and 3, the other way round. Command 4 therefore
            // puts WorkMode at 3, the mode that the redraw checks under commands 27 and 40 test
            // for.
            if (command_data_signed == 3)
            {
                Globals.WorkMode = 4;
            }

            if (command_data_signed == 4)
            {
                Globals.WorkMode = 3;
            }

            if (command_data_signed == 0x2F) // end of the profile data stream
            {
                BluetoothUtils.ProfileEndReceived = true;
            }

            if (command_data_signed == 0x30) // profile delete acknowledged
            {
                BluetoothUtils.ProfileDeleteAcknowledgementReceived = true;
            }

            if (command_data_signed == 0x24) // flip to spreader mode
            {
                Globals.WorkMode = 5;
            }

            if (command_data_signed == 20) // clear farm field list
            {
                FarmFieldNamesFile.ClearFarmFieldList();
            }

            if (command_data_signed == 0x15) // request farm field list
            {
                // Answers a request by queuing a command of its own: code 18 here, and code 19 for
                // the request at 23.
                BluetoothUtils.AddMessageToQue(BTCommandMessage.Compress((byte)18, 0)); // send farmfieldlist to phone/tablet
            }

            if (command_data_signed == 22) // clear pause list
            {
                PauseList.ClearPauseJobList();
            }

            if (command_data_signed == 23) // request pause list
            {
                BluetoothUtils.AddMessageToQue(BTCommandMessage.Compress((byte)19,0)); // send pause list to phone/tablet
            }

            if (command_data_signed == 0x18) // clear VRT List
            {
                VRTList.ClearVRTList();
            }

            if (command_data_signed == 0x19) // send VRT List
            {

            }

            // Code 26 sets BoundaryUploadMode to 0, while code 0x27 (39) sets it to 1 and clears
            // headlands, so the mode records which of the two starts came last.
            if (command_data_signed == 26) // start of new boundary/headland
            {
                Globals.BoundaryUploadMode = 0;
                Boundary.init();
                Boundary.StartUploadedBoundary();
            }

            // Closing a boundary also rebuilds the headland run from it; the map is redrawn only
            // while WorkMode is 3.
            if (command_data_signed == 27) // end of new boundary/headland
            {
                Boundary.FinishUploadedBoundary();
                GuidanceGeneral.BuildHeadlandRunFromBoundary();

                if (Globals.WorkMode == 3)
                {
                    MapControl.RedrawMap(true);
                }

            }

            if (command_data_signed == 0x1E) // start of new job
            {
                // The job holder is created on first use, so the points list can be cleared
                // whether or not a job existed before.
                if (Job.JobToSave == null)
                {
                    Job.JobToSave = new JobFile();
                }

                Job.JobToSave.thisJob.Points.clear();
            }

            if (command_data_signed == 0x1F) // end of new job
            {

            }

            if (command_data_signed == 0x27) // start of new headland
            {
                Globals.BoundaryUploadMode = 1;
                HeadlandManagement.Clear();
            }

            if (command_data_signed == 40) // end of new headland
            {
                if (Globals.WorkMode == 3)
                {
                    MapControl.RedrawMap(true);
                }
            }

            // VRT data is cleared when code 28 starts an upload, and its extents are calculated
            // when code 29 ends it.
            if (command_data_signed == 28) // start of new VRT
            {
                VRTJob.Clear();
            }

            if (command_data_signed == 29) // end of new VRT
            {
                VRTJob.CalcVRTExtents();
            }

            // Unlike the mode codes 0 to 4, this code goes through BluetoothUtils.SetWorkMode
            // instead of writing Globals.WorkMode directly.
            if (command_data_signed == 33) // user wants and was given setup mode
            {
                BluetoothUtils.SetWorkMode(3);
            }

            if (command_data_signed == 41) // ok to change modes
            {
                Globals.AllowSetup = true;
            }

            if (command_data_signed == 43) // Tablet received the shutdown command, it can now shut down
            {
                Globals.ReceivedShutDownResponse = true;
            }

            if (command_data_signed == 51) // Delete all sections, clear the sections array
            {
                SectionControlHelper.Sections.clear();
            }

            if (command_data_signed == 52) // Delete one section
            {
            }

            if (command_data_signed == 53) // Delete all valves, clear the valves array
            {
                ProductControlHelper.ValveControls.clear();
            }

            if (command_data_signed == 54) // one valve added and more coming
            {
            }

            if (command_data_signed == 60) // number of valve calibration steps
            {
                // ThisOther is already 0 to 255, so the mask leaves it unchanged; for example, an
                // argument byte of 0xC8 gives 200 steps.
                Globals.ValveCalNumberSteps = ThisOther & 0xFF;
            }

            if (command_data_signed == 61) // current valve calibration step
            {
                Globals.ValveCalCurrentStep = ThisOther & 0xFF;
            }

            if (command_data_signed == 57) // receive end of valve calibration
            {
                Globals.ReceiveValveCalEnd = true;
            }

            // Code 6 clears PurgeState; it is the only code from 5 to 19 handled here.
            if (command_data_signed == 6) // bleed has ended
            {
                Settings.PurgeState = false;
            }

            // For codes 67 and 68, any nonzero argument means true, not only 1.
            if (command_data_signed == 67) // 0 = false, 1 = true, headland left
            {
                if (ThisOther == 0)
                {
                    ProductControlHelper.SpreaderLeftHeadlandModeTemp = false;
                }
                else
                {
                    ProductControlHelper.SpreaderLeftHeadlandModeTemp = true;
                }
            }

            if (command_data_signed == 68) // 0 = false, 1 = true, headland right
            {
                if (ThisOther == 0)
                {
                    ProductControlHelper.SpreaderRightHeadlandModeTemp = false;
                }
                else
                {
                    ProductControlHelper.SpreaderRightHeadlandModeTemp = true;
                }
            }

            // Codes 70 and 72 turn the green and red light flags on; codes 71 and 73 turn them
            // off.
            if (command_data_signed == 71)
            {
                Settings.GreenLight = false;
            }

            if (command_data_signed == 70)
            {
                Settings.GreenLight = true;
            }

            if (command_data_signed == 73)
            {
                Settings.RedLight = false;
            }

            if (command_data_signed == 72)
            {
                Settings.RedLight = true;
            }

            // This flag is inverted: an argument of 0 sets USBBadNotification true, and any other
            // value sets it false.
            if (command_data_signed == 77)
            {
                if (ThisOther == 0)
                {
                    Settings.USBBadNotification = true;
                }
                else
                {
                    Settings.USBBadNotification = false;
                }
            }

            // Codes 81 to 83 each set one capability flag: 0 clears it, and any other value sets
            // it.
            if (command_data_signed == 81)
            {
                if (ThisOther == 0)
                {
                    Globals.GotGuidance = false;
                }
                else
                {
                    Globals.GotGuidance = true;
                }
            }

            if (command_data_signed == 82)
            {
                if (ThisOther == 0)
                {
                    Globals.GotProductControl = false;
                }
                else
                {
                    Globals.GotProductControl = true;
                }
            }

            if (command_data_signed == 83)
            {
                if (ThisOther == 0)
                {
                    Globals.GotSCVRT = false;
                }
                else
                {
                    Globals.GotSCVRT = true;
                }
            }

            if (command_data_signed == 90) // recalculate nozzle offsets and nozzle sections
            {
                NozzleControlHelper.CalculateNozzleOffsets();
                NozzleControlHelper.ConfigureNozzleSections();
            }

            // One code both starts and finishes a line. With no AB line it starts one; once point
            // A is set it ends it; in any other guide mode nothing happens.
            if (command_data_signed == 96) // Auto start line from guidance screen
            {
                if (GuidanceGeneral.CurrentGuideMode == GuidanceGeneral.GUIDE_MODE_NOAB)
                {
                    GuidanceGeneral.StartAB(Settings.GuidanceGPSX, Settings.GuidanceGPSY, Settings.GuidanceMapX, Settings.GuidanceMapY, Settings.CurrentAltitude);
                }
                else if (GuidanceGeneral.CurrentGuideMode == GuidanceGeneral.GUIDE_MODE_ASET)
                {
                    GuidanceGeneral.EndAB(Settings.GuidanceGPSX, Settings.GuidanceGPSY, Settings.GuidanceMapX, Settings.GuidanceMapY, Settings.CurrentAltitude);
                }
            }

        }
    }

    /**
     * OtherData is cut to its low 8 bits, so only 0 to 255 round-trip unchanged; 300 is sent as 44
     * and read back as 44.
     */
    public static ByteArray Compress(byte CommandData, int OtherData)
    {
        ByteArray compressed_data = new ByteArray();
        compressed_data = BTConstants.BuildStartOfMessage(compressed_data, ThisMessage, ThisMessageSize);

        compressed_data.bytes.add((Byte) CommandData);
        compressed_data.bytes.add((Byte) (byte) OtherData);

        return BTConstants.BuildEndOfMessage(compressed_data);
    }

    /**
     * Round-trips command 3 with argument 2 and compares the stored fields. Because Extract acts
     * on command 3, running Test also sets Globals.WorkMode to 4 and overwrites ThisCommand and
     * ThisOther.
     */
    public static Boolean Test()
    {
        Byte testCommand = 0x03;
        int testOther = 0x02;

        ByteArray b = Compress(testCommand, testOther);

        Extract(b);

        if (testCommand == ThisCommand && testOther == ThisOther)
        {
            return true;
        }
        else
        {
            return false;
        }
    }
}
