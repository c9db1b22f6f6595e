package com.qualavik.hitumediaapp.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

/**
 * 微信返回页面处理 必须继承WXCallbackActivity
 */
public class WXEntryActivity extends WXCallbackActivity {
}
