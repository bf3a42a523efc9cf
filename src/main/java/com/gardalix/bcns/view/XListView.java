/*
 * Adds a pull-down refresh header and a load-more footer to a list, and reports both through
 * IXListViewListener. Pulling at the top grows the header. Releasing at 60 dp or more starts a
 * refresh; otherwise the header collapses. The refreshing and loading flags block repeat requests
 * until the caller calls stopRefresh or stopLoadMore.
 */
package com.gardalix.bcns.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的列表。第 0 行是刷新头，其后才是调用者添加的头和数据行。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
	private static final int REFRESH_HEIGHT_DP = 60;
	private final LinearLayout header;
	private final TextView headerHint;
	private final TextView headerTime;
	private final TextView footer;
	private IXListViewListener listener;
	private boolean pullRefresh = true;
	private boolean pullLoad;
	private boolean refreshing;
	private boolean loading;
	private float lastY = -1;
	private int headerHeight;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new LinearLayout(context);
		header.setOrientation(LinearLayout.VERTICAL);
		header.setGravity(Gravity.CENTER);
		headerHint = new TextView(context);
		headerTime = new TextView(context);
		header.addView(headerHint);
		header.addView(headerTime);
		// Height 0 hides the header until it is pulled.
		header.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// Added in the constructor, so it is always the first header. false makes it unselectable.
		addHeaderView(header, null, false);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		int padding = dp(12);
		footer.setPadding(padding, padding, padding, padding);
		footer.setText("查看更多");
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		setOnScrollListener(this);
	}

	private int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density);
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefresh = enable;
		if (!enable) {
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		// Comparing with the old flag means the footer is never added twice or removed when
		// absent.
		if (enable && !pullLoad) {
			addFooterView(footer, null, false);
		} else if (!enable && pullLoad) {
			removeFooterView(footer);
		}
		pullLoad = enable;
	}

	public void setRefreshTime(String time) {
		headerTime.setText("最后更新：" + time);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void stopRefresh() {
		refreshing = false;
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		loading = false;
		footer.setText("查看更多");
	}

	private void setHeaderHeight(int height) {
		// Clamps to 0, so an upward drag cannot shrink the header below closed.
		headerHeight = Math.max(0, height);
		header.getLayoutParams().height = headerHeight;
		header.requestLayout();
		headerHint.setText(headerHeight >= dp(REFRESH_HEIGHT_DP) ? "松开刷新数据" : "下拉刷新");
	}

	private void startLoadMore() {
		if (pullLoad && !loading && listener != null) {
			loading = true;
			footer.setText("正在加载...");
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Pulls only at the first row and while no refresh runs. Once the header is open,
			// upward moves shrink it too. Returning true stops the list from scrolling meanwhile.
			if (pullRefresh && !refreshing && getFirstVisiblePosition() == 0 && (headerHeight > 0 || dy > 0)) {
				// Damps the pull: a 108 px move adds 60 px.
				setHeaderHeight(headerHeight + (int) (dy / 1.8f));
				return true;
			}
			break;
		// Up, cancel and every other action end the pull.
		default:
			lastY = -1;
			if (headerHeight >= dp(REFRESH_HEIGHT_DP) && !refreshing && listener != null) {
				refreshing = true;
				headerHint.setText("正在加载...");
				listener.onRefresh();
			} else if (!refreshing) {
				setHeaderHeight(0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires when scrolling stops with the last row on screen. startLoadMore ignores it if
		// loading is disabled or already running.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/** 刷新与加载更多的回调 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
