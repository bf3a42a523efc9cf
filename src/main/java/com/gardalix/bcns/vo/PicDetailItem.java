/*
 * Holds one picture detail as three plain strings, with no parsing or checks. Unset fields stay
 * null.
 */
package com.gardalix.bcns.vo;

/**
 * 美图详情
 */
public class PicDetailItem {
	private String thumb;
	private String title;
	private String subject;

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}
}
