/*
 * Builds a PicDetail whose info list holds one PicDetailItem per element of the response's "info"
 * array, in order.
 */
package com.gardalix.bcns.parser;

import com.gardalix.bcns.vo.PicDetail;
import com.gardalix.bcns.vo.PicDetailItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PicDetailParser extends BaseParser<PicDetail> {

	@Override
	public PicDetail parseJSON(String jsonString) throws JSONException {

		JSONObject object = new JSONObject(jsonString);

		PicDetail picdetail = new PicDetail();

		JSONArray jsonArray = object.getJSONArray("info");
		ArrayList<PicDetailItem> infos = new ArrayList<PicDetailItem>();
		int len = jsonArray.length();

		for (int i = 0; i < len; i++) {

			PicDetailItem picDetailItem = new PicDetailItem();
			// Each element must have "thumb" and "title"; a missing key throws JSONException and
			// no PicDetail is returned.
			picDetailItem.setThumb(jsonArray.getJSONObject(i).getString("thumb"));
			picDetailItem.setTitle(jsonArray.getJSONObject(i).getString("title"));
			// Subject is filled from the "title" key as well, so title and subject always hold the
			// same string.
			picDetailItem.setSubject(jsonArray.getJSONObject(i).getString("title"));
			infos.add(picDetailItem);

		}
		// The list is set only after the loop completes, so a returned PicDetail carries every
		// element.
		picdetail.setInfo(infos);
		return picdetail;
	}

}
