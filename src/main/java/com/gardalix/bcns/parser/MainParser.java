/*
 * Parses the home-page response into a map with two lists. "slide" holds Recommend_slide items
 * from the "slide" array, and "info" holds Recommend_info items, each with its own thumbnail list
 * from the nested "thumbs" array. When built with a non-empty selector, it also writes the raw
 * JSON under "buycar/", named by that selector. That write comes only after both lists are built,
 * so a response that fails to parse is never written.
 */
package com.gardalix.bcns.parser;

import com.gardalix.bcns.utils.FileUtil;
import com.gardalix.bcns.vo.Recommend_info;
import com.gardalix.bcns.vo.Recommend_slide;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainParser extends BaseParser<HashMap<String, Object>> {
	/**
	 * 如果直接向SD卡写缓存的话，需要额外写入一个标识与文件名关联    
	 */
	private String selector="";
	
	public MainParser(){
	}

	public MainParser(String selector){
		this.selector=selector;
	}	
	public HashMap<String, Object> parseJSON(final String jsonString)  throws JSONException {
		// Values are typed as Object, so callers must cast "slide" to ArrayList<Recommend_slide>
		// and "info" to ArrayList<Recommend_info>.
		final HashMap<String, Object> map = new HashMap<String, Object>();
		
		JSONObject jsonObject = new JSONObject(jsonString);
		if(jsonObject!=null){
			/*****************滑动支持*****************/
			//获取所有的焦点图信息-JSONArray
			JSONArray jsonArray_focus = jsonObject.getJSONArray("slide");
			ArrayList<Recommend_slide> list_focus=new ArrayList<Recommend_slide>();
			
			int len_focus = jsonArray_focus.length();
			// A slide missing subject, thumb, url or aid throws JSONException and aborts the whole
			// parse, including the info list.
			for(int i=0;i<len_focus;i++){
				JSONObject object_focus=jsonArray_focus.getJSONObject(i);
				Recommend_slide recommend_slide=new Recommend_slide();
				recommend_slide.setSubject(object_focus.getString("subject"));
				recommend_slide.setThumb(object_focus.getString("thumb"));
				recommend_slide.setUrl(object_focus.getString("url"));
				recommend_slide.setAid(object_focus.getString("aid"));
				list_focus.add(recommend_slide);
			}
			
			
			/**
			 * 内容板块--推荐信息
			 */
			//获取所有的推荐信息-JSONArray
			JSONArray jsonArray = jsonObject.getJSONArray("info");

			ArrayList<Recommend_info> recommend_infos=new ArrayList<Recommend_info>();
			
			int len = jsonArray.length();
			for(int i=0;i<len;i++){
				JSONObject object = jsonArray.getJSONObject(i);
				
				//创建一个推荐信息对象用来存放从JSON中获取的数据
				Recommend_info info = new Recommend_info();
				ArrayList<String> thumbs = new ArrayList<String>();
				info.setSubject(object.getString("subject"));
				info.setThumb(object.getString("thumb"));
				info.setCreatedate(object.getString("createdate"));
				
				
				//获取所有首页文章信息列表中大图信息-JSONArray
				JSONArray jsonArray_slide = object.getJSONArray("thumbs");
				
				
				int len_slide = jsonArray_slide.length();
				for(int j=0;j<len_slide;j++){
					
					JSONObject object1 = jsonArray_slide.getJSONObject(j);
					String thumb =object1.getString("thumb");
					
					thumbs.add(thumb);
				}
				
				
				info.setThumbs(thumbs);
				info.setUrl(object.getString("url"));
				info.setAid(object.getString("aid"));
				info.setType(object.getString("type"));
				recommend_infos.add(info);
			}
			
			// Both keys are put only after both loops have finished, so any map returned holds
			// both lists.
			map.put("slide", list_focus);
			map.put("info", recommend_infos);
		    
			if(!"".equals(selector)){
				// run() is called directly, so the file write happens synchronously on the calling
				// thread before the map is returned.
				new Runnable(){
					public void run() {
						FileUtil.writeToSDFromInput("buycar/",selector, jsonString,false);
					}
				}.run();
			}
		
		}
		
		return map;
	}
}
