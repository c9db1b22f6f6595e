/*
 * Keeps per-building fingerprint MAC lists in step between a server, a native SQLite store and an
 * in-memory cache, using queued tasks on two HandlerThreads. A request becomes a DownloadTask on
 * the manager thread, which checks versions, decodes replies, updates the cache and picks the MACs
 * to fetch. Network steps go to the download thread, which POSTs the request body, switches
 * workType to the matching decode step and hands the task back. Both threads share the singleton,
 * mBuildingFingers and the cancel flag, and results go to the caller's Handler. init must run
 * first, and teardown waits until both the download and the location side ask for it.
 */
package com.autonavi.indoor.download;

import android.Manifest;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.RequiresPermission;
import android.text.TextUtils;

import com.autonavi.indoor.constant.Configuration;
import com.autonavi.indoor.constant.Configuration.LocationProvider;
import com.autonavi.indoor.constant.Configuration.ServerType;
import com.autonavi.indoor.entity.ScanData;
import com.autonavi.indoor.entity.ScanPair;
import com.autonavi.indoor.location.JNIWrapper;
import com.autonavi.indoor.util.L;
import com.autonavi.indoor.util.MapUtils;
import com.autonavi.indoor.util.NetworkHelper;
import com.autonavi.indoor.util.ProtocolHelper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONObject;

/**
 * Singleton created lazily by getInstance and set back to null by destroyReally. Each handler
 * callback and most entry points check mInstance for null, so messages that arrive after teardown
 * are only logged.
 */
public class DownloadManager {
    /**
     * Codes passed as arg1 of callback messages. CODE_NOTHING and CODE_PROGRESS go with successful
     * results. An ERROR handed to sendTaskResult is replaced there by ERROR_NETWORK,
     * ERROR_NETWORK_TYPE or ERROR_SERVER.
     */
    public final static int CODE_NOTHING = 100;
    public final static int CODE_PROGRESS = 101;
    public final static int ERROR = -100;
    public final static int ERROR_NETWORK = -101;
    public final static int ERROR_NETWORK_TYPE = -102;
    public final static int ERROR_SERVER = -103;
    /**
     * Message codes for the two internal handlers. MSG_DESTROY (104) differs from MSG_ADDTASK
     * (100) and MSG_NEXTTASK (101), so removing one kind leaves the others pending.
     */
    final static int MSG_DESTROY = 104;
    static final int MSG_ADDTASK = 0x64;
    static final int MSG_NEXTTASK = 0x65;
    /**
     * Expected first short of a server reply. checkBuildingFingerDecode accepts the MACLIST codes
     * for version replies and downloadBuildingFingerDecode accepts the FINGERPRINT codes, each
     * only when it matches the task's fingerType.
     */
    static final short ACTIONGCODE_FINGERPRINT_WIFI = 0;
    static final short ACTIONGCODE_MACLIST_WIFI = 1;
    static final short ACTIONGCODE_FINGERPRINT_BLE = 0x100;
    static final short ACTIONGCODE_MACLIST_BLE = 0x101;
    private volatile static DownloadManager mInstance;
    /**
     * Teardown needs both flags true. destroy sets the download flag and destroyByLocation sets
     * the location flag, and whichever call finds the other flag already set does the shutdown.
     * download clears mDestroyByDownload, so a new request holds it off.
     */
    static boolean mDestroyByDownload = true;
    static boolean mDestroyByLocation = true;
    /**
     * Closed before MSG_DESTROY is posted and opened by destroyReally on the manager thread, so
     * the destroying caller blocks until both loopers have been told to quit.
     */
    static ConditionVariable mDestoryCondition = new ConditionVariable();
    /**
     * Cache keyed by building id and then by provider. Tasks for the same pair share one
     * BuildingFinger through getBuildingFingerFromCache, so a status set by one task is seen by
     * the next one.
     */
    HashMap<String, HashMap<LocationProvider, BuildingFinger>> mBuildingFingers;
    Configuration mConfiguration;
    Handler mDownloadHandler;
    /**
     * Pending work for the download thread. Only mDownloadCallback adds to it or removes from it;
     * debugInfo only reads it.
     */
    ArrayList<DownloadTask> mDownloadTaskList;
    HandlerThread mDownloadThread;
    Handler mManagerHandler;
    /**
     * Pending work for the manager thread. Only mManagerCallback adds to it or removes from it;
     * debugInfo only reads it.
     */
    ArrayList<DownloadTask> mManagerTaskList;
    HandlerThread mManagerThread;
    /**
     * Set by cancelDownload and cleared by the first download overload. While it is set, addTask
     * drops LOW tasks about to check a version or download fingers, which ends background chains
     * without touching HIGH work.
     */
    boolean mCancelDownload = false;
    /**
     * Manager loop: MSG_ADDTASK files a task, MSG_NEXTTASK runs the head task and MSG_DESTROY
     * tears down. Any Throwable is logged so one bad task does not end the looper. Returning false
     * lets the Handler's own handleMessage run too.
     */
    Callback mManagerCallback = new Callback() {
        @RequiresPermission(Manifest.permission.BLUETOOTH)
        @Override
        public boolean handleMessage(Message msg) {

            try {
                if (mInstance == null) {
                    L.d("mInstance == null");
                } else if (msg.what == MSG_ADDTASK) {
                    DownloadTask task = (DownloadTask) msg.obj;
                    // HIGH tasks go to the front and LOW tasks to the back, so among HIGH tasks
                    // the newest runs first. For example, with the queue [L1], adding H1 and then
                    // H2 gives [H2, H1, L1].
                    int index = task.priority == Priority.LOW ? mManagerTaskList.size() : 0;

                    mManagerTaskList.add(index, task);
                    // Every add triggers a NEXTTASK, so a task queued while the loop is idle still
                    // gets run.
                    nextTask(mManagerHandler);
                } else if (msg.what == MSG_NEXTTASK) {
                    if (mManagerTaskList.size() > 0) {
                        DownloadTask task = mManagerTaskList.remove(0);
                        processManagerTask(task);
                        // Posting again after each task drains the list one task per message, so
                        // ADDTASK and DESTROY messages can run in between. An empty list ends the
                        // chain until the next add.
                        nextTask(mManagerHandler);
                    }
                } else if (msg.what == MSG_DESTROY) {
                    destroyReally();
                } else {
                    L.d(msg.toString());
                }
            } catch (Throwable e) {
                L.d(e);
            }

            return false;
        }
    };
    /**
     * Download loop: one HTTP exchange per NEXTTASK. The task's workType is then set to the
     * matching decode step and the task goes back to the manager thread, so decoding and cache
     * updates stay on that one thread.
     */
    Callback mDownloadCallback = new Callback() {
        @RequiresPermission(Manifest.permission.ACCESS_WIFI_STATE)
        @Override
        public boolean handleMessage(Message msg) {

            try {
                if (mInstance == null) {
                    L.d("mInstance == null");
                } else {
                    L.d(msg.toString());

                    if (msg.what == MSG_ADDTASK) {
                        DownloadTask task = (DownloadTask) msg.obj;
                        int index = task.priority == Priority.LOW ? mDownloadTaskList.size() : 0;
                        mDownloadTaskList.add(index, task);
                        nextTask(mDownloadHandler);
                    } else if (msg.what == MSG_NEXTTASK) {
                        if (mDownloadTaskList.size() > 0) {
                            DownloadTask task = mDownloadTaskList.remove(0);
                            // The code is only logged. The outcome travels in task.responseType
                            // and task.responseBody, which the decode steps inspect.
                            DownloadCode ret = httpDownload(task);

                            if (ret != DownloadCode.OK) {
                                L.d("httpDownload:" + ret);
                            }

                            if (task.workType == WorkType.CHECKVERSION) // 如果是版本检查，转向版本检查结果处理任务
                            {
                                task.workType = WorkType.DECODEVERSION;
                            } else if (task.workType == WorkType.DOWNLOADFINGER) {
                                task.workType = WorkType.DECODEFINGER;
                            } else if (task.workType == WorkType.UPLOADRECORD) {
                                task.workType = WorkType.DECODEUPLOAD;
                            }

                            // The task goes back even when the HTTP exchange failed, so the decode
                            // step records the error status and decides whether to retry.
                            addTask(mManagerHandler, task); // 需要返回至Manager中处理
                            nextTask(mDownloadHandler);
                        }
                    } else {
                        L.d(msg.toString());
                    }
                }
            } catch (Throwable e) {
                L.d(e);
            }

            return false;
        }
    };

    DownloadManager() {
        L.d("DownloadManager ctor");
    }

    /**
     * Double-checked creation under the class lock. mInstance is volatile, so other threads see a
     * fully built instance. The instance cannot be used until init has run.
     */
    public static DownloadManager getInstance() {
        if (mInstance == null) {
            synchronized (DownloadManager.class) {
                if (mInstance == null) {
                    mInstance = new DownloadManager();
                }
            }
        }

        return mInstance;
    }

    public boolean isInited() {
        return mConfiguration != null;
    }

