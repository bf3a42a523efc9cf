/*
 * Lists the market news category page by page in an XListView, using its own category id, cache
 * name and preference key "market". processLogic loads page 1 from the network when the static
 * isFirst is 0 and a network exists. It shows the no-network layout when neither holds, and
 * otherwise rebuilds the list from the cached first page through MyThread. parser wraps the list
 * field in a MainAdapter with a click handler that opens ArticleDetailActivity. onRefresh and the
 * retry click reset the counters and rerun processLogic, and onLoadMore appends the next page and
 * reports failures with a toast.
 */
package com.gardalix.bcns.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Request;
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

public class TopNews_Tabs_market extends BaseFragment implements IXListViewListener {
	private XListView listView;
	private ProgressBar pro;
	private Context context;
	/**
	 * Static, so the page counter and the loaded flag are shared by every instance of this
	 * fragment and outlive view recreation. Refresh, the retry click and the rebuild from the
	 * cached first page reset pagenum to 1; an empty or failed load-more steps it back.
	 */
	private static int pagenum=1;
	private ArrayList<Info> list;
	@SuppressWarnings("unused")
	private boolean hasNet=false;
	/**
	 * Raised by onRefresh and onLoadMore and cleared by whichever one next hides the progress bar.
	 */
	private boolean isRefresh=false;
	private MyThread myThread;
	/**
	 * Stays 0 until a first page with at least one item has been shown. Once it is 1, processLogic
	 * rebuilds from the cache even when a network is present.
	 */
	private static int isFirst = 0;
	/**
	 * Null until parser first succeeds. A load-more result that arrives while it is null becomes
	 * the whole list.
	 */
	private MainAdapter myAdapter;
	private SharedPreferences settings;
	private Editor editor;
	private View no_net_layout;
	private Handler handler;
	private Toast toast;
	private View view;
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
		pro=(ProgressBar) view.findViewById(R.id.pro);
		no_net_layout=view.findViewById(R.id.findbook_no_net);//无网络布局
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
		handler=new Handler();
		// Taken from Constant rather than from getActivity(). It backs the preferences, the toasts
		// and the adapter.
		context=Constant.context;
		settings = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		if (context!=null) {
			// 检查网络状态
			hasNet=NetUtil.hasNetwork(context);
			if (hasNet && isFirst == 0) {// 有网络且尚未加载过时从网络上获取数据
				// Built lazily. The same queue serves refreshes and load-more until onDestroy
				// stops it.
				if (mQueue == null) mQueue = Volley.newRequestQueue(getActivity());
				// pagenum is appended to the market URL, so after a reset the request ends in
				// gdp=1.
				if (mQueue != null) {
					// volley框架获取数据
					MyStringRequest stringRequest=new MyStringRequest(Request.Method.GET,new StringBuffer("http://news.autoportal.example/sjpp/zx/zxq.php?caid=821&gdp=").append(pagenum).toString(),
							new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							Gson gson=new Gson();
							// If GsonUtils.StringIsNull flags the body, the response changes
							// nothing: no file write, no list update, no refresh time.
							if (!GsonUtils.StringIsNull(response)) {
								String json=GsonUtils.jsonString(response);
								// A body that is not JSON counts as an empty page.
								MainItem_it mainitem=null;
								try {
									mainitem=gson.fromJson(json, MainItem_it.class);
								} catch (JsonSyntaxException e) {
									e.printStackTrace();
								}
								// A response with no info list sets list to null, and parser is
								// then skipped by the size check below.
								list=mainitem!=null?mainitem.getInfo():null;
								//写入本地文件
								FileUtil.writetoFile("market",json);
								// By now the cleaned body is already on file, whatever it held.
								// isFirst turns to 1 and the time is recorded only for a non-empty
								// page.
								if (list!=null && list.size()>0) {
									// 解析数据
									parser();
									isFirst = 1;
									// 记录刷新时间
									SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
											new Locale("CN"));
									// The refresh time is kept under the "market" key in
									// yyyy-MM-dd HH:mm:ss form, and setRefreshTime reads it back.
									editor = settings.edit();
									editor.putString("market", df.format(new Date()));
									editor.commit();
									pro.setVisibility(View.GONE);
								}
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// Unlike the load-more error, this path does not log. It shows the
							// retry layout and a toast and leaves pagenum as it is.
							no_net_layout.setVisibility(View.VISIBLE);
							toast = Toast.makeText(context,"服务器错误，稍后再试" , Toast.LENGTH_SHORT);
						    toast.setGravity(Gravity.CENTER, 0, 200);
							toast.show();
						}	
					});
					mQueue.add(stringRequest);
				}
				// Runs straight after queuing, so the progress bar is hidden for a refresh before
				// its data has arrived.
				if(isRefresh){
					pro.setVisibility(View.GONE);
				}
				no_net_layout.setVisibility(View.GONE);
				isRefresh=false;
				no_net_layout.setVisibility(View.GONE);
				// Reads the time left by the previous successful load, because the queued request
				// has not answered yet. The default label is used when the key is missing.
				listView.setRefreshTime(settings.getString("market", "刚刚"));
			}else if(!hasNet && isFirst==0){
				// Offline with nothing loaded: only the retry layout and a toast are shown, and
				// the cache is not read.
				no_net_layout.setVisibility(View.VISIBLE);
				toast = Toast.makeText(context,"无法连接到网络，请稍后再试" , Toast.LENGTH_SHORT);
			    toast.setGravity(Gravity.CENTER, 0, 200);
				toast.show();
			}else{
				// 读取本地缓存，缓存只有第一页
				pagenum=1;
				// Taken whenever isFirst is 1. This happens after a successful first page, unless
				// a refresh or retry has cleared it since.
				getDataFromLocal();
			}
		}
	}

	/**
	 * 读取本地缓存数据
	 */
	private void getDataFromLocal() {
			myThread=new MyThread();
			// run executes directly on the calling thread, not on a new Thread, so parser has run
			// by the time getDataFromLocal returns.
			myThread.run();
	}
	
	/**
	 * 读取本地缓存
	 */
	class MyThread implements Runnable{

		@Override
		public void run() {
			try {
				String result=FileUtil.readFile(Constant.SDPATH+"/buycar/market");
				// readFile returning "" is treated as no cache. An IOException also shows the
				// retry layout, but without a toast.
				if(!"".equals(result)){
				   Gson gson=new Gson();
				   MainItem_it mainitem=gson.fromJson(result, MainItem_it.class);
				   list=mainitem.getInfo();
				   parser();
				   pro.setVisibility(View.GONE);
				}else{
					Toast.makeText(context, "无网络情况下数据解析错误", Toast.LENGTH_LONG).show();
					no_net_layout.setVisibility(View.VISIBLE);
				}
			} catch (IOException e) {
				e.printStackTrace();
				no_net_layout.setVisibility(View.VISIBLE);
			}
		}
		
	}
	
	/**
	 * 将获取的数据显示到列表
	 */
	@SuppressLint("InflateParams")
	@SuppressWarnings("deprecation")
	protected void parser() {
		// A null or empty list keeps whatever adapter is on screen and only shows a toast.
		// Otherwise a new adapter and click listener replace the old ones.
		if(list!=null&&list.size()>0){
			myAdapter=new MainAdapter(context,list,"market");
			listView.setAdapter(myAdapter);
			listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// 跳转到详细内容页
					Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);//新闻详情
					// The row position is one ahead of the list index: tapping position 3 opens
					// list.get(2). The list field is read at tap time.
					Info info=list.get(position-1);
					String aid=info.getAid();
					String title = info.getSubject();
					String img_url =info.getThumb();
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
		}else{
			toast = Toast.makeText(context,"数据出现错误，请刷新页面" , Toast.LENGTH_SHORT);
		      toast.setGravity(Gravity.CENTER, 0, 200);
		      toast.show();
		}
	}
	

	@Override
	protected void setListener() {
		listView.setXListViewListener(this);
		//重新连接网络
		no_net_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both counters go back to their starting values, so processLogic requests page 1
				// over the network rather than rebuilding from the cache.
				isFirst=0;
				pagenum=1;
				processLogic();
			}
		});
	}

	@Override
	public void onRefresh() {
		// With isFirst cleared, a refresh never takes the cache branch. It fetches page 1, or
		// shows the no-network layout when offline.
		isFirst = 0;
		isRefresh=true;
		pagenum=1;
		processLogic();
		// Redraws the current adapter straight away. The refreshed page arrives later and gets its
		// own adapter from parser.
		if (myAdapter != null) {
			myAdapter.notifyDataSetChanged();
		}
		// The pull-to-refresh header stops as soon as the request is queued, not when it finishes.
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		// Raised even when the fast-click check rejects the request. In that case nothing clears
		// it until the next processLogic or accepted load-more.
		isRefresh=true;
		if (!Util.isFastClick()) {
			// handler is created in processLogic, so a load-more before processLogic has run has
			// no handler to post to.
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Incremented before the URL is built, so the first load-more after a refresh
					// asks for gdp=2. A rejected fast click leaves pagenum unchanged, and an empty
					// or failed page steps it back.
					pagenum++;
					if (mQueue==null) mQueue=Volley.newRequestQueue(getActivity());
					if (mQueue!=null) {
						// volley框架获取下一页数据
						MyStringRequest stringRequest=new MyStringRequest(Request.Method.GET,new StringBuffer("http://news.autoportal.example/sjpp/zx/zxq.php?caid=821&gdp=").append(pagenum).toString(),
								new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								Gson gson=new Gson();
								// Cleaned by jsonString like the first page; a body that is not
								// JSON counts as an empty page.
								MainItem_it mainitem=null;
								try {
									mainitem=gson.fromJson(GsonUtils.jsonString(response), MainItem_it.class);
								} catch (JsonSyntaxException e) {
									e.printStackTrace();
								}
								ArrayList<Info> more_infos=mainitem!=null?mainitem.getInfo():null;
								// An empty page steps pagenum back. The footer stops either way, as on an error.
								if (mainitem!=null&&more_infos!=null&&more_infos.size()>0) {
									if (myAdapter==null) {
										// No first page was shown: this page starts the list.
										list=more_infos;
										parser();
									} else {
										// The page is appended to the list field and the adapter
										// is notified. Rows keep their order, with new items after
										// the old ones.
										list.addAll(more_infos);
										myAdapter.notifyDataSetChanged();
									}
								} else {
									pagenum--;
								}
								// The footer stops after both outcomes of a response, so a retry
								// by pulling up is always possible.
								listView.stopLoadMore();
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								// Unlike the first-page error, this steps pagenum back, stops the
								// footer and shows a toast, leaving the no-network layout hidden.
								pagenum--;
								listView.stopLoadMore();
								toast = Toast.makeText(context,"服务器错误，稍后再试" , Toast.LENGTH_SHORT);
							      toast.setGravity(Gravity.CENTER, 0, 200);
							      toast.show();
							}	
						});
						mQueue.add(stringRequest);
					}
					if(isRefresh){
						pro.setVisibility(View.GONE);
					}
					isRefresh=false;
				}
			});
		}else {
			// A fast repeat is turned away at once: the footer stops, the string-resource message
			// is shown, and pagenum is untouched.
			listView.stopLoadMore();
	    	 Toast.makeText(context, getResources().getString(R.string.quickclicks_check), Toast.LENGTH_LONG).show();
		}
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mQueue != null) {
			// Stopping and clearing the queue means a later processLogic or load-more on this
			// instance creates a new queue.
			mQueue.stop();
			mQueue = null;
		}
	}

}
