/*
 * Shows saved photo sets, read from the local database through DBManager.collectPics("pics"), in a
 * SwipeMenuListView backed by PhotosCollectAdapter. It reuses the saved-news layout. Tapping a row
 * opens ImageShowActivity with the set's id, subject and thumbnail URL.
 */
package com.gardalix.bcns.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.gardalix.bcns.R;
import com.gardalix.bcns.activity.ImageShowActivity;
import com.gardalix.bcns.adapter.PhotosCollectAdapter;
import com.gardalix.bcns.utils.DBManager;
import com.gardalix.bcns.vo.Photo;

import java.util.ArrayList;

/**
 * 我的收藏_美图
 * 
 */
public class MyCollectPhotosFragment extends BaseFragment {

	private View view;
	private DBManager dbHelper;
	private SwipeMenuListView listView;
	private ArrayList<Photo> list; // 列表
	private PhotosCollectAdapter myAdapter;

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
		// Same layout as the saved-news screen; only its mycollection_listview is looked up.
		view = inflater.inflate(R.layout.fragment_colloect_news, null);
		return view;
	}

	@Override
	protected void processLogic() {
		dbHelper = new DBManager(getActivity());
		list = dbHelper.collectPics("pics"); // 从数据库获取 收藏列表
		
		// Unlike RecommendAdapter, this adapter is also given the list view itself.
		myAdapter = new PhotosCollectAdapter(getActivity(), list, listView);
		listView.setAdapter(myAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(), ImageShowActivity.class);
				// The photo id is sent under the key tpid and the thumbnail under imgurl.
				String tpid = list.get(position).getPic_id();
				String subject = list.get(position).getSubject();
				intent.putExtra("tpid", tpid);
				intent.putExtra("subject", subject);
				intent.putExtra("imgurl", list.get(position).getThumb());
				startActivity(intent);
			}
		});
	}

	@Override
	protected void setListener() {

	}

}
