/*
 * Reuses PersonAdapter for grid cells, reordering its arguments and supplying the picture_item
 * layout with its icon and title ids.
 */
package com.gardalix.bcns.adapter;

import android.content.Context;

import com.gardalix.bcns.R;

/**
 * 分享面板的格子：图标 + 名称
 */
public class PictureAdapter extends PersonAdapter {

	public PictureAdapter(String[] titles, int[] images, Context context) {
		super(context, images, titles, R.layout.picture_item, R.id.picture_icon, R.id.picture_title);
	}
}
