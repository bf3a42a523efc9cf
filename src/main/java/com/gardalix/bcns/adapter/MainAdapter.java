/*
 * Lists Info articles as rows showing a title, a creation date and a thumbnail loaded by Glide.
 * getItemViewType returns 1 for every position, so each row takes the list_item layout with a
 * ViewHolder_normal stored in the view's tag. A recycled convertView has its holder read back from
 * that tag, and only the data is filled in again. The from string decides whether the row's
 * original-article label is shown.
 */
package com.gardalix.bcns.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gardalix.bcns.R;
import com.gardalix.bcns.vo.Info;

import java.util.ArrayList;

public class MainAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<Info> list;
	private String from;

	public MainAdapter(Context context,ArrayList<Info> list,String from){
		this.context=context;
		this.list=list;
		// from must not be null, since getView calls from.equals on it.
		this.from=from;
		// 通知adapter重绘界面
		notifyDataSetChanged();
	}

	/** 浏览历史与旧版分类列表：列表文章按普通行显示 */
	public MainAdapter(Context context, ArrayList<? extends Info> list) {
		// ArrayList<? extends Info> cannot be assigned to ArrayList<Info>, so the items are copied
		// into a new list; later changes to the caller's list are not seen. The empty from hides
		// the original label.
		this(context, new ArrayList<Info>(list), "");
	}
	@Override
	public int getCount() {
		// A null list counts as zero rows instead of throwing.
		return list!=null?list.size():0;
	}

	@Override
	public Info getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}
	
	@Override
	public int getViewTypeCount() {
		// The count must cover every value getItemViewType may return, so that recycled views
		// handed back match their type.
		return 2;//有几种list_item
	}
	
	@Override
	public int getItemViewType(int position) {
		return 1;
	}

	class ViewHolder_normal {
		public TextView img_title;
		public ImageView img_car;
		public TextView time;
		public TextView tv_original;
	}
	
	class ViewHolder_topnew {
		public TextView img_title;
		public ImageView img_car1;
		public ImageView img_car2;
		public ImageView img_car3;
		public TextView time;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		ViewHolder_topnew holder_topnew = null;
		ViewHolder_normal holder_normal = null;
		if (convertView == null) {
			switch (type) {

			case 0:// 全图片
				convertView = LayoutInflater.from(context).inflate(R.layout.list_top_news, null);
				holder_topnew = new ViewHolder_topnew();
				holder_topnew.img_title = (TextView) convertView.findViewById(R.id.img_title);
				break;

			case 1:// 有文有图
				convertView = LayoutInflater.from(context).inflate(R.layout.list_item, null);
				holder_normal = new ViewHolder_normal();
				holder_normal.img_title = (TextView) convertView.findViewById(R.id.img_title);
				holder_normal.img_car = (ImageView) convertView.findViewById(R.id.img_car);
				holder_normal.time = (TextView) convertView.findViewById(R.id.time);
				holder_normal.tv_original = (TextView) convertView.findViewById(R.id.tv_orginal);
				// The holder is stored here so the recycled-view branch below can cast getTag back
				// to the same holder type.
				convertView.setTag(holder_normal);
				break;
			}
		} else {
			switch (type) {
			case 0:// 全图片
				holder_topnew = (ViewHolder_topnew) convertView.getTag();
				break;
			case 1:// 一图、无图
				holder_normal = (ViewHolder_normal) convertView.getTag();
				break;
			}
		}
		switch (type) {
		case 0:// 三幅图片

			break;
		case 1:// 一幅、没有图片
			// Visibility is set both ways because a recycled row may still carry the state from
			// its last position.
			if (from.equals("original")) {
				holder_normal.tv_original.setVisibility(View.VISIBLE);
			}else {
				holder_normal.tv_original.setVisibility(View.GONE);
			}
			String img_title = list.get(position).getSubject();
			holder_normal.img_title.setText(img_title);

			holder_normal.time.setText(list.get(position).getCreatedate());

			// The placeholder shows until Glide delivers the image; with DiskCacheStrategy.NONE
			// nothing is written to disk, so images are fetched again after leaving memory.
			Glide.with(context).load(list.get(position).getThumb())
					.placeholder(R.drawable.bg_ad1)
					.diskCacheStrategy(DiskCacheStrategy.NONE)
					.into(holder_normal.img_car);
			break;
		}
		
		

		return convertView;
	}
}
