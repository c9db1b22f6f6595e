/*
 * One piece of a line marker: an ordered list of map coordinates plus a group id and a layer id,
 * both 1 by default.
 */
package com.norbetor.android.map.marker;

import com.norbetor.android.map.geometry.FMMapCoord;

import java.util.ArrayList;

/**
 * 线标注单元。<br>
 * 由点坐标集构成的线标注单元。<br/>
 *
 * @see FMLineMarker#addSegment(FMSegment)
 * @see FMLineMarker#addSegment(int, FMSegment)
 * @see FMLineMarker#removeSegment(FMSegment)
 * @see FMLineMarker#removeSegment(int)
 */
public class FMSegment {

    private int groupId = 1;
    private int layerId = 1;
    private ArrayList<FMMapCoord> points = new ArrayList<FMMapCoord>();

    protected FMSegment(int groupId,int layerId,ArrayList<FMMapCoord> points) {
        this.groupId = groupId;
        this.layerId = layerId;
        // Copies the caller's points into this segment's own list; a null list throws here.
        this.points.addAll(points);
    }

    /**
     * 实例化标注段数据对象。
     * @param groupId   组ID
     * @param points    标注点
     */
    public FMSegment(int groupId, ArrayList<FMMapCoord> points) {
        // Public callers always get layer id 1; only package code can choose another.
        this(groupId,1,points);
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    protected int getLayerId() {
        return layerId;
    }

    protected void setLayerId(int layerId) {
        this.layerId = layerId;
    }

    /**
     * 返回标注线上的所有节点坐标。
     * @return  所有节点坐标
     */
    public ArrayList<FMMapCoord> getPoints() {
        return points;
    }

    /**
     * 新设一组节点坐标。
     * @param points    标注点数据集
     */
    public void setPoints(ArrayList<FMMapCoord> points) {
        // Keeps the caller's list itself rather than a copy, so later changes to it alter this
        // segment, unlike the constructor.
        this.points = points;
    }

}
