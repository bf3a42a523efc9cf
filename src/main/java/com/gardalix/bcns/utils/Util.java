/*
 * Static helpers for debouncing taps and checking typed input.
 */
package com.gardalix.bcns.utils;

/**
 * 通用工具
 */
public class Util {
	private static long lastClickTime;

	/** 一秒内的重复操作返回 true */
	public static synchronized boolean isFastClick() {
		long time = System.currentTimeMillis();
		// The time is stored only for an accepted click. Blocked calls therefore never extend the
		// one-second window.
		if (time - lastClickTime < 1000) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/** 输入了内容（非空白）时返回 true */
	public static boolean hasText(String str) {
		return str != null && str.trim().length() > 0;
	}

	/** 手机号：1开头的11位数字 */
	public static boolean istelphone(String tel) {
		return tel != null && tel.trim().matches("1[3-9]\\d{9}");
	}
}
