/*
 * Wraps HttpAgent calls with one retry, JSON parsing and shared static error state, and adds
 * helpers that read connectivity from Android system services. get and post send a RequestVo,
 * retry once if the status is not "200", and pass a successful body to the request's JSON parser;
 * getData picks between them and getVersion repeats get. Each resets IS_SHUT on entry and drops
 * the reply once it is true. A second failure stores its code and text in ERROR_CODE and
 * ERROR_MESSAGE. uploadByPost uses the same retry but returns the raw reply.
 */
package com.gardalix.bcns.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.gardalix.bcns.vo.RequestFileVo;
import com.gardalix.bcns.vo.RequestVo;

import org.json.JSONException;

public class NetUtil {
	public static final String CODE_ERROR_RIGHT = "0";
	public static final String CODE_HTTP_FAIL = "-1";
	public static final String CODE_HTTP_SUCCEED = "200";
	public static final String SERVER_NOT_RESPONDING = "10000";

	public static final String NET_WORK_INVAILABLE = "netInvailable";
	public static final String NET_CMWAP = "cmwap";
	public static final String NET_UNIWAP = "uniwap";
	public static final String NET_WAP_3G = "3gwap";

	/**
	 * Written only when the retry also fails; a later success does not clear them, so they can
	 * hold an earlier error.
	 */
	public static String ERROR_CODE;
	public static String ERROR_MESSAGE;
	
	public static final int GET = 0;
	public static final int POST = 1;
	/**
	 * Reset to false at the start of each get and post; if it is true when the reply arrives, the
	 * reply is ignored and the call yields null.
	 */
	public static Boolean IS_SHUT = false;
	
