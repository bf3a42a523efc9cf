/*
 * Shows parallel arrays of icon resources and titles as rows, each row an icon plus a title. The
 * row layout and its two view ids default to list_person_item, but a subclass can swap them in
 * through the protected constructor.
 */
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
 * 个人中心的功能行：图标 + 名称（分享面板的格子见 PictureAdapter，只是行布局不同）
 */
public class PersonAdapter extends BaseAdapter {
	private Context context;
	private int[] icons;
	private String[] titles;
	/**
	 * These are the defaults used by the public constructor; the protected one overwrites them
	 * after delegating, so both paths start from the same arrays.
	 */
	private int layout = R.layout.list_person_item, iconId = R.id.person_icon, titleId = R.id.person_title;

	public PersonAdapter(Context context, int[] icons, String[] titles) {
		this.context = context;
		this.icons = icons;
		this.titles = titles;
	}

	protected PersonAdapter(Context context, int[] icons, String[] titles, int layout, int iconId, int titleId) {
		this(context, icons, titles);
		this.layout = layout;
		this.iconId = iconId;
		this.titleId = titleId;
	}

	@Override
	public int getCount() {
		// The count follows titles, so icons must have at least as many entries or getView throws
		// on the later positions.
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
			convertView = LayoutInflater.from(context).inflate(layout, parent, false);
		}
		((ImageView) convertView.findViewById(iconId)).setImageResource(icons[position]);
		((TextView) convertView.findViewById(titleId)).setText(titles[position]);
		return convertView;
	}
}
