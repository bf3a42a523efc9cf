/*
 * Base holder for an article, with all five fields kept as strings. MainItem, Photo, VideoItem and
 * Slide extend it. MainItem's arcurl accessors read and write the url field here, so both names
 * refer to one value.
 */
package com.gardalix.bcns.vo;

/**
 * 文章信息
 */
public class Info {
	private String aid;
	private String subject;
	private String thumb;
	private String url;
	private String createdate;

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}
}
