/*
 * Describes one valve's wiring and control parameters and builds its feedback source. The
 * constructor copies each setting and then uses FeedbackType to fill in either the pulse input or
 * the analog input with the valve's own number, node and location. Every field of the input that
 * was not chosen is set to -1, which sets it apart from the zero defaults.
 */
package com.melnetor.blackboxstealth.Control.Components;

public class Valve {
    public  short Location=0;
    public int ValveNumber =0;
    public short NodeID = 0;
    public short ValveType =0;
    public short FeedbackType=0;
    public boolean ReversePolarity= false;
    public short DeadbandPercent =0;
    public short TimeCloseToOpen =0;
    public short BreakPointPercent=0;
    public short FeedbackTimeMs=0;

    /**
     * Both feedback objects are created along with the Valve, so they are never null; the
     * no-argument constructor leaves them with all-zero fields.
     */
    public PulseInput FeedbackPulse = new PulseInput();
    public ADCInput FeedbackADC = new ADCInput();

    public Valve()
    {

    }

    public Valve(short ThisLocation,
                 short ThisValveNo,
                 short ThisNodeID,
                 short ThisValveType,
                 short ThisFeedbackType,
                 short ThisDeadBandPercent,
                 short ThisTimeCloseToOpenMs,
                 short ThisBreakpointPercent,
                 short ThisFeedbackTimeMs,
                 double ThisMeterCal,
                 boolean ThisReversePolarity) {
        Location =  ThisLocation;
        ValveNumber =  ThisValveNo;
        NodeID = ThisNodeID;
        FeedbackType = ThisFeedbackType;
        ValveType = ThisValveType;
        ReversePolarity = ThisReversePolarity;
        DeadbandPercent = ThisDeadBandPercent;
        TimeCloseToOpen = ThisTimeCloseToOpenMs;
        BreakPointPercent = ThisBreakpointPercent;
        FeedbackTimeMs = ThisFeedbackTimeMs;



        // Type 0 selects pulse feedback, and any other value, including negative ones, selects
        // analog feedback. The chosen input reuses the valve number as its input number, so valve
        // 3 reads pulse or analog input 3.
        if (FeedbackType ==0) {
            FeedbackPulse.PulseInputNumber = ThisValveNo;
            FeedbackPulse.MeterCal = ThisMeterCal;
            FeedbackPulse.NodeID = ThisNodeID;
            FeedbackPulse.Location = ThisLocation;

            FeedbackADC.ADCInputNumber = -1;
            FeedbackADC.Location = -1;
            FeedbackADC.NodeID = -1;

        }
        else {
            FeedbackADC.ADCInputNumber = ThisValveNo;
            FeedbackADC.Location = ThisLocation;
            FeedbackADC.NodeID = ThisNodeID;

            FeedbackPulse.PulseInputNumber = -1;
            // MeterCal is set to -1 as well, so the calibration passed in is dropped when feedback
            // is analog.
            FeedbackPulse.MeterCal = -1;
            FeedbackPulse.NodeID = -1;
            FeedbackPulse.Location = -1;
        }

    }

}
