/*
 * Holds one switch's numeric state with the number, node and location that identify it; the state
 * itself is private and is reached only through SetState and GetState.
 */
package com.melnetor.blackboxstealth.Control.Components;

public class Switch {
    private   short CurrentState=0;
    public  short Location=0;
    public  short SwitchNumber=0;
    public  short NodeID = 0;

    public Switch()
    {

    }
    /**
     * Argument order is number, state, node, then location, which is the order SwitchInputHelper
     * uses when it builds section switches.
     */
    public Switch(short ThisSwitchNumber,short ThisState, short ThisNodeID, short ThisLocation)
    {
        CurrentState = ThisState;
        Location = ThisLocation;
        SwitchNumber = ThisSwitchNumber;
        NodeID = ThisNodeID;
    }

    public void SetState(short State)
    {
        CurrentState = State;
    }

    public short GetState()
    {
        return CurrentState;
    }
}
