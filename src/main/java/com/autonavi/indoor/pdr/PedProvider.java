/*
 * Turns the device's motion and pressure sensors into step and pressure messages for registered
 * handlers. The first handler to register starts the sensors: a step source chosen by
 * getSensorType, the rotation vector for heading, and the barometer. The last handler to leave
 * stops them all. onSensorChanged keeps the latest heading and pressure, and each step is
 * published with the heading current at that moment, so steps taken before the first rotation
 * reading carry 0.
 */
package com.autonavi.indoor.pdr;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import com.autonavi.indoor.entity.PedData;
import com.autonavi.indoor.entity.PressData;

import java.util.ArrayList;
import java.util.List;

/**
 * Pedestrian dead reckoning from the device's sensors: each step is posted to the listeners as
 * message 101 (obj = PedData of one step and the heading), each barometer sample as 100 (obj =
 * PressData). The heading comes from the rotation vector sensor.
 */
public class PedProvider implements SensorEventListener {
    /** no step detector and no accelerometer */
    public static final int SENSOR_NONE = 0;
    /** steps counted from the accelerometer */
    public static final int SENSOR_ACCELEROMETER = 1;
    /** the device's step detector */
    public static final int SENSOR_STEP_DETECTOR = 2;

    /** bits of getErrorCode: no heading sensor */
    public static final long ERROR_NO_HEADING = 1;

    private static PedProvider sInstance;

    private SensorManager mSensorManager;
    private final List<Handler> mListeners = new ArrayList<Handler>();
    private boolean mInited;
    /**
     * When off, getSensorType reports none, so no step source is registered the next time the
     * sensors start.
     */
    private boolean mEnablePdr = true;
    private double mOrientation;
    private double mLastPressure;
    private boolean mPressureAvailable;
    private long mErrorCode;
    // accelerometer step counting
    private double mLastMagnitude;
    private long mLastStepTime;

    public static synchronized PedProvider getInstance() {
        if (sInstance == null) {
            sInstance = new PedProvider();
        }
        return sInstance;
    }

    public boolean isInited() {
        return mInited;
    }

    public synchronized void init(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Only a null SensorManager leaves the provider uninitialized; the individual sensors are
        // looked up later.
        mInited = mSensorManager != null;
    }

    public void enablePdr(boolean enabled) {
        mEnablePdr = enabled;
    }

    public boolean isPdrEnabled() {
        return mEnablePdr;
    }

    public int getSensorType() {
        if (!mInited || !mEnablePdr) {
            return SENSOR_NONE;
        }
        // A hardware step detector is preferred over counting steps from the accelerometer.
        if (mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR) != null) {
            return SENSOR_STEP_DETECTOR;
        }
        if (mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
            return SENSOR_ACCELEROMETER;
        }
        return SENSOR_NONE;
    }

    public synchronized void registerListener(Handler handler) {
        if (!mInited || handler == null || mListeners.contains(handler)) {
            return;
        }
        mListeners.add(handler);
        // Later handlers only join the list, since the sensors were already registered for the
        // first one.
        if (mListeners.size() > 1) {
            return;
        }
        // Error bits are cleared on each fresh start, so they describe only the current set of
        // sensors.
        mErrorCode = 0;
        int type = getSensorType();
        if (type == SENSOR_STEP_DETECTOR) {
            register(Sensor.TYPE_STEP_DETECTOR);
        } else if (type == SENSOR_ACCELEROMETER) {
            register(Sensor.TYPE_ACCELEROMETER);
        }
        // Heading and pressure are registered even when no step source is, so 100 messages still
        // arrive with PDR off.
        if (!register(Sensor.TYPE_ROTATION_VECTOR)) {
            mErrorCode |= ERROR_NO_HEADING;
        }
        mPressureAvailable = register(Sensor.TYPE_PRESSURE);
    }

    public synchronized void unregisterListener(Handler handler) {
        if (mListeners.remove(handler) && mListeners.isEmpty()) {
            // Removes this listener from every sensor at once, heading and pressure included.
            mSensorManager.unregisterListener(this);
        }
    }

    private boolean register(int type) {
        Sensor sensor = mSensorManager.getDefaultSensor(type);
        // False when the device lacks the sensor or the registration is refused.
        return sensor != null && mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    /** heading in degrees, 0 = north, clockwise */
    public double getOrientation() {
        return mOrientation;
    }

    public boolean isPressureAvailable() {
        return mPressureAvailable;
    }

    public double getLastPressure() {
        return mLastPressure;
    }

    public long getErrorCode() {
        return mErrorCode;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ROTATION_VECTOR: {
                float[] r = new float[9];
                float[] o = new float[3];
                SensorManager.getRotationMatrixFromVector(r, event.values);
                SensorManager.getOrientation(r, o);
                // getOrientation gives the azimuth in radians from -π to π. Adding 360 and taking
                // the remainder maps -90° to 270° and leaves 45° as 45°.
                mOrientation = (Math.toDegrees(o[0]) + 360) % 360;
                break;
            }
            case Sensor.TYPE_PRESSURE:
                mLastPressure = event.values[0];
                publish(100, new PressData(mLastPressure));
                break;
            case Sensor.TYPE_STEP_DETECTOR:
                // Each detector event counts as exactly one step.
                publish(101, new PedData(1, mOrientation));
                break;
            case Sensor.TYPE_ACCELEROMETER: {
                // a step: the acceleration rises through 11 m/s², at most 3 steps a second
                double m = Math.sqrt(event.values[0] * event.values[0] + event.values[1] * event.values[1]
                        + event.values[2] * event.values[2]);
                long now = System.currentTimeMillis();
                // Counts only an upward crossing: a sample of 9.8 followed by 11.5 is a step, but
                // 11.5 followed by 12.0 is not. mLastStepTime starts at 0, so the first crossing
                // always counts.
                if (mLastMagnitude < 11 && m >= 11 && now - mLastStepTime > 333) {
                    mLastStepTime = now;
                    publish(101, new PedData(1, mOrientation));
                }
                // Stored for every sample, step or not, so the next sample compares against the
                // previous reading.
                mLastMagnitude = m;
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Synchronized with registerListener and unregisterListener, so the list can't change while it
     * is iterated.
     */
    private synchronized void publish(int what, Object obj) {
        for (Handler h : mListeners) {
            h.sendMessage(h.obtainMessage(what, obj));
        }
    }
}
