/*
 * Callback contract for map events: marker and POI selection, floor changes, taps and long presses
 * with coordinates, Begin, update and End methods for the scale, rotate, incline and translate
 * gestures, and a notice when a frame finishes drawing.
 */
package com.amap.api.im.listener;

public interface IMMapEventListener {
	void onMarkerClick(String id);

	void onFloorChange(int floorNumber);

	void onDoubleTap();

	void onSingleTap(double x, double y);

	void onLongPress(double x, double y);

	void onScale(float scale,float sx,float sy);

	void onScaleBegin();

	void onScaleEnd();

	void onRotate(float rotateAngle,float sx,float sy);

	void onRotateBegin();

	void onRotateEnd();

	void onIncline(float verticalAngle,float sx,float sy);

	void onInclineBegin();

	void onInclineEnd();

	void onTranslate(float x, float y);

	void onTranslateBegin();

	void onTranslateEnd();
	
	void onSelectedPoi(String id);
	
	void onFrameDrawOver();

}
