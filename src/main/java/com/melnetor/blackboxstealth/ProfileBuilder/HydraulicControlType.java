/*
 * Mutable holder for hydraulic control values; every field defaults to zero.
 */
package com.melnetor.blackboxstealth.ProfileBuilder;

public class HydraulicControlType {
    public int ControlType = 0;
    public int PulsesPerRevolution = 0;
    public int PulsesPerMeter = 0;
    public int MaxPercent = 0;
    public int RampPercent = 0;
    public int SpeedWhenStoppedPercent = 0;
    public int Location = 0;
}
