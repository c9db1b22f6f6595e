/*
 * Stand-in for the Hyphenate (Easemob) chat SDK, which no registry serves: the result callback of
 * an asynchronous chat call. See chat/ChatServer for what the stand-in does.
 */
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
