/*
 * Sends and receives one chunk of a binary file transfer. Compress writes a size field followed by
 * the raw bytes. Extract copies the chunk into the static Packet array, replacing the previous
 * chunk only when the size passes its check.
 */
package com.melnetor.blackboxstealth.bluetoothprotocol.Messages;

import com.melnetor.blackboxstealth.bluetoothprotocol.BTConstants;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConvert;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;

import java.util.List;

public class BTBinaryTransferPacket
{
    private static Byte ThisMessage = 0x1A;

    public static int PacketSizeBytes = 0;
    public static byte[] Packet;

    public static Boolean IdentifyMessage(ByteArray data)
    {
        return BTConstants.IdentifyMessage(data, ThisMessage);
    }

    public static void Extract(ByteArray compressed_data)
    {
        Boolean IsReceived;

        IsReceived = IdentifyMessage(compressed_data);

        if (IsReceived)
        {
            int MessageSize = BTConvert.unsignedByteToInt(compressed_data.bytes.get(2));

            int ReceivedPacketSize = BTConvert.ByteToInt16(compressed_data, 3);

            // Rejects a negative size or one that would run past the received bytes. The payload
            // starts at index 7, so a size of 10 needs at least 17 bytes. On rejection, Packet and
            // PacketSizeBytes keep their earlier values.
            if (ReceivedPacketSize < 0 || 7 + ReceivedPacketSize > compressed_data.bytes.size())
            {
                return;
            }

            PacketSizeBytes = ReceivedPacketSize;

            Packet = new byte[PacketSizeBytes];

            // the payload follows the header and the packet size field
            for (int i = 0; i < PacketSizeBytes; i++)
            {
                Packet[i] = compressed_data.bytes.get(7 + i);
            }
        }
    }

    /**
     * NewPacket should hold exactly ThisPacketSizeBytes bytes, because the declared length and the
     * size field come from the argument, not from the list.
     */
    public static ByteArray Compress(int ThisPacketSizeBytes, List<Byte> NewPacket)
    {
        ByteArray compressed_data = new ByteArray();
        // The declared length adds 4 for the size field, which is why Extract starts the payload
        // at index 7 (3 + 4).
        compressed_data = BTConstants.BuildStartOfMessage(compressed_data, ThisMessage, ThisPacketSizeBytes + 4);
        compressed_data.bytes.addAll(BTConvert.ToBytes(ThisPacketSizeBytes, true));
        compressed_data.bytes.addAll(NewPacket);
        return BTConstants.BuildEndOfMessage(compressed_data);
    }
}
