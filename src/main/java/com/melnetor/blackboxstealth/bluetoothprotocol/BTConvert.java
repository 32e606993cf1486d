/*
 * Converts between primitive values and byte sequences for the Bluetooth protocol. Encoders return
 * a fresh List<Byte>, while decoders read from a ByteArray at a cursor kept in the static Pointer.
 * Each decoder either jumps to NewPointer, when it is 0 or more, or continues from Pointer
 * (NewPointer -1), then advances Pointer past what it read, so a packet's fields are read by
 * successive calls in wire order. Decoders always treat multi-byte fields as little-endian,
 * matching the encoders when byteswap is true.
 */
package com.melnetor.blackboxstealth.bluetoothprotocol;

import java.nio.ByteBuffer;
import java.util.List;

public class BTConvert {

    /**
     * Read cursor shared by every decoder call in the process; it is the index of the next unread
     * byte in the ByteArray passed in.
     */
    private static int Pointer = 0;
    /**
     * Decodes each 8-byte group into a double; trailing bytes past a multiple of 8 are ignored.
     * Swap false reads big-endian (3F F0 00 00 00 00 00 00 gives 1.0), and Swap true reads the
     * same value from 00 00 00 00 00 00 F0 3F.
     */
    private static final double[] byte2Double(byte[] inData, boolean Swap)
    {
        double outData[] = new double[inData.length / 8];
        long nTemp;
        int nTemp1;
        int nA;
        int nB;
        int nC;
        int nD;
        int nE;
        int nF;
        int nG;
        int nH;
        if(!Swap)
        {
            for(int i = 0; i < outData.length; i++)
            {
                nA = (inData[ i * 8] & 0xff) << 24;
                nB = (inData[(i * 8) + 1] & 0xff) << 16;
                nC = (inData[(i * 8) + 2] & 0xff) << 8;
                nD = (inData[(i * 8) + 3] & 0xff) << 0;
                nTemp1 = nA + nB + nC + nD;
                nE = (inData[(i * 8) + 4] & 0xff) << 24;
                nF = (inData[(i * 8) + 5] & 0xff) << 16;
                nG = (inData[(i * 8) + 6] & 0xff) << 8;
                nH = (inData[(i * 8) + 7] & 0xff) << 0;
                int nTemp2 = nE + nF + nG + nH;
                // The low half is masked to 0xFFFFFFFFL so a set top bit in nTemp2 is not
                // sign-extended into the high 32 bits of the long.
                nTemp = ((long) nTemp1 << 32) + (nTemp2 & 0xFFFFFFFFL);
                outData[i] = Double.longBitsToDouble(nTemp);
            }
        }
        else
        {
            for(int i = 0; i < outData.length; i++)
            {
                nA = (inData[ (i * 8) + 7] & 0xff) << 24;
                nB = (inData[(i * 8) + 6] & 0xff) << 16;
                nC = (inData[(i * 8) + 5] & 0xff) << 8;
                nD = (inData[(i * 8) + 4] & 0xff) << 0;
                nTemp1 = nA + nB + nC + nD;
                nE = (inData[ (i * 8) + 3] & 0xff) << 24;
                nF = (inData[(i * 8) + 2] & 0xff) << 16;
                nG = (inData[(i * 8) + 1] & 0xff) << 8;
                nH = (inData[(i * 8)] & 0xff) << 0;
                int nTemp2 = nE + nF + nG + nH;
                nTemp = ((long) nTemp1 << 32) + (nTemp2 & 0xFFFFFFFFL);
                outData[i] = Double.longBitsToDouble(nTemp);
            }
        }
        return outData;
    }

    /**
     * Swap true reads little-endian, so {0x01,0x00,0x00,0x00} gives 1; Swap false reads it as
     * 16777216.
     */
    private static final int byte2Int(byte[] inData, boolean Swap)
    {
        int Answer = 0;
        if(Swap)
            Answer = ((inData[3] & 0xff) << 24) | ((inData[2] & 0xff) << 16) | ((inData[1] & 0xff) << 8) | (inData[0] & 0xff);
        else
            Answer = ((inData[0] & 0xff) << 24) | ((inData[1] & 0xff) << 16) | ((inData[2] & 0xff) << 8) | (inData[3] & 0xff);
        return Answer;
    }

