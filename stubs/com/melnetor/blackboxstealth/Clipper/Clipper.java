// Replacement of the outside Clipper polygon library (Java port of Clipper 6), written for this app:
// only the members GuidanceGeneral and GuidanceCurved call; the offset itself is done by JTS (org.locationtech.jts).
package com.melnetor.blackboxstealth.Clipper;

/**
 * Only one join and one end type; the Clipper library's enums also hold ROUND, MITER and the line
 * and open end types.
 */
public interface Clipper {
    enum JoinType { SQUARE }

    enum EndType { CLOSED_POLYGON }
}
