/*
 * Builds binary UBX configuration messages and writes them to the given stream. SendUBloxConfig
 * sets the rates of six NMEA sentences, sends NMEA, RATE, ODO and SBAS settings, then a save
 * message. Every frame has two sync bytes, a class and an id, a little-endian payload length, the
 * payload, and a two-byte checksum computed by CalcUbloxChecksum over everything after the sync
 * bytes. Each write is followed by a 50 ms pause and every exception is swallowed, so sending
 * never throws.
 */
package com.melnetor.blackboxstealth.utils;

import java.io.OutputStream;

public class UBloxConfig {
    /**
     * This flag is cleared at the end of SendUBloxConfig even when some writes failed, because the
     * helpers swallow their errors. Nothing in this class sets it to true.
     */
    public static boolean ConfigRequired = false;

    /**
     * These values, 0 to 5, go into byte 7 of the MSG frame. They are public and not final, so
     * changing one changes what SendUBloxConfig configures.
     */
    public static byte MESSAGE_ID_GGA = 0;
    public static byte MESSAGE_ID_GLL = 1;
    public static byte MESSAGE_ID_GSA = 2;
    public static byte MESSAGE_ID_GSV = 3;
    public static byte MESSAGE_ID_RMC = 4;
    public static byte MESSAGE_ID_VTG = 5;

    public static void SendUBloxConfig(OutputStream os) {
        // GGA and VTG are given 1 and the other four 0, on every port byte.
        SetMessageStatusAndFreq(os, MESSAGE_ID_GGA, (byte) 1);
        SetMessageStatusAndFreq(os, MESSAGE_ID_GLL, (byte) 0);
        SetMessageStatusAndFreq(os, MESSAGE_ID_GSA, (byte) 0);
        SetMessageStatusAndFreq(os, MESSAGE_ID_GSV, (byte) 0);
        SetMessageStatusAndFreq(os, MESSAGE_ID_RMC, (byte) 0);
        SetMessageStatusAndFreq(os, MESSAGE_ID_VTG, (byte) 1);

        // These settings go after the rate messages and before the save. The whole call blocks at
        // least 550 ms: eleven writes, each followed by a 50 ms sleep.
        SetNMEA(os);
        SetRate(os);
        SetODO(os);
        SetSBAS(os);

        //Save Config
        SaveConfig(os);

        ConfigRequired = false;
    }

    /**
     * Computes the 8-bit Fletcher checksum over byteArray[StartIndex..EndIndex] inclusive. Each
     * caller passes 2, to skip the sync bytes, and its last payload index.
     */
    private static byte[] CalcUbloxChecksum(int StartIndex, int EndIndex, byte[] byteArray) {
        //UBX 8-bit Fletcher checksum over class, id, length and payload

        int CK_A = 0;
        int CK_B = 0;

        for (int x = StartIndex; x <= EndIndex; x++) {
            // Java bytes are signed, so 0xF0 adds -16. Masking each sum with 0xff still keeps both
            // totals equal to the unsigned sums mod 256: for example, 0x20 plus 0xF0 gives 0x10
            // either way.
            CK_A += byteArray[x];
            CK_B += CK_A;

            CK_A = CK_A & 0xff;
            CK_B = CK_B & 0xff;

        }

        byte[] checksum = new byte[2];
        checksum[0] = (byte) CK_A;
        checksum[1] = (byte) CK_B;

        return checksum;
    }

