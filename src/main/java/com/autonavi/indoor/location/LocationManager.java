/*
 * Singleton that coordinates indoor positioning. init prepares the download manager and either the
 * online locator (AUTO mode) or the local sensor providers. An InitHandler then starts a
 * HandlerThread, and its LocationHandler runs all later work by dispatching numeric message codes.
 * requestLocationUpdates and removeUpdates register the outer handlers and post start and stop to
 * that thread. Scans go through a download check, then into the native engine offline or on to the
 * online locator, and native results are polled and published at the report interval. init must
 * finish before handlers are registered, and destroy does nothing while locating.
 */
package com.autonavi.indoor.location;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.RequiresPermission;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.autonavi.indoor.constant.Configuration;
import com.autonavi.indoor.download.DownloadManager;
import com.autonavi.indoor.download.DownloadManager.DownloadCode;
import com.autonavi.indoor.entity.LocationResult;
import com.autonavi.indoor.entity.PedData;
import com.autonavi.indoor.entity.PressData;
import com.autonavi.indoor.entity.ScanData;
import com.autonavi.indoor.entity.WorldPoint;
import com.autonavi.indoor.onlinelocation.OnlineLocator;
import com.autonavi.indoor.pdr.PedProvider;
import com.autonavi.indoor.provider.BLEProvider;
import com.autonavi.indoor.provider.WifiProvider;
import com.autonavi.indoor.simulator.FileDataProvider;
import com.autonavi.indoor.util.L;
import com.autonavi.indoor.util.MapUtils;
import com.autonavi.indoor.util.MessageHelper;

import java.lang.ref.WeakReference;

public class LocationManager extends ILocationManager
{
    public static final short NETWORK_WIFI   = 0x01  ; // 只使用WIFI
    public static final short NETWORK_2G     = 0x02  ; // 2G网络
    public static final short NETWORK_3G     = 0x04  ; // 3G网络
    public static final short NETWORK_4G     = 0x08  ; // 4G网络
    /**
     * 0x0f sets all four bits above (1+2+4+8 = 15). isDownloadNetworkOK treats exactly this value
     * as a shortcut that skips every system network query.
     */
    public static final short NETWORK_ALL    = 0x0f  ; // 允许所有网络

    /**
     * Algorithm scene with a fixed integer value per constant. The manager holds a mall default in
     * mAlgoScene and exposes it through getAlgoScene.
     */
    public enum LocationScene
    {
        LOC_SCENE_MALL(1),
        LOC_SCENE_OFFICE(2),
        LOC_SCENE_CAR(3);

        public final int value;

        LocationScene(int value) {
            this.value = value;
        }

    }

    /**
     * Runs on the location thread's looper and turns each message code into a call on the manager.
     * The weak reference lets queued messages outlive a collected manager; their messages are then
     * silently ignored. Any Throwable from a branch is caught and logged, so one bad message
     * cannot end the thread's loop.
     */
    private static class LocationHandler extends Handler
    {
        private final WeakReference<LocationManager> mManagerRef;

        public LocationHandler(Looper looper, LocationManager manager)
        {
            super(looper);
            mManagerRef = new WeakReference<LocationManager>(manager);
        }

