/*
 * Holds a grid X/Y pair and a Boolean use flag; the no-argument constructor leaves the flag null.
 */
package com.melnetor.blackboxstealth.guidance;

public class ABData {
    public double GridX;
    public double GridY;
    public Boolean Use;

    public ABData(double newGridX, double newGridY, Boolean newUse) {GridX = newGridX; GridY = newGridY; Use = newUse;}

    public ABData() {

    }
}
