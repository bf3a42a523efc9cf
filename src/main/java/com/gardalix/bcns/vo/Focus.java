/*
 * Holds one focus-image entry as eight plain string fields with getters and setters. Nothing is
 * parsed or checked, so counts and dates keep whatever text was set, and an unset field stays
 * null. Recommend_slide extends it and exposes arcurl a second time under the name url.
 */
package com.gardalix.bcns.vo;

/**
 * 焦点图
 */
public class Focus {
	private String thumb;
	private String subject;
	private String des;
	private String arcurl;
	private String createdate;
	private String aid;
	private String click;
	private String collection;

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public String getArcurl() {
		return arcurl;
	}

	public void setArcurl(String arcurl) {
		this.arcurl = arcurl;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getClick() {
		return click;
	}

	public void setClick(String click) {
		this.click = click;
	}

	public String getCollection() {
		return collection;
	}

	public void setCollection(String collection) {
		this.collection = collection;
	}
}
