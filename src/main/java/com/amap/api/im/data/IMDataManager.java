/*
 * Keeps one shared instance that manages indoor map data: it sets the data directory and passes it
 * to the native layer, queues building downloads through DownloadManager2, and sends cache, query,
 * search and coordinate calls to IMJniWrapper. A successful loadBuildingData starts a background
 * thread that prepares search data for the most recently loaded building. Until that finishes,
 * every search method returns an empty list or null. The static search fields are read and written
 * only inside class-locked methods, except the volatile ready flag, which isSearchSetUpOver reads
 * without the lock.
 */
package com.amap.api.im.data;

import android.content.Context;
import android.os.Environment;

import com.amap.api.im.download.DataFetcher;
import com.amap.api.im.download.DownloadManager2;
import com.amap.api.im.listener.IMDataDownloadListener;
import com.amap.api.im.mapcore.IMJniWrapper;
import com.amap.api.im.util.IMBuildingInfo;
import com.amap.api.im.util.IMFloorInfo;
import com.amap.api.im.util.IMLog;
import com.amap.api.im.util.IMPoint;
import com.amap.api.im.util.IMSearchResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 室内地图功能管理类，提供室内地图数据下载、删除、搜索等功能。
 *
 * 该类为外部提供相关接口，全局唯一实例，实现如下功能：
 * 1、数据下载管理，提供对于请求和数据的管理；
 * 2、数据搜索管理，提供搜索等功能；
 * 3、RenderData数据存储管理，保存数据的工作，默认路径/autonavi/indoor/render；
 *
 * @see DownloadManager2
 * @see DataFetcher
 */
public class IMDataManager {

    /**
     * 搜索初始化完成的标志
     */
    static volatile boolean mSetupSearchFlag = false;
    /**
     * 搜索初始化线程
     */
    static Thread mSearchThread = null;
    /**
     * 搜索初始化下一个建筑物id
     */
    static String mNextSearchBuildingId = null;
    /**
     * 搜索初始化上次的建筑物id
     */
    static String mLastSearchBuildingId = null;
    /**
     * 实例
     */
    private static volatile IMDataManager mInstance = null;
    /**
     * 默认读取存放的地址
     */
    private final String DEFAULT_PATH = Environment.getExternalStorageDirectory() + "/autonavi/indoor/render";
    /**
     * 渲染数据存放目录.
     */
    private String mDataPath = null;
    /**
     * 下载管理组件
     */
    private DownloadManager2 mDownloadTaskManager = null;

    /**
     * The directory is set and sent to the native layer before the download manager exists, so
     * downloads never start without a data path.
     */
    private IMDataManager() {
        //初始化数据存取路径
        initDataPath();
        mDownloadTaskManager = new DownloadManager2();
    }

