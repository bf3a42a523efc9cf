/*
 * Adds no fields; url is a second name for Focus's arcurl.
 */
package com.gardalix.bcns.vo;

/**
 * 首页推荐焦点图：文章地址 url 即 Focus 的 arcurl
 */
public class Recommend_slide extends Focus {

	public String getUrl() {
		return getArcurl();
	}

	public void setUrl(String url) {
		setArcurl(url);
	}
}
