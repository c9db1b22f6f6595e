package com.norbetor.android.beijing.constant;

/**
 * 网络链接
 */
public class Urls {
}
