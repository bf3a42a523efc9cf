/*
 * Holds one list of PicDetailItem entries under info.
 */
package com.gardalix.bcns.vo;

import java.util.ArrayList;

/**
 * 美图详情
 *
 */
public class PicDetail {
	private ArrayList<PicDetailItem> info;

	public ArrayList<PicDetailItem> getInfo() {
		return info;
	}

	public void setInfo(ArrayList<PicDetailItem> info) {
		this.info = info;
	}

}
