package com.gardalix.bcns.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardalix.bcns.R;

/**
 * 分享面板的格子：图标 + 名称
 */
public class PictureAdapter extends BaseAdapter {
	private String[] titles;
	private int[] images;
	private Context context;

	public PictureAdapter(String[] titles, int[] images, Context context) {
		this.titles = titles;
		this.images = images;
		this.context = context;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		return titles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.picture_item, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.picture_icon)).setImageResource(images[position]);
		((TextView) convertView.findViewById(R.id.picture_title)).setText(titles[position]);
		return convertView;
	}
}
