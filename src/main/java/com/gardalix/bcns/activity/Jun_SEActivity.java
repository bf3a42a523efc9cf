/*
 * Shows a pageable news list for one fixed column (caid=1033) under a profile header, fetched with
 * Volley from a GET endpoint whose gdp parameter carries the page number. processLogic loads page
 * pagenum, replaces list and builds a fresh MainAdapter through parser. onLoadMore bumps pagenum,
 * appends the next page to the same list and notifies the adapter. Pull-to-refresh and taps on the
 * no-network view both reset pagenum to 1 and rerun processLogic. The list, adapter, pagenum and
 * isRefresh are shared by these paths, and the request queue is created lazily and stopped in
 * onDestroy.
 */
package com.gardalix.bcns.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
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
import com.gardalix.bcns.vo.Info;
import com.gardalix.bcns.vo.MainItem_it;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The overridden hooks come from BaseActivity, but processLogic is also called directly on refresh
 * and on a no-net retry, so it must cope with running more than once.
 */
public class Jun_SEActivity extends BaseActivity implements XListView.IXListViewListener{
	private ImageView back ;
	
	private XListView listView;
	private MainAdapter myAdapter;
	/**
	 * Backing data for myAdapter: processLogic replaces it with each first page, while load-more
	 * appends to the same object that was handed to MainAdapter.
	 */
	private ArrayList<Info> list;
	
	private Handler handler;
	private Context context;
	/**
	 * The page shown last. Refresh and the no-net case set it to 1, and load-more increments it and
	 * steps it back when that page fails or is empty.
	 */
	private int pagenum =1;
	/*加入转圈*/
	private ProgressBar pro;
	/*加入无网络的View*/
	private View no_net_layout;
	private boolean hasNet = false;
	/**
	 * Set by onRefresh and onLoadMore; after a request is queued, the progress bar is hidden when
	 * this is set and the flag is cleared.
	 */
	private boolean isRefresh = false;
	private SharedPreferences settings;
	
	private SharedPreferences.Editor editor;
	
	private Toast toast;
	
	private ImageView touxiang;
	private ImageView iv_qr;
	private TextView name;
	private TextView tv_content;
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
		listView = (XListView) findViewById(R.id.list);
		back = (ImageView) findViewById(R.id.back);
		pro=(ProgressBar) findViewById(R.id.pro);
		no_net_layout = findViewById(R.id.findbook_no_net);
		
