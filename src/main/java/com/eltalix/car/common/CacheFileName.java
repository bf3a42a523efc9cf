/*
 * Holds constant strings used as cache keys for brand lists and home-page banners and menus; each
 * key equals its constant name except DEFAULT_SIGN.
 */
package com.eltalix.car.common;

/**
 * 缓存KEY名称
 */
public class CacheFileName {

    public static final String DEFAULT_SIGN = "DEF";//不限品牌
    public static final String BRAND_WITH_LETTER = "BRAND_WITH_LETTER";

    //主页相关
    public static final String MAIN_BANNER = "MAIN_BANNER";
    public static final String MAIN_MENU = "MAIN_MENU";
    public static final String MAIN_BAIKA_BANNER = "MAIN_BAIKA_BANNER";
}
