/*
 * Connects a QuickRecyclerView to a paged video list loaded over the network.
 * bindQuickRecyclerView builds the adapter and attaches the header, footer, empty view, load-more
 * and item clicks. Item layout and row binding come from the QuickRecyclerViewInterface the host
 * supplies. Pull-to-refresh and load-more both go through requestData, which guards with the
 * loading flag, fetches a page on an IO thread and handles the result on the main thread.
 * onRequestSuccess replaces or appends items, advances pageNum, and updates the empty view and
 * load-more footer. bindQuickRecyclerView must run before any request, because the callbacks use
 * the adapter it creates, and onDestroy cancels a pending request.
 */
package com.eltalix.car.ui.video;

import android.support.annotation.LayoutRes;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hanyousoft.hylibrary.retrofit.GsonHttpResult;
import com.hanyousoft.hylibrary.retrofit.MyGsonHttpObserver;
import com.eltalix.car.bean.GetVideoListResultBean;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.framework.MyRetrofit;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoListDataProvider implements QuickRecyclerView.DataProvider,
        BaseQuickAdapter.RequestLoadMoreListener {

    public QuickRecyclerView quickRecyclerView;

    public QuickRecyclerViewInterface<GetVideoListResultBean.VideoBean> viewInterface;

    /**
     * Set when a request starts and cleared when its success or error callback finishes; while
     * true, further refresh or load-more calls are dropped rather than queued.
     */
    public boolean loading;

    public BaseListAdapter listAdapter;

    /**
     * Holds only the most recent request, which onDestroy cancels.
     */
    public Subscription subscription;

    /**
     * Page that load-more asks for next; after each successful non-null response it becomes the
     * loaded page plus one, and on error it stays unchanged so a retry asks for the same page.
     */
    public int pageNum;

    /**
     * Page that every refresh asks for; it is 0 unless setFirstPageIndex is called before the
     * first request.
     */
    private int firstPageIndex;

    public void setFirstPageIndex(int firstPageIndex){
        this.firstPageIndex = firstPageIndex;
    }


    public BaseListAdapter getListAdapter() {
        return listAdapter;
    }

    /**
     * Returns null before bindQuickRecyclerView has created the adapter.
     */
    public List<GetVideoListResultBean.VideoBean> getData() {
        return listAdapter != null ? listAdapter.getData() : null;
    }

    /**
     * Replaces the list without a network request and does nothing before the adapter exists.
     */
    public void setData(List<GetVideoListResultBean.VideoBean> videoBeans){
        if(listAdapter != null){
            listAdapter.setNewData(videoBeans);

            // empty view status: 0 = content, 1 = empty
            if (videoBeans == null || videoBeans.size() == 0) {
                quickRecyclerView.getEmptyView().setStatus(1);
            } else {
                quickRecyclerView.getEmptyView().setStatus(0);
            }
        }
    }

    public int getDataSize() {
        return listAdapter != null ? listAdapter.getData().size() : 0;
    }

    public VideoListDataProvider(QuickRecyclerViewInterface<GetVideoListResultBean.VideoBean> viewInterface) {
        this.viewInterface = viewInterface;
    }

    @Override
    public void bindQuickRecyclerView(QuickRecyclerView quickRecyclerView) {
        this.quickRecyclerView = quickRecyclerView;
        quickRecyclerView.setDataProvider(this);

        initAdapterView();
    }

    @Override
    public void onPullRefresh() {
        requestData(RequestType.REQUEST_TYPE_REFRESH);
    }

    /**
     * Header, footer and empty view are taken from the QuickRecyclerView. Load-more is wired only
     * when the interface enables it, so otherwise onLoadMoreRequested is never triggered.
     */
    private void initAdapterView() {
        listAdapter = new BaseListAdapter(viewInterface.getItemLayoutResId());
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

        if (viewInterface.isEnableLoadMore()) {
            listAdapter.loadMoreEnd(quickRecyclerView.loadMoreEnd());
            listAdapter.setOnLoadMoreListener(this, quickRecyclerView.getRecyclerView());
        }
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                viewInterface.onItemClick(adapter, view, position);
            }
        });
    }

    /**
     * Inserts one item directly into the adapter and requires bindQuickRecyclerView to have run.
     */
    public void addData(int position, GetVideoListResultBean.VideoBean videoBean){
        listAdapter.addData(position, videoBean);
    }

    @Override
    public void onLoadMoreRequested() {
        requestData(RequestType.REQUEST_TYPE_MORE);
    }


    /**
     * Cancels the outstanding request so its callbacks stop reaching the adapter and views after
     * the host is gone.
     */
    public void onDestroy() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Refresh asks for firstPageIndex and load-more for pageNum, ten items per page. The page
     * number is captured before the async call so the callback knows which page arrived.
     */
    public void requestData(RequestType requestType) {

        if (loading) {
            return;
        }

        loading = true;

        final int requestPageNum = getRequestPageNum(requestType);

        // The request runs on an IO thread, and callbacks arrive on the main thread, where the
        // adapter and views can be changed.
        subscription = MyRetrofit.getWebApi().loadLatestVideo("loadNewsListByParentCategory", requestPageNum, 10, "91")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<GetVideoListResultBean>>() {
                    @Override
                    public void onSuccess(GsonHttpResult<GetVideoListResultBean> baseBean) {
                        // Ignores the result if no view was ever bound.
                        if (quickRecyclerView == null) {
                            return;
                        }

                        final List<GetVideoListResultBean.VideoBean> list = baseBean.getData().getNews();

                        onRequestSuccess(requestType, requestPageNum, list);
                    }

                    @Override
                    public void onError(String strMsg) {
                        if (quickRecyclerView == null) {
                            return;
                        }
                        // With items already shown, the error appears only as a toast and the list
                        // is kept; with an empty list, the empty view shows the message instead.
                        if (listAdapter.getData().size() > 0) {
                            viewInterface.showToast(strMsg);
                        } else {
                            if (quickRecyclerView.getEmptyView() != null) {
                                // status 2 = error
                                quickRecyclerView.getEmptyView().setStatus(2);
                                quickRecyclerView.getEmptyView().setErrorText(strMsg);
                            }
                        }

                        // Marks the load-more footer as failed so the user can retry; the guard is
                        // then released and the refresh spinner stopped.
                        if (requestType == RequestType.REQUEST_TYPE_MORE) {
                            listAdapter.loadMoreFail();
                        }
                        loading = false;
                        if (quickRecyclerView != null && quickRecyclerView.getSwipeRefreshLayout() != null) {
                            quickRecyclerView.getSwipeRefreshLayout().setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * Example with firstPageIndex 1: a refresh returning 10 items replaces the list and sets
     * pageNum to 2. A load-more that then returns 4 items appends them, sets pageNum to 3, and
     * ends load-more because 4 is below the page size of 10.
     */
    public void onRequestSuccess(RequestType requestType, int requestPageNum, List<GetVideoListResultBean.VideoBean> list) {
        if (list != null) {
            // Hook that receives each non-null page before the adapter does; it is empty here and
            // public so a subclass can adjust the items.
            onPreSetData(list);
            if (requestType == RequestType.REQUEST_TYPE_REFRESH) {
                listAdapter.setNewData(list);
            } else {
                listAdapter.addData(list);
            }

            this.pageNum = requestPageNum + 1;

            if (listAdapter.isLoadMoreEnable()) {
                listAdapter.loadMoreComplete();
            }

            if (quickRecyclerView.getEmptyView() != null) {
                quickRecyclerView.getEmptyView().setStatus(0);
            }
        } else {
            // A null list clears the list on refresh, while on load-more the existing items stay
            // and pageNum does not advance.
            if (requestType == RequestType.REQUEST_TYPE_REFRESH) {
                listAdapter.setNewData(null);
            }
        }

        // Runs after both branches, so an empty result overrides the content status set above
        // whenever the adapter ends up with no items.
        if (quickRecyclerView.getEmptyView() != null && listAdapter.getData().size() == 0) {
            quickRecyclerView.getEmptyView().setStatus(1);
        }

        // A null or short page means there is no more data, so the load-more footer is ended,
        // passing true.
        if (listAdapter.isLoadMoreEnable() && (list == null || list.size() < 10)) {
            listAdapter.loadMoreEnd(true);
        }

        // Released last, after the adapter and footer are updated, and only then is the refresh
        // spinner stopped.
        loading = false;

        if (quickRecyclerView != null && quickRecyclerView.getSwipeRefreshLayout() != null) {
            quickRecyclerView.getSwipeRefreshLayout().setRefreshing(false);
        }
    }

    public void onPreSetData(List<GetVideoListResultBean.VideoBean> list) {
    }

    public int getRequestPageNum(RequestType requestType) {
        return requestType == RequestType.REQUEST_TYPE_REFRESH ? firstPageIndex : pageNum;
    }


    /**
     * Inner class so that convert can hand each row to the provider's viewInterface; its private
     * constructor leaves creation to this provider.
     */
    public class BaseListAdapter extends BaseQuickAdapter<GetVideoListResultBean.VideoBean, BaseViewHolder> {

        private BaseListAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(BaseViewHolder helper, GetVideoListResultBean.VideoBean item) {
            viewInterface.convert(helper, item);
        }

    }

    /**
     * Host callbacks that decide load-more, item layout, row binding, click handling and error
     * toasts.
     */
    public interface QuickRecyclerViewInterface<T> {

        boolean isEnableLoadMore();

        @LayoutRes
        int getItemLayoutResId();

        void convert(BaseViewHolder helper, T item);

        void onItemClick(BaseQuickAdapter adapter, View view, int position);

        void showToast(String msg);

    }

    public enum RequestType {
        REQUEST_TYPE_REFRESH,
        REQUEST_TYPE_MORE
    }
}