        @Override
        public void handleMessage(Message msg)
        {
            final LocationManager manager = mManagerRef.get();
            if (manager != null)
            {
                try
                {
                    switch (msg.what)
                    {
                        // 1201 routes a scan result through the WiFi path, and 1202 below routes
                        // one through the BLE path.
                        case 1201:
						{
							manager.onSensorScaned(true, msg);
						}
						break;
                        // These are the same codes onSensorScaned publishes for an empty WiFi or
                        // BLE scan, so listeners see one code for both kinds of failure.
                        case 503:
						case 506:
						{
							L.d("WIFI/BLE Scan Error!" + msg.what);
							MessageHelper.publishMessage(
                                    manager.mOutterHandlers, msg.what);
						}
						break;
                        case 1202:
						{
							manager.onSensorScaned(false, msg);
						}
						break;
                        // A pressure sample is fed to the native engine here only without a PDR
                        // sensor. With PDR, onReportPed feeds pressure together with each step
                        // instead.
                        case 100:
                        {
                            if (!manager.isPdrEnable())
                                JNIWrapper.jniLocUpdatePress(((PressData)msg.obj).mPress);
                        }
                        break;
                        // The reply to the DownloadManager.isDownloaded request made in
                        // onSensorScaned, because that request names mLocationThreadHandler as the
                        // handler to answer.
                        case 1605:
						{
							L.d("msg.what == MSG_ISDOWNLOADED");
							manager.onIsDownload(msg);
						}
						break;
                        // 1206 and 1207 are posted by requestLocationUpdates and removeUpdates, so
                        // provider registration and native start or stop always run on this
                        // thread.
                        case 1206:
						{
							manager.onStart();
						}
						break;
                        case 1207:
						{
							manager.onStop();
						}
						break;
                        case 101:
                        {
                            manager.onReportPed(msg);
                        }
                        break;
                        // A result from the online locator, which onStart subscribes to this
                        // handler.
                        case 208:
                        {
                            manager.onReportOnlineLoction(msg);
                        }
                        break;
                        // 509 and 603 are passed straight through to every registered outer
                        // handler.
                        case 509:
                        {
                            MessageHelper.publishMessage(
                                    manager.mOutterHandlers, msg.what);
                        }
                        break;
                        case 603:
                        {
                            MessageHelper.publishMessage(
                                    manager.mOutterHandlers, msg.what);
                        }
                        break;
                        // Poll timer used when no PDR sensor is present, since onStart posts the
                        // first 1218 only in that case. Each tick asks for the native result and
                        // re-posts itself 100 ms later, so a fix is checked about ten times a
                        // second. The loop ends when mIsLocating is false, and onStop also removes
                        // any pending tick.
                        case 1218:
                        {
                        	L.d("InnerMessageCode.MSG_TIMER2");
                            if(manager.mIsLocating)
                            {   
                            	double angle = manager.isSimulating(manager.mConfiguration)
                            	        ? FileDataProvider.getInstance().mLastAngle : PedProvider.getInstance().getOrientation();
                                manager.updateResult((float)angle);
                                this.sendEmptyMessageDelayed(1218, 100L);
                            }
                        }
                        break;
                        default:
                            {
                            }
                            break;
                    }
                }
                catch (Throwable e)
                {
                    L.d(e);
                }
            }
        }
    }

	/**
	 * Built on the thread that calls init, so with no looper argument it uses that thread's
	 * looper. It only reacts to code 203 and only when the caller gave init a non-null
	 * initHandler; otherwise no location thread is ever created. In AUTO mode OnlineLocator
	 * receives this handler and decides when 203 arrives; in the other modes init posts 203 at
	 * once.
	 */
	private static class InitHandler extends Handler
	{
		private final WeakReference<LocationManager> mManagerRef;
		Configuration mConfiguration;

		public InitHandler(LocationManager manager, Configuration configuration)
		{
			mManagerRef = new WeakReference<LocationManager>(manager);
			mConfiguration = configuration;
		}

		@Override
		public void handleMessage(Message msg)
		{
			final LocationManager manager = mManagerRef.get();
			if (manager != null
			    && manager.mThreadInitHandler != null
			    && msg.what == 203)
			{
				L.d("Initialize LocationManager with Configuration");

				// mLocationThread is assigned before start() is called below, so the null check
				// inside onLooperPrepared normally passes.
				manager.mLocationThread = new HandlerThread("LocationThread")
				{
					@Override
					protected void onLooperPrepared()
					{
						// onLooperPrepared runs on the new thread before its loop starts.
						// mLocationThreadHandler therefore exists before the caller's initHandler
						// receives 203 and can call requestLocationUpdates.
						super.onLooperPrepared();

						if (manager.mLocationThread == null)
							throw new RuntimeException("FATAL ERROR mLocationThread == null");

						Looper looper = manager.mLocationThread.getLooper();
						if (looper == null)
						{
							throw new RuntimeException("FATAL ERROR looper == null");
						}
						manager.mLocationThreadHandler = new LocationHandler(looper,
						                                                     manager);

						manager.mIsInited = true;
						// Overwrites mConfiguration with the same object init already stored at
						// its end.
						manager.mConfiguration = mConfiguration;

						L.d("location thread prepared");
						// Re-uses 203 as the completion signal to the caller's initHandler.
						manager.mThreadInitHandler
						        .sendEmptyMessage(203);
					}
				};

				manager.mLocationThread.start();
			}
		}
	}

