/*
 * Shows a paged list of videos and opens VideoActivity for a tapped item. processLogic uses the
 * static isFirst flag to choose a server fetch of page one, the offline retry layout, or the
 * cached first page. parser binds the list to a new VideoAdapter, and items are parsed by
 * VideoParser rather than Gson. Pull-to-refresh resets isFirst and pagenum and reruns
 * processLogic, while load-more fetches the next page into the same list. Every method reads view
 * fields set by findViewById, which in turn reads the view that loadViewLayout inflated.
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
import com.gardalix.bcns.activity.VideoActivity;
import com.gardalix.bcns.adapter.VideoAdapter;
import com.gardalix.bcns.parser.VideoParser;
import com.gardalix.bcns.utils.Constant;
import com.gardalix.bcns.utils.FileUtil;
import com.gardalix.bcns.utils.GsonUtils;
import com.gardalix.bcns.utils.MyStringRequest;
import com.gardalix.bcns.utils.NetUtil;
import com.gardalix.bcns.utils.Util;
import com.gardalix.bcns.view.XListView;
import com.gardalix.bcns.vo.VideoItem;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;

public class VideosFragment extends BaseFragment implements XListView.IXListViewListener {

	private XListView listView;
	private VideoAdapter myAdapter;
	/**
	 * Replaced by a first-page or cached parse and extended by load-more. The click listener reads
	 * it at the moment of the tap.
	 */
	private ArrayList<VideoItem> list;
	private Toast toast;
	private Context context;
	private View view;
	private ProgressBar pro;
	private MyThread myThread;
	/**
	 * Set by onRefresh and onLoadMore. While it is true, the progress bar is hidden right after a
	 * request is queued, and the flag is then cleared.
	 */
	private boolean isRefresh = false;
	private boolean hasNet=false;
	/**
	 * This is static, so all instances share the page counter. Refresh and the retry layout reset
	 * it to 1, as does showing the cached first page.
	 */
	private static int pagenum=1;
	/**
	 * Static; it stays 0 until a non-empty first page is shown and is then set to 1, after which
	 * processLogic reads the cache. Refresh and the retry layout set it back to 0.
	 */
	private static int isFirst=0;
	private View no_net_layout;
    private SharedPreferences settings;
    private SharedPreferences.Editor editor;
	private Handler handler;
	private RequestQueue mQueue;// 本页的请求队列：首次用时建立，销毁时停止
    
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
		view = inflater.inflate(R.layout.fragment_video, null, false);
		return view;
	}

	@Override
	protected void processLogic() {
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		handler = new Handler();
		context = Constant.context;
		// The "video" key keeps this tab's refresh time apart from the news tabs in the same file.
		settings=context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		if (context != null) {
				hasNet = NetUtil.hasNetwork(context);
				// With network and no page yet, the server is asked for page pagenum. With no
				// network and no page yet, the retry layout is shown. With isFirst at 1, the cache
				// is read.
				if (hasNet&&isFirst==0) {
					if (mQueue == null) mQueue = Volley.newRequestQueue(getActivity());
					if (mQueue != null) {
						MyStringRequest stringRequest = new MyStringRequest(Method.GET,
								new StringBuffer("http://www.autonews.example/sjpp/zx/video.php?gdp=").append(pagenum).toString(),
								new Response.Listener<String>() {

									@Override
									public void onResponse(String response) {
										VideoParser vp = new VideoParser("video");
										try {
											if (!GsonUtils.StringIsNull(response)) {
												String json=GsonUtils.jsonString(response);
												// If parseJSON throws a JSONException, list and
												// isFirst keep their values and nothing new is
												// shown, so a later refresh asks for page one again.
												list = vp.parseJSON(json);
												// An empty page binds nothing and leaves the
												// progress bar visible, with isFirst still 0.
												if (list != null && list.size() > 0) {
													parser();
													isFirst=1;
													SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("CN"));
													editor = settings.edit();
													// Records the time of this successful load; the
													// refresh header shows it on the next network pass.
													editor.putString("video", df.format(new Date()));
													editor.commit();
													pro.setVisibility(View.GONE);
												}
											}

										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								}, new Response.ErrorListener() {

									@Override
									public void onErrorResponse(VolleyError error) {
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
					// These steps run as soon as the request is queued, before the response, so
					// the refresh time shown is the previous one.
					if(isRefresh)
						pro.setVisibility(View.GONE);
					isRefresh=false;
					no_net_layout.setVisibility(View.GONE);
					listView.setRefreshTime(settings.getString("video", "刚刚"));
				} else if (!hasNet&&isFirst==0) {
					no_net_layout.setVisibility(View.VISIBLE);
					toast = Toast.makeText(context, "无法连接到网络，请稍后再试",
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 200);
					toast.show();
				} else {
					// Reached only when isFirst is 1. Here pagenum keeps its value unless MyThread
					// finds a non-empty cache and resets it.
					getDataFromLocal();
				}
		}
	}

	/**
	 * 从本地缓存文件读取数据
	 */
	private void getDataFromLocal() {
		myThread = new MyThread();
		// run() is called directly, so the cache read and the binding happen synchronously on the
		// calling thread.
		myThread.run();
	}

	class MyThread implements Runnable {

		@Override
		public void run() {
			String jsonString;
			try {
				jsonString = FileUtil.readFile(Constant.SDPATH+"/buycar/video");
				if (!"".equals(jsonString)) {
					VideoParser vp = new VideoParser("video");
					// Parse errors are caught here, so a cache that yields no items changes
					// nothing on screen and does not show the retry layout.
					try {
						list = vp.parseJSON(jsonString);
						if (list != null && list.size() > 0) {
							parser();
							pagenum = 1;// 缓存里是第一页，下一次上拉要第二页
							pro.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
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
		if (list != null && list.size() > 0) {
			// Each call creates a new adapter, also given listView, and a new click listener over
			// the current list.
			myAdapter = new VideoAdapter(context, list, listView);
			listView.setAdapter(myAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View itemView,
						int position, long id) {
					Intent intent = new Intent(getActivity(),
							VideoActivity.class);
					// The click position is one ahead of the list index: position 1 opens
					// list.get(0).
					VideoItem item = list.get(position - 1);
					String url = item.getUrl();
					String title = item.getSubject();
					String img_url = item.getThumb();
					String isyc = item.getIsyc();
					String isrm = item.getIsrm();
					intent.putExtra("url", url);
					intent.putExtra("title", title);
					intent.putExtra("img_url", img_url);
					intent.putExtra("isyc", isyc);
					intent.putExtra("isrm", isrm);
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
	protected void setListener()
	{	
		listView.setXListViewListener(this);
		no_net_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override 
			public void onClick(View v) {
				isFirst=0;
				pagenum=1;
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
		// processLogic only queues the request, so the notify and stopRefresh run before the fresh
		// page arrives.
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
			 // Posting defers the request until after onLoadMore returns, on the looper thread of
			 // the Handler made in processLogic.
			 handler.post(new Runnable() {
			 
			 @Override
			 public void run() {
					// The counter advances before the request. After a refresh, load-more asks for
					// gdp=2, then gdp=3. A failed request or an empty page steps it back, so the
					// next pull asks for the same page again.
					pagenum++;
					if (mQueue == null) mQueue = Volley.newRequestQueue(getActivity());
					if (mQueue != null) {
						MyStringRequest stringRequest = new MyStringRequest(Method.GET,
								new StringBuffer(
										"http://www.autonews.example/sjpp/zx/video.php?gdp=").append(pagenum).toString(),
								new Response.Listener<String>() {

									@Override
									public void onResponse(String response) {
										// This parser is created without the "video" argument and
										// reads the raw response, while the first page is cleaned
										// by GsonUtils.jsonString before parsing.
										VideoParser vp = new VideoParser();
										try {
											ArrayList<VideoItem> more_infos=vp.parseJSON(response);
											if (more_infos != null&&more_infos.size()>0) {
												// This needs list and myAdapter from an earlier
												// non-empty first page.
												list.addAll(more_infos);
												myAdapter.notifyDataSetChanged();
												listView.stopLoadMore();
												// Returning here skips the step-back below, so
												// pagenum keeps its advanced value; for example,
												// after gdp=2 succeeds, the next pull asks for
												// gdp=3.
												return;
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
										// 空页或无法解析：结束加载，下次仍要这一页
										pagenum--;
										listView.stopLoadMore();
									}
								}, new Response.ErrorListener() {

									@Override
									public void onErrorResponse(VolleyError error) {
										// A server error steps pagenum back just as an empty page
										// does, and it also shows a toast.
										pagenum--;
										listView.stopLoadMore();
										toast = Toast.makeText(context,
												"服务器错误，稍后再试",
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
			// When isFastClick is true, no request is made and pagenum keeps its value; the
			// footer leaves its loading state.
			listView.stopLoadMore();
			Toast.makeText(context, getResources().getString(R.string.quickclicks_check), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stopping the queue ends its request processing. Clearing the field lets the next request
		// build a fresh queue.
		if (mQueue != null) {
			mQueue.stop();
			mQueue = null;
		}
	}
}
