/*
 * Turns the "info" array of a response into a list of Comment objects, one per element in array
 * order, copying the "mname", "createdate" and "content" strings.
 */
package com.gardalix.bcns.parser;

import com.gardalix.bcns.vo.Comment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentParser extends BaseParser<ArrayList<Comment>> {

	@Override
	public ArrayList<Comment> parseJSON(String jsonString) throws JSONException {
		ArrayList<Comment> comments = new ArrayList<Comment>();
		JSONObject object = new JSONObject(jsonString);

		JSONArray jsonArray = object.getJSONArray("info");
		int len = jsonArray.length();
		// An element missing any of the three keys throws JSONException and no list is returned;
		// an empty array yields an empty list.
		for (int i = 0; i < len; i++) {

			Comment comment = new Comment();
			comment.setName(jsonArray.getJSONObject(i).getString("mname"));
			comment.setDate(jsonArray.getJSONObject(i).getString("createdate"));
			comment.setComment(jsonArray.getJSONObject(i).getString("content"));

			comments.add(comment);
		}
		return comments;
	}

}
