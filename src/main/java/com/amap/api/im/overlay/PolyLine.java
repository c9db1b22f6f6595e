/*
 * Describes one line overlay built from a caller-chosen ID and chained setters, each of which
 * returns this, e.g. new PolyLine("r").setPosition(pts).setLineWidth(2f). It carries a list of
 * LonLat vertices, a width, a color kept as a string and a floor index; nothing here checks or
 * converts these values.
 */
package com.amap.api.im.overlay;

import java.util.List;

public class PolyLine{
    String mID = "";
    List<LonLat> mPosition;
    float mLineWidth = 0.0f;//默认为0
    String mLineColor = "0x00000000";//默认透明
    int floorindex = 1;//默认为1
    /**
     * Backs setFloorIndex and getFloorIndex, starting at floor 1.
     */
    int mFloorindex = 1;

    public PolyLine(String id){
        this.mID = id;
    }

    /**
     * 获取PolyLine的ID值，这个id是用户自己设置的，用来区分这个PolyLine
     * @return
     */
    public String getID() {
        return mID;
    }

    /**
     * 设置PolyLine所在楼层
     * 设置PolyLine所在楼层值，默认为1
     * @param floorindex
     * @return
     */
    public PolyLine setFloorIndex(int floorindex){
        mFloorindex = floorindex;
        return this;
    }

    /**
     * 获取PolyLine所在楼层
     * @return
     */
    public int getFloorIndex(){
        return mFloorindex;
    }

    /**
     * 设置PolyLine所在位置，默认为null
     * @param position
     * @return
     */
    public PolyLine setPosition(List<LonLat> position) {
        // Keeps a reference to the caller's list rather than a copy, so later edits to that list
        // show through getPosition; null stays null.
        this.mPosition = position;
        return this;
    }

    /**
     * 获取PolyLine所在位置
     * @return
     */
    public List<LonLat> getPosition() {
        return mPosition;
    }

    /**
     * 设置PolyLine的线宽，默认为0.0f
     * @param linewidth
     * @return
     */
    public PolyLine setLineWidth(float linewidth){
        this.mLineWidth = linewidth;
        return this;
    }

    /**
     * PolyLine的线宽
     * @return
     */
    public float getLineWidth() {
        return mLineWidth;
    }

    /**
     * 设置PolyLine色值字符串，默认"0x00000000"
     * @param linecolor
     * @return
     */
    public PolyLine setLineColor(String linecolor){
        this.mLineColor = linecolor;
        return this;
    }

    /**
     * PolyLine色值字符串
     * @return
     */
    public String getLineColor() {
        return mLineColor;
    }

}
