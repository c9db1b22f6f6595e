/*
 * Declares the native location-layer calls used by the location layer. The layer handle is used
 * for adding, removing and deleting, and the layer id is also passed when adding and is the only
 * key used when updating a marker. The method names are used as spelled here.
 */
package com.norbetor.android.map.layer;

import com.norbetor.android.map.marker.FMLocationMarker;

import java.util.ArrayList;

class JniLocationLayer {
    /**
     * 创建定位点图层
     */
    public static native long createLoactionLayer(long mapHandle);

    /**
     * 添加定位点
     */
    public static native void addLoactionMarkers(long layerHandle, int layerId, ArrayList<FMLocationMarker> markers);
    
    /**
     * 更新定位点属性
     */
    public static native void updateMarker(int layerId, FMLocationMarker marker);
    
    /**
     * 移除定位点
     */
    public static native void removeMarker(long layerHandle, long markerHandle);
    
    /**
     * 移除所有定位点
     */
    public static native void removeAll(long layerHandle);

    /**
     * 释放布局资源
     */
    public static native void deleteLayer(long layerHandle);
    
}
