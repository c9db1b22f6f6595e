package com.qualavik.hitumediaapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final boolean LOG_DEBUG = false;
  public static final String APPLICATION_ID = "com.qualavik.hitumediaapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "pTengXun";
  public static final int VERSION_CODE = 220;
  public static final String VERSION_NAME = "3.0.0";
}
