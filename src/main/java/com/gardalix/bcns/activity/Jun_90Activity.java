/*
 * Shows a paged, pull-to-refresh list of news items fetched over HTTP with Volley, and opens a
 * detail screen when a row is tapped. processLogic checks the network and queues a GET for the
 * current pagenum. Its success listener stores the parsed items in list, calls parser to build the
 * adapter and click handling, and saves the fetch time in shared preferences. onRefresh and the
 * no-network retry reset the page to 1 and rerun processLogic, while onLoadMore fetches the next
 * page and appends it to list. These paths share pagenum, list, myAdapter, isRefresh and one
 * request queue, which onDestroy stops.
 */
package com.gardalix.bcns.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.gardalix.bcns.R;
import com.gardalix.bcns.adapter.MainAdapter;
import com.gardalix.bcns.utils.Constant;
import com.gardalix.bcns.utils.GsonUtils;
import com.gardalix.bcns.utils.MyStringRequest;
import com.gardalix.bcns.utils.NetUtil;
import com.gardalix.bcns.utils.Util;
import com.gardalix.bcns.view.XListView;
import com.gardalix.bcns.view.XListView.IXListViewListener;
import com.gardalix.bcns.vo.Info;
import com.gardalix.bcns.vo.MainItem_it;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class Jun_90Activity extends BaseActivity implements IXListViewListener{

	private XListView listView;
	private ImageView back;
	private Context context;
	private Handler handler;
	/**
	 * The page shown last. Refresh and the no-network retry set it back to 1, and load-more raises
	 * it before each request and steps it back when that page fails or is empty.
	 */
	private int pagenum = 1;
	private boolean hasNet = false;
	private SharedPreferences settings;
	private SharedPreferences.Editor editor;
	private View no_net_layout;
	/**
	 * Items behind the adapter and the click handler; a first-page response replaces it, and
	 * load-more appends to it.
	 */
	private ArrayList<Info> list;
	private Toast toast;
	/**
	 * Set by onRefresh and onLoadMore; code that runs after a request is queued hides the progress
	 * bar when it is true, then clears it.
	 */
	private boolean isRefresh = false;
	private MainAdapter myAdapter;
	private ProgressBar pro;
	/**
	 * Created on the first request, reused by first-page and load-more requests, and stopped and
	 * cleared in onDestroy.
	 */
	private RequestQueue mQueue;
	/**
	 * The progress "dialog" is the inline bar from the layout; closeProgressDialog hides it again.
	 */
	@Override
	protected void showProgressDialog() {
		pro.setVisibility(View.VISIBLE);
	}

	@Override
	protected void closeProgressDialog() {
		pro.setVisibility(View.GONE);
	}

	/**
	 * Must run before processLogic and setListener, which use these views with no null checks.
	 */
	@Override
	protected void findViewById() {
		listView = (XListView)findViewById(R.id.list);
		back = (ImageView)findViewById(R.id.back);
		pro = (ProgressBar)findViewById(R.id.pro);
		no_net_layout = findViewById(R.id.findbook_no_net);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_90jun);
	}

	/**
	 * Runs on first display and again on every refresh and retry, so the window flags, pull
	 * settings and Handler are set again each time. With a network it only queues the request and
	 * returns; results arrive later in the listeners. Without one it shows the no-network layout,
	 * whose tap calls back into this method.
	 */
	@Override
	protected void processLogic() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			View decorView = getWindow().getDecorView();
			// On API 21 and up the layout draws behind a transparent status bar; older versions
			// keep the default bar.
			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			getWindow().setStatusBarColor(Color.TRANSPARENT);
		}
		// 上拉刷新true
		listView.setPullLoadEnable(true);
		// 下拉刷新true
		listView.setPullRefreshEnable(true);

		handler = new Handler();
		// The context used for prefs, Volley, toasts and the adapter comes from a shared static,
		// not from this activity.
		context = Constant.context;
		settings = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		if (context != null) {
			// 获取网络状况
			hasNet = NetUtil.hasNetwork(context);
			if (hasNet) {
				if (mQueue == null) mQueue = Volley.newRequestQueue(context);
				if (mQueue != null) {
					// 获取网络数据
					MyStringRequest stringRequest = new MyStringRequest(Request.Method.GET,
							new StringBuffer("http://www.newsfeed.example/sjpp/zx/zxq.php?caid=1031&gdp=").append(pagenum).toString(), new Listener<String>() {
								@Override
								public void onResponse(String response) {
									Gson gson = new Gson();
									// When GsonUtils.StringIsNull matches the response, nothing is
									// shown, parsed or saved.
									if (!GsonUtils.StringIsNull(response)) {
										MainItem_it mainitem;
										
											// The body passes through GsonUtils.jsonString before
											// Gson maps it; its info array then replaces any
											// earlier list.
											mainitem = gson.fromJson(GsonUtils.jsonString(response), MainItem_it.class);
											list = mainitem.getInfo();
											if (list != null && list.size() > 0) {
												// 解析数据
												parser();
												// The time is saved only after a non-empty page, so
												// the last-refresh text tracks the last successful
												// fetch.
												SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("CN"));
												// 使用SharedPreferences保存每次刷新数据的时间
												editor = settings.edit();
												editor.putString("jun_90", df.format(new Date()));
												editor.commit();
												pro.setVisibility(View.GONE);
														
											} else {
												toast = Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT);
												toast.setGravity(Gravity.CENTER, 0, 200);
												toast.show();
											}
										
									}
								}
							}, new ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									// A server error shows the no-network layout, so tapping it
									// retries from page 1.
									no_net_layout.setVisibility(View.VISIBLE);
									toast = Toast.makeText(context, "服务器错误，稍后再试", Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 200);
									toast.show();
									
								}
							});
					mQueue.add(stringRequest);
				}
				// These lines run right after queuing, before any response: the bar is hidden only
				// for refreshes, and the time shown is from the previous success, or the default
				// text if none was saved.
				if (isRefresh) {
					pro.setVisibility(View.GONE);
				}
				isRefresh = false;
				no_net_layout.setVisibility(View.GONE);
				listView.setRefreshTime(settings.getString("jun_90", "刚刚"));
			} else {
				if (hasNet == false) {
					no_net_layout.setVisibility(View.VISIBLE);
					toast = Toast.makeText(context, "无法连接到网络，请稍后再试", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 200);
					toast.show();
				}
			}
		}
	}
	// 解析数据
	protected void parser() {
		// Builds a new adapter over list on each call. Load-more calls this only while no adapter
		// exists, and both callers check that list is non-empty first.
		if (list != null && list.size() > 0) {
			myAdapter = new MainAdapter(context, list, "jun_90");
			listView.setAdapter(myAdapter);
			// ListView点击事件
			listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(context,ArticleDetailActivity.class);
					// Positions are offset by one, so tapping position 1 reads list index 0. The
					// extras carry that item's id, subject, thumbnail, url and date.
					Info info = list.get(position - 1);
					String aid = info.getAid();
					String title = info.getSubject();
					String img_url = info.getThumb();
					String arcurl = info.getUrl();
					String date = info.getCreatedate();
					intent.putExtra("aid", aid);
					intent.putExtra("title", title);
					intent.putExtra("img_url", img_url);
					intent.putExtra("arcurl", arcurl);
					intent.putExtra("date", date);
					startActivity(intent);
				}
			});
			listView.setVisibility(View.VISIBLE);
		} else {
			toast = Toast.makeText(context, "数据出现错误，请刷新页面", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 200);
			toast.show();
		}

	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		listView.setXListViewListener(this);
		no_net_layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.back:
			finish();
			break;
		case R.id.findbook_no_net:
			// Retry starts again from page 1 and reruns the whole first-load path.
			pagenum = 1;
			processLogic();
			break;
		}
	}

	@Override
	protected void addActivity() {

	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		pagenum = 1;
		// processLogic only queues the request, so notifyDataSetChanged and stopRefresh run before
		// the new page arrives. The data shows up later, when parser sets a new adapter.
		processLogic();
		if (myAdapter != null) {
			myAdapter.notifyDataSetChanged();
		}
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		isRefresh = true;
		// When Util.isFastClick reports a fast repeat, only a toast is shown and pagenum is left
		// unchanged.
		if (Util.isFastClick() == false) {
			// The fetch is posted to the Handler made in processLogic, so it runs later on that
			// thread's looper.
			handler.post(new Runnable() {

				@Override
				public void run() {
					// The page advances before the request, so the first load-more after a refresh
					// asks for gdp=2; a failed or empty page steps it back.
					pagenum++;
					if (mQueue == null) mQueue = Volley.newRequestQueue(context);
					if (mQueue != null) {
						MyStringRequest stringRequest = new MyStringRequest(Request.Method.GET,
								new StringBuffer("http://www.newsfeed.example/sjpp/zx/zxq.php?caid=1031&gdp=").append(pagenum).toString(), new Listener<String>() {
									@Override
									public void onResponse(String response) {
										Gson gson = new Gson();
										// Unlike the first page, the raw body goes to Gson without
										// GsonUtils.jsonString. Example: at pagenum 1, load-more
										// asks for gdp=2. If ten items come back they are appended
										// and pagenum stays 2. An empty reply sets it back to 1,
										// so the next try asks for gdp=2 again.
										MainItem_it mainitem = gson.fromJson(response, MainItem_it.class);
										ArrayList<Info> more_infos = mainitem != null ? mainitem.getInfo() : null;
										if (mainitem != null && more_infos != null && more_infos.size() > 0) {
											if (myAdapter == null) {
												// No first page came: this page starts the list.
												list = more_infos;
												parser();
											} else {
												// Appends to the list the click handler reads, then
												// asks the adapter to redraw.
												list.addAll(more_infos);
												myAdapter.notifyDataSetChanged();
											}
										} else {
											pagenum--;
										}
										// Runs whether or not the page had rows, so the footer
										// leaves its loading state; the error listener does the
										// same.
										listView.stopLoadMore();
									}
								}, new ErrorListener() {
									@Override
									public void onErrorResponse(VolleyError error) {
										pagenum--;
										listView.stopLoadMore();
										toast = Toast.makeText(context, "服务器错误，稍后再试", Toast.LENGTH_SHORT);
										toast.setGravity(Gravity.CENTER, 0, 200);
										toast.show();
									}
								});
						mQueue.add(stringRequest);
					}
					if (isRefresh) {
						pro.setVisibility(View.GONE);
					}
					isRefresh = false;
				}
			});
		} else {
			Toast.makeText(context, getResources().getString(R.string.quickclicks_check), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue's dispatchers, so no further queued requests run for this activity; the
		// null makes any later call build a fresh queue.
		if (mQueue != null) { mQueue.stop(); mQueue = null; }
	}
}
