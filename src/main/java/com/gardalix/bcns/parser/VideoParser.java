/*
 * Parses the "info" array of a video response into VideoItem objects carrying subject, thumb, url,
 * duration, isyc, isrm and createdate, in array order. As in MainParser, a non-empty selector
 * makes it write the raw JSON under "buycar/" with that name, and only after parsing has
 * succeeded.
 */
package com.gardalix.bcns.parser;

import com.gardalix.bcns.utils.FileUtil;
import com.gardalix.bcns.vo.VideoItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoParser extends BaseParser<ArrayList<VideoItem>> {
	/**
	 * 如果直接向SD卡写缓存的话，需要额外写入一个标识与文件名关联    
	 */
	private String selector="";
	
	public VideoParser(){
	}

	public VideoParser(String selector){
		this.selector=selector;
	}	
	
	@Override
	public ArrayList<VideoItem> parseJSON(final String jsonString) throws JSONException {
		System.out.println("videos----------"+jsonString);
		JSONObject jsonObject = new JSONObject(jsonString);
		ArrayList<VideoItem> videos = new ArrayList<VideoItem>();

		if (jsonObject != null) {
			JSONArray jsonArray = jsonObject.getJSONArray("info");
			int len = jsonArray.length();
			// Every field is read with getString, so any missing key throws and the cache file is
			// not written.
			for (int i = 0; i < len; i++) {
				JSONObject object = jsonArray.getJSONObject(i);
				VideoItem video = new VideoItem();
				video.setSubject(object.getString("subject"));
				video.setThumb(object.getString("thumb"));
				video.setUrl(object.getString("url"));
				video.setDuration(object.getString("duration"));
				video.setIsyc(object.getString("isyc"));
				video.setIsrm(object.getString("isrm"));
				video.setCreatedate(object.getString("createdate"));
				videos.add(video);
			}

		}
		
		if(!"".equals(selector)){
			// run() is called directly, so the write finishes on the calling thread before the
			// list is returned.
			new Runnable(){
				public void run() {
					FileUtil.writeToSDFromInput("buycar/",selector, jsonString,false);
				}
			}.run();
		}
		return videos;
	}

}
