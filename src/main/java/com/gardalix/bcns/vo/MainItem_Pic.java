/*
 * Holds a list of Slide items and a list of Photo items, with a toString that prints both lists.
 */
package com.gardalix.bcns.vo;

import java.util.ArrayList;

/**
 * 明星秀场
 *
 */
public class MainItem_Pic {

	private ArrayList<Slide> slide;
	private ArrayList<Photo> info;
	public ArrayList<Slide> getSlide() {
		return slide;
	}
	public void setSlide(ArrayList<Slide> slide) {
		this.slide = slide;
	}
	public ArrayList<Photo> getInfo() {
		return info;
	}
	public void setInfo(ArrayList<Photo> info) {
		this.info = info;
	}
	@Override
	public String toString() {
		return "MainItem_Pic [slide=" + slide + ", info=" + info + "]";
	}
	

}
