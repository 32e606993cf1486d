/*
 * Plain per-section headland data: the section's width, on and off delays, overlap percentage,
 * offset and the relay that switches it.
 */
package com.melnetor.blackboxstealth.Control;

import com.melnetor.blackboxstealth.Control.Components.Relay;

public class HeadlandControlSection {

    public double Width = 0.0;
    public int DelayOnInMs = 0;
    public int DelayOffInMs = 0;
    public double PercentageOverlap = 100.0;
    public double OffsetInM = 0.0;
    public Relay SectionRelay = new Relay(false);

}
