/*
 * Implements the IPlugin callbacks as empty methods and returns a constant identifier string; the
 * constructors and setLogLevel keep no state.
 */
package io.bugtags.insta;

import android.content.Context;

import io.bugtags.platform.IPlugin;

import java.util.HashMap;

/**
 * No-op stand-in for the insta plugin.
 */
public class BugtagsInsta implements IPlugin {
    /**
     * The level is discarded, so calling this changes nothing later.
     */
    public void setLogLevel(int logLevel) {
    }

    public BugtagsInsta() {
    }

    /**
     * The port is not stored, and this delegates to the empty no-argument constructor.
     */
    public BugtagsInsta(int port) {
        this();
    }

    @Override
    public void onReceiveBugtagsMessage(int messageType, String messageData) {
    }

    @Override
    public void onStart(Context ctx, HashMap<String, String> pluginInfo) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public String pluginIdentifier() {
        return "eor6JhrecTVJbHizJYrTuaRCjCnu7iAa";
    }
}
