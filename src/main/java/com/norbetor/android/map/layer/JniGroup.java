/*
 * Declares two static native calls keyed by map handle. One gets a floor group's handle by group
 * id, and the other applies a heat map handle to the map.
 */
package com.norbetor.android.map.layer;

class JniGroup {
    /**
     * 获取分组
     */
    public static native long getFMGroup(long mapHandle, int groupId);
    
    /**
     * 设置热点图
     */
    public static native void applyHeatMap(long mapHandle, long heatmapHandle);
    
}
