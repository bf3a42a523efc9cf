/*
 * Adds a list of image addresses and a type string to MainItem. Nothing here ties the list length
 * to the type.
 */
package com.gardalix.bcns.vo;

import java.util.ArrayList;

/**
 * 首页推荐文章：列表文章加上大图（type 为 "3" 时三幅）
 */
public class Recommend_info extends MainItem {
	private ArrayList<String> thumbs;
	private String type;

	public ArrayList<String> getThumbs() {
		return thumbs;
	}

	public void setThumbs(ArrayList<String> thumbs) {
		this.thumbs = thumbs;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
