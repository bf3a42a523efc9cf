/*
 * Drives a grouped series list with a floating group header. initRvSeries builds the
 * SeriesAdapter, forwards item clicks to an optional OnSeriesClickListener, and adds a scroll
 * listener that keeps seriesTitleView on the label of the first visible series. mCurrentPosition
 * is the state shared by the scroll listener, updateSeriesTitle and refreshListView. As the first
 * row of the next group nears the top, the header is pushed up by the overlap. When there is no
 * data, the header is hidden instead of showing stale text.
 */
package com.eltalix.car.ui.car.helper;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.car.bean.SeriesBean;
import com.eltalix.car.ui.car.adapter.SeriesAdapter;

import java.util.List;

/**
 * 车型页面车系页面UI帮助类
 */

public class SelectSeriesViewHelper {
    private Context context;
    private RecyclerView rvSeries;
    private SeriesAdapter seriesAdapter;
    private TextView seriesTitleView;
    /**
     * Index of the first visible row, shared by the scroll listener and updateSeriesTitle;
     * refreshListView resets it to 0.
     */
    private int mCurrentPosition = 0;
    // 标题栏高度
    private int mSuspensionHeight;
    private OnSeriesClickListener onSeriesClickListener;

    public SelectSeriesViewHelper(Context context, RecyclerView rvSeries, TextView seriesTitleView){
        this.context = context;
        this.rvSeries = rvSeries;
        this.seriesTitleView = seriesTitleView;
    }
    public void initRvSeries() {
        seriesAdapter = new SeriesAdapter();
        seriesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (onSeriesClickListener != null) {
                    SeriesBean seriesBean = seriesAdapter.getData().get(position);
                    onSeriesClickListener.onSeriesClick(seriesBean);
                }
            }
        });
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rvSeries.setLayoutManager(linearLayoutManager);
        rvSeries.setAdapter(seriesAdapter);
        rvSeries.setHasFixedSize(true);
        rvSeries.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The header height is read here on each scroll state change; until the first one
                // it is 0.
                mSuspensionHeight = seriesTitleView.getHeight();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    // isFirstOfLetter on the next row marks where a new group starts. On the last
                    // row the index runs past the end, and the pass ends in the catch below.
                    if (seriesAdapter.getData().get(mCurrentPosition + 1).isFirstOfLetter()) {
                        View view = linearLayoutManager.findViewByPosition(mCurrentPosition + 1);
                        if (view != null) {
                            if (view.getTop() <= mSuspensionHeight) {
                                // Example: with a 50 px header and the next group's row at top 10,
                                // setY(-40) slides the header up by the overlap; at top 50 or more
                                // it stays at 0.
                                seriesTitleView.setY(-(mSuspensionHeight - view.getTop()));
                            } else {
                                seriesTitleView.setY(0);
                            }
                        }
                    }
                    // Once the first visible item changes, the title takes that item's group label
                    // and snaps back to 0.
                    if (mCurrentPosition != linearLayoutManager.findFirstVisibleItemPosition()) {
                        mCurrentPosition = linearLayoutManager.findFirstVisibleItemPosition();
                        updateSeriesTitle();
                        seriesTitleView.setY(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Called once at setup: with an empty adapter this hides the title until data arrives.
        updateSeriesTitle();
    }

    /**
     * Shows the group label (else the brand name) of the item at mCurrentPosition. With no data, the title is cleared and
     * removed from the layout.
     */
    private void updateSeriesTitle() {
        if (seriesAdapter != null && seriesAdapter.getData().size() > 0) {
            SeriesBean seriesBean = seriesAdapter.getData().get(mCurrentPosition);
            seriesTitleView.setText(TextUtils.isEmpty(seriesBean.getFirstLetter()) ? seriesBean.getBrandName() : seriesBean.getFirstLetter());
            seriesTitleView.setVisibility(View.VISIBLE);
        } else {
            seriesTitleView.setText("");
            seriesTitleView.setVisibility(View.GONE);
        }
    }

    public void refreshListView(List<SeriesBean> seriesBeanList) {
        if (seriesAdapter != null) {
            seriesAdapter.setNewData(seriesBeanList);
            // The title reads the new list's first row, not an index of the old list.
            mCurrentPosition = 0;
            if (rvSeries != null) {
                rvSeries.scrollToPosition(0);
            }
        }
        // Runs even if initRvSeries was never called; a null adapter then clears and hides the
        // title.
        updateSeriesTitle();
    }

    public void setOnSeriesClickListener(OnSeriesClickListener listener) {
        this.onSeriesClickListener = listener;
    }

    public static interface OnSeriesClickListener{
        void onSeriesClick(SeriesBean seriesBean);
    }
}
