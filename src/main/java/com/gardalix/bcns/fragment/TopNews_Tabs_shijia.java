/*
 * Shows a paged list of news articles for one category, fetched over HTTP with Volley, and opens
 * ArticleDetailActivity for a tapped row. processLogic uses the static isFirst flag to pick one of
 * three paths: fetch page one from the server, show the offline retry layout, or rebuild the list
 * from the cached first page. parser binds the current list to a new MainAdapter. Pull-to-refresh
 * resets the flags and reruns processLogic, while load-more uses the static pagenum counter to
 * append later pages to the same list. findViewById reads the view that loadViewLayout inflated,
 * so the layout must be inflated first.
 */
package com.gardalix.bcns.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.gardalix.bcns.R;
import com.gardalix.bcns.activity.ArticleDetailActivity;
import com.gardalix.bcns.adapter.MainAdapter;
import com.gardalix.bcns.utils.Constant;
import com.gardalix.bcns.utils.FileUtil;
import com.gardalix.bcns.utils.GsonUtils;
import com.gardalix.bcns.utils.MyStringRequest;
import com.gardalix.bcns.utils.NetUtil;
import com.gardalix.bcns.utils.Util;
import com.gardalix.bcns.view.XListView;
import com.gardalix.bcns.vo.Info;
import com.gardalix.bcns.vo.MainItem_it;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class TopNews_Tabs_shijia extends BaseFragment implements
		XListView.IXListViewListener {

	private XListView listView;
	private MainAdapter myAdapter;
	/**
	 * Holds the rows on screen. Response handlers replace or extend it, and the item click
	 * listener reads it at click time, so rows from appended pages are clickable too.
	 */
	private ArrayList<Info> list;
	private Toast toast;
	private Context context;
	private View view;
	private ProgressBar pro;
	private MyThread myThread;
	/**
	 * Set by onRefresh and onLoadMore. While it is true, the progress bar is hidden right after a
	 * request is queued, and the flag is then cleared at once.
	 */
	private boolean isRefresh = false;
	private boolean hasNet = false;
	/**
	 * This is static, so every instance of this fragment shares the page counter and it outlives
	 * view recreation. Refresh, the retry layout and the rebuild from the cached first page reset
	 * it to 1; an empty or failed load-more steps it back.
	 */
	private static int pagenum = 1;
	/**
	 * Static; it stays 0 until a non-empty first page arrives and is then set to 1. While it is 1,
	 * processLogic rebuilds from the cache instead of calling the server. Refresh and the retry
	 * layout set it back to 0.
	 */
	private static int isFirst=0;
	private View no_net_layout;
	private SharedPreferences settings;
	private SharedPreferences.Editor editor;
	private Handler handler;
	/**
	 * Created from the activity on first use and shared by the first-page and load-more requests;
	 * onDestroy stops it and clears it.
	 */
	private RequestQueue mQueue;

	@Override
	protected void showProgressDialog() {
		pro.setVisibility(View.VISIBLE);
	}

	@Override
	protected void closeProgressDialog() {
		pro.setVisibility(View.GONE);
	}

	@Override
	protected void findViewById() {
		listView = (XListView) view.findViewById(R.id.list);
		pro = (ProgressBar) view.findViewById(R.id.pro);
		no_net_layout = view.findViewById(R.id.findbook_no_net);
	}

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(R.layout.fragment_topnews_tabs_newcar, null,
				false);
		return view;
	}

	@Override
	protected void processLogic() {
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		handler = new Handler();
		context = Constant.context;
		// VideosFragment uses the same file under the key "video", while this class uses "shijia".
		settings=context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		if (context != null) {
			hasNet = NetUtil.hasNetwork(context);
			// With network and no page yet, page pagenum is fetched from the server. With no
			// network and no page yet, the retry layout is shown. Otherwise isFirst is 1 and the
			// cache is used, whether or not there is network.
			if (hasNet&&isFirst==0) {
				if (mQueue == null) mQueue = Volley.newRequestQueue(getActivity());
				if (mQueue != null) {
					MyStringRequest stringRequest = new MyStringRequest(
							Method.GET, new StringBuffer(
									"http://www.autonews.example/sjpp/zx/zxq.php?caid=840&gdp=").append(pagenum).toString(),
							new Response.Listener<String>() {

								@Override
								public void onResponse(String response) {
									Gson gson = new Gson();
									if (!GsonUtils.StringIsNull(response)) {
										String json = GsonUtils
												.jsonString(response);
										// A body that is not JSON counts as an empty page.
										MainItem_it mainitem = null;
										try {
											mainitem = gson.fromJson(json, MainItem_it.class);
										} catch (JsonSyntaxException e) {
											e.printStackTrace();
										}
										list = mainitem != null ? mainitem
												.getInfo() : null;
										// This runs before the item check, so a page that is empty
										// or that Gson could not parse also overwrites the cache.
										FileUtil.writetoFile("shijia", json);
										if (list != null && list.size() > 0) {
											parser();
											isFirst=1;
											SimpleDateFormat df = new SimpleDateFormat(
													"yyyy-MM-dd HH:mm:ss",
													new Locale("CN"));
											// Stores the time of the last good load under
											// "shijia". On its next network pass, processLogic
											// shows it as the refresh time, or the default text if
											// nothing is stored yet.
											editor = settings.edit();
											editor.putString("shijia",
													df.format(new Date()));
											editor.commit();
											pro.setVisibility(View.GONE);
										}
									}

								}
							}, new Response.ErrorListener() {

								@Override
								public void onErrorResponse(VolleyError error) {
									// A failed request leaves isFirst at 0, so tapping the retry
									// layout asks for page one again.
									no_net_layout.setVisibility(View.VISIBLE);
									toast = Toast.makeText(context,
											"服务器错误，稍后再试",
											Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 200);
									toast.show();
								}
							});
					mQueue.add(stringRequest);
				}
				// These steps run straight after the request is queued, before any response, so
				// the refresh time shown is the one from the previous successful load.
				if(isRefresh)
					pro.setVisibility(View.GONE);
				isRefresh=false;
				no_net_layout.setVisibility(View.GONE);
				listView.setRefreshTime(settings.getString("shijia", "刚刚"));
			} else if (!hasNet&&isFirst==0) {
				no_net_layout.setVisibility(View.VISIBLE);
				toast = Toast.makeText(context, "无法连接到网络，请稍后再试",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 200);
				toast.show();
			} else {
				// isFirst is 1 here because a first page has already loaded, so the data comes
				// from the cache file, which holds the first page only.
				pagenum = 1;
				getDataFromLocal();
			}
		}
	}

	/**
	 * 从本地缓存文件读取数据
	 */
	private void getDataFromLocal() {
		myThread = new MyThread();
		// run() is called directly, so the file read, the parse and the binding all happen
		// synchronously on the calling thread.
		myThread.run();
	}

	class MyThread implements Runnable {

		@Override
		public void run() {
			String jsonString;
			try {
			jsonString = FileUtil.readFile(Constant.SDPATH+"/buycar/shijia");
			// An empty string means there is no usable cache and shows the retry layout; an
			// IOException from the read does the same.
			if (!"".equals(jsonString)) {
				Gson gson = new Gson();
				MainItem_it mainitem = gson
						.fromJson(jsonString, MainItem_it.class);
				list = mainitem.getInfo();
				parser();
				pro.setVisibility(View.GONE);
			} else {
				Toast.makeText(context, "无网络情况下数据解析错误", Toast.LENGTH_LONG)
						.show();
				no_net_layout.setVisibility(View.VISIBLE);
			}
			} catch (IOException e) {
				e.printStackTrace();
				no_net_layout.setVisibility(View.VISIBLE);
			}
		
		}
	}

	/***
	 * 将列表数据绑定到列表视图
	 */
	protected void parser() {
		// Each call builds a new adapter and click listener over the current list, replacing the
		// old ones. A null or empty list only shows the error toast.
		if (list != null && list.size() > 0) {
			myAdapter = new MainAdapter(context, list,
					"shijia");
			listView.setAdapter(myAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View itemView,
						int position, long id) {
					Intent intent = new Intent(getActivity(),
							ArticleDetailActivity.class);
					// The click position is one ahead of the list index: position 1 opens
					// list.get(0).
					Info info = list.get(position-1);
					String aid = info.getAid();
					String title = info.getSubject();
					String img_url = info.getThumb();
					String arcurl = info.getUrl();
					String date=info.getCreatedate();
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
		listView.setXListViewListener(this);
		no_net_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isFirst=0;
				pagenum = 1;
				processLogic();
			}
		});
	}

	@Override
	public void onRefresh() {
		isFirst=0;
		isRefresh = true;
		pagenum = 1; //刷新之后就初始化一次加载页数
		processLogic();
		// processLogic only queues the request, so this notify and stopRefresh run before the new
		// page arrives. parser rebuilds the adapter later, when the response lands.
		if (myAdapter != null) {
			myAdapter.notifyDataSetChanged();
		}
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		isRefresh = true;
		//点击过快检测
		if (!Util.isFastClick()) {
			 // The request is built inside a posted Runnable, so it runs after onLoadMore returns,
			 // on the looper thread of the Handler created in processLogic.
			 handler.post(new Runnable() {
			 
			 @Override
			 public void run() {
			// The counter advances before the request. After a refresh, the first load-more asks
			// for gdp=2 and the next for gdp=3. An empty or failed page steps it back.
			pagenum++;
			if (mQueue == null) mQueue = Volley.newRequestQueue(getActivity());
			if (mQueue != null) {
				MyStringRequest stringRequest = new MyStringRequest(
						Method.GET, new StringBuffer(
								"http://www.autonews.example/sjpp/zx/zxq.php?caid=840&gdp=").append(pagenum).toString(),
						new Response.Listener<String>() {

							@Override
							public void onResponse(String response) {
								Gson gson = new Gson();
								// Cleaned like the first page; a body that is not JSON counts
								// as an empty page.
								MainItem_it mainitem = null;
								try {
									mainitem = gson
											.fromJson(GsonUtils.jsonString(response), MainItem_it.class);
								} catch (JsonSyntaxException e) {
									e.printStackTrace();
								}
								ArrayList<Info> more_infos = mainitem != null ? mainitem.getInfo() : null;
								if (mainitem != null && more_infos != null&&more_infos.size()>0) {
									if (myAdapter == null) {
										// No first page was shown: this page starts the list.
										list = more_infos;
										parser();
									} else {
										// Appends in place and redraws, so with pagenum at 2 the
										// page-two rows follow the page-one rows without
										// rebinding.
										list.addAll(more_infos);
										myAdapter.notifyDataSetChanged();
									}
								} else {
									pagenum--;
								}
								// The footer stops on every response, whether the page was full or
								// empty.
								listView.stopLoadMore();
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								pagenum--;
								listView.stopLoadMore();
								toast = Toast.makeText(context, "服务器错误，稍后再试",
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 200);
								toast.show();
							}
						});
				mQueue.add(stringRequest);
			}
			if(isRefresh)
				pro.setVisibility(View.GONE);
			isRefresh=false;
			 }
			 });
		} else {
			// When isFastClick is true, no request is made, pagenum stays unchanged and the footer stops.
			listView.stopLoadMore();
			Toast.makeText(context, getResources().getString(R.string.quickclicks_check), Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stopping the queue ends its request processing. Clearing the field lets a later
		// processLogic or onLoadMore build a new queue.
		if (mQueue != null) {
			mQueue.stop();
			mQueue = null;
		}
	}
}
