/*
 * Holds app-wide settings as static fields: fixed constants, connection and polling timings, and
 * values that init fills from the package info, the device ID helper and two asset files. init
 * reads channel.txt into the channel and artfox.properties into the long-connection switch, the
 * float-window switch, the log URLs and the passport environment. It then builds the
 * EnvironmentConfig that getHost, getLCS and getEnv read. Callers must run init with a Context
 * before those getters, because until then sEnv and the channel are null.
 */
package com.qualavik.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import com.qualavik.until.helper.CommonHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 配置信息<br>
 */
public class BaseConfig {


    /** 分页中一页加载条数的默认值 */
    public static final int PAGE_COUNT = 10;

    /**  发布版本号，如果是debug版本的可以修改成其他  */
    private static final int RELEASE_SIGN = -704920838;

    /** 设备类型 */
    public static final String DEVICE_VERSION = "64";

    /*** 是否自动加载更多 */
    public static final boolean autoloadMore = true;




    /** 网络变化后的延迟时间 */
    public static long sNetworkChangeDelay   = 5 * 1000L;

    /** 网络心跳轮循时间：5分钟 */
    public static long sCheckAliveInterval   = 5 * 60 * 1000L;

    /** 活跃心跳统计的步长 */
    public static int  sCheckAliveStatStep   = 20;

    /** 拉取数据的最小时间间隔 */
    public static long sMinPullInterval      = 10 * 60 * 1000L;

    /** 主动发起ping请求的最小时间间隔 */
    public static long sMinPingInterval      = 1 * 60 * 1000L;

    /** ping超时次数上限 */
    public static int  sTimeoutPingLimit     = 3;

    /** 长连接断开后，客户端的重连接次数上限 */
    public static int  sReconnectLimit       = 10;

    /** 长连接重连计数的重置间隔时间 */
    public static long sReconnectResetInterval  = 10 * 60 * 1000L;

    /** 超过该时间没有收到任何消息时，客户端应自发起重连 */
    public static long sNoMsgAutoReconnectInterval = 1 * 60 * 60 * 1000L;

    /** LCS的连接时延，需要大于它的心跳间隔时间 */
    public static long sWebsocketTimeout     = sCheckAliveInterval + 5 * 1000L;

    /**  长连接开关 */
    public static boolean sIsLcsOn           = true;

    /**  客户端唯一ID */
    public static String  sDeviceId          = "";

    /**  自动更新检查间隔 */
    public static long    UPDATE_CHECK_INTERVAL = 24 * 60 * 60 * 1000;

    /**  运营日志上传接口*/
    public static String  OPERATE_UPLOAD_URL   = "rizhi";

    /**   运营日志采集规则*/
    public static String  OPERATE_RULE_URL    = "";

    /**
     * Filled by init from PackageInfo; they keep 0 and null if the package lookup throws.
     */
    private static int sVersionCode          = 0;
    private static String sVersionName       = null;
    /**
     * Also acts as init's run-once flag: once channel.txt has been read it is non-null, and later
     * init calls return at once.
     */
    private static String sChannel           = null;
    /**
     * Set at the end of init, either from the properties or from the fallback in the finally
     * block; setEnv can replace it afterwards.
     */
    private static EnvironmentConfig sEnv    = null;

    //是否显示浮窗的控制开关
    private static boolean sIsShowFloatWindow = false;

    //> 用户的临时 Session ID
    private static String sSessionId         = null;

    public static String getChannel(){
        return sChannel;
    }
    /**
     * sEnv is dereferenced directly, so this and getLCS throw NullPointerException before init has
     * run or after setEnv(null).
     */
    public static String getHost() {
        return sEnv.host;
    }
    public static String getLCS() {
        return sEnv.lcs;
    }

    /**********    初始化各种信息，通过init加载   ***************/
    public static void init(Context context) {
        // If reading channel.txt failed on an earlier call, sChannel is still null and the whole
        // load runs again.
        if(sChannel != null) return;

        // 获取当前版本号
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                // Only versionName and versionCode are used from the result; a
                // NameNotFoundException is swallowed and the defaults stay.
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);

                sVersionName = pi.versionName;
                sVersionCode = pi.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {}

        //获取客户端唯一ID
        sDeviceId = CommonHelper.getCUID(context);

