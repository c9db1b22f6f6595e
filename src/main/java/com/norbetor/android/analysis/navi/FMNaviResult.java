package com.norbetor.android.analysis.navi;

import com.norbetor.android.map.geometry.FMMapCoord;

import java.util.ArrayList;

/** 路径分析结果: the part of a route on one floor, its points in walking order. */
public class FMNaviResult {
    private final int groupId;
    private final ArrayList<FMMapCoord> pointList;

    public FMNaviResult(int groupId, ArrayList<FMMapCoord> pointList) {
        this.groupId = groupId;
        // A null list becomes empty, so getPointList never returns null.
        this.pointList = pointList == null ? new ArrayList<FMMapCoord>() : pointList;
    }

    public int getGroupId() {
        return groupId;
    }

    /** the list itself (not a copy) */
    public ArrayList<FMMapCoord> getPointList() {
        return pointList;
    }
}
