/*
 * Holds one comment as three plain strings. Nothing is parsed or checked, and an unset field stays
 * null.
 */
package com.gardalix.bcns.vo;

/**
 * 评论
 */
public class Comment {
	private String name;
	private String date;
	private String comment;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
}
