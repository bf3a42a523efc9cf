/*
 * Logs the raw text at error level under tag "TAG", then turns the "info" array into Info items
 * carrying subject, thumb, createdate, aid and url.
 */
package com.gardalix.bcns.parser;

import android.util.Log;

import com.gardalix.bcns.vo.Info;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchParser extends BaseParser<ArrayList<Info>> {

	@Override
	public ArrayList<Info> parseJSON(String jsonString) throws JSONException {
		Log.e("TAG", jsonString);
		ArrayList<Info> searchs = new ArrayList<Info>();

		JSONArray jsonArray=null;
		JSONObject object = new JSONObject(jsonString);
		jsonArray = object.getJSONArray("info");
		// An empty array skips the loop; both return paths give the same list, so an empty result
		// is an empty list, never null.
		if(jsonArray.length()>0){

			int len = jsonArray.length();
			for(int i=0;i<len;i++){
				JSONObject searchObject = jsonArray.getJSONObject(i);
				Info info = new Info();

				// A missing key in any element throws JSONException and discards the items already
				// built.
				info.setSubject(searchObject.getString("subject"));
				info.setThumb(searchObject.getString("thumb"));
				info.setCreatedate(searchObject.getString("createdate"));
				info.setAid(searchObject.getString("aid"));
				info.setUrl(searchObject.getString("url"));
				searchs.add(info);
			}

			return searchs;
		}

		return searchs;
	}

}
