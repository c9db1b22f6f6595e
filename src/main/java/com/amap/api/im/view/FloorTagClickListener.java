/*
 * Handles a tap on a floor entry: it selects that entry's floor in the list view, then calls the
 * list's floor-changed callback, if one is set, with a null argument.
 */
package com.amap.api.im.view;

import android.view.View;

class FloorTagClickListener implements View.OnClickListener {
	final IMFloorListView floorListView;
	
	FloorTagClickListener(IMFloorListView mfloorListView){
		floorListView = mfloorListView;
	}
	@Override
	public void onClick(View v) {
		// Each clicked view must carry a FloorItemHolder as its tag; any other tag type throws
		// ClassCastException.
		IMFloorListView.FloorItemHolder target = (IMFloorListView.FloorItemHolder)v.getTag();
		floorListView.selectFloor(target.floor);
		if(floorListView.floorChangedCallBack != null){
			floorListView.floorChangedCallBack.onMapViewChangedCallBack(null);
		}
		
	}

}
