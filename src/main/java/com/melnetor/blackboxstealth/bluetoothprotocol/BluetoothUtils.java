/*
 * Turns the raw byte stream from the Bluetooth link into decoded protocol messages, and queues
 * outgoing messages for that link. Received bytes pile up in big_buffer, and ExtractBTData scans
 * it for framed messages. Each complete frame is handed to ProcessThisMessage, which picks the
 * matching message class by the ID byte. Large inbound transfers can be written to a transfer file
 * and replayed through the same extraction path in chunks. The Send and SetWorkMode helpers
 * compress settings or commands and append them to MessagesToSend, which is shared with a sending
 * loop under the list's lock.
 */
package com.melnetor.blackboxstealth.bluetoothprotocol;

import android.app.Activity;
import android.content.Intent;

import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTAuxStatus;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTBinaryTransferEnd;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTBinaryTransferPacket;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTBinaryTransferStart;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTCommandMessage;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTDisplayStatus;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTFarmFieldRecord;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTFoundFarmField;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTGPSMessage;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTJobRecordPaused;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTJobRecordVRT;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTListOfItems;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTMapBoundaryRecord;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTMapPauseRecord;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTMapVRTGridCell;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTMapVRTHeader;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTMapVRTPolygon;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTMapVRTPolygonPoint;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTNozzleStatus;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTPositionMessage;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTProductControlValues;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTProfileName;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTProfileSendName;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTSectionStatus;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTSettingsASO;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTSettingsAux;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTSettingsAuxSwitch;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTSettingsGPS;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTSettingsGeneral;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTSettingsHeadlandControl;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTSettingsHeadlandSection;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTSettingsNozzleControl;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTSettingsNozzleControlNozzle;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTSettingsProductControl;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTSettingsProductControlValve;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTSettingsSCS;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTSettingsSCSArc;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTSettingsSectionControl;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTSettingsSectionControlSection;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTSettingsSwitching;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTSettingsVRT;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTSettingsVRTControl;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTSwitchStatus;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTTextAndIdMessage;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTTextMessage;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTTiltStatus;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTValueMessage;
import com.melnetor.blackboxstealth.utils.Globals;
import com.melnetor.blackboxstealth.utils.ProgramPath;
import com.melnetor.blackboxstealth.utils.Settings;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BluetoothUtils {

    /**
     * Receive buffer that is shared by the live link and the transfer-file replay. ExtractBTData
     * consumes whole frames from its front and leaves any trailing partial frame for the next
     * call.
     */
    public static ByteArray big_buffer = new ByteArray();
    /**
     * Outgoing queue. Entries stay in the list with their sent flag set until ClearSentMessages
     * removes them, so index positions shift only at that point.
     */
    public static List<ByteArray> MessagesToSend = new ArrayList<>();


    /**
     * Public status flags that this class declares but never reads or writes.
     */
    public static boolean BluetoothConnectionFailed = false;

    public static boolean ProfileEndReceived = false;
    public static boolean ProfileDeleteAcknowledgementReceived = false;


    public static boolean CalibrationListEndReceived = false;


    /**
     * A frame is '{', an ID byte, a payload size byte, Size payload bytes, one further byte, then
     * '}', which makes Size+5 bytes in all. For example, a frame starting at index 10 with Size 4
     * has its end byte at index 18 and needs a buffer of at least 19 bytes. A start byte not
     * followed by '}' at the computed position is skipped, and scanning goes on from the next
     * byte.
     */
    public static void ExtractBTData() {

        // One scratch list is reused for every frame found in this pass.
        ByteArray message = new ByteArray();
        int StartIndex;
        int Size;
        // Holds the end index of the last valid frame, and stays 0 while no frame has been found.
        int TrimIndex = 0;
        if (big_buffer.bytes.size() > 0) {
            for (int i = 0; i < big_buffer.bytes.size(); i++) {
                try {
                    if (big_buffer.bytes.size() > 0) {
                        if (big_buffer.bytes.get(i) == 123) //start byte '{'
                        {
                            StartIndex = i;
                            // Makes sure index i+2, the size byte, exists before it is read.
                            if (i < (big_buffer.bytes.size() - 3)) //not right at end of buffer
                            {
                                // The size byte is read unsigned, so payloads of 128 to 255 bytes
                                // are not taken as negative. A size of 0 is rejected on the next
                                // line.
                                Size = BTConvert.unsignedByteToInt(big_buffer.bytes.get(i + 2)); //message payload size
                                if ((StartIndex + Size + 5) <= big_buffer.bytes.size() && Size > 0) //enough bytes in buffer to test for message end
                                {
                                    int EndIndex = StartIndex + Size + 4; //index of end byte


                                    if (big_buffer.bytes.get(EndIndex) == 125) //end byte '}'
                                    {
                                        TrimIndex = EndIndex;
                                        // we have a valid message, so grab it
                                        for (int x = StartIndex; x <= EndIndex; x++) {
                                            message.bytes.add(big_buffer.bytes.get(x));
                                        }

                                        // Clearing in finally leaves the scratch list empty for
                                        // the next frame, even if a message class throws while
                                        // decoding.
                                        try {
                                            ProcessThisMessage(message);
                                        } finally {
                                            message.bytes.clear();
                                        }

                                        // Jumps past the frame just handled, because the loop
                                        // increment moves i to the first byte after '}'. This
                                        // keeps payload bytes equal to 123 from being taken as a
                                        // new start.
                                        i = EndIndex;

                                    } //end byte present
                                }
                            } //not at end of buffer
                        }
                    } //extract messages
                } //try
                catch (Exception ex) {

                }
            } //main loop
        }//work to do?
        //Trim the buffer so it only contains bytes after the last message end position found

        try {
            // Deletes everything up to and including the last '}', and works from the highest
            // index down so the lower indices stay valid. For example, with 20 bytes and a last
            // frame ending at 18, indices 18 to 0 are removed and only the byte from index 19
            // remains.
            if (TrimIndex != 0)
               if ( TrimIndex < big_buffer.bytes.size() ) //so it doesn't error out
                for (int i=TrimIndex;i>=0;i--) {
                    big_buffer.bytes.remove(i);
                }

        } catch (Exception e) {
        }

    }



    /**
     * Dispatches on the ID byte at position 1 of the frame. IDs without a case, such as 0x01, 0x02
     * or 0x0C, are dropped silently. Each Extract call gets the full frame, including the
     * delimiters.
     */
    private static void ProcessThisMessage(ByteArray message) {
        byte MessageID = (byte) message.bytes.get(1);

        switch (MessageID) {
            case 0x00:
                BTCommandMessage.Extract(message);
                break;
            case 0x03:
                BTSettingsGeneral.Extract(message);
                break;
            case 0x04:
                BTSettingsGPS.Extract(message);
                break;
            case 0x05:
                BTSettingsVRT.Extract(message);
                break;
            case 0x06:
                BTSettingsASO.Extract(message);
                break;
            case 0x07:
                BTSettingsSCS.Extract(message);
                break;
            case 0x08:
                BTSettingsSCSArc.Extract(message);
                break;
            case 0x09:
                BTFarmFieldRecord.Extract(message);
                break;
            case 0x0A:
                BTJobRecordPaused.Extract(message);
                break;
            case 0x0B:
                BTJobRecordVRT.Extract(message);
                break;
            case 0x0D:
                BTMapBoundaryRecord.Extract(message);
                break;
            case 0x0E:
                BTMapVRTHeader.Extract(message);
                break;
            case 0x0F:
                BTMapVRTGridCell.Extract(message);
                break;
            case 0x10:
                BTMapVRTPolygon.Extract(message);
                break;
            case 0x11:
                BTMapVRTPolygonPoint.Extract(message);
                break;
            case 0x12:
                BTMapPauseRecord.Extract(message);
                break;
            case 0x15:
                BTFoundFarmField.Extract(message);
                break;
            case 0x16:
                BTDisplayStatus.Extract(message);
                break;
            case 0x17:
                BTListOfItems.Extract(message);
                break;
            case 0x18:
                BTTextMessage.Extract(message);
                break;
            case 0x19:
                BTBinaryTransferStart.Extract(message);
                break;
            case 0x1A:
                BTBinaryTransferPacket.Extract(message);
                break;
            case 0x1B:
                BTBinaryTransferEnd.Extract(message);
                break;
            case 0x1D:
                BTSettingsHeadlandControl.Extract(message);
                break;
            case 0x1E:
                BTSettingsHeadlandSection.Extract(message);
                break;
            case 0x1F:
                BTProfileName.Extract(message);
                break;
            case 0x22:
                BTProfileSendName.Extract(message);
                break;
            case 0x23:
                BTSettingsSectionControl.Extract(message);
                break;
            case 0x24:
                BTSettingsSectionControlSection.Extract(message);
                break;
            case 0x25:
                BTSettingsSwitching.Extract(message);
                break;
            case 0x26:
                BTSettingsVRTControl.Extract(message);
                break;
            case 0x27:
                BTSettingsProductControl.Extract(message);
                break;
            case 0x28:
                BTSettingsProductControlValve.Extract(message);
                break;
            case 0x29:
                BTSwitchStatus.Extract(message);
                break;
            case 0x2A:
                BTProductControlValues.Extract(message);
                break;
            case 0x2B:
                BTSectionStatus.Extract(message);
                break;
            case 0x2D:
                BTValueMessage.Extract(message);
                break;
            case 0x2E:
                BTTextAndIdMessage.Extract(message);
                break;
            case 0x2F:
                BTSettingsNozzleControl.Extract(message);
                break;
            case 0x30:
                BTSettingsNozzleControlNozzle.Extract(message);
                break;
            case 0x31:
                BTTiltStatus.Extract(message);
                break;
            case 0x32:
                BTNozzleStatus.Extract(message);
                break;
            case 0x33:
                BTPositionMessage.Extract(message);
                break;
            case 0x34:
                BTSettingsAux.Extract(message);
                break;
            case 0x35:
                BTSettingsAuxSwitch.Extract(message);
                break;
            case 0x36:
                BTAuxStatus.Extract(message);
                break;
        }
    }

    /**
     * Pushes a GPS test frame built by BTGPSMessage through the normal receive path.
     */
    public static void Test() {
        ByteArray b1 = BTGPSMessage.BuildTestData();
        big_buffer.bytes.addAll(b1.bytes);
        ExtractBTData();
    }


    /**
     * Times two ways of dropping the first 255 of 255 bytes: removing them one at a time from the
     * end backwards, or taking a subList view of what is left. The timings are computed into
     * locals and not returned or reported.
     */
    public static void TestDataTrim() {
        int EndIndex = 0xfe;
        ByteArray testBuffer = new ByteArray();
        ByteArray loopBuffer = new ByteArray();
        ByteArray trimBuffer = new ByteArray();

        for (int i=0;i<255;i++)
        {
            loopBuffer.bytes.add((byte)(i+1));
            testBuffer.bytes.add((byte)(i+1));
        }


        if (EndIndex != 0 && EndIndex < loopBuffer.bytes.size()) {
            // time removing bytes one at a time
            long loopstart, loopend, trimstart, trimend;
            loopstart = System.currentTimeMillis();
            for (int i=EndIndex;i>=0;i--) {
                loopBuffer.bytes.remove(i);
            }

            loopend = System.currentTimeMillis();

           trimstart = System.currentTimeMillis();
           // subList returns a view backed by testBuffer's list, so clearing testBuffer afterwards
           // also changes what trimBuffer sees.
           trimBuffer.bytes = testBuffer.bytes.subList(255,testBuffer.bytes.size());
           trimend = System.currentTimeMillis();

            long looptime, trimtime;
            looptime = loopend-loopstart;
            trimtime = trimend-trimstart;
            testBuffer.bytes.clear();


        }
    }


    public static void AddMessageToQue(ByteArray message) {
        //the chat service's write loop walks the list under the same lock
        synchronized (MessagesToSend) {
            MessagesToSend.add(message);
        }
    }

    /**
     * Removes entries whose sent flag is set. Going from the last index to the first means each
     * removal cannot shift an entry that is still to be checked.
     */
    public static void ClearSentMessages() {
        //walk the list backwards and remove anything marked as sent
        for (int x = MessagesToSend.size() - 1; x >= 0; x--) {
            if (MessagesToSend.get(x).sent == true) MessagesToSend.remove(x);
        }
    }

    /**
     * The index refers to the current list order, so it has to be taken before any
     * ClearSentMessages call reorders the queue.
     */
    public static void MarkAsSent(int index) {
        MessagesToSend.get(index).sent = true;
    }


    /**
     * Empties the in-memory buffer as well as the file, so a new transfer starts with no stale
     * bytes. Failures are ignored.
     */
    public static void ClearTransferFile() {
        //deletes the transfer file.

        try {
            big_buffer.bytes.clear();
            File transferFile = new File(ProgramPath.GetRootDataFolder(),"transfer.bin");
            transferFile.delete();


        } catch (Exception e) {   }
    }


    /**
     * Opens the file in append mode, so calls made during one transfer build up a single file. The
     * buffer is cleared only after the writer closes, so on an IOException its bytes stay in
     * memory.
     */
    public static void WriteBigBufferToTransferfile() {

        //opens or creates the transfer file and writes the contents of the big buffer to it.

        try {
            File transferFile = new File(ProgramPath.GetRootDataFolder(),"transfer.bin");
            FileWriter writer = new FileWriter(transferFile,true);

            for (int x=0;x<big_buffer.bytes.size();x++) {
                // Each byte is written as a single char through the character writer.
                writer.append((char) (byte) big_buffer.bytes.get(x));
            }

            writer.flush();
            writer.close();
            big_buffer.bytes.clear();

        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * Reads the transfer file back into big_buffer and runs the normal frame extraction over it.
     * Extraction runs every time the count passes 10000, so the buffer stays bounded, and frames
     * split across a chunk edge survive because ExtractBTData keeps the trailing partial frame. An
     * IOException, for example when the file does not exist, ends processing quietly.
     */
    public static void ProcessTransferFile() {

        File transferFile = new File(ProgramPath.GetRootDataFolder(),"transfer.bin");
        try {

            FileReader reader = new FileReader(transferFile);
            int nextByte = reader.read();
            int count = 0;

            // Drops any live bytes left over, so only file contents are parsed.
            big_buffer.bytes.clear();

            do
            {
                big_buffer.bytes.add((byte) nextByte);

                count++;

                if (count > 10000) //process a chunk
                {
                    ExtractBTData(); //leaves any partial message in the buffer
                    count = 0;
                }

                nextByte = reader.read();

            } while (nextByte !=-1);
            // Handles the bytes read after the last full chunk.
            if (count > 0) ExtractBTData(); //process the remaining partial chunk

        } catch (IOException e) {}

    }




    /**
     * Queues the command for the requested mode and records the mode in Globals.WorkMode. The
     * command byte is not always the mode number: mode 4 sends 3, mode 3 sends 4, and modes 6, 7
     * and 8 send 42, 55 and 59. Any other value, such as 5, queues nothing and leaves WorkMode as
     * it was, but the shutdown-response flag is still cleared.
     */
    public static void SetWorkMode(int NewWorkMode) {

        Globals.ReceivedShutDownResponse = false;
        //commands to tell master controller to change modes

        if (NewWorkMode==0)
        {
            AddMessageToQue(BTCommandMessage.Compress((byte)0,0));
            Globals.WorkMode = 0;
        }
        if (NewWorkMode==1)
        {
            AddMessageToQue(BTCommandMessage.Compress((byte)1,0));
            Globals.WorkMode = 1;
        }
        if (NewWorkMode==2)
        {
            AddMessageToQue(BTCommandMessage.Compress((byte)2,0));
            Globals.WorkMode = 2;
        }
        if (NewWorkMode==4)
        {
            AddMessageToQue(BTCommandMessage.Compress((byte)3,0));
            Globals.WorkMode = 4;
        }
        if (NewWorkMode==3)
        {
            AddMessageToQue(BTCommandMessage.Compress((byte)4,0));
            Globals.WorkMode = 3;
        }
        if (NewWorkMode==6)
        {
            AddMessageToQue(BTCommandMessage.Compress((byte)42,0));
            Globals.WorkMode = 6;
        }
        if (NewWorkMode==7)
        {
            AddMessageToQue(BTCommandMessage.Compress((byte)55,0));
            Globals.WorkMode = 7;
        }
        if (NewWorkMode==8)
        {
            AddMessageToQue(BTCommandMessage.Compress((byte)59,0));
            Globals.WorkMode = 8;
        }

    }

    /**
     * Starts BluetoothIntentService with the activity's base context. The call returns straight
     * away, and the service runs on its own.
     */
    public static void StartBluetoothService(Activity ThisActivity)
    {

        Intent startServiceIntent = new Intent(ThisActivity.getBaseContext(), BluetoothIntentService.class);
        ThisActivity.startService(startServiceIntent);
    }


    /**
     * Corrects the settings before any message is compressed, so the queued messages carry the
     * corrected values. The six settings messages are queued in a fixed order.
     */
    public static void SendSettings() {


        Settings.PopulateBoomListIntoWidths();
        Settings.CheckForBadSettings();

        AddMessageToQue(BTSettingsGeneral.Compress());
        AddMessageToQue(BTSettingsVRT.Compress());
        AddMessageToQue(BTSettingsGPS.Compress());
        AddMessageToQue(BTSettingsASO.Compress());
        AddMessageToQue(BTSettingsSCS.Compress());
        AddMessageToQue(BTSettingsSCSArc.Compress());

    }

    public static void SendHeadlandSettings(boolean Enabled, double HeadlandSize, int NoSections, boolean RevPolarity, int DelayOn, int DelayOff, double PercentOverlap, double SecWidths[]) {
        AddMessageToQue(BTSettingsHeadlandControl.Compress(Enabled, HeadlandSize, NoSections, RevPolarity));


        for (int i = 0; i < NoSections; i++) {
            AddMessageToQue(BTSettingsHeadlandSection.Compress(i, SecWidths[i], DelayOn, DelayOff, PercentOverlap));
        }
    }

    /**
     * The valve messages are bracketed by command 53 before and command 54 after. Valves are
     * numbered from 1 to NoValves, and all of them share the same location, node, type, feedback
     * and calibration values. With NoValves 0, only the header and the two bracket commands are
     * queued.
     */
    public static void SendProductControlSettings(boolean Enabled, short NoValves, short ValveLocation, short NodeID, short ValveType, short FeedbackType, short Deadband, short TimeCloseToOpen, short Breakpoint, short Feedbacktime, double MeterCal, boolean ReversePolarity) {

        AddMessageToQue(BTSettingsProductControl.Compress(Enabled, NoValves));


        AddMessageToQue(BTCommandMessage.Compress((byte) 53, 0)); //start of valve list

        for (int i = 0; i < NoValves; i++) {
            AddMessageToQue(BTSettingsProductControlValve.Compress((short) (i + 1), ValveLocation, NodeID, ValveType, FeedbackType, Deadband, TimeCloseToOpen, Breakpoint, Feedbacktime, MeterCal, ReversePolarity));
        }

        AddMessageToQue(BTCommandMessage.Compress((byte) 54, 0)); //end of valve list


    }

    /**
     * Queues the header, command 51, the section messages, then command 52.
     */
    public static void SendSectionControlSettings(boolean Enabled, short NoSections, boolean BoundNoSprayZone, boolean ReverseRelayPolarity, float MinApproachSpeed, double[] SecWidths, double PercentageOverlap, short DelayOn, short DelayOff, short SectionLocation, double TotalWidth) {

        AddMessageToQue(BTSettingsSectionControl.Compress(Enabled, NoSections, BoundNoSprayZone, ReverseRelayPolarity, MinApproachSpeed, SectionLocation));

        AddMessageToQue(BTCommandMessage.Compress((byte) 51, 0)); //start of section list

        if (NoSections==1) { //single section uses the total width
            for (int i = 0; i < NoSections; i++) {
                AddMessageToQue(BTSettingsSectionControlSection.Compress((short) (1), TotalWidth, PercentageOverlap, DelayOn, DelayOff, SectionLocation, (short) 0));
            }
        } else {
            for (int i = 0; i < NoSections; i++) {
                AddMessageToQue(BTSettingsSectionControlSection.Compress((short) (i + 1), SecWidths[i], PercentageOverlap, DelayOn, DelayOff, SectionLocation,(short) 0));
            }
        }


        AddMessageToQue(BTCommandMessage.Compress((byte) 52, 0)); //end of section list

    }


    /**
     * Sections[i] gives the nozzle count of section i. Nozzles are numbered one after another
     * across sections, starting at 1. For example, Sections {2,3} queues nozzles 1 and 2 for
     * section 1, and nozzles 3, 4 and 5 for section 2. The header sends NoNozzles as given, and it
     * is not checked against this sum.
     */
    public static void SendNozzleControlSettings(boolean Enabled, short NoNozzles, double NozzleSpacing, int[] Sections) {

        AddMessageToQue(BTSettingsNozzleControl.Compress(Enabled, NoNozzles, NozzleSpacing));

        short TotalNozzles = 0;
        for (int i = 0; i < Sections.length; i++) {
            for (int j = 0; j < Sections[i]; j++) {
                TotalNozzles += 1;
                AddMessageToQue(BTSettingsNozzleControlNozzle.Compress(TotalNozzles, (short) (i + 1)));

            }
        }
    }


    /**
     * A single message, with no list bracketing.
     */
    public static void SendSwitchInputSettings(boolean Enabled, short NoSections, short InputSource, boolean ReversePolarity, short OverrideMode) {

        AddMessageToQue(BTSettingsSwitching.Compress(Enabled, NoSections, InputSource, ReversePolarity, OverrideMode));

    }


    /**
     * A single message that carries all the VRT controller parameters.
     */
    public static void SendVRTControlSettings(boolean Enabled, short VRTController, int VRTBaud, float VRTScaleFactor, boolean RecordZeroRates, boolean DynamicRateAdjust, double OptiPointDistance) {
        AddMessageToQue(BTSettingsVRTControl.Compress(Enabled, VRTController, VRTBaud, VRTScaleFactor, RecordZeroRates, DynamicRateAdjust, OptiPointDistance));
    }


} //class
