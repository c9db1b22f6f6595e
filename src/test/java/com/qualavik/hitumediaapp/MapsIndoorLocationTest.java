package com.qualavik.hitumediaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;


import com.autonavi.indoor.constant.Configuration;
import com.autonavi.indoor.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The indoor positioning API: init for a building, request updates, receive its status codes. */
@RunWith(RobolectricTestRunner.class)
public class MapsIndoorLocationTest extends AppTest {

    /**
     * Each step waits for its status code before the next call, so updates are requested only
     * after init has posted 203.
     */
    @Test
    public void locatingWithoutStepSensorReportsItAndStops() {
        Application app = RuntimeEnvironment.getApplication();
        // Records every status code the manager posts, in arrival order. The final check needs
        // only presence, not order.
        final List<Integer> received = new CopyOnWriteArrayList<Integer>();
        Handler caller = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                received.add(msg.what);
            }
        };
        Configuration configuration = new Configuration(app);
        LocationManager manager = LocationManager.getInstance();

        manager.init("B000A8UIN8", configuration, caller);
        // The building id passed to init is used as written.
        idleUntil(() -> received.contains(203));

        manager.requestLocationUpdates(caller);
        // the device has no step sensor: locating goes on without dead reckoning (507)
        idleUntil(() -> received.contains(507) && manager.isLocating());
        // With no step sensor, dead reckoning stays off. This is the same fact code 507 reports.
        assertTrue(!manager.isPdrEnable());

        manager.removeUpdates(caller);
        // Waits until removeUpdates has taken effect, so destroy runs on a manager that has
        // stopped locating.
        idleUntil(() -> !manager.isLocating());
        manager.destroy();
        // no fix was ever published (the engine stand-in has none)
        assertEquals(-1, received.indexOf(208));
    }
}
