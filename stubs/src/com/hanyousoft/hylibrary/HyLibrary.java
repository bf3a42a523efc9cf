// Stand-in for com.hanyousoft.hylibrary (the maker's own library, served by no registry).
package com.hanyousoft.hylibrary;

import android.content.Context;

/**
 * Global init: keeps the application context and the app name for the library's helpers.
 */
public class HyLibrary {
    private static Context context;
    private static String appName;

    public static void init(Context ctx, String name) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        appName = name;
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppName() {
        return appName;
    }
}