    private static void SetMessageStatusAndFreq(OutputStream os, byte messageid, byte freq) {
        //Section MSG, Virtual Port/Frequency Specifies Ports and  Message Rates

//        0  : 0xB5       : Header
//        1  : 0x62       : Header
//        2  : 0x06       : CFG_CLS
//        3  : 0x01       : CFG_ID
//        4  : 0x08,0x00  : Length
//        6  : 0xF0       : MSG ID
//        7  : 00 - 05    : MESSAGE ID
//        8  : 01 or 0    : I2C
//        9  : 01 or 0    : UART1
//        10 : 01 or 0    : UART2
//        11 : 01 or 0    : USB
//        12 : 01 or 0    : SPI
//        13 : 01 or 0    : Undocumented
//        14 : CK_A       : Checksum
//        15 : CK_B       : Checksum

        byte[] output_binary = new byte[16];
        output_binary[0] = (byte) 0xB5;
        output_binary[1] = (byte) 0x62;
        output_binary[2] = 0x06;
        output_binary[3] = 0x01;
        output_binary[4] = 0x08;
        output_binary[5] = 0x00;
        output_binary[6] = (byte) 0xF0;
        output_binary[7] = messageid;
        // The same freq is written to all six per-port bytes, so one message sets one rate on
        // every port at once.
        output_binary[8] = freq;
        output_binary[9] = freq;
        output_binary[10] = freq;
        output_binary[11] = freq;
        output_binary[12] = freq;
        output_binary[13] = freq;

        // The length 0x08 counts payload bytes 6 to 13, so the frame is 6 + 8 + 2 = 16 bytes and
        // the checksum covers indices 2 through 13.
        byte[] ThisChecksum = CalcUbloxChecksum(2, 13, output_binary);
        output_binary[14] = ThisChecksum[0];
        output_binary[15] = ThisChecksum[1];

        try {
            os.write(output_binary, 0, output_binary.length);
            Thread.sleep(50);
        } catch (Exception e) {
        }
    }

    private static void SetNMEA(OutputStream os) {
        //Section NMEA NMEA Protocol Configuration

        byte[] output_binary = new byte[28];
        output_binary[0] = (byte) 0xB5;
        output_binary[1] = (byte) 0x62;
        output_binary[2] = 0x06;
        output_binary[3] = 0x17;
        // The payload length 0x14 is 20 bytes (indices 6 to 25), giving a 28-byte frame; the ODO
        // frame has the same size.
        output_binary[4] = 0x14;
        output_binary[5] = 0x00;
        output_binary[6] = 0x20;
        output_binary[7] = 0x21;
        output_binary[8] = 0x00;
        output_binary[9] = 0x00;
        output_binary[10] = 0x00;
        output_binary[11] = 0x00;
        output_binary[12] = 0x00;
        output_binary[13] = 0x00;
        output_binary[14] = 0x00;
        output_binary[15] = 0x01;
        output_binary[16] = 0x00;
        output_binary[17] = 0x00;
        output_binary[18] = 0x0A;
        output_binary[19] = 0x00;
        output_binary[20] = 0x00;
        output_binary[21] = 0x00;
        output_binary[22] = 0x00;
        output_binary[23] = 0x00;
        output_binary[24] = 0x00;
        output_binary[25] = 0x00;

        byte[] ThisChecksum = CalcUbloxChecksum(2, 25, output_binary);
        output_binary[26] = ThisChecksum[0];
        output_binary[27] = ThisChecksum[1];

        try {
            os.write(output_binary, 0, output_binary.length);
            Thread.sleep(50);
        } catch (Exception e) {
        }
    }

    private static void SetODO(OutputStream os) {
        //Section ODO Odometer Configuration
        byte[] output_binary = new byte[28];
        output_binary[0] = (byte) 0xB5;
        output_binary[1] = (byte) 0x62;
        output_binary[2] = 0x06;
        output_binary[3] = 0x1E;
        output_binary[4] = 0x14;
        output_binary[5] = 0x00;
        output_binary[6] = 0x00;
        output_binary[7] = 0x00;
        output_binary[8] = 0x00;
        output_binary[9] = 0x00;
        output_binary[10] = 0x00;
        output_binary[11] = 0x00;
        output_binary[12] = 0x00;
        output_binary[13] = 0x00;
        output_binary[14] = 0x00;
        output_binary[15] = 0x00;
        output_binary[16] = 0x00;
        output_binary[17] = 0x00;
        output_binary[18] = 0x0A;
        output_binary[19] = 0x32;
        output_binary[20] = 0x00;
        output_binary[21] = 0x00;
        output_binary[22] = (byte) 0x99;
        output_binary[23] = 0x4C;
        output_binary[24] = 0x00;
        output_binary[25] = 0x00;

        byte[] ThisChecksum = CalcUbloxChecksum(2, 25, output_binary);
        output_binary[26] = ThisChecksum[0];
        output_binary[27] = ThisChecksum[1];

        try {
            os.write(output_binary, 0, output_binary.length);
            Thread.sleep(50);
        } catch (Exception e) {
        }
    }

