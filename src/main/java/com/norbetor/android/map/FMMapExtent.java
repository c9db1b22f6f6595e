/*
 * Immutable bounding box given as minimum and maximum x and y, exposed through getters.
 */
package com.norbetor.android.map;

/** 地图范围: the bounding box of the map, in map units. */
public class FMMapExtent {
    private final double minX;
    private final double minY;
    private final double maxX;
    private final double maxY;

    /**
     * Values are stored as passed, with no check that each minimum is at most its maximum.
     */
    public FMMapExtent(double minX, double minY, double maxX, double maxY) {
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
    }

    public double getMinX() {
        return minX;
    }

    public double getMinY() {
        return minY;
    }

    public double getMaxX() {
        return maxX;
    }

    public double getMaxY() {
        return maxY;
    }
}
