/*
 * Hosts the app's four main pages in a ViewPager with a row of tab labels, and opens search and
 * settings from the title bar. Tab taps move the pager, and every page change, by swipe or by tap,
 * recolors the tabs in onPageSelected. The tabs array must follow the fragment order given to the
 * adapter, because index i in one is page i in the other.
 */
package com.gardalix.bcns.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.gardalix.bcns.R;
import com.gardalix.bcns.adapter.TabFragmentPagerAdapter;
import com.gardalix.bcns.fragment.OriginalFragment;
import com.gardalix.bcns.fragment.PersonalFragment;
import com.gardalix.bcns.fragment.TopNewsFragment;
import com.gardalix.bcns.fragment.VideosFragment;
import com.gardalix.bcns.utils.Constant;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 主界面：推荐、原创、视频、我的 四页，标题栏有搜索和设置
 */
public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	private ViewPager main_pager;
	private TextView[] tabs;
	private ImageButton search;
	private ImageButton setting;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 各页一创建就读取这些
		Constant.context = getApplicationContext();
		// The image loader is set up once per process, and later creations of this activity find
		// it ready and skip it.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}
		// super.onCreate comes last because it can recreate saved fragments, which need the
		// context and the loader already in place.
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void showProgressDialog() {
	}

	@Override
	protected void closeProgressDialog() {
	}

	@Override
	protected void findViewById() {
		main_pager = (ViewPager) findViewById(R.id.main_pager);
		search = (ImageButton) findViewById(R.id.search);
		setting = (ImageButton) findViewById(R.id.setting);
		// Array order is the page order: recommend 0, original 1, video 2, self 3.
		tabs = new TextView[] { (TextView) findViewById(R.id.tab_recommend), (TextView) findViewById(R.id.tab_original),
				(TextView) findViewById(R.id.tab_video), (TextView) findViewById(R.id.tab_self) };
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_bcns_main);
	}

	@Override
	protected void processLogic() {
		main_pager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), new TopNewsFragment(),
				new OriginalFragment(), new VideosFragment(), new PersonalFragment()));
		// Called directly because ViewPager does not report its first page, so the first tab would
		// otherwise not get the selected color.
		onPageSelected(0);
	}

	@Override
	protected void setListener() {
		search.setOnClickListener(this);
		setting.setOnClickListener(this);
		for (TextView tab : tabs) {
			tab.setOnClickListener(this);
		}
		// Swipes and the setCurrentItem calls from tab taps both reach onPageSelected.
		main_pager.addOnPageChangeListener(this);
	}

	@Override
	protected void addActivity() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search:
			startActivity(new Intent(this, SearchActivity.class));
			break;
		case R.id.setting:
			startActivity(new Intent(this, SettingActivity.class));
			break;
		default:
			// Views are compared by identity: tapping tab_video (index 2) shows page 2, and a view
			// that is not a tab changes nothing.
			for (int i = 0; i < tabs.length; i++) {
				if (tabs[i] == v) {
					main_pager.setCurrentItem(i);
				}
			}
			break;
		}
	}

	@Override
	public void onPageSelected(int position) {
		// For position 1, tab_original gets the selected color and the other three the unselected
		// one.
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setTextColor(ContextCompat.getColor(this,
					i == position ? R.color.main_top_font_selected : R.color.main_top_font_noselected));
		}
	}

	/**
	 * Only the settled page matters for the tab colors, so scroll progress and scroll state are
	 * ignored.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
