/*
 * Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelbase.BaseReq (the old package is not served by
 * any registry): the base of every request sent to the WeChat app.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    /** Whether the request carries what the WeChat app needs. */
    public abstract boolean checkArgs();
}
