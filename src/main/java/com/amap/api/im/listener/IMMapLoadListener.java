package com.amap.api.im.listener;

/** Outcome of loading a building's map. */
public interface IMMapLoadListener {
	void onMapLoadSuccess();

	void onMapLoadFailure(MapLoadStatus status);
}
