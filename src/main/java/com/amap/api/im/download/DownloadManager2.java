/*
 * Starts one DownloadTask per building id on a fixed pool of three threads and skips ids that
 * already have an unfinished task. Each check first drops tasks marked COMPLETE, so a building can
 * be downloaded again once its last task ends. The building's data version from the native layer
 * is passed as the task parameter. The load flag is copied into each task when it is created, so
 * setLoadFlag affects only later downloads.
 */
package com.amap.api.im.download;

import android.content.Context;

import com.amap.api.im.listener.IMDataDownloadListener;
import com.amap.api.im.mapcore.IMJniWrapper;
import com.amap.api.im.util.IMLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 下载任务管理器
 * 
 */
public class DownloadManager2 {
	public static enum TaskType {
		RENDER, ROUTE_PLANNING
	}

	private boolean m_loadFlag = false;

	/**
	 * Read once when the pool is created; changing it later does not resize m_objThreadPool.
	 */
	private int nMaxThread = 3;
	private final ScheduledExecutorService m_objThreadPool = Executors
			.newScheduledThreadPool(nMaxThread);
	private List<DownloadTask> m_lstDownloadTask = new ArrayList<DownloadTask>();

	/**
	 * 下载数据
	 */
	public void download(Context context, String szBuildingId,
			IMDataDownloadListener listener) {
		// 判断任务是否存在
		if (!this.hasTask(szBuildingId)) {
			// 计算版本
			String versionCode = String.valueOf(IMJniWrapper
					.jniGetBuildingDataVersion(szBuildingId));
			// 生成任务
			DownloadTask dwTask = new DownloadTask(context, szBuildingId,
					listener);
			dwTask.setLoadFlag(m_loadFlag);
			m_lstDownloadTask.add(dwTask);
			// 执行任务
			dwTask.executeOnExecutor(m_objThreadPool, versionCode);
			IMLog.logd("####### executeOnExecutor:" + szBuildingId);
		}
	}

	/**
	 * Pruning first means a finished task for the same building never blocks a new download.
	 */
	private synchronized boolean hasTask(String szBuildingId) {
		this.removeFinishedTasks();
		boolean ret = false;
		Iterator<DownloadTask> iterator = m_lstDownloadTask.iterator();
		while (iterator.hasNext()) {
			DownloadTask downloadTask = iterator.next();
			if (downloadTask.getBuildingId().equals(szBuildingId)) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	private synchronized void removeFinishedTasks() {
		List<DownloadTask> lstRemove = new ArrayList<DownloadTask>();
		Iterator<DownloadTask> iterator = m_lstDownloadTask.iterator();
		while (iterator.hasNext()) {
			DownloadTask downloadTask = iterator.next();
			// Tasks still WAITING or PROCESSING are kept and count as existing for hasTask.
			if (downloadTask.getTaskStatus() == TaskStatus.COMPLETE) {
				lstRemove.add(downloadTask);
				IMLog.logd("####### remove task:"
						+ downloadTask.getBuildingId());
			}
		}
		m_lstDownloadTask.removeAll(lstRemove);
	}

	public boolean getLoadFlag() {
		return m_loadFlag;
	}

	public void setLoadFlag(boolean loadFlag) {
		m_loadFlag = loadFlag;
	}
}
