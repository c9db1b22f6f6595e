/*
 * Manages text markers for one group. It buffers them locally while the layer has no handle, and
 * after setLayerHandle it adds them through native text-layer calls and stores each one under its
 * returned handle. The batch add throws when native code leaves a marker's handle at 0. Gestures
 * are resolved through the stored map before the listener is called.
 */
package com.norbetor.android.map.layer;

import android.view.MotionEvent;

import com.norbetor.android.map.FMMap;
import com.norbetor.android.map.event.FMGesture;
import com.norbetor.android.map.marker.FMTextMarker;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 文字绘制图层,在此图层上添加的所有标记点将包含文字信息；
 *
 */
public class FMTextLayer extends FMLayer {

    /**
     * Text markers by handle. Buffered markers use negative keys until the layer has a handle.
     */
    private HashMap<Long, FMTextMarker> markers = new HashMap<Long, FMTextMarker>();

    /**
     * @param map     地图管理类
     * @param groupId 分组ID
     */
    public FMTextLayer(FMMap map, int groupId) {
        // Public, unlike the other layers' constructors. It always starts with handle 0, so
        // setLayerHandle is needed before native calls.
        super(map, 0);
        this.groupId = groupId;
    }

    /**
     * 设置图层句柄
     *
     * @param handle 图层句柄
     */
    protected void setLayerHandle(long handle) {
        this.handle = handle;
    }


    /**
     * 添加一个文字标记点
     *
     * @param marker 文字标记点
     * @return 标记点id
     */
    public long addMarker(FMTextMarker marker) {
        ArrayList<FMTextMarker> list = new ArrayList<FMTextMarker>();
        // Sets the group before the batch call. The batch sets it again for every marker.
        marker.setGroupId(groupId);
        list.add(marker);
        addMarker(list);
        return marker.getHandle();
    }

    /**
     * 添加指定的文字标记点集
     *
     * @param markers 标记点集合
     */
    public void addMarker(final ArrayList<FMTextMarker> markers) {
        // An empty list returns before any native call or change to state.
        if (markers.isEmpty()) {
            return;
        }
        //如果ID未创建
        if (handle == 0) {
            for (FMTextMarker marker : markers) {
                marker.setGroupId(groupId);
                marker.setFMMap(map);
                // Before the layer has a handle, each marker is kept under its own negative key.
                this.markers.put(-1L - this.markers.size(), marker);
            }
            // Returns here so that buffered markers never reach the native add.
            return;
        }

        // Group and map are set before the native call, so the markers passed to native code
        // already carry this layer's group.
        for (FMTextMarker marker : markers) {
            marker.setGroupId(groupId);
            marker.setFMMap(map);
        }
        JniTextLayer.addTextMarkers(this.handle, markers);

        for (FMTextMarker marker : markers) {
            long mHandle = marker.getHandle();
            // Markers earlier in the list are already stored when the exception is thrown. With
            // three markers and a handle of 0 on the second, only the first stays in the map.
            if(mHandle == 0 ) {
                throw new RuntimeException("add text marker errors!");
            }else {
                /**给内部的mark属性set*/
                marker.setGroupId(groupId);
                marker.setFMMap(map);
                /**保存marker handle集合*/
                this.markers.put(mHandle, marker);
            }
        }
    }

    /**
     * 获取文字标记点总量
     *
     * @return 文字标记点数量
     */
    public int getCount() {
        // Returns 0 while the layer has no handle, even if markers are buffered.
        return handle == 0 ? 0 : markers.size();
    }

    /**
     * 查询所有的文字标记点
     *
     * @return 文字标记点集合
     */
    public ArrayList<FMTextMarker> getAll() {
        ArrayList<FMTextMarker> list = new ArrayList<FMTextMarker>();
        for (FMTextMarker marker : markers.values()) {
            list.add(marker);
        }
        return list;
    }

    /**
     * 清除所有的文字标记点
     */
    @Override
    public void removeAll() {
        // Without a handle or with an empty map this does nothing, so buffered markers are kept.
        if (handle == 0 || markers.isEmpty()) {
            return;
        }
        JniTextLayer.removeAllTextMarkers(handle);
        markers.clear();
    }

    @Override
    public boolean onGesture(FMGesture g, Object object, MotionEvent e1,
                                MotionEvent e2, float distanceX, float distanceY, float velocityX,
                                float velocityY) {
        boolean superConsumed = false;

        FMTextMarker marker = (FMTextMarker) object;
        // Looks up the stored marker by the touched object's handle. An unknown handle passes null
        // to the listener.
        FMTextMarker selectMarker = markers.get(marker.getHandle());

        if (g == FMGesture.SINGLETAP) {
            superConsumed = listener.onClick(selectMarker);
        } else if (g == FMGesture.LONGPRESS) {
            superConsumed = listener.onLongPress(selectMarker);
        }
        return superConsumed;
    }
}
