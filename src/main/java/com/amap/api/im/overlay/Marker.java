/*
 * Holds the display settings for one map marker: an ID fixed at construction, a position, an icon
 * bitmap with its image key, an integer anchor offset and a floor index. Each setter returns the
 * same instance, so settings can be chained, e.g. new Marker("a").setPosition(p).setFloorIndex(2).
 */
package com.amap.api.im.overlay;

import android.graphics.Bitmap;

public final class Marker {
    String mID;
    LonLat mPosition = null;
    Bitmap mBitmap = null;
    int mXoffset = 0;
    int mYoffset = 0;
    /**
     * Floor defaults to 1 until setFloorIndex is called.
     */
    int mFloorindex = 1;
    /**
     * Stays the empty string until setIcon supplies a key together with the bitmap.
     */
    String mImageKey = "";

    public Marker(String id){
        this.mID = id;
    }

    public String getID() {
        return mID;
    }

    /**
     * 设置Marker的坐标, lng为longitude字段[-180 , 180],lat为latitude字段[-90,90]
     * @param position
     */
    public Marker setPosition(LonLat position) {
        this.mPosition = position;
        return this;
    }

    /**
     * 获取Marker的坐标，默认没有设置Position为null
     * @return
     */
    public LonLat getPosition() {
        return mPosition;
    }

    /**
     * 设置Marker显示图标及其图片的key
     * @param picurlorbitmap
     */
    public Marker setIcon(Bitmap picurlorbitmap, String imagekey) {
        this.mBitmap = picurlorbitmap;
        this.mImageKey = imagekey;
        return this;
    }

    /**
     * 获取Marker图片的key
     * @return
     */
    public String getImageKey() {
        return mImageKey;
    }

    /**
     * 获取Marker显示图片的Bitmap
     * @return
     */
    public Bitmap getIcon() {
        return mBitmap;
    }

    /**
     * 设置Marker的对齐方式（锚点的x、y偏移）
     * @param xoffset
     * @param yoffset
     */
    public Marker setAnchor(int xoffset, int yoffset) {
        this.mXoffset = xoffset;
        this.mYoffset = yoffset;
        return this;
    }

    /**
     * 获取Marker的对齐
     * @return int[x,y]
     */
    public int[] getAnchor() {
        // Builds a new two-element array on each call, so changing the returned array leaves the
        // marker's offsets unchanged; index 0 is x and index 1 is y.
        int anchor[] = new int[2];
        anchor[0] = mXoffset;
        anchor[1] = mYoffset;
        return anchor;
    }


    public Marker setFloorIndex(int floorindex){
        mFloorindex = floorindex;
        return this;
    }

    public int getFloorIndex(){
        return mFloorindex;
    }

}
