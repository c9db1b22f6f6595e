/*
 * Declares the native entry points for a map view: creating it, drawing it, setting its viewport,
 * moving, zooming, rotating and tilting the camera, converting between screen and map coordinates,
 * picking objects, choosing visible layers and their alpha, and tearing the view down. Every
 * method here except createView and setAllLoadFuc takes a long as its first argument. createView
 * returns a long, so callers keep such handles and pass them back on later calls.
 */
package com.norbetor.android.map;

import com.norbetor.android.map.geometry.FMMapCoord;
import com.norbetor.android.map.geometry.FMScreenCoord;

class JniView {

    /**
     * Returns a long of the kind the other methods here take as their handle argument.
     */
    public static native long createView(Object activity);

    public static native void render(long handle);

    public static native void setViewPort(long handle,float x, float y, float width, float height);

    public static native void translate(long handle, FMScreenCoord begin, FMScreenCoord end);

    public static native void zoom(long handle, float f);

    public static native void rotate(long handle,float r);

    public static native void incline(long handle,float r);

    public static native FMScreenCoord toFMScreenCoord(
            long handle,int angle, int zoomLevel, FMMapCoord coord);


    public static native FMMapCoord toFMMapCoord(
            long handle,int angle, int zoomLevel, FMScreenCoord coord);


    public static native void setScalePointPixel(long handle,float pos);

    public static native float getTilt(long handle);

    /**
     * Takes four separate handles rather than the single view handle that most other methods use.
     */
    public static native void release(long activity, long scene, long view,
                               long scheduleHandle);

    /**
     * The element count is passed next to the array instead of being read from its length.
     */
    public static native void setMultiDisplay(long handle,int[] displayArr, int arrSize);

    /** 设置图层透明度显示
     * */
    public static native void setMultiDisplayWithAlpha(long handle,int[] displayArr,
                                                float[] alphaArr, int size);

    public static native void setBackgroundColor(long handle,int argb);

    public static native long[] initView2(long APK_Handle, String APK_Password);

    public static native boolean loadTheme(long _handle, long pointer,
                                            String APK_Password);

    public static native void setProjection(long _handle,int angle, float far);

    public static native void addCompass(long handle,String iniFilePath,
                                         String iconPath);

    public static native void addWaterMarker(long handle,String textVega);
    public static native void setAllLoadFuc();

    public static native void fullScreen(long _handle);


    public static native void setVisible(long _handle, int model);

    public static native Object pick(long object, long bltHandle, float x, float y);

    public static native FMPickMapCoordResult pickMapCoor(long object, float x, float y);


    public static native FMMapExtent getMapExtent(long _handle);






}
