/*
 * Lists car series for a chosen month, grouped under section headers, with a header view pinned
 * over the list that shows the group of the top row. Month tabs start with one fixed entry valued
 * today's date; the month list from XCRLRepository is appended to it, and the tabs are rebuilt on
 * success or failure. Selecting a tab stores its index and reloads series for that tab's value,
 * flattening the groups into one adapter list where each group's first row is flagged and every
 * row carries the group's short date as its header text. Scrolling moves the pinned header so the
 * next group's first row pushes it up.
 */
package com.eltalix.car.ui.xcrl;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hanyousoft.hylibrary.util.MyDateUtils;
import com.eltalix.car.R;
import com.eltalix.car.bean.ItemBean;
import com.eltalix.car.bean.SeriesBean;
import com.eltalix.car.bean.XCRLSeriesBean;
import com.eltalix.car.customview.EmptyView;
import com.eltalix.car.repository.XCRLRepository;
import com.eltalix.car.ui.base.BaseTopActivity;
import com.eltalix.car.ui.car.CarSeriesDetailActivity;
import com.eltalix.car.ui.xcrl.adapter.CarTabEntity;
import com.eltalix.car.ui.xcrl.adapter.XCRLAdapter;

import java.util.ArrayList;
import java.util.List;

public class XCRLHomeActivity extends BaseTopActivity {

    @BindView(R.id.tabLayout)
    public CommonTabLayout tabLayout;
    @BindView(R.id.series_empty_view)
    public EmptyView seriesEmptyView;
    @BindView(R.id.rv_series)
    public RecyclerView rvSeries;
    @BindView(R.id.series_item_title)
    public TextView seriesTitleView;

    /**
     * Height of the pinned header, read on each scroll state change; it stays 0 before the first
     * one.
     */
    private int mSuspensionHeight;
    /**
     * Adapter position of the first visible row, whose header text the pinned view shows.
     */
    private int mCurrentPosition = 0;

