/*
 * Area marker defined by a list of outline vertices and a style, tagged FMNODE_SURFACE by its
 * handle and list constructors, while the no-arg constructor leaves nodeType at FMNODE_NONE with
 * an empty list. The list constructors keep the caller's list itself, so later edits to it change
 * the marker.
 */
package com.norbetor.android.map.marker;

import com.norbetor.android.map.geometry.FMMapCoord;
import com.norbetor.android.map.style.FMSurfaceMarkerStyle;

import java.util.ArrayList;

public class FMSurfaceMarker extends FMNode {

    /**
     * 0 until setGroupId is called.
     */
    private int groupId;
    private ArrayList<FMMapCoord> positionList = new ArrayList<FMMapCoord>();

    /**
     * 构造面标注
     */
    public FMSurfaceMarker() {}

    protected FMSurfaceMarker(long handle) {
        this.handle = handle;

        nodeType = FMNodeType.FMNODE_SURFACE;
    }

    public FMSurfaceMarker(ArrayList<FMMapCoord> arr, FMSurfaceMarkerStyle style) {
        this.positionList = arr;
        this.style = style;

        nodeType = FMNodeType.FMNODE_SURFACE;
    }

    /**
     * 构造面标注
     * @param arr 面标注的外沿顶点
     */
    public FMSurfaceMarker(ArrayList<FMMapCoord> arr) {
        // Applies a fixed default FMSurfaceMarkerStyle when none is given.
        this(arr, new FMSurfaceMarkerStyle(0xff0000ff, 0.438f));
    }

    /**
     * 修改标注组
     * @param groupId 标注组ID
     */
    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }


    /**
     * 获取面标注组Id
     * @return 标注组ID
     */
    public int getGroupId() {
        return groupId;
    }

    /**
     * 获取面的位置顶点数组
     * @return 顶点数组
     */
    public ArrayList<FMMapCoord> getPositionList() {
        return positionList;
    }

    protected void setHandle(long handle) {
        this.handle = handle;
    }

    protected void setLayerHandle(long layerHandle) {
        this.layerHandle = layerHandle;
    }

    @Override
    public String toString() {
        // Reports only the vertex count, e.g. "pos size:4" for four vertices.
        StringBuilder sb = new StringBuilder();
        sb.append("pos size:");
        sb.append(positionList.size());
        return sb.toString();
    }

}
