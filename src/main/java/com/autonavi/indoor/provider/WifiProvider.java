/*
 * Runs a repeating Wi-Fi scan loop while any handler is registered and publishes each result set.
 * The first handler registers a receiver for the system's scan-results broadcast and posts mScan.
 * startScan asks the WifiManager for a scan, and the broadcast then calls onScanResults, which
 * publishes the results and schedules the next scan after interval(). A failed start publishes 503
 * and retries after the same interval. The last handler to leave cancels the pending scan and
 * unregisters the receiver.
 */
package com.autonavi.indoor.provider;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.autonavi.indoor.entity.ScanData;
import com.autonavi.indoor.entity.ScanPair;
import com.autonavi.indoor.util.L;

import java.util.ArrayList;
import java.util.List;

/**
 * Wi-Fi scans of the device: while a listener is registered it scans again and again and posts
 * each scan to the listeners as message 1201 (obj = ScanData of type 0), or 503 when a scan
 * can't be started.
 */
public class WifiProvider {
    private static WifiProvider sInstance;

    private Context mContext;
    private WifiManager mWifiManager;
    private final List<Handler> mListeners = new ArrayList<Handler>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /** 1 = scan as fast as possible (1 s), otherwise every 3 s */
    private int mScanMode = 0;
    private boolean mInited;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onScanResults();
        }
    };

    private final Runnable mScan = new Runnable() {
        @Override
        public void run() {
            startScan();
        }
    };

    public static synchronized WifiProvider getInstance() {
        if (sInstance == null) {
            sInstance = new WifiProvider();
        }
        return sInstance;
    }

    public boolean isInited() {
        return mInited;
    }

    /** 0 when the device has Wi-Fi, -1 otherwise */
    public synchronized int init(Context context) {
        // The application context is kept when there is one, so the registered receiver isn't tied
        // to the caller's own context.
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        if (mWifiManager == null) {
            return -1;
        }
        mInited = true;
        return 0;
    }

    public void setScanMode(int mode) {
        mScanMode = mode;
    }

    public synchronized void registerListener(Handler handler) {
        if (!mInited || handler == null || mListeners.contains(handler)) {
            return;
        }
        mListeners.add(handler);
        if (mListeners.size() == 1) {
            // Only the first handler starts the loop; later ones just join the list.
            mContext.registerReceiver(mReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            mMainHandler.post(mScan);
        }
    }

    public synchronized void unregisterListener(Handler handler) {
        if (mListeners.remove(handler) && mListeners.isEmpty()) {
            mMainHandler.removeCallbacks(mScan);
            try {
                mContext.unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException e) {
                L.d(e);
            }
        }
    }

    @SuppressLint("MissingPermission")
    private synchronized void startScan() {
        // A scan still pending after the last handler left is dropped here.
        if (mListeners.isEmpty()) {
            return;
        }
        boolean started;
        try {
            started = mWifiManager.startScan();
        } catch (Throwable e) {
            L.d(e);
            started = false;
        }
        if (!started) {
            publish(503, null);
            // On success nothing is scheduled here; the next scan waits for the results broadcast.
            mMainHandler.postDelayed(mScan, interval());
        }
    }

    @SuppressLint("MissingPermission")
    private synchronized void onScanResults() {
        if (mListeners.isEmpty()) {
            return;
        }
        ArrayList<ScanPair> pairs = new ArrayList<ScanPair>();
        List<ScanResult> results = mWifiManager.getScanResults();
        if (results != null) {
            for (ScanResult r : results) {
                if (r.BSSID != null) {
                    // BSSIDs are lowercased so one radio always gives the same id; results without
                    // a BSSID are skipped.
                    pairs.add(new ScanPair(r.BSSID.toLowerCase(), r.level));
                }
            }
        }
        publish(1201, new ScanData(System.currentTimeMillis(), 0, pairs));
        // Any pending scan is removed before the next one is posted, so broadcasts from scans this
        // provider didn't start can't stack up extra scan loops.
        mMainHandler.removeCallbacks(mScan);
        mMainHandler.postDelayed(mScan, interval());
    }

    private long interval() {
        return mScanMode == 1 ? 1000 : 3000;
    }

    private void publish(int what, Object obj) {
        for (Handler h : new ArrayList<Handler>(mListeners)) {
            h.sendMessage(h.obtainMessage(what, obj));
        }
    }
}
