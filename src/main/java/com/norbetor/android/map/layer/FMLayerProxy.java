/*
 * Holds one layer manager per map and routes every layer request through it. The typed getters
 * search the manager's list for a group and return the first layer of the requested class. If
 * there is no match they fall back to that class's factory, and nothing shown adds the result to
 * the manager, so callers pass it to addLayer themselves. Adding, removing and listing layers go
 * to the manager. Model queries and scaling go straight to native code using the map's view and
 * database handles.
 */
package com.norbetor.android.map.layer;

import com.norbetor.android.map.FMMap;
import com.norbetor.android.map.marker.FMModel;

import java.util.ArrayList;

/**
 * 图层代理，所有操作图层的方法都在该类集成；
 *
 */
public final class  FMLayerProxy {
    /**
     * Built once in the constructor from the same map, so every proxy call works on that map's
     * layer lists.
     */
    private final LayerManager layerManager;
    private final FMMap map;

    protected  FMLayerProxy(FMMap map) {
        this.map = map;
        layerManager = new LayerManager(map);
    }
    
    /**
     * 获取设施图层
     * 
     * @param groupId 楼层id
     * @return 设施图层
     */
    public FMFacilityLayer getFMFacilityLayer(int groupId) {
        // A missing group list and a list with no layer of this class both fall through to the
        // factory below.
        ArrayList<FMLayer> layers = layerManager.groupLayers.get(groupId);
        if(null != layers) {
            for(FMLayer layer : layers) {
                if(layer instanceof FMFacilityLayer) {
                    return (FMFacilityLayer) layer;
                }
            }
            // The factory result is not stored here, so until it is added, each call gives the
            // caller a new, separate layer object.
            return FMFacilityLayer.getFMFacilityLayer(map, groupId);
        }
        return FMFacilityLayer.getFMFacilityLayer(map, groupId);
    }

    /**
     * 获取全局图层，如果图层不存在，产生一个新的图层
     * 
     * @param groupId 楼层id
     * @return FMSurfaceLayer 全局图层
     */
    public FMSurfaceLayer getFMSurfaceLayer(int groupId) {
        ArrayList<FMLayer> layers = layerManager.groupLayers.get(groupId);
        if(null != layers) {
            for(FMLayer layer : layers) {
                if(layer instanceof FMSurfaceLayer) {
                    return (FMSurfaceLayer) layer;
                }
            }
            return FMSurfaceLayer.getFMSurfaceLayer(map, groupId);
        }
        return FMSurfaceLayer.getFMSurfaceLayer(map, groupId);
    }
    
    /**
     * 获取线图层，如果图层不存在，产生一个新的线图层
     * 线图层不分楼层，所有楼层只有一个
     * @return 线图层
     */
    public FMLineLayer getFMLineLayer(){
        // Line layers are looked up under group key -1 rather than a floor id, because one line
        // layer serves all floors.
        ArrayList<FMLayer> layers = layerManager.groupLayers.get(-1);
        if(null != layers) {
            for(FMLayer layer : layers) {
                if(layer instanceof FMLineLayer) {
                    return (FMLineLayer) layer;
                }
            }
            return FMLineLayer.getFMLineLayer(map);
        }
        return FMLineLayer.getFMLineLayer(map);
    }
    
    /**
     * 获取定位点图层，如果图层不存在，则产生新的定位点图层
     * 定位点图层不分楼层，所有楼层仅有一个定位点图层
     * @return 定位点图层
     */
    public FMLocationLayer getFMLocationLayer(){
        // Like the line layer, the location layer is searched under key -1. The shown factory
        // returns a new layer with handle 0 when none is found.
        ArrayList<FMLayer> layers = layerManager.groupLayers.get(-1);
        if(null != layers) {
            for(FMLayer layer : layers) {
                if(layer instanceof FMLocationLayer) {
                    return (FMLocationLayer) layer;
                }
            }
            return FMLocationLayer.getFMLocationLayer(map);
        }
        return FMLocationLayer.getFMLocationLayer(map);
    }
    
    /**
     * 获取3D模型点图层，如果图层不存在，产生一个新的图层
     * 
     * @param groupId 楼层索引号
     * @return 3D模型点图层
     */
    public FMModelLayer getFMModelLayer(int groupId) {
        ArrayList<FMLayer> layers = layerManager.groupLayers.get(groupId);
        if(null != layers) {
            for(FMLayer layer : layers) {
                if(layer instanceof FMModelLayer) {
                    return (FMModelLayer) layer;
                }
            }
            // Unlike the surface, line and location factories, this one asks native code for the
            // layer handle and returns null when the handle is 0, so callers must handle null.
            return FMModelLayer.getFMModelLayer(map, groupId);
        }
        return FMModelLayer.getFMModelLayer(map, groupId);
    }
    
    /**
     * 获取地图边界多边形图层，如果图层不存在，产生一个图层
     * 
     * @param groupId 楼层索引号
     * @return 地图蒙层界图层
     */
    public FMExtentLayer getFMExtentLayer(int groupId){
        ArrayList<FMLayer> layers = layerManager.groupLayers.get(groupId);
        if(null != layers) {
            for(FMLayer layer : layers) {
                if(layer instanceof FMExtentLayer) {
                    return (FMExtentLayer) layer;
                }
            }
            return FMExtentLayer.getFMExtentLayer(map, groupId);
        }
        return FMExtentLayer.getFMExtentLayer(map, groupId);
    }
    
