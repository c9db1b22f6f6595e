/*
 * Location marker holding a group, a position and a style, tagged FMNODE_LOCATION by every
 * constructor. Public constructors leave the handle at 0; the package binds native handles through
 * setHandle and setLayerHandle or the handle constructor.
 */
package com.norbetor.android.map.marker;

import com.norbetor.android.map.geometry.FMMapCoord;
import com.norbetor.android.map.style.FMLocationMarkerStyle;

/**
 * 定位点标注。<br>
 */
public final class FMLocationMarker extends FMNode {

    /**
     * Group 1 unless a constructor or setGroupId gives another.
     */
    protected int groupId = 1;
    protected FMMapCoord position;

    /**
     * 实例化定位点标注。
     */
    public FMLocationMarker() {
        // Position and style stay null; set a position before calling toString.
        nodeType = FMNodeType.FMNODE_LOCATION;
    }

    public FMLocationMarker(int groupId, FMMapCoord position, FMLocationMarkerStyle style) {
        this.groupId = groupId;
        this.position = position;
        this.style = style;
        nodeType = FMNodeType.FMNODE_LOCATION;
    }

    protected FMLocationMarker(long handle) {
        this.handle = handle;
        nodeType = FMNodeType.FMNODE_LOCATION;
    }

    /**
     * 设置定位点标注实例对象，并输入标注组和坐标字段。
     * @param groupId   图层组ID
     * @param position  标注位置坐标
     */
    public FMLocationMarker(int groupId, FMMapCoord position) {
        // Passes a null style.
        this(groupId, position, null);
    }

    /**
     * 获取标注位置。
     * @return  标注位置
     */
    public FMMapCoord getPosition() {
        return position;
    }

    public void setPosition(FMMapCoord position) {
        this.position = position;
    }

    /**
     * 为标注指定新的组ID。
     * @param groupId   图层组ID
     */
    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getGroupId() {
        return groupId;
    }

    protected void setHandle(long handle) {
        this.handle = handle;
    }

    protected void setLayerHandle(long layerHandle) {
        this.layerHandle = layerHandle;
    }

    @Override
    public String toString() {
        // Formats position as "x:<x> ,y:<y>" and needs a non-null position.
        StringBuilder sb = new StringBuilder();
        sb.append("x:");
        sb.append(position.x);
        sb.append(" ,y:");
        sb.append(position.y);
        return sb.toString();
    }

}
