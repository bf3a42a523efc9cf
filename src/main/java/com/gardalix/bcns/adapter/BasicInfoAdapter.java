/*
 * Shows a profile-style list in which the labels come from array and the values come from list,
 * matched by position; the row count comes from array.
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
import com.gardalix.bcns.utils.LogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class BasicInfoAdapter extends BaseAdapter {
	private Context context;
	private String[] array;
	private ArrayList<String> list;
	/**
	 * Every value read from list uses the same position as the row, so list needs at least
	 * array.length entries or list.get throws.
	 */
	public BasicInfoAdapter(Context context,String[] array,ArrayList<String> list,TextView tv_ensure) {
		this.context=context;
		this.array=array;
		this.list=list;
	}

	@Override
	public int getCount() {
		return array.length;
	}

	@Override
	public String getItem(int position) {
		return array[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Row 0 uses only list.get(0) as an image address loaded by ImageLoader, with no label;
		// row 1 shows a label and a name.
		if (position==0) {
			View view1 = LayoutInflater.from(context).inflate(R.layout.basicinfo_icon, null);
			ImageView img=(ImageView) view1.findViewById(R.id.basicinfo_icon);
			ImageLoader.getInstance().displayImage(list.get(0), img);
			return view1;
		}else if (position==1) {
			View view2=LayoutInflater.from(context).inflate(R.layout.basicinfo_name, null);
			TextView tv_label=(TextView) view2.findViewById(R.id.tv_label);
			TextView tv_name=(TextView) view2.findViewById(R.id.tv_name);
			tv_label.setText(getItem(position));
			LogUtil.i("TAG", "name---"+list.get(1));
			tv_name.setText(list.get(1));
			return view2;
		}else {
			View view = LayoutInflater.from(context).inflate(R.layout.list_basicinfo_item, null);
			TextView tv_label=(TextView) view.findViewById(R.id.tv_label);
			TextView tv_content=(TextView) view.findViewById(R.id.tv_content);
			TextView basic_havling=(TextView) view.findViewById(R.id.basic_havling);
			tv_label.setText(getItem(position));
			tv_content.setText(list.get(position));
			// With five labels, rows 2 to 4 use this layout and only row 4 hides its divider, so
			// no line is drawn under the last row.
			if (position==(array.length-1)) {
				basic_havling.setVisibility(View.GONE);
			}else {
				basic_havling.setVisibility(View.VISIBLE);
			}
			return view;
		}
	}
}
