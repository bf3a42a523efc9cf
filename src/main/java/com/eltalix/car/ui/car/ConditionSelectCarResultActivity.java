/*
 * Shows a list of car series grouped by brand, with a floating header naming the brand of the
 * first visible row. onCreate builds the RecyclerView and its scroll listener, then reads the
 * series list from the intent extra "DATA", marks each series that starts a new brand run and
 * hands the list to the adapter. The scroll listener shares mCurrentPosition and mSuspensionHeight
 * with updateSeriesTitle: it pushes the header up as the next brand's first row reaches it, and
 * relabels the header once the first visible row changes. Tapping a row opens the detail screen
 * for that series.
 */
package com.eltalix.car.ui.car;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.car.R;
import com.eltalix.car.bean.SeriesBean;
import com.eltalix.car.ui.base.BaseTopActivity;
import com.eltalix.car.ui.car.adapter.SeriesAdapter;

import java.util.ArrayList;
import java.util.List;

public class ConditionSelectCarResultActivity extends BaseTopActivity {
    @BindView(R.id.rv_series)
    public RecyclerView rvSeries;
    @BindView(R.id.series_item_title)
    public TextView seriesTitleView;

    //悬浮标题高度
    private int mSuspensionHeight;

    /**
     * Adapter index of the row whose brand the floating header shows; it starts at the top row.
     */
    private int mCurrentPosition = 0;


    private SeriesAdapter seriesAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter must exist before handleData runs, because refreshListView skips setting
        // data while the adapter is null.
        initRvSeries();

        handleData(getIntent().getParcelableArrayListExtra("DATA"));
    }

    /**
     * Flags each row whose brand id differs from the previous row's, so rows of one brand must
     * arrive together: brand ids A, A, B, A give the flags true, false, true, true.
     */
    private void handleData(ArrayList<SeriesBean> seriesBeans) {
        for (int i = 0; i < seriesBeans.size(); i++) {
            SeriesBean seriesBean = seriesBeans.get(i);
            boolean isFirstOfBrand = false;
            if (i > 0) {
                SeriesBean frontBean = seriesBeans.get(i - 1);
                isFirstOfBrand = !frontBean.getBrandId().equals(seriesBean.getBrandId());
            }
            // The first row always starts a group, since it has no previous row to compare with.
            isFirstOfBrand = i == 0 || isFirstOfBrand;
            // The brand-boundary flag is stored through setFirstOfLetter, and the scroll listener
            // reads it back through isFirstOfLetter.
            seriesBean.setFirstOfLetter(isFirstOfBrand);
        }
        refreshListView(seriesBeans);
    }

    public void initRvSeries() {
        seriesAdapter = new SeriesAdapter();
        seriesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SeriesBean seriesBean = seriesAdapter.getData().get(position);
                onSeriesClick(seriesBean);
            }
        });
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvSeries.setLayoutManager(linearLayoutManager);
        rvSeries.setAdapter(seriesAdapter);
        rvSeries.setHasFixedSize(true);
        rvSeries.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The header's height is measured here rather than at setup, when it may not be
                // laid out yet; it stays 0 until the first scroll-state change.
                mSuspensionHeight = seriesTitleView.getHeight();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    // 获取悬浮item头部信息

                    SeriesBean nextData = seriesAdapter.getData().get(mCurrentPosition + 1);

                    if (nextData.isFirstOfLetter()) {
                        View childAt = linearLayoutManager.findViewByPosition(mCurrentPosition + 1);
                        if (null != childAt) {
                            // With a 60 px header and the next brand's first row at top 20, the
                            // header moves to y = -40, so the new group appears to push it off;
                            // once that row sits below 60 the header returns to 0.
                            if (childAt.getTop() <= mSuspensionHeight) {
                                seriesTitleView.setY(-(mSuspensionHeight - childAt.getTop()));
                            } else {
                                seriesTitleView.setY(0);
                            }
                        }
                    }
                    // 当滑到这一组的下一组时更新悬浮头部信息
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
        // Runs before any data is set, so the header starts hidden with empty text.
        updateSeriesTitle();
    }

    private void onSeriesClick(SeriesBean seriesBean) {
        Bundle bundle = new Bundle();
        // The detail screen receives the series id and name under the keys ID and NAME.
        bundle.putString("ID", seriesBean.getSeriesId());
        bundle.putString("NAME", seriesBean.getSeriesName());
        startActivity(CarSeriesDetailActivity.class, bundle);
    }

    private void updateSeriesTitle() {
        // With no adapter or no rows the header is hidden, so it never shows a stale brand.
        if (null != seriesAdapter && seriesAdapter.getData().size() > 0) {

            SeriesBean seriesBean = seriesAdapter.getData().get(mCurrentPosition);
            seriesTitleView.setText(seriesBean.getBrandName());
            seriesTitleView.setVisibility(View.VISIBLE);
        } else {
            seriesTitleView.setText("");
            seriesTitleView.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the adapter data, jumps back to the top row, then relabels the header from
     * mCurrentPosition.
     */
    public void refreshListView(List<SeriesBean> data) {
        if (null != seriesAdapter) {

            seriesAdapter.setNewData(data);
            if (null != rvSeries) {
                rvSeries.scrollToPosition(0);
            }
        }
        updateSeriesTitle();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_select_car_by_condition_result;
    }

    @Override
    public int getTitleStrRes() {
        return R.string.select_result;
    }
}
