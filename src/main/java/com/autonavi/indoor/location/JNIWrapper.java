/*
 * Exposes the native indoor positioning library to Java. The static initializer loads the two
 * native libraries, logging any failure instead of throwing, and turns on native debug output
 * unless logging is silent. Most members are native entry points for fingerprint storage, point
 * collection, sensor feeds and location queries. Two flags let both the locating side and the
 * download side start the engine, and jniStop is called only after both have stopped.
 * getCollectPoints decodes the packed bytes from jniCollectPoints into CollectPoint objects.
 */
package com.autonavi.indoor.location;

import com.autonavi.indoor.entity.WorldPoint;
import com.autonavi.indoor.util.L;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class JNIWrapper {
    /**
     * One decoded collection point; its position and heading arrive as floats and are widened to
     * double.
     */
    public static class CollectPoint {
        public double posX;
        public double posY;
        public double posZ;
        public double heading;

        public int timestamp;
        public String label;
    }

    /**
     * True means that side has stopped. Both flags start true, so no stop is pending before any
     * start.
     */
    static boolean mStoppedByLocation;
    static boolean mStoppedByDownload;

    static {
        // Catching Throwable keeps a missing library from failing class initialization; a later
        // call to any native method then throws UnsatisfiedLinkError.
        try {
            System.loadLibrary("gnustl_shared");
            L.d("System.loadLibrary: gnustl_shared");
        } catch (Throwable err) {
            L.d(err);
        }
        try {
            System.loadLibrary("indoorlocation5.6");
            L.d("System.loadLibrary:" + "indoorlocation5.6");
            // This runs only if the location library loaded, because it sits in the same try.
            boolean on = !L.isSilent();
            JNIWrapper.jniSetDebug(on);
        } catch (Throwable err) {
            L.d(err);
        }

        mStoppedByLocation =
                mStoppedByDownload = true;
    }

    public static native byte[] jniLoadFingerVersion(int building, String floor);

    public static native int jniSaveFinger(int building, String floor, String bssids, byte[] data);

    /**
     * Passes the native result through unchanged; any nonzero value is logged as a failed save to
     * SQLite.
     */
    public static int saveFinger(int building, String floor, String bssids, byte[] data) {
        int writen = JNIWrapper.jniSaveFinger(building, floor, bssids, data);
        if (writen != 0) {
            L.d("保存指纹数据到Sqlite失败");
        }
        return writen;
    }
    static native boolean jniIsDebug();

    // 采集
    public static native int jniCollectStart(String saveFolder);

    public static native int jniRecordLocationData(double x, double y, int collectFloorID);

    public static native int jniCollectPoint(float x, float y, int collectFloorID);

    public static native byte[] jniCollectPoints(int collectFloorID, String path);

    public static native int jniSaveFingerVersion(int building, String floor, byte[] data);

    public static native int jniCollectRemoveLastPoint();

    public static native int jniCollectScanInfo(int collectFloorID, byte[] data);

    public static native int jniCollectStop();

    // 状态开启停止
    static native int jniStart(String floorMapIndex);

    /**
     * Clears only the caller's flag and calls jniStart every time, even if the other side already
     * started it. It returns 0 whatever the native result is.
     */
    public static int startJni(String floorID, boolean locating) {
        if (locating) {
            mStoppedByLocation = false;
        } else {
            mStoppedByDownload = false;
        }
        JNIWrapper.jniStart(floorID);
        L.d("jniStart:" + floorID);
        return 0;
    }

    static native int jniStop();

    /**
     * Example: locating stops while a download runs, so only mStoppedByLocation becomes true and
     * nothing is stopped. When the download later stops, both flags are true and jniStop runs.
     */
    public static int stopJni(boolean locating) {
        if (locating) {
            mStoppedByLocation = true;
        } else {
            mStoppedByDownload = true;
        }
        if (mStoppedByDownload && mStoppedByLocation) {
            jniStop();
        }
        return 0;
    }

    public static native int jniDestroy();

    static native byte[] jniLocatingHistory(byte[] input);

    // 运行相关
    public static native int jniStartPDR();

    public static native int jniStopPDR();

    public static native int jniLocStart(String location, int collectID, boolean is_wifi);

    public static native int jniLocStop();

    public static native int jniUpdateAcceleration(long time, float x, float y, float z, float ax, float ay, float az);

    public static native int jniLocUpdateStep(int type, double length);

    public static native int jniUpdateMagnetic(long time, float x, float y, float z);

    public static native int jniUpdateGyro(long time, float x, float y, float z);

    public static native int jniUpdateGravity(long time, float x, float y, float z);

    public static native boolean jniSetDebug(boolean debug);

    public static native int jniLocUpdateScan(String location);

    public static native float jniLocGetFilterSquareAngle();

    public static native int jniLocUpdatePress(double pressure);

    // 查询location结果
    public static native WorldPoint jniLocGetLocationResult();

    public static native String jniLocGetDebugString();

    public static native int jniLocReinit();

    public static native int jniLocSetScene(int location);

    public static native int jniLocReback(String floorMapIndex);

    /**
     * Layout: an int count, then per point four floats, an int timestamp, an unsigned length byte
     * and that many label bytes, so 21 bytes plus the label. Null or empty data yields an empty
     * list.
     */
    public static ArrayList<CollectPoint> getCollectPoints(int collectFloorID, String path) {
        ArrayList<CollectPoint> ret = new ArrayList<>();
        final byte[] data = JNIWrapper.jniCollectPoints(collectFloorID, path);
        if (data != null && data.length != 0) {
            ByteBuffer buffer = ByteBuffer.wrap(data);
            // A label can be at most 255 bytes; the length byte is read as unsigned.
            byte[] buffer_str = new byte[255];
            // Read big-endian, the default for ByteBuffer.wrap.
            int size = buffer.getInt();
            for (int i = 0; i < size; ++i) {
                CollectPoint tmp = new CollectPoint();
                tmp.posX = buffer.getFloat();
                tmp.posY = buffer.getFloat();
                tmp.posZ = buffer.getFloat();
                tmp.heading = buffer.getFloat();
                tmp.timestamp = buffer.getInt();
                int len = buffer.get() & 0xFF;
                buffer.get(buffer_str, 0, len);
                // The String decodes into its own storage with the default charset, so buffer_str
                // can be reused for the next point.
                tmp.label = new String(buffer_str, 0, len);
                ret.add(tmp);
            }
        }
        return ret;
    }

    public static native int jniGetStepNum();

    public static native boolean jnideleteRecordResult(int location);
}
