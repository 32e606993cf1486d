/*
 * Turns several control subsystems on or off in one call by writing the static enabled flag of
 * each matching helper class.
 */
package com.melnetor.blackboxstealth.Control;

public class ControlHelper {

    /**
     * Each argument means "disable": true clears that helper's enabled flag and false sets it, so
     * every call also re-enables any subsystem that is passed false.
     */
    public static void Disable(boolean headlandcontrol, boolean switchinput, boolean sectioncontrol, boolean vrtcontrol, boolean productcontrol, boolean nozzlecontrol)
    {
        //Headland Control
        HeadlandControlHelper.HeadlandControlEnabled = !headlandcontrol;

        //Product Control
        ProductControlHelper.ProductControlEnabled = !productcontrol;

        //Section Switch Input
        SwitchInputHelper.SectionSwitchInputEnabled = !switchinput;

        //Section Control
        SectionControlHelper.SectionControlEnabled = !sectioncontrol;

        //VRT Control
        VRTControlHelper.VRTControlEnabled = !vrtcontrol;

        //Nozzle Control
        NozzleControlHelper.NozzleControlEnabled = !nozzlecontrol;
    }

}
