/*
 * Reads "isreg", "mname", "mid" and "password" from a response object and returns them as a list
 * in that fixed order, so callers index them 0 to 3.
 */
package com.gardalix.bcns.parser;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterParser extends BaseParser<ArrayList<String>> {

	@Override
	public ArrayList<String> parseJSON(String jsonString) throws JSONException {
		ArrayList<String> fields = new ArrayList<String>();
		JSONObject jsonobj = new JSONObject(jsonString);

		String result = jsonobj.getString("isreg");
		String mname =jsonobj.getString("mname");
		String mid = jsonobj.getString("mid");
		String password =jsonobj.getString("password");

		// All four reads happen before any add, so a missing key throws and any returned list has
		// exactly four entries.
		fields.add(result);
		fields.add(mname);
		fields.add(mid);
		fields.add(password);
		return fields;
	}
}