	/**
	 * Created lazily by getInstance under the class lock.
	 */
	static LocationManager mInstance;
    static Looper mLooper;
    /**
     * Source of the connectivity and telephony services used in isDownloadNetworkOK.
     */
    Context mContext;
    /**
     * Bitmask of allowed networks; the default permits every type.
     */
    short   mDownloadNetwork = NETWORK_ALL;

    /**
     * onStart sets this to LOCATING; it otherwise starts as IDLE.
     */
    LocationStatus mStatus = LocationStatus.IDLE;
    long mLastLocatingTime = 0;
    int  mLocatingFailTime = 1000 * 10;		//允许的连续定位不成功的时间
    int  mLocatingInteval = 1000 * 1;		//定位间隔时间
    
    /**
     * Compared with mConfiguration.mReportInterval in updateResult to throttle published results.
     * It starts at 0, so the first valid fix is always published.
     */
    long mLastUpdateTime = 0;				//上次对外发送定位结果的时间

    long mStartDownloadTime = 0;//离线数据下载开始时间
    boolean mIsFirstLocateCompleted = false; // 首次定位是否完成
    /**
     * Sensor type captured in onStart; isPdrEnable derives from it. stopJNI resets it to
     * SENSOR_NONE, so it is meaningful only while locating.
     */
    private int     mSensorType = PedProvider.SENSOR_NONE;
	/**
	 * The PED error check in updateResult runs at most once per mPEDCheckInteval ms (5,000). The
	 * first call only records the time.
	 */
	long mLastPEDCheckTime = 0;
	int mPEDCheckInteval = 5 * 1000;
    /**
     * Stays null until the location thread's looper is prepared; requestLocationUpdates and
     * removeUpdates send through it.
     */
    private LocationHandler mLocationThreadHandler = null;
    private Handler mThreadInitHandler = null;
    //开始定位的时间, 用于计算首次定位耗时
    long mFirstLocatingTime = 0;

    LocationScene mAlgoScene = LocationScene.LOC_SCENE_MALL;

    protected LocationManager()
    {
    }

