/*
 * One boom section: its number, width, timing, overlap and offset, the relay that switches it and
 * the numbers of the nozzles assigned to it.
 */
package com.melnetor.blackboxstealth.Control;

import com.melnetor.blackboxstealth.Control.Components.Relay;

import java.util.ArrayList;
import java.util.List;

public class SectionControlSection {

    public short SectionNumber = 0;
    public double Width = 0.0;
    public double PercentageOverlap = 100.0;
    public short DelayOnInMs = 0;
    public short DelayOffInMs = 0;
    public Relay SectionRelay = new Relay();
    public double OffsetInM = 0.0;
    public List<Short> Nozzles = new ArrayList<>();

    //Constructors
    public SectionControlSection()
    {

    }

    /**
     * Gives the relay the section's own number, along with the given location and node ID; the
     * nozzle list starts empty.
     */
    public SectionControlSection(short ThisSectionNo, double ThisWidth, double ThisPercentageOverlap,
                                 short ThisDelayOn, short ThisDelayOff, short ThisLocation, short ThisNodeId)
    {
        SectionNumber = ThisSectionNo;
        Width = ThisWidth;

        DelayOnInMs = ThisDelayOn;
        DelayOffInMs = ThisDelayOff;
        PercentageOverlap = ThisPercentageOverlap;
        SectionRelay.Location = ThisLocation;
        SectionRelay.RelayNumber = ThisSectionNo;
        SectionRelay.NodeID = ThisNodeId;
    }
}