    /**
     * Builds the IEEE-754 bit pattern from four bytes, the reverse of the double path: byteswap
     * true takes indata[0] as the least significant byte.
     */
    private static final float byte2Float(byte[] indata, boolean byteswap)
    {
        int asint;
        if(!byteswap) {
            asint = (indata[3] & 0xff) | ((indata[2] & 0xff) << 8)
                    | ((indata[1] & 0xff) << 16) | ((indata[0] & 0xff) << 24);
        }
        else
        {
            asint = (indata[0] & 0xff) | ((indata[1] & 0xff) << 8 )
                    | ((indata[2] & 0xff) << 16) | ((indata[3] & 0xff) << 24);
        }


        return Float.intBitsToFloat(asint);
    }

    private static final short byte2Short(byte[] inData, boolean byteswap)
    {
        short result;
        if(!byteswap) {
            // The high byte is not masked, but its sign bits fall outside the 16 bits kept by the
            // cast, so {0x12,0x34} still gives 0x1234.
            result = (short) ((inData[0] << 8) | (inData[1] & 0xff));
        }
        else
        {
            result =(short) ((inData[1] << 8) | (inData[0] & 0xff));
        }
        return result;
    }

    public static List<Byte> ToByte(Boolean value, Boolean byteswap)
    {
        ByteArray b = new ByteArray();
        if(value)
        {
            b.bytes.add((byte)1);
        }
        else
        {
            b.bytes.add((byte)0);
        }
        return b.bytes;
    }

    /**
     * Writes only the low 8 bits of value, so 0x0102 becomes the single byte 0x02.
     */
    public static List<Byte> ToByte(short value, Boolean byteswap)
    {
        ByteArray b = new ByteArray();
        Byte newbyte = (byte)value;
        b.bytes.add(newbyte);
        return b.bytes;
    }

    /**
     * ByteBuffer writes big-endian; byteswap true emits the bytes in reverse, so 0x1234 becomes 34
     * 12, the layout BytesToInt16 reads back.
     */
    public static List<Byte> ToBytes(short value, Boolean byteswap)
    {
        ByteArray b = new ByteArray();
        byte[] TheseBytes = new byte[2];
        ByteBuffer.wrap(TheseBytes).putShort(value);
        if(byteswap)
        {
            for(int i = TheseBytes.length - 1; i >= 0; i--)
            {
                b.bytes.add(TheseBytes[i]);
            }
        }
        else
        {
            for(int i = 0; i < TheseBytes.length; i++)
                b.bytes.add(TheseBytes[i]);
        }
        return b.bytes;
    }

    public static List<Byte> ToBytes(int value, Boolean byteswap)
    {
        ByteArray b = new ByteArray();
        byte[] TheseBytes = new byte[4];
        ByteBuffer.wrap(TheseBytes).putInt(value);
        if(byteswap)
        {
            for(int i = TheseBytes.length - 1; i >= 0; i--)
            {
                b.bytes.add(TheseBytes[i]);
            }
        }
        else
        {
            for(int i = 0; i < TheseBytes.length; i++)
                b.bytes.add(TheseBytes[i]);
        }
        return b.bytes;
    }

    public static List<Byte> ToBytes(Float value, Boolean byteswap)
    {
        ByteArray b = new ByteArray();
        byte[] TheseBytes = new byte[4];
        ByteBuffer.wrap(TheseBytes).putFloat(value);
        if(byteswap)
        {
            for(int i = TheseBytes.length - 1; i >= 0; i--)
            {
                b.bytes.add(TheseBytes[i]);
            }
        }
        else
        {
            for(int i = 0; i < TheseBytes.length; i++)
                b.bytes.add(TheseBytes[i]);
        }
        return b.bytes;
    }

