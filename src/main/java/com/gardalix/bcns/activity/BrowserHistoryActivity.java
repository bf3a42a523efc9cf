/*
 * Shows the stored browsing history as a list and opens the detail screen for a tapped entry.
 * processLogic reads titlename and listView, so findViewById must have run first, and findViewById
 * needs the layout that loadViewLayout sets. processLogic loads the rows through DBHelper, binds
 * them with MainAdapter and sends every field of a tapped row to ArticleDetailActivity as intent
 * extras. Header clicks either close the screen or open search.
 */
package com.gardalix.bcns.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardalix.bcns.R;
import com.gardalix.bcns.adapter.MainAdapter;
import com.gardalix.bcns.utils.DBHelper;
import com.gardalix.bcns.vo.MainItem;

import java.util.ArrayList;

/**
 * 浏览历史
 */
public class BrowserHistoryActivity extends BaseActivity {
	// 所有控件的声明
	private ImageButton img_back, search;
	private TextView titlename;
	private RelativeLayout clickable_region;
	private RelativeLayout main_top_center;
	private ListView listView;
	/**
	 * Rows read in processLogic; the click listener looks them up by position, so this must stay
	 * the list the adapter shows.
	 */
	private ArrayList<MainItem> list;
	private MainAdapter myAdapter;// 默认适配器
	DBHelper dbHelper;

	@Override
	protected void findViewById() {
		listView = (ListView) findViewById(R.id.mycollection_listview);
		img_back = (ImageButton) findViewById(R.id.img_back);
		search = (ImageButton) findViewById(R.id.search);
		clickable_region = (RelativeLayout) findViewById(R.id.clickable_region);
		main_top_center = (RelativeLayout) findViewById(R.id.main_top_center);
		titlename = (TextView) findViewById(R.id.titlename);

	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_mycollection);
	}

	@Override
	protected void processLogic() {
		titlename.setText(getString(R.string.browserhistory));
		dbHelper = new DBHelper(context);
		// Rows come from DBHelper.collectInfo under the key "brower"; the one list object backs
		// both the adapter and the click lookups.
		list = dbHelper.collectInfo("brower");
		myAdapter = new MainAdapter(getApplicationContext(), list);
		System.out.println("list----" + list.size());
		listView.setAdapter(myAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getApplicationContext(), ArticleDetailActivity.class);
				String img_title = list.get(position).getSubject();
				String aid = list.get(position).getAid();
				String des = list.get(position).getDes();
				String click = list.get(position).getClick();
				String url = list.get(position).getArcurl();
				String img_url = list.get(position).getThumb();
				String time = list.get(position).getCreatedate();
				String collection = list.get(position).getCollection();
				String isyc = list.get(position).getIsyc();
				// Only the text before the first space is sent as "date": "a b" gives "a", and a
				// value with no space is sent whole.
				String[] times = time.split(" ");
				intent.putExtra("url", url);
				intent.putExtra("title", img_title);
				intent.putExtra("aid", aid);
				intent.putExtra("click", click);
				intent.putExtra("img_url", img_url);
				intent.putExtra("date", times[0]);
				intent.putExtra("des", des);
				intent.putExtra("collection", collection);
				intent.putExtra("isyc", isyc);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void setListener() {

		// 将所有的控件绑定监听器
		search.setOnClickListener(this);
		main_top_center.setOnClickListener(this);
		img_back.setOnClickListener(this);
		clickable_region.setOnClickListener(this);

		main_top_center.setOnClickListener(this);

	}

	/* 所有控件的点击事件响应注册到该方法里面实现 */
	@Override
	public void onClick(View view) {
		// The base handler runs first; ids not listed below reach default and do nothing more
		// here.
		super.onClick(view);
		switch (view.getId()) {
		// The background region and the back button both end this screen.
		case R.id.clickable_region:// 背景区域的点击响应事件
		case R.id.img_back:// 返回按钮的点击响应事件

			finish();
			break;

		case R.id.main_top_center:// 以及其它手机本身的title，搜索，以及其它点击事件都响应到搜索界面
		case R.id.search:// 搜索区域的点击响应事件

			Intent intent_search = new Intent(getApplicationContext(), SearchActivity.class);
			startActivity(intent_search);
			break;

		default:
			break;
		}
	}

	/**
	 * These three hooks have empty bodies, so this screen adds nothing of its own for them.
	 */
	@Override
	protected void showProgressDialog() {

	}

	@Override
	protected void closeProgressDialog() {

	}

	@Override
	protected void addActivity() {

	}
}
