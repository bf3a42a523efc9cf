/*
 * Shows photo rows made of a title and a thumbnail, with images loaded through ImgUtils. The
 * constructor binds the ImgUtils instance to the given XListView and context; getView inflates a
 * new row on each call, and setImg starts each image load.
 */
package com.gardalix.bcns.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardalix.bcns.R;
import com.gardalix.bcns.utils.ImgUtils;
import com.gardalix.bcns.view.XListView;
import com.gardalix.bcns.vo.Photo;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class PhotosAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Photo> list;
	private ImgUtils imgUtils;

	public PhotosAdapter(Context context, ArrayList<Photo> list,XListView listview) {
		this.context = context;
		this.list = list;
		imgUtils = ImgUtils.getInstance();
		// init is run again each time an adapter is built, this time with this adapter's
		// XListView.
		imgUtils.init(listview, context);
		// 通知adapter重绘界面
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.photo_item, null);
		TextView photo_title=(TextView) view.findViewById(R.id.photo_title);
		ImageView photo_img=(ImageView) view.findViewById(R.id.photo_img);
		photo_title.setText(list.get(position).getSubject());
		setImg(list.get(position).getThumb(), photo_img);
		return view;
	}
	public void setImg(String img_url, ImageView view) {

		// The view is tagged with its own address and given the photo_bg placeholder before
		// loadBitmaps is asked to load that address into it.
		view.setTag(img_url);
		view.setImageResource(R.drawable.photo_bg);
		imgUtils.loadBitmaps(view, img_url);
	}
}
