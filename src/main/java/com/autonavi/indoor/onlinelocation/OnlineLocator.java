/*
 * Sends each Wi-Fi or BLE scan to an online locating service and relays the answers to the
 * registered handlers. init stores the building and configuration, makes sure the scan providers
 * are set up, and starts a worker thread. That thread's handler is the one both the providers and
 * the service post to, and onMessage handles every message there. Callers must wait for 203 before
 * requesting updates, since the worker handler exists only once the thread's looper is ready.
 * pause and resume only gate whether new scans are sent.
 */
package com.autonavi.indoor.onlinelocation;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.autonavi.indoor.constant.Configuration;
import com.autonavi.indoor.entity.LocationResult;
import com.autonavi.indoor.entity.ScanData;
import com.autonavi.indoor.entity.ScanPair;
import com.autonavi.indoor.provider.BLEProvider;
import com.autonavi.indoor.provider.WifiProvider;
import com.autonavi.indoor.util.L;
import com.autonavi.indoor.util.MapUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Online locating: each Wi-Fi/BLE scan goes to the locating service (OnlineLocator2, action 17)
 * while not paused; the first fix of each answer is posted to the listeners as message 208
 * (obj = LocationResult), errors as their codes (212, 213, 714-721).
 */
public class OnlineLocator {
    private static OnlineLocator sInstance;

    private Configuration mConfiguration;
    private String mBuildingId;
    private HandlerThread mThread;
    private Handler mHandler;
    private final List<Handler> mListeners = new ArrayList<Handler>();
    /**
     * Volatile because callers set it while the worker thread reads it.
     */
    private volatile boolean mPaused;
    private boolean mInited;

    public static synchronized OnlineLocator getInstance() {
        if (sInstance == null) {
            sInstance = new OnlineLocator();
        }
        return sInstance;
    }

    /** starts the locator for a building and sends 203 to the handler when ready */
    public synchronized void init(String bid, Configuration configuration, final Handler initHandler) {
        mBuildingId = bid;
        mConfiguration = configuration;
        OnlineLocator2.setServerUrl(configuration.getUrl());
        if (configuration.isUsingWifi() && !WifiProvider.getInstance().isInited()) {
            WifiProvider.getInstance().init(configuration.context);
        }
        if (configuration.isUsingBLE() && !BLEProvider.getInstance().isInited()) {
            BLEProvider.getInstance().init(configuration.context);
        }
        // The handler is built inside onLooperPrepared because the looper only exists once the
        // thread runs. mInited and message 203 come after it, so a caller that waits for 203 finds
        // mHandler already set.
        mThread = new HandlerThread("OnlineLocator") {
            @Override
            protected void onLooperPrepared() {
                mHandler = new Handler(getLooper(), new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        onMessage(msg);
                        return true;
                    }
                });
                mInited = true;
                if (initHandler != null) {
                    initHandler.sendEmptyMessage(203);
                }
            }
        };
        mThread.start();
    }

    public boolean isInited() {
        return mInited;
    }

    /**
     * Unregisters the worker handler from both providers before quitting its thread, so scans stop
     * being posted to it; after this, init must be called again before any other use.
     */
    public synchronized void destroy() {
        if (mHandler != null) {
            WifiProvider.getInstance().unregisterListener(mHandler);
            BLEProvider.getInstance().unregisterListener(mHandler);
        }
        mListeners.clear();
        if (mThread != null) {
            mThread.quit();
        }
        mThread = null;
        mHandler = null;
        mInited = false;
    }

    public synchronized void requestLocationUpdates(Handler handler) {
        // A handler added twice is kept once. The worker handler is registered with the providers
        // on every call, and the providers ignore a handler they already hold.
        if (!mListeners.contains(handler)) {
            mListeners.add(handler);
        }
        if (mConfiguration.isUsingWifi()) {
            WifiProvider.getInstance().registerListener(mHandler);
        }
        if (mConfiguration.isUsingBLE()) {
            BLEProvider.getInstance().registerListener(mHandler);
        }
    }

    public synchronized void removeUpdates(Handler handler) {
        mListeners.remove(handler);
        // Scanning stops only when the last listener leaves.
        if (mListeners.isEmpty() && mHandler != null) {
            WifiProvider.getInstance().unregisterListener(mHandler);
            BLEProvider.getInstance().unregisterListener(mHandler);
        }
    }

    public void pause() {
        mPaused = true;
    }

    public void resume() {
        mPaused = false;
    }

    public boolean isPaused() {
        return mPaused;
    }

    private void onMessage(Message msg) {
        switch (msg.what) {
            case 1201:
            case 1202:
                ScanData scan = (ScanData) msg.obj;
                // Scans that arrive while paused, or that contain no radios, are dropped instead
                // of being sent.
                if (!mPaused && scan != null && scan.size() > 0) {
                    OnlineLocator2.startLocate(mBuildingId, encodeRequest(scan), mConfiguration, mHandler);
                }
                break;
            // 214 carries the service's list of results; only the first entry is published, as
            // 208, and a null or empty list publishes nothing.
            case 214:
                @SuppressWarnings("unchecked")
                ArrayList<LocationResult> results = (ArrayList<LocationResult>) msg.obj;
                if (results != null && !results.isEmpty()) {
                    publish(208, results.get(0));
                }
                break;
            default:
                // Any other code, such as 503 or 506 from the providers or an error code from the
                // service, is forwarded unchanged.
                publish(msg.what, msg.obj);
                break;
        }
    }

    /**
     * Synchronized with requestLocationUpdates and removeUpdates, so the listener list can't
     * change during the loop.
     */
    private synchronized void publish(int what, Object obj) {
        for (Handler h : mListeners) {
            h.sendMessage(h.obtainMessage(what, obj));
        }
    }

    /** action 17, version 1, body length; building id, scan type, the radios (id, rssi) */
    private byte[] encodeRequest(ScanData scan) {
        // Reserves 64 bytes for the fixed fields plus 64 per radio, so a scan of 10 radios gets
        // 704 bytes.
        ByteBuffer body = ByteBuffer.allocate(64 + scan.size() * 64);
        MapUtils.put(body, mBuildingId);
        // Scan type 0 (Wi-Fi) is sent as 1, and any other type as 2.
        body.put((byte) (scan.type_ == 0 ? 1 : 2));
        MapUtils.put(body, MapUtils.getImei());
        body.putLong(scan.time_);
        body.putShort((short) scan.size());
        for (ScanPair p : scan.scans_) {
            MapUtils.put(body, p.mID);
            // RSSI is cast to one signed byte, so a reading of -70 is sent as -70.
            body.put((byte) p.mRSSI);
        }
        // The header is 10 bytes in ByteBuffer's default big-endian order: a 2-byte action, a
        // 4-byte version and a 4-byte body length. A 120-byte body therefore gives a 130-byte
        // request.
        ByteBuffer all = ByteBuffer.allocate(10 + body.position());
        all.putShort((short) 17);
        all.putInt(1);
        all.putInt(body.position());
        all.put(body.array(), 0, body.position());
        L.d("online request " + scan.size() + " radios");
        return all.array();
    }
}
