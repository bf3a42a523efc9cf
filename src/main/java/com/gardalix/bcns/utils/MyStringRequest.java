/*
 * Decodes every HTTP response body as UTF-8 text for Volley, whatever charset the headers declare.
 * It then returns the text together with cache data parsed from the same headers.
 */
package com.gardalix.bcns.utils;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;

/**
 * 按 UTF-8 读取回复的 StringRequest（服务器不一定声明字符集）
 */
public class MyStringRequest extends StringRequest {

	public MyStringRequest(int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			// Java requires every runtime to support UTF-8, so the fallback to the platform
			// default charset below is not reached in practice.
			parsed = new String(response.data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			parsed = new String(response.data);
		}
		return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	}
}
