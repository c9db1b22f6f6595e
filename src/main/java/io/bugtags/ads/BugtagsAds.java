/*
 * Implements every IPlugin callback with an empty body, so starting, stopping or messaging it has
 * no effect; pluginIdentifier returns a fixed string literal.
 */
package io.bugtags.ads;

import android.app.Activity;
import android.content.Context;

import io.bugtags.platform.IPlugin;

import java.util.HashMap;

/**
 * No-op stand-in for the ads plugin.
 */
public class BugtagsAds implements IPlugin {
    public BugtagsAds(Activity activity) {
    }

    /**
     * The isDebug flag is ignored, so both constructors build identical objects.
     */
    public BugtagsAds(Activity activity, boolean isDebug) {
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
        return "qfUef8ngMJhAbtwforkeceHBFFve7oKB";
    }
}
