package com.gardalix.bcns.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.gardalix.bcns.view.XListView.IXListViewListener;
import com.gardalix.bcns.vo.Info;
import com.gardalix.bcns.vo.MainItem_it;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 该页面为新闻消息页面 用于显示相关的新闻及消息
 * 
 */
public class TopNews_Tabs_newcar extends BaseFragment implements
		IXListViewListener {

	private XListView listView;
	private ProgressBar pro; // 加载动画
	private View view;
	private View no_net_layout;
	private Handler handler;// 刷新用
	private ArrayList<Info> list;
	private MainAdapter myAdapter;
	/**
	 * Static, so shared by every instance of this class. Once a page has loaded, a recreated
	 * fragment skips the network and shows the cached file until a refresh or a retry sets this
	 * back to 0.
	 */
	private static int isFirst = 0;
	private boolean hasNet = false;
	private boolean isRefresh = false;// 是否刷新数据
	/**
	 * Static page number sent as the gdp parameter. It is 1 after a refresh, a retry or a rebuild
	 * from the cached first page, goes up by one per load-more and back by one when that page
	 * comes back empty or fails.
	 */
	private static int pagenum = 1;
	private MyThread myThread;
	private RequestQueue mQueue;
	private Context context;
	private SharedPreferences settings;
	private Editor editor; // 用于记录最后刷新时间
	private Toast toast;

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
		listView = (XListView) view.findViewById(R.id.list); // 新闻消息主界面
		pro = (ProgressBar) view.findViewById(R.id.pro); // 加载动画
		no_net_layout = view.findViewById(R.id.findbook_no_net); // 加载失败界面
	}

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {

		view = inflater.inflate(R.layout.fragment_topnews_tabs_newcar, null, false);

		return view;
	}

	@Override
	protected void processLogic() {
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		handler = new Handler();
		context = Constant.context;
		settings = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		if (context != null) {
			// There are three paths. The network is used when connected and nothing is loaded yet.
			// The failure view shows when offline and nothing is loaded. Otherwise the cached file
			// is shown, whatever the connectivity.
			hasNet = NetUtil.hasNetwork(context);// 网络检测
			// 第一次请求，网络畅通的时候
			if (hasNet && isFirst == 0) {
				if (mQueue == null) mQueue = Volley.newRequestQueue(getActivity());
				if (mQueue != null) {
					MyStringRequest stringRequest = new MyStringRequest(
							Method.GET,
							new StringBuffer(
									"http://www.buycar.cn/sjpp/zx/zxq.php?caid=810&gdp=").append(pagenum).toString(),
									new Response.Listener<String>() {
								@Override
								public void onResponse(String response) {
									Gson gson = new Gson();
									if (!GsonUtils.StringIsNull(response)) {
										String json = GsonUtils
												.jsonString(response);
										// 解析此JSON. A body that is not JSON counts as an
										// empty page.
										MainItem_it mainitem = null;
										try {
											mainitem = gson.fromJson(json, MainItem_it.class);
										} catch (JsonSyntaxException e) {
											e.printStackTrace();
										}

										// The response is written to the cache before the
										// emptiness check, so an empty page is cached too.
										list = mainitem != null ? mainitem.getInfo() : null;

										// 数据持久化的方式：缓存，也就是读写文件
										FileUtil.writetoFile("newcar", json);

										if (list != null && list.size() > 0) {
											// 请求的数据不为空，解析数据
											parser();
											// Only a non-empty first page marks loading as done.
											// After an empty page or an error, the next
											// processLogic call tries the network again.
											isFirst = 1;
											SimpleDateFormat df = new SimpleDateFormat(
													"yyyy-MM-dd HH:mm:ss",
													new Locale("CN"));

											// 记录最后刷新时间
											editor = settings.edit();
											editor.putString("newcar",
													df.format(new Date()));
											editor.commit();
											pro.setVisibility(View.GONE);
										}
									}
								}
							}, new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									// 请求失败，显示加载失败界面并提示服务器错误
									no_net_layout.setVisibility(View.VISIBLE);
									// The toast sits 200 px below the screen centre.
									toast = Toast
											.makeText(context, "服务器错误，稍后再试", Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 200);
									toast.show();
								}
							});

					mQueue.add(stringRequest);
				}
				// This runs right after the request is queued, before any response, so on a
				// refresh the spinner is hidden without waiting for data.
				if (isRefresh) {
					pro.setVisibility(View.GONE);
				}
				isRefresh = false;
				// The failure view is hidden once the request is queued. The error listener shows
				// it again.
				no_net_layout.setVisibility(View.GONE);

				// 显示上次记录的刷新时间
				listView.setRefreshTime(settings.getString("newcar", "刚刚"));
			} else if (!hasNet && isFirst == 0) {
				// 网络不畅通，没有数据，提示显示无数据界面，toast提示“无法连接到网络，请稍后再试”
				no_net_layout.setVisibility(View.VISIBLE);
				toast = Toast.makeText(context, "无法连接到网络，请稍后再试", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 200);
				toast.show();
			} else {
				pagenum = 1;// 缓存只有第一页，页码重置为1
				getDataFromLocal();
			}
		}
	}

	/**
	 * 从本地获取数据并显示 直接读取newcar文件
	 */
	private void getDataFromLocal() {
		myThread = new MyThread();
		// run() is called directly, not through a Thread, so the file is read and parsed on the
		// calling thread.
		myThread.run();
	}

	/**
	 * 解析JSON的函数
	 */
	protected void parser() {
		if (list != null && list.size() > 0) {
			// 请求的页面数据不为空
			myAdapter = new MainAdapter(context, list, "newcar");
			listView.setAdapter(myAdapter);
			listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(getActivity(),
							ArticleDetailActivity.class);
					// Click positions are one past the list index: position 1 opens list.get(0).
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
			// 请求的页面数据为空，说明数据解析出现错误
			toast = Toast.makeText(context, "数据出现错误，请刷新页面", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 200);
			toast.show();
		}
	}

	@Override
	protected void setListener() {
		listView.setXListViewListener(this);

		/**
		 * 点击加载失败界面时从第一页重新加载
		 */
		no_net_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Resetting both statics sends processLogic down the network branch for page 1.
				isFirst = 0;
				pagenum = 1;
				processLogic();
			}
		});
	}

	/**
	 * 更新获取数据的通知
	 */
	@Override
	public void onRefresh() {
		isFirst = 0;
		isRefresh = true;
		pagenum = 1;// 刷新后页码重置为1
		processLogic();// 加载网络数据

		// processLogic only queues the request, so this redraws the old rows and closes the header
		// before new data arrives. There is no adapter yet when no page has been shown.
		if (myAdapter != null) {
			myAdapter.notifyDataSetChanged(); // 通知adapter更新
		}
		listView.stopRefresh(); // 关闭加载条

	}

	/**
	 * 下拉加载更多
	 */
	@Override
	public void onLoadMore() {
		isRefresh = true;
		// A fast repeated pull only shows a toast and stops the footer. isRefresh stays true until
		// a request is next built.
		if (Util.isFastClick() == false) {
			// 网络请求结束后，更新UI
			handler.post(new Runnable() {
				public void run() {
					// The counter is incremented before the URL is built: after page 1, the first
					// load-more asks for gdp=2. An empty or failed page steps it back, so the
					// next pull asks for the same page again.
					pagenum++; // 请求的页面自动加一
					if (mQueue == null) mQueue = Volley.newRequestQueue(getActivity());
					if (mQueue != null) {
						MyStringRequest stringRequest = new MyStringRequest(
								Method.GET, new StringBuffer("http://www.buycar.cn/sjpp/zx/zxq.php?caid=810&gdp=").append(pagenum).toString(),
								new Response.Listener<String>() {
									@Override
									public void onResponse(String response) {
										Gson gson = new Gson();
										// Cleaned like the first page; a body that is not JSON
										// counts as an empty page.
										MainItem_it mainitem = null;
										try {
											mainitem = gson.fromJson(GsonUtils.jsonString(response),
													MainItem_it.class);
										} catch (JsonSyntaxException e) {
											e.printStackTrace();
										}
										ArrayList<Info> more_infos = mainitem != null ? mainitem
												.getInfo() : null;
										if (mainitem != null && more_infos != null
												&& more_infos.size() > 0) {
											if (myAdapter == null) {
												// No first page was shown: this page starts the list.
												list = more_infos;
												parser();
											} else {
												list.addAll(more_infos);
												// 通知adapter更新
												myAdapter.notifyDataSetChanged();
											}
										} else {
											pagenum--;
										}
										listView.stopLoadMore();
									}
								}, new Response.ErrorListener() {
									@Override
									public void onErrorResponse(
											VolleyError error) {
										// 请求失败，提示服务器错误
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
			listView.stopLoadMore();
			Toast.makeText(context, getResources().getString(R.string.quickclicks_check), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mQueue != null) {
			mQueue.stop();
			mQueue = null;
		}
	}

	/**
	 * 当没有网络数据可以访问时 直接读取最近一次存储在本地磁盘中的newcar文件 ---- datastring
	 */
	class MyThread implements Runnable {

		@Override
		public void run() {
			try {
				String datastring = FileUtil.readFile(Constant.SDPATH + "/buycar/newcar");  //文件名字为newcar
				// Empty file content shows the toast and the failure view. An IOException shows
				// only the failure view.
				if (!"".equals(datastring)) {
					Gson gson = new Gson();

					// 解析此JSON
					MainItem_it mainitem = gson.fromJson(datastring,
							MainItem_it.class);

					list = mainitem.getInfo();

					// 数据不为空，解析newcar数据存储本地的情况
					parser();
					pro.setVisibility(View.GONE);
				} else {
					Toast.makeText(context, "无网络情况下数据解析错误", Toast.LENGTH_LONG).show();
					no_net_layout.setVisibility(View.VISIBLE);
				}
			} catch (IOException e) {
				e.printStackTrace();
				no_net_layout.setVisibility(View.VISIBLE);
			}
		}
	}
}
