/*
 * Groups a content list of Info items and a focus list of Slide items behind plain getters and
 * setters.
 */
package com.gardalix.bcns.vo;

import java.util.ArrayList;

public class MainList {

	private ArrayList<Info> content;
	private ArrayList<Slide> focus;

	public ArrayList<Info> getContent() {
		return content;
	}

	public void setContent(ArrayList<Info> content) {
		this.content = content;
	}

	public ArrayList<Slide> getFocus() {
		return focus;
	}

	public void setFocus(ArrayList<Slide> focus) {
		this.focus = focus;
	}
	

}
