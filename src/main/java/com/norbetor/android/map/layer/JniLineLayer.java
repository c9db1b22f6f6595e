/*
 * Declares the native line-layer calls. A map handle gets or creates the single line layer, and
 * that layer handle is then used to add lines, remove one or all lines, and delete the layer.
 * addLines needs both the map and layer handles.
 */
package com.norbetor.android.map.layer;

import com.norbetor.android.map.marker.FMLineMarker;

import java.util.ArrayList;

class JniLineLayer {
    /**
     * 创建线图层
     */
    public static native long getOrCreateLineLayer(long mapHandle);

    /**
     * 释放线图层
     */
    public static native void deleteLayer(long layerHandle);

    /**
     * 添加多条线
     */
    public static native void addLines(long mapHandle, long layerHandle, ArrayList<FMLineMarker> lines);
    
    /**
     * 移除线
     */
    public static native void removeLine(long layerHandle, long lineHandle);
    
    /**
     * 移除所有线
     */
    public static native void removeAll(long layerHandle);
}
