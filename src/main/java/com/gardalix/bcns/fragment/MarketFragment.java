/*
 * Shows the market article list with a slideshow header of featured items. It uses the same flow
 * as GuideFragment but reads the feed "index.php?caid=820&addno=1", the layout fragment_market,
 * the preference key "market" and the cache file "/buycar/market". processLogic fetches from the
 * server while the static isFirst is 0 and a network is present, and otherwise reads the cached
 * JSON. Either way, the map goes through parser, which builds the header and list. Row and slide
 * taps open ArticleDetailActivity, and refresh or the no-network panel resets isFirst and reloads.
 */
package com.gardalix.bcns.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.gardalix.bcns.R;
import com.gardalix.bcns.activity.ArticleDetailActivity;
import com.gardalix.bcns.adapter.MainAdapter;
import com.gardalix.bcns.parser.MainParser;
import com.gardalix.bcns.utils.Constant;
import com.gardalix.bcns.utils.FileUtil;
import com.gardalix.bcns.utils.NetUtil;
import com.gardalix.bcns.view.MyAdGallery;
import com.gardalix.bcns.view.XListView;
import com.gardalix.bcns.vo.Focus;
import com.gardalix.bcns.vo.MainItem;
import com.gardalix.bcns.vo.RequestVo;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONException;

public class MarketFragment extends BaseFragment implements XListView.IXListViewListener {

	private View view;
	private MainAdapter myAdapter;
	
	private XListView listView;
	private View no_net_layout;
	
	/**
	 * True until the first pull-to-refresh; later parses remove the old slideshow header before
	 * adding the new one.
	 */
	private boolean add = true;
	/**
	 * Three drawable IDs passed to the slideshow together with the image URLs.
	 */
	private int[] adsId = {R.drawable.img_lun,R.drawable.img_lun,R.drawable.img_lun};
	
	private ProgressBar pro;
	private MyThread myThread;
	private Context context;
	/**
	 * Holds the parsed feed from either source; parser reads its "info" and "slide" keys.
	 */
	private HashMap<String, Object> hm;
	
	/**
	 * Shared by all instances of this class: 0 sends the next load to the server, and 1 (set after
	 * a successful server load) sends it to the cached file.
	 */
	private static int isFirst = 0;

	@Override
	protected void showProgressDialog() {
		pro.setVisibility(View.VISIBLE);
	}

	@Override
	protected void closeProgressDialog() {
		pro.setVisibility(View.GONE);
		// Also stops the list's refresh and load-more states and updates the refresh-time label.
		onLoad();
	}