        // 获取Channel信息
        InputStream is = null;
        InputStreamReader reader = null;
        try {
            is = context.getAssets().open("channel.txt", AssetManager.ACCESS_BUFFER);
            reader = new InputStreamReader(is, "utf-8");
            StringBuilder sb = new StringBuilder();

            int len = -1;
            char[] buf = new char[1024];
            // Loops until read returns -1, appending only the len characters filled in each pass.
            while ((len = reader.read(buf)) >= 0) {
                sb.append(buf, 0, len);
            }

            // trim drops surrounding whitespace, so a file holding a channel name followed by a
            // newline yields just the name.
            sChannel = sb.toString().trim();
            // The same variable is reused for the properties stream, so this first stream has to
            // be closed here rather than in finally.
            is.close();

            // 获取ArtFoxConfig配置信息
            is = context.getAssets().open("artfox.properties", AssetManager.ACCESS_BUFFER);

            Properties properties = new Properties();
            properties.load(is);

            // host and lcs come from literals, not from the properties; a trailing slash is cut,
            // so a value ending in "/api/" becomes one ending in "/api".
            String host = "http://10.1.1.112/api/";
            if (host == null) {
                throw new NullPointerException("host can not be null, please check artfox.properties");
            } else if (host.endsWith("/")) {
                host = host.substring(0, host.length() - 1);
            }

            String lcs = "ws://10.1.1.112/api/";
            if (lcs == null) {
                throw new NullPointerException("lcs can not be null, please check artfox.properties");
            } else if (lcs.endsWith("/")) {
                lcs = lcs.substring(0, lcs.length() - 1);
            }

            String checkUpdateIntervalString = "86400000";
            if(TextUtils.isEmpty(checkUpdateIntervalString)) {
                checkUpdateIntervalString = "86400000";
            }

            // parseBoolean is true only for "true" in any case, so any other lcs_on value,
            // including a typo, turns the long connection off; a missing key keeps it on.
            sIsLcsOn = Boolean.parseBoolean(properties.getProperty("lcs_on", "true"));

            // 86400000 ms is 24 * 60 * 60 * 1000, the same 24 hours as the field's initial value.
            UPDATE_CHECK_INTERVAL = Long.parseLong(checkUpdateIntervalString);

            // A missing show_float_window key gives false.
            sIsShowFloatWindow = Boolean.parseBoolean(properties.getProperty("show_float_window", "false"));

            //埋点的上传和采集地址
            String ruleUrl = properties.getProperty("nlog_rule_path","");
            // An empty or missing value keeps the current field value, so OPERATE_RULE_URL stays
            // empty and OPERATE_UPLOAD_URL keeps its initial value.
            if (ruleUrl!=null && !"".equals(ruleUrl)){
                OPERATE_RULE_URL  = ruleUrl;
            }

            String uploadUrl = properties.getProperty("nlog_report_path", "");
            if (uploadUrl!=null && !"".equals(uploadUrl)){
                OPERATE_UPLOAD_URL = uploadUrl;
            }

            /** 通行证环境，默认 DOMAIN_ONLINE */
            String env_passport = properties.getProperty("passport", "DOMAIN_ONLINE");

            // Reached only if both asset reads succeed; an IOException skips it and leaves sEnv to
            // the finally block.
            sEnv = new EnvironmentConfig(env_passport, host, lcs);
            is.close();
        }
        catch (IOException e) {
            // An IOException is logged, not rethrown, and fields not yet set keep their defaults.
            Log.e("Config", "配置信息加载失败", e);
        }
        finally {
            // Closes whatever is still open when an exception cut the try block short; by then is
            // may point at the properties stream.
            try {
                if(reader != null)  reader.close();
                if(is != null)      is.close();
            }
            catch (IOException e) {
                Log.e("Config", "配置文件关闭失败", e);
            }
            // Makes sure sEnv is non-null when init returns, whatever failed, so getHost and
            // getLCS do not throw; the fallback uses DOMAIN_ONLINE as passport.
            if(sEnv == null)
                sEnv = new EnvironmentConfig("DOMAIN_ONLINE", "登陆", "登陆lcs");
        }
    }


    /**
     * Uses normal when the key is missing; a present but non-numeric value throws
     * NumberFormatException. getLcsLong below works the same way.
     */
    private static int getLcsInt(Properties properties, String key, int normal) {
        return Integer.parseInt(properties.getProperty(key, normal + ""));
    }

    private static long getLcsLong(Properties properties, String key, long normal) {
        return Long.parseLong(properties.getProperty(key, normal + ""));
    }

    public static boolean isLcsOn() {
        return sIsLcsOn;
    }

    public static String getScheme() {
        return APP_SCHEME;
    }

    /**
     * Replaces the environment that getHost, getLCS and getEnv return; an init that runs after
     * this and gets past its channel check overwrites it.
     */
    public static void setEnv(EnvironmentConfig env) {
        sEnv = env;
    }



    public static EnvironmentConfig getEnv()
    {
        return sEnv;
    }

    public static String getVersionName()
    {
        return sVersionName;
    }

    public static int getVersionCode()
    {
        return sVersionCode;
    }

    public static boolean isShowFloatWindow() {
        return sIsShowFloatWindow;
    }


    /** 获取客户端唯一ID */
    public static String getDeviceId()
    {
        return sDeviceId;
    }


    //设置sessionID
    public static void setSessionId(String event_session_id) {
        sSessionId = event_session_id;
    }

    //获取sessionID
    public static String getSessionId() {
        return sSessionId;
    }

    public static final String APP_SCHEME = "";
}
