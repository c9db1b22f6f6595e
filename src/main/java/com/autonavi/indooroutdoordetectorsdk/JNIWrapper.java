package com.autonavi.indooroutdoordetectorsdk;

/** Natives of the indoor/outdoor detector (a device library; stood in for under the tests). */
class JNIWrapper {
    /** marks an event (e.g. "WifiStart") in the native log */
    static native void jniSetFlag(long time, String flag);

    /** compresses a request body */
    static native byte[] jniCompress(byte[] body);
}
