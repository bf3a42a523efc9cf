/*
 * Loads the sales ranking page by page from the web API and feeds it into a RankingAdapter inside
 * a QuickRecyclerView. bindQuickRecyclerView must run first: it creates the adapter and hooks this
 * class up as the view's pull-refresh provider and the adapter's load-more listener. Both
 * callbacks go through requestData, which reads month, level and sub-level from the condition map,
 * asks for ten rows on an IO thread and handles the result on the main thread. The loading flag,
 * pageNum and subscription are shared between requests, and onDestroy cancels the one in flight.
 */
package com.eltalix.car.ui.ranking.dataprovider;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hanyousoft.hylibrary.retrofit.GsonHttpResult;
import com.hanyousoft.hylibrary.retrofit.MyGsonHttpObserver;
import com.eltalix.car.bean.ConditionBean;
import com.eltalix.car.bean.SeriesRankBean;
import com.eltalix.car.common.SelectCarConditions;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.ui.ranking.adapter.RankingAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RankingDataProvider implements QuickRecyclerView.DataProvider, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Holds the latest request; every requestData call replaces it, and an overlapping refresh or
     * onDestroy cancels it.
     */
    public Subscription subscription;
    public RankingAdapter listAdapter;
    public QuickRecyclerView quickRecyclerView;
    private Map<String, ConditionBean> selectedConditionMap = new HashMap<>();
    public QuickRecyclerViewInterface viewInterface;
    public boolean loading;
    /**
     * Next page for load-more, set to the page just received plus one after each non-null result.
     */
    public int pageNum;
    /**
     * Page number a refresh starts from; it stays 0 unless setFirstPageIndex is called before the
     * first refresh.
     */
    private int firstPageIndex;

    public void setFirstPageIndex(int firstPageIndex) {
        this.firstPageIndex = firstPageIndex;
    }

    public RankingAdapter getListAdapter() {
        return listAdapter;
    }

    public RankingDataProvider(QuickRecyclerViewInterface viewInterface) {
        this.viewInterface = viewInterface;
    }

    /**
     * Keeps the caller's map itself, so later changes to it apply to the next request; a null map
     * sends every filter as an empty string.
     */
    public void setQueryParameters(Map<String, ConditionBean> selectedConditionMap) {
        this.selectedConditionMap = selectedConditionMap;
    }

    public List<SeriesRankBean> getData() {
        if (listAdapter != null) {
            return listAdapter.getData();
        }
        return null;
    }

    public void setData(List<SeriesRankBean> list) {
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
        listAdapter = new RankingAdapter();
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
        listAdapter.loadMoreEnd(quickRecyclerView.loadMoreEnd());
        // Registers this class as the adapter's load-more listener, so its requests arrive at
        // onLoadMoreRequested.
        listAdapter.setOnLoadMoreListener(this, quickRecyclerView.getRecyclerView());
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                viewInterface.onItemClick(adapter,view,position);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        requestData(RequestType.REQUEST_TYPE_MORE);
    }

    /**
     * Cancelling the subscription keeps its callbacks from running after this call.
     */
    public void onDestroy() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public void addData(int position, SeriesRankBean item) {
        listAdapter.addData(position, item);
    }

    /**
     * 请求下啦数据
     */
    @Override
    public void onPullRefresh() {
        requestData(RequestType.REQUEST_TYPE_REFRESH);
    }

    public enum RequestType {
        REQUEST_TYPE_REFRESH, REQUEST_TYPE_MORE
    }

    /**
     * While a request is in flight, a load-more is dropped; a refresh (a new filter or month)
     * replaces the request in flight. Only onError and onRequestSuccess clear the flag.
     */
    public void requestData(final RequestType requestType) {
        if (loading) {
            if (requestType != RequestType.REQUEST_TYPE_REFRESH) {
                return;
            }
            // Unsubscribing drops the old response, so it cannot overwrite the rows fetched for
            // the new filter.
            subscription.unsubscribe();
        }
        loading = true;
        // Example with firstPageIndex 1: a refresh asks for page 1 and on success sets pageNum to
        // 2. The next load-more then asks for page 2 and afterwards sets pageNum to 3.
        final int requestPageNum = getRequestPageNum(requestType);
        // Filters missing from the map are sent as empty strings.
        String month = "";
        String levelName = "";
        String subLevelName = "";
        if (selectedConditionMap != null) {
            if (selectedConditionMap.get(SelectCarConditions.MONTH)!=null){
                month = selectedConditionMap.get(SelectCarConditions.MONTH).getValue();
            }
            if (selectedConditionMap.get(SelectCarConditions.LEVEL)!=null){
                levelName = selectedConditionMap.get(SelectCarConditions.LEVEL).getValue();
            }
            if (selectedConditionMap.get(SelectCarConditions.SUB_LEVEL)!=null) {
                subLevelName = selectedConditionMap.get(SelectCarConditions.SUB_LEVEL).getValue();
            }
        }
        // The arguments are the method name, the page, a page size of 10 and the three filters;
        // the call runs on an IO thread and the observer on the main thread.
        subscription = MyRetrofit.getWebApi()
                .loadAutoSalesRanking("loadAutoSalesRanking", requestPageNum, 10, month, levelName, subLevelName)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<List<SeriesRankBean>>>() {
                    @Override
                    public void onSuccess(GsonHttpResult<List<SeriesRankBean>> httpResult) {
                        if (quickRecyclerView == null) {
                            return;
                        }
                        onRequestSuccess(requestType, requestPageNum, httpResult.getData());

                    }

                    @Override
                    public void onError(String msg) {
                        if (quickRecyclerView == null) {
                            return;
                        }
                        // With rows already shown, the error appears only as a toast and the list
                        // stays; with no rows, the empty view shows the error state and message.
                        if (listAdapter.getData().size() > 0) {
                            viewInterface.showToast(msg);
                        } else {
                            if (quickRecyclerView.getEmptyView() != null) {
                                // 2: network error
                                quickRecyclerView.getEmptyView().setStatus(2);
                                quickRecyclerView.getEmptyView().setErrorText(msg);
                            }
                        }
                        // Only a load-more request put the footer into its loading state, so only
                        // that case marks it failed.
                        if (requestType == RequestType.REQUEST_TYPE_MORE) {
                            listAdapter.loadMoreFail();
                        }
                        // Clearing the flag and stopping the spinner here lets the next refresh or
                        // load-more start.
                        loading = false;
                        if (quickRecyclerView != null && quickRecyclerView.getSwipeRefreshLayout() != null) {
                            quickRecyclerView.getSwipeRefreshLayout().setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * Applies a result: a refresh replaces the rows, a load-more appends them, and pageNum
     * advances only when a list came back.
     */
    public void onRequestSuccess(RequestType requestType, int requestPageNum, List<SeriesRankBean> list) {
        if (list != null) {
            if (requestType == RequestType.REQUEST_TYPE_REFRESH) {
                listAdapter.setNewData(list);
            } else {
                listAdapter.addData(list);
            }
            // Derived from the requested page rather than the old pageNum, so it stays correct
            // after a refresh resets paging.
            this.pageNum = requestPageNum + 1;
            if (listAdapter.isLoadMoreEnable()) {
                listAdapter.loadMoreComplete();
            }
            if (quickRecyclerView.getEmptyView() != null) {
                quickRecyclerView.getEmptyView().setStatus(0);
            }
        } else {
            // A null body on refresh clears the list; on load-more the shown rows and pageNum stay
            // as they were.
            if (requestType == RequestType.REQUEST_TYPE_REFRESH) {
                listAdapter.setNewData(null);
            }
        }
        // Runs after the status-0 update above, so an empty list ends up in the empty state (1) in
        // either branch.
        if (quickRecyclerView.getEmptyView() != null) {
            if (listAdapter.getData().size() == 0) {
                quickRecyclerView.getEmptyView().setStatus(1);
            }
        }
        if (listAdapter.isLoadMoreEnable()) {
            // A short page is treated as the last one: 7 rows or null end load-more, while exactly
            // 10 rows leave it open.
            if (list == null || list.size() < 10) {
                listAdapter.loadMoreEnd(true);
            }
        }
        loading = false;
        if (quickRecyclerView != null && quickRecyclerView.getSwipeRefreshLayout() != null) {
            quickRecyclerView.getSwipeRefreshLayout().setRefreshing(false);
        }
    }

    /**
     * A refresh always starts from firstPageIndex; a load-more uses the stored pageNum.
     */
    public int getRequestPageNum(RequestType requestType) {
        return requestType == RequestType.REQUEST_TYPE_REFRESH ? firstPageIndex : pageNum;
    }

    /**
     * Callbacks to the screen: item clicks with BaseQuickAdapter's position, and error text to
     * show when rows are already on screen.
     */
    public interface QuickRecyclerViewInterface {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
        void showToast(String msg);
    }
}
