/*
 * Adds four string fields to Info, but keeps no arcurl field of its own.
 */
package com.gardalix.bcns.vo;

/**
 * 列表文章（浏览历史、旧版分类列表）：文章信息加上简介、点击数、收藏数、是否原创；
 * 文章地址 arcurl 即 Info 的 url
 */
public class MainItem extends Info {
	private String des;
	private String click;
	private String collection;
	private String isyc;

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public String getClick() {
		return click;
	}

	public void setClick(String click) {
		this.click = click;
	}

	/**
	 * Goes through Info's url, so setArcurl and setUrl replace the same value.
	 */
	public String getArcurl() {
		return getUrl();
	}

	public void setArcurl(String arcurl) {
		setUrl(arcurl);
	}

	public String getCollection() {
		return collection;
	}

	public void setCollection(String collection) {
		this.collection = collection;
	}

	public String getIsyc() {
		return isyc;
	}

	public void setIsyc(String isyc) {
		this.isyc = isyc;
	}
}
