/*
 * Parses a list response in which each element of the "info" array becomes a Recommend_info with
 * subject, thumb, createdate, nested thumbnails, url, aid and type, in array order. The per-item
 * steps match the info part of MainParser, but there is no slide list and no cache write.
 * getString is a separate lenient lookup for keys that may be absent.
 */
package com.gardalix.bcns.parser;

import com.gardalix.bcns.vo.Recommend_info;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainMoreParser extends BaseParser<ArrayList<Recommend_info>> {

	@Override
	public ArrayList<Recommend_info> parseJSON(String jsonString)
			throws JSONException {
		JSONObject jsonObject = new JSONObject(jsonString);
		// 向外传递的数据源对象
		ArrayList<Recommend_info> recommend_infos = new ArrayList<Recommend_info>();

		if (jsonObject != null) {
			/**
			 * 内容板块--推荐信息
			 */
			// 获取所有的推荐信息-JSONArray
			JSONArray jsonArray = jsonObject.getJSONArray("info");


			int len = jsonArray.length();
			for (int i = 0; i < len; i++) {

				JSONObject object = jsonArray.getJSONObject(i);

				// 创建一个推荐信息对象用来存放从JSON中获取的数据
				Recommend_info info = new Recommend_info();
				// Each item gets its own thumbs list, so items never share one image list.
				ArrayList<String> thumbs = new ArrayList<String>();
				info.setSubject(object.getString("subject"));
				info.setThumb(object.getString("thumb"));
				info.setCreatedate(object.getString("createdate"));
				
				// 获取所有首页文章信息列表中大图信息-JSONArray
				JSONArray jsonArray_slide = object.getJSONArray("thumbs");
				int len_slide = jsonArray_slide.length();
				// Each "thumbs" element must be an object with a "thumb" key; an empty array
				// leaves the item with an empty list.
				for (int j = 0; j < len_slide; j++) {

					JSONObject object1 = jsonArray_slide.getJSONObject(j);
					String thumb = object1.getString("thumb");
					thumbs.add(thumb);
				}
				
				info.setThumbs(thumbs);
				info.setUrl(object.getString("url"));
				info.setAid(object.getString("aid"));
				info.setType(object.getString("type"));
				
				recommend_infos.add(info);
			}
		}

		return recommend_infos;
	}

	// 键不存在时返回空字符串
	public static String getString(String key, JSONObject jsonObject)
			throws Exception {
		// Returns "" when the key is absent, so getString("x", {}) gives ""; a present key returns
		// its value through JSONObject.getString.
		String string = "";
		if (jsonObject.has(key)) {
			if (key == null) {
				string = "";
			} else {
				string = jsonObject.getString(key);
			}
		}
		return string;
	}

}
