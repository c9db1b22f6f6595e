/*
 * Loads one indoor building in the background and then requests its data from the download
 * manager. doInBackground first calls IMDataManager.loadBuildingData; on success it posts to
 * handlers that report load success and refresh the floor list, and it asks the GL view callback
 * to redraw. Whatever that result, it then posts a download request, and the download listener
 * drives handleDownloadOver: it retries the load if the first one failed, reports errors,
 * refreshes the scale ruler and sets the final COMPLETE status. mLoadStatus carries the first load
 * result over to that callback, while mIMTaskStatus moves from WAITING to PROCESSING to COMPLETE.
 */
package com.amap.api.im.mapcore;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.amap.api.im.download.TaskStatus;
import com.amap.api.im.data.IMDataManager;
import com.amap.api.im.listener.DownloadStatusCode;
import com.amap.api.im.listener.IMDataDownloadListener;
import com.amap.api.im.listener.IMMapLoadListener;
import com.amap.api.im.listener.IMMapViewChangedCallBack;
import com.amap.api.im.listener.MapLoadStatus;
import com.amap.api.im.util.IMLog;
import com.amap.api.im.view.IndoorGLMapView;
import com.amap.api.im.view.IMMapRenderer;

import java.lang.ref.WeakReference;

public class IMMapLoadTask extends AsyncTask<String, Float, String> {
	private String mBuildingId = "";
	private int mFloorNo = 0;

	private IMMapLoadListener mMapLoadListener = null;
	private Context mContext = null;
	private IMDataManager mDataManager = null;
	private boolean mIsDownloaded = false;
	private static final double DOWNLOAD_RATIO = 0.8;
	private static final double MAP_LOAD_RATIO = 0.2;
	private TaskStatus mIMTaskStatus;
	DownloadStatusCode mDownloadStatus = DownloadStatusCode.NETWORK_ERROR;
	private float mDownloadProgress = 0f;
	private IndoorGLMapView mIndoorGLMapView = null;
	
	private IMMapViewChangedCallBack mFloorListViewCallBack = null;
	private IMMapViewChangedCallBack mPlottingScaleViewCallBack = null;
	private IMMapViewChangedCallBack mIndoorGLMapViewCallBack = null;

	/**
	 * Holds the result of the first load in doInBackground and is -1 until then.
	 * handleDownloadOver compares it with LOAD_OK to decide whether a retry or an error report is
	 * needed.
	 */
	private int mLoadStatus = -1;

	/**
	 * Mirrors the integer codes 0 to 3 returned by jniLoadBuildingData, so load results can be
	 * compared by value.
	 */
	private enum DataLoadResult {
		LOAD_OK(0),

		LOAD_NO_BUILDING(1),

		LOAD_NO_CACHE_DATA(2),

		LOAD_ERROR(3);

		private final int value;

