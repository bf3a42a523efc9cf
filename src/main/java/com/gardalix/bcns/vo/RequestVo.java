/*
 * Stores references only. The map given to setRequestDataMap is kept as is, so later changes show
 * through its getter. The stored Context is held as long as this object is.
 */
package com.gardalix.bcns.vo;

import android.content.Context;

import com.gardalix.bcns.parser.BaseParser;

import java.util.HashMap;

/**
 * 请求对象：相对地址、上下文、解析者、请求参数
 */
public class RequestVo {
	private String requestUrl;
	private Context context;
	private BaseParser<?> jsonParser;
	private HashMap<String, String> requestDataMap;

	public String getRequestUrl() {
		return requestUrl;
	}

	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public BaseParser<?> getJsonParser() {
		return jsonParser;
	}

	public void setJsonParser(BaseParser<?> jsonParser) {
		this.jsonParser = jsonParser;
	}

	public HashMap<String, String> getRequestDataMap() {
		return requestDataMap;
	}

	public void setRequestDataMap(HashMap<String, String> requestDataMap) {
		this.requestDataMap = requestDataMap;
	}
}
