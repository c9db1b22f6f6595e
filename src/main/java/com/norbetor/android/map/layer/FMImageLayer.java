/*
 * Keeps image markers for one group. A marker is sent to the engine when the layer has a handle,
 * and is otherwise stored locally under a negative key. The layer starts with handle 0 and
 * receives its native handle later through setLayerHandle. Markers are cached by the handles the
 * engine assigns, and removal, lookup, counting and gesture dispatch all go through that cache.
 * Updates are queued on the map's GL thread.
 */
package com.norbetor.android.map.layer;

import android.view.MotionEvent;

import com.norbetor.android.map.FMMap;
import com.norbetor.android.map.event.FMGesture;
import com.norbetor.android.map.event.FMGestureHandler;
import com.norbetor.android.map.marker.FMImageMarker;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 图片图层
 */
public final class FMImageLayer extends FMLayer implements FMGestureHandler {

    private HashMap<Long, FMImageMarker> markers = new HashMap<Long, FMImageMarker>();

    public FMImageLayer(FMMap map, int groupId) {
        super(map, 0);
        this.groupId = groupId;
    }

    /**
     * 内部函数，用于包装产生的图片标注图层句柄
     *
     * @param handle
     */
    protected void setLayerHandle(long handle) {
        // Must be called before adding markers, or they are held only locally and cannot be
        // removed by handle.
        this.handle = handle;
    }

    /**
     * 添加图片标注
     *
     * @param marker 图片标注
     * @return 标注句柄
     */
    public long addMarkerWithBitmap(FMImageMarker marker) {
        ArrayList<FMImageMarker> images = new ArrayList<FMImageMarker>();
        marker.setGroupId(groupId);
        images.add(marker);
        addMarkersWithBitmaps(images);
        // The native call assigns the handle, so this returns 0 if the layer has no handle or the
        // engine rejected the marker.
        return marker.getHandle();
    }

    /**
     * 批量添加图片标注
     *
     * @param markers FMImageMarker 标注列表
     */
    public void addMarkersWithBitmaps(ArrayList<FMImageMarker> markers) {
        if (markers.isEmpty()) {
            return;
        }

        if (handle != 0) {
            for (FMImageMarker marker : markers) {
                // Group and map are set before the native call so the engine sees them. After the
                // call, only markers given a non-zero handle are cached.
                marker.setFMMap(map);
                marker.setGroupId(groupId);
            }

            // Unlike addMarker, this path uses the native call that takes the markers' bitmaps.
            JniImageMarkerLayer.addImageMarkersWithImages(handle, markers);

            for (FMImageMarker item : markers) {
                long markerHandle = item.getHandle();
                if (markerHandle != 0) {
                    item.setFMMap(map);
                    item.setGroupId(groupId);
                    this.markers.put(markerHandle, item);
                }
            }
        } else {
            for (FMImageMarker marker : markers) {
                marker.setGroupId(groupId);
                marker.setFMMap(map);
                // Without a layer handle each marker is stored under its own negative key, so none
                // overwrites another.
                this.markers.put(-1L - this.markers.size(), marker);
            }
        }
    }

    /**
     * 添加标注
     *
     * @param marker 图片标注
     * @return 标注句柄
     */
    public long addMarker(FMImageMarker marker) {
        ArrayList<FMImageMarker> markers = new ArrayList<FMImageMarker>();
        marker.setGroupId(groupId);
        marker.setFMMap(map);
        markers.add(marker);
        addMarker(markers);
        return marker.getHandle();
    }

