package com.amap.api.im.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.im.listener.IMMapViewChangedCallBack;
import com.amap.api.im.util.IMFloorInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The floor picker: one row a floor (top floor first), the selected floor highlighted and the
 * floor of the user's location marked. Picking a row switches the map to that floor.
 */
public class IMFloorListView extends LinearLayout {
	private static final int COLOR_NORMAL = Color.WHITE;
	private static final int COLOR_SELECTED = 0xFF3385FF;
	private static final int COLOR_LOCATION = 0xFFFFE0B2;

	/** the floor rows, in the order shown; each row's tag is its FloorItemHolder */
	public List<View> floorViews = new ArrayList<View>();
	/** told after the user picked a floor, to refresh the map */
	IMMapViewChangedCallBack floorChangedCallBack;

	private final List<IMFloorInfo> mFloors = new ArrayList<IMFloorInfo>();
	/**
	 * MIN_VALUE stands for no floor; no real floor number compares equal to it.
	 */
	private int mSelectedFloor = Integer.MIN_VALUE;
	private int mLocationFloor = Integer.MIN_VALUE;

	/** the floor a row stands for */
	static class FloorItemHolder {
		int floor;
		TextView label;
	}

	public IMFloorListView(Context context) {
		this(context, null);
	}

	public IMFloorListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setMapRefreshCallBack(IMMapViewChangedCallBack callBack) {
		floorChangedCallBack = callBack;
	}

	/** shows the building's floors; the current selection stays if the floor is still there */
	public void setFloorList(List<IMFloorInfo> floors) {
		mFloors.clear();
		if (floors != null) {
			mFloors.addAll(floors);
		}
		removeAllViews();
		floorViews.clear();
		// One listener serves every row; the row's tag tells it which floor was picked.
		FloorTagClickListener listener = new FloorTagClickListener(this);
		// 8 dp in pixels; at density 3 that is 24 px.
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
		for (IMFloorInfo info : mFloors) {
			TextView row = new TextView(getContext());
			// The floor number stands in when a floor has no name.
			row.setText(info.getFloorName() != null ? info.getFloorName() : String.valueOf(info.getFloorNo()));
			row.setGravity(Gravity.CENTER);
			row.setPadding(pad, pad, pad, pad);
			FloorItemHolder holder = new FloorItemHolder();
			holder.floor = info.getFloorNo();
			holder.label = row;
			row.setTag(holder);
			row.setOnClickListener(listener);
			addView(row);
			floorViews.add(row);
		}
		// Hidden when the building has no floors.
		setVisibility(mFloors.isEmpty() ? GONE : VISIBLE);
		// Selection and location are kept as floor numbers, so their highlights return if those
		// floors are among the new rows.
		refresh();
	}

	/** switches the map to the floor and highlights it */
	public void switchFloor(int floorNo) {
		selectFloor(floorNo);
	}

	void selectFloor(int floorNo) {
		mSelectedFloor = floorNo;
		IMMapRenderer.setPendingFloor(floorNo);
		refresh();
	}

	/** the floor the selected row stands for */
	public int getSelectedFloor() {
		return mSelectedFloor;
	}

	public void setLocationFLoor(int floorNo) {
		mLocationFloor = floorNo;
		refresh();
	}

	public void clearLocation() {
		mLocationFloor = Integer.MIN_VALUE;
		refresh();
	}

	private void refresh() {
		for (View v : floorViews) {
			FloorItemHolder holder = (FloorItemHolder) v.getTag();
			boolean selected = holder.floor == mSelectedFloor;
			// The selected colour wins when the selected floor is also the location floor.
			v.setBackgroundColor(selected ? COLOR_SELECTED
					: holder.floor == mLocationFloor ? COLOR_LOCATION : COLOR_NORMAL);
			holder.label.setTextColor(selected ? Color.WHITE : Color.DKGRAY);
		}
	}
}
