/*
 * Shows the articles the user saved, read from the local database through
 * DBManager.collectInfo("news"), in a SwipeMenuListView backed by RecommendAdapter. Tapping a row
 * opens ArticleDetailActivity with the article's id, title, thumbnail, URL and date as intent
 * extras.
 */
package com.gardalix.bcns.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.gardalix.bcns.R;
import com.gardalix.bcns.activity.ArticleDetailActivity;
import com.gardalix.bcns.adapter.RecommendAdapter;
import com.gardalix.bcns.utils.DBManager;
import com.gardalix.bcns.vo.Recommend_info;

import java.util.ArrayList;

/**
 * 我的收藏_资讯
 * 
 */
public class MyCollectNewsFragment extends BaseFragment {

	private View view;
	private DBManager dbHelper;
	private SwipeMenuListView listView;
	private ArrayList<Recommend_info> list; // 列表
	private RecommendAdapter myAdapter;

	@Override
	protected void showProgressDialog() {

	}

	@Override
	protected void closeProgressDialog() {

	}

	@Override
	protected void findViewById() {
		listView = (SwipeMenuListView) view.findViewById(R.id.mycollection_listview);
		
	}

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(R.layout.fragment_colloect_news, null);
		return view;
	}

	@Override
	protected void processLogic() {
		// The list is read once per processLogic call, so it reflects the database as it was when
		// the view was created.
		dbHelper = new DBManager(getActivity());
		list = dbHelper.collectInfo("news"); // 从数据库获取 收藏列表
		
		// Passing "news" rather than "original" hides the original label on ordinary rows. Rows
		// whose type is "3" still use the top-news layout.
		myAdapter = new RecommendAdapter(getActivity(), list, "news");
		listView.setAdapter(myAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						ArticleDetailActivity.class);
				// The row position indexes the same list object the adapter was given.
				String aid = list.get(position).getAid(); // 文章id
				String title = list.get(position).getSubject(); // 标题
				String img_url = list.get(position).getThumb();// 缩略图
				String arcurl = list.get(position).getUrl();
				String date = list.get(position).getCreatedate();
				// The detail screen must read these extras back under the same key names.
				intent.putExtra("aid", aid);
				intent.putExtra("title", title);
				intent.putExtra("img_url", img_url);
				intent.putExtra("arcurl", arcurl);
				intent.putExtra("date", date);// 日期
				
				startActivity(intent);
			}
		});
	}

	@Override
	protected void setListener() {

	}

}