    /**
     * 获取标签图层，如果图层不存在，产生一个新的图层
     * 
     * @param groupId 楼层索引号
     * @return 标签图层
     */
    public  FMLabelLayer getFMLabelLayer(int groupId){
        ArrayList<FMLayer> layers = layerManager.groupLayers.get(groupId);
        if(null != layers) {
            for(FMLayer layer : layers) {
                if(layer instanceof FMLabelLayer) {
                    return (FMLabelLayer) layer;
                }
            }
            // The label layer's fallback factory is named getFMTextLayer. It is used here as it
            // stands.
            return FMLabelLayer.getFMTextLayer(map, groupId);
        }
        return FMLabelLayer.getFMTextLayer(map, groupId);
    }
    
    /**
     * 创建位图标记点图层
     * 
     * @param groupId 楼层索引
     * @return 位图标记点图层
     */
    public FMImageLayer createFMImageLayer(int groupId){
        // Each call builds a new layer with handle 0 and does not register it. Passing it to
        // addLayer is what attaches it.
        return new FMImageLayer(map, groupId);
    }
    
    /**
     * 创建文本标记点图层
     * 
     * @param groupId 楼层索引
     * @return 文本标记点图层
     */
    public  FMTextLayer createFMTextLayer(int groupId){
        // Like createFMImageLayer, this returns a new, unregistered layer whose handle is 0.
        return new FMTextLayer(map, groupId);
    }
    
    /**
     * 将FMLayer对象添加到地图,传入的图层不能为空（null），否则会生成一个无效图层 图层添加指定楼层
     * 
     * @param layer 图层
     */
    public void addLayer(FMLayer layer) {
        layerManager.addLayer(layer);
    }

    /**
     * 将FMLayer对象添加到地图,传入的图层不能为空（null），否则会生成一个无效图层
     * 
     * @param index 索引
     * @param layer 一种图层，不要添加重复的图层
     */
    public void addLayer(int index, FMLayer layer) {
        layerManager.addLayer(index, layer);
    }
    
    /**
     * 判断FMLayer对象是否在地图内部
     * 
     * @param layer {@link FMLayer}类型
     * @see com.norbetor.android.map.layer.FMLayer
     */
    public boolean isContainFMLayer(FMLayer layer){
        return layerManager.containsLayer(layer);
    }
    
    /**
     * 获取指定楼层上的图层列表
     * 
     * @return 返回指定楼层上的图层列表
     */
    public ArrayList<FMLayer> layers(int groupId) {
        return layerManager.getLayers(groupId);
    }

    /**
     * 移除图层
     * 
     * @param layer 图层
     * @return true 移除成功，false移除失败
     */
    public boolean removeLayer(FMLayer layer) {
        return layerManager.removeLayer(layer);
    }

    /**
     * 移除所有图层
     */
    public void removeAll() {
        layerManager.removeAll();
    }
    
    /**
     * 根据楼层查询3D模型对象集合 , 每次查询都会初始化一份数据，相当于一次刷新
     * 
     * @param groupId 楼层id
     * @return {@link FMModel}
     */
    public ArrayList<FMModel> queryFMModels(int groupId) {
        // Each call goes to native code with both handles, so the returned list is newly built and
        // not cached here.
        return JniLayer.getModels(map.getViewHandle(), map.getDBHandle(), groupId);
    }
    
    /**
     * 根据fid查询3D模型对象
     * 
     * @param fid 3D模型fid
     * @return {@link FMModel}
     */
    public FMModel queryFMModelByFid(String fid) {
        return JniLayer.getModelWithFid(map.getViewHandle(), map.getDBHandle(), fid);
    }
    
    /**
     * 设置指定图层的缩放系数
     *
     * @param layerHandles 图层句柄列表
     * @param xAxisScale X轴缩放系数
     * @param yAxisScale Y轴缩放系数
     * @param zAxisScale Z轴缩放系数
     */
    public void zoom(ArrayList<Long> layerHandles,double xAxisScale,double yAxisScale,double zAxisScale){
        // The handle list and the factors go to native code without any checks. A factor of 1.0 on
        // an axis keeps that axis at its current size.
        JniLayer.scale(layerHandles, xAxisScale, yAxisScale, zAxisScale);
    }
    /**
     * 获取指定图层的缩放系数
     * 
     * @param layer 图层
     * @return 返回指定图层的缩放系数
     */
    public float[] getCurrentFMLayerScale(FMLayer layer){
        // A layer that has not been attached still has handle 0. Such a layer gets an
        // IllegalArgumentException instead of a native call.
        long layerHandle = layer.getLayerHandle();
        if (layerHandle == 0) {
            throw new IllegalArgumentException("layer's handle is 0");
        }
        // The array holds the X, Y and Z factors in that order, as returned by the native call.
        return JniLayer.getCurrentNodeScale(layerHandle);
    }
    
    
}
