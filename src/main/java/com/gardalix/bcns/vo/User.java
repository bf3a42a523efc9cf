/*
 * Holds a user's profile as six plain strings, with no parsing or checks. Fields that were never
 * set stay null, so display code must cope with missing values.
 */
package com.gardalix.bcns.vo;

/**
 * 用户
 */
public class User {
	private String mid;
	private String mname;
	private String img;
	private String date;
	private String place;
	private String gender;

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getMname() {
		return mname;
	}

	public void setMname(String mname) {
		this.mname = mname;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}
}
