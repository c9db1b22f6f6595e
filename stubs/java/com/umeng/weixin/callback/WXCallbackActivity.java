/*
 * Stand-in for the Umeng share SDK's WeChat callback screen (the base of the app's
 * wxapi.WXEntryActivity). No WeChat client exists here, so nothing ever calls back: it closes.
 */
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
