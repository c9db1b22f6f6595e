/*
 * Represents one floor group backed by a native handle. It gives access to the group's layers,
 * visibility and heat map. getFMGroup keeps one shared static instance, and that instance is
 * replaced whenever the engine returns a different handle.
 */
package com.norbetor.android.map.layer;

import com.norbetor.android.map.FMGroupInfo;
import com.norbetor.android.map.FMHeatMap;
import com.norbetor.android.map.FMMap;

/**
 * 楼层（层）对象类
 */
public final class FMGroup {
	
	private long handle = 0;
	
	private int groupId;
	
	private FMGroupInfo groupInfo = null;
	
    private FMMap map = null;
	
	/**
	 * A single cached group shared across all maps and callers, holding whichever group was
	 * fetched last.
	 */
	protected static  FMGroup group = null;

    protected FMGroup(FMMap map, long handle, int groupId) {
    	this.map      = map;
        this.handle   = handle;
        this.groupId  = groupId;
    }
    
    protected FMGroup(long handle) {        
        this(null, handle, 0);
    }

    /**
     * 内部方法
     *
     * @param map     地图对象
     * @param groupId int
     * @return FMGroup 对象
     */
    protected static FMGroup getFMGroup(FMMap map, int groupId) {
        long handle = JniGroup.getFMGroup(map.getViewHandle(), groupId);
        FMGroup group = null;
        if (handle != 0) {
            // Reuse is decided by handle alone. A handle equal to the cached one returns the
            // cached object even if a different map was passed.
            if (FMGroup.group == null || FMGroup.group.handle != handle) {
                FMGroup.group = new FMGroup(map, handle, groupId);
            }

            group = FMGroup.group;
        }

        return group;
    }

    /**
     * 获取图层句柄
     * @return 图层句柄
     */
    public long getHandle() {
        return handle;
    }

    /**
     * 获取图层分组ID
     * @return 分组ID
     */
    public int getGroupId() {
        return groupId;
    }
    
    /**
     * 获取当前楼层信息
     *
     * @return 楼层信息
     */
    public FMGroupInfo getGroupInfo() {

        // The lookup is lazy and runs once a match is found. If no FMGroupInfo has this group id,
        // null is returned and the search runs again on the next call.
        if (groupInfo == null) {
            for (FMGroupInfo item : map.getFMMapInfo().getGroups()) {
                if (item.getGroupId() == groupId) {
                    groupInfo = item;
                    break;
                }
            }
        }
        
        return groupInfo;
    }

    /**
     * 隐藏/显示FMGroup数据
     *
     * @param v true=显示，false=不显示
     */
    public void setVisible(boolean v) {
        if (handle != 0) {
            final int visible = v == true ? 1 : 0;
            JniLayer.setVisible(handle, visible);
        }
    }

    /**
     * 该组内容是否显示
     *
     * @return boolean
     */
    public boolean isVisible() {
        if (handle != 0) {
            return JniLayer.getVisible(handle) == 1;
        }
        return false;
    }

    /**
     * 设置热点区域图
     */
    FMHeatMap heatMap = null;

    /**
     * 应用热点图<br>
     *
     * @param heatMap 热点区域图
     */
    public void applyFMHeatMap(final FMHeatMap heatMap) {
        this.heatMap = heatMap;
        // The native call runs on the GL thread through queueEvent and then redraws. heatMap must
        // be non-null and must already have a valid handle.
        map.getFMGLView().queueEvent(new Runnable() {

            @Override
            public void run() {
                JniGroup.applyHeatMap(handle, heatMap.getHandle());
                map.updateMap();
            }
        });
    }

    /**
     * 移除热点图层<br>
     */
    public void removeFMHeatMap() {
        if (null != heatMap) {
            // A heat map is cleared by reloading the current theme. This only happens if
            // applyFMHeatMap was called on this same instance.
            String theme = map.currentThemePath();
            map.loadThemeByPath(theme);
            heatMap = null;
        }
    }
    
    /**
     * 获取面图层
     * @return 面图层
     */
    public FMExtentLayer getFMExtentLayer(){
    	// Each layer getter looks up the layer proxy by this group's id.
    	return map.getFMLayerProxy().getFMExtentLayer(groupId);
    	
    }
    
    /**
     * 获取模型图层
     * @return 模型图
     */
    public FMModelLayer getFMModelLayer(){
    	return map.getFMLayerProxy().getFMModelLayer(groupId);
    }
    
    /**
     * 获取标注图层
     * @return 标注图层
     */
    public FMLabelLayer getFMLabelLayer(){
    	return map.getFMLayerProxy().getFMLabelLayer(groupId);
    }
    
    /**
     * 获取要素点图层
     * @return 要素点图层
     */
    public FMFacilityLayer getFMFacilityLayer(){
    	return map.getFMLayerProxy().getFMFacilityLayer(groupId);
    }
}
