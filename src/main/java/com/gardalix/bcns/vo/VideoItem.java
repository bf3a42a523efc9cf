package com.gardalix.bcns.vo;

/**
 * 视频
 */
public class VideoItem {
	private String subject;
	private String thumb;
	private String url;
	private String duration;
	private String isyc;
	private String isrm;
	private String createdate;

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

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}
}
