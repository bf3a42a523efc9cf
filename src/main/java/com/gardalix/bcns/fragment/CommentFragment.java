/*
 * Lists the comments of the article whose aid, title and date are held in static fields of
 * ArticleDetailActivity. processLogic shows the title and date, then, if a network is available,
 * requests the comments through getDataFromServer with a CommentParser. When the parsed list
 * arrives, it fills the ListView with a CommentAdapter.
 */
package com.gardalix.bcns.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gardalix.bcns.R;
import com.gardalix.bcns.activity.ArticleDetailActivity;
import com.gardalix.bcns.adapter.CommentAdapter;
import com.gardalix.bcns.parser.CommentParser;
import com.gardalix.bcns.utils.Constant;
import com.gardalix.bcns.utils.NetUtil;
import com.gardalix.bcns.vo.Comment;
import com.gardalix.bcns.vo.RequestVo;

import java.util.ArrayList;

/**
 * 评论
 * 
 */
public class CommentFragment extends BaseFragment {
	private View view;
	private TextView title, date;
	private ListView listview;

	@Override
	protected void showProgressDialog() {

	}

	@SuppressLint("InflateParams")
	@Override
	protected void findViewById() {
		title = (TextView) view.findViewById(R.id.title);
		date = (TextView) view.findViewById(R.id.date);
		listview = (ListView) view.findViewById(R.id.listview);
	}

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(R.layout.fragment_comment, null);
		return view;
	}

	@Override
	protected void processLogic() {
		// Assigns the shared static Constant.TEST before this request is built; other screens read
		// the same field.
		Constant.TEST = "other";
		System.out.println("title--"+ArticleDetailActivity.title);
		title.setText(ArticleDetailActivity.title);
		date.setText(ArticleDetailActivity.date);
		RequestVo rv = new RequestVo();
		// The article id is appended to the relative path, so for example aid 42 gives
		// sjpp/cominfo.php?aid=42.
		rv.setRequestUrl("sjpp/cominfo.php?aid=" + ArticleDetailActivity.aid);
		rv.setContext(getActivity());
		rv.setJsonParser(new CommentParser());
		// Without a network no request is made, so the base class's no-network toast never appears
		// and the list stays empty.
		if (NetUtil.hasNetwork(getActivity())) {// 检测网络
			getDataFromServer(rv, NetUtil.GET, new DataCallback<ArrayList<Comment>>() {
				@SuppressLint("NewApi")
				@Override
				public void processData(ArrayList<Comment> data, boolean istrue) {
					// A null list leaves the ListView without an adapter.
					if (data != null) {
						CommentAdapter adapter = new CommentAdapter(
								getActivity(), data);
						listview.setAdapter(adapter);
					}
				}

				// Server errors are ignored, leaving the list as it was.
				@Override
				public void serverError() {

				}
			});
		}
	}

	@Override
	protected void setListener() {

	}


	@Override
	protected void closeProgressDialog() {
		
	}

}