	@Override
	protected void findViewById() {
		listView = (XListView) view.findViewById(R.id.list);
		pro = (ProgressBar) view.findViewById(R.id.pro);
		no_net_layout = view.findViewById(R.id.findbook_no_net);
	}

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(R.layout.fragment_market, container, false);
		return view;
	}
	
	private boolean hasNet = false;
	private Toast toast;
	private SharedPreferences.Editor editor;
	private SharedPreferences settings;
	private boolean isRefresh = false;
	@Override
	protected void processLogic() {
		// Pull-to-refresh only; the load-more footer is disabled.
		listView.setPullLoadEnable(false);
		context = Constant.context;
		// A null context in Constant skips loading entirely.
		if (context != null) {
			settings = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
			hasNet = NetUtil.hasNetwork(context);
			// Network plus no successful load asks the server; no network plus no load shows the
			// no-network panel; every other case reads the cached file.
			if (hasNet && isFirst == 0) {
				RequestVo rv = new RequestVo();
				rv.setRequestUrl("index.php?caid=820&addno=1");
				rv.setContext(context);
				rv.setJsonParser(new MainParser("market"));
				getDataFromServer(rv, NetUtil.GET, new DataCallback<HashMap<String, Object>>() {

					@Override
					public void processData(HashMap<String, Object> data,
							boolean istrue) {
						// On a null result isFirst stays 0, so the server is tried again next
						// time.
						if (data != null) {
							hm = data;
							parser();
							isFirst = 1;
							SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",new Locale("CN"));
							// Stores the current time under "market" as "yyyy-MM-dd HH:mm:ss" for
							// onLoad's refresh-time label.
							editor = settings.edit();
							editor.putString("market", df.format(new Date()));
							editor.commit();
						}
					}

					@Override
					public void serverError() {
						// A server failure falls back to the cached file.
						getDataFromLocal();
					}
					
				});
				// While refreshing, the progress bar is hidden as soon as the request has been
				// started.
				if (isRefresh) {
					pro.setVisibility(View.GONE);
				}
				no_net_layout.setVisibility(View.GONE);
			} 
			// 有网络但不是第一次进入
				// 无网络但不是第一次进入 以及其他
				else {
					if (!hasNet && isFirst == 0) {
						no_net_layout.setVisibility(View.VISIBLE);
						toast = Toast.makeText(context, "无法连接到网络，请稍后再试", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 200);
						toast.show();
					} else {
						getDataFromLocal();
					}
				}
		}

	}

	private ArrayList<MainItem> list;
	private ArrayList<Focus> list_focus;
	private LinearLayout ovalLayout;
	
	/**
	 * Calls run() directly, so the cached file is read and parsed synchronously on the calling
	 * thread.
	 */
	private void getDataFromLocal() {
		myThread = new MyThread();
		myThread.run();
	}
	
	protected void parser() {
		list = (ArrayList<MainItem>) hm.get("info");
		list_focus = (ArrayList<Focus>) hm.get("slide");
		// An empty or missing section only triggers an error toast; the header and adapter are
		// still built afterwards.
		if(list == null || list_focus == null || list.size() <= 0 || list_focus.size() <= 0){
			toast = Toast.makeText(context, "数据出现错误，请刷新页面", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 200);
			toast.show();
		}else{
			listView.setVisibility(View.VISIBLE);
		}
		// Once a refresh has cleared add, the previous header is removed first so only one
		// slideshow remains.
		if(add)
			listView.addHeaderView(addADHeader(context,list_focus));
		else{
			listView.removeHeaderView(gally_view);
			listView.addHeaderView(addADHeader(context,list_focus));
		}
			
		// Every parse installs a new adapter over the current list.
		myAdapter = new MainAdapter(context,list);
		listView.setAdapter(myAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
				// Row positions count header rows, and the code takes two of them to precede the
				// items: position 2 reads list index 0, and position 4 reads index 2.
				String img_title = list.get(position - 2).getSubject();
				String aid = list.get(position - 2).getAid();
				String des = list.get(position - 2).getDes();
				String click = list.get(position - 2).getClick();
				String url = list.get(position - 2).getArcurl();
				String img_url = list.get(position - 2).getThumb();
				String time = list.get(position - 2).getCreatedate();
				String collection = list.get(position - 2).getCollection();
				String isyc = list.get(position - 2).getIsyc();
				// times[0] is the text before the first space and becomes "date"; the whole
				// createdate is also sent as "time".
				String[] times =  time.split(" ");
				intent.putExtra("url", url);
				intent.putExtra("title", img_title);
				intent.putExtra("aid", aid);
				intent.putExtra("click", click);
				intent.putExtra("img_url", img_url);
				intent.putExtra("date", times[0]);
				intent.putExtra("time", time);
				intent.putExtra("des", des);
				intent.putExtra("collection", collection);
				intent.putExtra("isyc", isyc);
				startActivity(intent);
				
			}
		});
	}

	@Override
	protected void setListener() {
		listView.setXListViewListener(this);
		
		no_net_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				isFirst = 0;
				processLogic();
			}
		});
	}
	
	private View gally_view;
	private MyAdGallery gallery;
	
	/**
	 * Copies each slide's thumbnail URL and subject into parallel lists, starts the gallery at
	 * index 0 with the dot drawables in ovalLayout, and wires slide taps to ArticleDetailActivity.
	 */
	View addADHeader(Context context,final ArrayList<Focus> list_focus) {
		gally_view = LayoutInflater.from(context).inflate(
				R.layout.car_ad_header, null);
		FinalBitmap.create(context);
		gallery = (MyAdGallery) gally_view.findViewById(R.id.adgallery);
		ovalLayout = (LinearLayout) gally_view.findViewById(R.id.ovalLayout);		
		ArrayList<String> list = new ArrayList<String>();
		ArrayList<String> titles = new ArrayList<String>();
		for (int i = 0; i<list_focus.size(); i++) {  
			  list.add(list_focus.get(i).getThumb());
			  titles.add(list_focus.get(i).getSubject());
		}  
    	gallery.start(context, list, adsId,titles, 0, ovalLayout,R.drawable.dot_focused, R.drawable.dot_normal);
    	gallery.setMyOnItemClickListener(new MyAdGallery.MyOnItemClickListener() {
    		@Override
            public void onItemClick(int curIndex) {
				// curIndex is used as an index into list_focus, whose order matches the thumbnail
				// list given to the gallery.
				String img_title = list_focus.get(curIndex).getSubject();
				String des = list_focus.get(curIndex).getDes();
				String url = list_focus.get(curIndex).getArcurl();
				String img_url = list_focus.get(curIndex).getThumb();
				String aid = list_focus.get(curIndex).getAid();
				String click = list_focus.get(curIndex).getClick();
				String collection = list_focus.get(curIndex).getCollection();
				Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
				intent.putExtra("url", url);
				intent.putExtra("title", img_title);
				intent.putExtra("des", des);
				intent.putExtra("img_url", img_url);
				intent.putExtra("date", ""); // slides carry no date
				intent.putExtra("aid", aid);
				intent.putExtra("click", click);
				intent.putExtra("collection", collection);
				// Slides always pass "0" for isyc, unlike list rows.
				intent.putExtra("isyc", "0");
				startActivity(intent);
    		}  
        });
    	return gally_view;
	}
	
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// Uses the stored "market" load time as the label, or the fixed default text before any
		// successful load.
		listView.setRefreshTime(settings.getString("market", "刚刚"));
	}
	
	/**
	 * Loads the cached market JSON and hands the map to parser; an empty file gives a toast and
	 * the no-network panel, and read or parse errors show the panel.
	 */
	class MyThread implements Runnable {

		@Override
		public void run() {
			try {
				MainParser parser = new MainParser();
				String jsonString = FileUtil
						.readFile(Constant.SDPATH
								+ "/buycar/market");

				// An empty string from readFile counts as no cached data.
				if (!"".equals(jsonString)) {
					hm = parser.parseJSON(jsonString);
					parser();
					
				} else {
					Toast.makeText(context, "无网络情况下数据解析错误",
							Toast.LENGTH_LONG).show();
					no_net_layout.setVisibility(View.VISIBLE);
				}

			} catch (JSONException e) {
				e.printStackTrace();
				// Showing the panel lets the user tap it to reset isFirst and retry.
				no_net_layout.setVisibility(View.VISIBLE);
			} catch (IOException e) {
				e.printStackTrace();
				no_net_layout.setVisibility(View.VISIBLE);
			}

		}

	}

	@Override
	public void onRefresh() {
		// Clearing add makes parser replace the header; resetting isFirst forces a server fetch
		// when a network is present.
		add = false;
		isFirst = 0;
		isRefresh = true;
		processLogic();
		// myAdapter is null until parser has run once.
		if (myAdapter != null) {
			myAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onLoadMore() {
		// Refreshes the displayed rows and ends the loading state; no extra data is requested.
		myAdapter.notifyDataSetChanged();
		onLoad();
	}

}
