package com.norbetor.android.map.layer;

import com.norbetor.android.map.FMMap;
import com.norbetor.android.map.event.FMGestureHandler;
import com.norbetor.android.map.event.OnFMNodeListener;

/**
 * 图层类<br>
 * 提供图层基本操作：获取handle，groupId，设置显示、隐藏状态 <br>
 */
public abstract class FMLayer implements FMGestureHandler {

    /** 图层句柄 */
    protected long handle;
    /** 图层ID */
    protected int groupId;
    /** 图层是否显示，显示为true，隐藏为false */
    protected boolean isVisible = true;

    /** 地图对象 */
    protected final FMMap map;

    protected OnFMNodeListener listener = null;

    /** 图层描述 */
    protected String desc;

    /**
     * 创建图层对象<br>
     * @param map 地图对象
     * @param handle 图层handle
     */
    protected FMLayer(FMMap map, long handle) {
        // Fields are reset and then the given handle is assigned; groupId stays -1 unless a
        // subclass sets it.
        this.handle  = 0;
        this.groupId = -1;
        this.listener = null;
        this.map = map;
        this.handle = handle;
    }

    /**
     * 移除所有点线面数据 <br>
     */
    public void removeAll() {
    	
    }
    
    /**
     * 内部方法.
     * @return 图层handle
     */
    public final long getLayerHandle() {
        return this.handle;
    }

    /**
     * 获取图层所属分组id.
     * @return <br>
     * int 以整数形式返回图层所属的数据分组id.
     */
    public final int getLayerGroupId() {
        return groupId;
    }

    /**
     * 隐藏/显示此图层，如果设为false，此图层上面的所有数据都将隐藏.
     * @param v true =显示，false =不显示.
     */
    public final void setVisible(boolean v) {
        if (handle != 0) {
            final int visible = v == true ? 1 : 0;
            JniLayer.setVisible(handle, visible);
        }
        // The local flag is kept even without a handle, so visibility set before the layer exists
        // is remembered.
        isVisible = v;
    }

    /**
     * true 表示图层显示，否则图层隐藏
     * @return 图层可隐藏返回true，否则返回false
     */
    public final boolean isVisible() {
        if (handle != 0) {
            // The engine can only turn the cached flag to false; it never sets a hidden layer back
            // to true.
            isVisible = JniLayer.getVisible(handle) != 1 ? false : isVisible;
        }
        return this.isVisible;
    }

    /**
     * 设置图层点击事件监听。
     * @param listener 点击事件监听
     */
    public final void setOnFMNodeListener(OnFMNodeListener listener) {
        this.listener = listener;
    }

    /**
     * 获取图层点击事件监听。
     * @return 点击事件监听
     */
    public final OnFMNodeListener getOnFMNodeListener() {
        return listener;
    }

    /**
     * 设置图层描述。
     * @param str 由用户自定义内容
     */
    public final void setDescription(String str) {
        this.desc = str;
    }

    /**
     * 获取图层描述。 <br>
     * @return String
     */
    public final String getDescription() {
        return this.desc;
    }

    @Override
    public boolean equals(Object o) {
        // Layers are equal by native handle, so any two layers without a handle (0) compare equal.
        return (o instanceof FMLayer) && handle == (((FMLayer) o).handle);
    }

}
