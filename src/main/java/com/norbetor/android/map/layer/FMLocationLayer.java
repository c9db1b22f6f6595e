/*
 * Keeps location markers in a map keyed by handle and forwards changes to native location-layer
 * calls once the layer has a handle. Before that, added markers are only held in memory under
 * negative keys, and every lookup, count and removal treats the layer as empty. Updates are
 * wrapped in a Runnable and handed to the map's GL view. Tap and long-press gestures resolve the
 * touched marker through the same map before calling the listener.
 */
package com.norbetor.android.map.layer;

import android.view.MotionEvent;

import com.norbetor.android.map.FMMap;
import com.norbetor.android.map.event.FMGesture;
import com.norbetor.android.map.marker.FMLocationMarker;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 定位点绘制图层
 */
public final  class FMLocationLayer extends FMLayer {
    
    /**
     * 绘制图层ID
     */
    protected int layerId= 1;
    
    /**
     * Location markers are keyed by their native handle; markers added before the layer has a
     * handle each get their own negative key.
     */
    private HashMap<Long, FMLocationMarker> markers = new HashMap<Long, FMLocationMarker>();
    
    
    /**
     * 
     * @param handle 图层句柄
     */
    protected FMLocationLayer(long handle){
        super(null, handle);
    }
    
    /**
     * Defaults the layer id to 1, the same value used by the map-only factory.
     */
    protected FMLocationLayer(long handle, FMMap map){
        this(handle, map, 1);
    }
    
    protected FMLocationLayer(long handle, FMMap map, int layerId) {
        super(map, handle);
        this.layerId = layerId;
    }
    
    protected static FMLocationLayer getFMLocationLayer(FMMap map, int layerId) {
        // Starts with handle 0, so markers added before setLayerHandle only go into the local map.
        return new FMLocationLayer(0, map, layerId);
    }
    
    
    protected static FMLocationLayer getFMLocationLayer(FMMap map) {
        return getFMLocationLayer(map, 1);
    }
    
    
    /**
     * 内部使用
     * 设置ID
     * @param handle
     */
    protected void setLayerHandle(long handle){
        this.handle = handle;
    }
    
    /**
     * Returns the id that addMarker and updateMarker pass to native code alongside the handle.
     */
    protected int getLayerId(){
        return layerId;
    }

    /**
     * 添加一个定位点
     * 
     * @param location 定位点对象
     */
    public long addMarker(FMLocationMarker location) {
        ArrayList<FMLocationMarker> locations = new ArrayList<FMLocationMarker>();
        locations.add(location);
        addMarker(locations);
        // Returns the handle the marker has after the batch call. While the layer is unattached no
        // native call runs, so the handle is not assigned here.
        return location.getHandle();
    }

    /**
     * 添加多个定位点
     * 
     * @param locations 定位点集合
     */
    public void addMarker(ArrayList<FMLocationMarker> locations) {
        //如果ID未创建
        if(handle == 0){
            // Keys count down from the current size. Adding A then B to an empty map gives A key
            // -1 and B key -2, so neither replaces the other.
            for (FMLocationMarker marker : locations) {
                marker.setFMMap(map);
                // Markers added before the layer has a handle are kept under distinct negative keys.
                markers.put(-1L - markers.size(), marker);
            }
        }else{
            // The native add runs before the loop so that each marker's handle read below is the
            // one it has after being added.
            JniLocationLayer.addLoactionMarkers(handle, layerId, locations);
            
            for (FMLocationMarker marker : locations) {
                marker.setFMMap(map);
                markers.put(marker.getHandle(), marker);
            }
        }
    }
    
    /**
     * 更新定位点属性
     * 
     * @param marker 定位点
     */
    public void updateMarker(final FMLocationMarker marker) {
        // An unattached layer or a marker without a handle is ignored, so nothing is queued.
        if(handle == 0 || marker.getHandle() == 0){
            return;
        }
        // The native update runs inside a Runnable given to the map's GL view instead of inline.
        // This is why the marker parameter is final.
        map.getFMGLView().queueEvent(new Runnable() {
            
            @Override
            public void run() {
                JniLocationLayer.updateMarker(layerId, marker);                
            }
        });
        
    }

    /**
     * 获取一个定位点对象
     * 
     * @param locationId 定位点id
     * @return 定位点对象
     */
    public FMLocationMarker getMarker(long locationId) {
        // An id of 0, or a layer with handle 0, gives null even when the map holds the marker
        // under a negative key.
        return handle== 0 || locationId == 0 ? null : markers.get(locationId);
    }
    
    /**
     * 获取定位点集合
     * 
     * @return 定位点集合
     */
    public ArrayList<FMLocationMarker> getAll() {
        // Copies every value, including markers buffered under negative keys, so changing the
        // returned list does not change the layer.
        ArrayList<FMLocationMarker> locations = new ArrayList<FMLocationMarker>();
        for (FMLocationMarker marker : markers.values()) {
            locations.add(marker);
        }
        return locations;
    }

    /**
     * 返回标记数目
     */
    public int getCount() {
        // Reports 0 while unattached, even though getAll may already return buffered markers.
        return handle == 0 ? 0 : markers.size();
    }

    /**
     * 移除一个定位点
     * 
     * @param locationId 定位点id
     * @return 定位点
     */
    public FMLocationMarker removeMarker(long locationId) {
        FMLocationMarker location = null;
        if (handle == 0 || locationId == 0) {
            return location;
        }
        // The native removal runs first. The returned marker is null if the id was never stored in
        // the local map.
        JniLocationLayer.removeMarker(handle, locationId);
        location = markers.remove(locationId);
        return location;
    }
    
    public void removeMarker(FMLocationMarker location) {
        removeMarker(location.getHandle());
    }

    /**
     * 移除全部定位点
     */
    @Override
    public void removeAll() {
        // A layer with no handle or no stored markers makes no native call. Buffered markers
        // therefore survive removeAll until the layer is attached.
        if (handle == 0 || markers.isEmpty()) {
            return;
        }
        JniLocationLayer.removeAll(handle);
        markers.clear();
    }
    
    @Override
    public boolean equals(Object o) {
        // Equality depends only on the handle, so two unattached location layers (both with handle
        // 0) are equal.
        if (o instanceof FMLocationLayer){
            FMLocationLayer layer = (FMLocationLayer) o;
            if (this.handle == layer.getLayerHandle()){
                return true;
            }
            return false;
        }
        return false;
    }

    
    @Override
    public boolean onGesture(FMGesture g, Object object, MotionEvent e1,
            MotionEvent e2, float distanceX, float distanceY, float velocityX,
            float velocityY) {
        
        boolean superConsumed = false;
        
        FMLocationMarker location = (FMLocationMarker) object;
        // Looks up the stored marker by the touched object's handle. If that handle is not in the
        // map, the listener receives null.
        FMLocationMarker selectLocation = markers.get(location.getHandle());
        
        // Only single tap and long press reach the listener. Every other gesture returns false.
        if(g == FMGesture.SINGLETAP){
            superConsumed = listener.onClick(selectLocation);
        }else if(g == FMGesture.LONGPRESS){
            superConsumed = listener.onLongPress(selectLocation);
        }
        return superConsumed;
    }
 
    
}
