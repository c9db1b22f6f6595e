/*
 * Replays a recorded walk from a text file, publishing each record to the registered handlers at
 * the time offset it was recorded with, as if the sensors had produced it. The first handler to
 * register starts a replay thread that reads mSimulateFile from the top. The last one to leave
 * interrupts it, and the next registration starts over from the first line. mEnablePdr starts
 * false, so step records are published only once it is set.
 */
package com.autonavi.indoor.simulator;

import android.content.Context;
import android.os.Handler;

import com.autonavi.indoor.entity.PedData;
import com.autonavi.indoor.entity.PressData;
import com.autonavi.indoor.entity.ScanData;
import com.autonavi.indoor.entity.ScanPair;
import com.autonavi.indoor.util.L;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Replays a recorded walk (Configuration.mSimulateFile) instead of the sensors. One record a line,
 * tab separated, the first field the milliseconds since the start:
 * {@code ms W mac#rssi$mac#rssi} (Wi-Fi scan, message 1201), {@code ms B id#rssi$…} (beacons, 1202),
 * {@code ms S steps angle} (steps, 101), {@code ms P hPa} (pressure, 100).
 */
public class FileDataProvider {
    private static FileDataProvider sInstance;

    public double mLastAngle;
    public boolean mEnablePdr;
    public double mLastPress;
    /** the file to replay; set from the configuration that asks for simulating */
    public String mSimulateFile;

    private Context mContext;
    private final List<Handler> mListeners = new ArrayList<Handler>();
    private Thread mThread;

    public static synchronized FileDataProvider getInstance() {
        if (sInstance == null) {
            sInstance = new FileDataProvider();
        }
        return sInstance;
    }

    public void init(Context context) {
        mContext = context;
    }

    public synchronized void registerListener(Handler handler) {
        if (handler == null || mListeners.contains(handler)) {
            return;
        }
        mListeners.add(handler);
        // Only one replay thread runs at a time; a second handler joins the stream at its current
        // position.
        if (mThread == null) {
            mThread = new Thread("FileDataProvider") {
                @Override
                public void run() {
                    replay(this);
                }
            };
            mThread.start();
        }
    }

    public synchronized void unregisterListener(Handler handler) {
        mListeners.remove(handler);
        if (mListeners.isEmpty() && mThread != null) {
            mThread.interrupt();
            // Cleared so that the next registration starts a new thread and a fresh replay.
            mThread = null;
        }
    }

    /**
     * The thread is passed in instead of being read from mThread, because unregisterListener
     * clears mThread while this thread may still be running.
     */
    private void replay(Thread self) {
        long start = System.currentTimeMillis();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(mSimulateFile), "UTF-8"))) {
            String line;
            while ((line = in.readLine()) != null && !self.isInterrupted()) {
                String[] f = line.trim().split("\t");
                // Lines with fewer than three tab-separated fields are skipped.
                if (f.length < 3) {
                    continue;
                }
                // Each record waits for its offset from the replay start. With an offset of 1500
                // ms and 400 ms elapsed, it sleeps 1100 ms; a record already late is published at
                // once.
                long wait = start + Long.parseLong(f[0]) - System.currentTimeMillis();
                if (wait > 0) {
                    Thread.sleep(wait);
                }
                switch (f[1]) {
                    case "W":
                    case "B":
                        ArrayList<ScanPair> pairs = new ArrayList<ScanPair>();
                        for (String p : f[2].split("\\$")) {
                            int hash = p.indexOf('#');
                            // Pairs with no '#', or with '#' as the first character, are skipped.
                            if (hash > 0) {
                                pairs.add(new ScanPair(p.substring(0, hash), Integer.parseInt(p.substring(hash + 1))));
                            }
                        }
                        boolean wifi = "W".equals(f[1]);
                        publish(wifi ? 1201 : 1202, new ScanData(System.currentTimeMillis(), wifi ? 0 : 1, pairs));
                        break;
                    case "S":
                        // The angle is optional; without a fourth field, the last angle is reused.
                        mLastAngle = f.length > 3 ? Double.parseDouble(f[3]) : mLastAngle;
                        if (mEnablePdr) {
                            publish(101, new PedData(Integer.parseInt(f[2]), mLastAngle));
                        }
                        break;
                    case "P":
                        mLastPress = Double.parseDouble(f[2]);
                        publish(100, new PressData(mLastPress));
                        break;
                    default:
                        break;
                }
            }
        } catch (InterruptedException e) {
            // stopped
        } catch (Throwable e) {
            // Any other failure, such as a missing file or a field that doesn't parse, is logged
            // and ends the replay.
            L.d(e);
        }
    }

    /**
     * Synchronized with registerListener and unregisterListener, so the list can't change during
     * the loop.
     */
    private synchronized void publish(int what, Object obj) {
        for (Handler h : mListeners) {
            h.sendMessage(h.obtainMessage(what, obj));
        }
    }
}
