/*
 * Stand-in for the Umeng share SDK: one share. share() sends nothing (no share client exists
 * here); it calls the listener back on the main thread with onStart, then with the outcome
 * UMShareAPI holds: an error by default, or success / cancel when told so.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private SHARE_MEDIA platform;
    private String text;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener == null) {
            return;
        }
        final UMShareListener l = listener;
        final SHARE_MEDIA p = platform;
        final UMShareAPI.Outcome outcome = UMShareAPI.outcome();
        new Handler(Looper.getMainLooper()).post(() -> {
            l.onStart(p);
            if (outcome == UMShareAPI.Outcome.SUCCESS) {
                l.onResult(p);
            } else if (outcome == UMShareAPI.Outcome.CANCEL) {
                l.onCancel(p);
            } else {
                l.onError(p, new IllegalStateException(p + " client not installed"));
            }
        });
    }
}
