/*
 * Shows saved articles and saved pictures as two pager pages, switched by the two title-bar labels
 * or by swiping, with a back button that closes the screen. The labels map to pages by index, so
 * they must follow the order of the fragments given to the adapter.
 */
package com.gardalix.bcns.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.gardalix.bcns.R;
import com.gardalix.bcns.adapter.TabFragmentPagerAdapter;
import com.gardalix.bcns.fragment.MyCollectNewsFragment;
import com.gardalix.bcns.fragment.MyCollectPhotosFragment;

/**
 * 我的收藏：文章、美图两页
 */
public class MyCollectionActivity extends BaseActivity {
	private ViewPager collection_pager;
	private ImageButton img_back;
	private TextView tv_news;
	private TextView tv_photos;

	@Override
	protected void showProgressDialog() {
	}

	@Override
	protected void closeProgressDialog() {
	}

	@Override
	protected void findViewById() {
		collection_pager = (ViewPager) findViewById(R.id.collection_pager);
		img_back = (ImageButton) findViewById(R.id.img_back);
		tv_news = (TextView) findViewById(R.id.tv_news);
		tv_photos = (TextView) findViewById(R.id.tv_photos);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_collection);
	}

	@Override
	protected void processLogic() {
		// Page 0 holds the saved articles and page 1 the saved pictures; the indexes in onClick
		// follow this order.
		collection_pager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), new MyCollectNewsFragment(),
				new MyCollectPhotosFragment()));
	}

	@Override
	protected void setListener() {
		img_back.setOnClickListener(this);
		tv_news.setOnClickListener(this);
		tv_photos.setOnClickListener(this);
	}

	@Override
	protected void addActivity() {
	}

	/**
	 * Back finishes the screen, while tv_news and tv_photos jump straight to pages 0 and 1.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.tv_news:
			collection_pager.setCurrentItem(0);
			break;
		case R.id.tv_photos:
			collection_pager.setCurrentItem(1);
			break;
		}
	}
}