		DataLoadResult(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	public IMMapLoadTask(Context context, String buildingId, int floorNo,
			IMMapLoadListener mapLoadListener) {
		mContext = context;
		mBuildingId = buildingId;
		mFloorNo = floorNo;
		mMapLoadListener = mapLoadListener;
		// Stays WAITING until onPreExecute switches it to PROCESSING.
		mIMTaskStatus = TaskStatus.WAITING;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mIMTaskStatus = TaskStatus.PROCESSING;

		mLoadStatus = -1;

		IMLog.logd("#######" + mBuildingId + ", id:"
				+ Thread.currentThread().getId());

	}

	/**
	 * Download outcomes arrive here. Success and failure both record the status code and hand off
	 * to handleDownloadOver, while progress is only logged.
	 */
	private IMDataDownloadListener mDataDownloadListener = new IMDataDownloadListener() {

		public final void onDownloadSuccess(final String buildingId) {
			IMLog.logd("#######-------- downloadsuccess:" + buildingId + ", id:"
					+ Thread.currentThread().getId());
			mDownloadStatus = DownloadStatusCode.DOWNLOAD_SUCCESS;
			handleDownloadOver(DownloadStatusCode.DOWNLOAD_SUCCESS);
		}

		public final void onDownloadFailure(final String buildingId,
				final DownloadStatusCode errorCode) {
			IMLog.logd("#######-------- downloadfailure:" + buildingId
					+ ", errorCode:" + errorCode + ", id:"
					+ Thread.currentThread().getId());
			mDownloadStatus = errorCode;
			handleDownloadOver(errorCode);
		}

		public final void onDownloadProgress(final String buildingId,
				final float progress) {
			IMLog.logd("#######-------- downloadbuilding:" + buildingId + ", progress:"
					+ progress + ", id:" + Thread.currentThread().getId());
		}
	};

	@Override
	protected String doInBackground(String... params) { // 加载数据
		// The first execute() argument replaces the building id given to the constructor, so
		// execute must receive at least one parameter or params[0] throws.
		mBuildingId = params[0];
		IMJniWrapper.jniSetupSearchStop(true);
		IMLog.logd("#######before loadStatus:");
		mLoadStatus = loadMap(mBuildingId, mFloorNo);
		IMLog.logd("#######loadStatus:" + mLoadStatus);
		// Only a successful first load reports success and redraws here. The listener and the
		// floor list are reached through handlers, so they run on the handlers' Looper rather than
		// on this background thread.
		if (DataLoadResult.LOAD_OK.getValue() == mLoadStatus) {
			if (mMapLoadListener != null) {
				mMapStatusNotifyHandler.sendEmptyMessage(0);
			}

			mFloorSwitchHandler.sendEmptyMessage(0);
			boolean rs = DataLoadResult.LOAD_OK.getValue() == mLoadStatus ? true
					: false;
			drawMap(rs);

		}
		// Runs on every outcome, so a download is requested even when the first load succeeded;
		// its callback is what refreshes the scale ruler and marks the task COMPLETE.
		handleMapData(mBuildingId, mLoadStatus);

		return "";
	}

	private int loadMap(String buildingId, int floorNo) {
		int loadStatus = IMDataManager.loadBuildingData(buildingId, floorNo);
		if (DataLoadResult.LOAD_OK.getValue() == loadStatus) {
			// Sets the renderer's static texture-dirty flag after each successful load, both on
			// the first attempt and on the retry after download.
			IMMapRenderer.setTextureDirty(true);
		}
		return loadStatus;
	}

	private int handleMapData(String buildingId, int loadStatus) {
		if (loadStatus == DataLoadResult.LOAD_OK.getValue()) {

		}
		// The singleton is stored before the message is posted because MapDownloadHandler reads
		// mDataManager when it handles that message.
		mDataManager = IMDataManager.getInstance();
		mMapDownloadHandler.sendEmptyMessage(0);
		return 0;
	}

	@Override
	protected void onProgressUpdate(Float... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
	}

	/**
	 * There are three outcomes. If the download succeeds after a good first load, only the scale
	 * ruler is refreshed. If it succeeds after a failed first load, loadMap is retried: a second
	 * failure reports MAP_LOAD_ERROR and returns, otherwise the map is redrawn, the floor list
	 * refreshed, success reported and the ruler refreshed. A download failure is reported only
	 * when the first load also failed.
	 */
	final void handleDownloadOver(DownloadStatusCode downloadStatus) {
		MapLoadStatus errorStatus;
		if (downloadStatus == DownloadStatusCode.DOWNLOAD_SUCCESS) {

			if (DataLoadResult.LOAD_OK.getValue() != mLoadStatus) {
				IMLog.logd("ascsasvvv");
				int loadStatus = loadMap(mBuildingId, mFloorNo);
				if (loadStatus != DataLoadResult.LOAD_OK.getValue()) {
					if (mMapLoadListener != null) {
						mMapLoadListener
								.onMapLoadFailure(MapLoadStatus.MAP_LOAD_ERROR);
					}
					mIMTaskStatus = TaskStatus.COMPLETE;
					return;
				}
				boolean draw = loadStatus == DataLoadResult.LOAD_OK.getValue() ? true
						: false;
				drawMap(draw);

				refreshFloorIndexList();
				// These calls run directly on the thread that delivered the download result,
				// unlike the handler-posted calls in doInBackground.
				if (mMapLoadListener != null) {
					mMapLoadListener.onMapLoadSuccess();
				}
			}
			IMLog.logd("####### ------------  drawScaleRuler ,pre");
			refreshScaleRuler();

		} else if (mMapLoadListener != null
				&& DataLoadResult.LOAD_OK.getValue() != mLoadStatus) {
			errorStatus = handDownloadError();
			mMapLoadListener.onMapLoadFailure(errorStatus);
		}

		mIMTaskStatus = TaskStatus.COMPLETE;
	}

	/**
	 * Translates the recorded download code into the listener's error enum. Any code not listed
	 * here, NETWORK_ERROR included, maps to NETWORK_ERROR.
	 */
	private MapLoadStatus handDownloadError() {
		MapLoadStatus loadStatus = MapLoadStatus.NETWORK_ERROR;
		if (mDownloadStatus == DownloadStatusCode.BUILDING_ID_ERROR) {
			loadStatus = MapLoadStatus.BUILDING_ID_ERROR;
		} else if (mDownloadStatus == DownloadStatusCode.CACHE_PATH_ERROR) {
			loadStatus = MapLoadStatus.CACHE_PATH_ERROR;
		} else if (mDownloadStatus == DownloadStatusCode.LBS_KEY_ERROR) {
			loadStatus = MapLoadStatus.LBS_KEY_ERROR;
		} else if (mDownloadStatus == DownloadStatusCode.REQUEST_ERROR) {
			loadStatus = MapLoadStatus.REQUEST_ERROR;
		} else if (mDownloadStatus == DownloadStatusCode.SERVICE_NO_RESPONSE) {
			loadStatus = MapLoadStatus.SERVICE_NO_RESPONSE;
		} else if (mDownloadStatus == DownloadStatusCode.STORAGE_NO_SPACE) {
			loadStatus = MapLoadStatus.STORAGE_NO_SPACE;
		}
		return loadStatus;
	}

	@Override
	protected void onCancelled(String result) {
		super.onCancelled(result);
		// A cancelled task also reports COMPLETE through getDownloadTaskStatus.
		mIMTaskStatus = TaskStatus.COMPLETE;
		IMLog.logd("#######" + mBuildingId + ", id:"
				+ Thread.currentThread().getId());
	}

	// 刷新楼层列表
	private void refreshFloorIndexList() {
		if (mFloorListViewCallBack != null) {
			mFloorListViewCallBack.onMapViewChangedCallBack(null);
		}
	}

	// 刷新标尺指示条
	private void refreshScaleRuler() {
		if (mPlottingScaleViewCallBack != null) {
			mPlottingScaleViewCallBack.onMapViewChangedCallBack(null);
		}
	}

	// 画图
	private void drawMap(boolean textureDirty) {
		if (mIndoorGLMapViewCallBack != null) {
			mIndoorGLMapViewCallBack.onMapViewChangedCallBack(textureDirty);
		}
	}

	// 楼层切换监控，最新楼层
	private final FloorSwitchHandler mFloorSwitchHandler = new FloorSwitchHandler(
			this);

	/**
	 * Handlers built with the no-argument Handler constructor bind to the Looper of the thread
	 * that creates the task. They hold the task only weakly, so a pending message does not keep it
	 * reachable.
	 */
	private static class FloorSwitchHandler extends Handler {
		private final WeakReference<IMMapLoadTask> mParent;

		public FloorSwitchHandler(IMMapLoadTask mapLoadTask) {
			mParent = new WeakReference<IMMapLoadTask>(mapLoadTask);
		}

		@Override
		public void handleMessage(final Message msg) {
			IMMapLoadTask mapLoadTask = mParent.get();
			mapLoadTask.refreshFloorIndexList();
		}
	}

	// 地图状态监听
	private final MapStatusNotifyHandler mMapStatusNotifyHandler = new MapStatusNotifyHandler(
			this);

	private static class MapStatusNotifyHandler extends Handler {
		private final WeakReference<IMMapLoadTask> mParent;

		public MapStatusNotifyHandler(IMMapLoadTask mapLoadTask) {
			mParent = new WeakReference<IMMapLoadTask>(mapLoadTask);
		}

		@Override
		public void handleMessage(final Message msg) {
			IMMapLoadTask mapLoadTask = mParent.get();
			if (mapLoadTask.mMapLoadListener != null) {
				mapLoadTask.mMapLoadListener.onMapLoadSuccess();
			}
		}
	}

	// 地图数据下载
	private final MapDownloadHandler mMapDownloadHandler = new MapDownloadHandler(
			this);

	private static class MapDownloadHandler extends Handler {
		private final WeakReference<IMMapLoadTask> mParent;

		public MapDownloadHandler(IMMapLoadTask mapLoadTask) {
			mParent = new WeakReference<IMMapLoadTask>(mapLoadTask);
		}

		@Override
		public void handleMessage(final Message msg) {
			// Starts the download with this task's context, building id and listener; the result
			// comes back through mDataDownloadListener.
			IMMapLoadTask mapLoadTask = mParent.get();
			mapLoadTask.mDataManager.downloadBuildingData(
					mapLoadTask.mContext, mapLoadTask.mBuildingId,
					mapLoadTask.mDataDownloadListener);
		}
	}

	public void setFloorListViewCallBack(
			IMMapViewChangedCallBack floorListViewCallBack) {
		this.mFloorListViewCallBack = floorListViewCallBack;
	}

	public void setPlottingRulerViewCallBack(
			IMMapViewChangedCallBack plottingScaleViewCallBack) {
		// A null argument is ignored, so once set, the ruler callback cannot be cleared, unlike
		// the other two setters.
		if (plottingScaleViewCallBack != null) {
			this.mPlottingScaleViewCallBack = plottingScaleViewCallBack;
		}
	}

	/**
	 * Returns WAITING before execution, PROCESSING once started, and COMPLETE after
	 * handleDownloadOver finishes or the task is cancelled.
	 */
	public TaskStatus getDownloadTaskStatus() {
		return mIMTaskStatus;
	}

	public void setIndoorGLMapViewCallBack(
			IMMapViewChangedCallBack imMapViewChangedCallBack) {
		// This callback receives the boolean passed to drawMap, which is true after each
		// successful load.
		this.mIndoorGLMapViewCallBack = imMapViewChangedCallBack;
	}

}
