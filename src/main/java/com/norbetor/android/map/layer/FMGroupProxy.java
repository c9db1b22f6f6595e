package com.norbetor.android.map.layer;

import com.norbetor.android.map.FMMap;

/** 楼层代理: the floors (groups) of a map. */
public final class FMGroupProxy {
    private final FMMap map;

    public FMGroupProxy(FMMap map) {
        this.map = map;
    }

    /** the floor, null if the engine has none with the id */
    public FMGroup getFMGroup(int groupId) {
        // Keeps no floors of its own; each call looks the floor up again.
        return FMGroup.getFMGroup(map, groupId);
    }
}
