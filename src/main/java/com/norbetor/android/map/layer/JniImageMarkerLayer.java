/*
 * Declares the static native calls behind image-marker layers: creating a layer for a group,
 * adding markers with or without images, and updating, removing and deleting them. Layer-level
 * calls take the layer handle, and removing one marker also takes that marker's handle.
 */
package com.norbetor.android.map.layer;

import com.norbetor.android.map.marker.FMImageMarker;

import java.util.ArrayList;

/**
 * Package-private, so only classes in this layer package can call these natives.
 */
class JniImageMarkerLayer {
    
    /**
     * 创建图片标记点图层
     */
    public static native long createImageMarkerLayer(long mapHandle, int groupId);
    
    /**
     * 添加图片标记点
     */
    public static native void addImageMarkers(long layerHandle, ArrayList<FMImageMarker> imageMarkers);
    
    /**
     * 绑定图片
     */
    public static native void addImageMarkersWithImages(long layerHandle, ArrayList<FMImageMarker> imageMarkers);
    
    /**
     * 更新图片标记点属性
     */
    public static native void updateImageMarker(FMImageMarker imageMarker);
    
    /**
     * 移除图片标记点
     */
    public static native void removeImageMarker(long layerHandle, long markerHandle);
    
    
    /**
     * 移除所有图片标记点
     */
    public static native void removeAll(long layerHandle);
    
    /**
     * 释放布局资源
     */
    public static native void deleteLayer(long layerHandle);
    
}
