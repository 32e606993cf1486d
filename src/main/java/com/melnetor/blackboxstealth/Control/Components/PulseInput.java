/*
 * Plain data holder that identifies one pulse input by location, input number and node, plus a
 * meter calibration; the constructor leaves MeterCal at zero, so callers such as Valve assign it
 * directly.
 */
package com.melnetor.blackboxstealth.Control.Components;

public class PulseInput {
    private double CurrentValue = 0;
    public short Location=0;

    public short PulseInputNumber=0;
    public short NodeID=0;
    public double MeterCal = 0;

    public PulseInput()
    {

    }

    public PulseInput(short ThisLocation, short ThisPulseNumber, short ThisNodeID)
    {

        Location = ThisLocation;
        PulseInputNumber = ThisPulseNumber;
        NodeID = ThisNodeID;

    }

}
