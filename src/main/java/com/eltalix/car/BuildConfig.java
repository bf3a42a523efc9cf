package com.eltalix.car;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.gardalix.bcns";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mcw";
  public static final int VERSION_CODE = 413;
  public static final String VERSION_NAME = "4.1.3";
  public static final String APP_NAME = "buycar";
  public static final String DOMAIN = "api.shop.example";
  public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
  public static final boolean HTTPS = true;
  public static final boolean RELEASE = false;
}