    private XCRLAdapter xcrlAdapter;
    private List<ItemBean> listMonth = new ArrayList<>();
    /**
     * Index into listMonth of the selected tab; 0 is the fixed first tab, which always exists.
     */
    private int selMonthIndex = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is set up before any data request, so handleData finds the adapter ready.
        initRvSeries();
        ItemBean itemBean = new ItemBean();
        itemBean.setName("即将上市");
        itemBean.setValue(MyDateUtils.getToday());
        // This fixed tab is added before the first series request, so listMonth.get(0) in
        // getNewSeriesList always has an entry.
        listMonth.add(itemBean);
        initCommonTabView();
        getMonthData();
        getNewSeriesList();
    }

    /**
     * Appends the fetched months after the fixed tab and rebuilds the tabs; a null or empty list
     * still rebuilds them with only the fixed tab.
     */
    private void setMonthList(List<ItemBean> list) {
        if (list != null && list.size() > 0) {
            for (ItemBean itemBean : list) {
                listMonth.add(itemBean);
            }
        }
        initCommonTabView();
    }


    private void getMonthData() {
        XCRLRepository.getMonthList(this, new XCRLRepository.OnSyncMonthCallback() {
            @Override
            public void onSyncSuccess(List<ItemBean> monthList) {
                setMonthList(monthList);
            }

            @Override
            public void onSyncFailed(String errorMessage) {
                setMonthList(null);
            }
        });
    }

    private void getNewSeriesList() {
        // The empty view gets status 4 while loading, then 0 when rows came back, 1 for an empty
        // result, or 2 together with the error text.
        seriesEmptyView.setStatus(4);
        XCRLRepository.getSeriesList(this, listMonth.get(selMonthIndex).getValue(), new XCRLRepository.OnSyncSeriesCallback() {
            @Override
            public void onSyncSuccess(List<XCRLSeriesBean> seriesBeans) {
                handleData(seriesBeans);
                if (seriesBeans != null && seriesBeans.size() > 0) {
                    seriesEmptyView.setStatus(0);
                } else {
                    seriesEmptyView.setStatus(1);
                }
            }

            @Override
            public void onSyncFailed(String errorMessage) {
                seriesEmptyView.setStatus(2);
                seriesEmptyView.setErrorText(errorMessage);
            }
        });
    }


    private void handleData(List<XCRLSeriesBean> seriesBeans) {
        List<SeriesBean> list = new ArrayList<>();
        if (seriesBeans != null) {
            for (int i = 0; i < seriesBeans.size(); i++) {
                XCRLSeriesBean group = seriesBeans.get(i);
                List<SeriesBean> groupSeries = group.getSeriesBeans();
                // Each group's first row is flagged and all its rows get the group's short date as
                // header text; groups of 2 and 3 rows give 5 rows with positions 0 and 2 flagged.
                if (groupSeries.size() > 0) {
                    groupSeries.get(0).setFirstOfLetter(true);
                    for (SeriesBean seriesBean : groupSeries) {
                        seriesBean.setFirstLetter(group.getShortNewModelDate());
                    }
                }
                list.addAll(groupSeries);
            }
        }
        refreshListView(list);
    }


    public void initRvSeries() {
        xcrlAdapter = new XCRLAdapter();
        xcrlAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SeriesBean seriesBean = xcrlAdapter.getData().get(position);
                onSeriesClick(seriesBean);
            }
        });
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvSeries.setLayoutManager(linearLayoutManager);
        rvSeries.setAdapter(xcrlAdapter);
        rvSeries.setHasFixedSize(true);
        rvSeries.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mSuspensionHeight = seriesTitleView.getHeight();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    // When the row after the top one starts a new group and its top is within the
                    // header height, the pinned header moves up by the overlap: with height 40 and
                    // that row's top at 25, the header's Y becomes -15. Past the last row the
                    // lookup throws and the catch ends the step.
                    if (xcrlAdapter.getData().get(mCurrentPosition + 1).isFirstOfLetter()) {
                        View view = linearLayoutManager.findViewByPosition(mCurrentPosition + 1);
                        if (view != null) {
                            if (view.getTop() <= mSuspensionHeight) {
                                seriesTitleView.setY(-(mSuspensionHeight - view.getTop()));
                            } else {
                                seriesTitleView.setY(0);
                            }
                        }
                    }
                    // Once another row becomes first visible, the header takes that row's text and
                    // returns to Y 0.
                    if (mCurrentPosition != linearLayoutManager.findFirstVisibleItemPosition()) {
                        mCurrentPosition = linearLayoutManager.findFirstVisibleItemPosition();
                        updateSeriesTitle();//更新标题
                        seriesTitleView.setY(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // With the adapter still empty, this hides the header.
        updateSeriesTitle();
    }


    private void onSeriesClick(SeriesBean seriesBean) {
        Bundle bundle = new Bundle();
        // Series details open with the row's id and name under "ID" and "NAME".
        bundle.putString("ID", seriesBean.getSeriesId());
        bundle.putString("NAME", seriesBean.getSeriesName());
        startActivity(CarSeriesDetailActivity.class, bundle);
    }

    private void updateSeriesTitle() {
        if (xcrlAdapter != null && xcrlAdapter.getData().size() > 0) {
            // Reads the row at mCurrentPosition, so that index must be valid in the current data.
            SeriesBean seriesBean = xcrlAdapter.getData().get(mCurrentPosition);
            seriesTitleView.setText(seriesBean.getFirstLetter());
            seriesTitleView.setVisibility(View.VISIBLE);
        } else {
            seriesTitleView.setText("");
            seriesTitleView.setVisibility(View.GONE);
        }
    }


    /**
     * 刷新集合数据
     */
    public void refreshListView(List<SeriesBean> list) {
        if (xcrlAdapter != null) {
            xcrlAdapter.setNewData(list);
            // The title reads the new list's first row, not an index of the old list.
            mCurrentPosition = 0;
            if (rvSeries != null) {
                rvSeries.scrollToPosition(0);
            }
        }
        updateSeriesTitle();
    }


    private void initCommonTabView() {
        final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < listMonth.size(); i++) {
            ItemBean itemBean = listMonth.get(i);
            tabEntities.add(new CarTabEntity(itemBean.getName(), 0, 0));
        }
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The tabs and this listener are set again each time months arrive; reselecting
                // the current tab does not reload.
                selMonthIndex = position;
                getNewSeriesList();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_xcrl_home;
    }

    @Override
    public int getTitleStrRes() {
        return R.string.opt_xinche;
    }
}
