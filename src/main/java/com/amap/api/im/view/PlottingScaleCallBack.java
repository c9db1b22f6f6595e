/*
 * Updates the fragment's scale ruler on a map-view change; this class has no null check, so the
 * ruler view must exist before the first call.
 */
package com.amap.api.im.view;

import com.amap.api.im.listener.IMMapViewChangedCallBack;

class PlottingScaleCallBack implements IMMapViewChangedCallBack {
	final IMIndoorMapFragment fragment;
	PlottingScaleCallBack(IMIndoorMapFragment mfragment){
		fragment = mfragment;
	}
	
	@Override
	public void onMapViewChangedCallBack(Object object) {
		fragment.mPlottingScaleView.updateScale();
	}

}
