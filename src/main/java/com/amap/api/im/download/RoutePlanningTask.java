package com.amap.api.im.download;

import android.content.Context;
import android.os.AsyncTask;

import com.amap.api.im.listener.IMRoutePlanningListener;
import com.amap.api.im.listener.RoutePLanningStatus;
import com.amap.api.im.util.IMLog;

import java.io.UnsupportedEncodingException;

/**
 * Runs one route request off the main thread and reports through the listener on the main thread.
 * The String result is unused; the outcome is read back from the DataFetcher.
 */
public class RoutePlanningTask extends AsyncTask<String, Float, String> {

    /**
     * 算路成功和失败Listener回调
     */
    private IMRoutePlanningListener listener = null;

    /**
     * 算路请求数据类
     */
    private DataFetcher requestManager = null;

    /**
     * Context
     */
    private Context context = null;

    /**
     * 算路请求URL Builder
     */
    private RouteUrlBuilder urlBuilder = null;

    /**
     * 算路请求任务(异步)
     *
     * @param context  Context.
     * @param listener Listener.
     */
    public RoutePlanningTask(Context context, IMRoutePlanningListener listener) {
        this.context = context;
        // The fetcher keeps the response body and route status. deliverResult reads both from it.
        this.requestManager = new DataFetcher(this, DownloadManager2.TaskType.ROUTE_PLANNING);
        this.listener = listener;
        this.urlBuilder = new RouteUrlBuilder(this.context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        IMLog.logd("#######id:" + Thread.currentThread().getId());
    }

    @Override
    protected String doInBackground(String... params) {
        return requestPlan(params);
    }

    /**
     * 算路请求
     *
     * @param params 算路类型及参数
     * @return 空字符串
     */
    protected String requestPlan(String... params) {
        String url = buildUrl(params);
        IMLog.logd("#######id:" + Thread.currentThread().getId() + ", url:" + url);
        // Blocks this background thread. An empty URL, from a missing key or an unknown type, is
        // still passed to the fetcher.
        requestManager.fetchUrl(url);
        return "";
    }

    /**
     * 创建算路请求URL
     *
     * @param params 输入参数
     * @return url
     */
    private String buildUrl(String... params) {
        String url = "";
        // params[0] selects the layout, and the number of following values must match. For
        // example, POINT_TO_POINT needs eight entries, or an ArrayIndexOutOfBoundsException is
        // thrown on the background thread. An unknown type yields "".
        String type = params[0];
        if (type.equals("POI_TO_POI")) {
            // POI_TO_POI
            url = buildPoiToPoiUrl(params[1], params[2], params[3]);
        } else if (type.equals("POINT_TO_POI")) {
            // POINT_TO_POI
            url = buildPointToPoiUrl(params[1], params[2], params[3], params[4], params[5]);
        } else if (type.equals("POI_TO_POINT")) {
            // POI_TO_POINT
            url = buildPoiToPointUrl(params[1], params[2], params[3], params[4], params[5]);
        } else if (type.equals("POINT_TO_POINT")) {
            // POINT_TO_POINT
            url = buildPointToPointUrl(params[1], params[2], params[3], params[4], params[5], params[6], params[7]);
        }
        return url;
    }

    /**
     * 获取POI to POI url
     *
     * @param buildingId 室内图ID
     * @param start      起点名称或者ID
     * @param stop       终点名称或者ID
     * @return 算路请求URL
     */
    private String buildPoiToPoiUrl(String buildingId, String start, String stop) {
        urlBuilder.setBuildingId(buildingId);
        return urlBuilder.buildPoiToPoiUrl(start, stop);
    }

    /**
     * 获取POINT to POI url
     *
     * @param buildingId 室内图ID
     * @param startFloor 起点楼层
     * @param x          起点x
     * @param y          起点y
     * @param stopPoi    终点名称或者ID
     * @return 算路请求URL
     */
    private String buildPointToPoiUrl(String buildingId, String startFloor, String x, String y, String stopPoi) {
        urlBuilder.setBuildingId(buildingId);
        // Only this variant passes the service type, because buildPointToPoiUrl uses a different
        // parameter layout per service.
        return urlBuilder.buildPointToPoiUrl(startFloor, x, y, stopPoi, urlBuilder.getServiceType());
    }

    /**
     * 获取POI to POINT url
     *
     * @param buildingId 室内图ID
     * @param startPoi   起点名称或者ID
     * @param stopFloor  终点楼层
     * @param stopX      终点X坐标
     * @param stopY      终点Y坐标
     * @return 算路请求URL
     */
    private String buildPoiToPointUrl(String buildingId, String startPoi, String stopFloor, String stopX, String stopY) {
        urlBuilder.setBuildingId(buildingId);
        return urlBuilder.buildPoiToPointUrl(startPoi, stopFloor, stopX, stopY);
    }

    /**
     * 获取POINT to POINT url
     *
     * @param buildingId 室内图ID
     * @param startFloor 起点楼层
     * @param startX     起点X坐标
     * @param startY     起点Y坐标
     * @param stopFloor  终点楼层
     * @param stopX      终点X坐标
     * @param stopY      终点Y坐标
     * @return 算路请求URL
     */
    private String buildPointToPointUrl(String buildingId, String startFloor,
                                        String startX, String startY,
                                        String stopFloor, String stopX, String stopY) {
        urlBuilder.setBuildingId(buildingId);
        return urlBuilder.buildPointToPointUrl(startFloor, startX, startY, stopFloor, stopX, stopY);
    }

    @Override
    protected void onProgressUpdate(Float... values) {
        handleProgress(values);
    }

    /**
     * 当前Task的进度
     *
     * @param values float
     */
    protected void handleProgress(Float... values) {
    }

    @Override
    protected void onPostExecute(String result) {
        deliverResult(result);
    }

    /**
     * 算路结束处理
     *
     * @param result 结果
     */
    protected void deliverResult(String result) {
        super.onPostExecute(result);
        RoutePLanningStatus planningStatus = requestManager.getRouteStatus();
        byte[] data = requestManager.getData();
        // Success needs both PLANNING_SUCCESS and a body. A success status without data is
        // reported as UNKNOW_ERROR, so the listener never gets success with no content.
        if (planningStatus == RoutePLanningStatus.PLANNING_SUCCESS && data != null) {
            String content = "";
            try {
                // UTF-8 is always supported by Java, so the catch is not reached in practice.
                content = new String(data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            IMLog.logd("#######onPostExecute id:" + Thread.currentThread().getId() + " content:" + content);
            // With a null listener the result is dropped.
            if (null != listener) {
                listener.onPlanningSuccess(content);
            }
        } else {
            if (planningStatus == RoutePLanningStatus.PLANNING_SUCCESS) {
                planningStatus = RoutePLanningStatus.UNKNOW_ERROR;
            }
            if (null != listener) {
                listener.onPlanningFailure(planningStatus);
            }
        }
    }

    @Override
    protected void onCancelled(String result) {
        handleCancel(result);
    }

    /**
     * 取消任务处理
     *
     * @param result 结果
     */
    protected void handleCancel(String result) {
        // Cancellation makes no listener callback.
        super.onCancelled(result);
        IMLog.logd("#######id:" + Thread.currentThread().getId());
    }
}
