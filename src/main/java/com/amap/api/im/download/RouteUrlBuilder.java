/*
 * Builds signed route-planning request URLs for four start and stop combinations, from the
 * inherited buildingId, key, from and charset fields. A start or stop given as a POI name or id
 * has idtype "1"; one given as coordinates has idtype "3" and the value "x,y,floor". The
 * parameters go into a TreeMap, and signUrl adds an MD5 scode and a timestamp, then puts the host
 * and path for the static defaultServiceType in front. Every builder returns an empty string when
 * no key was found at construction.
 */
package com.amap.api.im.download;

import android.content.Context;

import com.amap.api.im.util.IMLog;
import com.amap.api.im.util.IMUtils;

import java.util.Map;
import java.util.TreeMap;

public class RouteUrlBuilder extends BaseUrlBuilder {

    /**
     * 算路请求默认使用AutoNavi Open Services.
     */
    private static ServiceType defaultServiceType = ServiceType.LBS;

    /**
     * ---------------正式环境-Service---------------------
     */
    //<editor-fold desc="ServicePublic">
    private final String lbsHost = "http://restapi.amap.com"; //正式环境LBS
    private final String lbsPath = "/v3/indoor/indoorroute";// 正式环境PATH, 请求url路径

    private final String lbsTestHost = "http://10.218.134.118"; //测试环境LBS
    private final String lbsTestPath = "/v3/indoor/indoorroute";// 测试环境PATH, 请求url路径

    private final String sdkHost = "http://m5.amap.com"; //正式环境SDK
    private final String sdkPath = "/ws/transfer/navigation/indoor";// 正式环境PATH, 请求url路径

    private final String sdkTestHost = "http://10.101.66.34"; //测试环境SDK
    private final String sdkTestPath = "/ws/mapapi/indoor_maps";// 测试环境PATH, 请求url路径
    //</editor-fold>
    public RouteUrlBuilder(Context context) {
        super();
        this.context = context;
        // The key is fixed at construction for the service type current at that time.
        key = getKey(context, defaultServiceType);
        // Every route request from this builder sends algorithmtype "0".
        algorithmType = "0";
    }

    /**
     * RoutePlanningTask passes this value back into buildPointToPoiUrl, the only builder whose
     * parameter names depend on the service type.
     */
    public ServiceType getServiceType() {
        return defaultServiceType;
    }

    /**
     * POI to POI url
     *
     * @param start 起点名称或ID
     * @param stop  终点名称或ID
     * @return 算路请求URL
     */
    public String buildPoiToPoiUrl(String start, String stop) {
        if (key == null) {
            return "";
        }
        Map<String, String> paramMap = new TreeMap<String, String>();
        paramMap.put("from", from);
        // restype "1" and the idtype values are sent as fixed strings; "1" on both sides means
        // start and stop are POI names or ids.
        paramMap.put("restype", "1");
        paramMap.put("buildingid", buildingId);
        paramMap.put("key", key);
        paramMap.put("startidtype", "1");
        paramMap.put("start", start);
        paramMap.put("stopidtype", "1");
        paramMap.put("stop", stop);
        paramMap.put("algorithmtype", algorithmType);
        paramMap.put("charset", charset);
        return signUrl(paramMap);
    }

    /**
     * POI to POINT url
     *
     * @param start 起点名称或ID
     * @param floor 终点楼层
     * @param stopX 终点X
     * @param stopY 终点Y
     * @return 算路请求URL
     */
    public String buildPoiToPointUrl(String start, String floor, String stopX, String stopY) {
        if (key == null) {
            return "";
        }
        Map<String, String> paramMap = new TreeMap<String, String>();
        paramMap.put("from", from);
        paramMap.put("restype", "1");
        paramMap.put("buildingid", buildingId);
        paramMap.put("key", key);
        paramMap.put("startidtype", "1");
        paramMap.put("start", start);
        paramMap.put("stopidtype", "3");
        // The stop coordinates are joined as x, y, floor, for example stopX "120.1", stopY "30.2",
        // floor "1" give "120.1,30.2,1".
        paramMap.put("stop", stopX + "," + stopY + "," + floor);
        paramMap.put("algorithmtype", algorithmType);
        paramMap.put("charset", charset);
        return signUrl(paramMap);
    }

