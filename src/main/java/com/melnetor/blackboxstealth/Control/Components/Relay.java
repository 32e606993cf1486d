/*
 * Records one relay's on/off state together with the relay number, node and location that identify
 * it.
 */
package com.melnetor.blackboxstealth.Control.Components;

public class Relay {
    /**
     * Public, so callers can read or set the state directly without going through SetState.
     */
    public boolean CurrentState=false;
    public short Location=0;

    public int RelayNumber=0;
    public int NodeID=0;

    public Relay()
    {

    }
    public Relay(boolean State)
    {
        CurrentState = State;
    }

    public  void SetState(boolean State, boolean ReversePolarity)
    {
        CurrentState = State;
    }
}
