/*
 * Pairs a slide list with an info list, each of its own item type, and prints both in toString.
 */
package com.gardalix.bcns.vo;

import java.util.ArrayList;

/**
 *  首页推荐
 *
 */
public class Recommend {
	private ArrayList<Recommend_slide> slide;
	private ArrayList<Recommend_info> info;
	public ArrayList<Recommend_slide> getSlide() {
		return slide;
	}
	public void setSlide(ArrayList<Recommend_slide> slide) {
		this.slide = slide;
	}
	public ArrayList<Recommend_info> getInfo() {
		return info;
	}
	public void setInfo(ArrayList<Recommend_info> info) {
		this.info = info;
	}
	@Override
	public String toString() {
		return "Recommend [slide=" + slide + ", info=" + info + "]";
	}
	
}
