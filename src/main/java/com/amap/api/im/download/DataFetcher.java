/*
 * Performs one HTTP GET and turns its outcome into a status for either a render download or a
 * route-planning request, chosen by the task type given at construction. fetchUrl builds the URL
 * and reads the headers. It then buffers the body while reporting progress to the owning task, and
 * handleResponse decides success from the content type or the route JSON. Failures pass through
 * mapErrorCode or reportError into setDownloadStatus or setRouteStatus. Callers run fetchUrl first
 * and then read the status getters and getData. TIMEOUT is static, so one value is shared by every
 * instance.
 */
package com.amap.api.im.download;

import android.os.AsyncTask;

import com.amap.api.im.listener.DownloadStatusCode;
import com.amap.api.im.listener.RoutePLanningStatus;
import com.amap.api.im.util.IMLog;
import com.qualavik.HiTuApplication;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 数据请求者
 * 
 */
public class DataFetcher {
	/**
	 * 超时时间
	 */
	private static int TIMEOUT = 20000;

	/**
	 * Owning task, used only to report progress and only for RENDER, where it must be a
	 * DownloadTask.
	 */
	private AsyncTask m_objTask = null;
	/**
	 * Both statuses start as NETWORK_ERROR and keep it if reading the body throws, because that
	 * path sets no status; only the one matching m_taskType is ever changed.
	 */
	private DownloadStatusCode m_downloadStatus = DownloadStatusCode.NETWORK_ERROR;
	private RoutePLanningStatus m_routeStutas = RoutePLanningStatus.NETWORK_ERROR;
	/**
	 * Holds the body only after a successful response with a non-empty body; otherwise null.
	 */
	private byte[] m_data = null;
	private DownloadManager2.TaskType m_taskType;

	public DataFetcher(AsyncTask task, DownloadManager2.TaskType taskType) {
		m_objTask = task;
		m_taskType = taskType;
	}

