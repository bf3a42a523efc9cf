/*
 * Writes info logs only in debug builds, under a fixed tag unless a tag is given; String.valueOf
 * lets a null message print as null.
 */
package com.gardalix.bcns.utils;

import android.util.Log;

import com.gardalix.bcns.BuildConfig;

/**
 * 调试日志
 */
public class LogUtil {
	private static final String TAG = "bcns";

	public static void i(String msg) {
		i(TAG, msg);
	}

	public static void i(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.i(tag, String.valueOf(msg));
		}
	}
}