    /**
     * 添加标注
     *
     * @param markers 图片标注列表
     */
    public void addMarker(ArrayList<FMImageMarker> markers) {
        if (markers.isEmpty()) {
            return;
        }

        if (handle != 0) {
            for (FMImageMarker item : markers) {
                item.setGroupId(groupId);
                item.setFMMap(map);
            }
            // Registers markers through the plain addImageMarkers call. The handles the engine
            // writes back into the markers become the cache keys, and markers left at 0 are not
            // cached.
            JniImageMarkerLayer.addImageMarkers(handle, markers);
            for (FMImageMarker item : markers) {
                long markerHandle = item.getHandle();
                if (markerHandle != 0) {
                    item.setGroupId(groupId);
                    item.setFMMap(map);
                    this.markers.put(markerHandle, item);
                }
            }
        } else {
            for (FMImageMarker marker : markers) {
                marker.setGroupId(groupId);
                marker.setFMMap(map);
                // Keys grow more negative as the cache grows, so sizes 0, 1 and 2 give keys -1, -2
                // and -3.
                this.markers.put(-1L - this.markers.size(), marker);
            }
        }
    }

    /**
     * 移除标注
     *
     * @param markerHandle 图片标注句柄
     * @return FMImageMarker 标注
     */
    public FMImageMarker removeMarker(long markerHandle) {
        FMImageMarker marker = null;
        // Handle 0 is never sent to the engine, so markers added before the layer had a handle
        // cannot be removed here.
        if (handle != 0 && markerHandle != 0) {
            JniImageMarkerLayer.removeImageMarker(handle, markerHandle);
            // Returns the cached marker, or null if this handle was never cached.
            marker = markers.remove(markerHandle);
        }
        return marker;
    }

    /**
     * 移除标注
     *
     * @param marker 图片标注
     */
    public void removeMarker(FMImageMarker marker) {
        removeMarker(marker.getHandle());
    }

    @Override
    public void removeAll() {
        // Clears the engine and the cache together, and does nothing if the cache is empty.
        if (handle != 0 && !this.markers.isEmpty()) {
            JniImageMarkerLayer.removeAll(handle);
            this.markers.clear();
        }
    }

    /**
     * 获取指定图片标注
     *
     * @param markerHandle 图片标注句柄
     * @return FMImageMarker 标注
     */
    public FMImageMarker getMarker(long markerHandle) {
        return markerHandle == 0 ? null : markers.get(markerHandle);
    }

    /**
     * 返回所有标注点
     *
     * @return 图片标注列表
     */
    public ArrayList<FMImageMarker> getAll() {
        // Returns a new list, so callers may change it without touching the cache.
        ArrayList<FMImageMarker> list = new ArrayList<FMImageMarker>();
        for (FMImageMarker item : markers.values()) {
            list.add(item);
        }
        return list;
    }

    /**
     * 更新标注
     *
     * @param marker 标注
     */
    public void updateMarker(final FMImageMarker marker) {
        if (handle != 0 && marker.getHandle() != 0) {
            // Runs on the GL thread, and only for markers that the engine has already assigned a
            // handle.
            map.getFMGLView().queueEvent(new Runnable() {

                @Override
                public void run() {
                    JniImageMarkerLayer.updateImageMarker(marker);
                }
            });
        }
    }
    
    /**
     * 获取当前组中标记个数
     * @return 标记点个数
     */
    public int getCount(){
    	// Counts cached markers, and reports 0 when there is no layer handle even if local markers
    	// are stored.
    	return handle == 0 ? 0 : markers.size();
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof FMImageLayer)
                && (handle == ((FMImageLayer) o).getLayerHandle());
    }

    @Override
    public boolean onGesture(FMGesture gesture, Object obj, MotionEvent e1,
                             MotionEvent e2, float distanceX, float distanceY, float velocityX,
                             float velocityY) {
        FMImageMarker marker = (FMImageMarker) obj;
        // Swaps the engine's object for the cached instance with the same handle, so the listener
        // receives the marker the caller added. The result is null if that handle is not cached.
        marker = markers.get(marker.getHandle());
        if (gesture == FMGesture.SINGLETAP) {
            return listener.onClick(marker);
        } else if (gesture == FMGesture.LONGPRESS) {
            return listener.onLongPress(marker);
        }
        return false;
    }
}
