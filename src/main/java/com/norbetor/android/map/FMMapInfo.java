package com.norbetor.android.map;

import java.util.ArrayList;

/** 地图信息: the floors of a map, bottom to top. */
public class FMMapInfo {
    private final ArrayList<FMGroupInfo> groups;

    public FMMapInfo(ArrayList<FMGroupInfo> groups) {
        // A null list becomes an empty one, so getGroups never returns null.
        this.groups = groups == null ? new ArrayList<FMGroupInfo>() : groups;
    }

    /**
     * Returns the held list itself, so changes to it change this map info.
     */
    public ArrayList<FMGroupInfo> getGroups() {
        return groups;
    }
}
