/*
 * Plain grid coordinate pair that PWPolygon stores as its vertices; both fields are
 * package-private.
 */
package com.melnetor.blackboxstealth.math;

public class PWPointType {
    double GridX;
    double GridY;
}