    public static List<Byte> ToBytes(Double value, Boolean byteswap)
    {
        ByteArray b = new ByteArray();
        byte[] TheseBytes = new byte[8];
        ByteBuffer.wrap(TheseBytes).putDouble(value);
        if(byteswap)
        {
            for(int i = TheseBytes.length - 1; i >= 0; i--)
            {
                b.bytes.add(TheseBytes[i]);
            }
        }
        else
        {
            for(int i = 0; i < TheseBytes.length; i++)
                b.bytes.add(TheseBytes[i]);
        }
        return b.bytes;
    }

    /**
     * Uses the platform default charset, with no terminator or length prefix.
     */
    public static List<Byte> ToBytes(String value)
    {
        ByteArray b = new ByteArray();
        byte[] Stringbytes = value.getBytes();
        for(int i = 0; i < Stringbytes.length; i++)
            b.bytes.add(Stringbytes[i]);
        return b.bytes;
    }

    /**
     * Emits exactly size bytes: zero-filled first, then overwritten with the string bytes that
     * fit, so "AB" with size 4 gives 41 42 00 00 and longer strings are cut at size.
     */
    public static List<Byte> ToBytes(String value, int size)
    {
        ByteArray b = new ByteArray();
        for(int i = 0; i < size ; i++)
            b.bytes.add((byte)'\0');
        byte[] Stringbytes = value.getBytes();
        for(int i = 0; i < Stringbytes.length && i < size; i++)
            b.bytes.set(i, Stringbytes[i]);
        return b.bytes;
    }


    /**
     * Pointer is advanced before the read, so the byte tested is at Pointer - 1, the one the
     * cursor pointed to on entry; any nonzero byte is true.
     */
    public static Boolean ByteToBoolean(ByteArray b, int NewPointer)
    {
        if(NewPointer > -1)
            Pointer = NewPointer;
        Pointer ++;
        Boolean Value = false;
        if(b.bytes.get(Pointer - 1) == 0)
        {
            Value = false;
        }
        else{
            Value = true;
        }
        return Value;
    }

    /**
     * Reads one byte as unsigned, so 0xFF gives 255 rather than -1, and advances the cursor by
     * one.
     */
    public static Short ByteToInt16(ByteArray b, int NewPointer)
    {
        if(NewPointer > -1)
            Pointer = NewPointer;
        Integer value = unsignedByteToInt((byte)b.bytes.get(Pointer));
        Pointer ++;
        Short result = value.shortValue();
        return result;
    }

    /**
     * Little-endian: bytes 34 12 at the cursor give 0x1234.
     */
    public static Short BytesToInt16(ByteArray b, int NewPointer)
    {
        if(NewPointer > -1)
            Pointer = NewPointer;
        byte[] TheseBytes = new byte[2];
        TheseBytes[0] = (byte)b.bytes.get(Pointer);
        TheseBytes[1] = (byte)b.bytes.get(Pointer + 1);
        Short res = byte2Short(TheseBytes, true);
        Pointer += 2;
        return res;
    }

    /**
     * Little-endian: bytes 01 00 00 00 at the cursor give 1; the cursor moves by 4.
     */
    public static int BytesToInt32(ByteArray b, int NewPointer)
    {
        if(NewPointer > -1)
            Pointer = NewPointer;
        byte[] TheseBytes = new byte[4];
        TheseBytes[0] = (byte)b.bytes.get(Pointer);
        TheseBytes[1] = (byte)b.bytes.get(Pointer + 1);
        TheseBytes[2] = (byte)b.bytes.get(Pointer + 2);
        TheseBytes[3] = (byte)b.bytes.get(Pointer + 3);
        int res = byte2Int(TheseBytes, true);
        Pointer += 4;
        return res;
    }

    public static Float BytesToSingle(ByteArray b , int NewPointer)
    {
        if(NewPointer > -1)
            Pointer = NewPointer;
        byte[] TheseBytes = new byte[4];
        TheseBytes[0] = (byte)b.bytes.get(Pointer);
        TheseBytes[1] = (byte)b.bytes.get(Pointer + 1);
        TheseBytes[2] = (byte)b.bytes.get(Pointer + 2);
        TheseBytes[3] = (byte)b.bytes.get(Pointer + 3);
        Float res = byte2Float(TheseBytes, true);
        Pointer += 4;
        return res;
    }

