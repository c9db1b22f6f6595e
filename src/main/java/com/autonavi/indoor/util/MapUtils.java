/*
 * Static helpers shared by the indoor SDK: null-safe emptiness and length checks, and UTF-8
 * strings with a one-byte length prefix read from and written to ByteBuffers. It also reads device
 * identifiers from system services and passes request URLs and bodies through before sending. The
 * device-id getters, and NetworkHelper through getContext, use the Context stored by setContext,
 * so it must be called before them. Each getter catches every Throwable and returns a fallback
 * instead of failing.
 */
package com.autonavi.indoor.util;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.qualavik.HiTuApplication;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

/** Helpers of the SDK: emptiness, byte strings, device ids, the request URL. */
public class MapUtils {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Null until setContext runs; a getter called before then throws inside its try and returns
     * its fallback.
     */
    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context;
    }

    static Context getContext() {
        return sContext;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(byte[] b) {
        return b == null || b.length == 0;
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static int length(byte[] b) {
        return b == null ? 0 : b.length;
    }

    public static int length(Map<?, ?> m) {
        return m == null ? 0 : m.size();
    }

    /**
     * Pads with zero bytes when len is past the end; throws on a null array or a negative len.
     */
    public static byte[] copyOf(byte[] b, int len) {
        return Arrays.copyOf(b, len);
    }

    /**
     * from must lie within the array and to must not be below from; a to past the end pads with
     * zeros.
     */
    public static byte[] copyOf(byte[] b, int from, int to) {
        return Arrays.copyOfRange(b, from, to);
    }

    /** a string written with a one-byte length before it */
    public static String getString(ByteBuffer buffer) {
        // Reads and consumes the length byte first, then that many bytes, the same order put
        // writes them.
        return getString(buffer, buffer.get());
    }

    public static String getString(ByteBuffer buffer, byte len) {
        // The length byte is read unsigned: a stored byte of -56 gives 200, so lengths up to 255
        // survive the round trip.
        int n = len & 0xff;
        byte[] b = new byte[n];
        // Throws BufferUnderflowException when fewer than n bytes remain.
        buffer.get(b);
        return new String(b, UTF8);
    }

    /** writes a string with a one-byte length before it */
    public static void put(ByteBuffer buffer, String s) {
        // null is written like the empty string, as a single zero length byte.
        byte[] b = (s == null ? "" : s).getBytes(UTF8);
        // Longer encodings are cut to their first 255 bytes so the count fits one byte: a 300-byte
        // string writes the byte (byte) 255, read back as 255, then 255 bytes.
        int n = Math.min(b.length, 255);
        buffer.put((byte) n);
        buffer.put(b, 0, n);
    }

    /**
     * Writes count zero bytes; a count of zero or less writes nothing.
     */
    public static void putDummyData(ByteBuffer buffer, int count) {
        for (int i = 0; i < count; i++) {
            buffer.put((byte) 0);
        }
    }

    @SuppressLint("MissingPermission")
    public static String getWifiAddress() {
        try {
            WifiManager wifi = (WifiManager) sContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            // A missing service, connection info or address gives the fixed fallback address, the
            // same value the catch returns.
            return mac == null ? "02:00:00:00:00:00" : mac;
        } catch (Throwable e) {
            return "02:00:00:00:00:00";
        }
    }

    @SuppressLint("MissingPermission")
    public static String getBluetoothAddress() {
        try {
            BluetoothManager bm = (BluetoothManager) sContext.getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter adapter = bm == null ? null : bm.getAdapter();
            String mac = adapter == null ? null : adapter.getAddress();
            return mac == null ? "02:00:00:00:00:00" : mac;
        } catch (Throwable e) {
            return "02:00:00:00:00:00";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) sContext.getSystemService(Context.TELEPHONY_SERVICE);
            // A SecurityException here, for example without the phone permission, is caught and
            // gives the empty string.
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Throwable e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImsi() {
        try {
            TelephonyManager tm = (TelephonyManager) sContext.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getSubscriberId();
            return id == null ? "" : id;
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * The URL a request goes to. The service's own URL encryption is not known; the URL goes out
     * as it is, to the host that the app's server setting (hitu.server) names when set.
     */
    public static String amapEncodeUrl(String url) {
        return HiTuApplication.rewrite(url);
    }

    /** The body of a request; sent as built (the service's body encryption is not known). */
    public static byte[] amapEncodeBody(byte[] body) {
        return body;
    }

    /** "aa:bb:cc:dd:ee:ff" to "aabbccddeeff" */
    public static String encodeWifiMac(String mac) {
        // Only colons and dashes are removed; letter case is kept, and null gives the empty
        // string.
        return mac == null ? "" : mac.replace(":", "").replace("-", "");
    }

    public static void writeMac2SixByteBuffer(String mac, ByteBuffer buffer) {
        // Always puts exactly six bytes, so the buffer needs six bytes of room.
        MacUtils.writeMac2Buffer(mac, buffer);
    }
}
