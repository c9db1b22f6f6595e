/*
 * Helpers for the detector's requests. postRequest sends a body on a background thread and reports
 * back through a Handler, and the other two help build a packet: one packs a MAC address into six
 * bytes, one computes an XOR check byte over what has been written so far. Results cross threads
 * only as Handler messages, so the caller handles them on the Handler's looper.
 */
package com.autonavi.indooroutdoordetectorsdk;

import android.os.Handler;

import com.autonavi.indoor.util.L;
import com.autonavi.indoor.util.MapUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;

/** Transport and packet helpers of the detector. */
class DetectLibrary {
    static void logFile(String event) {
        L.d("detector: " + event);
    }

    /**
     * POSTs the body on a thread of its own; the reply body goes to the handler as 1209 (obj =
     * bytes), a non-200 answer as 213, a network failure as 212.
     */
    static void postRequest(final String url, final long requestId, final byte[] body, final Handler handler) {
        new Thread("DetectHttp") {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    // Both the URL and, below, the body pass through the MapUtils hooks before
                    // sending.
                    conn = (HttpURLConnection) new URL(MapUtils.amapEncodeUrl(url)).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("requestId", String.valueOf(requestId));
                    OutputStream out = conn.getOutputStream();
                    out.write(MapUtils.amapEncodeBody(body));
                    out.close();
                    // Only a 200 answer has its body read; any other status posts 213 without
                    // reading it.
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        handler.sendEmptyMessage(213);
                        return;
                    }
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buf = new byte[512];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        bytes.write(buf, 0, n);
                    }
                    in.close();
                    // The whole reply is buffered in memory before it is handed over.
                    handler.sendMessage(handler.obtainMessage(1209, bytes.toByteArray()));
                } catch (Throwable e) {
                    L.d(e);
                    // Connection, write and read failures all post the same 212, so the receiver
                    // cannot tell them apart.
                    handler.sendEmptyMessage(212);
                } finally {
                    // Runs on every path, including the early return after a non-200 answer.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }.start();
    }

    /** "aa:bb:cc:dd:ee:ff" as six bytes */
    static byte[] getMacBytes(String mac) {
        ByteBuffer b = ByteBuffer.allocate(6);
        MapUtils.writeMac2SixByteBuffer(mac, b);
        // Unreadable or short addresses give six zero bytes; "aa:bb:cc:dd:ee:ff" gives AA BB CC DD
        // EE FF.
        return b.array();
    }

    /** XOR of the bytes written so far */
    static byte getCheckData(ByteBuffer buffer) {
        byte x = 0;
        byte[] a = buffer.array();
        // Only bytes before the position count, read from the backing array, so the buffer must be
        // array-backed; bytes 01 02 03 give 00.
        for (int i = 0; i < buffer.position(); i++) {
            x ^= a[i];
        }
        return x;
    }
}
