package com.norbetor.android.map.callback;

import android.graphics.Bitmap;

import com.norbetor.android.map.marker.FMNode;

/**
 * 马克点渲染类，若单点或标记设置有style，则调用本渲染类
 */
interface FMRenderMarker {
    /**
     * 渲染方法
     * @param node 由子类继承实现
     * @return Bitmap
     */
    Bitmap draw(FMNode node);
}
