/*
 * Adds a duration and the flags isyc and isrm to Info's fields. All stay text, so duration is
 * never converted to a number here.
 */
package com.gardalix.bcns.vo;

/**
 * 视频：subject、thumb、url、createdate 同文章信息
 */
public class VideoItem extends Info {
	private String duration;
	private String isyc;
	private String isrm;

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getIsyc() {
		return isyc;
	}

	public void setIsyc(String isyc) {
		this.isyc = isyc;
	}

	public String getIsrm() {
		return isrm;
	}

	public void setIsrm(String isrm) {
		this.isrm = isrm;
	}
}
