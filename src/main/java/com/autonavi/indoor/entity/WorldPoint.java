package com.autonavi.indoor.entity;

/** The native locator's fix: x, y and the floor (layerId; -100 or lower = no fix). */
public class WorldPoint {
    public double x;
    public double y;
    /**
     * Starts at -100, so a point never filled in reads as no fix.
     */
    public int layerId = -100;
}