		touxiang = (ImageView) findViewById(R.id.touxiang);
		iv_qr = (ImageView) findViewById(R.id.iv_qr);
		name = (TextView) findViewById(R.id.name);
		tv_content = (TextView) findViewById(R.id.tv_content);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_90jun);
	}

	@Override
	protected void processLogic() {
		// 给控件赋图片/////////////////
		touxiang.setImageResource(R.drawable.qzbs);
		iv_qr.setImageResource(R.drawable.qr_qzbs);
		name.setText("七嘴八舌");
		tv_content.setText("关注车企动态，分析汽车产业，深挖行业新闻，以发展汽车事业为己任！");

		// On Lollipop and later the layout extends under a transparent status bar; older versions
		// keep the default window.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			View decorView = getWindow().getDecorView();
			int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
			decorView.setSystemUiVisibility(option);
			getWindow().setStatusBarColor(Color.TRANSPARENT);
		}

		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		handler = new Handler();
		// The context comes from Constant.context, not from this activity; prefs, toasts, the
		// queue and the detail intent all use it.
		context=Constant.context;
		settings = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		if (context != null) {
			hasNet = NetUtil.hasNetwork(context);
			if (hasNet) {
				/*
				 * 异步获取网络connect/handler/inputstream
				 */
				if (mQueue == null) mQueue = Volley.newRequestQueue(context);
				if (mQueue != null) {
					// Asks for page pagenum, which is 1 on first entry, on refresh and on a no-net
					// retry, e.g. pagenum 1 ends the URL with caid=1033&gdp=1.
					MyStringRequest stringRequest = new MyStringRequest(Method.GET, new StringBuffer(
							"http://news.carsite.example/sjpp/zx/zxq.php?").append("caid=1033&gdp=").append(pagenum).toString(),
							new Response.Listener<String>() {

								@Override
								public void onResponse(String response) {
									Gson gson = new Gson();
									// A body that GsonUtils.StringIsNull rejects is ignored
									// silently; otherwise it goes through GsonUtils.jsonString
									// before Gson, unlike load-more, which parses the raw body,
									// and the parsed list replaces the old one wholesale.
									if (!GsonUtils.StringIsNull(response)) {
										String s = GsonUtils.jsonString(response);
										MainItem_it mainitem = gson.fromJson(s, MainItem_it.class);
										list = mainitem.getInfo();
										if (list != null && list.size() > 0) {
											parser();
											// Saves the time of this successful load under "se"
											// for the refresh label.
											SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",  
										            new Locale("CN")); 
											editor = settings.edit();
											editor.putString("se",	df.format(new Date())); 
											editor.commit();
											pro.setVisibility(View.GONE);
										} else {
											toast = Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT);
											toast.setGravity(Gravity.CENTER, 0, 200);
											toast.show();
										}
									}
									
								}
							}, new Response.ErrorListener() {

								@Override
								public void onErrorResponse(VolleyError error) {
									// Any Volley error shows the no-net layout, whose tap handler
									// retries from page 1.
									no_net_layout.setVisibility(View.VISIBLE);
									toast = Toast.makeText(context, "服务器错误，稍后再试", Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 200);
									toast.show();
								}
							});
					mQueue.add(stringRequest);
				}

				// This runs right after queuing, before the response: the bar is hidden here only
				// for refresh or load-more; otherwise it stays until a non-empty first page
				// arrives.
				if (isRefresh) {
					pro.setVisibility(View.GONE);
				}
				isRefresh = false;
				// The no-net layout is hidden as soon as the request is queued and an error shows
				// it again; the refresh label then shows the time saved by an earlier successful
				// load, or 刚刚 if none, since this response has not arrived yet.
				no_net_layout.setVisibility(View.GONE);
				// 刷新最近更新时间
				listView.setRefreshTime(settings.getString("se", "刚刚"));

			} else if (!hasNet) {
				// Without a network no request is made and any list already shown stays as it is.
				no_net_layout.setVisibility(View.VISIBLE);
				toast = Toast.makeText(context, "无法连接到网络，请稍后再试", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 200);
				toast.show();
			}

		}
	}	
	/**
	 * Rebuilds the adapter and click listener from the current list; it is called with the first
	 * page, or with the first non-empty load-more page when no adapter exists yet. An empty list
	 * only shows an error toast.
	 */
	protected void parser() {
		if (list != null && list.size() > 0) {
			myAdapter = new MainAdapter(context, list, "jun_90");
			listView.setAdapter(myAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						// With the pull header, tapping the first article (position 1) reads
						// list.get(0); its aid, subject, thumb, url and creation date go to
						// ArticleDetailActivity as extras.
						Intent intent = new Intent(context,ArticleDetailActivity.class);
						// 列表带有下拉头，位置需减一
						Info info = list.get(position-1);
						String aid = info.getAid();
						String title = info.getSubject();
						String img_url = info.getThumb();
						String arcurl = info.getUrl();
						String date = info.getCreatedate();
						intent.putExtra("aid",aid);
						intent.putExtra("title",title);
						intent.putExtra("img_url",img_url);
						intent.putExtra("arcurl",arcurl);
						intent.putExtra("date",date);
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
		no_net_layout.setOnClickListener(this);
		
		// Routes pull-down and pull-up gestures to onRefresh and onLoadMore.
		listView.setXListViewListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.findbook_no_net:
			pagenum = 1;
			this.processLogic();
			break;
		default:
			break;
		}
		
	}

	@Override
	protected void addActivity() {
		
	}
	@Override
	public void onRefresh() {
		// stopRefresh runs straight after the request is queued, so the header closes before data
		// arrives; the notify only redraws the old adapter, and the new page appears when parser
		// builds a new one.
		isRefresh = true;
		pagenum=1;
		this.processLogic();
		if (myAdapter != null) {
			myAdapter.notifyDataSetChanged();
		}
		listView.stopRefresh();	 
	}
	@Override
	public void onLoadMore() {
		// isRefresh is set even when the pull is rejected as a fast click.
		isRefresh = true;
		// A fast repeat only shows the quick-click toast and does not advance the page.
		if (!Util.isFastClick()) {
			// Posts to handler, which processLogic creates, so processLogic must have run before
			// the first pull-up.
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Increments before the request is sent. A failed or empty page rolls it back.
					pagenum++;
					/*
					 * 异步获取网络connect/handler/inputstream
					 */
					if (mQueue == null) mQueue = Volley.newRequestQueue(context);
					// Send the request.
					if (mQueue != null) {
						// Example: with page 1 shown, the first pull-up asks for gdp=2; if that
						// page is empty or fails, pagenum goes back to 1, so the next pull asks
						// for 2 again.
						MyStringRequest stringRequest = new MyStringRequest(Method.GET,
								new StringBuffer("http://news.carsite.example/sjpp/zx/zxq.php?").append("caid=1033&gdp=")
										.append(pagenum).toString(),
								new Response.Listener<String>() {

									@Override
									public void onResponse(String response) {
										Gson gson = new Gson();
										// The raw body goes straight to Gson; a null result or an
										// empty info list counts as no more data.
										MainItem_it mainitem = gson.fromJson(response, MainItem_it.class);
										ArrayList<Info> more_infos = mainitem != null ? mainitem.getInfo() : null;
										if (mainitem != null && more_infos != null && more_infos.size() > 0) {
											if (myAdapter == null) {
												// No first page came: this page starts the list.
												list = more_infos;
												parser();
											} else {
												list.addAll(more_infos);
												myAdapter.notifyDataSetChanged();
											}
										} else {
											pagenum--;
										}
										// The footer is closed on success and on empty pages
										// alike.
										listView.stopLoadMore();
									}
								}, new Response.ErrorListener() {

									@Override
									public void onErrorResponse(VolleyError error) {
										// Load-more errors are logged; no toast or no-net layout
										// is shown.
										pagenum--;
										listView.stopLoadMore();
										Log.e("TAG", String.valueOf(error.getMessage()));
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
			Toast.makeText(context, this.getResources().getString(R.string.quickclicks_check), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue's dispatchers and drops the reference, so later code would build a new
		// queue lazily.
		if (mQueue != null) { mQueue.stop(); mQueue = null; }
	}
	
}
