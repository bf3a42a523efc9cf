/*
 * Shows remote images as a swipeable, self-advancing strip with a caption on each, plus a row of
 * dots marking the current page. start supplies the data, builds the adapter and dots, and
 * schedules next. next advances the selection every switchTime ms and reposts itself, and the
 * selection listener repaints the dots. A tap reports the page index, and detaching stops the
 * loop.
 */
package com.gardalix.bcns.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 自动轮播的广告图：每张图带标题，下方圆点指示当前页，点击回调当前序号
 */
@SuppressWarnings("deprecation")
public class MyAdGallery extends Gallery {
	private static final int DEFAULT_SWITCH_TIME = 3000;
	private ArrayList<String> imageUrls = new ArrayList<String>();
	private ArrayList<String> titles = new ArrayList<String>();
	/**
	 * Must hold at least one id, because the placeholder is defaultIds[position % length]. For
	 * example, with 2 ids, page 3 uses the id at index 1.
	 */
	private int[] defaultIds;
	private LinearLayout ovalLayout;
	private int focusedId;
	private int normalId;
	private int switchTime;
	private MyOnItemClickListener myOnItemClickListener;
	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			if (imageUrls.size() > 1) {
				// Wraps past the last image, so with 3 images position 2 moves to 0. With one
				// image or none, the selection stays put.
				setSelection((getSelectedItemPosition() + 1) % imageUrls.size());
			}
			// Reposting keeps the loop alive until start or onDetachedFromWindow removes it.
			postDelayed(this, switchTime);
		}
	};

	public MyAdGallery(Context context) {
		super(context);
	}

	public MyAdGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param switchTime 轮播间隔（毫秒），0 表示默认 3 秒
	 */
	public void start(Context context, ArrayList<String> imageUrls, int[] defaultIds, ArrayList<String> titles,
			int switchTime, LinearLayout ovalLayout, int focusedId, int normalId) {
		this.imageUrls = imageUrls;
		this.titles = titles;
		this.defaultIds = defaultIds;
		this.ovalLayout = ovalLayout;
		this.focusedId = focusedId;
		this.normalId = normalId;
		// Zero or a negative value falls back to 3000 ms.
		this.switchTime = switchTime > 0 ? switchTime : DEFAULT_SWITCH_TIME;
		setSpacing(0);
		setAdapter(new AdAdapter());
		ovalLayout.removeAllViews();
		for (int i = 0; i < imageUrls.size(); i++) {
			ImageView dot = new ImageView(context);
			dot.setPadding(4, 0, 4, 0);
			// One dot per image. Only the first is drawn focused until the selection listener
			// repaints the row.
			dot.setImageResource(i == 0 ? focusedId : normalId);
			ovalLayout.addView(dot);
		}
		setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the dots directly, so dots and images must stay one-to-one.
				for (int i = 0; i < MyAdGallery.this.ovalLayout.getChildCount(); i++) {
					((ImageView) MyAdGallery.this.ovalLayout.getChildAt(i))
							.setImageResource(i == position ? MyAdGallery.this.focusedId : MyAdGallery.this.normalId);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (myOnItemClickListener != null) {
					myOnItemClickListener.onItemClick(position);
				}
			}
		});
		// Removing first stops repeated start calls from stacking loops that would switch pages
		// faster.
		removeCallbacks(next);
		postDelayed(next, this.switchTime);
	}

	public void setMyOnItemClickListener(MyOnItemClickListener listener) {
		myOnItemClickListener = listener;
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(next);
		super.onDetachedFromWindow();
	}

	private class AdAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return imageUrls.size();
		}

		@Override
		public Object getItem(int position) {
			return imageUrls.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is never reused, so every page bind builds a new image and caption.
			FrameLayout item = new FrameLayout(getContext());
			item.setLayoutParams(new Gallery.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			ImageView image = new ImageView(getContext());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			int placeholder = defaultIds[position % defaultIds.length];
			Glide.with(getContext()).load(imageUrls.get(position)).placeholder(placeholder).into(image);
			item.addView(image, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			TextView title = new TextView(getContext());
			// A titles list shorter than the image list leaves the later captions empty.
			title.setText(position < titles.size() ? titles.get(position) : "");
			title.setTextColor(Color.WHITE);
			title.setBackgroundColor(0x88000000);
			title.setPadding(16, 8, 16, 8);
			title.setSingleLine(true);
			item.addView(title, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
					Gravity.BOTTOM));
			return item;
		}
	}

	/** 广告图点击 */
	public interface MyOnItemClickListener {
		void onItemClick(int curIndex);
	}
}
