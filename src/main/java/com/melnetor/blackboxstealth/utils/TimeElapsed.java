package com.melnetor.blackboxstealth.utils;

public class TimeElapsed {
    private long TimeLast = 0;
    private long TimeNow = 0;

    public TimeElapsed() {
        TimeLast = System.currentTimeMillis();
    }

    public void ResetTime(){
        try {
            TimeLast = System.currentTimeMillis();
        }catch (Exception e){
        }
    }

    /**
     * @param timems Look for time elapsed in ms. Note: can add additional time to overcome startup time
     */
    public TimeElapsed(long timems) {
        // Backdates the start by timems, so TimeElapsedInMs(timems) fires on the first check once
        // at least 1 more ms has passed.
        TimeLast = System.currentTimeMillis() - (timems);
    }

    /**
     * Needs strictly more than timems. On true it restarts the interval from now, so repeated
     * calls fire at most once per interval.
     */
    public boolean TimeElapsedInMs(long timems) {
        Boolean ReturnValue = false;
        TimeNow = System.currentTimeMillis();
        if ((TimeNow - TimeLast) > timems)
        {
            ReturnValue = true;
            TimeLast = System.currentTimeMillis();
        }
        return ReturnValue;
    }
}
