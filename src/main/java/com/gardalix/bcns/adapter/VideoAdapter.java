/*
 * Binds VideoItem entries to list_video_item rows showing title, duration, an original-content
 * label and a thumbnail. The constructor obtains ImgUtils and initialises it with the ListView and
 * context before any row is bound. getView then hands each row's ImageView and thumbnail URL to
 * loadBitmaps.
 */
package com.gardalix.bcns.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gardalix.bcns.R;
import com.gardalix.bcns.utils.ImgUtils;
import com.gardalix.bcns.vo.VideoItem;

import java.util.ArrayList;

/**
 * 视频
 *
 */
public class VideoAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<VideoItem> list;
	/**
	 * Obtained through ImgUtils.getInstance() and initialised with the list view in the
	 * constructor.
	 */
	public  ImgUtils imgUtils;


	public VideoAdapter(Context context,ArrayList<VideoItem> list, ListView listview) {
		this.context = context;
		this.list = list;
		imgUtils = ImgUtils.getInstance();
		imgUtils.init(listview, context);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public VideoItem getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		String url = getItem(position).getThumb();
		View view = convertView;
		// Rows are recycled without a holder, so the child views are looked up again on every
		// call.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.list_video_item, null);
		}
		TextView img_title = (TextView) view.findViewById(R.id.tv_video_title);
		TextView duration = (TextView) view.findViewById(R.id.duration);
		TextView original = (TextView) view.findViewById(R.id.tv_orginal);
		img_title.setText(list.get(position).getSubject());
		duration.setText(list.get(position).getDuration());
		// The label shows only when getIsyc() is exactly "1". Visibility is set in both branches
		// because a recycled row may carry the other state.
		if("1".equals(list.get(position).getIsyc())){
			original.setVisibility(View.VISIBLE);
		}else{
			original.setVisibility(View.GONE);
		}
		ImageView img_car = (ImageView) view.findViewById(R.id.img_video_top);
		// The URL is stored as the ImageView's tag and the img01 placeholder is set before
		// loadBitmaps is called. A recycled row therefore shows the placeholder, not the previous
		// row's picture, until a new bitmap is supplied.
		img_car.setTag(url);
		img_car.setImageResource(R.drawable.img01);
		imgUtils.loadBitmaps(img_car, url);
		return view;
	}
}
