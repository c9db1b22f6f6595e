package com.autonavi.indoor.entity;

/** One radio heard in a scan: its id (Wi-Fi BSSID or beacon uuid_major_minor) and strength. */
public class ScanPair {
    public String mID;
    public int mRSSI;

    public ScanPair(String id, int rssi) {
        mID = id;
        mRSSI = rssi;
    }

    @Override
    public String toString() {
        // The same "id#rssi" form the replay file uses for one radio.
        return mID + "#" + mRSSI;
    }
}
