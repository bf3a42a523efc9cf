/*
 * Shows the recommended news list. On the first startup with a network connection, it fetches page
 * 1 and MainParser splits it into article items and slide items. parser() then builds a banner
 * header, a category header and the article adapter from them. After a network load succeeds, the
 * static isFirst flag sends later processLogic calls to the local file read by MyThread instead.
 * Pull-to-refresh resets the page and flags and reruns processLogic, while pull-up fetches the
 * next page with MainMoreParser and appends it to the same list. All requests go through one
 * Volley queue, created on first use and stopped in onDestroy.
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
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.gardalix.bcns.R;
import com.gardalix.bcns.activity.ArticleDetailActivity;
import com.gardalix.bcns.activity.TopNewsTabActivity;
import com.gardalix.bcns.adapter.RecommendAdapter;
import com.gardalix.bcns.parser.MainMoreParser;
import com.gardalix.bcns.parser.MainParser;
import com.gardalix.bcns.utils.Constant;
import com.gardalix.bcns.utils.FileUtil;
import com.gardalix.bcns.utils.GsonUtils;
import com.gardalix.bcns.utils.MyStringRequest;
import com.gardalix.bcns.utils.NetUtil;
import com.gardalix.bcns.utils.Util;
import com.gardalix.bcns.view.MyAdGallery;
import com.gardalix.bcns.view.XListView;
import com.gardalix.bcns.vo.Recommend_info;
import com.gardalix.bcns.vo.Recommend_slide;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;

/**
 * Implements XListView's listener, registered in setListener, so the list's pull gestures call
 * onRefresh and onLoadMore.
 */
public class TopNewsFragment extends BaseFragment implements XListView.IXListViewListener {

	/**
	 * Article items shown by myAdapter. A page-1 load replaces this list, and onLoadMore appends
	 * to it and then notifies the adapter built from it.
	 */
	private ArrayList<Recommend_info> list;
	/**
	 * Slide items for the banner header, one gallery image and title per item.
	 */
	private ArrayList<Recommend_slide> list_focus;
	private View view;
	
	private XListView listView;
	private RecommendAdapter myAdapter;
	private ProgressBar pro;
	/**
	 * Stays true until the first pull-to-refresh. When false, parser() removes the previous banner
	 * and category headers before adding new ones.
	 */
	private boolean add = true;// 添加header标识
	/**
	 * Static, so every instance of this fragment shares it and it outlives the view. It is the
	 * page number sent as gdp; it resets to 1 on refresh or retry, and when the cached first page
	 * shows.
	 */
	private static int pagenum=1;// 页码
	/**
	 * Three drawable ids handed to MyAdGallery.start together with the slide image URLs.
	 */
	private int[] adsId = { R.drawable.img_lun, R.drawable.img_lun,R.drawable.img_lun };
	private boolean hasNet=false;
	/**
	 * Static, so it outlives the view. 0 means no network page has been shown yet. 1 is set after
	 * a successful parse and makes processLogic read the local file instead, until a refresh or
	 * retry sets it back to 0.
	 */
	private static int isFirst=0;//第一次startup标志
	private boolean isRefresh=false;//刷新标识
	private SharedPreferences settings;
	private SharedPreferences.Editor editor;
	private Context context;

	private Handler handler;
	private Toast toast;

	/** 广告巡回 **/
	private MyAdGallery gallery;// 轮询容器
	private LinearLayout ovalLayout;// 圆点父容器
	private MyThread myThread;//清空缓存后从SD卡读取
	private View gally_view;
	private View moreHeader;// 分类
	private View no_net_layout;//无网络
	private RequestQueue mQueue;// 本页的请求队列：首次用时建立，销毁时停止
	
	@Override
	protected void showProgressDialog() {
		pro.setVisibility(View.VISIBLE);
	}

	@Override
	protected void closeProgressDialog() {
		pro.setVisibility(View.GONE);
	}
	
	/** 实例化控件 */
	@Override
	protected void findViewById() {
		listView = (XListView) view.findViewById(R.id.list);
		pro = (ProgressBar) view.findViewById(R.id.pro);
		no_net_layout=view.findViewById(R.id.findbook_no_net);
	}

