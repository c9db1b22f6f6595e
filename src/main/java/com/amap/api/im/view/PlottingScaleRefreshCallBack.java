/*
 * Recomputes the fragment's scale ruler from the native scale on each map-view change, skipping
 * the update while the ruler view is null.
 */
package com.amap.api.im.view;

import com.amap.api.im.listener.IMMapViewChangedCallBack;

class PlottingScaleRefreshCallBack implements IMMapViewChangedCallBack {
	
	final IMIndoorMapFragment fragment;
	
	PlottingScaleRefreshCallBack(IMIndoorMapFragment mfragment){
		fragment = mfragment;
	}
	
	@Override
	public void onMapViewChangedCallBack(Object object) {
		if(fragment.mPlottingScaleView != null){
			fragment.mPlottingScaleView.updateScale();
		}
	}

}
