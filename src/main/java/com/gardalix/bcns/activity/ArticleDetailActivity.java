package com.gardalix.bcns.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.gardalix.bcns.R;
import com.gardalix.bcns.adapter.TabFragmentPagerAdapter;
import com.gardalix.bcns.fragment.ArticleDetailFragment;
import com.gardalix.bcns.fragment.CommentFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章详情：第一页正文，第二页评论。两页从这里的静态字段读取当前文章。
 */
public class ArticleDetailActivity extends BaseActivity {
	public static String aid;
	public static String title;
	public static String date;
	public static String arcurl;
	private ViewPager article_pager;
	private ImageButton img_back;
	private TextView tv_comment;

	@Override
	protected void showProgressDialog() {
	}

	@Override
	protected void closeProgressDialog() {
	}

	@Override
	protected void findViewById() {
		article_pager = (ViewPager) findViewById(R.id.article_pager);
		img_back = (ImageButton) findViewById(R.id.img_back);
		tv_comment = (TextView) findViewById(R.id.tv_comment);
	}

	@Override
	protected void loadViewLayout() {
		aid = getIntent().getStringExtra("aid");
		title = getIntent().getStringExtra("title");
		date = getIntent().getStringExtra("date");
		arcurl = getIntent().getStringExtra("arcurl");
		setContentView(R.layout.activity_articledetail);
	}

	@Override
	protected void processLogic() {
		List<Fragment> list = new ArrayList<Fragment>();
		list.add(new ArticleDetailFragment());
		list.add(new CommentFragment());
		article_pager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), list));
	}

	@Override
	protected void setListener() {
		img_back.setOnClickListener(this);
		tv_comment.setOnClickListener(this);
	}

	@Override
	protected void addActivity() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.tv_comment:
			article_pager.setCurrentItem(1);
			break;
		}
	}
}