    /**
     * POINT to POI url
     *
     * @param startFloor 起点楼层
     * @param startX     起点X
     * @param startY     起点Y
     * @param stop       终点名称或ID
     * @param service    服务类型
     * @return 算路请求URL
     */
    public String buildPointToPoiUrl(String startFloor, String startX, String startY, String stop, ServiceType service) {
        if (key == null) {
            return "";
        }
        String url = "";
        // LBS packs the start into one "x,y,floor" value, while SDK sends startx, starty,
        // startfloor and stopid as separate keys. Any other type, such as LBS_TEST or SDK_TEST,
        // leaves the URL empty.
        if (service == ServiceType.LBS) {
            Map<String, String> paramMap = new TreeMap<String, String>();
            paramMap.put("from", from);
            paramMap.put("restype", "1");
            paramMap.put("buildingid", buildingId);
            paramMap.put("key", key);
            paramMap.put("startidtype", "3");
            paramMap.put("start", startX + "," + startY + "," + startFloor);
            paramMap.put("stopidtype", "1");
            paramMap.put("stop", stop);
            paramMap.put("algorithmtype", algorithmType);
            paramMap.put("charset", charset);
            url = signUrl(paramMap);
        } else if (service == ServiceType.SDK) {
            Map<String, String> paramMap = new TreeMap<String, String>();
            paramMap.put("from", from);
            paramMap.put("restype", "1");
            paramMap.put("buildingid", buildingId);
            paramMap.put("key", key);
            paramMap.put("startidtype", "3");
            paramMap.put("startx", startX);
            paramMap.put("starty", startY);
            paramMap.put("startfloor", startFloor);
            paramMap.put("stopidtype", "1");
            paramMap.put("stopid", stop);
            paramMap.put("algorithmtype", algorithmType);
            paramMap.put("charset", charset);
            url = signUrl(paramMap);
        }
        IMLog.logd(url + "svdvff");
        return url;
    }

    /**
     * POINT to POINT url
     *
     * @param startFloor 起点楼层
     * @param startX     起点X
     * @param startY     起点Y
     * @param stopFloor  终点楼层
     * @param stopX      终点X
     * @param stopY      终点Y
     * @return 算路请求URL
     */
    public String buildPointToPointUrl(String startFloor, String startX, String startY, String stopFloor, String stopX, String stopY) {
        if (key == null) {
            return "";
        }
        Map<String, String> paramMap = new TreeMap<String, String>();
        paramMap.put("from", from);
        paramMap.put("restype", "1");
        paramMap.put("buildingid", buildingId);
        paramMap.put("key", key);
        paramMap.put("startidtype", "3");
        // Both ends are coordinate triples with idtype "3", each in x, y, floor order.
        paramMap.put("start", startX + "," + startY + "," + startFloor);
        paramMap.put("stopidtype", "3");
        paramMap.put("stop", stopX + "," + stopY + "," + stopFloor);
        paramMap.put("algorithmtype", algorithmType);
        paramMap.put("charset", charset);
        return signUrl(paramMap);
    }

    /**
     * 获得url
     *
     * @param param 请求参数
     * @return req的url
     */
    private String signUrl(Map<String, String> param) {
        //md5(appSign + ":" + packageName + ":" + ts + ":" + signString)
        String appSign = getAppSign(this.context) + ":" + this.context.getPackageName();

        // The sorted parameters are turned into the sign string first, so it matches the query
        // string built from the same map below.
        String sinStr = toSignString(param);
        System.out.println(sinStr);

        String TStr = String.valueOf(System.currentTimeMillis());
        // The timestamp string is changed at its second-to-last position, and the scode input then
        // uses it without its last three characters, while ts sends the full string.
        TStr = replaceCharAt(TStr, TStr.length() - 2, '1');

        String scodeStr = appSign + ":" + TStr.substring(0, TStr.length() - 3) + ":" + sinStr;

        // Unlike the data URL builder, this digest is appended without changing its case.
        String md5Str = IMUtils.getMd5StandardString(scodeStr);

        StringBuffer urlBuffer = new StringBuffer(toQueryString(param));

        urlBuffer.append("&scode=" + md5Str);
        urlBuffer.append("&ts=" + TStr);

        // The base URL always follows the static defaultServiceType, not the service argument that
        // buildPointToPoiUrl received.
        StringBuffer urlBuffer_fin = new StringBuffer(getBaseUrl(defaultServiceType));
        urlBuffer_fin.append("?");
        urlBuffer_fin.append(urlBuffer);
        String wholeURLStr = urlBuffer_fin.toString();
        System.out.println(wholeURLStr);
        return wholeURLStr;
    }

    /**
     * 获取服务的host和path
     *
     * @param serviceType 尝试的服务请求类型
     * @return 返回完整的地址
     */
    private String getBaseUrl(ServiceType serviceType) {
        // For an unmatched type the base is empty, and the URL becomes just "?" followed by the
        // query.
        String baseUrl = "";
        if (serviceType == ServiceType.LBS) {
            baseUrl = lbsHost + lbsPath;
        } else if (serviceType == ServiceType.LBS_TEST) {
            baseUrl = lbsTestHost + lbsTestPath;
        } else if (serviceType == ServiceType.SDK) {
            baseUrl = sdkHost + sdkPath;
        } else if (serviceType == ServiceType.SDK_TEST) {
            baseUrl = sdkTestHost + sdkTestPath;
        }
        return baseUrl;
    }
}
