/*
 * Keeps the fragment's compass in step with the map: on each map-view change it reads the native
 * map rotation, converts it to degrees and turns the compass there without animation.
 */
package com.amap.api.im.view;

import com.amap.api.im.listener.IMMapViewChangedCallBack;
import com.amap.api.im.mapcore.IMJniWrapper;

class CompassRotateCallBack implements IMMapViewChangedCallBack {
	final IMIndoorMapFragment fragment;
	
	CompassRotateCallBack(IMIndoorMapFragment mfragment){
		fragment = mfragment;
	}
	
	@Override
	public void onMapViewChangedCallBack(Object obj) {
		if (fragment.mCompassView != null) {
			// The rotation is converted from radians to degrees, e.g. PI/2 gives 90; the int cast
			// below truncates, so 89.9 becomes 89.
			float compassAngle = (float) (IMJniWrapper.jniGetMapRotate() / Math.PI * 180);
			fragment.mCompassView.rotateTo((int) compassAngle, false);
			fragment.mCompassView.postInvalidate();
		}
	}
}
