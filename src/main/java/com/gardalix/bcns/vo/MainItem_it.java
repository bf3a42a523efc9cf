/*
 * Wraps the two lists of one response. Either list stays null until it is set, so readers must
 * handle a missing list.
 */
package com.gardalix.bcns.vo;

import java.util.ArrayList;

/**
 * 文章列表与焦点图（Gson 按字段名读取 "info" 与 "slide"）
 */
public class MainItem_it {
	private ArrayList<Info> info;
	private ArrayList<Slide> slide;

	public ArrayList<Info> getInfo() {
		return info;
	}

	public void setInfo(ArrayList<Info> info) {
		this.info = info;
	}

	public ArrayList<Slide> getSlide() {
		return slide;
	}

	public void setSlide(ArrayList<Slide> slide) {
		this.slide = slide;
	}
}
