package com.amap.api.im.listener;

/** Told when the map view changed (moved, loaded, floor switched); the object depends on the sender. */
public interface IMMapViewChangedCallBack {
	void onMapViewChangedCallBack(Object object);
}
