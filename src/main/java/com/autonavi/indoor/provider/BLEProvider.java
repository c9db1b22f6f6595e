/*
 * Gathers iBeacon advertisements and reports them once a second to registered handlers. The scan
 * callback parses each advertisement with beaconId and keeps the latest RSSI per beacon in mHeard.
 * The report runnable on the main looper drains mHeard into a ScanData every 1000 ms and
 * reschedules itself. The first handler to register starts both the scan and the report; the last
 * one to leave stops both.
 */
package com.autonavi.indoor.provider;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.autonavi.indoor.entity.ScanData;
import com.autonavi.indoor.entity.ScanPair;
import com.autonavi.indoor.util.L;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * iBeacon scans: while a listener is registered the beacons heard in each second are posted as
 * message 1202 (obj = ScanData of type 1, ids "uuid32_major_minor" in hex), or 506 when the scan
 * can't be started.
 */
public class BLEProvider {
    private static BLEProvider sInstance;

    private BluetoothAdapter mAdapter;
    private final List<Handler> mListeners = new ArrayList<Handler>();
    /**
     * Keyed by beacon id, so a beacon heard several times within a second keeps only its last
     * RSSI, in the order beacons were first heard. It is guarded by its own lock because the scan
     * callback and the report both touch it.
     */
    private final Map<String, Integer> mHeard = new LinkedHashMap<String, Integer>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mInited;

    private final BluetoothAdapter.LeScanCallback mCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            String id = beaconId(scanRecord);
            if (id != null) {
                synchronized (mHeard) {
                    mHeard.put(id, rssi);
                }
            }
        }
    };

    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            ArrayList<ScanPair> pairs = new ArrayList<ScanPair>();
            synchronized (mHeard) {
                for (Map.Entry<String, Integer> e : mHeard.entrySet()) {
                    pairs.add(new ScanPair(e.getKey(), e.getValue()));
                }
                // Copied and cleared under one lock, so each reading lands in exactly one report.
                mHeard.clear();
            }
            // A second with no beacons still publishes a scan, just an empty one.
            publish(1202, new ScanData(System.currentTimeMillis(), 1, pairs));
            mMainHandler.postDelayed(this, 1000);
        }
    };

    public static synchronized BLEProvider getInstance() {
        if (sInstance == null) {
            sInstance = new BLEProvider();
        }
        return sInstance;
    }

    public boolean isInited() {
        return mInited;
    }

    /** 0 when the device has a Bluetooth adapter, -1 otherwise */
    public synchronized int init(Context context) {
        BluetoothManager bm = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        mAdapter = bm == null ? null : bm.getAdapter();
        if (mAdapter == null) {
            return -1;
        }
        mInited = true;
        return 0;
    }

    @SuppressLint("MissingPermission")
    public synchronized void registerListener(Handler handler) {
        if (!mInited || handler == null || mListeners.contains(handler)) {
            return;
        }
        mListeners.add(handler);
        if (mListeners.size() == 1) {
            boolean started;
            try {
                // startLeScan can return false or throw; both count as a failed start, which is
                // reported as 506.
                started = mAdapter.startLeScan(mCallback);
            } catch (Throwable e) {
                L.d(e);
                started = false;
            }
            if (!started) {
                publish(506, null);
            }
            // The report is scheduled even when the scan didn't start, so listeners still receive
            // an empty scan each second.
            mMainHandler.postDelayed(mReport, 1000);
        }
    }

    @SuppressLint("MissingPermission")
    public synchronized void unregisterListener(Handler handler) {
        if (mListeners.remove(handler) && mListeners.isEmpty()) {
            // Removing the report stops it from reposting itself every second.
            mMainHandler.removeCallbacks(mReport);
            try {
                mAdapter.stopLeScan(mCallback);
            } catch (Throwable e) {
                L.d(e);
            }
        }
    }

    private void publish(int what, Object obj) {
        // Iterates a copy, so a handler added or removed by a receiver doesn't affect this loop.
        for (Handler h : new ArrayList<Handler>(mListeners)) {
            h.sendMessage(h.obtainMessage(what, obj));
        }
    }

    /** the iBeacon in an advertisement (Apple id 0x004C, type 0x02 0x15), null if none */
    static String beaconId(byte[] record) {
        if (record == null) {
            return null;
        }
        // The bound requires index i+24 to exist, one byte past the last id byte, so a 30-byte
        // record is searched only at i = 0 to 5.
        for (int i = 0; i + 24 < record.length; i++) {
            if ((record[i] & 0xff) == 0x4c && record[i + 1] == 0 && record[i + 2] == 0x02 && record[i + 3] == 0x15) {
                StringBuilder sb = new StringBuilder();
                for (int k = 0; k < 16; k++) {
                    // The 16 bytes after the prefix become 32 uppercase hex digits. The next two
                    // byte pairs, major and minor, each become 4 hex digits, so bytes 0x00 0x0A
                    // give 000A.
                    sb.append(String.format("%02X", record[i + 4 + k] & 0xff));
                }
                sb.append('_').append(String.format("%02X%02X", record[i + 20] & 0xff, record[i + 21] & 0xff));
                sb.append('_').append(String.format("%02X%02X", record[i + 22] & 0xff, record[i + 23] & 0xff));
                return sb.toString();
            }
        }
        return null;
    }
}
