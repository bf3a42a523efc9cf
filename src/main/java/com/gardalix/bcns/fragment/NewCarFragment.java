/*
 * Shows the new-car article list with an ad-gallery header, taking its data from the server on the
 * first load or a refresh and otherwise from a cached JSON file. processLogic chooses the source:
 * with a network and isFirst at 0 it requests the server. A failed request, or any later call,
 * falls back to getDataFromLocal. Both paths leave the parsed map in hm and call parser, which
 * rebuilds the header, adapter and click handling. The static isFirst is shared by every instance.
 * onRefresh and the no-network panel reset it to 0 to force a new server fetch.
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

public class NewCarFragment extends BaseFragment implements XListView.IXListViewListener
{
	private View view;
	private MainAdapter myAdapter;
	private XListView listView;
	private Context context;
	private ProgressBar pro;
	private View no_net_layout;
	private Toast toast;
	private View gally_view;
	private MyAdGallery gallery;
	private LinearLayout ovalLayout;
	/**
	 * Stays true until the first pull-to-refresh; after that, parser removes the previous gallery
	 * header before adding a new one, so headers do not pile up.
	 */
	private boolean add = true;
	/**
	 * Three local drawables handed to the gallery together with the slide image URLs.
	 */
	private int[] adsId =
	{ R.drawable.img_lun, R.drawable.img_lun, R.drawable.img_lun };
	private boolean hasNet = false;
	private SharedPreferences settings;
	private SharedPreferences.Editor editor;
	/**
	 * 0 means the next processLogic should ask the server; a successful server parse sets it to 1,
	 * and from then on processLogic reads the local file.
	 */
	private static int isFirst = 0;
	private boolean isRefresh = false;
	private MyThread myThread;
	/**
	 * Parsed response; parser reads the article list under "info" and the gallery slides under
	 * "slide".
	 */
	private HashMap<String, Object> hm;
	private ArrayList<MainItem> list;
	private ArrayList<Focus> list_focus;

	@Override
	protected void showProgressDialog()
	{
		pro.setVisibility(View.VISIBLE);
	}

	@Override
	protected void closeProgressDialog()
	{
		pro.setVisibility(View.GONE);
		// Hiding the spinner also ends the list's pull-to-refresh and load-more states and updates
		// its refresh time.
		onLoad();
	}

	@Override
	protected void findViewById()
	{
		listView = (XListView) view.findViewById(R.id.list);
		pro = (ProgressBar) view.findViewById(R.id.pro);
		no_net_layout = view.findViewById(R.id.findbook_no_net);
	}

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container)
	{
		view = inflater.inflate(R.layout.fragment_newcar, container, false);
		return view;
	}

	@Override
	protected void processLogic()
	{
		listView.setPullLoadEnable(false);
		context = Constant.context;
		// The settings are opened before the null check below, so that check does not guard this
		// call.
		settings = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		if (context != null)
		{
			hasNet = NetUtil.hasNetwork(context);
			// Three cases: network on first load fetches from the server; no network on first load
			// shows the retry panel; every other case, including no network after a successful
			// load, reads the local file.
			if (hasNet && isFirst == 0)
			{
				RequestVo rv = new RequestVo();
				rv.setRequestUrl("index.php?caid=810&addno=1");
				rv.setContext(context);
				rv.setJsonParser(new MainParser("newcar"));
				getDataFromServer(rv, NetUtil.GET, new DataCallback<HashMap<String, Object>>()
				{
					@Override
					public void processData(HashMap<String, Object> data,
							boolean istrue)
					{
						// A null result changes nothing, and isFirst stays 0, so the next call
						// tries the server again.
						if (data != null)
						{
							hm = data;
							parser();
							// Set only after parser has run, so a later processLogic reads local
							// data instead of refetching.
							isFirst = 1;
							SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("CN"));
							editor=settings.edit();
							// The stored time string is what onLoad shows as the list's last
							// refresh time.
							editor.putString("newcar", df.format(new Date()));
							editor.commit();	
						}
					}
					@Override
					public void serverError() {
						// On a server error the list is filled from the local file instead.
						getDataFromLocal();
					}
				});
				// During a pull-to-refresh the list's own header shows progress, so the centre
				// spinner is hidden.
				if (isRefresh)
				{
					pro.setVisibility(View.GONE);
				}
				no_net_layout.setVisibility(View.GONE);
			} else if (!hasNet && isFirst == 0)
			{
				no_net_layout.setVisibility(View.VISIBLE);
				toast = Toast.makeText(context, "无法连接到网络，请稍后再试", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 200);
				toast.show();
			} else
			{
				getDataFromLocal();
			}
		}
	}
	
	private void getDataFromLocal()
	{
		
		myThread = new MyThread();
		// run is called directly rather than through a Thread, so the file read and the parse
		// happen on the calling thread.
		myThread.run();
	}
	protected void parser()
	{
		list = (ArrayList<MainItem>) hm.get("info");
		list_focus = (ArrayList<Focus>) hm.get("slide");
		// Empty or missing data only produces a toast; the code below still builds the header and
		// adapter, so a null list_focus fails in addADHeader.
		if (list != null && list_focus != null && list.size() > 0 && list_focus.size() > 0)
		{
			listView.setVisibility(View.VISIBLE);
		} else
		{
			toast = Toast.makeText(context, "数据出现错误，请刷新页面", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 200);
			toast.show();
		}
		if (add)
		{
			listView.addHeaderView(addADHeader(context, list_focus));
		} else
		{
			listView.removeHeaderView(gally_view);
			listView.addHeaderView(addADHeader(context, list_focus));
		}
		myAdapter = new MainAdapter(context, list);
		listView.setAdapter(myAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				Intent intent = new Intent(getActivity(),
						ArticleDetailActivity.class);
				// The click position counts the rows ahead of the items, so 2 is subtracted;
				// position 2 maps to list index 0, and a click on either of the first two rows
				// gives a negative index.
				String img_title = list.get(position - 2).getSubject();
				String aid = list.get(position - 2).getAid();
				String des = list.get(position - 2).getDes();
				String click = list.get(position - 2).getClick();
				String url = list.get(position - 2).getArcurl();
				String img_url = list.get(position - 2).getThumb();
				String time = list.get(position - 2).getCreatedate();
				String collection = list.get(position - 2).getCollection();
				String isyc = list.get(position - 2).getIsyc();
				// Only the part before the first space goes out as "date"; a createdate of "A B"
				// sends "A" as date and "A B" as time.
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
	// 监听
	@Override
	protected void setListener()
	{
		listView.setXListViewListener(this);
		no_net_layout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Tapping the no-network panel forces a server attempt again.
				isFirst = 0;
				processLogic();
			}
		});
	}

	View addADHeader(Context context, final ArrayList<Focus> list_focus)
	{
		// Each call inflates a new header and replaces gally_view, which is the view a later
		// refresh removes.
		gally_view = LayoutInflater.from(context).inflate(
				R.layout.car_ad_header, null);
		FinalBitmap.create(context);
		gallery = (MyAdGallery) gally_view.findViewById(R.id.adgallery);
		ovalLayout = (LinearLayout) gally_view.findViewById(R.id.ovalLayout);
		ArrayList<String> list = new ArrayList<String>();
		ArrayList<String> titles = new ArrayList<String>();
		// Builds two parallel lists, so the gallery index curIndex also indexes list_focus in the
		// click handler below.
		for (int i = 0; i < list_focus.size(); i++)
		{
			list.add(list_focus.get(i).getThumb());
			titles.add(list_focus.get(i).getSubject());
		}
		gallery.start(context, list, adsId, titles, 0, ovalLayout,
				R.drawable.dot_focused, R.drawable.dot_normal);
		gallery.setMyOnItemClickListener(new MyAdGallery.MyOnItemClickListener()
		{
			@Override
			public void onItemClick(int curIndex)
			{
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
				// Slides always open the detail page with isyc "0", unlike list rows, which pass
				// the item's own value.
				intent.putExtra("isyc","0");
				startActivity(intent);
			}
		});
		return gally_view;
	}

	private void onLoad()
	{
		listView.stopRefresh();
		listView.stopLoadMore();
		// Shows the time stored after the last successful server load, or "刚刚" if none has been
		// saved yet.
		listView.setRefreshTime(settings.getString("newcar", "刚刚"));
	}

	@Override
	public void onRefresh()
	{
		// Clearing add makes parser swap the header; clearing isFirst makes processLogic ask the
		// server again.
		add = false;
		isFirst = 0;
		isRefresh = true;
		processLogic();
		if (myAdapter != null)
		{
			myAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onLoadMore()
	{
		// Load-more is turned off in processLogic, so this only redraws the list and ends the
		// loading state.
		myAdapter.notifyDataSetChanged();
		onLoad();
	}
	class MyThread implements Runnable
	{
		@Override
		public void run()
		{
			try
			{
				MainParser parser = new MainParser();
				String jsonString = FileUtil.readFile(Constant.SDPATH+"/buycar/newcar");
				// An empty read means no cache exists, so the retry panel is shown instead of
				// parsing.
				if (!"".equals(jsonString))
				{
					hm = parser.parseJSON(jsonString);
					parser();		
				}else
				{
					Toast.makeText(context, "无网络情况下数据解析错误",Toast.LENGTH_LONG).show();
					no_net_layout.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e)
			{
				e.printStackTrace();
				no_net_layout.setVisibility(View.VISIBLE);
			} catch (IOException e)
			{
				e.printStackTrace();
				no_net_layout.setVisibility(View.VISIBLE);
			}
		}
	}
}
