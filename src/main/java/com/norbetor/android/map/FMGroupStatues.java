package com.norbetor.android.map;

import com.norbetor.android.map.geometry.FMMapCoord;

/** 楼层状态: where a shown floor sits (its height in position.z) and how opaque it is. */
public class FMGroupStatues {
    public FMMapCoord position;
    /**
     * Both fields are public and can change after construction.
     */
    public float alpha;

    public FMGroupStatues(FMMapCoord position, float alpha) {
        this.position = position;
        this.alpha = alpha;
    }
}
