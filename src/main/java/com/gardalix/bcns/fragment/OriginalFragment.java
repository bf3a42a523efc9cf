/*
 * Shows a paged article list topped by a banner header and a three-column link header. On first
 * show with a network, processLogic sends a GET for page pagenum, parses slides and articles,
 * writes the parsed JSON to a cache file and saves the fetch time in preferences. Later calls read
 * that cache instead, and with no network on first show a retry layout appears. Pull-to-refresh
 * resets to page 1 and fetches again, while load-more asks for the next page and appends it to the
 * list the adapter already holds. pagenum and isFirst are static, so every instance shares them.
 * processLogic needs the views set by loadViewLayout and findViewById.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.gardalix.bcns.R;
import com.gardalix.bcns.activity.ArticleDetailActivity;
import com.gardalix.bcns.activity.Jun_90Activity;
import com.gardalix.bcns.activity.Jun_BuycarActivity;
import com.gardalix.bcns.activity.Jun_SEActivity;
import com.gardalix.bcns.adapter.MainAdapter;
import com.gardalix.bcns.utils.Constant;
import com.gardalix.bcns.utils.FileUtil;
import com.gardalix.bcns.utils.GsonUtils;
import com.gardalix.bcns.utils.MyStringRequest;
import com.gardalix.bcns.utils.NetUtil;
import com.gardalix.bcns.utils.Util;
import com.gardalix.bcns.view.MyAdGallery;
import com.gardalix.bcns.view.XListView;
import com.gardalix.bcns.vo.Info;
import com.gardalix.bcns.vo.MainItem_it;
import com.gardalix.bcns.vo.Slide;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class OriginalFragment extends BaseFragment implements XListView.IXListViewListener {
	private Context context;
	private XListView listView;
	private ArrayList<Info> list;
	private ArrayList<Slide> list_focus;
	private View no_net_layout;
	private MainAdapter myAdapter;
	private Handler handler;
	private View view;
	/**
	 * Stays true until the first pull-to-refresh; when false, parser removes the old banner and
	 * column headers before adding new ones, so refreshing does not stack headers.
	 */
	private boolean add = true;
	/**
	 * Static, so the page number outlives this fragment instance and is shared by every instance.
	 * It resets to 1 on refresh or retry, and when the cached first page shows.
	 */
	private static int pagenum = 1;
	private Toast toast;
	private MyThread myThread;
	private ProgressBar pro;

	private MyAdGallery gallery;
    private LinearLayout ovalLayout;
    private View gally_view;
    private int[] adsId = {R.drawable.img_lun,
    	R.drawable.img_lun, R.drawable.img_lun};
	private LinearLayout ll_90jun;
	private LinearLayout ll_maichejun;
	private LinearLayout ll_qizuibashe;
	private View originalHeader;
	private boolean hasNet = false;
	/**
	 * 0 means the next processLogic call fetches from the network. It becomes 1 only after a
	 * response yields both lists, and while it is nonzero processLogic parses the cached file
	 * instead.
	 */
	private static int isFirst = 0;
	private SharedPreferences settings;
	private SharedPreferences.Editor editor;
	/**
	 * Set by both refresh and load-more; its only effect is hiding the progress bar right after a
	 * request is queued.
	 */
	private boolean isRefresh = false;
	private RequestQueue mQueue;// 本页的请求队列：首次用时建立，销毁时停止


	/**
	 * The "dialog" here is the inline ProgressBar, shown and hidden through its visibility.
	 */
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
		no_net_layout = view.findViewById(R.id.findbook_no_net);
	}
	@Override
	protected View loadViewLayout(LayoutInflater inflater,ViewGroup container) {
		view = inflater.inflate(R.layout.fragment_market, container, false);
		return view;
	}
	
	@Override
	protected void processLogic() {
		
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		context = Constant.context;
		
		handler = new Handler();
		settings = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		if (context != null) {
			hasNet = NetUtil.hasNetwork(context);
			// Three cases: network and first load fetches page pagenum; no network and first load
			// shows the retry layout; any later call (isFirst nonzero), online or not, parses the
			// cache.
			if (hasNet&&isFirst==0) {
				//联网使用网络布置数据,画面跳转的时候不访问网络
				if (mQueue == null) mQueue = Volley.newRequestQueue(getActivity());
				if (mQueue != null) {
					 MyStringRequest stringRequest = new MyStringRequest(Request.Method.GET,
							new StringBuffer("http://www.autonews.example/sjpp/zx/yc.php?gdp=").append(pagenum).toString(),
							new Response.Listener<String>() {
								@Override
								public void onResponse(String response) {
									Gson gson = new Gson();
									// An empty or null response does nothing, so the list keeps
									// its old contents and the progress bar stays visible.
									if (!GsonUtils.StringIsNull(response)) {
										//得到解析字符串对象
										String json = GsonUtils.jsonString(response);
										MainItem_it mainitem = gson.fromJson(json, MainItem_it.class);
										list_focus = mainitem.getSlide();
										list = mainitem.getInfo();
										//将所得字符串写入文件
										FileUtil.writetoFile("original", json);
										if (list != null && list_focus != null) {
											System.out.println("list---"+list.toString());
											//解析字符串
											parser();
											isFirst=1;
											
											// The time saved under "original" is what
											// setRefreshTime reads further down. That read runs
											// right after queueing, before this response comes
											// back, so the header shows the previous fetch time,
											// or "刚刚" if none was ever saved.
											SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("CN"));   
											editor = settings.edit();
									        editor.putString("original", df.format(new Date()));
									        //提交当前数据
									        editor.commit();
											
											pro.setVisibility(View.GONE);
										}
									}
								}
								}, new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									//数据请求失败
									no_net_layout.setVisibility(View.VISIBLE);
									toast = Toast.makeText(context, "服务器错误，稍后再试",Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 200);
									toast.show();
								}
							});
					// 将请求加入队列中
					mQueue.add(stringRequest);
				}
				// These lines run as soon as the request is queued, not when it completes; if it
				// fails later, the error listener shows the retry layout again.
				if (isRefresh) {
					pro.setVisibility(View.GONE);
				}
				isRefresh = false;
				no_net_layout.setVisibility(View.GONE);
				listView.setRefreshTime(settings.getString("original", "刚刚"));
			} else if (!hasNet&&isFirst==0){
				no_net_layout.setVisibility(View.VISIBLE);
				toast = Toast.makeText(context, "无法连接到网络，请稍后再试",Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 200);
				toast.show();
			} else {
				getDataFromLocal();
			}
		}
	}
	

	private void getDataFromLocal() {
		//在当前线程解析本地缓存数据
		myThread = new MyThread();
		myThread.run();
		
	}

	/**
	 * 用已解析的数据填充列表头部和列表
	 */
	protected void parser() {
		// Both lists must be non-empty. Otherwise a toast asks for a refresh and the list view
		// keeps what it had.
		if (list != null && list_focus != null && list.size()>0 && list_focus.size()>0) {
			if (add) {
				listView.addHeaderView(addADHeader(context, list_focus));
				listView.addHeaderView(addOriginalHeader());
				
			} else {
				listView.removeHeaderView(gally_view);
				listView.removeHeaderView(originalHeader);
				listView.addHeaderView(addADHeader(context, list_focus));
				listView.addHeaderView(addOriginalHeader());
			}

			// The adapter holds this same list object, which is why onLoadMore can append with
			// addAll and then just call notifyDataSetChanged.
			myAdapter = new MainAdapter(context, list, "original");
			listView.setAdapter(myAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					Intent intent = new Intent(getActivity(),ArticleDetailActivity.class);
					// Position counts header rows; subtracting 3 maps position 3 to the first
					// article, so position 5 opens list item 2; a tap on a header row (banner,
					// columns) opens nothing.
					if (position < 3) {
						return;
					}
					Info info = list.get(position-3);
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
		}else {
			toast = Toast.makeText(context, "数据出现错误，请刷新页面",Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 200);
			toast.show();
		}
	}
	
	
	@Override
	protected void setListener() {
		listView.setXListViewListener(this);
		
		//无网络情况下重新请求数据
		no_net_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Retry forgets the first-load state and starts again from page 1, so processLogic
				// takes the network branch when a connection exists.
				isFirst=0;
				pagenum = 1;
				processLogic();
			}
		});
	}
	
	/**
	 * Builds the thumb and subject lists in slide order, so the gallery's curIndex in the click
	 * listener indexes list_focus directly. The gallery_view field is kept so parser can remove
	 * this header on refresh.
	 */
	View addADHeader(Context context,final ArrayList<Slide> list_focus) {
		gally_view = LayoutInflater.from(context).inflate(R.layout.car_ad_header, null);
		gallery = (MyAdGallery) gally_view.findViewById(R.id.adgallery);
		ovalLayout = (LinearLayout) gally_view.findViewById(R.id.ovalLayout);
		// This local list shadows the field of the same name and holds only image addresses for
		// the gallery.
		ArrayList<String> list = new ArrayList<String>();
		ArrayList<String> titles = new ArrayList<String>();
		for (int i = 0; i < list_focus.size(); i++) {
			list.add(list_focus.get(i).getThumb());
			titles.add(list_focus.get(i).getSubject());
			
		}
		gallery.start(context, list,
				adsId, titles, 0, ovalLayout,
				R.drawable.dot_focused, R.drawable.dot_normal);
    	gallery.setMyOnItemClickListener(new MyAdGallery.MyOnItemClickListener() {
			@Override
			public void onItemClick(int curIndex) {
				Intent intent = new Intent(getActivity(),ArticleDetailActivity.class);
				Slide slide = list_focus.get(curIndex);
				String aid = slide.getAid();
				String title = slide.getSubject();
				String img_url = slide.getThumb();
				String arcurl = slide.getUrl();
				intent.putExtra("aid", aid);
				intent.putExtra("title", title);
				intent.putExtra("img_url", img_url);
				intent.putExtra("arcurl", arcurl);
				intent.putExtra("date", "");
				startActivity(intent);
			}
		});
		return gally_view;
	}
	
	/**
	 * The inflated header is kept in originalHeader so parser can remove it later; each of the
	 * three columns opens its own activity.
	 */
	View addOriginalHeader() {
		originalHeader = LayoutInflater.from(context).inflate(R.layout.original_more_header, null);
		ll_90jun = (LinearLayout) originalHeader.findViewById(R.id.ll_90jun);
		ll_maichejun = (LinearLayout) originalHeader.findViewById(R.id.ll_maichejun);
		ll_qizuibashe = (LinearLayout) originalHeader.findViewById(R.id.ll_qizuibashe);
		ll_90jun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context,Jun_90Activity.class));
			}
		});
		ll_maichejun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context,Jun_BuycarActivity.class));
			}
		});
		ll_qizuibashe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context,Jun_SEActivity.class));
			}
		});
		return originalHeader;
	}

	@Override
	public void onRefresh() {
		// With add false, the parser call after the response removes the old headers first. With
		// isFirst 0, processLogic fetches from the network rather than the cache.
		add = false;
		isFirst=0;
		isRefresh=true;
		pagenum=1;
		processLogic();
		// This runs before the response arrives, so it notifies the current adapter; parser later
		// replaces it with a new adapter over the new list.
		if (myAdapter != null) {
			myAdapter.notifyDataSetChanged();
		}
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		isRefresh=true;
		// A click that comes too quickly ends the load-more state and shows a toast without
		// changing pagenum.
		if (!Util.isFastClick()) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Incremented before the URL is built: after page 1, the first load-more asks
					// for gdp=2. A failed request or an empty page steps it back, so the next pull
					// asks for the same page again.
					pagenum++;
					if (mQueue == null) mQueue = Volley.newRequestQueue(getActivity());
					if (mQueue != null) {
						 MyStringRequest stringRequest = new MyStringRequest(Request.Method.GET,
								new StringBuffer("http://www.autonews.example/sjpp/zx/yc.php?gdp=").append(pagenum).toString(),
								new Response.Listener<String>() {
									@Override
									public void onResponse(String response) {
										Gson gson = new Gson();
										// Load-more parses the raw response without the jsonString
										// step, does not update the cache file, and ignores any
										// slides in the response.
										MainItem_it mainitem = gson.fromJson(response, MainItem_it.class);
										ArrayList<Info> more_infos = mainitem != null ? mainitem.getInfo() : null;
										// Only a non-empty page is appended, to the same list the
										// adapter holds; either way the load-more state ends.
										if (mainitem != null && more_infos!=null && more_infos.size() >0){
											list.addAll(more_infos);
											myAdapter.notifyDataSetChanged();
										} else {
											pagenum--;
										}
										listView.stopLoadMore();
									}
									}, new Response.ErrorListener() {
									@Override
									public void onErrorResponse(VolleyError error) {
										// Undoing the increment keeps pagenum at the last page
										// that loaded, so the next pull asks for the failed page
										// again.
										pagenum--;
										listView.stopLoadMore();
										toast = Toast.makeText(context, "服务器错误，稍后再试",Toast.LENGTH_SHORT);
										toast.setGravity(Gravity.CENTER, 0, 200);
										toast.show();
									}
								});
						// 将请求加入队列中
						mQueue.add(stringRequest);
					}
					if (isRefresh) {
						pro.setVisibility(View.GONE);
					}
				}
			});
		}else {
			listView.stopLoadMore();
			Toast.makeText(context,getResources().getString(R.string.quickclicks_check), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mQueue != null) {
			// The field is cleared so that any later request path builds a new queue rather than
			// reusing a stopped one.
			mQueue.stop();
			mQueue = null;
		}
	}
	
	//解析本地缓存数据
	class MyThread implements Runnable{
		@Override
		public void run() {
			try {
				String jsonString = FileUtil.readFile(Constant.SDPATH+"/buycar/original");
				// An empty file read counts as no cache: a toast appears along with the retry
				// layout. An IOException shows the retry layout without a toast.
				if (!"".equals(jsonString)) {
					Gson gson = new Gson();
					MainItem_it mainitem = gson.fromJson(jsonString, MainItem_it.class);
					list_focus = mainitem.getSlide();
					list = mainitem.getInfo();
					parser();
					pagenum = 1;// 缓存里是第一页，下一次上拉要第二页
					pro.setVisibility(View.GONE);
				}else {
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
