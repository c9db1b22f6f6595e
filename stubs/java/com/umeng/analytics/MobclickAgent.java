/*
 * Stand-in for the Umeng analytics SDK (an analytics service; the served jar's bytecode fails the
 * JVM's verifier): the page start/end calls the base screens make. Nothing is recorded or sent.
 */
package com.umeng.analytics;

public final class MobclickAgent {
    private MobclickAgent() {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
