/*
 * Describes one filled polygon overlay: an ID given at construction, a list of LonLat vertices, a
 * border width, fill and border color strings and a floor index. Every setter returns this, so a
 * shape can be configured in one chain such as new
 * Polygon("p").setPosition(pts).setFillColor(c).setBorderWidth(1f). Colors are held as text and
 * are not parsed or validated here.
 */
package com.amap.api.im.overlay;

import java.util.List;

public class Polygon {
    String mID = "";
    List<LonLat> mPosition;
    float mBorderWidth = 0.0f;//默认为0
    String mFillColor = "0x00000000";//默认透明
    String mBorderColor = "0x00000000";//默认透明
    int mFloorindex = 1;//默认为1

    public Polygon(String id){
        this.mID = id;
    }

    /**
     * 获取Polygon的ID值，这个id是用户自己设置的，用来区分这个Polygon
     * @return
     */
    public String getID() {
        return mID;
    }

    /**
     * Stores the floor as given with no range check, so zero or negative values are kept
     * unchanged.
     */
    public Polygon setFloorIndex(int pfloorindex){
        mFloorindex = pfloorindex;
        return this;
    }

    public int getFloorIndex(){
        return mFloorindex;
    }

    /**
     * 设置多边形Polygon所在位置，默认为null
     * @param position
     * @return
     */
    public Polygon setPosition(List<LonLat> position) {
        // Holds the caller's list itself, not a copy, so edits to it afterwards change what
        // getPosition returns.
        this.mPosition = position;
        return this;
    }

    /**
     * 获取多边形Polygon所在位置
     * @return
     */
    public List<LonLat> getPosition() {
        return mPosition;
    }

    /**
     * 设置多边形Polygon的边框线宽，默认为0.0f
     * @param borderwidth 线宽
     * @return
     */
    public Polygon setBorderWidth(float borderwidth){
        this.mBorderWidth = borderwidth;
        return this;
    }

    /**
     * 多边形Polygon的边框线宽
     * @return
     */
    public float getBorderWidth() {
        return mBorderWidth;
    }

    /**
     * 设置多边形Polygon填充色值字符串，默认"0x00000000"，透明色
     * @param fillcolor
     * @return
     */
    public Polygon setFillColor(String fillcolor){
        this.mFillColor = fillcolor;
        return this;
    }

    /**
     * 多边形Polygon填充色值字符串
     * @return
     */
    public String getFillColor() {
        return mFillColor;
    }

    /**
     * 设置多边形polygon边界线的色值字符串，默认"0x00000000"
     * @param bordercolor
     * @return
     */
    public Polygon setBorderColor(String bordercolor){
        this.mBorderColor = bordercolor;
        return this;
    }

    /**
     * 多边形Polygon边界线色值字符串
     * @return
     */
    public String getBorderColor() {
        return mBorderColor;
    }
}