    /**
     * Guards the download entry points: a Configuration must be set and both HandlerThreads must
     * still be alive. After destroyReally quits them, a fresh getInstance has no Configuration and
     * an old reference has dead threads, so either one throws here.
     */
    private void checkConfiguration() {
        if (mConfiguration == null) {
            throw new IllegalStateException("DownloadManager must be init with Configuration before using");
        }
        if (!mManagerThread.isAlive() || !mDownloadThread.isAlive()) {
            throw new IllegalStateException("DownloadManager threads are not alive!");
        }
    }

    /**
     * Initializes the download manager with a Configuration and starts its
     * worker threads.
     *
     * @param configuration the Configuration used by the download manager
     */
    public synchronized void init(Configuration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("OnlineLocator onlineConfiguration can not be initialized with null");
        }

        L.d("Initialize DownloadManager..." + configuration.getServerAdd());
        mConfiguration = configuration;
        // The native store is opened on the configured SQLite path before any task runs. Each
        // later native read or write calls startJni with the same path first.
        JNIWrapper.startJni(mConfiguration.mSqlitePath, false);

        mManagerTaskList = new ArrayList();
        mDownloadTaskList = new ArrayList();
        mBuildingFingers = new HashMap<String, HashMap<LocationProvider, BuildingFinger>>();

        // Two loopers split the work. DownloadManager runs the cache, decode and database steps,
        // and DownloadHttp runs the blocking HTTP calls, so queued checks can proceed while a
        // request is waiting.
        mManagerThread = new HandlerThread("DownloadManager");
        mManagerThread.start();
        mManagerHandler = new Handler(mManagerThread.getLooper(), mManagerCallback);

