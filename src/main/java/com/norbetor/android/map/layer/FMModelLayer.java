/*
 * Wraps a native model layer for one floor group and keeps a cache of its models keyed by handle.
 * getAll reuses the cache when its size matches the native count, and otherwise reloads from the
 * database and adds only models it has not seen. removeAll clears only the cache, and add lets
 * other classes in the package put models into it directly.
 */
package com.norbetor.android.map.layer;

import android.view.MotionEvent;

import com.norbetor.android.map.FMMap;
import com.norbetor.android.map.event.FMGesture;
import com.norbetor.android.map.marker.FMModel;
import com.norbetor.android.map.marker.FMNode;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 模型图层
 */
public final class  FMModelLayer extends FMLayer {
    
    /**
     * Cache of models by handle. It is filled by getAll and add and emptied only by removeAll.
     */
    private HashMap<Long, FMModel> markers = new HashMap<Long, FMModel>();
    
    protected FMModelLayer(long handle){
        super(null, handle);
    }
    
    protected FMModelLayer(FMMap map, long handle, int groupId) {
        super(map, handle);
        this.groupId = groupId;
    }
    
    protected static FMModelLayer getFMModelLayer(FMMap map, int groupId) {
        // A native handle of 0 means the group has no model layer, and then the factory returns
        // null.
        long id = JniModelLayer.getFMModelLayer(map.getViewHandle(), groupId);
        return id == 0 ? null : new FMModelLayer(map, id, groupId);
    }
    
    /**
     * 获取模型点集合
     * 
     * @return 模型点集合
     */
    public ArrayList<FMModel> getAll(){
        ArrayList<FMModel> models = new  ArrayList<FMModel>();
        // Both the layer handle and the map's database handle are needed. If either is 0 the
        // result is an empty list.
        if(handle == 0 || map.getDBHandle() == 0){
            return models;
        }
        
        //如果当前缓存中的数量与自身模型数量一致，则不再读取数据库，返回缓存的数据
        if(markers.size() == getCount()) {
            for (FMModel marker : markers.values()) {
                marker.setFMMap(map);
                models.add(marker);
            }
            return models;
        }
        
        // After a reload the native list is returned as is. Only handles missing from the cache
        // are added, so entries already cached stay the same objects.
        models = JniModelLayer.getFMModels(handle, map.getDBHandle());
        for (FMModel marker : models) {
            if(!markers.containsKey(marker.getHandle())){
                marker.setFMMap(map);
                markers.put(marker.getHandle(), marker);
            }
        }
        
        return models;
    }

    /**
     * 获取模型个数
     * 
     * @return 模型个数
     */
    public int getCount(){
        // Each call asks native code for the count, so the check in getAll always uses the current
        // value.
        return handle == 0 ? 0 : JniModelLayer.getCount(handle);
    }

    /**
     * 清空模型缓存
     */
    @Override
    public void removeAll() {
        // Makes no native call. Models stay in the native layer and reload on the next getAll.
        markers.clear();
    }
    
    
    /**
     * 向缓存中添加一个模型点，添加重复模型点，缓存中仅会存在1个
     * @param model 模型点
     */
    protected void add(FMModel model){
        long handle = model.getHandle();
        // A model whose handle is already cached is skipped and does not get its map set again.
        if(!markers.containsKey(handle)) {
            model.setFMMap(map);
            markers.put(handle, model);
        }
    }


    @Override
    public boolean onGesture(FMGesture g, Object object, MotionEvent e1,
            MotionEvent e2, float distanceX, float distanceY, float velocityX,
            float velocityY) {
        boolean superConsumed = false;
        
        // The touched object is passed to the listener as is, with no cache lookup, unlike the
        // text and location layers.
        FMNode node = (FMNode) object;
        
        if(g == FMGesture.SINGLETAP){
            superConsumed = listener.onClick(node);
        }else if(g == FMGesture.LONGPRESS){
            superConsumed = listener.onLongPress(node);
        }
        return superConsumed;
    }
}