	public static Object post(RequestVo vo){
		IS_SHUT=false;
		Object object = null;
		LogUtil.i(vo.getRequestUrl());
		// Element 0 holds the status code as text and element 1 the body or error message; only
		// element 0 decides success.
		String[] resultStr = HttpAgent.sendMessageByPost(vo);
		if(!IS_SHUT){
		if (resultStr[0].equals(CODE_HTTP_SUCCEED)) {
			try {
				// A JSONException is only printed, so a 200 reply with unparsable JSON still
				// returns null.
				object = vo.getJsonParser().parseJSON(resultStr[1]);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			HttpAgent.requestNum = 0;
		} else {
			if(!IS_SHUT){
			resultStr = HttpAgent.sendMessageByPost(vo);//失敗再請求一次


			if (resultStr[0].equals(CODE_HTTP_SUCCEED)) {
				try {
					object = vo.getJsonParser().parseJSON(resultStr[1]);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				HttpAgent.requestNum = 0;
			} else {
				ERROR_CODE = resultStr[0];
				ERROR_MESSAGE = resultStr[1];
				LogUtil.i("error", ERROR_CODE + "====" + ERROR_MESSAGE);
				HttpAgent.requestNum = 0;
			}

		
			}
		}
		}
		return object;
	
	}
	
	public static Object get(RequestVo vo){
		IS_SHUT=false;
		Object object = null;
		String[] resultStr = HttpAgent.sendMessageByGet(vo);
		LogUtil.i("TAG", "req"+vo.getRequestUrl());
		for (int i = 0; i < resultStr.length; i++) {
			LogUtil.i("TAG", "result"+i+"---"+resultStr[i]);
		}
		
		if(!IS_SHUT){
			if (resultStr[0].equals(CODE_HTTP_SUCCEED)) {
				try {
					object = vo.getJsonParser().parseJSON(resultStr[1]);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				HttpAgent.requestNum = 0;
			} else {
				if(!IS_SHUT){
				resultStr = HttpAgent.sendMessageByGet(vo);//失敗再請求一次
				if (resultStr[0].equals(CODE_HTTP_SUCCEED)) {
					try {
						object = vo.getJsonParser().parseJSON(resultStr[1]);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					HttpAgent.requestNum = 0;
				} else {
					ERROR_CODE = resultStr[0];
					ERROR_MESSAGE = resultStr[1];
					LogUtil.i("error", ERROR_CODE + "====" + ERROR_MESSAGE);
					HttpAgent.requestNum = 0;
				}
				}
			}
		}
		Constant.TEST="";
		
		// Returns null if IS_SHUT became true during the call, even when a response was already
		// parsed.
		return IS_SHUT?null:object;
	}

	

	/**
	 * 版本检测：与 get 相同，失败（null）时再试 count 次。
	 */
	public static Object getVersion(RequestVo vo, int count) {
		Object object = get(vo);
		// With count 2, get runs at most three times, and since each get retries once, at most six
		// requests go out; any null, including a parse failure, causes another attempt.
		for (int i = 0; object == null && i < count; i++) {
			object = get(vo);
		}
		return object;
	}

	public static boolean hasNetwork(Context context) {
		LogUtil.i("tag==+" + context);
		ConnectivityManager con = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);// 获取系统服务
		NetworkInfo workinfo = con.getActiveNetworkInfo();// 获取网络的连接情况
		// True only when an active network exists and reports itself connected.
		return workinfo != null && workinfo.isConnected();
	}

	public static Object getData(RequestVo vo, int method) {
		Object data;
		if (method == GET) {
			data = get(vo);
		}else {
			data = post(vo);
		}
		return data;
	}

	public static String[] uploadByPost(RequestFileVo vo) {
		String[] resultStr = HttpAgent.sendFileByPost(vo);
		// Same one-retry rule as post, but nothing is parsed and the caller receives both array
		// elements directly.
		if (resultStr[0].equals(CODE_HTTP_SUCCEED)) {
			HttpAgent.requestNum = 0;
		} else {
			resultStr = HttpAgent.sendFileByPost(vo);
			if (resultStr[0].equals(CODE_HTTP_SUCCEED)) {
				HttpAgent.requestNum = 0;
			} else {
				ERROR_CODE = resultStr[0];
				ERROR_MESSAGE = resultStr[1];
				HttpAgent.requestNum = 0;
			}
		}
		return resultStr;
	}

	public static String getNetMode(Context context) {
		String netMode = "";
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobNetInfoActivity = connectivityManager
					.getActiveNetworkInfo();
			if (mobNetInfoActivity == null || !mobNetInfoActivity.isAvailable()) {
				// This is the case where there is no network connection, e.g.
				// airplane mode
				netMode = NET_WORK_INVAILABLE;
			} else {
				// network is available for use
				int netType = mobNetInfoActivity.getType();
				// Wi-Fi yields the type name and mobile yields the network's extra info; any other
				// type leaves the empty string.
				if (netType == ConnectivityManager.TYPE_WIFI) {
					// WIFI
					netMode = mobNetInfoActivity.getTypeName();
				} else if (netType == ConnectivityManager.TYPE_MOBILE) {
					// MOBILE
					netMode = mobNetInfoActivity.getExtraInfo();
				}

			}
		} catch (Exception ex) {
			ex.printStackTrace();
			netMode = "";
		} finally {
			// unknown or empty mode is reported as 3G
			if ("epc.tmobile.com".equals(netMode) || "".equals(netMode))
				return "3G";
		}
		// The finally block returns "3G" for an empty result, which covers exceptions and
		// unhandled network types, and for one specific extra-info value, so only other modes
		// reach this line.
		return netMode;
	}

	/**
	 * 获取IP
	 */
	public static String getLocalIpAddress(Context cont) {
		String ret = "";
		try {
			WifiManager wifiManager = (WifiManager) cont
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			int ipAddress = wifiInfo.getIpAddress();

			ret = int2ip(ipAddress);
		} catch (Exception ex) {
			// On failure the result is a message with the exception text appended rather than an
			// address, so callers cannot assume a dotted form.
			ret = " 获取IP出错鸟!!!!请保证是WIFI,或者请重新打开网络!\n" + ex.getMessage();
		}

		return ret;
	}

	/**
	 * 将得到的int类型的IP转换为String类型
	 */
	public static String int2ip(int ip) {
		StringBuilder sb = new StringBuilder();
		sb.append(ip & 0xFF).append(".");
		sb.append((ip >> 8) & 0xFF).append(".");
		sb.append((ip >> 16) & 0xFF).append(".");
		sb.append((ip >> 24) & 0xFF);
		return sb.toString();
	}

}
