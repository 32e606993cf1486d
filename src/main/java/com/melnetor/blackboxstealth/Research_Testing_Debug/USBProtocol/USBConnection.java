/*
 * Finds an attached USB device, asks the user for permission to use it, then opens a bulk link for
 * reading and writing strings; every member is static, so one device link is shared by the whole
 * app. ConnectUSB must run first: it picks a device, registers the permission receiver and
 * requests access. On a grant, the receiver calls setupConnection to find a class-10 interface
 * with bulk in and out endpoints, then opens the device and claims that interface. ReadData and
 * SendData need that setup, and CloseConnection unregisters the receiver and clears the state.
 */
package com.melnetor.blackboxstealth.Research_Testing_Debug.USBProtocol;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.util.Arrays;
import java.util.HashMap;

public class USBConnection {

    private static UsbManager ThisUSBManager = null;
    private static UsbDevice ThisUSBDevice = null;
    private static Activity CurrentActivity  = null;
    private static UsbEndpoint ThisInputEndPoint = null;
    private static UsbEndpoint ThisOutputEndPoint = null;
    private static UsbInterface ThisUsbInterface = null;
    private static UsbDeviceConnection ThisUSBConnection = null;
    /**
     * Each step appends a comma-terminated message to this text, and nothing here clears it.
     */
    public static String USBDebugInfo = "[USB LOG] : ";
    /**
     * Every ReadData call reuses this buffer, so one read returns at most 1024 bytes.
     */
    private static byte[] readBytes = new byte[1024];;

    public static enum USBCURRENTSTATE
    {
        USB_DISCONNECTED,
        USB_REQ_PERMISSION,
        USB_CONNECTING,
        USB_CONNECTED
    }

    /**
     * Becomes REQ_PERMISSION in ConnectUSB, CONNECTING on a grant, and CONNECTED only when
     * setupConnection finds both bulk endpoints. A decline, an error in ConnectUSB or
     * CloseConnection sets it back to DISCONNECTED.
     */
    public static USBCURRENTSTATE USBState = USBCURRENTSTATE.USB_DISCONNECTED;

    /**
     * The PendingIntent and the receiver's filter are both built from this string, so the two
     * always match.
     */
    private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";

