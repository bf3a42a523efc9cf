/*
 * Keeps a paged list of latest media news for one series in a QuickRecyclerView. A
 * BaseQuickAdapter subclass holds the NewsBean rows and defers layout, binding, clicks and toasts
 * to a caller-supplied QuickRecyclerViewInterface. Calling bindQuickRecyclerView first is
 * required, since it creates the adapter that the request callbacks and data accessors rely on.
 * Refresh and load-more both call requestData, which loads ten items per page off the main thread
 * and then lets onRequestSuccess or the error callback update the adapter, the empty view and the
 * swipe-refresh spinner. The loading flag and pageNum carry state between requests.
 */
package com.eltalix.car.ui.main.dataprovider;

import android.support.annotation.LayoutRes;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hanyousoft.hylibrary.retrofit.GsonHttpResult;
import com.hanyousoft.hylibrary.retrofit.MyGsonHttpObserver;
import com.eltalix.car.bean.LatestMediaResultBean;
import com.eltalix.car.bean.LatestMediaResultBean.NewsBean;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.framework.MyRetrofit;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MediaListDataProvider implements QuickRecyclerView.DataProvider, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Passed as the final argument of every loadLatestMediaNews request and never changed after
     * construction.
     */
    private String seriesId;
    public BaseListAdapter listAdapter;
    public QuickRecyclerView quickRecyclerView;

    /**
     * Page for the next load-more, starting at 0. Only a successful non-null response moves it, to
     * the requested page plus one.
     */
    public int pageNum;
    /**
     * Page that a refresh requests. It defaults to 0 unless set before refreshing.
     */
    private int firstPageIndex;

    /**
     * Guards against overlapping requests. Set before each call and cleared only by the success or
     * error handler.
     */
    public boolean loading;
    public Subscription subscription;
    public QuickRecyclerViewInterface<NewsBean> viewInterface;

    public MediaListDataProvider(String seriesId, QuickRecyclerViewInterface<NewsBean> viewInterface) {
        this.seriesId = seriesId;
        this.viewInterface = viewInterface;
    }

    public void setFirstPageIndex(int firstPageIndex) {
        this.firstPageIndex = firstPageIndex;
    }

    public BaseListAdapter getListAdapter() {
        return listAdapter;
    }

    /**
     * Null before bind, not an empty list.
     */
    public List<NewsBean> getData() {
        if (listAdapter != null) {
            return listAdapter.getData();
        }
        return null;
    }

    /**
     * Sets rows without a request. The bound view must provide an empty view, because it is used
     * here without a null check.
     */
    public void setData(List<NewsBean> data) {
        if (listAdapter != null) {
            listAdapter.setNewData(data);
            if (data == null || data.size() == 0) {
                // Status 1 accompanies an empty row list throughout this class, and status 0 a
                // non-empty one.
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
        // The view is stored before the adapter is built, because initAdapterView reads all of its
        // parts from it.
        this.quickRecyclerView.setDataProvider(this);
        initAdapterView();
    }

    /**
     * Optional header and footer come from the view. The load-more listener is registered only if
     * the delegate's isEnableLoadMore returns true, so without it the adapter never calls
     * onLoadMoreRequested.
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

    @Override
    public void onLoadMoreRequested() {
        requestData(RequestType.REQUEST_TYPE_MORE);
    }

    /**
     * Cancels a pending request so its callbacks cannot reach views after the owner is torn down.
     */
    public void onDestroy() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onPullRefresh() {
        requestData(RequestType.REQUEST_TYPE_REFRESH);
    }

    public enum RequestType {
        REQUEST_TYPE_REFRESH, REQUEST_TYPE_MORE
    }

    /**
     * Adds one row at a given position without touching pageNum or the empty-view status.
     */
    public void addData(int position, NewsBean data) {
        listAdapter.addData(position, data);
    }

    /**
     * Example: with the default firstPageIndex of 0, a refresh requests page 0, success sets
     * pageNum to 1, and load-more then requests page 1. A request arriving while loading is true
     * is discarded.
     */
    public void requestData(final RequestType requestType) {
        if (loading) return;
        loading = true;
        final int requestPageNum = getRequestPageNum(requestType);
        // The network call runs on the IO scheduler and its results are observed on the Android
        // main thread. The page size of 10 has to stay equal to the size tested in
        // onRequestSuccess.
        subscription = MyRetrofit.getWebApi().loadLatestMediaNews("loadLatestMediaNews", requestPageNum, 10, seriesId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new MyGsonHttpObserver<GsonHttpResult<LatestMediaResultBean>>() {
                    @Override
                    public void onSuccess(GsonHttpResult<LatestMediaResultBean> bean) {
                        if (quickRecyclerView == null) return;
                        List<NewsBean> data = bean.getData().getNews();
                        onRequestSuccess(requestType, requestPageNum, data);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        if (quickRecyclerView == null) return;
                        // Existing rows stay on screen and only a toast reports the error. When
                        // the list is empty, the empty view instead shows status 2 with the
                        // message.
                        if (listAdapter.getData().size() > 0) {
                            viewInterface.showToast(errorMessage);
                        } else {
                            if (quickRecyclerView.getEmptyView() != null) {
                                quickRecyclerView.getEmptyView().setStatus(2);
                                quickRecyclerView.getEmptyView().setErrorText(errorMessage);
                            }
                        }
                        // Load-more failure is reported to the adapter. A failed refresh does not
                        // change pageNum.
                        if (requestType == RequestType.REQUEST_TYPE_MORE) {
                            listAdapter.loadMoreFail();
                        }
                        loading = false;
                        if (quickRecyclerView != null && quickRecyclerView.getSwipeRefreshLayout() != null) {
                            quickRecyclerView.getSwipeRefreshLayout().setRefreshing(false);
                        }
                    }
                }
        );
    }

    /**
     * A non-null list replaces the rows on refresh or is appended on load-more, and advances
     * pageNum. A null list clears the rows only on refresh.
     */
    public void onRequestSuccess(RequestType requestType, int requestPageNum, List<NewsBean> data) {
        if (data != null) {
            onPreSetData(data);
            if (requestType == RequestType.REQUEST_TYPE_REFRESH) {
                listAdapter.setNewData(data);
            } else {
                listAdapter.addData(data);
            }
            pageNum = requestPageNum + 1;
            if (listAdapter.isLoadMoreEnable()) listAdapter.loadMoreComplete();
            if (quickRecyclerView.getEmptyView() != null) quickRecyclerView.getEmptyView().setStatus(0);
        } else {
            if (requestType == RequestType.REQUEST_TYPE_REFRESH) listAdapter.setNewData(null);
        }
        // Checked after both branches, so any result that leaves the adapter empty ends with
        // status 1.
        if (quickRecyclerView.getEmptyView() != null && listAdapter.getData().size() == 0)
            quickRecyclerView.getEmptyView().setStatus(1);
        // A short page marks the end. For example, 4 items or a null list is fewer than 10, so
        // load-more is ended and no further pages are requested.
        if (listAdapter.isLoadMoreEnable() && (data == null || data.size() < 10))
            listAdapter.loadMoreEnd(true);
        loading = false;
        if (quickRecyclerView != null && quickRecyclerView.getSwipeRefreshLayout() != null) {
            quickRecyclerView.getSwipeRefreshLayout().setRefreshing(false);
        }
    }

    public int getRequestPageNum(RequestType requestType) {
        return requestType == RequestType.REQUEST_TYPE_REFRESH ? firstPageIndex : pageNum;
    }

    /**
     * Receives each non-null page before the adapter does. It is empty here so subclasses can
     * override it.
     */
    public void onPreSetData(List<NewsBean> newData) {

    }

    public class BaseListAdapter extends BaseQuickAdapter<NewsBean, BaseViewHolder> {

        private BaseListAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(BaseViewHolder holder, NewsBean item) {
            viewInterface.convert(holder, item);
        }
    }

    /**
     * Callbacks from the owning screen for the row layout, binding, clicks, error toasts and
     * whether load-more is enabled.
     */
    public interface QuickRecyclerViewInterface<T> {

        int getItemLayoutResId();

        void convert(BaseViewHolder holder, T item);

        void onItemClick(BaseQuickAdapter adapter, View view, int position);

        void showToast(String msg);

        boolean isEnableLoadMore();
    }
}
