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
 * 个人中心的功能行：图标 + 名称
 */
public class PersonAdapter extends BaseAdapter {
	private Context context;
	private int[] icons;
	private String[] titles;

	public PersonAdapter(Context context, int[] icons, String[] titles) {
		this.context = context;
		this.icons = icons;
		this.titles = titles;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.list_person_item, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.person_icon)).setImageResource(icons[position]);
		((TextView) convertView.findViewById(R.id.person_title)).setText(titles[position]);
		return convertView;
	}
}