    private static final BroadcastReceiver ThisUSBReceiver = new BroadcastReceiver()
    {

        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();

            if(ACTION_USB_PERMISSION.equals(action))
            {
                synchronized (this)
                {
                    if(intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false))
                    {
                        USBDebugInfo += "USB Permission granted...,";
                        USBState = USBCURRENTSTATE.USB_CONNECTING;
                        setupConnection();
                        // When no class-10 interface exists the interface stays null, so the
                        // device is not opened and the state stays CONNECTING.
                        if (ThisUsbInterface != null)
                            ThisUSBConnection = ThisUSBManager.openDevice(ThisUSBDevice);
                        if (ThisUSBConnection != null)
                        {
                            // Passing true forces the claim by detaching any kernel driver bound
                            // to the interface; the class control request that follows sends no
                            // data, and its result is not checked.
                            ThisUSBConnection.claimInterface(ThisUsbInterface, true);
                            ThisUSBConnection.controlTransfer(0x21, 34, 1, 0, null, 0, 0);
                        }
                    }
                    else
                    {
                        USBDebugInfo += "USB Permission declined...,";
                        USBState = USBCURRENTSTATE.USB_DISCONNECTED;
                    }
                }
            }
        }
    };

    public static void ConnectUSB(Activity ThisActivity)
    {
        try {
            CurrentActivity = ThisActivity;
            ThisUSBManager = (UsbManager) CurrentActivity.getSystemService(Context.USB_SERVICE);
            HashMap<String, UsbDevice> deviceList = ThisUSBManager.getDeviceList();
            UsbAccessory[] TheseUSBAccessories= ThisUSBManager.getAccessoryList();

            // Each pass overwrites the field, so the last key iterated wins, and HashMap order is
            // unspecified. An empty map leaves the field unchanged.
            for (String s : deviceList.keySet()) {
                ThisUSBDevice = deviceList.get(s);
            }

            if (ThisUSBDevice != null) {
                USBDebugInfo += "Device: " + ThisUSBDevice.getDeviceName() + ",";
            }

            if (TheseUSBAccessories != null) {
                String Accessories = "";
                for (int i = 0; i < TheseUSBAccessories.length; i++)
                    Accessories += "[" + String.valueOf(i + 1) + ": " + TheseUSBAccessories[i].getDescription()+"] ";
                USBDebugInfo += "Accessories: " + Accessories + ",";

            }

            if (ThisUSBDevice != null) {
                PendingIntent ThisPendingIntent = PendingIntent.getBroadcast(ThisActivity, 0, new Intent(ACTION_USB_PERMISSION), 0);
                IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
                // The receiver is registered before permission is requested, so the reply
                // broadcast already has a listener.
                ThisActivity.registerReceiver(ThisUSBReceiver, filter);
                ThisUSBManager.requestPermission(ThisUSBDevice, ThisPendingIntent);
                USBState = USBCURRENTSTATE.USB_REQ_PERMISSION;
                USBDebugInfo += "Attempting to connect...,";
            }
        }
        catch(Exception e)
        {
            USBDebugInfo += "USB initialization error...,";
            USBState = USBCURRENTSTATE.USB_DISCONNECTED;
        }
    }

    public static void CloseConnection()
    {
        if (CurrentActivity != null)
        {
            try {
                // This throws IllegalArgumentException when ConnectUSB found no device and never
                // registered the receiver; that case is only logged.
                CurrentActivity.unregisterReceiver(ThisUSBReceiver);
            } catch (IllegalArgumentException e) {
                USBDebugInfo += "USB receiver not registered...,";
            }
        }
        ThisUSBManager = null;
        ThisUSBDevice = null;
        CurrentActivity = null;
        ThisInputEndPoint = null;
        ThisUsbInterface = null;
        ThisOutputEndPoint = null;
        ThisUSBConnection = null;
        USBState = USBCURRENTSTATE.USB_DISCONNECTED;
    }

    public static String ReadData()
    {
        String RecVdData="";
        if((ThisUSBConnection!=null) && (ThisUSBDevice!=null) && (ThisInputEndPoint!=null) && (ThisUsbInterface!=null))
        {
            Arrays.fill(readBytes, (byte) 0);
            // Blocks for up to 3000 ms and returns the byte count, or a negative value on failure
            // or timeout. A return of 5 yields a string built from the first 5 bytes in the
            // platform default charset, and 0 or less leaves the result empty.
            int endPoint = ThisUSBConnection.bulkTransfer(ThisInputEndPoint, readBytes, readBytes.length, 3000);
            if (endPoint > 0)
            {
                RecVdData = new String(readBytes, 0, endPoint);
            }
        }
        else
        {
            RecVdData="No Connection.";
        }
        return RecVdData;
    }

    public static void SendData(String SendData)
    {
        // Does nothing for an empty string or before the device is opened; a null argument throws
        // from equals.
        if((ThisUSBDevice!=null) && (ThisUSBConnection!=null) && !SendData.equals(""))
        {
            synchronized (CurrentActivity)
            {
                byte[] bytes = SendData.getBytes();
                // Encodes the text with the platform default charset and writes it in one bulk
                // transfer with a 1000 ms timeout; the result is ignored.
                ThisUSBConnection.bulkTransfer(ThisOutputEndPoint, bytes, bytes.length, 1000);
            }
        }


    }

    private static void setupConnection()
    {
        USBDebugInfo += "Setting up connection...,";
        // Every interface is scanned, so a later class-10 interface replaces an earlier one. For
        // example, interface 0 of class 2 plus interface 1 of class 10 with one bulk in and one
        // bulk out endpoint selects interface 1 and sets CONNECTED.
        for (int i = 0; i < ThisUSBDevice.getInterfaceCount(); i++)
        {
            // interface class 10 is CDC data
            if (ThisUSBDevice.getInterface(i).getInterfaceClass() == 10)
            {
                ThisUsbInterface = ThisUSBDevice.getInterface(i);

                for (int j=0; j<ThisUsbInterface.getEndpointCount();j++)
                {
                    if (ThisUsbInterface.getEndpoint(j).getDirection() == UsbConstants.USB_DIR_OUT && ThisUsbInterface.getEndpoint(j).getType() == UsbConstants.USB_ENDPOINT_XFER_BULK)
                        ThisOutputEndPoint = ThisUsbInterface.getEndpoint(j);
                    if (ThisUsbInterface.getEndpoint(j).getDirection() == UsbConstants.USB_DIR_IN && ThisUsbInterface.getEndpoint(j).getType() == UsbConstants.USB_ENDPOINT_XFER_BULK)
                        ThisInputEndPoint = ThisUsbInterface.getEndpoint(j);
                }

                if((ThisOutputEndPoint!=null) && (ThisInputEndPoint!=null))
                {
                    USBState = USBCURRENTSTATE.USB_CONNECTED;
                }
            }
        }
    }
}
