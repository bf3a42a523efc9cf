/*
 * Pages through a list of image addresses, with one zoomable TouchImageView per page loaded
 * through Glide with a placeholder, and lets a tap on any image flip the visibility of three
 * overlay views. Of the views passed in, only photo_content, clickable_region and rel_comment are
 * kept and toggled. Pages are built and removed on demand, and the page the pager settles on is
 * handed to the enclosing ImageShowViewPager as its current image.
 */
package com.gardalix.bcns.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gardalix.bcns.R;
import com.gardalix.bcns.view.imageshow.ImageShowViewPager;
import com.gardalix.bcns.view.imageshow.TouchImageView;

import java.util.ArrayList;

/**
 * 美图大图翻页：每页一张可缩放的图片；点一下图片隐藏或显示标题栏、说明和评论栏
 */
public class ImagePagerAdapter extends PagerAdapter {
	private Context context;
	private ArrayList<String> urls;
	private View[] chrome;

	public ImagePagerAdapter(Context context, ArrayList<String> urls, TextView photo_content,
			RelativeLayout clickable_region, RelativeLayout rel_comment, TextView tv_pic, ImageButton imgb_share,
			EditText dt_pic, TextView tv_submit, ImageButton img_comment) {
		this.context = context;
		this.urls = urls;
		this.chrome = new View[] { photo_content, clickable_region, rel_comment };
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key, so comparing identity is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		TouchImageView image = new TouchImageView(context);
		Glide.with(context).load(urls.get(position)).placeholder(R.drawable.photo_bg).into(image);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each view is flipped from its own current state rather than set to a shared one,
				// so the three stay in step only while they start out alike.
				for (View view : chrome) {
					view.setVisibility(view.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
				}
			}
		});
		container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// The cast requires this adapter to be used only inside an ImageShowViewPager, and the
		// object is always the TouchImageView built in instantiateItem.
		super.setPrimaryItem(container, position, object);
		((ImageShowViewPager) container).mCurrentView = (TouchImageView) object;
	}
}
