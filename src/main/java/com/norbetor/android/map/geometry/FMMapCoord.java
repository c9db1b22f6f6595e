package com.norbetor.android.map.geometry;

/**
 * 地图坐标: a point of the map in its own units (Web Mercator metres), z the height.
 */
public class FMMapCoord extends FMGeometry {
    /**
     * These fields are public and mutable, so anyone holding this object can move the point.
     */
    public double x;
    public double y;
    public double z;

    /**
     * Leaves the point at 0, 0, 0.
     */
    public FMMapCoord() {
        super();
    }

    public FMMapCoord(double x, double y, double z) {
        super();
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public void setDescription(String desc) {
        this.description = desc;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "FMMapCoord(" + x + ", " + y + ", " + z + ")";
    }
}
