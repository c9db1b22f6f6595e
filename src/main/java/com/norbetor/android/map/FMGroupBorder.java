package com.norbetor.android.map;

/** 热力图边界: the floor whose outline bounds a heat map. */
public class FMGroupBorder {
    /**
     * This id is matched against the extent layers when the heat map is generated.
     */
    public final int groupId;

    public FMGroupBorder(int groupId) {
        this.groupId = groupId;
    }
}
