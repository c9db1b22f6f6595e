package com.norbetor.android.map.event;

/**
 * 地图初始化监听 <br>
 */
public interface OnFMMapInitListener {

    /**
     * 地图初始化完成
     *
     * @param path 地图path
     */
    public void onMapInitSuccess(String path);

    /**
     * 初始化失败返回
     *
     * @param path        失败的地图path
     * @param errorCode   初始地图失败的错误号
     */
    public void onMapInitFailure(String path, int errorCode);
}
