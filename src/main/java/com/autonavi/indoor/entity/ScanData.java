/*
 * Holds one scan's time, its type and the radios heard in it, with size and clear both working on
 * that same list.
 */
package com.autonavi.indoor.entity;

import java.util.ArrayList;

/** One Wi-Fi (type 0) or BLE (type 1) scan. */
public class ScanData {
    public long time_;
    public int type_;
    public ArrayList<ScanPair> scans_;

    public ScanData(long time, int type, ArrayList<ScanPair> scans) {
        time_ = time;
        type_ = type;
        // A null list becomes an empty one, so size and clear never meet null; a list that is
        // passed in is kept as is, not copied.
        scans_ = scans == null ? new ArrayList<ScanPair>() : scans;
    }

    public int size() {
        return scans_.size();
    }

    public void clear() {
        scans_.clear();
    }
}
