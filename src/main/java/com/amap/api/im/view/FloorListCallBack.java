/*
 * Refreshes the fragment's floor list on each map-view change, using floor entries fetched from
 * the native layer for the floor id fixed at construction.
 */
package com.amap.api.im.view;

import com.amap.api.im.listener.IMMapViewChangedCallBack;
import com.amap.api.im.mapcore.IMJniWrapper;
import com.amap.api.im.util.IMFloorInfo;

import java.util.List;

class FloorListCallBack implements IMMapViewChangedCallBack {
	final IMIndoorMapFragment fragment;
	final String floorId;
	
	FloorListCallBack(IMIndoorMapFragment mfragment,String mFloorId){
		fragment = mfragment;
		floorId = mFloorId;
	}
	@Override
	public void onMapViewChangedCallBack(Object obj) {
		if(fragment.mFloorListView != null){
			// The floor id is captured once in the constructor, so every callback queries with
			// that same id.
			List<IMFloorInfo> floorList = IMJniWrapper.getCurrentFloorInfoList(floorId);
			fragment.mFloorListView.setFloorList(floorList);
		}
	}

}
