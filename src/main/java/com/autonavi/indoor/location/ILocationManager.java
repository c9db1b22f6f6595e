/*
 * Declares the lifecycle a locating service implements (init, location updates, recording and
 * teardown) and holds the state those implementations share: the caller handlers, the locating and
 * init flags, the configuration, the building id and the worker thread. Helpers here are meant to
 * be called before real work starts. checkInit guards calls made before init has finished,
 * checkSensor tests the configured radios against the device, and isSimulating decides whether a
 * replay file stands in for the sensors.
 */
package com.autonavi.indoor.location;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.autonavi.indoor.constant.Configuration;
import com.autonavi.indoor.provider.BLEHelper;
import com.autonavi.indoor.simulator.FileDataProvider;
import com.autonavi.indoor.util.L;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** What a locating service offers its callers, and the state each one keeps. */
public abstract class ILocationManager {
    /** the callers' handlers: status codes and fixes go to each */
    protected List<Handler> mOutterHandlers = new CopyOnWriteArrayList<Handler>();
    /**
     * Volatile, so a write on one thread is seen by readers on other threads without taking a
     * lock.
     */
    protected volatile boolean mIsLocating;
    protected volatile boolean mIsInited;
    protected Configuration mConfiguration;
    protected String mBuildingID;
    protected HandlerThread mLocationThread;

    public abstract void init(String buildingID, Configuration configuration, Handler initHandler);

    public abstract void destroy();

    public abstract void requestLocationUpdates(Handler handler);

    public abstract void removeUpdates(Handler handler);

    public abstract void recordLocationData(double x, double y, int z);

    public abstract boolean isPdrEnable();

    /** throws unless init has finished (message 203) */
    protected void checkInit() {
        if (!mIsInited) {
            throw new IllegalStateException("LocationManager must be init with configuration before using");
        }
    }

    /** whether the device has the radio the configuration asks for */
    protected boolean checkSensor(Configuration configuration, Handler handler) {
        // Both radios are checked even after one fails, so each missing radio is logged; the
        // result is false if either one is missing.
        boolean ok = true;
        PackageManager pm = configuration.context.getPackageManager();
        if (configuration.isUsingWifi() && !pm.hasSystemFeature(PackageManager.FEATURE_WIFI)) {
            L.d("no Wi-Fi on this device");
            ok = false;
        }
        if (configuration.isUsingBLE() && !new BLEHelper(configuration.context).hasBluetooth()) {
            L.d("no Bluetooth LE on this device");
            ok = false;
        }
        return ok;
    }

    public boolean isLocating() {
        return mIsLocating;
    }

    /** whether a recorded walk replaces the sensors */
    protected boolean isSimulating(Configuration configuration) {
        // A null configuration or a null or empty file name means no simulation. Otherwise the
        // file name is handed to the shared replayer as a side effect, so this must run before
        // that replayer starts reading.
        if (configuration == null || TextUtils.isEmpty(configuration.mSimulateFile)) {
            return false;
        }
        FileDataProvider.getInstance().mSimulateFile = configuration.mSimulateFile;
        return true;
    }
}
