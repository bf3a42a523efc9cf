/*
 * Tidies text returned by the server: it tests for null or blank values and trims anything before
 * the first JSON brace or bracket.
 */
package com.gardalix.bcns.utils;

/**
 * 服务器返回文本的整理
 */
public class GsonUtils {

	/** null、空白或 "null" 返回 true */
	public static boolean StringIsNull(String str) {
		return str == null || str.trim().length() == 0 || "null".equals(str.trim());
	}

	/** 去掉 BOM 及 JSON 之前的多余内容 */
	public static String jsonString(String str) {
		if (str == null) {
			return null;
		}
		int start = str.indexOf('{');
		int array = str.indexOf('[');
		// The earlier of '{' and '[' wins, so for "ab[1]{}" start becomes 2. With neither
		// character present, start stays -1 and only BOM removal and the trim apply.
		if (start < 0 || (array >= 0 && array < start)) {
			start = array;
		}
		return start > 0 ? str.substring(start).trim() : str.replace("\uFEFF", "").trim();
	}
}
