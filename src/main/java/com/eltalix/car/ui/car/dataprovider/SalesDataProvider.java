/*
 * Feeds a QuickRecyclerView with SalersBean items that the caller supplies; it never fetches data
 * itself. bindQuickRecyclerView stores the view, registers this provider with it and builds a
 * SalesAdapter. The adapter takes the view's header, footer and empty view, and passes item clicks
 * on to the viewInterface. Pull-to-refresh is turned off and load-more is marked ended from the
 * start, so the list changes only through setData and addData.
 */
package com.eltalix.car.ui.car.dataprovider;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.car.bean.SalersBean;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.ui.car.adapter.SalesAdapter;

import java.util.List;

public class SalesDataProvider implements QuickRecyclerView.DataProvider, BaseQuickAdapter.RequestLoadMoreListener {

    public QuickRecyclerView quickRecyclerView;
    public SalesAdapter listAdapter;
    public QuickRecyclerViewInterface viewInterface;

    public interface QuickRecyclerViewInterface {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public SalesDataProvider(QuickRecyclerViewInterface viewInterface) {
        this.viewInterface = viewInterface;
    }

    public SalesAdapter getListAdapter() {
        return listAdapter;
    }

    public List<SalersBean> getData() {
        if (listAdapter != null) {
            return listAdapter.getData();
        }
        return null;
    }

    /**
     * Does nothing before bindQuickRecyclerView has created the adapter. After that it replaces
     * the list and sets the empty view to status 1 for a null or empty list, or 0 otherwise. It
     * expects the bound view to supply an empty view.
     */
    public void setData(List<SalersBean> items) {
        if (listAdapter != null) {
            listAdapter.setNewData(items);
            if (items == null || items.size() == 0) {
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
    public void bindQuickRecyclerView(QuickRecyclerView quickRecyclerView) {
        this.quickRecyclerView = quickRecyclerView;
        quickRecyclerView.setDataProvider(this);
        initAdapterView();
    }


    private void initAdapterView() {
        quickRecyclerView.setEnableRefresh(false);
        listAdapter = new SalesAdapter();
        // Load-more is ended before the adapter is bound, and this provider is not set as the
        // adapter's load-more listener, so the adapter does not call onLoadMoreRequested.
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
                viewInterface.onItemClick(adapter, view, position);
            }
        });
    }

    /**
     * Refresh is disabled in initAdapterView, and this provider keeps no request state to reload.
     */
    @Override
    public void onPullRefresh() {

    }

    /**
     * Call only after bindQuickRecyclerView, because listAdapter is null until then. The empty
     * view status is not updated here.
     */
    public void addData(int position, SalersBean salersBean) {
        listAdapter.addData(position, salersBean);

    }

    @Override
    public void onLoadMoreRequested() {

    }
}
