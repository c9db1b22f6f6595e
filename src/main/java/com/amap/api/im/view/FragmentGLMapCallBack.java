/*
 * Forwards a map-view change to the fragment's GL map view as a refresh request, and does nothing
 * while that view is null.
 */
package com.amap.api.im.view;

import com.amap.api.im.listener.IMMapViewChangedCallBack;

class FragmentGLMapCallBack implements IMMapViewChangedCallBack {
	final IMIndoorMapFragment fragment;
	FragmentGLMapCallBack(IMIndoorMapFragment mfragment){
		fragment = mfragment;
	}
	@Override
	public void onMapViewChangedCallBack(Object obj) {
		if(fragment.mIndoorGLMapView != null){
			fragment.mIndoorGLMapView.updateMap();
		}
		
	}

}
