/*
 * Parses a response object into a Collection whose value is the "aid" string; if "aid" is missing,
 * getString throws JSONException.
 */
package com.gardalix.bcns.parser;

import com.gardalix.bcns.vo.Collection;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectionParser extends BaseParser<Collection> {

	@Override
	public Collection parseJSON(String jsonString) throws JSONException {
		JSONObject jsonobj = new JSONObject(jsonString);
		Collection coll = new Collection();
		coll.setCollection(jsonobj.getString("aid"));
		return coll;
	}

}
