/*
 * Boxed Integer height and width, both null until assigned.
 */
package com.melnetor.blackboxstealth.math;

public class Size {
    public Integer Height;
    public Integer Width;
}
