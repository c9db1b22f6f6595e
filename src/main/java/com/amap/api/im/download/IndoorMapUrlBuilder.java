/*
 * Builds the request URL that fetches one building's indoor map data from the inherited
 * buildingId. getUrl picks one of two builders depending on the static defaultServiceType. The LBS
 * builder signs sorted parameters together with the app signature, package name and a timestamp.
 * The SDK builder appends fixed parameters and an uppercase MD5 sign.
 */
package com.amap.api.im.download;

import android.content.Context;

import com.amap.api.im.util.IMLog;
import com.amap.api.im.util.IMUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * 室内地图url构建
 */
public class IndoorMapUrlBuilder extends BaseUrlBuilder {
    /**
     * 室内地图url请求默认使用AutoNavi Open Services.
     */
    protected static ServiceType defaultServiceType = ServiceType.LBS;
    // -----------------正式环境-Service------------
    private final String lbsHost = "http://restapi.amap.com"; //正式环境LBS
    private final String lbsPath = "/v3/indoor/indoormaps";// 正式环境PATH, 请求url路径
    // -----------------测试环境-Service------------
    private final String lbsTestHost = "http://10.218.134.118"; //测试环境LBS
    private final String lbsTestPath = "/v3/indoor/indoormaps";// 测试环境PATH

    private final String sdkHost = "http://indoor.amap.com"; //正式环境SDK
    private final String sdkPath = "/ws/mapapi/indoor_maps";// 正式环境PATH
    private final String sdkTestHost = "http://10.101.66.34"; //测试环境SDK
    private final String sdkTestPath = "/ws/mapapi/indoor_maps";// 测试环境PATH
    /**
     * This value is sent as servicetype in the signed LBS URL as well, so every signed request
     * asks for "sdk" whatever the host.
     */
    private String serviceTypeName = "sdk";


    public IndoorMapUrlBuilder(Context context) {
        super();
        this.context = context;
        // The key is looked up once, using the service type at construction time; later changes to
        // the static defaultServiceType do not refresh it.
        key = getKey(context, defaultServiceType);
    }

    /**
     * 获取请求室内地图的url
     * @return 最终请求的url
     */
    public String getUrl() {
        // SDK and SDK_TEST use the unsigned fixed-parameter format; LBS and LBS_TEST use the
        // signed format, which is the default.
        if (defaultServiceType == ServiceType.SDK || defaultServiceType == ServiceType.SDK_TEST) {
            return buildTestUrl(defaultServiceType);
        } else {
            return buildUrl(defaultServiceType);
        }
    }

    /**
     * 拿到fetch地址
     *
     * @return 返回结果
     */
    public String buildUrl(ServiceType serviceType) {
        // Without a key no URL is built and null is returned, unlike the route builder, which
        // returns an empty string.
        if (key == null) {
            return null;
        }
        // A TreeMap keeps its keys in ascending order (from, key, poiid, servicetype, version), so
        // both the sign string and the query string follow a fixed order whatever the put order.
        Map<String, String> appIDMap = new TreeMap<String, String>();
        appIDMap.put("from", from);
        appIDMap.put("key", key);
        appIDMap.put("poiid", buildingId);
        appIDMap.put("servicetype", serviceTypeName);
        appIDMap.put("version", version);

        //md5(appSign + ":" + packageName + ":" + ts + ":" + signString)
        String appSign = getAppSign(this.context) + ":" + this.context.getPackageName();

        String sinStr = toSignString(appIDMap);

        String TStr = String.valueOf(System.currentTimeMillis());
        TStr = replaceCharAt(TStr, TStr.length() - 2, '1');

        // The scode input drops the last three characters of the timestamp string, while the ts
        // parameter below carries the whole string.
        String scodeStr = appSign + ":" + TStr.substring(0, TStr.length() - 3) + ":" + sinStr;

        String md5Str = IMUtils.getMd5StandardString(scodeStr);
        // The digest is lowercased before it is appended as scode.
        md5Str = md5Str.toLowerCase();

        StringBuffer urlBuffer = new StringBuffer(toQueryString(appIDMap));

        urlBuffer.append("&scode=" + md5Str);
        urlBuffer.append("&ts=" + TStr);
        // The host and path come from the serviceType argument, so the signed parameters can be
        // sent to either the live or the test LBS host.
        StringBuffer urlBuffer_fin = new StringBuffer(getBaseUrl(serviceType));
        urlBuffer_fin.append("?");
        urlBuffer_fin.append(urlBuffer);
        String wholeURLStr = urlBuffer_fin.toString();

        System.out.println(wholeURLStr);
        IMLog.logd("#######wholeURLStr:" + wholeURLStr);
        return wholeURLStr;
    }

    /**
     * 获取服务的host和path
     * @param serviceType 尝试的服务请求类型
     * @return 返回完整的地址
     */
    private String getBaseUrl(ServiceType serviceType) {
        // An unmatched type leaves the base empty, so the result would begin with the query string
        // alone.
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

    private String buildTestUrl(ServiceType serviceType) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(getBaseUrl(serviceType));
        stringBuffer.append("?");
        stringBuffer.append("?from=indoor_service_test");
        stringBuffer.append("&poiid=" + buildingId);
        stringBuffer.append("&servicetype=sdk");
        stringBuffer.append("&output=bin");
        // The sign is the uppercase MD5 of a fixed prefix, the buildingId and a fixed suffix, so
        // it changes only with the building.
        String sign = IMUtils.getMd5StandardString("autonavi" + buildingId + "@<SIGN_SECRET>").toUpperCase();
        stringBuffer.append("&sign=" + sign);
        stringBuffer.append("&version=0");
        stringBuffer.append("&channel=autonavi");
        stringBuffer.append("&allfloors=true");
        return stringBuffer.toString();
    }
}