    /**
     * Double-checked creation: the unlocked test skips the lock once the instance exists, and the
     * second test stops two racing callers from both creating one.
     */
    public static LocationManager getInstance()
    {
        if (mInstance == null)
        {
            synchronized (LocationManager.class)
            {
                if (mInstance == null)
                {
                    mInstance = new LocationManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Requires a configuration and a non-empty building id. A second call is ignored while
     * mConfiguration is set, and that holds from the end of the first call until destroy. A failed
     * sensor check is only logged and does not stop initialisation.
     */
    @RequiresPermission(allOf = {
            "android.permission.BLUETOOTH",
            "android.permission.ACCESS_WIFI_STATE"
    })
    @Override
    public synchronized void init(final String buildingID,
            final Configuration configuration, final Handler initHandler)
    {
        if (configuration == null || TextUtils.isEmpty(buildingID))
            throw new IllegalArgumentException("LocationManager Configuration"
                    + " can not be initialized with null");

        if (mConfiguration != null)
        {
            L.d("Try to initialize LocationManager which had already"
                    + " been initialized before. To re-init LocationManager"
                    + " with new mConfiguration call ImageLoader.destroy() at first.");
            return;
        }

        boolean senseroChecked = checkSensor(configuration, initHandler);
		if (!senseroChecked)
		{
			L.d("Senero check failed");
		}
        mThreadInitHandler = initHandler;
        mBuildingID = buildingID;
        final InitHandler manHandler =  new InitHandler(LocationManager.this, configuration);

        L.d( "going to init DownloadManager");
        DownloadManager.getInstance().init(configuration);

        // In AUTO mode no local sensor provider is initialised here, and OnlineLocator receives
        // manHandler to trigger the location thread. In the other modes each needed provider is
        // initialised once, because its isInited check skips providers already set up.
        if (configuration.mLocationMode == Configuration.LocationMode.AUTO)
        {
            OnlineLocator.getInstance().init(buildingID, configuration, manHandler);
        }
        else
        {
			L.d( "going to init sensors.");

			// 初始化Sensor
			if (!PedProvider.getInstance().isInited())
			{
				PedProvider.getInstance().init(configuration.context);
			}

			if (configuration.isUsingWifi() && !WifiProvider.getInstance().isInited())
			{
				WifiProvider.getInstance().init(configuration.context);
			}

			if (configuration.isUsingBLE() && !BLEProvider.getInstance().isInited())
			{
				BLEProvider.getInstance().init(configuration.context);
			}

			if (isSimulating(configuration))
				FileDataProvider.getInstance().init(configuration.context);

			// Starts the location thread asynchronously; init returns before the thread is ready.
			manHandler.sendEmptyMessage(203);
		}
        // Set last, yet still before the location thread exists, so a repeated init returns early
        // even while the first one is in progress.
        mConfiguration = configuration;
    }

    @Override
    public void destroy()
    {
        if (!mIsInited && mConfiguration == null)
        {
            L.d( "locationManager has been destoried");
            return;
        }

        if (isLocating())
        {
            L.d( "isLocating()");
            return;
        }

        mOutterHandlers.clear();
        onStop();

        if (OnlineLocator.getInstance().isInited())
        {
            OnlineLocator.getInstance().destroy();
        }

        DownloadManager.destroy();

        if (mLocationThread != null)
        {
            mLocationThread.quit();
            mLocationThread = null;
        }

        mConfiguration = null;
        mIsInited = false;
        L.d( "LocationManger destroyed");
    }

    @Override
    public synchronized void requestLocationUpdates(Handler handler)
    {
        if (handler != null)
        {
            checkInit();
            if (!mOutterHandlers.contains(handler))
            {
                mOutterHandlers.add(handler);
            }
            else
            {
                L.d( "Handler already exist");
            }

            if (!mOutterHandlers.isEmpty() && !mIsLocating)
            {
                mLocationThreadHandler.sendEmptyMessage(1206);
            }
        }
    }

    @Override
    public synchronized void removeUpdates(Handler handler)
    {
        checkInit();
        mOutterHandlers.remove(handler);
        if (mOutterHandlers.isEmpty() && mIsLocating)
            mLocationThreadHandler.sendEmptyMessage(1207);
    }

    @Override
    public void recordLocationData(double x, double y, int z)
    {
        JNIWrapper.jniRecordLocationData(x, y, z);
    }

    public void enablePDR(boolean enabled)
    {
        PedProvider.getInstance().enablePdr(enabled);
        L.d( "mPEDProvider.mEnablePDR=" + PedProvider.getInstance().isPdrEnabled());
    }

    public LocationScene getAlgoScene()
    {
        return mAlgoScene;
    }

    @Override
    public boolean isPdrEnable()
    {
        return mSensorType != PedProvider.SENSOR_NONE;
    }

    void setDownloadNetwork(short network)
    {
        mDownloadNetwork = network;
    }

    short getDownloadNetwork()
    {
        return mDownloadNetwork;
    }

    /**
     *
     * @return
     *      true:   当前网络满足用户设置的下载网络
     *      false:  当前网络不满足用户设置的下载网络
     */
    boolean isDownloadNetworkOK()
    {
        boolean canLocation = false;

        if(mDownloadNetwork == NETWORK_ALL)
        {
            canLocation = true;
        }
        else
        {
            if((mDownloadNetwork & NETWORK_WIFI) != 0)
            {
                ConnectivityManager mConnectivityManager =  (ConnectivityManager)mContext.
                        getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo mWiFiNetworkInfo = mConnectivityManager.
                        getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                if(mWiFiNetworkInfo != null)
                {
                    //当前wifi可用
                    if(mWiFiNetworkInfo.isConnected())
                    {
                        L.d( "检查网络环境,WIFI可用");
                        canLocation = true;
                        return canLocation;
                    }
                }
            }

            // Reached when the WiFi bit is clear or WiFi is not connected, so a disconnected WiFi
            // still allows an allowed cellular network.
            TelephonyManager telephonyManager = (TelephonyManager) mContext
                    .getSystemService(Context.TELEPHONY_SERVICE);
            int netType = telephonyManager.getNetworkType();
            switch (netType)
            {

                case TelephonyManager.NETWORK_TYPE_CDMA: // 电信的2g
                case TelephonyManager.NETWORK_TYPE_EDGE: // 移动联通的2g
                case TelephonyManager.NETWORK_TYPE_GPRS: // 移动联通的2g
                case TelephonyManager.NETWORK_TYPE_IDEN: // 对讲机
                case TelephonyManager.NETWORK_TYPE_1xRTT:// 电信的2g
                {
                    L.d( "检查网络环境,2G可用");
                    if ((mDownloadNetwork & NETWORK_2G) != 0)
                    {
                        canLocation = true;
                    }

                }
                break;

                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_EVDO_0: // 电信的3g
                case TelephonyManager.NETWORK_TYPE_EVDO_A: // 电信的3g
                case TelephonyManager.NETWORK_TYPE_EVDO_B: // 电信的3g
                case TelephonyManager.NETWORK_TYPE_HSDPA: // 移动联通的3g
                case TelephonyManager.NETWORK_TYPE_HSPA: // 移动联通的3g
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_HSUPA: // 移动联通的3g
                case TelephonyManager.NETWORK_TYPE_UMTS:
                {
                    L.d( "检查网络环境,3G可用");
                    if ((mDownloadNetwork & NETWORK_3G) != 0)
                    {
                        canLocation = true;
                    }

                }
                break;
                case TelephonyManager.NETWORK_TYPE_LTE: // lte 4g
                {
                    L.d( "检查网络环境,4G可用");
                    if ((mDownloadNetwork & NETWORK_4G) != 0)
                    {
                        canLocation = true;
                    }

                }
                break;

                // Unknown and unlisted network types leave the result false, unless the mask is
                // NETWORK_ALL, which returned earlier.
                case TelephonyManager.NETWORK_TYPE_UNKNOWN: // unknown
                default:
                {
                }
            }


            if (!canLocation)
            {
                L.d( "检查网络环境, 不满足用户设置的要求:"
                        + mDownloadNetwork);
            }
        }

        return canLocation;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
	
    boolean onStart()
    {
   	   if (!mIsLocating)
	   {
   		   try
		   {
		      mSensorType = PedProvider.SENSOR_NONE;   		   
			   if (isSimulating(mConfiguration))
			   {
				   L.d("Using FileDataProvider :" + mConfiguration.mSimulateFile);
				   FileDataProvider.getInstance().registerListener(mLocationThreadHandler);	
				   mSensorType = PedProvider.getInstance().getSensorType();
				   // The simulator emits step data only when the live device reports a PDR-capable
				   // sensor type.
				   FileDataProvider.getInstance().mEnablePdr = (mSensorType != PedProvider.SENSOR_NONE);
				   L.d("Simulating mSensorType = " + mSensorType + ", mEnablePdr=" + FileDataProvider.getInstance().mEnablePdr);
			   }
			   else
			   {
				   if (mConfiguration.isUsingWifi())
				   {
					   WifiProvider.getInstance().registerListener(mLocationThreadHandler);
				   }

				   if (mConfiguration.isUsingBLE())
				   {
					   BLEProvider.getInstance().registerListener(mLocationThreadHandler);
				   }

	               mSensorType = PedProvider.getInstance().getSensorType();
				   if(mSensorType == PedProvider.SENSOR_NONE)
				   {
					   // Code 507 tells listeners that PDR is disabled for this session.
					   L.d( "onStart JNI, 传感器缺失，算法中将禁掉PDR");
				       MessageHelper.publishMessage(mOutterHandlers,
				                                    507);
				   }

	               PedProvider.getInstance().registerListener(mLocationThreadHandler);
			   }

			   if (OnlineLocator.getInstance().isInited())
			   {
				   OnlineLocator.getInstance().requestLocationUpdates(mLocationThreadHandler);
			   }

			   mIsLocating = true;
			   mFirstLocatingTime = System.currentTimeMillis();
			   // Clears the download manager's cache at every start.
			   DownloadManager.getInstance().clearCache();
			   L.d( "onStart");

               // With PDR, results are pulled after each step message (101, then onReportPed, then
               // updateResult), so the timer is needed only without it.
               if (!isPdrEnable())
               {
                   mLocationThreadHandler.sendEmptyMessage(1218);
               }
		   }
		   catch (Throwable e)
		   {
			   L.d(e);
           }

           startJNI(mBuildingID);
           mIsFirstLocateCompleted = false;
           mStatus = LocationStatus.LOCATING;
           L.d( "开始定位服务");
	   }
        return true;    
    }

    void onStop()
    {
        if (!mIsLocating)
        {
            return;
        }
        L.d( "正在停止...");

        try
        {
            mLocationThreadHandler.removeMessages(1218); // 清除msg

            if (isSimulating(mConfiguration))
			{
				FileDataProvider.getInstance().unregisterListener(mLocationThreadHandler);
			}
            else
            {
				if (mConfiguration.isUsingWifi())
				{
					WifiProvider.getInstance().unregisterListener(mLocationThreadHandler);
				}

				if (mConfiguration.isUsingBLE())
				{
					BLEProvider.getInstance().unregisterListener(mLocationThreadHandler);
				}
				PedProvider.getInstance().unregisterListener(mLocationThreadHandler);
            }

            stopJNI();
            mIsLocating = false;

            L.d( "onStop");

            if (OnlineLocator.getInstance().isInited())
            {
                OnlineLocator.getInstance().removeUpdates(mLocationThreadHandler);
            }
        }
        catch (Throwable e)
        {
            L.d(e);
        }

        L.d( "定位已经停止");
    }


	/**
	 * The parameter shadows the field: the empty check reads this.mBuildingID while jniLocStart
	 * gets the parameter. onStart passes the field itself, so both are the same id. With no id,
	 * the engine is started but locating is not.
	 */
	void startJNI(String mBuildingID)
	{
		// Init JNI
		JNIWrapper.startJni(mConfiguration.mSqlitePath, true);
		if (MapUtils.isEmpty(this.mBuildingID))
		{
			L.d( "onStart JNI Failed, no bid assigned");
		}
		else
		{
			L.d( "onStart JNI, mBuildingID" + mBuildingID + ", SensorType=" + PedProvider.getInstance()
			                                                                                .getSensorType());
			JNIWrapper.jniLocStart(mBuildingID, PedProvider.getInstance()
			                                               .getSensorType(),
			                                               true);
			L.d( "onStart JNI returned, mBuildingID"+ this.mBuildingID);
		}

	}

	void stopJNI()
	{
		L.d("onStop JNI, mBuildingID" + this.mBuildingID);
		JNIWrapper.jniLocStop();
		JNIWrapper.stopJni(true);
		L.d("onStop JNI return");
		// Resetting here makes isPdrEnable false after every stop.
		mSensorType = PedProvider.SENSOR_NONE;
	}

	void onSensorScaned(boolean isWiFi, Message msg)
	{
		if (isLocating())
		{
			ScanData infos = (ScanData) msg.obj;
			L.d((isWiFi ? "WIFI" : "BLE") + " Scaned:" + infos.scans_.size());

			if (infos.scans_.isEmpty())
			{
				L.d( "infos.isEmpty()");
				MessageHelper.publishMessage(mOutterHandlers,
											 isWiFi ? 503 : 506);
			}
			else
			{
				DownloadManager.getInstance().isDownloaded(mBuildingID,
																  isWiFi ? Configuration.LocationProvider.WIFI : Configuration.LocationProvider.BLE,
																  infos, mLocationThreadHandler);
			}
		}
	}

	//MSG_ISDOWNLOADED
	void onIsDownload(Message msg)
	{
		if (!(msg.obj instanceof Object[]))
		{
			L.d( "onIsDownload msg.obj 无效!!!");
		}
		else
		{
			Object[] params = (Object[]) msg.obj;
			ScanData infos = (ScanData) params[0];
			boolean isWiFi = (msg.arg2 == 1) ? false : true;
			DownloadCode down = (DownloadCode) params[1];


			if (down == DownloadCode.NOTHING)
			{
				L.d( "onIsDownload : no_match_mac");
				MessageHelper.publishMessage(mOutterHandlers, 204);
			}
			else if (down == DownloadCode.CANCEL)
			{
				L.d( "onIsDownload : few_match_mac");
				MessageHelper.publishMessage(mOutterHandlers,
											 205);
			}
			else if(down == DownloadCode.PARTIAL)
			{
				L.d( "onIsDownload : insufficient_match_mac");
				MessageHelper.publishMessage(mOutterHandlers,
											 217);
			}

			//当设置模式为离线模式, 或者返回OK状态都进行离线定位
			if(mConfiguration.mLocationMode == Configuration.LocationMode.OFFLINE)
			{
				onOfflineLocate(isWiFi, infos);
			}
			else if(down == DownloadCode.OK)
			{
				L.d( "扫描到的AP的离线定位数据满足用户设定的百分比%%了, 使用离线定位");
				//暂停在线定位
				OnlineLocator.getInstance().pause();
				onOfflineLocate(isWiFi, infos);
			}
			else
			{
				L.d( "离线定位数据不全, 在线定位, down:" + down);
				OnlineLocator.getInstance().resume();
			}

			//处理网络异常信息
			int msgWhat = msg.arg1;
			if(msgWhat == -101)
			{
				//网络异常
				L.d( "MSG_NETWORK_ERROR");
				MessageHelper.publishMessage(mOutterHandlers, 212);
			}
			else if(msgWhat == -102)
			{
				//设置的网络环境不满足
				L.d( "MSG_NETWORK_NOT_SATISFY");
				MessageHelper.publishMessage(mOutterHandlers, 510);
			}
			else if(msgWhat == -103)
			{
				L.d( "MSG_SERVER_ERROR");
				//服务器异常
				MessageHelper.publishMessage(mOutterHandlers, 213);
			}
		}
	}

	//离线定位
	void onOfflineLocate(boolean isWiFi, ScanData infos)
	{
		L.d( "室内离线定位...: JniScanData size = " + infos.size());

		if(isWiFi)
		{
			onWiFiScaned(infos);
		}
		else
		{
			onBLEScaned(infos);
		}
	}

	void onWiFiScaned(ScanData scans)
    {
        StringBuffer mStrBuffer = new StringBuffer();

        for(int i=0;i<scans.size();i++)
        {
            if (i>0)
            	mStrBuffer.append("$");
            mStrBuffer.append(scans.scans_.get(i).mID + "#" + scans.scans_.get(i).mRSSI);
        }

        L.d( "onWiFiScaned and jniLocUpdateScan:" + scans.size() + ", " + mStrBuffer.toString());

        JNIWrapper.jniLocUpdateScan(mStrBuffer.toString());
    }

    void onBLEScaned(ScanData infos)
    {
        L.d( "onBLEScaned and jniLocUpdateScan:" + infos.size());
        StringBuffer mStrBuffer = new StringBuffer();
        for (int i = 0; i < infos.size(); i++)
        {
            if (i > 0)
            	mStrBuffer.append("$");
            mStrBuffer.append(infos.scans_.get(i).mID + "#" + infos.scans_.get(i).mRSSI);
        }
        L.d( mStrBuffer.toString());

        JNIWrapper.jniLocUpdateScan(mStrBuffer.toString());
    }

    void onReportPed(Message msg)
    {
        //未开始定位则不接收pdr数据
        if (!isLocating())
            return;

        //自动模式下, 只有在线定位暂停时才使用pdr数据
        if ((mConfiguration.mLocationMode == Configuration.LocationMode.AUTO)
                && !OnlineLocator.getInstance().isPaused())
            return;

        PedData data = (PedData) msg.obj;
        if(data != null)
        {
            L.d( "AddStepAngle, step" + data.mStep + " angle:" + data.mAngle + " msg.arg2" + msg.arg2);

            // A negative step count skips the step update, but pressure is still fed below.
            if (data.mStep >= 0)
                JNIWrapper.jniLocUpdateStep(data.mStep, data.mAngle);
            if (isSimulating(mConfiguration))
            {
                JNIWrapper.jniLocUpdatePress(FileDataProvider.getInstance().mLastPress);
            }
            else if (PedProvider.getInstance().isPressureAvailable())
            {
                L.d("LastPressure:" + PedProvider.getInstance().getLastPressure());
                JNIWrapper.jniLocUpdatePress(PedProvider.getInstance().getLastPressure());
            }
        }
        // Each accepted step triggers a poll of the native result, tagged with the step's angle.
        updateResult((float)data.mAngle);
    }

    void onReportOnlineLoction(Message msg)
    {
        //未开始定位或在线定位暂停时不提供定位结果
        if (!isLocating() || OnlineLocator.getInstance().isPaused())
            return;

        LocationResult result = (LocationResult)msg.obj;

        if(result.x == 0 && result.y == 0 && result.z == -99)
        {
            L.d( "无法定位");
            return;
        }

        String msgg = "online location\n" + MessageHelper.getMessageString(msg);
        MessageHelper.publishLocationResult(mOutterHandlers, true, result, msgg);
    }

    void updateResult(float angle)
    {
        if(isLocating())
        {
            WorldPoint p = JNIWrapper.jniLocGetLocationResult();
            if (p.layerId > ( -100))
            {
                LocationResult result = new LocationResult();
                result.x = p.x;
                result.y = p.y;
                result.z = p.layerId;
                result.r = 3.0f;
                result.a = angle;
                result.o = 1;
                L.d( "offline success: WP : x = " + p.x + ",p.y = " + p.y + ",layer = " + p.layerId + ", angle:" + angle);
                if (!mIsFirstLocateCompleted) {
                    // Whole seconds from onStart to the first valid fix, logged once per start.
                    long duration = (System.currentTimeMillis() - mFirstLocatingTime) / 1000;
                    L.d(String.format("初次定位耗时:%d", duration));
                    mIsFirstLocateCompleted = true;
                }
                mLastLocatingTime = System.currentTimeMillis();
                if (mLastLocatingTime - mLastUpdateTime >= mConfiguration.mReportInterval)
                {
                    mLastUpdateTime = mLastLocatingTime;
                    String msg;
                    msg = "ped = " + PedProvider.getInstance().getErrorCode() + "\n";
                    msg += String.format("%.4f, %.4f, %d, %.4f\n", result.x, result.y, result.z, result.a);
                    msg += JNIWrapper.jniLocGetDebugString();
                    MessageHelper.publishLocationResult(mOutterHandlers, false, result, msg);
                }
            }
            else
            {
                L.d( "offline failed: WP : x = " + p.x + ",p.y = " + p.y + ",layer = " + p.layerId + ", LocationProvider" + mConfiguration.mLocationProvider);
            }

            // The PED error check runs whether or not this poll produced a fix.
            long now = System.currentTimeMillis();
            if (mLastPEDCheckTime == 0)
            {
                mLastPEDCheckTime = now;
            }
            else if (now - mLastPEDCheckTime > mPEDCheckInteval)
            {
                mLastPEDCheckTime = now;
                long errno = PedProvider.getInstance().getErrorCode();
                // A nonzero PED error code is published as 1109 with the code under "errno".
                if(errno != 0)
                {
                    Bundle bundle = new Bundle();
                    bundle.putLong("errno", errno);
                    MessageHelper.publishMessage(mOutterHandlers, 1109, bundle);
                }
            }
        }
    }

    enum LocationStatus
    {
        IDLE,
        PREPARE,
        LOCATING,
        STOPING,
        DESTROYED
    }

}
