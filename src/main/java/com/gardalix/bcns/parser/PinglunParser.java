/*
 * Prints the raw response to standard output, then returns its "iscommu" field; if the key is
 * missing, JSONException is thrown.
 */
package com.gardalix.bcns.parser;

import org.json.JSONException;
import org.json.JSONObject;

public class PinglunParser extends BaseParser<String> {

	@Override
	public String parseJSON(String jsonString) throws JSONException {
		System.out.println("result---"+jsonString);
		JSONObject object = new JSONObject(jsonString);
		return object.getString("iscommu");
	}

}
