/*
 * Sends requests built from a RequestVo or RequestFileVo to addresses relative to the site root,
 * as form-encoded GET or POST or as a multipart upload, and returns the status code and body as
 * two strings. Each public method builds the address and body; open sets the method and timeouts
 * and counts the request; send writes the body, reads the reply and always disconnects. Any
 * exception becomes NetUtil.CODE_HTTP_FAIL plus the exception message, so callers always get a
 * two-element array instead of an exception.
 */
package com.gardalix.bcns.utils;

import com.gardalix.bcns.vo.RequestFileVo;
import com.gardalix.bcns.vo.RequestVo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 相对地址请求：回复为 {状态码, 内容或错误信息}，状态码 "200" 表示成功
 */
public class HttpAgent {
	/** 站点根地址：Constant.TEST 为 "other" 时相对地址直接接在它后面，其余接在 sjpp/ 后面 */
	public static final String ROOT_URL = "http://www.autosite.example/";
	/**
	 * Used for both the connect and the read timeout, in milliseconds.
	 */
	private static final int TIMEOUT = 10000;
	/** 本轮请求已发出的次数，成功或放弃后由 NetUtil 清零 */
	public static int requestNum = 0;

	static String getUrl(String requestUrl) {
		return "other".equals(Constant.TEST) ? ROOT_URL + requestUrl : ROOT_URL + "sjpp/" + requestUrl;
	}

	static String encode(Map<String, String> params) throws Exception {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				// Keys and values are URL-encoded as UTF-8 and a null value becomes an empty
				// string, so {a=1, b=null} encodes as a=1&b= in the map's iteration order.
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
		}
		return sb.toString();
	}

	public static String[] sendMessageByGet(RequestVo vo) {
		try {
			String url = getUrl(vo.getRequestUrl());
			String query = encode(vo.getRequestDataMap());
			if (query.length() > 0) {
				// An address that already has a query string gets & instead of a second ?.
				url += (url.contains("?") ? "&" : "?") + query;
			}
			return send(open(url, "GET"), null);
		} catch (Exception e) {
			// String.valueOf turns a null message into the text null, so the second element is
			// never null.
			return new String[] { NetUtil.CODE_HTTP_FAIL, String.valueOf(e.getMessage()) };
		}
	}

	public static String[] sendMessageByPost(RequestVo vo) {
		try {
			HttpURLConnection conn = open(getUrl(vo.getRequestUrl()), "POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			return send(conn, encode(vo.getRequestDataMap()).getBytes("UTF-8"));
		} catch (Exception e) {
			return new String[] { NetUtil.CODE_HTTP_FAIL, String.valueOf(e.getMessage()) };
		}
	}

	/** 以 multipart/form-data 上传文件（字段名 file，文件名 newName）及其余参数 */
	public static String[] sendFileByPost(RequestFileVo vo) {
		String boundary = "----bcns" + System.currentTimeMillis();
		try {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (vo.getRequestDataMap() != null) {
				for (Map.Entry<String, String> e : vo.getRequestDataMap().entrySet()) {
					body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
							+ "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
				}
			}
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
					+ vo.getNewName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			copy(vo.getUploadFile(), body);
			body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
			HttpURLConnection conn = open(getUrl(vo.getRequestUrl()), "POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			return send(conn, body.toByteArray());
		} catch (Exception e) {
			return new String[] { NetUtil.CODE_HTTP_FAIL, String.valueOf(e.getMessage()) };
		}
	}

	private static HttpURLConnection open(String url, String method) throws Exception {
		requestNum++;
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod(method);
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return conn;
	}

	private static String[] send(HttpURLConnection conn, byte[] body) throws Exception {
		try {
			if (body != null) {
				conn.setDoOutput(true);
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			int code = conn.getResponseCode();
			// Codes of 400 and above are read from the error stream, so a 404 still returns
			// {"404", error body}. If there is no error stream, the body is left empty because
			// copy returns at once on null.
			InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			copy(in, data);
			return new String[] { String.valueOf(code), data.toString("UTF-8") };
		} finally {
			conn.disconnect();
		}
	}

	static void copy(InputStream in, OutputStream out) throws Exception {
		if (in == null) {
			return;
		}
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		in.close();
	}
}
