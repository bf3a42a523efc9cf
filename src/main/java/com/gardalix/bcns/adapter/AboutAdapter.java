/*
 * Supplies a fixed list of help rows, each pairing a question string with its answer at the same
 * index.
 */
package com.gardalix.bcns.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardalix.bcns.R;

public class AboutAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The two arrays are read by the same index, so they must stay the same length; the row count
	 * comes from questions alone.
	 */
	private String[] questions={"Q:密码忘了怎么办？","Q:注册后可以修改昵称吗？","Q:如何进行文章的收藏和浏览？","Q:怎么关闭消息的推送功能呢？"};
	private String[] answers={"A:目前手机端还没有找回密码的功能，请到网页版示例平台通过手机号或者邮箱找回密码。","A:目前注册后可以在个人中心进行昵称的修改，并且可以进行头像以及个人签名的修改和上传。",
			"A:进入到文章的详情页后点击右上角的星型按钮即可完成收藏，在收藏页面内点击收藏的文章即跳转到详情页进行浏览。",
			"A:在手机设置页面，点击关闭推送功能即可关闭推送。"};

	public AboutAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return questions.length;
	}

	@Override
	public String getItem(int position) {
		return questions[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so no row is recycled.
		View view=LayoutInflater.from(context).inflate(R.layout.list_about_item, null);
		TextView tv_question=(TextView) view.findViewById(R.id.question);
		TextView tv_answer=(TextView) view.findViewById(R.id.answer);
		tv_question.setText(questions[position]);
		tv_answer.setText(answers[position]);
		return view;
	}
}
