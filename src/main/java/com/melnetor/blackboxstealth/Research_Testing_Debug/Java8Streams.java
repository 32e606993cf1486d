/*
 * Declares a single test method, StreamTest, that does nothing.
 */
package com.melnetor.blackboxstealth.Research_Testing_Debug;

@SuppressWarnings("ALL")
public class Java8Streams {

    public void StreamTest()
    {
    }
}
