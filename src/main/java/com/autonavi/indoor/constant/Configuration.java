package com.autonavi.indoor.constant;

import android.content.Context;

import com.autonavi.indoor.util.MapUtils;

/**
 * Settings of the indoor positioning SDK: where its data lives, which radios it scans, how it
 * locates and which server it asks.
 */
public class Configuration {
    public enum LocationProvider {
        WIFI, BLE
    }

    public enum ServerType {
        /** the LBS web service; requests carry the app's LBS key (ProtocolHelper.setLBSHead) */
        SERVER_LBS("http://restapi.amap.com"),
        /** the test service */
        SERVER_TEST("http://10.218.134.118");

        final String address;

        ServerType(String address) {
            this.address = address;
        }
    }

    public enum LocationMode {
        /** online locating until the offline fingerprints of the scanned radios are downloaded */
        AUTO,
        /** offline locating only, on the downloaded fingerprints */
        OFFLINE
    }

    public enum DownloadSegment {
        /** 64 MACs a fingerprint request */
        SMALL_SEGMENT,
        /** 1024 MACs a fingerprint request */
        LARGE_SEGMENT
    }

    public enum PDRProvider {
        /** the step detector of the device, when it has one */
        SENSOR,
        /** steps and heading from the accelerometer and compass */
        STEPANGLE
    }

    public Context context;
    /** the native fingerprint database */
    public String mSqlitePath;
    /** share (0-100) of scanned MACs that must have fingerprints before locating offline */
    public float mDownloadPercentageBeforeLocating = 80;
    public DownloadSegment mDownloadSegment = DownloadSegment.SMALL_SEGMENT;
    public LocationMode mLocationMode = LocationMode.OFFLINE;
    public ServerType mServerType = ServerType.SERVER_LBS;
    public PDRProvider mPDRProvider = PDRProvider.SENSOR;
    /** least time between two published fixes, ms */
    public long mReportInterval = 1000;
    /** a recorded scan/step file to replay instead of the device's sensors (FileDataProvider) */
    public String mSimulateFile;
    public LocationProvider mLocationProvider = LocationProvider.WIFI;

    public Configuration(Context context) {
        // The application context is kept when there is one, so no activity is held.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        MapUtils.setContext(this.context);
        // Lives in the app's private files directory.
        mSqlitePath = this.context.getFilesDir().getAbsolutePath() + "/indoorlocation.db";
    }

    public String getServerAdd() {
        return mServerType.address;
    }

    /** the locating and fingerprint service */
    public String getUrl() {
        // The chosen server's address plus /v3/indoor/location.
        return getServerAdd() + "/v3/indoor/location";
    }

    /**
     * At most one of isUsingWifi and isUsingBLE is true, since the provider is a single enum
     * value.
     */
    public boolean isUsingWifi() {
        return mLocationProvider == LocationProvider.WIFI;
    }

    public boolean isUsingBLE() {
        return mLocationProvider == LocationProvider.BLE;
    }
}
