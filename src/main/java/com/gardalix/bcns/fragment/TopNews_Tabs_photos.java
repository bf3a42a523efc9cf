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
import com.gardalix.bcns.activity.ImageShowActivity;
import com.gardalix.bcns.adapter.PhotosAdapter;
import com.gardalix.bcns.utils.Constant;
import com.gardalix.bcns.utils.FileUtil;
import com.gardalix.bcns.utils.GsonUtils;
import com.gardalix.bcns.utils.MyStringRequest;
import com.gardalix.bcns.utils.NetUtil;
import com.gardalix.bcns.utils.Util;
import com.gardalix.bcns.view.XListView;
import com.gardalix.bcns.view.XListView.IXListViewListener;
import com.gardalix.bcns.vo.MainItem_Pic;
import com.gardalix.bcns.vo.Photo;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class TopNews_Tabs_photos extends BaseFragment implements
		IXListViewListener {

	private XListView listView;
	private ProgressBar pro;
	private View view;
	private View no_net_layout;
	private Handler handler;// 刷新用
	private ArrayList<Photo> list;
	private PhotosAdapter myAdapter;
	/**
	 * Static, so shared by all instances of this class. A non-zero value makes processLogic read
	 * the cached photo file instead of the network until a refresh or a retry resets it.
	 */
	private static int isFirst = 0;
	private boolean hasNet = false;
	private boolean isRefresh = false;

	/**
	 * Page number sent as gdp. It is reset to 1 by a refresh, a retry or a rebuild from the cached
	 * first page, raised by one on each load-more and lowered again when that page is empty or
	 * fails.
	 */
	private static int pagenum = 1;
	private MyThread myThread;
	private RequestQueue mQueue;
	private Context context;
	private SharedPreferences settings;
	private Editor editor;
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
		listView = (XListView) view.findViewById(R.id.list); // 图片列表主界面
		pro = (ProgressBar) view.findViewById(R.id.pro); // 加载动画
		no_net_layout = view.findViewById(R.id.findbook_no_net); // 加载失败界面
	}

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		// The newcar layout is reused, so the ids list, pro and findbook_no_net must exist in it.
		view = inflater.inflate(R.layout.fragment_topnews_tabs_newcar, null,
				false);
		return view;
	}

	@Override
	protected void processLogic() {

		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		handler = new Handler();
		/****************** 访问数据 ***********************/
		context = Constant.context;
		settings = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		if (context != null) {
			// With no page loaded yet, a connection means a network request and no connection
			// means the failure view. Once loaded, the cached file is shown.
			hasNet = NetUtil.hasNetwork(context);
			// 第一次请求，网络打开
			if (hasNet && isFirst == 0) {

				if (mQueue == null) mQueue = Volley.newRequestQueue(getActivity());
				if (mQueue != null) {
					MyStringRequest stringRequest = new MyStringRequest(
							Method.GET,
							new StringBuffer(
									"http://www.buycar.cn/sjpp/zx/pic.php?gdp=").append(pagenum).toString(),
									new Response.Listener<String>() {
								@Override
								public void onResponse(String response) {
									Gson gson = new Gson();
									if (!GsonUtils.StringIsNull(response)) {
										String json = GsonUtils
												.jsonString(response);
										// 解析此JSON. A body that is not JSON counts as an
										// empty page.
										MainItem_Pic mainitem = null;
										try {
											mainitem = gson.fromJson(json, MainItem_Pic.class);
										} catch (JsonSyntaxException e) {
											e.printStackTrace();
										}

										// The body is cached before checking for rows, so an empty
										// page is written to the cache as well.
										list = mainitem != null ? mainitem.getInfo() : null;

										// 数据持久化的方式：缓存，也就是读写文件
										FileUtil.writetoFile("photo", json);

										if (list != null && list.size() > 0) {
											parser();
											// Only a page with rows sets this. Empty pages and
											// errors keep later calls on the network branch.
											isFirst = 1;
											SimpleDateFormat df = new SimpleDateFormat(
													"yyyy-MM-dd HH:mm:ss",
													new Locale("CN"));
											editor = settings.edit();
											editor.putString("photo",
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
									// The offset puts the toast 200 px below centre.
									toast = Toast
											.makeText(context, "服务器错误，稍后再试", Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 200);
									toast.show();
								}
							});
					mQueue.add(stringRequest);
				}
				// This runs as soon as the request is queued, not when it completes.
				if (isRefresh) {
					pro.setVisibility(View.GONE);
				}
				isRefresh = false;
				no_net_layout.setVisibility(View.GONE);
				// The refresh time is read from MyPrefsFile under key "photo". If no load has
				// succeeded yet, "刚刚" is shown.
				listView.setRefreshTime(settings.getString("photo", "刚刚"));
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
	 * 从本地获取数据并显示
	 */
	private void getDataFromLocal() {
		myThread = new MyThread();
		// run() is called on the current thread, so no background thread is started.
		myThread.run();
	}

	/**
	 * 解析JSON的函数
	 */
	protected void parser() {

		if (list != null && list.size() > 0) {
			myAdapter = new PhotosAdapter(context, list, listView);
			listView.setAdapter(myAdapter);
			listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(getActivity(),ImageShowActivity.class);
					// Position 0 is the refresh header, so position 1 opens list.get(0).
					Photo photo = list.get(position - 1);
					String tpid = photo.getPic_id();
					String subject = photo.getSubject();
					String imgurl = photo.getThumb();
					String url = photo.getUrl();
					intent.putExtra("tpid", tpid);
					intent.putExtra("subject", subject);
					intent.putExtra("imgurl", imgurl);
					intent.putExtra("url", url);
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
		no_net_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Both statics are cleared so processLogic requests page 1 from the network again.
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
		this.processLogic();// 加载网络数据
		// The request is still pending here, so this redraws the existing rows only. There is no
		// adapter yet when no page has been shown.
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
		// If this counts as a fast click, only a toast shows, the footer stops and no page is
		// requested.
		if (Util.isFastClick() == false) {
			// 网络请求结束后，更新UI
			handler.post(new Runnable() {
				public void run() {
					// Raised before the URL is built, so page 1 is followed by gdp=2. An empty or
					// failed page lowers it again, so the next pull asks for the same page.
					pagenum++; // 请求的页面自动加一
					if (mQueue == null) mQueue = Volley.newRequestQueue(getActivity());
					if (mQueue != null) {
						MyStringRequest stringRequest = new MyStringRequest(
								Method.GET, new StringBuffer("http://www.buycar.cn/sjpp/zx/pic.php?gdp=").append(pagenum).toString(),
								new Response.Listener<String>() {
									@Override
									public void onResponse(String response) {

										Gson gson = new Gson();
										// Cleaned by GsonUtils.jsonString like the first page; a
										// body that is not JSON counts as an empty page.
										MainItem_Pic mainitem = null;
										try {
											mainitem = gson.fromJson(GsonUtils.jsonString(response),
													MainItem_Pic.class);
										} catch (JsonSyntaxException e) {
											e.printStackTrace();
										}
										ArrayList<Photo> more_infos = mainitem != null ? mainitem
												.getInfo() : null;
										if (mainitem != null
												&& more_infos != null
												&& more_infos.size() > 0) {
											if (myAdapter == null) {
												// No first page was shown: this page starts the list.
												list = more_infos;
												parser();
											} else {
												list.addAll(more_infos); // 注意list数据添加
												// 通知adapter更新
												myAdapter.notifyDataSetChanged();
											}
										} else {
											pagenum--;
										}
										// The footer stops whether or not new rows arrived.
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
	 * 当没有网络数据可以访问时 直接读取最近一次存储在本地磁盘中的photo文件 ---- datastring
	 */
	class MyThread implements Runnable {

		@Override
		public void run() {
			try {
				String datastring = FileUtil.readFile(Constant.SDPATH + "/buycar/photo");
				// Empty content shows a toast and the failure view. A read exception shows only
				// the failure view.
				if (!"".equals(datastring)) {
					Gson gson = new Gson();

					// 解析此JSON
					MainItem_Pic mainitem = gson.fromJson(datastring,
							MainItem_Pic.class);

					list = mainitem.getInfo();

					// 数据不为空，解析photo数据存储本地的情况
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
