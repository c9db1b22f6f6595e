package com.norbetor.android.map.layer;

import com.norbetor.android.map.marker.FMModel;

import java.util.ArrayList;

/**
 * Native calls shared by all layer types; a handle of 0 means the layer has no native object.
 */
class JniLayer {
    /**
     * 获取边界图层
     */
    public static native long getFMExtentLayer(long mapHandle, int groupId);
    /**
     * 获取模型
     */
    public static native ArrayList<FMModel>  getModels(long viewHandle, long dbHandle, int groupId);
    
    /**
     * 根据FID获取模型
     */
    public static native FMModel  getModelWithFid(long viewHandle, long dbHandle, String fid);
    
    /**
     * 设置图层缩放系数
     * 
     * @param layer 图层
     * @param xscale 缩放x轴系数
     * @param yscale 缩放y轴系数
     * @param zscale 缩放z轴系数
     */
    public static native void scale(ArrayList<Long> layer,double xscale,double yscale,double zscale);
    
    /** 
     * 获取图层缩放系数
     *
     * @param handle 图层ID
     * @return 放回图层缩放系数项目 0：X轴系数 1：Y轴系数 2：Z轴系数 
     */
    public static native float[] getCurrentNodeScale(long handle);
    
    /** 
     * 设置图层可见性
     *
     * @param handle 要设置可见性的图层ID
     * @param visible 可见得属性  @see:{@link FMLayer.FMLayerState}
     */
    public static native void setVisible(long handle, int visible );
    
    /** 
     * 获取图层可见性
     *
     * @param handle 要获取可见性的图层ID
     */
    public static native int getVisible(long handle);
    
    
}
