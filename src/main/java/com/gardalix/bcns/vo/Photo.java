/*
 * Adds a single string identifier, pic_id, to the fields inherited from Info.
 */
package com.gardalix.bcns.vo;

/**
 * 美图：以 pic_id 而不是 aid 标识的图集，subject、thumb、url 同文章信息
 */
public class Photo extends Info {
	private String pic_id;

	public String getPic_id() {
		return pic_id;
	}

	public void setPic_id(String pic_id) {
		this.pic_id = pic_id;
	}
}
