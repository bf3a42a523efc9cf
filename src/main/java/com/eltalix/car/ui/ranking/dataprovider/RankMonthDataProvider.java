/*
 * Holds a locally supplied list of ItemBean rows in a QuickRecyclerView. bindQuickRecyclerView
 * stores the view, registers this class as its provider and builds a RankingMonthAdapter with
 * pull-to-refresh off and load-more ended, so the list changes only through setData and addData.
 * Item clicks go to the QuickRecyclerViewInterface given at construction, and the pull-refresh and
 * load-more callbacks do nothing.
 */
package com.eltalix.car.ui.ranking.dataprovider;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.car.bean.ItemBean;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.ui.ranking.adapter.RankingMonthAdapter;

import java.util.List;

public class RankMonthDataProvider implements QuickRecyclerView.DataProvider, BaseQuickAdapter.RequestLoadMoreListener {
    public RankingMonthAdapter listAdapter;
    public QuickRecyclerView quickRecyclerView;
    public QuickRecyclerViewInterface viewInterface;

    public RankingMonthAdapter getListAdapter() {
        return listAdapter;
    }

    public RankMonthDataProvider(QuickRecyclerViewInterface viewInterface) {
        this.viewInterface = viewInterface;
    }

    /**
     * Returns null until bindQuickRecyclerView has created the adapter.
     */
    public List<ItemBean> getData() {
        if (listAdapter != null) {
            return listAdapter.getData();
        }
        return null;
    }

    /**
     * Ignored before binding; after binding, a null or empty list switches the shared empty view
     * to its empty state.
     */
    public void setData(List<ItemBean> list) {
        if (listAdapter != null) {
            listAdapter.setNewData(list);
            // 1: empty, 0: normal
            if (list == null || list.size() == 0) {
                quickRecyclerView.getEmptyView().setStatus(1);
            } else {
                quickRecyclerView.getEmptyView().setStatus(0);
            }
        }
    }

    public int getDataSize() {
        if (listAdapter != null) {
            return listAdapter.getData().size();
        }
        return 0;
    }

    @Override
    public void bindQuickRecyclerView(QuickRecyclerView view) {
        quickRecyclerView = view;
        quickRecyclerView.setDataProvider(this);
        //init RecyclerView
        initAdapterView();
    }

    private void initAdapterView() {
        quickRecyclerView.setEnableRefresh(false);
        listAdapter = new RankingMonthAdapter();
        // Marks loading more as finished from the start, and no load-more listener is set, so no
        // further page is requested.
        listAdapter.loadMoreEnd(true);
        listAdapter.bindToRecyclerView(quickRecyclerView.getRecyclerView());
        View headerView = quickRecyclerView.getHeaderView();
        if (headerView != null) {
            listAdapter.setHeaderView(headerView);
            listAdapter.setHeaderAndEmpty(quickRecyclerView.isHeaderAndEmpty());
        }
        View footerView = quickRecyclerView.getFooterView();
        if (footerView != null) {
            listAdapter.setFooterView(footerView);
        }
        listAdapter.setEmptyView(quickRecyclerView.getEmptyView());
       listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                viewInterface.onItemClick(adapter,view,position);
            }
        });
    }

    /**
     * Needs bindQuickRecyclerView to have run first, because listAdapter is created there.
     */
    public void addData(int position, ItemBean item) {
        listAdapter.addData(position, item);
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void onPullRefresh() {

    }


    /**
     * Receives item clicks with the adapter and the adapter position as reported by
     * BaseQuickAdapter.
     */
    public interface QuickRecyclerViewInterface {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}
