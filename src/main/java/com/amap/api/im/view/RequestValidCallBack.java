/*
 * Takes a Boolean from the callback argument, stores it as the GL map view's request-valid flag
 * and then requests a refresh, which runs only when the flag is true.
 */
package com.amap.api.im.view;

import com.amap.api.im.listener.IMMapViewChangedCallBack;

class RequestValidCallBack implements IMMapViewChangedCallBack {
	final IMIndoorMapFragment fragment;
	
	RequestValidCallBack(IMIndoorMapFragment mfragment){
		fragment = mfragment;
	}
	@Override
	public void onMapViewChangedCallBack(Object obj) {
		if(fragment.mIndoorGLMapView != null){
			// obj must be a Boolean; a null argument throws NullPointerException when it is
			// unboxed.
			fragment.mIndoorGLMapView.setRequestValid((Boolean)obj);
			fragment.mIndoorGLMapView.updateMap();
		}
		
	}

}