    public static Double BytesToDouble(ByteArray b, int NewPointer)
    {
        if(NewPointer > -1)
            Pointer = NewPointer;
        byte[] TheseBytes = new byte[8];
        TheseBytes[0] = (byte)b.bytes.get(Pointer);
        TheseBytes[1] = (byte)b.bytes.get(Pointer + 1);
        TheseBytes[2] = (byte)b.bytes.get(Pointer + 2);
        TheseBytes[3] = (byte)b.bytes.get(Pointer + 3);
        TheseBytes[4] = (byte)b.bytes.get(Pointer + 4);
        TheseBytes[5] = (byte)b.bytes.get(Pointer + 5);
        TheseBytes[6] = (byte)b.bytes.get(Pointer + 6);
        TheseBytes[7] = (byte)b.bytes.get(Pointer + 7);
        // byte2Double returns one element here because exactly 8 bytes are passed.
        double[] res = byte2Double(TheseBytes, true);
        Pointer += 8;
        return res[0];
    }

    /**
     * Each byte becomes one char with no charset decoding, and zero bytes are kept, so the result
     * is always size chars long.
     */
    public static String BytesToString(ByteArray b, int size, int NewPointer)
    {
        if(NewPointer > -1)
            Pointer = NewPointer;
        String s = "";
        int startindex = Pointer;
        for(int i = startindex; i < startindex + size; i++)
        {
            s += (char)b.bytes.get(i).byteValue();
        }
        Pointer += size;
        return s;
    }

    /**
     * The cursor is advanced by the full size before scanning, so the field is skipped whole even
     * when the text stops early at a zero byte.
     */
    public static String BytesToFixedString(ByteArray b, int size, int NewPointer)
    {
        if(NewPointer > -1)
            Pointer = NewPointer;
        String s = "";
        int startindex = Pointer;
        Pointer += size;
        for(int i = startindex; i < startindex + size; i++)
        {
            if(b.bytes.get(i).byteValue() != 0) {
                s += (char) b.bytes.get(i).byteValue();
            }
            else
                break;
        }
        return s;
    }

    public static int unsignedByteToInt(byte b) {
        return (int) b & 0xFF;
    }

    /**
     * bitnumber 0 is the least significant bit; 0b00100100 gives true for bits 2 and 5, and any
     * bitnumber outside 0..7 gives false.
     */
    public static Boolean ExtractBitFromByteAsBoolean(byte b, int bitnumber)
    {
        byte value = 0;
        int thisbyte = b & 0xFF;

        if(bitnumber == 7) {
            value = (byte)((thisbyte & 0b10000000) >> 7);
        }
        if(bitnumber == 6)
        {
            value = (byte)((thisbyte & 0b01000000) >> 6);
        }
        if(bitnumber == 5)
        {
            value = (byte)((thisbyte & 0b00100000) >> 5);
        }
        if(bitnumber == 4)
        {
            value = (byte)((thisbyte & 0b00010000) >> 4);
        }
        if(bitnumber == 3)
        {
            value = (byte)((thisbyte & 0b00001000) >> 3);
        }
        if(bitnumber == 2)
        {
            value = (byte)((thisbyte & 0b00000100) >> 2);
        }
        if(bitnumber == 1)
        {
            value = (byte)((thisbyte & 0b00000010) >> 1);
        }
        if(bitnumber == 0)
        {
            value = (byte)((thisbyte & 0b00000001) >> 0);
        }
        return (value == 0 ? false : true);
    }

    /**
     * Returns a byte with only bit bitnumber set when v is true, for OR-ing flags together; bit 7
     * gives (byte)0x80, which is -128.
     */
    public static Byte CompressBitFromBooleanToByte(Boolean v, int bitnumber)
    {
        Byte value = 0;
        if(v)
            value = (byte)(0b00000001 << bitnumber);
        else
            value = 0;
        return value;

    }
}
