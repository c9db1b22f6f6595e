/*
 * Reports whether the device can scan for BLE beacons, requiring both the system feature and an
 * available adapter.
 */
package com.autonavi.indoor.provider;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

/** Whether the device can scan Bluetooth LE beacons. */
public class BLEHelper {
    private final Context mContext;

    public BLEHelper(Context context) {
        mContext = context;
    }

    public boolean hasBluetooth() {
        if (!mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return false;
        }
        BluetoothManager bm = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        // The feature flag alone isn't enough: a missing manager or adapter also gives false.
        return bm != null && bm.getAdapter() != null;
    }
}
