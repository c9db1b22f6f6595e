/*
 * Downloads one building's render data as an AsyncTask. On the worker thread it builds the URL
 * from the building id and the version parameter, then runs a RENDER DataFetcher. The fetcher
 * calls updateProgress, which publishes to onProgressUpdate on the main thread and on to the
 * listener. On completion, a success status with at least two bytes of data goes to the native
 * parser and then to onDownloadSuccess; anything else goes to onDownloadFailure. m_taskStatus
 * moves WAITING, PROCESSING, COMPLETE, and DownloadManager2 reads it to prune finished tasks.
 */
package com.amap.api.im.download;

import android.content.Context;
import android.os.AsyncTask;

import com.amap.api.im.listener.DownloadStatusCode;
import com.amap.api.im.listener.IMDataDownloadListener;
import com.amap.api.im.mapcore.IMJniWrapper;

/**
 * 下载楼层数据任务
 * 
 */
public class DownloadTask extends AsyncTask<String, Float, String> {
	private String m_szBuildingId = "";
	private IMDataDownloadListener m_objListener = null;
	private DataFetcher m_objFetcher = null;
	private Context m_objContext = null;
	private TaskStatus m_taskStatus;
	private boolean m_loadFlag = false;

	@Override
	protected String doInBackground(String... params) {
		String ret = this.fetchData(params);
		return ret;
	}

	@Override
	protected void onCancelled(String result) {
		this.onFetchCancelled(result);
	}

	@Override
	protected void onPostExecute(String result) {
		this.onFetchComplete(result);
	}

	@Override
	protected void onProgressUpdate(Float[] values) {
		this.onProgress(values);
	}

	public DownloadTask(Context context, String buildingId,
			IMDataDownloadListener listener) {
		m_objContext = context;
		m_szBuildingId = buildingId;
		// The fetcher gets this task as owner so it can call updateProgress while reading.
		m_objFetcher = new DataFetcher(this, DownloadManager2.TaskType.RENDER);
		m_objListener = listener;
		m_taskStatus = TaskStatus.WAITING;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		m_taskStatus = TaskStatus.PROCESSING;
	}

	protected String fetchData(String... params) {
		// The result is always null; outcomes are read from the fetcher in onFetchComplete
		// instead.
		String ret = null;

		IndoorMapUrlBuilder objUrl = new IndoorMapUrlBuilder(m_objContext);
		objUrl.setBuildingId(m_szBuildingId);
		// params[0] is the version string passed by DownloadManager2.
		objUrl.setVersion(params[0]);
		String szUrl = objUrl.getUrl();
		m_objFetcher.fetchUrl(szUrl);

		return ret;
	}

	protected void onProgress(Float... progress) {
		super.onProgressUpdate(progress);
		if (null != m_objListener) {
			m_objListener.onDownloadProgress(m_szBuildingId, progress[0]);
		}
	}

	protected void onFetchComplete(String result) {
		super.onPostExecute(result);
		// Set before any listener call, so a new download of this building can start from inside a
		// callback.
		m_taskStatus = TaskStatus.COMPLETE;

		DownloadStatusCode statusCode = m_objFetcher.getDownloadStatus();
		byte[] data = m_objFetcher.getData();
		// A success status with null, empty or one-byte data is reported as NETWORK_ERROR.
		if (statusCode == DownloadStatusCode.DOWNLOAD_SUCCESS && null != data
				&& data.length > 1) {
			IMJniWrapper.jniParseBuildingData(data, m_loadFlag);
			if (null != m_objListener) {
				m_objListener.onDownloadSuccess(m_szBuildingId);
			}
		} else {
			if (statusCode == DownloadStatusCode.DOWNLOAD_SUCCESS) {
				statusCode = DownloadStatusCode.NETWORK_ERROR;
			}
			if (null != m_objListener) {
				m_objListener.onDownloadFailure(m_szBuildingId, statusCode);
			}
			// References are cleared only on the failure path.
			m_objFetcher = null;
			m_objListener = null;
			m_objContext = null;
		}
	}

	protected void onFetchCancelled(String result) {
		super.onCancelled(result);
		m_taskStatus = TaskStatus.COMPLETE;
	}

	/**
	 * 更新进度
	 */
	public void updateProgress(float nProgress) {
		// Called on the worker thread from DataFetcher.fetchUrl; publishProgress delivers the
		// value to onProgressUpdate on the main thread.
		this.publishProgress(nProgress);
	}

	public String getBuildingId() {
		return m_szBuildingId;
	}

	public TaskStatus getTaskStatus() {
		return m_taskStatus;
	}

	public void setLoadFlag(boolean loadFlag) {
		m_loadFlag = loadFlag;
	}
}
