/*
 * Connects a QuickRecyclerView to a CompareCarAdapter for car comparison rows but loads nothing
 * itself. bindQuickRecyclerView creates the adapter and attaches the view's own header, footer and
 * empty view. Rows then arrive through setData or addData, and taps are passed on to the host
 * interface.
 */
package com.eltalix.car.ui.car.dataprovider;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.car.bean.CompareCarItemBean;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.ui.car.adapter.CompareCarAdapter;

import java.util.List;

public class CompareCarDataProvider implements QuickRecyclerView.DataProvider, BaseQuickAdapter.RequestLoadMoreListener {

    public CompareCarAdapter listAdapter;

    public QuickRecyclerView quickRecyclerView;
    public QuickRecyclerViewInterface viewInterface;

    public CompareCarDataProvider(QuickRecyclerViewInterface viewInterface) {
        this.viewInterface = viewInterface;
    }

    public CompareCarAdapter getListAdapter() {
        return listAdapter;
    }

    /**
     * Null before binding, since the adapter is created in initAdapterView.
     */
    public List<CompareCarItemBean> getData() {
        List<CompareCarItemBean> data = null;
        if (listAdapter != null) {
            data = listAdapter.getData();
        }
        return data;
    }

    /**
     * Ignored before binding. After binding, the status on the view's empty view follows whether
     * the list has any rows.
     */
    public void setData(List<CompareCarItemBean> data) {
        if (listAdapter == null) {
            return;
        }
        listAdapter.setNewData(data);
        // 状态: 0 成功, 1 无数据
        if (data != null && data.size() != 0) {
            quickRecyclerView.getEmptyView().setStatus(0);
        } else {
            quickRecyclerView.getEmptyView().setStatus(1);
        }
    }

    /**
     * 0 before binding.
     */
    public int getDataSize() {
        if (listAdapter != null) {
            return listAdapter.getData().size();
        }
        return 0;
    }


    // QuickRecyclerView

    @Override
    public void bindQuickRecyclerView(final QuickRecyclerView quickRecyclerView) {
        this.quickRecyclerView = quickRecyclerView;
        // 设置数据提供者,并且初始化
        quickRecyclerView.setDataProvider(this);
        // 初始化所有数据相关视图
        initAdapterView();
    }

    private void initAdapterView() {
        quickRecyclerView.setEnableRefresh(false);

        listAdapter = new CompareCarAdapter();

        //  上拉加载更多禁用
        listAdapter.loadMoreEnd(true);
        // 设置数据初始适配器到view
        listAdapter.bindToRecyclerView(quickRecyclerView.getRecyclerView());

        // Unlike the other providers, this one takes its header ready-made from the
        // QuickRecyclerView.
        View headerView = quickRecyclerView.getHeaderView();
        if (headerView != null) {
            listAdapter.setHeaderView(headerView);
            listAdapter.setHeaderAndEmpty(quickRecyclerView.isHeaderAndEmpty());
        }

        View footerView = quickRecyclerView.getFooterView();
        if (footerView != null) {
            listAdapter.setFooterView(footerView);
        }
        // 设置emptyView
        listAdapter.setEmptyView(quickRecyclerView.getEmptyView());


        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                viewInterface.onItemClick(adapter, view, position);
            }
        });
    }


    /**
     * Must be called after binding; listAdapter is null until then.
     */
    public void addData(int position, CompareCarItemBean itemEntity) {
        listAdapter.addData(position, itemEntity);
    }



    /**
     * No-op: initAdapterView switches refresh off and ends load-more.
     */
    @Override
    public void onPullRefresh() {
    }

    @Override
    public void onLoadMoreRequested() {
    }

    /**
     * Host callback that receives row taps forwarded from the adapter.
     */
    public interface QuickRecyclerViewInterface {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}
