/*
 * One nozzle's number, 1-based section number, offset from the boom centre, latest map position
 * and on/off state.
 */
package com.melnetor.blackboxstealth.Control;

public class NozzleControlNozzle {

    public short NozzleNumber = 0;
    public short SectionNumber = 0;
    public double OffsetFromCenter = 0.0;
    public double CurrentPosMapX = 0.0;
    public double CurrentPosMapY = 0.0;
    public boolean CurrentStatus = false;

    public NozzleControlNozzle()
    {

    }

    public NozzleControlNozzle(short thisNozzleNumber)
    {
        NozzleNumber = thisNozzleNumber;
    }

}
