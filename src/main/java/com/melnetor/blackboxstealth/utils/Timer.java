/*
 * Measures elapsed wall-clock milliseconds from Start to each later End call, returned as an int.
 */
package com.melnetor.blackboxstealth.utils;

public class Timer {
    private long StartTime = 0;

    public Timer(){
    }

    public void Start(){
        StartTime = System.currentTimeMillis();
    }

    public int End(){
        long EndTime = System.currentTimeMillis();
        int ExecutionTime = (int)(EndTime - StartTime);
        return ExecutionTime;
    }


}
