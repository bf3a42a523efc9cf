/*
 * Fills a QuickRecyclerView from a list the host returns synchronously, with no paging or network.
 * bindQuickRecyclerView registers the provider and builds the adapter with the host's layout,
 * binding, click handler and the view's empty view. Binding loads nothing: each refresh replaces
 * the adapter data with a fresh getData() result and stops the spinner.
 */
package com.eltalix.car.customview.quickrecyclerview;

import android.support.annotation.LayoutRes;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 本地数据构造的DataProvider
 */
public class SimpleDataProvider<T> implements QuickRecyclerView.DataProvider {

    /**
     * getData is called again on every refresh, so it should return the current list.
     */
    public interface QuickRecyclerViewInterface<T>{
        int getItemLayoutResId();
        void onItemClick(BaseQuickAdapter adapter,View view,int position);
        void convert(BaseViewHolder helper, T item);
        List<T> getData();
    }

    private QuickRecyclerViewInterface<T> viewInterface;
    private BaseListAdapter listAdapter;
    private QuickRecyclerView quickRecyclerView;

    public SimpleDataProvider(QuickRecyclerViewInterface<T> viewInterface) {
        this.viewInterface = viewInterface;
    }

    /**
     * Inner class so convert can forward each item to this provider's viewInterface.
     */
    public  class BaseListAdapter extends BaseQuickAdapter<T,BaseViewHolder> {

        private BaseListAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(BaseViewHolder helper, T item) {
            viewInterface.convert(helper,item);
        }
    }

    /**
     * Unlike NetDataProvider, no header, footer or load-more is wired here.
     */
    private void initAdapterView(){
        listAdapter = new BaseListAdapter(viewInterface.getItemLayoutResId());
        listAdapter.bindToRecyclerView(quickRecyclerView.getRecyclerView());
        listAdapter.setEmptyView(quickRecyclerView.getEmptyView());
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                viewInterface.onItemClick(adapter,view,position);
            }
        });
    }
    @Override
    public void onPullRefresh() {
        listAdapter.setNewData(viewInterface.getData());
        quickRecyclerView.getSwipeRefreshLayout().setRefreshing(false);
    }

    @Override
    public void bindQuickRecyclerView(QuickRecyclerView quickRecyclerView) {
        this.quickRecyclerView = quickRecyclerView;
        quickRecyclerView.setDataProvider(this);
        initAdapterView();
    }
}
