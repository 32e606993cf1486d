/*
 * Keeps one auxiliary switch's numeric state, switch number, node and display name, with helpers
 * that read the state as a boolean or flip it between zero and one.
 */
package com.melnetor.blackboxstealth.Control.Components;

public class AUXSwitch {
    private short CurrentState=0;
    public  short SwitchNumber=0;
    public  short NodeID = 0;
    public String Name = "AUX";

    public AUXSwitch()
    {

    }
    public AUXSwitch(short ThisSwitchNumber,short ThisState, short ThisNodeID, String ThisName)
    {
        CurrentState = ThisState;
        SwitchNumber = ThisSwitchNumber;
        NodeID = ThisNodeID;
        Name =  ThisName;
    }

    public void SetState(short State)
    {
        CurrentState = State;
    }

    public short GetState()
    {
        return CurrentState;
    }
    /**
     * Any nonzero state counts as on, so a state of 2 returns true.
     */
    public Boolean GetStateAsBoolean()
    {
        if (CurrentState ==0) return false;else return true;
    }
    /**
     * This String overload shares its name with the state setter, but it replaces Name and leaves
     * CurrentState unchanged.
     */
    public void SetState(String ThisName)
    {
        Name = ThisName;
    }

    public String GetName()
    {
        return Name;
    }

    /**
     * Zero becomes 1, and any other value, such as 2, becomes 0.
     */
    public void ToggleState()
    {
        if (CurrentState==0)CurrentState=1;else CurrentState=0;
    }

}
