package com.norbetor.android.map;

/** 热力图颜色: the colour (ARGB) at a stop (0-1) of the heat scale. */
public class FMHeatColor {
    public float stop;
    /**
     * A packed ARGB int, e.g. 0xFFFF0000 is opaque red.
     */
    public int color;

    public FMHeatColor(float stop, int color) {
        this.stop = stop;
        this.color = color;
    }
}
