package com.amap.api.im.listener;

/** Outcome of an indoor route request; the route JSON goes to IMIndoorMapFragment.setRouteData. */
public interface IMRoutePlanningListener {
	void onPlanningSuccess(String json);

	void onPlanningFailure(RoutePLanningStatus status);
}