        mDownloadThread = new HandlerThread("DownloadHttp");
        mDownloadThread.start();
        mDownloadHandler = new Handler(mDownloadThread.getLooper(), mDownloadCallback);
        L.d(" DownloadManager was Initialized");
    }

    /**
     * Shuts down only if the location side has also asked. It cancels background work, replaces
     * any pending MSG_DESTROY with one new message, and blocks until destroyReally has run on the
     * manager thread. The native store is stopped afterwards, even when no instance exists.
     */
    public static void destroy() {
        try {
            synchronized (DownloadManager.class) {
                mDestroyByDownload = true;
                L.d("mDestroyByDownload:" + mDestroyByDownload + ", mDestroyByLocation:" + mDestroyByLocation);

                if (mDestroyByLocation) {
                    if (mInstance != null) {
                        mInstance.cancelDownload();

                        mDestoryCondition.close();
                        mInstance.mManagerHandler.removeMessages(MSG_DESTROY);
                        mInstance.mManagerHandler.sendEmptyMessage(MSG_DESTROY);
                        mDestoryCondition.block();
                    }

                    JNIWrapper.stopJni(false);
                }
            }
        } catch (Throwable e) {
            L.d(e);
        }
    }

    /**
     * Counterpart of destroy for the location side; it does not stop the native store. The
     * returned flag tells the caller whether the download side had also released the manager.
     */
    public static boolean destroyByLocation() {
        try {
            synchronized (DownloadManager.class) {
                mDestroyByLocation = true;
                L.d("mDestroyByDownload:" + mDestroyByDownload + ", mDestroyByLocation:" + mDestroyByLocation);

                if (mDestroyByDownload && mInstance != null) {
                    mInstance.cancelDownload();

                    mDestoryCondition.close();
                    mInstance.mManagerHandler.removeMessages(MSG_DESTROY);
                    mInstance.mManagerHandler.sendEmptyMessage(MSG_DESTROY);
                    mDestoryCondition.block();
                }
            }
        } catch (Throwable e) {
            L.d(e);
        }

        return mDestroyByDownload;
    }

    /**
     * Download finger print data according to LocationType
     *
     * @param bid    building id
     * @param source finger data type that to be downloaded, BLE or WIFI
     * @param handle the result handle of download info.
     */
    public DownloadCode download(String bid, Configuration.LocationProvider source, int downloadNetwork, Handler handle) {
        checkConfiguration();

        try {
            if (mInstance == null) {
                L.d("mInstance == null");
                return DownloadCode.ERROR;
            }

            // Marks the download side as active, so a later destroyByLocation does not quit the
            // threads under this request.
            mDestroyByDownload = false;

            if (TextUtils.isEmpty(bid)) {
                L.d("bid is empty");
                return DownloadCode.ERROR;
            }

            // A new request lifts an earlier cancel, so addTask does not drop the tasks it
            // creates.
            mCancelDownload = false;
            // The task keeps the default LOW priority and CHECKVERSION workType, so it first runs
            // a version check from the back of the manager queue.
            DownloadTask task = new DownloadTask();
            task.taskType = WorkType.DOWNLOADFINGER; // 指定该下载任务在完成版本检查后自动转入指纹数据下载
            task.buildingId = bid;
            task.fingerType = source;
            task.downloadNetwork = downloadNetwork;
            task.callback = handle;
            addTask(mManagerHandler, task);
        } catch (Throwable e) {
            L.d(e);
        }

        // Returns OK even if queueing threw, because the exception is only logged. Outcomes arrive
        // later through the Handler.
        return DownloadCode.OK;
    }

    /**
     * Queues a cache clear and then BLE and WIFI downloads for the same building. The clear is
     * HIGH, so it goes ahead of waiting LOW tasks. Only the WIFI call's code is returned.
     */
    public DownloadCode download(String bid, int downloadNetwork, Handler handle) {
        L.d("download building data:" + bid);
        checkConfiguration();
        clearCache();

        download(bid, LocationProvider.BLE, downloadNetwork, handle);

        return download(bid, LocationProvider.WIFI, downloadNetwork, handle);
    }

    /**
     * Queues a HIGH task that compares scanned MACs with the local list. Unlike download, it skips
     * checkConfiguration and leaves the cancel and destroy flags alone. Its HIGH priority keeps
     * its follow-up check and download from being dropped by a cancel.
     */
    public DownloadCode isDownloaded(String bid, Configuration.LocationProvider source, ScanData data, Handler handle) {
        try {
            if (mInstance == null) {
                L.d("mInstance == null");
                return DownloadCode.ERROR;
            }

            if (MapUtils.isEmpty(bid)) {
                L.d("bid is empty:" + bid);
                return DownloadCode.ERROR;
            }

            DownloadTask task = new DownloadTask();
            task.priority = Priority.HIGH;
            task.taskType = WorkType.DOWNLOADFINGER;
            task.workType = WorkType.ISDOWNLOADED;
            task.buildingId = bid;
            task.fingerType = source;
            task.scanData = data;
            task.callback = handle;
            addTask(mManagerHandler, task);
        } catch (Throwable e) {
            L.d(e);
        }

        return DownloadCode.OK;
    }

    /**
     * The clearing itself runs on the manager thread as a HIGH task, after the task in progress
     * and ahead of queued LOW tasks.
     */
    public DownloadCode clearCache() {
        try {
            if (mInstance == null) {
                L.d("mInstance == null");
                return DownloadCode.ERROR;
            }

            DownloadTask task = new DownloadTask();
            task.taskType = WorkType.CLEARCACHE;
            task.workType = task.taskType;
            task.priority = Priority.HIGH;

            L.d(task.toString());
            addTask(mManagerHandler, task);
        } catch (Throwable e) {
            L.d(e);
        }

        return DownloadCode.OK;
    }

    /**
     * Only sets the flag. Tasks already queued still run, but when one tries to requeue a LOW
     * CHECKVERSION or DOWNLOADFINGER step, addTask drops it and that chain stops.
     */
    public DownloadCode cancelDownload() {
        mCancelDownload = true;
        L.d("mCancelDownload=" + mCancelDownload); // mCancelDownload
        // =
        // true；------使用这个可以取消掉所有低优先级请求，
        return DownloadCode.OK;
    }

    DownloadCode addTask(Handler handler, DownloadTask task) {
        return addTask(handler, task, 0);
    }

    /**
     * Queues through a MSG_ADDTASK message instead of touching the list, so each list changes only
     * on its handler's thread. delayTime is in milliseconds and is used for retry back-off. A
     * dropped task is not reported to its callback.
     */
    DownloadCode addTask(Handler handler, DownloadTask task, int delayTime) {
        if (mInstance == null) {
            L.d("mInstance == null");
            return DownloadCode.ERROR;
        }

        // A task is dropped only when it is cancelled, LOW and about to check a version or
        // download fingers. Decode steps and HIGH tasks pass, so results already on their way are
        // still reported.
        if (!(mCancelDownload && task.priority == Priority.LOW
                && (task.workType == WorkType.CHECKVERSION || task.workType == WorkType.DOWNLOADFINGER))) {
            handler.sendMessageDelayed(Message.obtain(handler, MSG_ADDTASK, task), delayTime);
        } else {
            L.d("mCancelDownload=" + mCancelDownload + ", mPriority=" + task.priority + ", mWorkType=" + task.workType);
        }

        return DownloadCode.OK;
    }

    /**
     * Removing any pending NEXTTASK before posting keeps at most one queued per handler, however
     * many tasks are added.
     */
    DownloadCode nextTask(Handler handler) {
        if (mInstance == null) {
            L.d("mInstance == null");
            return DownloadCode.ERROR;
        }

        handler.removeMessages(MSG_NEXTTASK);
        handler.obtainMessage(MSG_NEXTTASK).sendToTarget();

        return DownloadCode.OK;
    }

    /**
     * Runs on the manager thread via MSG_DESTROY. It quits both loopers, which discards their
     * queued messages, clears the singleton and then opens the condition that destroy or
     * destroyByLocation is blocked on.
     */
    static void destroyReally() {
        L.d("mInstance:" + mInstance + ", mDestroyByDownload:" + mDestroyByDownload + ", mDestroyByLocation:" + mDestroyByLocation);

        if (mInstance != null) {
            mInstance.cancelDownload();
            mInstance.mDownloadThread.quit();
            mInstance.mManagerThread.quit();
        }

        mInstance = null;
        mDestoryCondition.open();
    }

    /**
     * Dispatches on workType, which each step rewrites before requeueing. A task's place in the
     * chain is carried entirely by the task and its shared BuildingFinger.
     */
    @RequiresPermission(Manifest.permission.BLUETOOTH)
    DownloadCode processManagerTask(DownloadTask task) {
        if (task == null) {
            L.d("task is null,mCancelDownload=" + mCancelDownload);
            return DownloadCode.ERROR;
        }

        L.d(task.toString());

        if (task.workType == WorkType.DOWNLOADFINGER) // 需要同时更新建筑地图指纹
        {
            downloadFinger(task);
        } else if (task.workType == WorkType.CHECKVERSION) // 需要检查服务器上指纹版本
        {
            checkVersion(task);
        } else if (task.workType == WorkType.DECODEVERSION) // 需要处理由服务器返回之后的指纹版本
        {
            decodeVersion(task);
        } else if (task.workType == WorkType.DECODEFINGER) // 需要处理由服务器返回之后的指纹数据
        {
            decodeFinger(task);
        } else if (task.workType == WorkType.UPLOADRECORD) {
            // mManagerCallback logs this exception, and nextTask is not reached for that message,
            // so the queue moves on at the next MSG_ADDTASK.
            throw new UnsupportedOperationException("upload(task) not implemented");
        } else if (task.workType == WorkType.DECODEUPLOAD) {
            // 上传结果无需处理
        } else if (task.workType == WorkType.CLEARCACHE) {
            clearCache(task);
        } else if (task.workType == WorkType.ISDOWNLOADED) {
            isDownloaded(task);
        } else {
            L.d(task.toString());
        }

        return DownloadCode.OK;
    }

    /**
     * Posts to the caller's Handler with arg1 0, arg2 1 for BLE or 2 for WIFI, and the building id
     * as obj. A failure such as a null callback is caught and logged.
     */
    DownloadCode sendTaskResult(DownloadTask task, int msgResult) {
        try {
            task.callback.obtainMessage(msgResult, 0, task.fingerType == LocationProvider.BLE ? 1 : 2, task.buildingId).sendToTarget();
            L.d(task.toString() + ",result:" + msgResult);
        } catch (Throwable e) {
            L.d(e);
        }

        return DownloadCode.OK;
    }

    /**
     * An ERROR errno is refined before sending: a network type of 0 gives ERROR_NETWORK, a network
     * not allowed by task.downloadNetwork gives ERROR_NETWORK_TYPE, and anything else gives
     * ERROR_SERVER. Any other errno, such as a retry count or CODE_PROGRESS, is sent unchanged.
     */
    DownloadCode sendTaskResult(DownloadTask task, int msgResult, int errno) {
        if (errno == ERROR) {
            if (NetworkHelper.getNetworkType() == 0) {
                errno = ERROR_NETWORK;
            } else {
                if (!NetworkHelper.isDownloadNetworkOK(task.downloadNetwork)) {
                    errno = ERROR_NETWORK_TYPE;
                } else {
                    errno = ERROR_SERVER;
                }
            }
        }

        try {
            task.callback.obtainMessage(msgResult, errno, task.fingerType == LocationProvider.BLE ? 1 : 2, task.buildingId).sendToTarget();
            L.d(task.toString() + ",result:" + msgResult + ",reason:" + errno);
        } catch (Throwable e) {
            L.d(e);
        }

        return DownloadCode.OK;
    }

    /**
     * Attaches the cached finger, loads it from SQLite once, then follows checkBuildingVersion.
     * PROGRESS sends the task to the download thread. EXIST means another task's check is in
     * flight, so this task ends without a report. OK and CANCEL continue below.
     */
    DownloadCode checkVersion(DownloadTask task) {
        getBuildingFingerFromCache(task, true); // 查询缓存中是否有当前指纹对象；

        // 首先从数据库load
        loadBuildingFingerFromSqlite(task);

        // 刚开始时DownloadStatus.NotDownload，返回CODE.PROGRESS
        DownloadCode checkRet = checkBuildingVersion(task);

        L.d(task.toString());

        if (checkRet == DownloadCode.PROGRESS) {
            addTask(mDownloadHandler, task); // 转入服务器连接线程，正在检查指纹版本
            return DownloadCode.PROGRESS;
        } else if (checkRet == DownloadCode.EXIST) // 检查中，稍候返回检查结果
        {
            return DownloadCode.PROGRESS;
        }

        if (task.buildingFinger.checkStatus == DownloadStatus.Downloaded) // 指纹版本检查成功
        {
            // Only HIGH tasks pass the building's algorithm to jniLocSetScene.
            if (task.priority == Priority.HIGH) {
                JNIWrapper.jniLocSetScene(task.buildingFinger.algorithm);
            }

            if (task.taskType == WorkType.DOWNLOADFINGER) {
                task.workType = WorkType.DOWNLOADFINGER;
                addTask(mManagerHandler, task); // 页面传入的是下载指纹数据，进入下一步更新流程
            } else {
                sendTaskResult(task, 600); // 这是页面传入的检查指纹版本任务，完成遍返回。
            }
        } else if (task.buildingFinger.checkStatus != DownloadStatus.Downloading) // 指纹版本检查失败
        {
            L.d("task.mBuildingFinger.mCheckStatus != DownloadStatus.Downloading :  " + task.buildingFinger.checkStatus);
            // Reached after CANCEL, when no version is stored and the allowed network is
            // unavailable. sendTaskResult then turns ERROR into a network or server reason.
            sendTaskResult(task, 601, ERROR);
        }

        return DownloadCode.OK;
    }

    /**
     * Maps downloadBuildingFinger's code to a callback. OK sends 602, NOTHING sends 602 with
     * CODE_NOTHING, and PROGRESS sends nothing because a later decodeFinger reports. Any other
     * code sends 603 with the error refined by sendTaskResult.
     */
    @RequiresPermission(Manifest.permission.BLUETOOTH)
    DownloadCode downloadFinger(DownloadTask task) {
        DownloadCode downloadRet = DownloadCode.CANCEL;

        downloadRet = downloadBuildingFinger(task); // 判断是否需要下载指纹

        if (downloadRet == DownloadCode.OK) {
            sendTaskResult(task, 602); // 直接返回指纹数据
        } else if (downloadRet == DownloadCode.NOTHING) {
            sendTaskResult(task, 602, CODE_NOTHING);
        } else if (downloadRet != DownloadCode.PROGRESS) {
            sendTaskResult(task, 603, ERROR); // 指纹数据检查失败
        }

        L.d(task.toString());

        return downloadRet;
    }

    // 处理服务器返回的版本信息：
    // 版本变化时保存新的MacList，客户端版本大于服务器版本时重新获取版本号，
    // 之后转入指纹数据下载
    DownloadCode decodeVersion(DownloadTask task) {
        // checkBuildingFingerDecode leaves checkStatus as Downloaded or DownloadError. On success,
        // a changed version is saved before clientVersion is raised, because
        // saveBuildingFingerVersion only writes when the two versions differ.
        checkBuildingFingerDecode(task);
        if (task.buildingFinger.checkStatus == DownloadStatus.Downloaded) {
            if (task.buildingFinger.clientVersion != task.buildingFinger.serverVersion) {
                // Both versions are zeroed and the task goes back to CHECKVERSION with status
                // DownloadError. checkBuildingVersion will then send a fresh request only if the
                // allowed network is up, since serverVersion is now 0.
                if (task.buildingFinger.clientVersion > task.buildingFinger.serverVersion) {
                    L.d("Finger version confused. Client Version:" + task.buildingFinger.clientVersion + ", Server Version:" + task.buildingFinger.serverVersion);

                    task.workType = WorkType.CHECKVERSION;
                    task.buildingFinger.serverVersion = 0;
                    task.buildingFinger.clientVersion = 0;
                    task.buildingFinger.checkStatus = DownloadStatus.DownloadError;
                    addTask(mManagerHandler, task); // 重新获取版本号
                    return DownloadCode.OK;
                }

                saveBuildingFingerVersion(task); // 更新数据库内版本号
                task.buildingFinger.clientVersion = task.buildingFinger.serverVersion;
            }

            if (task.taskType == WorkType.DOWNLOADFINGER) {
                task.workType = WorkType.DOWNLOADFINGER;
                addTask(mManagerHandler, task); // 页面传入的是下载指纹数据，进入下一步更新流程
            }

            sendTaskResult(task, 600); // 返回task含有MacList，MacList可以为空（当该Building下没有wifi）
        } else if (task.buildingFinger.checkStatus == DownloadStatus.DownloadError) {
            // The retry count keeps growing over the whole task. A HIGH task is requeued while the
            // count is below 3, so failures 1 and 2 retry after 1 s and the third stops it. A LOW
            // task retries after 2 s through its ninth failure. Every failure, the last included,
            // is reported as 601 with the count as errno.
            task.retryCount++;
            task.workType = WorkType.CHECKVERSION;
            if (task.priority == Priority.HIGH && task.retryCount < 3) {
                addTask(mManagerHandler, task, 1 * 1 * 1000); // 添加下载任务，延时1s
            } else if (task.priority == Priority.LOW && task.retryCount < 10) {
                addTask(mManagerHandler, task, 2 * 1000); // 添加下载任务，延时2s
            } else {
                L.d("mRetryTimes:" + task.retryCount);
            }

            L.d("task.mBuildingFinger.mCheckStatus == DownloadStatus.DownloadError" + task);
            sendTaskResult(task, 601, task.retryCount); // 返回异常信息
        } else {
            L.d("CheckStatus:" + task.buildingFinger.checkStatus);
        }

        return DownloadCode.OK;
    }

    // 1.根据检查结果更新MacList状态
    // 2.继续下载剩余的指纹数据
    DownloadCode decodeFinger(DownloadTask task) {
        downloadBuildingFingerDecode(task); // 下载数据，解码，并更新MacList状态

        L.d(task.toString());

        // scanData here is the batch built by downloadBuildingFinger. Any requested MAC the reply
        // did not mark Downloaded goes back from Downloading to NotDownload, so a later batch asks
        // for it again. For example, if A, B and C were requested and the reply holds A and B,
        // then C returns to NotDownload.
        for (ScanPair mac : task.scanData.scans_) {
            if (task.buildingFinger.macStatus.get(mac.mID) != DownloadStatus.Downloaded) // 更新MacList状态，下载的改为
            // 已下载，没下载的更新为未下载
            {
                task.buildingFinger.macStatus.put(mac.mID, DownloadStatus.NotDownload);
            }
        }

        if (task.buildingFinger.downloadStatus == DownloadStatus.Downloaded) // 指纹下载成功，立即更新数据
        {
            saveBuildingFinger(task); // 更新底层Sqlite数据库-finger
            task.buildingFinger.downloadStatus = DownloadStatus.NotDownload;
            task.workType = WorkType.DOWNLOADFINGER; // 继续下载其他未下载的指纹数据
            // Follow-up batches run as LOW, so they yield to HIGH work and can be stopped by
            // cancelDownload. The chain ends when downloadBuildingFinger finds nothing left and
            // downloadFinger sends 602.
            task.priority = Priority.LOW;
            task.scanData.clear(); // 清除已更新的数据，开始请求下一批数据.
            addTask(mManagerHandler, task);
            sendTaskResult(task, 1604, CODE_PROGRESS); // 返回下载进度
        } else if (task.buildingFinger.downloadStatus == DownloadStatus.DownloadError) {
            // Uses the same retry budget as decodeVersion. The DownloadError status lets
            // downloadBuildingFinger build a new batch, and the count is reported with 603.
            task.retryCount++;
            task.workType = WorkType.DOWNLOADFINGER;
            if (task.priority == Priority.HIGH && task.retryCount < 3) {
                addTask(mManagerHandler, task, 1 * 1 * 1000); // 添加下载任务，延时1s
            } else if (task.priority == Priority.LOW && task.retryCount < 10) {
                addTask(mManagerHandler, task, 2 * 1000); // 添加下载任务，延时2s
            } else {
                L.d("mRetryTimes:" + task.retryCount);
            }

            sendTaskResult(task, 603, task.retryCount); // 返回task含有MacList，MacList可以为空（当该Building下没有wifi）
        } else {
            L.d("DownloadStatus:" + task.buildingFinger.downloadStatus);
        }

        return DownloadCode.OK;
    }

    /**
     * Marks every cached finger as not loaded and empties its MAC list, so the next check rereads
     * SQLite. Check and download statuses and versions stay as they are.
     */
    DownloadCode clearCache(DownloadTask task) {
        L.d(task.toString());

        for (HashMap<LocationProvider, BuildingFinger> map : mBuildingFingers.values()) {
            for (BuildingFinger finger : map.values()) {
                finger.loaded = false;
                finger.macStatus.clear();
                L.d(finger.toString());
            }
        }

        return DownloadCode.OK;
    }

    /**
     * Grades readiness for locating. Among the scanned MACs it counts those the building knows
     * (findCount), those of them already downloaded, and unknown ones. It also counts every
     * downloaded MAC of the building for the log.
     */
    DownloadCode isDownloaded(DownloadTask task) {
        DownloadCode ret = DownloadCode.OK;
        int findCount = 0;
        int downloadedCount = 0, buildingDownloaded = 0;
        int invalidatCount = 0;
        // A percentage. It is compared with downloadedCount * 100 below, so no division is needed.
        float ratio = mConfiguration.mDownloadPercentageBeforeLocating; // 0-100
        getBuildingFingerFromCache(task, true); // 查询缓存中是否有当前指纹对象；
        loadBuildingFingerFromSqlite(task); // 从sqlite中读取macList

        L.d(task.toString());

        // An empty list after loading means nothing is stored locally. The version check queued
        // below still runs and can fetch a list.
        if (MapUtils.isEmpty(task.buildingFinger.macStatus)) {
            L.d("DownloadCode.ERROR: task.mBuildingFinger.mDownloadStatusMap isEmpty! There is no fingerprints in local");
            ret = DownloadCode.ERROR;
        } else {
            for (ScanPair mac : task.scanData.scans_) {
                if (task.buildingFinger.macStatus.containsKey(mac.mID)) {
                    findCount++;

                    if (task.buildingFinger.macStatus.get(mac.mID) == DownloadStatus.Downloaded) {
                        downloadedCount++;
                    }
                } else {
                    invalidatCount++;
                }
            }

            for (Entry<String, DownloadStatus> entry : task.buildingFinger.macStatus.entrySet()) {
                if (entry.getValue() == DownloadStatus.Downloaded) {
                    buildingDownloaded++;
                }
            }

            L.d("download progress :" + task.fingerType + ", downloadedCount=" + downloadedCount + "/valideCount=" + findCount + ", invalidCount=" + invalidatCount
                    + ",buildingDownloaded=" + buildingDownloaded + "/allCount=" + task.buildingFinger.macStatus.size());

            // 在扫描到的所有mac中：0.没有找到任何指纹点；1.找到的指纹点少于3个；
            // 2.已下载的指纹点比例低于阀值；其余情况为OK
            if (findCount == 0) // 没有任何指纹点
            {
                L.d("findCount == 0");
                ret = DownloadCode.NOTHING;
            } else if (findCount < 3) // 指纹点太少，无法定位
            {
                L.d("findCount =" + findCount + "< 3");
                ret = DownloadCode.CANCEL;
            } else if (findCount * ratio > downloadedCount * 100) {
                L.d("DownloadCode.PARTIAL: findCount=" + findCount + ", ratio:" + downloadedCount * 100 / findCount + " < " + ratio);
                ret = DownloadCode.PARTIAL;
            }

            L.d("infosCount:" + task.scanData.size() + ", findCount:" + findCount + ", downloadedCount:" + downloadedCount + ", ret:" + ret);
        }

        task.workType = WorkType.CHECKVERSION;// 校准之后，需要更新版本号点
        // Requeued as CHECKVERSION with its HIGH priority and scan data, so the check leads into a
        // download that fetches the scanned MACs first.
        addTask(mManagerHandler, task);

        try {
            // Message 1605 carries ret.ordinal() as arg1, and both the scan data and the
            // DownloadCode in obj, so receivers reading arg1 depend on the DownloadCode
            // declaration order.
            task.callback.obtainMessage(1605, ret.ordinal(), task.fingerType == LocationProvider.BLE ? 1 : 2, new Object[]{task.scanData, ret})
                    .sendToTarget();
            L.d(task.toString() + ",ret:" + ret);
        } catch (Throwable e) {
            L.d(e);
        }

        return DownloadCode.OK;
    }

    /**
     * Returns CANCEL without a lookup when a finger is already attached. Otherwise it takes the
     * finger for buildingId and fingerType from the cache. With loadNewWhenNull, it creates the
     * building map and the finger as needed, so task.buildingFinger is set afterwards.
     */
    DownloadCode getBuildingFingerFromCache(DownloadTask task, boolean loadNewWhenNull) {
        if (task.buildingFinger != null) {
            L.d("mBuildingFinger had been loaded, task.mBuildingFinger != null");
            return DownloadCode.CANCEL;
        }

        HashMap<LocationProvider, BuildingFinger> bwMap = mBuildingFingers.get(task.buildingId);
        if (bwMap != null) {
            task.buildingFinger = bwMap.get(task.fingerType);
            if (task.buildingFinger != null) {
                L.d(task.buildingFinger.toString());
            }
        } else if (loadNewWhenNull) {
            L.d("create ");
            bwMap = new HashMap<LocationProvider, BuildingFinger>();
            mBuildingFingers.put(task.buildingId, bwMap);
        }

        if (task.buildingFinger == null && loadNewWhenNull) {
            L.d("task.mBuildingFinger == null && create");
            task.buildingFinger = new BuildingFinger();
            bwMap.put(task.fingerType, task.buildingFinger);
        }

        return DownloadCode.OK;
    }

    // mLoaded未载入存储，进行导入
    DownloadCode loadBuildingFingerFromSqlite(DownloadTask task) {
        if (task.buildingFinger.loaded) // 版本已经从数据库中加载
        {
            return DownloadCode.CANCEL;
        }

        if (task.buildingFinger.macStatus == null) {
            task.buildingFinger.macStatus = new HashMap<String, DownloadStatus>();
        }

        task.buildingFinger.loaded = true; // 无论载入数据是否成功，都不希望在sqlite载入失败的情况下，重复一遍又一遍的尝试导入
        task.buildingFinger.macStatus.clear(); // 清除macList
        L.d("loadBuildingFingerFromSqlite, cleared:" + task.toString());

        JNIWrapper.startJni(mConfiguration.mSqlitePath, false);
        // The native store takes type 1 for BLE and 2 for WIFI, as in the save calls.
        byte[] buffer = JNIWrapper.jniLoadFingerVersion(task.fingerType == LocationProvider.BLE ? 1 : 2, task.buildingId); // 读取finger版本号

        // Record layout, read big-endian as ByteBuffer's default: int server version, int
        // algorithm, int list version (ignored), int MAC count, then per MAC a string read by
        // MapUtils.getString and a status byte where any positive value means Downloaded.
        // saveBuildingFingerVersion writes the fields in this order.
        if (buffer.length > 0) // 载入数据
        {
            ByteBuffer data = ByteBuffer.wrap(buffer);

            task.buildingFinger.serverVersion = data.getInt();
            task.buildingFinger.algorithm = data.getInt();
            // A stored version counts as already on the client, so decodeVersion sees a change
            // only when the server reports a different version.
            task.buildingFinger.clientVersion = task.buildingFinger.serverVersion;

            @SuppressWarnings("unused")
            int macListCount = data.getInt(); // macList version

            int count = data.getInt();
            for (int i = 0; i < count; i++) {
                String mac = MapUtils.getString(data);
                DownloadStatus status = data.get() > 0 ? DownloadStatus.Downloaded : DownloadStatus.NotDownload;
                task.buildingFinger.macStatus.put(mac, status);
            }

            L.d("Load maclist from sqlite. count:" + count + ", mFingerType:" + (task.fingerType == LocationProvider.BLE ? "ble" : "wifi"));
            L.d(task.buildingFinger.toString());
        }

        // With no record, or an empty list at version 0, Downloaded statuses fall back to
        // NotDownload, so checkBuildingVersion asks the server again instead of reporting OK.
        // Callers ignore the returned code.
        if (buffer.length == 0 || (MapUtils.isEmpty(task.buildingFinger.macStatus) && task.buildingFinger.serverVersion == 0)) {
            if (task.buildingFinger.checkStatus == DownloadStatus.Downloaded) {
                task.buildingFinger.checkStatus = DownloadStatus.NotDownload;
            }

            if (task.buildingFinger.downloadStatus == DownloadStatus.Downloaded) {
                task.buildingFinger.downloadStatus = DownloadStatus.NotDownload;
            }

            L.d("buffer.length:" + buffer.length);
            return DownloadCode.ERROR;
        }

        return DownloadCode.OK;
    }

    /**
     * Maps checkStatus to the next step. Downloaded gives OK and Downloading gives EXIST.
     * NotDownload or DownloadError start a request (PROGRESS) when a version is already stored or
     * the allowed network is up, and give CANCEL when neither holds.
     */
    DownloadCode checkBuildingVersion(DownloadTask task) {
        L.d("mCheckStatus=" + task.buildingFinger.checkStatus);
        if (task.buildingFinger.checkStatus == DownloadStatus.Downloaded) // 版本检查状态正常
        {
            return DownloadCode.OK;
        } else if (task.buildingFinger.checkStatus == DownloadStatus.Downloading) {
            return DownloadCode.EXIST;
        } else if (task.buildingFinger.checkStatus != DownloadStatus.NotDownload && task.buildingFinger.checkStatus != DownloadStatus.DownloadError) {
            return DownloadCode.CANCEL;
        } else if (task.buildingFinger.serverVersion != 0 || NetworkHelper.isDownloadNetworkOK(task.downloadNetwork)) {
            // Set to Downloading before the request leaves, so other tasks for the same finger get
            // EXIST instead of sending a duplicate check.
            task.buildingFinger.checkStatus = DownloadStatus.Downloading;
            task.url = getURL(task);
            // The request carries the current serverVersion, which is 0 unless a version was
            // loaded or decoded, and a flag that is true for WIFI.
            task.requestBody = PacketEncoder.buildSimplePacket(task.buildingId, task.fingerType == LocationProvider.WIFI, task.buildingFinger.serverVersion);

            L.d("checkBuildingFinger" + task.toString());

            return DownloadCode.PROGRESS;
        } else if (task.buildingFinger.serverVersion == 0 || !NetworkHelper.isDownloadNetworkOK(task.downloadNetwork)) {
            L.d("mServerVersion=" + task.buildingFinger.serverVersion + ", mDownloadNetwork=" + task.downloadNetwork + ", " + NetworkHelper.isDownloadNetworkOK(task.downloadNetwork) + ", "
                    + NetworkHelper.getNetworkType());
            return DownloadCode.CANCEL;
        }

        return DownloadCode.CANCEL;
    }

    String getURL(DownloadTask task) {
        return mConfiguration.getUrl();
    }

    /**
     * Builds the next batch of MACs to fetch, but only once the version check is Downloaded and no
     * batch is in flight. Known scanned MACs that are NotDownload or DownloadError come first. The
     * rest of the batch (1024 for LARGE_SEGMENT, else 64) is filled from the building list. Each
     * chosen MAC is marked Downloading, so later batches skip it.
     */
    @RequiresPermission(Manifest.permission.BLUETOOTH)
    DownloadCode downloadBuildingFinger(DownloadTask task) {
        if (task.buildingFinger.checkStatus != DownloadStatus.Downloaded) {
            return DownloadCode.ERROR;
        } else if (task.buildingFinger.downloadStatus != DownloadStatus.Downloading) // 非下载状态
        {
            L.d(task.toString());
            task.url = getURL(task);

            ArrayList<ScanPair> infos = new ArrayList<ScanPair>();
            int count = mConfiguration.mDownloadSegment == Configuration.DownloadSegment.LARGE_SEGMENT ? 1024 : 64;

            if (task.scanData != null && !MapUtils.isEmpty(task.scanData.scans_)) {
                for (ScanPair mac : task.scanData.scans_) {
                    if (task.buildingFinger.macStatus.containsKey(mac.mID) && (task.buildingFinger.macStatus.get(mac.mID) == DownloadStatus.NotDownload || task.buildingFinger.macStatus.get(mac.mID) == DownloadStatus.DownloadError)) {
                        infos.add(mac); // 检查当前传入参数中是否有需要下载的指纹
                        task.buildingFinger.macStatus.put(mac.mID, DownloadStatus.Downloading);
                    }
                }

                // Scanned MACs are not capped. With a batch of 64 and 70 scanned matches, all 70
                // are requested and count becomes -6, so nothing is added from the list.
                count = count - infos.size();
            }

            // ScanData takes 1 for BLE and 0 otherwise, unlike the 1 or 2 used for the native
            // store.
            int fingerType = task.fingerType == LocationProvider.BLE ? 1 : 0;

            boolean finished = true;

            // finished turns false at the first MAC not yet Downloaded. A break only happens after
            // such a MAC, so finished is right even when the loop stops early.
            for (Entry<String, DownloadStatus> entry : task.buildingFinger.macStatus.entrySet()) {
                if (entry.getValue() != DownloadStatus.Downloaded) // 有一个mac未下载，就没有全部完成
                {
                    finished = false;
                }

                if (entry.getValue() == DownloadStatus.Downloaded) {
                    continue;
                } else if (entry.getValue() == DownloadStatus.Downloading) {
                    continue;
                }

                if (count <= 0) {
                    break;
                }

                infos.add(new ScanPair(entry.getKey(), 0));
                task.buildingFinger.macStatus.put(entry.getKey(), DownloadStatus.Downloading);
                count--;
            }

            if (infos.size() == 0) {
                L.d("Nothing to download. Count=" + task.buildingFinger.macStatus.size() + ", All=" + finished);
                // Nothing new to request. The result is PROGRESS while other MACs are still
                // Downloading in another batch, OK when every MAC is Downloaded, and NOTHING when
                // the building has no MACs.
                return !finished ? DownloadCode.PROGRESS : task.buildingFinger.macStatus.size() > 0 ? DownloadCode.OK : DownloadCode.NOTHING;
            }

            // The batch replaces task.scanData so decodeFinger can later settle exactly these
            // MACs. downloadStatus stays Downloading until that decode runs.
            if (NetworkHelper.isDownloadNetworkOK(task.downloadNetwork)) {
                task.scanData = new ScanData(System.currentTimeMillis(), fingerType, infos);
                task.buildingFinger.downloadStatus = DownloadStatus.Downloading;
                task.requestBody = PacketEncoder.buildScanPacket(task.buildingId, task.fingerType == LocationProvider.WIFI, task.scanData);
                addTask(mDownloadHandler, task);
                return DownloadCode.PROGRESS;
            } else {
                // Without an allowed network, the chosen MACs are released to NotDownload so a
                // later call can pick them again.
                for (ScanPair mac : infos) {
                    task.buildingFinger.macStatus.put(mac.mID, DownloadStatus.NotDownload);
                }

                return DownloadCode.ERROR;
            }
        } else // 正在下载
        {
            return DownloadCode.PROGRESS;
        }
    }

    /**
     * Parses a version reply. It always leaves checkStatus as Downloaded or DownloadError,
     * including when parsing throws, for example on a body too short for the next field.
     */
    DownloadCode checkBuildingFingerDecode(DownloadTask task) {
        try {
            if (task.buildingFinger.checkStatus != DownloadStatus.Downloading) {
                L.d(task.buildingFinger.checkStatus + "");
            }

            if (task.responseType != ResponseType.RESPONSE_ALL) // 返回数据错误时，置为下载错误状态，在status=DownloadStatus.DownloadError状态下，没有serverVersion.
            {
                task.buildingFinger.checkStatus = DownloadStatus.DownloadError;
                return DownloadCode.ERROR;
            }

            // Reply layout, big-endian: short action, int check code (ignored), int status that
            // must be 0, int packet length (ignored), then an online byte. The value 0 means no
            // record, 1 means a record follows, and anything else is an error.
            ByteBuffer data = ByteBuffer.wrap(task.responseBody);

            short action = data.getShort();
            if (!(task.fingerType == LocationProvider.WIFI && action == ACTIONGCODE_MACLIST_WIFI
                    || task.fingerType == LocationProvider.BLE && action == ACTIONGCODE_MACLIST_BLE)) {
                L.d("action:" + action);
                task.buildingFinger.checkStatus = DownloadStatus.DownloadError;
                return DownloadCode.ERROR;
            }

            @SuppressWarnings("unused")
            int checkCode = data.getInt();
            int httpCode = data.getInt();
            if (httpCode != 0) {
                L.d("status:" + httpCode);
                task.buildingFinger.checkStatus = DownloadStatus.DownloadError;
                return DownloadCode.ERROR;
            }

            @SuppressWarnings("unused")
            int packetLen = data.getInt(); // 包的长度

            byte online = data.get();
            if (online == 0) // 没有数据
            {
                L.d("There is no versioninfos. online:" + online);
                // No record still counts as a successful check. The list is emptied and
                // serverVersion is set to 0, so with a nonzero clientVersion decodeVersion then
                // saves an empty list and sends 509.
                task.buildingFinger.checkStatus = DownloadStatus.Downloaded;
                task.buildingFinger.macStatus.clear();
                task.buildingFinger.serverVersion = 0;
                return DownloadCode.OK;
            } else if (online != 1) {
                L.d("online:" + online);
                task.buildingFinger.checkStatus = DownloadStatus.DownloadError;
                return DownloadCode.ERROR;
            }

            String bid = MapUtils.getString(data);

            // A reply for another building is treated as an error rather than stored under this
            // one.
            if (!bid.equals(task.buildingId)) {
                L.d("bid:" + bid + ", mBuildingId:" + task.buildingId);
                task.buildingFinger.checkStatus = DownloadStatus.DownloadError;
                return DownloadCode.ERROR;
            }

            // start marks where the version record begins. The body is later cut to the span from
            // here through the last MAC entry.
            int start = data.position();

            task.buildingFinger.serverVersion = data.getInt();
            task.buildingFinger.checkStatus = DownloadStatus.Downloaded;

            // A different server version drops the old list before the new MAC ids are added.
            if (task.buildingFinger.serverVersion != task.buildingFinger.clientVersion) {
                L.d("mClientVersion:" + task.buildingFinger.clientVersion + ", mServerVersion:" + task.buildingFinger.serverVersion);
                task.buildingFinger.macStatus.clear(); // 版本发生变化，重新加载MacList
            }

            // The algorithm is one byte here, while the SQLite record stores it as an int.
            task.buildingFinger.algorithm = data.get();
            int macListCount = data.getInt();
            if (macListCount == 0) {
                return DownloadCode.OK;
            }

            // Each MAC id has the fixed length mlen and is uppercased, matching the keys
            // downloadBuildingFingerDecode writes. Each id is put as NotDownload. The per-MAC
            // version byte is read only to advance the position.
            @SuppressWarnings("unused")
            int length = data.getInt();
            byte mlen = data.get();
            for (int i = 0; i < macListCount; i++) {
                String id = MapUtils.getString(data, mlen).toUpperCase();
                byte version = data.get();
                task.buildingFinger.macStatus.put(id, DownloadStatus.NotDownload);
            }

            int stop = data.position();
            task.responseBody = MapUtils.copyOf(task.responseBody, start, stop);
        } catch (Throwable e) {
            L.d(e);
            task.buildingFinger.checkStatus = DownloadStatus.DownloadError;
            return DownloadCode.ERROR;
        }

        return DownloadCode.OK;
    }

    /**
     * Parses a fingerprint reply and marks each complete MAC entry Downloaded. It does not require
     * RESPONSE_ALL, so a PARTIAL body from httpDownload is used up to its last whole entry.
     */
    DownloadCode downloadBuildingFingerDecode(DownloadTask task) {
        L.d("downloadBuildingFingerDecode" + task.toString());

        try {
            if (task.buildingFinger.checkStatus != DownloadStatus.Downloaded || task.buildingFinger.downloadStatus != DownloadStatus.Downloading) {
                L.d(task.buildingFinger.checkStatus + "," + task.buildingFinger.downloadStatus);
            }

            if (MapUtils.isEmpty(task.responseBody)) {
                task.buildingFinger.downloadStatus = DownloadStatus.DownloadError;
                L.d("DownloadCode.ERROR");
                return DownloadCode.ERROR;
            }

            // Layout, big-endian: short action, int check code (ignored), int status that must be
            // 0, int packet length (ignored), int version (a mismatch is only logged), int entry
            // count, then entries of a MAC string, an int data length and that many bytes.
            ByteBuffer data = ByteBuffer.wrap(task.responseBody);

            short action = data.getShort();
            if (!(task.fingerType == LocationProvider.WIFI && action == ACTIONGCODE_FINGERPRINT_WIFI
                    || task.fingerType == LocationProvider.BLE && action == ACTIONGCODE_FINGERPRINT_BLE)) {
                L.d("action:" + action);
                task.buildingFinger.downloadStatus = DownloadStatus.DownloadError;
                return DownloadCode.ERROR;
            }

            @SuppressWarnings("unused")
            int checkCode = data.getInt();
            int httpCode = data.getInt();
            if (httpCode != 0) {
                L.d("status:" + httpCode);
                task.buildingFinger.downloadStatus = DownloadStatus.DownloadError;
                return DownloadCode.ERROR;
            }

            @SuppressWarnings("unused")
            int packetLen = data.getInt();
            int version = data.getInt();
            if (version != task.buildingFinger.serverVersion) {
                L.d("version:" + version + ",task.mBuildingFinger.mServerVersion:" + task.buildingFinger.serverVersion);
            }

            // Set before the entries are read, so a truncated body still counts as a successful
            // batch. MACs without a whole entry fall back to NotDownload in decodeFinger.
            task.buildingFinger.downloadStatus = DownloadStatus.Downloaded;

            int count = data.getInt();
            if (count == 0) {
                L.d("count=" + count);
                return DownloadCode.OK;
            }

            int bmac = data.position();
            int emac = 0;

            int maclen = 0;
            int datalen = 0;
            for (int i = 0; i < count; i++) {
                // Needs at least 5 bytes plus the previous MAC's length before reading an entry
                // header. On the first pass maclen is 0, so 5 bytes are enough.
                if (data.remaining() < 5 + maclen) // 数据长度不够
                {
                    L.d("remainging:" + data.remaining());
                    break;
                }

                String mac = MapUtils.getString(data);
                maclen = mac.length();
                mac = mac.toUpperCase();
                datalen = data.getInt();
                // A block cut short by the end of the body stops the loop without marking its MAC.
                if (data.remaining() < datalen) // 数据长度不够
                {
                    L.d("remainging:" + data.remaining());
                    break;
                }

                // The block bytes are only skipped here. The data stays inside responseBody for
                // saveBuildingFinger.
                byte[] block = new byte[datalen];
                data.get(block);
                task.buildingFinger.macStatus.put(mac, DownloadStatus.Downloaded);

                emac = data.position();
            }

            // The body is cut to bmac..emac, the entries read whole. For example, the header takes
            // 22 bytes, so bmac is 22. If the first entry is 20 bytes and the second is cut short,
            // emac is 42 and only the first entry is kept.
            if (emac > 0) {
                task.responseBody = MapUtils.copyOf(task.responseBody, bmac, emac);
            } else {
                L.d("to=" + emac);
            }
        } catch (Throwable e) {
            L.d(e);
            task.buildingFinger.downloadStatus = DownloadStatus.DownloadError;
            return DownloadCode.ERROR;
        }

        return DownloadCode.OK;
    }

    /**
     * Hands the trimmed block of MAC entries to the native store under type 1 for BLE or 2 for
     * WIFI. decodeFinger ignores the returned code.
     */
    DownloadCode saveBuildingFinger(DownloadTask task) {
        L.d(task.toString());

        JNIWrapper.startJni(mConfiguration.mSqlitePath, false);

        int ret = JNIWrapper.jniSaveFinger(task.fingerType == LocationProvider.BLE ? 1 : 2, task.buildingId, "", task.responseBody);
        L.d("jniSaveFingerVersion:" + ret);

        return ret == 0 ? DownloadCode.OK : DownloadCode.ERROR;
    }

    /**
     * Writes the MAC list with its statuses in the layout loadBuildingFingerFromSqlite reads, and
     * only when serverVersion is non-negative and differs from clientVersion. The buffer allows
     * 1024 bytes plus 64 per MAC. Each id is written as a length byte followed by its bytes in the
     * platform default charset.
     */
    DownloadCode saveBuildingFingerVersion(DownloadTask task) {
        L.d(task.toString());

        if (task.buildingFinger.serverVersion >= 0 && task.buildingFinger.serverVersion != task.buildingFinger.clientVersion) {
            ByteBuffer data = ByteBuffer.allocate(1024 + task.buildingFinger.macStatus.size() * 64);

            data.putInt(task.buildingFinger.serverVersion);
            data.putInt(task.buildingFinger.algorithm);
            data.putInt(1); // macList version
            data.putInt(task.buildingFinger.macStatus.size());

            // An empty list sends 509 to the caller but is still saved, so SQLite records the
            // version with no MACs.
            if (task.buildingFinger.macStatus.isEmpty()) {
                L.d("InnerMessageCode.MSG_BUILDING_NOT_SUPPORTED");
                sendTaskResult(task, 509);
            }

            for (Entry<String, DownloadStatus> entry : task.buildingFinger.macStatus.entrySet()) {
                data.put((byte) entry.getKey().length());
                data.put(entry.getKey().getBytes());
                data.put((byte) (entry.getValue() == DownloadStatus.Downloaded ? 1 : 0));
            }

            JNIWrapper.startJni(mConfiguration.mSqlitePath, false);

            L.d(String.format("正在保存%s MacList到底层Sqlite数据库, size:%d",
                    task.fingerType == LocationProvider.BLE ? "BLE" : "WIFI", task.buildingFinger.macStatus.size()));

            // copyOf trims the array to the bytes actually written.
            int ret = JNIWrapper.jniSaveFingerVersion(task.fingerType == LocationProvider.BLE ? 1 : 2, task.buildingId, MapUtils.copyOf(data.array(), data.position()));
            L.d("jniSaveFingerVersion:" + ret);

            return ret == 0 ? DownloadCode.OK : DownloadCode.ERROR;
        } else {
            L.d("Version:" + task.buildingFinger.serverVersion + ", Ver:" + task.buildingFinger.clientVersion);
            return DownloadCode.ERROR;
        }
    }

    /**
     * Runs on the download thread and blocks for the whole exchange. The outcome is left in
     * task.responseType: RESPONSE_ALL with the full body, RESPONSE_PARTIAL with whatever arrived
     * before an exception, or RESPONSE_NONE.
     */
    @RequiresPermission(Manifest.permission.ACCESS_WIFI_STATE)
    DownloadCode httpDownload(DownloadTask task) {
        int read = 0;
        HttpURLConnection conn = null;
        byte[] temp = null;
        try {
            L.d(task.toString());

            L.d("send request:  " + task);
            L.d(task.requestBody);
            // 对 url 和 body 进行加密
            String url = MapUtils.amapEncodeUrl(task.url);
            byte[] body = MapUtils.amapEncodeBody(task.requestBody);

            L.d(task);

            L.d("开始网络连接..., mWorkType=" + task.workType + ", url:" + url);

            conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn == null) {
                L.d("conn is null");
            }

            conn.setReadTimeout(10000); // milliseconds
            conn.setConnectTimeout(5000); // milliseconds
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);

            conn.setInstanceFollowRedirects(true);
            conn.setRequestProperty("Accept-Language", "zh-CN");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Connection", "Keep-Alive"); // Keep
            // Alive

            if (mConfiguration.mServerType == ServerType.SERVER_LBS) {
                // Extra headers are added only for the LBS server type, before the body is
                // written.
                ProtocolHelper.setLBSHead(conn, mConfiguration, url);
            }

            OutputStream outwritestream = conn.getOutputStream();
            if (outwritestream == null) {
                L.d("conn.getOutputStream is null");
            }

            outwritestream.write(body);
            outwritestream.close();

            L.d("conn.connect..., mWorkType=" + task.workType);
            conn.connect();

            L.d("conn.getResponseCode..., mWorkType=" + task.workType);
            int code = conn.getResponseCode();
            L.d("conn.getResponseCode is ok, mWorkType=" + task.workType);

            if (code == HttpURLConnection.HTTP_OK) {
                int len = conn.getContentLength();
                String type = conn.getContentType();
                L.d("getContentLength=" + len + ", getContentType=" + type);

                Map<String, List<String>> stsmap = conn.getHeaderFields();
                L.d(stsmap.toString() + ", " + stsmap.size());
                for (String key : stsmap.keySet()) {
                    List<String> sts = stsmap.get(key);

                    L.d(sts.toString() + ", " + sts.size());
                    for (String sts1 : sts) {
                        L.d(key + ": " + sts1);
                    }
                }

                // An unknown length (-1) is read as up to 3 MiB. A known length above 3 MiB starts
                // with a 3 MiB buffer that doubles, capped at len, whenever it fills. For example,
                // len 5,000,000 starts at 3,145,728 and grows once to 5,000,000.
                if (len < 0) {
                    len = 3 * 1024 * 1024;
                }

                temp = new byte[Math.min(len, 3 * 1024 * 1024)];
                int n = 0;
                int m = 0;
                L.d("开始上传请求..., mWorkType=" + task.workType);
                InputStream inputstream = conn.getInputStream();
                if (inputstream == null) {
                    L.d("conn.getInputStream is null");
                }

                L.d("开始下载响应..., mWorkType=" + task.workType);
                // Stops at len bytes or when read returns 0 or -1. read mirrors n so the path
                // after the catch can keep a partial body.
                while (n < len) {
                    if (n == temp.length) {
                        temp = Arrays.copyOf(temp, (int) Math.min((long) len, (long) temp.length * 2));
                    }

                    m = inputstream.read(temp, n, temp.length - n);
                    if (m <= 0) {
                        L.d("m=" + m + ", n=" + n + ", len=" + len);
                        break;
                    }

                    n = n + m;
                    read = n;
                }

                inputstream.close();
                conn.disconnect();

                // A JSON content type is treated as an error reply. It is parsed only for logging,
                // and the task gets RESPONSE_NONE and ERROR, so the decode step records a failure.
                if (type.startsWith("application/json")) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder stringBuilder = new StringBuilder();

                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        stringBuilder.append(line + "\n");
                    }

                    reader.close();
                    L.d(stringBuilder.toString());

                    JSONObject jo = new JSONObject(stringBuilder.toString());

                    if (jo.has("status")) {
                        L.d("json status:" + jo.getString("status"));

                        String info = jo.getString("info");
                        L.d("json info:" + info);

                        if (info.equals("OK"))
                        // 正常
                        {
                            L.d("正常");
                        } else if (info.equals("INVALID_USER_KEY"))
                        // key非法或过期
                        {
                            L.d("用户key非法或过期");
                        } else if (info.equals("SERVICE_NOT_AVAILBALE"))
                        // 服务不存在
                        {
                            L.d("请求服务不存在");
                        } else if (info.equals("SERVICE_RESPONSE_ERROR"))
                        // 服务响应错误
                        {
                            L.d("请求服务响应错误");
                        } else if (info.equals("INSUFFICIENT_PRIVILEGES"))
                        // 没有权限
                        {
                            L.d("无权限访问此服务");
                        } else if (info.equals("OVER_QUOTA"))
                        // 请求配额超出
                        {
                            L.d("请求超出配额");
                        } else if (info.equals("INVALID_PARAMS"))
                        // 请求参数非法
                        {
                            L.d("请求参数非法");
                        } else if (info.equals("UNKNOWN_ERROR"))
                        // 未知错误
                        {
                            L.d("未知错误");
                        }
                    } else if (jo.has("result")) {
                        String rlt = jo.getString("result");
                        L.d("json result:" + rlt);

                        if (rlt.equals("false")) {
                            jo.getString("message");
                        }
                    }

                    L.d(conn.getContent().toString());
                    task.responseType = ResponseType.RESPONSE_NONE;

                    return DownloadCode.ERROR;
                }

                // Only the n bytes read are kept, not the whole buffer.
                task.responseBody = MapUtils.copyOf(temp, n);
                L.d("ResponseBuffer OK: mWorkType=" + task.workType);
                L.d(temp);
                task.responseType = ResponseType.RESPONSE_ALL;

                return DownloadCode.OK;
            } else {
                L.d("getResponseCode is not OK: " + code + ", mWorkType=" + task.workType);
            }
        } catch (Throwable e) {
            L.d("httpDownload:" + e.toString());
            L.d("httpDownload:" + task);
        }

        // Reached after a non-200 status or an exception. Bytes already read are kept as a PARTIAL
        // response, which downloadBuildingFingerDecode can use but checkBuildingFingerDecode
        // rejects. A non-200 status leaves temp null, so it ends as RESPONSE_NONE.
        try {
            if (conn != null) {
                conn.disconnect();
            }

            if (temp != null && read > 0) // 连接中断，但是有数据返回
            {
                task.responseBody = MapUtils.copyOf(temp, read);
                task.responseType = ResponseType.RESPONSE_PARTIAL;
                return DownloadCode.PARTIAL;
            } else {
                task.responseType = ResponseType.RESPONSE_NONE;
            }
        } catch (Throwable e) {
            task.responseType = ResponseType.RESPONSE_NONE;
            L.d("Exception:" + e.toString());
        }

        L.d("httpDownload failed: " + task);

        return DownloadCode.ERROR;
    }

    /**
     * Builds a text dump for one building. It writes one line per provider with
     * downloaded/downloading/total MAC counts, such as bid(WIFI):10/2/40, then each task waiting
     * in both queues. It returns an empty string when logging is silent.
     */
    public static String debugInfo(String bid) {
        if (L.isSilent()) {
            L.d("DebugString");
            return "";
        }

        L.d("mInstance=" + mInstance);
        StringBuffer sb = new StringBuffer();

        if (mInstance == null) {
            return sb.append("mInstance=" + mInstance).toString();
        }

        try {
            sb.append("Finger infos in memory:");

            for (Entry<String, HashMap<LocationProvider, BuildingFinger>> entry : mInstance.mBuildingFingers.entrySet()) {
                if (bid.equals(entry.getKey())) {
                    for (Entry<LocationProvider, BuildingFinger> entry1 : entry.getValue().entrySet()) {
                        int countAll = 0;
                        int countOK = 0;
                        int countLoading = 0;

                        if (!MapUtils.isEmpty(entry1.getValue().macStatus)) {
                            countAll = entry1.getValue().macStatus.size();

                            for (Entry<String, DownloadStatus> entry2 : entry1.getValue().macStatus.entrySet()) {
                                if (entry2.getValue() == DownloadStatus.Downloaded) {
                                    countOK++;
                                } else if (entry2.getValue() == DownloadStatus.Downloading) {
                                    countLoading++;
                                }
                            }
                        }
                        sb.append("\n" + entry.getKey() + "(" + entry1.getKey() + "):" + countOK + "/" + countLoading + "/" + countAll);
                    }
                }
            }

            for (DownloadTask task : mInstance.mManagerTaskList) {
                L.d(task.toString());
                sb.append("\n" + task);
            }

            for (DownloadTask task : mInstance.mDownloadTaskList) {
                L.d(task.toString());
                sb.append("\n" + task);
            }
        } catch (Throwable e) {
            L.d(e);
            sb.append("\n" + e.toString());
        }

        return sb.toString();
    }

    /**
     * How much of a reply httpDownload obtained. Version decoding accepts only RESPONSE_ALL.
     */
    enum ResponseType {
        RESPONSE_NONE, RESPONSE_PARTIAL, RESPONSE_ALL,
    }

    /**
     * HIGH tasks go to the head of a queue, get the shorter retry budget, and are not dropped by
     * cancelDownload.
     */
    enum Priority {
        LOW, HIGH
    }

    /**
     * The step a task runs next. The download thread turns CHECKVERSION, DOWNLOADFINGER and
     * UPLOADRECORD into their DECODE counterparts.
     */
    enum WorkType {
        CHECKVERSION, DOWNLOADFINGER, DECODEVERSION, DECODEFINGER, UPLOADRECORD, DECODEUPLOAD, CLEARCACHE, ISDOWNLOADED
    }

    /**
     * Status of a version check, a batch download or a single MAC. Downloading marks work in
     * flight and keeps other tasks from repeating it.
     */
    enum DownloadStatus {
        NotDownload, Downloading, Downloaded, DownloadError,
    }

    /**
     * Returned by the public methods and sent as an ordinal in result message 1605, so the order
     * of the constants is part of that message.
     */
    public enum DownloadCode {
        OK, ERROR, PARTIAL, CANCEL, PROGRESS, EXIST, NOTHING,
    }

    /**
     * One request's state as it moves between the two threads. The same object is changed and
     * requeued at each step. taskType is the goal set by the caller, and workType is the step to
     * run next.
     */
    static class DownloadTask {
        ScanData scanData; // 当前Wifi及强度信息
        byte[] requestBody; // 通讯数据包，比如检查版本号的数据包，下载Finger数据包等等
        byte[] responseBody; // 服务器返回结果
        BuildingFinger buildingFinger; // 该建筑物下当前wifi是否已下载
        Handler callback; // 返回指纹更新结果，为1:1对象
        int retryCount; // 如果发生失败或者错误，当前的重复任务记录，如果超过一定值后，仍然没有解决问题，则放弃
        Priority priority = Priority.LOW; // 优先级, 0优先级低(默认),1优先级高
        String buildingId = ""; // 建筑物id
        LocationProvider fingerType = LocationProvider.WIFI; // 传入请求的指纹类型，同时也用作结果的指纹类型
        WorkType taskType = WorkType.CHECKVERSION; // 传入请求的命令类型，决定之后的后续任务链
        WorkType workType = WorkType.CHECKVERSION; // 当前命令类型，用于以后的判断，决定后续处理
        /**
         * Captured from NetworkHelper when the task is created. The first download overload then
         * overwrites it with the caller's value, and isDownloaded keeps the captured one.
         */
        int downloadNetwork = NetworkHelper.mNetworkType; // 下载使用的网络类型
        String url = ""; // 联系服务器时使用URL
        ResponseType responseType = ResponseType.RESPONSE_NONE; // 返回数据类型

        @Override
        public String toString() {
            return "" + buildingId + ",FingerType:" + fingerType + ",TaskType:" + taskType + ",WorkType:" + workType + "," + priority + ",Infos:" + (scanData == null ? "NULL" : scanData.size())
                    + ",RequestLen:" + MapUtils.length(requestBody) + ",ResponseLen:" + MapUtils.length(responseBody) + "," + buildingFinger + ",Url:" + url;
        }
    }

    /**
     * State for one building and provider, shared through mBuildingFingers by every task for that
     * pair. loaded records whether the SQLite record has been read since the last clearCache.
     */
    static class BuildingFinger {
        boolean loaded = false;
        DownloadStatus checkStatus = DownloadStatus.NotDownload; // 是否已检查或者下载指纹版本；0未下载，1下载中，2已加载，3下载错误
        DownloadStatus downloadStatus = DownloadStatus.NotDownload; // 是否已下载指纹；0未下载，1下载中，2已加载，3下载错误
        int clientVersion = 0; // 本地指纹版本号
        int serverVersion = 0; // 下载指纹版本号
        int algorithm = 0; // 指纹算法
        HashMap<String, DownloadStatus> macStatus = new HashMap<String, DownloadStatus>(); // 该建筑物中各mac的下载状态

        @Override
        public String toString() {
            return "CheckStatus:" + checkStatus + ",DownloadStatus:" + downloadStatus + ",mServerVersion:" + serverVersion + ", mClientVersion:" + clientVersion + ",Algo:" + algorithm
                    + ",Count:" + MapUtils.length(macStatus);
        }
    }
}
