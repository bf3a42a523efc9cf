/*
 * Defines string constants, each beginning with the NJCW_ prefix, that name the kinds of message a
 * web page can send. The Chinese comments group them into sharing, location and network state,
 * user info, and page and window actions such as images, loading, closing and the title bar.
 */
package com.eltalix.car.customview.webview.jsmessage;

public class JSMessageKey {
    //    分享相关
    public static final String SHARE = "NJCW_SHARE";
    public static final String SHARE_ENABLE = "NJCW_SHARE_ENABLE";

    //    定位、网络状态相关
    public static final String LOCATION = "NJCW_LOCATION";
    public static final String NET_STATE = "NJCW_NET_STATE";

    //    个人信息相关
    public static final String GET_USER_INFO = "NJCW_GET_USER_INFO";

    //    页面、窗口相关
    public static final String OPEN_IMAGE = "NJCW_OPEN_IMAGE";
    public static final String OPEN_IMAGE_LIST = "NJCW_OPEN_IMAGE_LIST";
    public static final String OPEN_LOADING = "NJCW_OPEN_LOADING";
    public static final String OPEN_PAGE = "NJCW_OPEN_PAGE";
    public static final String CLOSE_LOADING = "NJCW_CLOSE_LOADING";
    public static final String CLOSE_WINDOW = "NJCW_CLOSE_WINDOW";
    public static final String HIDE_TITLE_BAR = "NJCW_HIDE_TITLE_BAR";
}