    private static void SetRate(OutputStream os) {
        //Section RATE - Navigation/Measurement Rate Settings

        byte[] output_binary = new byte[14];
        output_binary[0] = (byte) 0xB5;
        output_binary[1] = (byte) 0x62;
        output_binary[2] = 0x06;
        output_binary[3] = 0x08;
        // The payload length is 6 (indices 6 to 11), giving a 14-byte frame.
        output_binary[4] = 0x06;
        output_binary[5] = 0x00;
        output_binary[6] = 0x64;
        output_binary[7] = 0;
        output_binary[8] = 1;
        output_binary[9] = 0;
        output_binary[10] = 1;
        output_binary[11] = 0;

        // Over bytes 06 08 06 00 64 00 01 00 01 00, CK_A climbs to 0x7A while CK_B wraps past 0xFF
        // three times and ends at 0x12.
        byte[] ThisChecksum = CalcUbloxChecksum(2, 11, output_binary);
        output_binary[12] = ThisChecksum[0];
        output_binary[13] = ThisChecksum[1];

        try {
            os.write(output_binary, 0, output_binary.length);
            Thread.sleep(50);
        } catch (Exception e) {
        }
    }

    private static void SetSBAS(OutputStream os) {
        //Section SBAS Space Based Augmentation System Configuration
        byte[] output_binary = new byte[16];
        output_binary[0] = (byte) 0xB5;
        output_binary[1] = (byte) 0x62;
        output_binary[2] = 0x06;
        output_binary[3] = 0x16;
        output_binary[4] = 0x08;
        output_binary[5] = 0x00;
        output_binary[6] = 0x01;
        output_binary[7] = 0x03;
        output_binary[8] = 0x03;
        output_binary[9] = 0x00;
        output_binary[10] = 0;
        output_binary[11] = 0;
        output_binary[12] = 0x00;
        output_binary[13] = 0x00;

        byte[] ThisChecksum = CalcUbloxChecksum(2, 13, output_binary);
        output_binary[14] = ThisChecksum[0];
        output_binary[15] = ThisChecksum[1];

        try {
            os.write(output_binary, 0, output_binary.length);
            Thread.sleep(50);
        } catch (Exception e) {
        }
    }

    private static void SaveConfig(OutputStream os) {
        //Section CFG - CFG - Configuration Sub Section

        byte[] output_binary = new byte[21];
        output_binary[0] = (byte) 0xB5;
        output_binary[1] = (byte) 0x62;
        output_binary[2] = 0x06;
        output_binary[3] = 0x09;
        // The payload length 0x0D is 13 bytes (indices 6 to 18), so the checksum lands at 19 and
        // 20. This message is sent after every setting.
        output_binary[4] = 0x0D;
        output_binary[5] = 0x00;
        output_binary[6] = 0;
        output_binary[7] = 0;
        output_binary[8] = 0;
        output_binary[9] = 0;
        output_binary[10] = (byte) 0xFF;
        output_binary[11] = (byte) 0xFF;
        output_binary[12] = 0x00;
        output_binary[13] = 0x00;
        output_binary[14] = 0x00;
        output_binary[15] = 0x00;
        output_binary[16] = 0x00;
        output_binary[17] = 0x00;
        output_binary[18] = 0x17;

        byte[] ThisChecksum = CalcUbloxChecksum(2, 18, output_binary);
        output_binary[19] = ThisChecksum[0];
        output_binary[20] = ThisChecksum[1];

        try {
            os.write(output_binary, 0, output_binary.length);
            Thread.sleep(50);
        } catch (Exception e) {
        }
    }
}
