package com.norbetor.android.map.layer;

import android.view.MotionEvent;

import com.norbetor.android.map.FMMap;
import com.norbetor.android.map.event.FMGesture;
import com.norbetor.android.map.marker.FMLineMarker;
import com.norbetor.android.utils.FMLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 线图层
 */
public final class FMLineLayer extends FMLayer {
    
    /**
     * 绘制图层ID
     */
    protected int layerId= 1;
    
    /**
     * Line markers are keyed by their native handle; markers added before the layer has a handle
     * are each kept under their own negative key.
     */
    private HashMap<Long, FMLineMarker> markers = new HashMap<Long, FMLineMarker>();
    
    
    /**
     * 
     * @param handle 图层句柄
     */
    protected FMLineLayer(long handle){
        super(null, handle);
    }
    
    protected FMLineLayer(long handle, FMMap map){
        super(map, handle);
    }

    protected FMLineLayer(long handle, FMMap map, int layerId) {
        super(map, handle);
        this.layerId = layerId;
    }
    
    
    
    /**
     * The layer starts with handle 0 and stores its markers only in Java until setLayerHandle
     * gives it a native handle.
     */
    protected static FMLineLayer getFMLineLayer(FMMap map, int layerId) {
        return new FMLineLayer(0, map, layerId);
    }
    
    
    protected static FMLineLayer getFMLineLayer(FMMap map) {
        return getFMLineLayer(map, 1);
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
     * 添加一个线对象
     * 
     * @param line 线对象{@link FMLineMarker}
     * @return 添加id
     */
    public long addMarker(FMLineMarker line) {
        ArrayList<FMLineMarker> lines = new ArrayList<FMLineMarker>();
        lines.add(line);
        addMarker(lines);
        // The returned handle is 0 if the line was added while the layer had no handle, or if the
        // native add failed.
        return line.getHandle();
    }
    
    
    
    /**
     * 添加多个线对象
     * 
     * @param linemarkers 线对象集合
     */
    public void addMarker(ArrayList<FMLineMarker> linemarkers) {
        if(linemarkers.isEmpty()){
            return;
        }
        
        //如果ID未创建
        if(handle == 0){
            for (FMLineMarker marker : linemarkers) {
                marker.setFMMap(map);
                // Each marker is put under its own negative key, so none replaces another.
                markers.put(-1L - markers.size(), marker);
            }
        }else{
            // The native call fills in each marker's handle, so the loop below must run after it.
            JniLineLayer.addLines(map.getViewHandle(), handle, linemarkers);
            
            for (FMLineMarker marker : linemarkers) {
                marker.setFMMap(map);
                long id = marker.getHandle();
                // A marker whose handle is still 0 after the native add is logged and is not
                // stored in the map.
                if(id != 0){
                    markers.put(id, marker);
                }else{
                    FMLog.i("FMLineLayer", "添加线对象失败");
                }
            }
        }
    }
    
    /**
     * 获取一个线对象
     * 
     * @param lineId 线id
     * @return 线对象{@link FMLineMarker}
     */
    public FMLineMarker getMarker(long lineId) {
        // Key 0, or a layer that has no handle yet, gives null.
        return handle== 0 || lineId == 0 ? null : markers.get(lineId);
    }
    
    /**
     * 获取线集合
     * 
     * @return 线集合
     */
    public ArrayList<FMLineMarker> getAll() {
        ArrayList<FMLineMarker> lines = new ArrayList<FMLineMarker>();
        for (FMLineMarker marker : markers.values()) {
            lines.add(marker);
        }
        return lines;
    }

    /**
     * 移除一条线
     * 
     * @param lineId 线id
     * @return 移除的线对象{@link FMLineMarker}
     */
    public FMLineMarker removeMarker(long lineId) {
        FMLineMarker line = null; 
        if (handle == 0 || lineId == 0) {
            return line;
        }
        // The native removal runs even when the id is not in the map; the return value tells
        // whether it was found.
        JniLineLayer.removeLine(handle, lineId);
        line = markers.remove(lineId);
        return line;
    }
    
    /**
     * 移除一条线对象
     * 
     * @param line 线对象{@link FMLineMarker}
     */
    public void removeMarker(FMLineMarker line) {
        removeMarker(line.getHandle());
    }
    
    /**
     * 移除全部线对象
     */
    @Override
    public void removeAll() {
        // An empty map skips the native removeAll, so lines that exist only natively would be left
        // in place.
        if (handle == 0 || markers.isEmpty()) {
            return;
        }
        JniLineLayer.removeAll(handle);
        markers.clear();
    }

    /**
     * 获取线条数
     * 
     * @return 线条数
     */
    public int getCount() {
        // This returns 0 while the layer has no handle, even if the map holds markers added
        // before it had one.
        return handle == 0 ? 0 : markers.size();
    }
    
    
    @Override
    public boolean onGesture(FMGesture g, Object object, MotionEvent e1,
            MotionEvent e2, float distanceX, float distanceY, float velocityX,
            float velocityY) {
        // lineLayer暂不响应事件
        return false;
    }
    
    @Override
    public boolean equals(Object o) {
        if (o instanceof FMLineLayer){
            FMLineLayer layer = (FMLineLayer) o;
            // Two layers are equal only when their handles match, so any two unattached line
            // layers, both with handle 0, are equal.
            if (this.handle == layer.getLayerHandle()){
                return true;
            }
            return false;
        }
        return false;
    }

}
