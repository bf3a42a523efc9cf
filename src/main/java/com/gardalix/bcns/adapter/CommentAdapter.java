/*
 * Binds a list of Comment objects to rows of list_comment_item, filling in the name, date and
 * content text for each position. The adapter holds the caller's list itself, so changes to that
 * list show up once the list view is told to refresh.
 */
package com.gardalix.bcns.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardalix.bcns.R;
import com.gardalix.bcns.vo.Comment;

import java.util.ArrayList;

/**
 * 文章评论：名字、时间、内容
 */
public class CommentAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Comment> list;

	public CommentAdapter(Context context, ArrayList<Comment> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Comment getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when the list has no recycled view to offer. A recycled row keeps
		// its old texts until the three setText calls below overwrite them.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_comment_item, parent, false);
		}
		Comment comment = list.get(position);
		((TextView) convertView.findViewById(R.id.comment_name)).setText(comment.getName());
		((TextView) convertView.findViewById(R.id.comment_date)).setText(comment.getDate());
		((TextView) convertView.findViewById(R.id.comment_content)).setText(comment.getComment());
		return convertView;
	}
}
