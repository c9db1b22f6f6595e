/*
 * Passes every map-view change straight to the owning view's updateMap; IndoorGLMapView gives one
 * to its gesture controller.
 */
package com.amap.api.im.view;

import com.amap.api.im.listener.IMMapViewChangedCallBack;

class IndoorGLMapCallBack implements IMMapViewChangedCallBack {
	final IndoorGLMapView mapView;
	
	IndoorGLMapCallBack(IndoorGLMapView mView){
		mapView = mView;
	}
	
	@Override
	public void onMapViewChangedCallBack(Object object) {
		mapView.updateMap();
	}

}