	/* Sends an HTTP GET request to a url */
	public void fetchUrl(String urlString) {
		InputStream stream = null;
		HttpURLConnection connection = null;
		int nLen = 0;
		String contentType = null;
		int nResCode = -1;

		IMLog.logd("#######url:" + urlString);
		URL url1 = null;
		try {
			// The string passes through HiTuApplication.rewrite before parsing; a malformed result
			// leaves url1 null, which is reported below as code 1.
			url1 = new URL(HiTuApplication.rewrite(urlString));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		if (null == url1) {
			reportError(1);
			return;
		}

		try {
			connection = (HttpURLConnection) url1.openConnection();

			// 设置超时
			if (DataFetcher.TIMEOUT > 0) {
				connection.setConnectTimeout(DataFetcher.TIMEOUT);
			}

			// The connect timeout comes from the shared TIMEOUT and is skipped when it is zero or
			// negative; the read timeout is fixed at 5000 ms.
			connection.setReadTimeout(5000);
			connection.setRequestMethod("GET");
			connection.setRequestProperty("Connection", "Keep-Alive");
			// Start the query
			nResCode = connection.getResponseCode();
			nLen = connection.getContentLength();
			contentType = connection.getContentType();
		} catch (IOException e) {
			e.printStackTrace();
			// Any IOException up to reading the headers is code 2, which both status mappings turn
			// into NETWORK_ERROR.
			if (null != connection) {
				connection.disconnect();
			}
			reportError(2);
			return;
		}

		// Any code other than 200 is reported as code 3 (SERVICE_NO_RESPONSE for both types), and
		// the body is not read.
		if (nResCode == HttpURLConnection.HTTP_OK) {
			try {
				stream = connection.getInputStream();

				BufferedInputStream bis = new BufferedInputStream(stream);
				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
				byte[] buffer = new byte[500];
				int bytecount;

				while ((bytecount = bis.read(buffer)) != -1) {
					byteArrayOutputStream.write(buffer, 0, bytecount);
					// Fraction of the declared length received so far; a 1500-byte body read in
					// 500-byte chunks reports 0.333, 0.667, then 1.0.
					reportProgress((float) byteArrayOutputStream.size() / nLen);
				}

				boolean bSucc = this.handleResponse(byteArrayOutputStream,
						contentType);
				if (bSucc) {
					this.storeData(byteArrayOutputStream.toByteArray());
				} else {
					// handleResponse has already recorded the failure status; the finally block
					// still runs, so the connection is disconnected and the stream closed.
					return;
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				connection.disconnect();
				try {
					if (stream != null) {
						stream.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			reportError(3);
		}
	}

	/**
	 * Returns true only when the body is usable. RENDER needs an application/octet-stream content
	 * type, otherwise the body text is scanned for error keywords. ROUTE_PLANNING needs a body
	 * containing {"route": whose first entry has status "0".
	 */
	private boolean handleResponse(ByteArrayOutputStream byteArrayOutputStream,
			String contentType) {
		boolean bSucc = false;
		if (m_taskType == DownloadManager2.TaskType.RENDER) {
			if (contentType.contains("application/octet-stream")) {
				bSucc = true;
			} else {
				setDownloadStatus(mapErrorCode(byteArrayOutputStream.toString()));
			}
		} else if (m_taskType == DownloadManager2.TaskType.ROUTE_PLANNING) {
			IMLog.logd("#######type:" + contentType + ", content:"
					+ byteArrayOutputStream.toString());
			String szResult = byteArrayOutputStream.toString();
			if (isRouteResponse(szResult)) {
				// 解析JSON
				String szStatus = parseRouteStatus(szResult);
				if (setRouteStatusFromCode(szStatus)) {
					bSucc = true;
				}
			} else {
				int nStatus = mapErrorCode(szResult);
				setRouteStatus(nStatus);
			}
		}

		return bSucc;
	}

	private boolean isRouteResponse(String szResult) {
		return szResult.contains("{\"route\":");
	}

	/**
	 * Reads route[0].status as a string, e.g. {"route":[{"status":0}]} gives "0"; a missing field,
	 * empty array or JSON error leaves "-1".
	 */
	private String parseRouteStatus(String szResult) {
		String szStatus = "-1";
		try {
			JSONTokener jsonParser = new JSONTokener(szResult);
			JSONObject jsonRoot = new JSONObject(jsonParser);
			JSONArray routeInfoList = jsonRoot.getJSONArray("route");
			JSONObject routeInfo = routeInfoList.optJSONObject(0);

			if (routeInfo != null && routeInfo.has("status")) {
				szStatus = routeInfo.get("status") + "";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return szStatus;
	}

	/**
	 * Keywords are tested in this order and the first match wins; a body matching none gives 107,
	 * the same code as UNKNOWN_ERROR.
	 */
	private int mapErrorCode(String szContent) {
		IMLog.logd("#######" + szContent);
		int error = 107;
		// 无效的key
		if (szContent.contains("INVALID_USER_KEY")) {
			error = 101;
		}
		// 服务不可用
		else if (szContent.contains("SERVICE_NOT_AVAILBALE")) {
			error = 102;
		}
		// 服务返回错误
		else if (szContent.contains("SERVICE_RESPONSE_ERROR")) {
			error = 103;
		}
		// 没有权限
		else if (szContent.contains("INSUFFICIENT_PRIVILEGES")) {
			error = 104;
		}
		// 超过配额
		else if (szContent.contains("OVER_QUOTA")) {
			error = 105;
		}
		// 参数错误
		else if (szContent.contains("INVALID_PARAMS")) {
			error = 106;
		}
		// 未知错误
		else if (szContent.contains("UNKNOWN_ERROR")) {
			error = 107;
		}
		// 已经是最新数据
		else if (szContent.contains("NOW_IS_THE_LATEST_DATA")) {
			error = 108;
		}
		// 没有可用数据
		else if (szContent.contains("NO_AVAILABLE_DATA")) {
			error = 109;
		}
		return error;
	}

	/**
	 * Only "0" is success. "-1" from a failed parse, and codes with no branch such as "1" or "5",
	 * all become UNKNOW_ERROR.
	 */
	private boolean setRouteStatusFromCode(String szStatus) {
		boolean bSucc = false;
		if (szStatus.equals("0")) {
			m_routeStutas = RoutePLanningStatus.PLANNING_SUCCESS;
			bSucc = true;
		} else {
			if (szStatus.equals("2")) {
				m_routeStutas = RoutePLanningStatus.UNKNOW_ERROR;
			} else if (szStatus.equals("3")) {
				m_routeStutas = RoutePLanningStatus.START_ERROR;
			} else if (szStatus.equals("4")) {
				m_routeStutas = RoutePLanningStatus.STOP_ERROR;
			} else if (szStatus.equals("6")) {
				m_routeStutas = RoutePLanningStatus.NOT_CURRENT_BUILDING;
			} else if (szStatus.equals("7")) {
				m_routeStutas = RoutePLanningStatus.SERVICE_NO_RESPONSE;
			} else if (szStatus.equals("8")) {
				m_routeStutas = RoutePLanningStatus.START_EQUALS_STOP;
			} else if (szStatus.equals("9")) {
				m_routeStutas = RoutePLanningStatus.PARAM_ERROR;
			} else if (szStatus.equals("10")) {
				m_routeStutas = RoutePLanningStatus.SPATIAL_ERROR;
			} else if (szStatus.equals("11")) {
				m_routeStutas = RoutePLanningStatus.LINK_FILE_ERROR;
			} else if (szStatus.equals("12")) {
				m_routeStutas = RoutePLanningStatus.LINK_TRANSLATE_ERROR;
			} else if (szStatus.equals("-1")) {
				m_routeStutas = RoutePLanningStatus.UNKNOW_ERROR;
			} else {
				m_routeStutas = RoutePLanningStatus.UNKNOW_ERROR;
			}
		}
		return bSucc;
	}

	/**
	 * Codes 101 and 1 become LBS_KEY_ERROR and 2 becomes NETWORK_ERROR; every other listed code
	 * becomes SERVICE_NO_RESPONSE, e.g. an OVER_QUOTA body gives 105 and then SERVICE_NO_RESPONSE.
	 */
	private void setDownloadStatus(int statusCode) {
		switch (statusCode) {
		// 无效的key
		case 101:
			m_downloadStatus = DownloadStatusCode.LBS_KEY_ERROR;
			break;
		// 服务不可用
		case 102:
			m_downloadStatus = DownloadStatusCode.SERVICE_NO_RESPONSE;
			break;
		// 服务返回错误
		case 103:
			m_downloadStatus = DownloadStatusCode.SERVICE_NO_RESPONSE;
			break;
		// 没有权限
		case 104:
			m_downloadStatus = DownloadStatusCode.SERVICE_NO_RESPONSE;
			break;
		// 超过配额
		case 105:
			m_downloadStatus = DownloadStatusCode.SERVICE_NO_RESPONSE;
			break;
		// 参数错误
		case 106:
			m_downloadStatus = DownloadStatusCode.SERVICE_NO_RESPONSE;
			break;
		// 未知错误
		case 107:
			m_downloadStatus = DownloadStatusCode.SERVICE_NO_RESPONSE;
			break;
		// 已经是最新数据
		case 108:
			m_downloadStatus = DownloadStatusCode.SERVICE_NO_RESPONSE;
			break;
		// 没有可用数据
		case 109:
			m_downloadStatus = DownloadStatusCode.SERVICE_NO_RESPONSE;
			break;
		case 1:
			m_downloadStatus = DownloadStatusCode.LBS_KEY_ERROR;
			break;
		case 2:
			m_downloadStatus = DownloadStatusCode.NETWORK_ERROR;
			break;
		case 3:
			m_downloadStatus = DownloadStatusCode.SERVICE_NO_RESPONSE;
			break;
		case 4:
			m_downloadStatus = DownloadStatusCode.SERVICE_NO_RESPONSE;
			break;
		}
	}

	/**
	 * Finer than the render mapping: an INVALID_PARAMS body (106) gives PARAM_ERROR here but
	 * SERVICE_NO_RESPONSE for RENDER, and code 1 gives REQUEST_ERROR rather than LBS_KEY_ERROR.
	 */
	private void setRouteStatus(int statusCode) {
		switch (statusCode) {
		// 无效的key
		case 101:
			m_routeStutas = RoutePLanningStatus.LBS_KEY_ERROR;
			break;
		// 服务不可用
		case 102:
			m_routeStutas = RoutePLanningStatus.SERVICE_NO_RESPONSE;
			break;
		// 服务返回错误
		case 103:
			m_routeStutas = RoutePLanningStatus.SERVICE_NO_RESPONSE;
			break;
		// 没有权限
		case 104:
			m_routeStutas = RoutePLanningStatus.SERVICE_NO_RESPONSE;
			break;
		// 超过配额
		case 105:
			m_routeStutas = RoutePLanningStatus.SERVICE_NO_RESPONSE;
			break;
		// 参数错误
		case 106:
			m_routeStutas = RoutePLanningStatus.PARAM_ERROR;
			break;
		// 未知错误
		case 107:
			m_routeStutas = RoutePLanningStatus.UNKNOW_ERROR;
			break;
		case 1:
			m_routeStutas = RoutePLanningStatus.REQUEST_ERROR;
			break;
		case 2:
			m_routeStutas = RoutePLanningStatus.NETWORK_ERROR;
			break;
		case 3:
			m_routeStutas = RoutePLanningStatus.SERVICE_NO_RESPONSE;
			break;
		case 4:
			m_routeStutas = RoutePLanningStatus.SERVICE_NO_RESPONSE;
			break;
		}
	}

	/**
	 * Codes used by fetchUrl: 1 means the URL could not be built, 2 means connecting or reading
	 * headers failed, 3 means a non-200 response.
	 */
	private void reportError(int status) {
		if (m_taskType == DownloadManager2.TaskType.RENDER) {
			this.setDownloadStatus(status);
		} else if (m_taskType == DownloadManager2.TaskType.ROUTE_PLANNING) {
			this.setRouteStatus(status);
		}
	}

	/**
	 * An empty body is stored as null, so getData returns null even though the status says
	 * success.
	 */
	private void storeData(byte[] byteArr) {
		if (m_taskType == DownloadManager2.TaskType.RENDER) {
			m_downloadStatus = DownloadStatusCode.DOWNLOAD_SUCCESS;
		} else if (m_taskType == DownloadManager2.TaskType.ROUTE_PLANNING) {
			m_routeStutas = RoutePLanningStatus.PLANNING_SUCCESS;
		}

		if (byteArr.length == 0) {
			m_data = null;
		} else {
			m_data = byteArr;
		}
	}

	/**
	 * The cast holds because DownloadTask creates its RENDER fetcher with itself as owner.
	 */
	private void reportProgress(float nProgress) {
		if (this.m_taskType == DownloadManager2.TaskType.RENDER) {
			((DownloadTask) m_objTask).updateProgress(nProgress);
		}
	}

	public DownloadStatusCode getDownloadStatus() {
		return m_downloadStatus;
	}

	public RoutePLanningStatus getRouteStatus() {
		return m_routeStutas;
	}

	public byte[] getData() {
		return m_data;
	}

	public static int getTimeout() {
		return TIMEOUT;
	}

	/**
	 * TIMEOUT is read on each fetchUrl call, so the change also applies to fetchers that already
	 * exist.
	 */
	public static void setTimeout(int timeout) {
		TIMEOUT = timeout;
	}
}
