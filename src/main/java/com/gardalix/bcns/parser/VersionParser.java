/*
 * Reads "versionname" and "url" from a response object into a Version; if either key is missing,
 * JSONException is thrown before a Version is returned.
 */
package com.gardalix.bcns.parser;

import com.gardalix.bcns.vo.Version;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionParser extends BaseParser<Version> {

	@Override
	public Version parseJSON(String jsonString) throws JSONException {
		JSONObject jsonobj = new JSONObject(jsonString);
		Version vs = new Version();
		vs.setVersion(jsonobj.getString("versionname"));
		vs.setUrl(jsonobj.getString("url"));
		return vs;
	}

}
