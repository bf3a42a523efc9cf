/*
 * Shows a refreshable list of articles with a slideshow header of featured items. The data comes
 * from the server feed "index.php?caid=815&addno=1" when a network is present and nothing has
 * loaded yet; otherwise it comes from a cached JSON file on storage. processLogic picks the
 * source, and both paths store the parsed map in hm and call parser. parser builds the slideshow
 * from the "slide" entries and the list adapter from the "info" entries. Tapping a row or a slide
 * opens ArticleDetailActivity with that item's fields as extras, and pull-to-refresh or the
 * no-network panel resets isFirst and runs processLogic again.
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

public class GuideFragment extends BaseFragment implements XListView.IXListViewListener {

	private View view;
	private MainAdapter myAdapter;

	private XListView listView;
	private View no_net_layout;

	/**
	 * Stays true until the first pull-to-refresh; after that, parser removes the previous
	 * slideshow header before adding a new one.
	 */
	private boolean add = true;
	/**
	 * Three drawable IDs handed to the slideshow along with the image URLs.
	 */
	private int[] adsId = { R.drawable.img_lun, R.drawable.img_lun,
			R.drawable.img_lun };

	private ProgressBar pro;
	private MyThread myThread;
	private Context context;
	/**
	 * Parsed feed filled by both the server path and the local path; parser reads its "info" and
	 * "slide" keys.
	 */
	private HashMap<String, Object> hm;

	/**
	 * Static, so every instance of this class shares it: 0 means the server still has to be asked,
	 * and 1 means a server load succeeded, so later calls read the cached file instead.
	 */
	private static int isFirst = 0;

	@Override
	protected void showProgressDialog() {
		pro.setVisibility(View.VISIBLE);
	}

	@Override
	protected void closeProgressDialog() {
		pro.setVisibility(View.GONE);
		// Ending the progress display also ends the list's refresh state and updates its
		// refresh-time label.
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
		view = inflater.inflate(R.layout.fragment_guide, container, false);
		return view;
	}

	private boolean hasNet = false;
	private Toast toast;
	private SharedPreferences.Editor editor;
	private SharedPreferences settings;

	private boolean isRefresh = false;

	@Override
	protected void processLogic() {
		// Only pull-to-refresh is enabled; loading further pages is switched off.
		listView.setPullLoadEnable(false);
		context = Constant.context;
		// Without a context in Constant, nothing loads and the view is left unchanged.
		if (context != null) {
			settings = context.getSharedPreferences("MyPrefsFile",
					Context.MODE_PRIVATE);
			hasNet = NetUtil.hasNetwork(context);
			// With a network and no successful load yet, the server is asked; with no network and
			// no load yet, the no-network panel shows; any other case reads the cached file.
			if (hasNet && isFirst == 0) {
				RequestVo rv = new RequestVo();
				rv.setRequestUrl("index.php?caid=815&addno=1");
				rv.setContext(context);
				rv.setJsonParser(new MainParser("guide"));
				getDataFromServer(rv, NetUtil.GET,
						new DataCallback<HashMap<String, Object>>() {

							@Override
							public void processData(
									HashMap<String, Object> data,
									boolean istrue) {
								// A null result leaves isFirst at 0, so the next processLogic call
								// asks the server again.
								if (data != null) {
									hm = data;
									parser();
									isFirst = 1;
									SimpleDateFormat df = new SimpleDateFormat(
											"yyyy-MM-dd HH:mm:ss", new Locale(
													"CN"));
									// Saves the load time under the "guide" key in "yyyy-MM-dd
									// HH:mm:ss" form; onLoad shows it as the list's refresh time.
									editor = settings.edit();
									editor.putString("guide", df
											.format(new Date()));
									editor.commit();
								}
							}

							@Override
							public void serverError() {
								// When the server fails, the cached file fills the list instead.
								getDataFromLocal();
							}

						});
				// During a refresh, the progress bar is hidden right after the request starts.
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
					toast = Toast.makeText(context, "无法连接到网络，请稍后再试",
							Toast.LENGTH_SHORT);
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
	 * run() is called directly rather than through a Thread, so the file is read and parsed
	 * synchronously on the calling thread.
	 */
	private void getDataFromLocal() {
		myThread = new MyThread();
		myThread.run();
	}

	protected void parser() {
		list = (ArrayList<MainItem>) hm.get("info");
		list_focus = (ArrayList<Focus>) hm.get("slide");
		// Missing or empty sections only raise an error toast; the header and adapter below are
		// still built from whatever was found.
		if (list == null || list_focus == null || list.size() <= 0
				|| list_focus.size() <= 0) {
			toast = Toast.makeText(context, "数据出现错误，请刷新页面",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 200);
			toast.show();
		} else {
			listView.setVisibility(View.VISIBLE);
		}
		// After a refresh, the old header is removed first so that only one slideshow stays in the
		// list.
		if (add)
			listView.addHeaderView(addADHeader(context, list_focus));
		else {
			listView.removeHeaderView(gally_view);
			listView.addHeaderView(addADHeader(context, list_focus));
		}
		// Each parse replaces the adapter with a new one over the current list.
		myAdapter = new MainAdapter(context, list);
		listView.setAdapter(myAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						ArticleDetailActivity.class);
				// Positions include header rows, and the code takes two of them to come before the
				// first item: position 2 maps to list index 0, and position 5 to index 3.
				String img_title = list.get(position - 2).getSubject();
				String aid = list.get(position - 2).getAid();
				String des = list.get(position - 2).getDes();
				String click = list.get(position - 2).getClick();
				String url = list.get(position - 2).getArcurl();
				String img_url = list.get(position - 2).getThumb();
				String time = list.get(position - 2).getCreatedate();
				String collection = list.get(position - 2).getCollection();
				String isyc = list.get(position - 2).getIsyc();
				// For a createdate holding a space, the text before the first space becomes
				// "date"; the full value is sent as "time".
				String[] times = time.split(" ");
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
	 * Collects each slide's thumbnail URL and subject into two lists with matching indexes. It
	 * starts the gallery at index 0 with the focused and normal dot drawables, and returns the
	 * inflated header view.
	 */
	View addADHeader(Context context, final ArrayList<Focus> list_focus) {
		gally_view = LayoutInflater.from(context).inflate(
				R.layout.car_ad_header, null);
		FinalBitmap.create(context);
		gallery = (MyAdGallery) gally_view.findViewById(R.id.adgallery);
		ovalLayout = (LinearLayout) gally_view.findViewById(R.id.ovalLayout);
		ArrayList<String> list = new ArrayList<String>();
		ArrayList<String> titles = new ArrayList<String>();
		for (int i = 0; i < list_focus.size(); i++) {
			list.add(list_focus.get(i).getThumb());
			titles.add(list_focus.get(i).getSubject());
		}
		gallery.start(context, list, adsId, titles, 0, ovalLayout,
				R.drawable.dot_focused, R.drawable.dot_normal);
		gallery.setMyOnItemClickListener(new MyAdGallery.MyOnItemClickListener() {
			@Override
			public void onItemClick(int curIndex) {
				// curIndex indexes list_focus directly, in the same order the thumbnails were
				// added.
				String img_title = list_focus.get(curIndex).getSubject();
				String des = list_focus.get(curIndex).getDes();
				String url = list_focus.get(curIndex).getArcurl();
				String img_url = list_focus.get(curIndex).getThumb();
				String aid = list_focus.get(curIndex).getAid();
				String click = list_focus.get(curIndex).getClick();
				String collection = list_focus.get(curIndex).getCollection();
				Intent intent = new Intent(getActivity(),
						ArticleDetailActivity.class);
				intent.putExtra("url", url);
				intent.putExtra("title", img_title);
				intent.putExtra("des", des);
				intent.putExtra("img_url", img_url);
				intent.putExtra("date", ""); // slides carry no date
				intent.putExtra("aid", aid);
				intent.putExtra("click", click);
				intent.putExtra("collection", collection);
				// Slides always send "0" for isyc, while list rows send the item's own value.
				intent.putExtra("isyc", "0");
				startActivity(intent);
			}
		});
		return gally_view;
	}

	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// Shows the saved load time for this feed, or the fixed default text when none has been
		// stored.
		listView.setRefreshTime(settings.getString("guide", "刚刚"));
	}

	/**
	 * Reads the cached feed file and passes it to parser; an empty result gives a toast and the
	 * no-network panel, and a JSON or IO error shows the panel.
	 */
	class MyThread implements Runnable {

		@Override
		public void run() {
			try {
				MainParser parser = new MainParser();
				String jsonString = FileUtil.readFile(Constant.SDPATH
						+ "/buycar/guide");

				// readFile returning an empty string is treated as no cached data.
				if (!"".equals(jsonString)) {
					hm = parser.parseJSON(jsonString);
					parser();

				} else {
					Toast.makeText(context, "无网络情况下数据解析错误", Toast.LENGTH_LONG)
							.show();
					no_net_layout.setVisibility(View.VISIBLE);
				}

			} catch (JSONException e) {
				e.printStackTrace();
				// A failed read or parse shows the no-network panel, whose click handler retries
				// through processLogic.
				no_net_layout.setVisibility(View.VISIBLE);
			} catch (IOException e) {
				e.printStackTrace();
				no_net_layout.setVisibility(View.VISIBLE);
			}

		}

	}

	@Override
	public void onRefresh() {
		// Clearing add makes parser swap the header, and resetting isFirst sends a server request
		// when a network is present.
		add = false;
		isFirst = 0;
		isRefresh = true;
		processLogic();
		// myAdapter stays null until the first parse has run.
		if (myAdapter != null) {
			myAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onLoadMore() {
		// Redraws the current rows and ends the loading state without fetching new data.
		myAdapter.notifyDataSetChanged();
		onLoad();
	}

}
