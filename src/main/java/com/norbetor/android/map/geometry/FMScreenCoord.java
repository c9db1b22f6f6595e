package com.norbetor.android.map.geometry;

/**
 * Android基坐标基本类 <br>
 * 保存屏幕像素基本类,以像素为单位
 */
public class FMScreenCoord extends FMGeometry {

    /**
     * x轴坐标
     */
    public float x;

    /**
     * y轴坐标
     */
    public float y;

    /**
     * 初始原始地图屏幕坐标点，x=0，y=0
     */
    public FMScreenCoord() {
        super();
        this.x = 0;
        this.y = 0;
    }

    /**
     * 创建一个指定地图屏幕坐标点，使用原生x,y
     *
     * @param x 地图屏幕x坐标
     * @param y 地图屏幕y坐标
     */
    public FMScreenCoord(float x, float y) {
        super();
        this.x = x;
        this.y = y;
    }

    /**
     * 创建一个指定地图坐标点，使用原生x,y,z
     *
     * @param x 地图屏幕x坐标
     * @param y 地图屏幕y坐标
     * @param z 地图模拟z坐标(暂不用)
     */
    public FMScreenCoord(float x, float y, float z) {
        // z is accepted but not stored; only x and y are kept.
        super();
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        // Written as "x/y", for example "1.5/2.0".
        return new StringBuilder(String.valueOf(x)).append("/").append(y)
                .toString();
    }

    @Override
    public void setDescription(String desc) {
        this.description = desc;
    }

    @Override
    public String getDescription() {
        return description;
    }
}