    /**
     * 返回IMDataManager实例
     *
     * @return 实例
     */
    public static IMDataManager getInstance() {
        // Double-checked locking: the volatile mInstance means a thread that sees a non-null value
        // also sees a fully built instance, and the second check inside the lock stops two threads
        // from each creating one.
        if (mInstance == null) {
            synchronized (IMDataManager.class) {
                if (mInstance == null) {
                    mInstance = new IMDataManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 设置渲染数据存取目录
     */
    private synchronized void initDataPath() {
        // On a new instance mDataPath is always null, so the default directory is applied; only a
        // later setDataPath call replaces it.
        if (this.mDataPath == null) {
            setDataPath(DEFAULT_PATH);
        }
    }

    /**
     * 下载某个建筑物渲染数据.
     *
     * @param context    Context
     * @param buildingId 建筑物ID
     * @param l          Listener
     */
    public void downloadBuildingData(Context context, final String buildingId, final IMDataDownloadListener l) {
        mDownloadTaskManager.download(context, buildingId, l);
        IMLog.logd("#######" + buildingId);
    }

    /**
     * 下载多个的建筑物的渲染数据.
     *
     * @param context    Context
     * @param buildingId 室内地图id列表
     */
    public void downloadMultiBuildingData(Context context, List<String> buildingId, final IMDataDownloadListener l) {
        // Every id goes to the same manager with the same listener, so the listener is called once
        // for each building rather than once for the whole batch.
        for (String temp : buildingId) {
            mDownloadTaskManager.download(context, temp, l);
            IMLog.logd("#######" + temp);
        }
    }

    /**
     * 设置数据文件存放路径，默认/autonavi/indoor/render.
     *
     * @param dataPath 数据路径
     */
    public void setDataPath(String dataPath) {
        // Only one trailing separator is removed, for example "/sdcard/maps/" becomes
        // "/sdcard/maps" while "/sdcard/maps//" becomes "/sdcard/maps/".
        int lastIndex = dataPath.lastIndexOf(File.separatorChar);
        if (lastIndex == dataPath.length() - 1) {
            dataPath = dataPath.substring(0, lastIndex);
        }

        File path = new File(dataPath);
        if (!path.exists()) {
            path.mkdirs();
        }
        // The trimmed path is what getDataPath returns and what the native layer receives.
        this.mDataPath = dataPath;

        //将dataPath赋值给jni
        IMJniWrapper.jniSetAppDataPath(this.mDataPath);
    }

    /**
     * 获取数据文件路径.
     *
     * @return 数据文件路径
     */
    public String getDataPath() {
        return mDataPath;
    }

    /**
     * 获取下载生效开关，false表示下载成功后不立即生效
     *
     * @return 是否自动生效开关
     */
    public boolean isLoadMapAfterDownload() {
        return mDownloadTaskManager.getLoadFlag();
    }

    /**
     * 本开关置true，下载成功后室内图数据立即生效
     *
     * @param loadFlag boolean 是否立即生效
     */
    private void setLoadMapAfterDownload(boolean loadFlag) {
        mDownloadTaskManager.setLoadFlag(loadFlag);
    }

    /**
     * 清空所有下载到的数据.
     */
    public void clearAllData() {
        IMJniWrapper.jniClearAllCache();
    }

    /**
     * 删除buildingId对应的数据文件.
     *
     * @param buildingId 建筑物ID
     */
    public void clearData(String buildingId) {
        IMJniWrapper.jniClearCache(buildingId);
    }

    /**
     * 获取本地已下载的室内渲染数据的buildingID列表，供外部选择加载
     *
     * @return 下载成功的室内渲染数据的buildingID列表信息
     */
    public List<String> getDownloadedDataBuildingIdList() {
        return IMJniWrapper.jniGetAllCachedBuildingIdList();
    }

    /**
     * 获取当前室内地图id.
     *
     * @return 室内地图id，如果当前没有加载地图，则返回null
     */
    public String getCurrentBuildingId() {
        return IMJniWrapper.jniGetCurrentBuildingId();
    }

    /**
     * 获取当前室内地图楼层号.
     *
     * @return 当前楼层号
     */
    public int getCurrentFloorNo() {
        return IMJniWrapper.jniGetCurrentFloorNo();
    }

    /**
     * 根据关键字搜索指定数目室内poi属性集合
     *
     * @param keyword 关键字
     * @param count   数量
     * @return 根据关键字搜索到的指定数目Poi的属性集合
     */
    public List<IMSearchResult> searchByName(final String keyword, final int count) {
        // An empty list here means only that search setup is still running, so callers cannot tell
        // it apart from a search with no matches.
        if (!isSearchSetUpOver()) {
            return new ArrayList<IMSearchResult>();
        }
        return IMJniWrapper.jniSearchByName(keyword, count);
    }

    /**
     * 根据分类搜索指定数目室内poi属性集合
     *
     * @param type  分类
     * @param count 数量
     * @return 根据分类搜索到的指定数目Poi属性集合
     */
    public List<IMSearchResult> searchByType(final String type, final int count) {
        if (!isSearchSetUpOver()) {
            return new ArrayList<IMSearchResult>();
        }
        // The type is wrapped in single quotes, for example shop becomes 'shop', the same quoted
        // form searchByCategories builds for each keyword.
        String categories = "'" + type + "'";
        return IMJniWrapper.jniSearchByType(categories, count);
    }

    /**
     * 根据ID搜索指定的室内Poi属性
     *
     * @param id id号
     * @return 根据ID搜索到的指定室内id号的Poi属性
     */
    public IMSearchResult searchByID(String id) {
        if (!isSearchSetUpOver()) {
            return null;
        }
        IMLog.logd(id + "searchByID(String id)");
        List<IMSearchResult> searchResultList = IMJniWrapper.jniSearchByID("'" + id + "'");
        IMLog.logd("'" + id + "'searchByIDover(String id)");
        // Only the first match is returned; an empty result list gives null, just as an unfinished
        // setup does.
        if (searchResultList.size() > 0) {
            return searchResultList.get(0);
        }
        return null;
    }

    /**
     * 根据关键字集合搜索指定数目的室内poi的属性集合
     *
     * @param keywords 关键字集合
     * @param count    数量
     * @return 根据关键字搜索到指定数目Poi属性集合
     */
    public List<IMSearchResult> searchByCategories(final List<String> keywords, final int count) {
        if (!isSearchSetUpOver()) {
            return new ArrayList<IMSearchResult>();
        }
        // Builds a quoted, semicolon-separated list, for example ["food", "shop"] gives
        // 'food';'shop'; an empty list sends an empty string.
        String categories = "";
        for (int i = 0; i < keywords.size(); ++i) {
            categories += "'" + keywords.get(i) + "'";
            if (i != keywords.size() - 1) {
                categories += ";";
            }
        }
        return IMJniWrapper.jniSearchByCategories(categories, count);
    }

    /**
     * 获取路劲信息
     *
     * @return 路劲信息
     */
    public String getRouteData() {
        return IMJniWrapper.jniGetRouteData();
    }

    /**
     * 将外部数据以byte数组形式传输给jni层，由jni层解析
     *
     * @param data 一个byte[]，包含要在扩展图层显示的数据信息
     */
    public void setExtensionData(byte[] data) {
        IMJniWrapper.jniSetExtensionData(data);
    }

    /**
     * 设置开启或关闭绘制扩展图层
     *
     * @param enable Boolean 开启或关闭
     */
    public void setDrawExtensionEnable(boolean enable) {
        IMJniWrapper.jniSetDrawExtensionEnable(enable);
    }

    /**
     * 根据外部数据层poi的ID，返回该poi的所有属性
     *
     * @param id String型，外部数据层poi的ID
     * @return String形式的该poi的详细数据
     */
    public String getExtensionDetail(final String id) {
        return IMJniWrapper.jniGetExtensionDetail(id);
    }

    /**
     * 根据poi坐标值以及查询半径查找指定数目范围内室内Poi属性集合
     *
     * @param centX  中心点经度值
     * @param centY  中心点纬度值
     * @param floor  楼层号
     * @param radius 周围查询半径
     * @param count  poi数量
     * @return 根据关键字搜索到的指定数目在中心poi一定范围内Poi的属性集合
     */
    public List<IMSearchResult> searchByDistance(double centX, double centY, final int floor, double radius, int count) {
        if (!isSearchSetUpOver()) {
            return new ArrayList<IMSearchResult>();
        }
        List<IMSearchResult> imSearchResults = IMJniWrapper.jniSearchByDistance(centX, centY, floor, radius, count);
        IMLog.logd("asvsvsvoo");
        return imSearchResults;
    }

    /**
     * 获取所有的室内地图搜索主类型和子类型，用于显示室内地图搜索分类
     *
     * @return 所有室内poi主类型和子类型集合
     */
    public List<String> getAllSearchType() {
        return IMJniWrapper.getAllSearchTypeList();
    }

    /**
     * 根据buidingId获取当前室内地图的楼层信息
     *
     * @param buildingId 室内地图ID
     * @return 楼层信息满足的条件
     */
    public List<IMFloorInfo> getFloorInfoList(String buildingId) {
        return IMJniWrapper.getCurrentFloorInfoList(buildingId);
    }

    /**
     * 根据buidingId获取当前室内地图的建筑信息，如名字、logo地址、大屏地址、地图锁定中心和国界
     *
     * @param buildingId 室内地图ID
     * @return 建筑信息满足的条件
     */
    public IMBuildingInfo getBuildingInfo(String buildingId) {
        return IMJniWrapper.getCurrentBuildingInfo(buildingId);
    }

    /**
     * Get http request timeout time
     *
     * @return HTTP请求超时时间
     */
    public static int getRequestTimeOut() {
        return DataFetcher.getTimeout();
    }

    /**
     * Set http request timeout time
     *
     * @param requestTimeOut 超时时间
     */
    public static void setRequestTimeOut(int requestTimeOut) {
        DataFetcher.setTimeout(requestTimeOut);
    }

    public static IMPoint convertLngLatToMeter(double longitude, double latitude) {

        // The native call returns the two values as one comma-separated string, for example
        // "12.5,30.25" gives IMPoint(12.5, 30.25); fewer than two parts gives null, and a part
        // that is not a number makes Double.valueOf throw NumberFormatException.
        String str = IMJniWrapper.jniLngLatToMeter(longitude, latitude);
        String[] data = str.split(",");
        if (data.length < 2) {
            return null;
        }
        IMPoint result = new IMPoint(Double.valueOf(data[0]), Double.valueOf(data[1]));
        return result;
    }

    public static IMPoint convertMeterToLngLat(double meterX, double meterY) {
        // Same parsing as convertLngLatToMeter, in the reverse direction.
        String str = IMJniWrapper.jniMeterToLngLat(meterX, meterY);
        String[] data = str.split(",");
        if (data.length < 2) {
            return null;
        }
        IMPoint result = new IMPoint(Double.valueOf(data[0]), Double.valueOf(data[1]));
        return result;
    }

    /**
     * 加载指定建筑物的室内图，成功后在后台初始化搜索数据
     *
     * @param buildingId   建筑物ID
     * @param defaultFloor 默认楼层
     * @return 加载结果，0表示成功
     */
    public static int loadBuildingData(String buildingId, int defaultFloor) {
        int result = IMJniWrapper.jniLoadBuildingData(buildingId, defaultFloor);
        // Search setup starts only when the native load returns 0; a failed load leaves the
        // earlier search state unchanged.
        if (result == 0) {
            initBuildingSearchData(buildingId);
        }
        return result;
    }

    public static boolean isSearchSetUpOver() {
        return mSetupSearchFlag;
    }

    /**
     * 初始化当前室内地图的搜索数据
     */
    private static synchronized void initBuildingSearchData(String buildingId) {
        // The newest loaded building always becomes the target, even if a setup for another
        // building is still running.
        if (!buildingId.equals(mNextSearchBuildingId)) {
            mNextSearchBuildingId = buildingId;
        }

        // Clearing the flag and the last id makes the worker run setup again, even when the same
        // building id is loaded twice, because takeNextSearchBuilding compares the target against
        // a null last id.
        mSetupSearchFlag = false;
        mLastSearchBuildingId = null;

        // At most one worker runs. If it is already running, it picks up the new target on its
        // next takeNextSearchBuilding call instead of a second thread being started.
        if (mSearchThread == null) {
            mSearchThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    IMLog.logd("######## --------- thread start!");
                    // Trace: load A starts the thread and sets last=A. Load B during setup sets
                    // next=B and last=null. finishSearchSetup sees last null and leaves the flag
                    // false. The next take sets last=B and sets up again, then finish sets the
                    // flag true. The following take sees B equal to B and ends the thread.
                    while (takeNextSearchBuilding()) {
                        IMLog.logd("######## --------- thread in! last:" + mLastSearchBuildingId + ", next:" + mNextSearchBuildingId);
                        // The native setup takes no building id and runs outside the class lock,
                        // so new loads can change the target while it runs.
                        IMJniWrapper.jniSetupBuildingSearch();
                        finishSearchSetup();
                    }
                    IMLog.logd("######## --------- thread over!");
                }
            });
            mSearchThread.start();
        }
    }

    private static synchronized boolean takeNextSearchBuilding() {
        // mSearchThread is cleared under the same lock that initBuildingSearchData holds. A new
        // load therefore either sees a live thread that will take its id, or sees null and starts
        // a new one.
        if (mNextSearchBuildingId == null || mNextSearchBuildingId.equals(mLastSearchBuildingId)) {
            mSearchThread = null;
            return false;
        }
        mLastSearchBuildingId = mNextSearchBuildingId;
        return true;
    }

    private static synchronized void finishSearchSetup() {
        // The ready flag is set only when the building just set up is still the target, so a setup
        // for a building that has since been replaced never marks search as ready.
        if (mLastSearchBuildingId != null && mLastSearchBuildingId.equals(mNextSearchBuildingId)) {
            mSetupSearchFlag = true;
        }
    }
}
