/*
 * Carries one numeric setting or reading as message type 0x2d: a short ID that selects the target
 * and a double value. Compress builds the message from any ID and value. Extract stores both in
 * the static ValueId and Value fields, then routes the value by ID to Globals,
 * ProductControlHelper or Settings. The same double carries levels, rates, small integer codes and
 * on/off flags, so each branch decides how to interpret it.
 */
package com.melnetor.blackboxstealth.bluetoothprotocol.Messages;

import com.melnetor.blackboxstealth.Control.ProductControlHelper;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConstants;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConvert;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;
import com.melnetor.blackboxstealth.utils.Globals;
import com.melnetor.blackboxstealth.utils.Settings;

public class BTValueMessage {
    private static Byte ThisMessage = 0x2d;
    /**
     * Payload length: a 2-byte ID plus an 8-byte double = 10.
     */
    private static Byte ThisMessageSize = 10;
    /**
     * ValueId and Value keep the last received pair even when the ID matches no branch.
     */
    public static short ValueId;
    public static double Value;

    public static Boolean IdentifyMessage(ByteArray data) {
        return  BTConstants.IdentifyMessage(data, ThisMessage);
    }

    public static void Extract(ByteArray compressed_data) {
        if (IdentifyMessage(compressed_data)){
                // The ID comes first at index 3, followed by the double, the same order Compress
                // writes them.
                ValueId = BTConvert.BytesToInt16(compressed_data, 3);
                Value = BTConvert.BytesToDouble(compressed_data, -1);
                // IDs not listed here, such as 1, 6, 9 to 12, 26 or anything above 27, update only
                // ValueId and Value. Each listed ID matches exactly one branch, so the branch
                // order, with 27 checked before 25, does not change the result.
                if (ValueId == 0) {
                    Globals.TankLevel = Value;
                } else if (ValueId == 2) {
                    Globals.ADC0Value = Value;
                } else if (ValueId == 3) {
                    Globals.ADC1Value = Value;
                } else if (ValueId == 4) {
                    Globals.ADC2Value = Value;
                } else if (ValueId == 5) {
                    Globals.ADC3Value = Value;
                } else if (ValueId == 7) {
                    ProductControlHelper.SpreaderProductDensity = Value;
                } else if (ValueId == 8) {
                    ProductControlHelper.SpreaderHeadlandRatePercent = Value;
                } else if (ValueId == 13) {
                    Globals.QueryRate = Value;
                } else if (ValueId == 14) {
                    Globals.Pulse1 = Value;
                } else if (ValueId == 15) {
                    Globals.Pulse1Raw = Value;
                }
                else if (ValueId == 16) {
                    // The double is truncated toward zero before narrowing, so 2.9 gives 2 and
                    // -1.5 gives -1. Values outside the short range come out changed by the
                    // narrowing casts.
                    Settings.TiltOrientation = (short)(int)Value;
                }
                else if (ValueId == 17) {
                    // Flag IDs treat exactly 0 as false and any other value as true, so 1, -1 and
                    // 0.5 all turn the setting on.
                    if(Value == 0) Settings.DoWeRecordGPSTrace = false; else Settings.DoWeRecordGPSTrace = true;
                }
                else if (ValueId == 18) {
                    if(Value == 0) Settings.DebugMode = false; else Settings.DebugMode = true;
                }
                else if (ValueId == 19) {
                    if(Value == 0) Settings.RemoteDisplay = false; else Settings.RemoteDisplay = true;
                }
                else if (ValueId == 20) {
                    if(Value == 0) Settings.TestMode = false; else Settings.TestMode = true;
                }
                else if (ValueId == 21) {
                    if(Value == 0) Settings.SerialDebug = false; else Settings.SerialDebug = true;
                }
                else if (ValueId == 22) {
                    if(Value == 0) Settings.Aux = false; else Settings.Aux = true;
                }
                else if (ValueId == 23) {
                    if(Value == 0) Settings.ThreeWayValve = false; else Settings.ThreeWayValve = true;
                }
                else if (ValueId == 24) {
                    if(Value == 0) Settings.ProjectedOffset = false; else Settings.ProjectedOffset = true;
                }
                else if (ValueId == 27) {
                    if(Value == 0) Settings.ABSwitchMode = false; else Settings.ABSwitchMode = true;
                }
                else if (ValueId == 25) {
                    // Same truncation as ID 16, so 3.7 gives 3.
                    Settings.SlurrySpreaderUnits = (short)(int)Value;
                }
        }
    }

    /**
     * Any ID can be sent. When the message is decoded by Extract, only the IDs it handles change a
     * setting.
     */
    public static ByteArray Compress(short ThisValueId, double ThisValue) {
        ByteArray compressed_data = new ByteArray();
        compressed_data = BTConstants.BuildStartOfMessage(compressed_data, ThisMessage, ThisMessageSize);
        compressed_data.bytes.addAll(BTConvert.ToBytes(ThisValueId, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(ThisValue, true));
        return BTConstants.BuildEndOfMessage(compressed_data);
    }
}
