// Stand-in for com.hanyousoft.hylibrary (the maker's own library, served by no registry).
package com.hanyousoft.hylibrary.util;

import android.util.Log;

import com.hanyousoft.hylibrary.HyLibrary;

/**
 * Logging under the app's name.
 */
public class LogUtil {

    private static String tag() {
        return HyLibrary.getAppName() != null ? HyLibrary.getAppName() : "HyLibrary";
    }

    public static void d(String msg) {
        Log.d(tag(), String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable t) {
        Log.d(tag, String.valueOf(msg), t);
    }

    public static void e(Throwable t) {
        Log.e(tag(), String.valueOf(t.getMessage()), t);
    }
}
