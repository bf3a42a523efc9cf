package com.eltalix.car.helper;

import android.content.Context;

import com.eltalix.car.BuildConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Extra HTTP headers sent with the app's web page loads, telling the pages which app asks.
 */
public class HeadersHelper {

    public static Map<String, String> getHeaderData(Context context) {
        Map<String, String> headers = new HashMap<>();
        headers.put("AppName", BuildConfig.APP_NAME);
        headers.put("AppVersion", BuildConfig.VERSION_NAME);
        headers.put("Platform", "android");
        return headers;
    }
}
