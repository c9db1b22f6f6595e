/*
 * Declares the native surface-layer calls. A layer is created for a map handle and group, and its
 * handle is then used to add markers, remove one marker by its handle, remove all, or delete the
 * layer. Updates take only the marker.
 */
package com.norbetor.android.map.layer;

import com.norbetor.android.map.marker.FMSurfaceMarker;

import java.util.ArrayList;

/**
 * Public, unlike the other native declaration classes in this package, so it can be called from
 * outside the package.
 */
public class JniSurfaceLayer {

    /**
     * 创建全局图层
     */
    public static native long createLayer(long mapHandle, int groupId);

    /**
     * 添加标记点
     */
    public static native void addMarkers(long layerHandle, ArrayList<FMSurfaceMarker> markers);

    /**
     * 更新标记点属性
     */
    public static native void updateMarker(FMSurfaceMarker marker);

    /**
     * 移除标记点
     */
    public static native void removeMarker(long layerHandle, long markerHandle);

    /**
     * 移除所有标记点
     */
    public static native void removeAll(long layerHandle);

    /**
     * Takes the layer handle from createLayer and, like the other deleteLayer calls, frees that
     * native layer.
     */
    public static native void deleteLayer(long layerHandle);


}
