/*
 * Gives the public route planning entry points. Each method turns its arguments into strings, puts
 * a route type tag first, and passes them to one RoutePlanningTask, which builds the request and
 * reports to the listener. An Android AsyncTask can be executed only once, so each instance
 * supports a single planning call.
 */
package com.amap.api.im.data;

import android.content.Context;

import com.amap.api.im.download.RoutePlanningTask;
import com.amap.api.im.listener.IMRoutePlanningListener;
import com.amap.api.im.mapcore.IMJniWrapper;

public class IMRoutePlanning {
	private Context mContext = null;
	private IMRoutePlanningListener mRoutePlanningListener = null;
	private RoutePlanningTask mRoutePlanningTask = null;
	private String mBuildingId = "";
	
	public IMRoutePlanning(Context context, IMRoutePlanningListener listener) {
		mContext = context;
		mRoutePlanningListener = listener;
		
		mRoutePlanningTask = new RoutePlanningTask(mContext, listener);
	}
	
	private String getJniCurrentBuildingId() {
		return IMJniWrapper.jniGetCurrentBuildingId();
	}
	
	public void excutePlanningPoiToPoi(String buildingId, String from, String to){
		// The argument order must match RoutePlanningTask.buildUrl: params[0] is the type tag,
		// params[1] is buildingId, then the start and stop values in the order that builder
		// expects.
		mRoutePlanningTask.execute("POI_TO_POI", buildingId, from, to);
	}
	
	public void excutePlanningPointToPoi(String buildingId, int startFloor, double startX, double startY, String to){
		mRoutePlanningTask.execute("POINT_TO_POI", buildingId, String.valueOf(startFloor), String.valueOf(startX), String.valueOf(startY), String.valueOf(to));
	}
	
	public void excutePlanningPoiToPoint(String buildingId, String from, int stopFloor, double stopX, double stopY){
		mRoutePlanningTask.execute("POI_TO_POINT", buildingId, String.valueOf(from), String.valueOf(stopFloor), String.valueOf(stopX), String.valueOf(stopY));
	}
	
	public void excutePlanningPointToPoint(String buildingId, 
			int startFloor, double startX, double startY, 
			int stopFloor, double stopX, double stopY) {
		// Eight strings are passed: the tag, buildingId, then start floor, x and y, then stop
		// floor, x and y, which buildUrl reads as params[1] through params[7].
		mRoutePlanningTask.execute("POINT_TO_POINT", buildingId, 
				String.valueOf(startFloor), String.valueOf(startX), String.valueOf(startY), 
				String.valueOf(stopFloor), String.valueOf(stopX), String.valueOf(stopY));
	}

}
