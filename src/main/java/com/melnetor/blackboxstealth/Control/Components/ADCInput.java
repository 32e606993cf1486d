/*
 * Plain data holder that identifies one analog input by location, input number and node; every
 * field stays zero until the three-argument constructor sets them.
 */
package com.melnetor.blackboxstealth.Control.Components;

public class ADCInput {
    private double CurrentValue = 0;
    public short Location=0;

    public short ADCInputNumber=0;
    public short NodeID=0;

    public ADCInput()
    {

    }

    public ADCInput(short ThisLocation, short ThisADCInputNumber, short ThisNodeID)
    {

        Location = ThisLocation;
        ADCInputNumber = ThisADCInputNumber;
        NodeID = ThisNodeID;

    }

}
