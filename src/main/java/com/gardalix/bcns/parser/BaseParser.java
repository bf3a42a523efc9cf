/*
 * Abstract base for the JSON parsers. Each subclass turns a response string into its own result
 * type through parseJSON. checkResponse reads a "cate" status field from the response.
 */
package com.gardalix.bcns.parser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有的解析者基类
 * 
 * 
 * @param <T>
 */
public abstract class BaseParser<T> {
	
	/**
	 * 所有的解析过程都是类似的。通过不同的 数据类型，这里定义为泛型，反序列化数据。
	 * 
	 * @param jsonString
	 * @return
	 * @throws JSONException
	 */
	public abstract T parseJSON(String jsonString) throws JSONException;

	/**
	 * 判断是否有错误状态
	 * 
	 * @param jsonString
	 * @return
	 */
	public String checkResponse(String jsonString) {
		String cate = null;
		if (jsonString != null) {
			// Starts as "" so that an unparseable string or a missing "cate" key returns "" rather
			// than null; for example, "{}" gives "".
			cate = "";
			try {
				JSONObject jsonObject = new JSONObject(jsonString);
				cate = jsonObject.getString("cate");
			} catch (JSONException e) {
			}

			// A "cate" of "error" becomes null, the same result as null input, so callers get null
			// in both cases.
			if (cate != null && (cate.equals("error"))) {
				cate = null;
			}
		}
		return cate;
	}
}
