/*
 * Stand-in for the Umeng share SDK: its entry point, and what a share answers. No share client
 * (WeChat, QQ) exists here, so by default every share fails with "client not installed". A test (or
 * a run that wants to see the other paths) may say what the next shares answer with
 * setStandInOutcome: the share then reports success or cancel, still without sending anything.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class UMShareAPI {
    public enum Outcome {SUCCESS, CANCEL, FAIL}

    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static volatile Outcome outcome = Outcome.FAIL;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** What the shares that follow answer with (FAIL by default). */
    public static void setStandInOutcome(Outcome next) {
        outcome = next == null ? Outcome.FAIL : next;
    }

    static Outcome outcome() {
        return outcome;
    }

    public void release() {
    }

    /**
     * Ignored here; the SDK hands this result to the share under way.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
