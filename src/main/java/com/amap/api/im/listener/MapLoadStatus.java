package com.amap.api.im.listener;

/** Why a building's map could not be shown. */
public enum MapLoadStatus {
	/**
	 * MAP_LOAD_ERROR is the one cause DownloadStatusCode lacks.
	 */
	MAP_LOAD_ERROR,
	NETWORK_ERROR,
	BUILDING_ID_ERROR,
	CACHE_PATH_ERROR,
	LBS_KEY_ERROR,
	REQUEST_ERROR,
	SERVICE_NO_RESPONSE,
	STORAGE_NO_SPACE
}
