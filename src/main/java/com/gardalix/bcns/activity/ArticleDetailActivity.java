/*
 * Shows one article in a two-page pager, with the article's data taken from the launching intent.
 * loadViewLayout copies the extras into static fields before setting the layout, so the pages
 * created later in processLogic can read them. findViewById only finds views once that layout is
 * set. The title bar's buttons close the screen, jump to the comments page or save the article to
 * the "news" table.
 */
package com.gardalix.bcns.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.gardalix.bcns.R;
import com.gardalix.bcns.adapter.TabFragmentPagerAdapter;
import com.gardalix.bcns.fragment.ArticleDetailFragment;
import com.gardalix.bcns.fragment.CommentFragment;
import com.gardalix.bcns.utils.DBHelper;
import com.gardalix.bcns.utils.DBManager;
import com.gardalix.bcns.vo.MainItem;

/**
 * 文章详情：第一页正文，第二页评论。两页从这里的静态字段读取当前文章。
 * 打开即记入浏览历史(brower)，标题栏的“收藏”把文章存入收藏(news)。
 * 文章地址在 "arcurl" 中（浏览历史与旧版分类列表放在 "url" 中）。
 */
public class ArticleDetailActivity extends BaseActivity {
	/**
	 * Static, so every instance and both pages see the values of the most recently loaded article.
	 */
	public static String aid;
	public static String title;
	public static String date;
	public static String arcurl;
	private ViewPager article_pager;
	private ImageButton img_back;
	private TextView tv_comment;
	private TextView tv_collect;
	/**
	 * Thumbnail address from the intent, used both in the history record and in the saved
	 * favourite.
	 */
	private String img_url;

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
		tv_collect = (TextView) findViewById(R.id.tv_collect);
	}

	@Override
	protected void loadViewLayout() {
		aid = getIntent().getStringExtra("aid");
		title = getIntent().getStringExtra("title");
		date = getIntent().getStringExtra("date");
		arcurl = getIntent().getStringExtra("arcurl");
		// Only a missing "arcurl" falls back to "url".
		if (arcurl == null) {
			arcurl = getIntent().getStringExtra("url");
		}
		img_url = getIntent().getStringExtra("img_url");
		setContentView(R.layout.activity_articledetail);
	}

	@Override
	protected void processLogic() {
		// Page 0 holds the article text and page 1 the comments, and onClick relies on that order.
		article_pager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), new ArticleDetailFragment(),
				new CommentFragment()));
		// 记入浏览历史，再次打开的文章移到最前
		MainItem item = new MainItem();
		item.setAid(aid);
		item.setSubject(title);
		item.setArcurl(arcurl);
		item.setThumb(img_url);
		item.setCreatedate(date);
		// These extras only pass through into the history record; getStringExtra gives null for
		// any that is missing.
		item.setDes(getIntent().getStringExtra("des"));
		item.setClick(getIntent().getStringExtra("click"));
		item.setCollection(getIntent().getStringExtra("collection"));
		item.setIsyc(getIntent().getStringExtra("isyc"));
		new DBHelper(context).insertBrower(item);
	}

	@Override
	protected void setListener() {
		img_back.setOnClickListener(this);
		tv_comment.setOnClickListener(this);
		tv_collect.setOnClickListener(this);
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
			// Index 1 is the CommentFragment page.
			article_pager.setCurrentItem(1);
			break;
		case R.id.tv_collect:
			DBManager db = new DBManager(context);
			// The aid is checked first, so saving the same article twice shows the warning toast
			// instead of writing a second row.
			if (db.isExist("news", "aid", aid)) {
				Toast.makeText(this, "已添加到收藏夹,请勿重复添加！", Toast.LENGTH_SHORT).show();
			} else if (db.insertColleNews("news", aid, title, img_url, arcurl, date)) {
				Toast.makeText(this, "已添加到收藏夹", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "添加到收藏夹失败", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}
