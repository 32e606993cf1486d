package com.melnetor.blackboxstealth.bluetoothprotocol;

//Framing of every message to and from the control box:
// { id size payload[size] check }
//the check byte is the exclusive or of the id, the size and the payload
public class BTConstants {

    public static final byte START_OF_MESSAGE = 0x7B; // '{'
    public static final byte END_OF_MESSAGE = 0x7D; // '}'

    public static Boolean IdentifyMessage(ByteArray data, byte id)
    {
        return data.bytes.get(1) == id;
    }

    public static ByteArray BuildStartOfMessage(ByteArray data, byte id, int size)
    {
        data.bytes.add(START_OF_MESSAGE);
        data.bytes.add(id);
        data.bytes.add((byte) size);
        return data;
    }

    public static ByteArray BuildEndOfMessage(ByteArray data)
    {
        byte check = 0;
        for (int i = 1; i < data.bytes.size(); i++) {
            check ^= data.bytes.get(i);
        }
        data.bytes.add(check);
        data.bytes.add(END_OF_MESSAGE);
        return data;
    }
}
