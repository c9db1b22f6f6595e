package com.norbetor.android.map;

import com.norbetor.android.map.geometry.FMMapCoord;

/** 热力因子: a point of the heat map and its weight. */
public class FMHeatFactor {
    public FMMapCoord position;
    /**
     * Both fields start unset: position null, weight 0.
     */
    public double weight;
}