	/** 加载布局 */
	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(R.layout.fragment_market, container, false);
		return view;
	}

	/** 数据逻辑处理 */
	@Override
	protected void processLogic() {
		listView.setPullLoadEnable(true);// 上拉加载
		listView.setPullRefreshEnable(true);// 下拉刷新
		context=Constant.context;
		handler=new Handler();
		
		// The last successful load time is saved here under "recommend" and shown as the list's
		// refresh time.
		settings=context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		// 存储权限
		FileUtil.verifyStoragePermissions(getActivity());
		
		// Three cases: a network with nothing loaded requests page 1; no network with nothing
		// loaded shows the retry layout; otherwise (isFirst is 1) the local file is read, even
		// when a network is present.
		if(context!=null){
			hasNet = NetUtil.hasNetwork(context);
			
			if (hasNet&& isFirst==0) {
				if (mQueue == null) mQueue = Volley.newRequestQueue(getActivity());
				if (mQueue != null) {
					// The request is asynchronous, so the code after mQueue.add runs before any
					// response. The retry layout is hidden and the previously saved refresh time
					// is shown right away.
					MyStringRequest stringRequest = new MyStringRequest(
							Request.Method.GET,
							new StringBuffer("http://www.carnews.example/sjpp/zx/tjj.php?gdp=")
									.append(pagenum)
									.toString(),
							new Response.Listener<String>() {
								@Override
								public void onResponse(String response) {
									
									final MainParser mp=new MainParser("recommend");
									HashMap<String, Object> hm = new HashMap<String, Object>();
									// An empty response is dropped without a message. A parse
									// failure leaves hm as the empty map, whose lookups give null,
									// so the list check below skips rendering.
									if(!GsonUtils.StringIsNull(response)){
										String json = GsonUtils.jsonString(response);
										try {
											hm = mp.parseJSON(json);
										} catch (JSONException e) {
											e.printStackTrace();
										}
										if (hm!=null) {
											list = (ArrayList<Recommend_info>) hm
													.get("info");
											list_focus = (ArrayList<Recommend_slide>) hm
													.get("slide");
											
											// Only when both lists are present does the page
											// render, set isFirst and save the time; otherwise the
											// progress bar is left as it is.
											if (list!=null && list_focus!=null) {
												parser();
												/** 已加载过网络数据 **/
												isFirst=1;
												
												SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",new Locale("CN"));
												 editor=settings.edit();
												 editor.putString("recommend", df.format(new Date()));// 记录刷新时间
												 editor.commit();
												 
												 pro.setVisibility(View.GONE);
											}
										}
									}
								}
							}, new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									// Shows the retry layout; tapping it resets isFirst and
									// pagenum and calls processLogic again.
									no_net_layout.setVisibility(View.VISIBLE);
									toast = Toast.makeText(context, "服务器错误，稍后再试", Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 200);
									toast.show();
								}
							});
					mQueue.add(stringRequest);
				}
				
				// isRefresh is set by onRefresh and onLoadMore; it hides the progress bar here and
				// is then cleared.
				if(isRefresh){
					pro.setVisibility(View.GONE);
				}
				isRefresh=false;
				
				no_net_layout.setVisibility(View.GONE);
				listView.setRefreshTime(settings.getString("recommend", "刚刚"));
			} else if(!hasNet && isFirst==0){
				no_net_layout.setVisibility(View.VISIBLE);
				toast = Toast.makeText(context, "无法连接到网络，请稍后再试", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 200);
		        toast.show();
			}else{
				getDataFromLocal();
			}
		}
	}

	/**
	 * run() is called directly rather than through a Thread, so the file read, parse and view
	 * updates all happen on the calling thread.
	 */
	private void getDataFromLocal() {
		myThread=new MyThread();
		myThread.run();
	}
	
	/** 解析 */
	protected void parser() {

		// If either list is missing or empty, only an error toast is shown and the headers,
		// adapter and list view stay as they were.
		if (list == null || list_focus == null || list.size() <= 0 || list_focus.size() <= 0) {
			toast = Toast.makeText(context, "数据出现错误，请刷新页面", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 200);
			toast.show();
		} else {

			if (add) {
				listView.addHeaderView(addADHeader(context,list_focus));// 轮询广告、分类
				listView.addHeaderView(addMoreHeader());
			} else {
				// Drops the headers built by the previous call, kept in gally_view and moreHeader.
				// They are re-added in the same order, banner then categories, which the click
				// offset below relies on.
				listView.removeHeaderView(gally_view);
				listView.removeHeaderView(moreHeader);
				listView.addHeaderView(addADHeader(context,list_focus));// 轮询广告、分类
				listView.addHeaderView(addMoreHeader());
			}
			// A new adapter is built each time page 1 is parsed; later pages are appended to the
			// list it was given.
			myAdapter = new RecommendAdapter(context, list,"recommend");
			listView.setAdapter(myAdapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(getActivity(),ArticleDetailActivity.class);
					// Positions count the header rows above the articles. The 3 must equal the
					// number of headers before the first article, so adding or removing a header
					// means changing this offset. A tap on a header row (banner, categories) opens
					// nothing.
					if (position < 3) {
						return;
					}
					Recommend_info info=list.get(position-3);// headerview 添加了几个，这就要相应的减去
					if(info!=null){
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
				}
			});
			listView.setVisibility(View.VISIBLE);
		}
	}
	
	/** 设置监听 */
	@Override
	protected void setListener() {
		listView.setXListViewListener(this);
		no_net_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Resets both flags so processLogic takes the network branch from page 1 again;
				// with no network it shows the retry layout and toast instead.
				isFirst=0;
				pagenum=1;
				processLogic();
			}
		});
	}

	/** 轮询 */
	View addADHeader(Context context,final ArrayList<Recommend_slide> list_focus) {
		// Inflated without a parent and stored in gally_view so parser() can remove it on the next
		// refresh.
		gally_view = LayoutInflater.from(context).inflate(
				R.layout.car_ad_header, null);
		gallery = (MyAdGallery) gally_view.findViewById(R.id.adgallery);
		ovalLayout = ((LinearLayout) gally_view.findViewById(R.id.ovalLayout));

		ArrayList<String> list = new ArrayList<String>();
		ArrayList<String> titles = new ArrayList<String>();
		// Builds parallel lists of image URLs and titles, one entry per slide in slide order, so a
		// gallery index matches a list_focus index.
		for (int i = 0; i < list_focus.size(); i++) {
			list.add(list_focus.get(i).getThumb());
			titles.add(list_focus.get(i).getSubject());
		}
		gallery.start(context, list, adsId, titles, 0, ovalLayout,
				R.drawable.dot_focused, R.drawable.dot_normal);
		// 图片点击跳转
		gallery.setMyOnItemClickListener(new MyAdGallery.MyOnItemClickListener() {
			@Override
			public void onItemClick(int curIndex) {
				Intent intent = new Intent(getActivity(),ArticleDetailActivity.class);
				// list_focus here is the parameter captured by this header, not the field. A click
				// therefore reads the slides this banner was built from, even after the field is
				// replaced.
				String aid = list_focus.get(curIndex).getAid();
				String title = list_focus.get(curIndex).getSubject();
				String img_url = list_focus.get(curIndex).getThumb();
				String arcurl = list_focus.get(curIndex).getUrl();
				intent.putExtra("aid", aid);
				intent.putExtra("title", title);
				intent.putExtra("img_url", img_url);
				intent.putExtra("arcurl", arcurl);
				// Slides carry no creation date, so an empty string is passed.
				intent.putExtra("date", "");
				startActivity(intent);
			}
		});
		return gally_view;
	}

	/** 更多 */
	View addMoreHeader() {
		// Each of the five category labels opens TopNewsTabActivity with a different "from" extra
		// naming its category.
		moreHeader = LayoutInflater.from(context).inflate(R.layout.car_classify_header, null);
		TextView newcar = (TextView) moreHeader.findViewById(R.id.newcar);
		TextView shijia = (TextView) moreHeader.findViewById(R.id.shijia);
		TextView market = (TextView) moreHeader.findViewById(R.id.market);
		TextView guide = (TextView) moreHeader.findViewById(R.id.guide);
		TextView photos = (TextView) moreHeader.findViewById(R.id.photos);
		
		newcar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),TopNewsTabActivity.class);
				intent.putExtra("from", "newcar");
				startActivity(intent);
			}
		});

		shijia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),TopNewsTabActivity.class);
				intent.putExtra("from", "shijia");
				startActivity(intent);
			}
		});

		market.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),TopNewsTabActivity.class);
				intent.putExtra("from", "market");
				startActivity(intent);
			}
		});
		guide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),TopNewsTabActivity.class);
				intent.putExtra("from", "guide");
				startActivity(intent);
			}
		});
		photos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),TopNewsTabActivity.class);
				intent.putExtra("from", "photos");
				startActivity(intent);
			}
		});
		return moreHeader;
	}
	
	/**
	 * Loads page 1 from the file under Constant.SDPATH, parses it like a network page and renders
	 * it. An empty file shows a toast and the retry layout; a read failure shows only the retry
	 * layout.
	 */
	class MyThread implements Runnable{

		@Override
		public void run() {
			String jsonString;
			try {
				jsonString = FileUtil.readFile(Constant.SDPATH + "/buycar/recommend");
				if(!"".equals(jsonString)){
					final MainParser mp=new MainParser("recommend");
					HashMap<String, Object> hm=new HashMap<String, Object>();
					
					try {//无网络情况下直接从SD卡读取数据
						hm = mp.parseJSON(jsonString);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// A parse failure leaves hm empty, so both lists become null and parser()
					// shows its error toast.
					list = (ArrayList<Recommend_info>) hm
							.get("info");
					list_focus = (ArrayList<Recommend_slide>) hm
							.get("slide");
					parser();//解析数据
					pagenum = 1;// 缓存里是第一页，下一次上拉要第二页
					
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
	
	/** 下拉刷新 */
	@Override
	public void onRefresh() {
		// add=false makes parser() replace the existing headers, and isFirst=0 forces the network
		// branch instead of the local file.
		add = false;
		isFirst=0;
		isRefresh=true;
		pagenum=1;
		processLogic();
		// processLogic only queues the request, so this notify and stopRefresh act on the current
		// data. The new page arrives later and installs its own adapter through parser().
		if (myAdapter != null) {
			myAdapter.notifyDataSetChanged();
		}
		listView.stopRefresh();
	}

	/** 上拉加载更多 */
	@Override
	public void onLoadMore() {
		isRefresh=true;
		// When Util.isFastClick returns true, loading stops at once with a toast and pagenum is
		// left unchanged.
		if(!Util.isFastClick()){
			// Posted to the handler created in processLogic, so the request is built on that
			// handler's thread after this callback returns.
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Incremented before the request is sent. After page 1 is shown, the first
					// load-more asks for gdp=2. A failed request or an empty page rolls it back, so
					// the next pull asks for the same page again.
					pagenum += 1;
					if (mQueue == null) mQueue = Volley.newRequestQueue(getActivity());
					if (mQueue != null) {
						MyStringRequest stringRequest = new MyStringRequest(Request.Method.GET,new StringBuffer("http://www.carnews.example/sjpp/zx/tjj.php?gdp=").append(pagenum).toString(),
						new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								// MainMoreParser returns only article items. A null or empty
								// result, or an empty current list, falls through to the rollback
								// below. For example, a pull that asked for gdp=3 and got nothing
								// sets pagenum back to 2, so the next pull asks for 3 again.
								MainMoreParser mp=new MainMoreParser();
								try {
									ArrayList<Recommend_info> more_infos=mp.parseJSON(response);
									if(mp!=null){
										// New items are only appended to a list that is already
										// loaded.
										if (list!=null && list.size()>0) {
											if (more_infos!=null && more_infos.size()>0) {
												list.addAll(more_infos);
												myAdapter.notifyDataSetChanged();
												listView.stopLoadMore();
												return;
											}
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
								// 空页或无法解析：结束加载，下次仍要这一页
								pagenum -= 1;
								listView.stopLoadMore();
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								// The same rollback as for an empty page, plus a server-error
								// toast.
								pagenum -= 1;
								listView.stopLoadMore();
								toast = Toast.makeText(context, "服务器错误，稍后再试", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 200);
								toast.show();
							}
						});
						mQueue.add(stringRequest);
					}
					
					// Runs as soon as the request is queued, so the progress bar is hidden before
					// the next page arrives.
					if(isRefresh){
						pro.setVisibility(View.GONE);
					}
					isRefresh=false;
				}
			});
		}else{
			listView.stopLoadMore();
        	Toast.makeText(context, getResources().getString(R.string.quickclicks_check), Toast.LENGTH_LONG).show();
        }
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stopping and clearing the queue means any later request from this instance would create
		// a new queue.
		if (mQueue != null) {
			mQueue.stop();
			mQueue = null;
		}
	}
}
