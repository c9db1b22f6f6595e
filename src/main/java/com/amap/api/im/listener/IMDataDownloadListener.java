package com.amap.api.im.listener;

/** Progress and outcome of downloading a building's map data. */
public interface IMDataDownloadListener {
	void onDownloadSuccess(String buildingId);

	void onDownloadFailure(String buildingId, DownloadStatusCode status);

	void onDownloadProgress(String buildingId, float progress);
}
