/*
 * Delivers the SDK's notifications to each Handler in a list. It sends either a bare status code,
 * optionally carrying a Bundle, or a location fix as MSG_LOCATION_RESULT with the result object
 * and a debug string. Each publish walks a copy of the list, so handlers added or removed while it
 * runs do not disturb the loop.
 */
package com.autonavi.indoor.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.autonavi.indoor.entity.LocationResult;

import java.util.ArrayList;
import java.util.List;

/** Sends the SDK's status codes and fixes to the caller's handlers. */
public class MessageHelper {
    /** what of a published fix; obj = LocationResult, arg1 = 1 online / 0 offline, data "debug" */
    public static final int MSG_LOCATION_RESULT = 208;

    public static void publishMessage(List<Handler> handlers, int what) {
        publishMessage(handlers, what, null);
    }

    public static void publishMessage(List<Handler> handlers, int what, Bundle bundle) {
        for (Handler h : new ArrayList<Handler>(handlers)) {
            Message msg = h.obtainMessage(what);
            if (bundle != null) {
                msg.setData(bundle);
            }
            h.sendMessage(msg);
        }
    }

    public static void publishLocationResult(List<Handler> handlers, boolean online, LocationResult result, String debug) {
        for (Handler h : new ArrayList<Handler>(handlers)) {
            // arg1 carries the online flag and arg2 is always 0; a fresh Bundle is built for each
            // handler.
            Message msg = h.obtainMessage(MSG_LOCATION_RESULT, online ? 1 : 0, 0, result);
            Bundle data = new Bundle();
            data.putString("debug", debug);
            msg.setData(data);
            h.sendMessage(msg);
        }
    }

    public static String getMessageString(Message msg) {
        // Formats a message's fields for logging.
        return "what=" + msg.what + ", arg1=" + msg.arg1 + ", arg2=" + msg.arg2 + ", obj=" + msg.obj;
    }
}
