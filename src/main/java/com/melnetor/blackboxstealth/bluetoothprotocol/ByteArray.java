package com.melnetor.blackboxstealth.bluetoothprotocol;

import java.util.ArrayList;
import java.util.List;

//this class exists so we can track if a message was sent or not and delete it once it has been

public class ByteArray {
    public List<Byte> bytes = new ArrayList<>();
    /**
     * MarkAsSent sets this, and ClearSentMessages then removes the entry from the queue.
     */
    public boolean sent = false;
}
