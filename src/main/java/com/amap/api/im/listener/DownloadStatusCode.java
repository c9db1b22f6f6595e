package com.amap.api.im.listener;

/** Outcome of a map data download. */
public enum DownloadStatusCode {
	/**
	 * Same causes as MapLoadStatus, with DOWNLOAD_SUCCESS in place of MAP_LOAD_ERROR.
	 */
	DOWNLOAD_SUCCESS,
	NETWORK_ERROR,
	BUILDING_ID_ERROR,
	CACHE_PATH_ERROR,
	LBS_KEY_ERROR,
	REQUEST_ERROR,
	SERVICE_NO_RESPONSE,
	STORAGE_NO_SPACE
}
