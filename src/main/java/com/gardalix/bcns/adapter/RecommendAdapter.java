/*
 * Feeds a ListView with Recommend_info items using two row layouts: items whose type is "3" get a
 * three-image top-news row, and all others get a single-thumbnail row with title and creation
 * date. getItemViewType picks the layout and getViewTypeCount declares both. getView then inflates
 * or recycles the matching holder before binding text and starting Glide image loads. The from
 * string given at construction decides, for ordinary rows only, whether the tv_orginal label is
 * shown.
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
import com.gardalix.bcns.vo.Recommend_info;

import java.util.ArrayList;

// 图文消息的adapter

public class RecommendAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Recommend_info> list;
	/**
	 * Only compared against "original" in getView; any other value, such as "news", hides the
	 * label on ordinary rows.
	 */
	private String from;

	public RecommendAdapter(Context context, ArrayList<Recommend_info> list,
			String from) {
		this.context = context;
		this.list = list;
		this.from = from;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView shows no rows rather than reading from a
		// missing list.
		if (list != null) {
			return list.size();
		}
		return 0;
	}

	@Override
	public Recommend_info getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes whenever items before it are
		// added or removed.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Type "3" maps to view type 0 (top-news layout) and every other value maps to 1. Calling
		// equals on the literal means a null type also gives 1 instead of throwing.
		if ("3".equals(list.get(position).getType())) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public int getViewTypeCount() {
		// Must match the two values getItemViewType returns. The ListView then keeps a separate
		// recycle pool per layout, which is what makes the holder casts in getView line up with
		// the recycled view.
		return 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder_normal normal_holder = null;
		ViewHolder_topnew topnew_holder = null;
		int type = getItemViewType(position);
		// A fresh row inflates the layout for its type, looks up its child views once and stores
		// them as the view's tag. Recycled rows skip the lookups and read the holder back from the
		// tag.
		if (convertView == null) {
			switch (type) {
			case 0:
				convertView = LayoutInflater.from(context).inflate(
						R.layout.list_top_news, null);
				topnew_holder = new ViewHolder_topnew();
				topnew_holder.img_title = (TextView) convertView
						.findViewById(R.id.img_title);
				topnew_holder.img_car1 = (ImageView) convertView
						.findViewById(R.id.iv_ad_1);
				topnew_holder.img_car2 = (ImageView) convertView
						.findViewById(R.id.iv_ad_2);
				topnew_holder.img_car3 = (ImageView) convertView
						.findViewById(R.id.iv_ad_3);
				convertView.setTag(topnew_holder);
				break;

			case 1:
				convertView = LayoutInflater.from(context).inflate(
						R.layout.list_item, null);
				normal_holder = new ViewHolder_normal();
				normal_holder.img_title = (TextView) convertView
						.findViewById(R.id.img_title);
				normal_holder.img_car = (ImageView) convertView
						.findViewById(R.id.img_car);
				normal_holder.time = (TextView) convertView.findViewById(R.id.time);
				
				normal_holder.tv_original = (TextView) convertView.findViewById(R.id.tv_orginal);
				convertView.setTag(normal_holder);
				break;
			}
		} else {
			switch (type) {
			case 0:
				topnew_holder = (ViewHolder_topnew) convertView.getTag();
				break;

			case 1:
				normal_holder = (ViewHolder_normal) convertView.getTag();
				break;
			}
		}

		switch (type) {
		case 0:
			topnew_holder.img_title.setText(list.get(position).getSubject());
			ArrayList<String> ad_imgs = list.get(position).getThumbs();

			// The thumbnail count decides how the three slots are filled. With 1 URL all three
			// slots show it; with 2 the slots get URLs 0, 1, 0; with 3 each slot gets its own. For
			// any other count no load is started in this branch.
			int len = ad_imgs.size();
			if (len == 1) {
				// Each load shows bg_ad1 until the image arrives. It uses DiskCacheStrategy.NONE,
				// so the image is neither written to nor read from Glide's disk cache.
				Glide.with(context).load(list.get(position).getThumbs().get(0))
						.placeholder(R.drawable.bg_ad1)
						.diskCacheStrategy(DiskCacheStrategy.NONE)
						.into(topnew_holder.img_car1);
				Glide.with(context).load(list.get(position).getThumbs().get(0))
						.placeholder(R.drawable.bg_ad1)
						.diskCacheStrategy(DiskCacheStrategy.NONE)
						.into(topnew_holder.img_car2);
				Glide.with(context).load(list.get(position).getThumbs().get(0))
						.placeholder(R.drawable.bg_ad1)
						.diskCacheStrategy(DiskCacheStrategy.NONE)
						.into(topnew_holder.img_car3);
			} else if (len == 2) {
				Glide.with(context).load(list.get(position).getThumbs().get(0))
						.placeholder(R.drawable.bg_ad1)
						.diskCacheStrategy(DiskCacheStrategy.NONE)
						.into(topnew_holder.img_car1);
				Glide.with(context).load(list.get(position).getThumbs().get(1))
						.placeholder(R.drawable.bg_ad1)
						.diskCacheStrategy(DiskCacheStrategy.NONE)
						.into(topnew_holder.img_car2);
				Glide.with(context).load(list.get(position).getThumbs().get(0))
						.placeholder(R.drawable.bg_ad1)
						.diskCacheStrategy(DiskCacheStrategy.NONE)
						.into(topnew_holder.img_car3);
			} else if (len == 3) {
				Glide.with(context).load(list.get(position).getThumbs().get(0))
						.placeholder(R.drawable.bg_ad1)
						.diskCacheStrategy(DiskCacheStrategy.NONE)
						.into(topnew_holder.img_car1);
				Glide.with(context).load(list.get(position).getThumbs().get(1))
						.placeholder(R.drawable.bg_ad1)
						.diskCacheStrategy(DiskCacheStrategy.NONE)
						.into(topnew_holder.img_car2);
				Glide.with(context).load(list.get(position).getThumbs().get(2))
						.placeholder(R.drawable.bg_ad1)
						.diskCacheStrategy(DiskCacheStrategy.NONE)
						.into(topnew_holder.img_car3);
			}
			break;

		case 1:
			
			// Visibility is set in both branches because a recycled row keeps whatever setting the
			// previous row left.
			if(from.equals("original")){
				normal_holder.tv_original.setVisibility(View.VISIBLE);
			}else{
				normal_holder.tv_original.setVisibility(View.GONE);
			}
			
			String img_title = list.get(position).getSubject();

			normal_holder.img_title.setText(img_title);
			normal_holder.time.setText(list.get(position).getCreatedate());
			// Ordinary rows use the single getThumb() URL, not the getThumbs() list used by
			// top-news rows.
			Glide.with(context).load(list.get(position).getThumb())
					.placeholder(R.drawable.bg_ad1)
					.diskCacheStrategy(DiskCacheStrategy.NONE)
					.into(normal_holder.img_car);
			break;
		}
		return convertView;
	}

	/**
	 * Child views of a list_item row, cached in the row's tag.
	 */
	class ViewHolder_normal {
		public TextView img_title, time,tv_original;
		public ImageView img_car;
	}

	/**
	 * Child views of a list_top_news row, cached in the row's tag.
	 */
	class ViewHolder_topnew {
		public TextView img_title, time;
		public ImageView img_car1, img_car2, img_car3;
	}
}
