/*
 * Lets a callback receive a number: RunWithData stores it in ThisDouble, then calls run.
 */
package com.melnetor.blackboxstealth.ProfileBuilder;

public class RunnableWithDouble implements Runnable {
    public double ThisDouble = 0.0;

    @Override
    public void run() {

    }
    public void RunWithData(double data){
        ThisDouble = data;
        run();
    }
}
