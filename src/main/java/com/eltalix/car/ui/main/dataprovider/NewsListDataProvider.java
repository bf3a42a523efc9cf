/*
 * Feeds a paged news list into a QuickRecyclerView. Binding creates a RecommendAdapter and wires
 * it to the view's header, footer, empty view and load-more hook. Pull-to-refresh and load-more
 * both go through requestData. requestData picks the page, adds the current location when one is
 * known, and calls one of two web endpoints depending on the category, asking for ten items.
 * Responses arrive on the main thread: onRequestSuccess turns beans into typed rows, replaces or
 * appends them, advances pageNum and sets the empty view and load-more state, while errors show a
 * toast or the error empty view. The loading flag blocks new requests while one is pending, and
 * onDestroy cancels the latest subscription.
 */
package com.eltalix.car.ui.main.dataprovider;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hanyousoft.hylibrary.retrofit.GsonHttpResult;
import com.hanyousoft.hylibrary.retrofit.MyGsonHttpObserver;
import com.eltalix.car.bean.MainNewsResultBean;
import com.eltalix.car.bean.NewsBean;
import com.eltalix.car.bean.NewsItemEntity;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.helper.LocationHelper;
import com.eltalix.car.ui.main.adapter.RecommendAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewsListDataProvider implements QuickRecyclerView.DataProvider, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Callbacks to the hosting screen: showToast receives error messages when the list already has
     * rows, and onItemClick receives every row tap forwarded from the adapter.
     */
    public interface QuickRecyclerViewInterface {
        void showToast(String msg);

        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }
    private String categoryId;
    /**
     * Page number sent on refresh; it is 1 unless setFirstPageIndex changes it before a refresh.
     */
    private int firstPageIndex = 1;
    public RecommendAdapter listAdapter;
    public QuickRecyclerView quickRecyclerView;
    /**
     * Set at the start of requestData and cleared when a success or error callback finishes; while
     * it is set, refresh and load-more calls are dropped.
     */
    public boolean loading;
    /**
     * Page asked for by the next load-more, set to the page just loaded plus one after each
     * non-null response, so a refresh of page 1 makes the next load-more ask for page 2; it is 0
     * until then.
     */
    public int pageNum;
    /**
     * Each requestData call overwrites this, so only the most recent request can be cancelled.
     */
    public Subscription subscription;
    public QuickRecyclerViewInterface viewInterface;

    public NewsListDataProvider(String categoryId, QuickRecyclerViewInterface viewInterface) {
        this.categoryId = categoryId;
        this.viewInterface = viewInterface;
    }

    public void setFirstPageIndex(int index) {
        firstPageIndex = index;
    }

    public RecommendAdapter getListAdapter() {
        return listAdapter;
    }

    /**
     * Returns the adapter's live list, or null before bindQuickRecyclerView has created the
     * adapter.
     */
    public List<NewsItemEntity> getData() {
        if (listAdapter != null) {

            return listAdapter.getData();
        }
        return null;
    }

    /**
     * Replaces the rows without a network call and does nothing before binding; a null or empty
     * list shows the empty state, anything else hides it.
     */
    public void setData(List<NewsItemEntity> list) {
        if (listAdapter != null) {
            listAdapter.setNewData(list);
            // empty view status: 0 hidden, 1 empty, 2 error
            if (list == null || list.size() == 0)
                quickRecyclerView.getEmptyView().setStatus(1);
            else
                quickRecyclerView.getEmptyView().setStatus(0);
        }
    }

    /**
     * Number of data rows in the adapter, or 0 before binding.
     */
    public int getDataSize() {
        if (listAdapter != null) {
            return listAdapter.getData().size();
        } else {
            return 0;
        }
    }

    @Override
    public void bindQuickRecyclerView(QuickRecyclerView quickRecyclerView) {
        this.quickRecyclerView = quickRecyclerView;
        this.quickRecyclerView.setDataProvider(this);
        //给QuickRecyclerView设置adapter
        initAdapterView();
    }

    private void initAdapterView() {
        // Passes true to the adapter, where RecommendDataProvider passes false.
        listAdapter = new RecommendAdapter(true);
        listAdapter.bindToRecyclerView(quickRecyclerView.getRecyclerView());

        View header = quickRecyclerView.getHeaderView();
        if (header != null) {
            listAdapter.setHeaderView(header);
            // Header-and-empty mode is copied from the view only when the view supplies a header.
            listAdapter.setHeaderAndEmpty(quickRecyclerView.isHeaderAndEmpty());
        }
        View footer = quickRecyclerView.getFooterView();
        if (footer != null) {
            listAdapter.setFooterView(footer);
        }
        listAdapter.setEmptyView(quickRecyclerView.getEmptyView());
        // The view decides whether the load-more footer starts out in its ended state.
        listAdapter.loadMoreEnd(quickRecyclerView.loadMoreEnd());
        // Load-more requests from the adapter come back to onLoadMoreRequested.
        listAdapter.setOnLoadMoreListener(this, quickRecyclerView.getRecyclerView());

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
     * Call when the screen goes away so a late response is not delivered; only the last started
     * request is cancelled.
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

    /**
     * Inserts one row at the given data position; bindQuickRecyclerView must have run first.
     */
    public void addData(int index, NewsItemEntity itemEntity) {
        this.listAdapter.addData(index, itemEntity);
    }

    public void requestData(final RequestType requestType) {

        // A call made while another request is pending is ignored rather than queued, so a refresh
        // during a load-more is lost.
        if (loading) {
            return;
        }
        loading = true;
        // Refresh restarts at firstPageIndex and load-more continues from pageNum. For example,
        // with firstPageIndex 1, after a refresh and one load-more pageNum is 3.
        final int requestPageNum = (requestType == RequestType.REQUEST_TYPE_REFRESH ? firstPageIndex : pageNum);
        // When no location is known the coordinates are sent as empty strings; otherwise they are
        // sent as the decimal text of LocationHelper's last fix.
        String longitude = "";
        String latitude = "";
        if (LocationHelper.location != null) {
            longitude = LocationHelper.location.getLongitude() + "";
            latitude = LocationHelper.location.getLatitude() + "";
        }

        // category "100" is served by the original-news endpoint
        if (categoryId.equals("100")) {
            // Category "100" and every other category both ask for 10 items per page, and
            // onRequestSuccess treats a shorter page as the last one; observeOn delivers both
            // callbacks on the main thread.
            subscription = MyRetrofit.getWebApi().loadOriginalNews("loadOriginalNews", requestPageNum, 10, longitude, latitude)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyGsonHttpObserver<GsonHttpResult<MainNewsResultBean>>() {
                        @Override
                        public void onSuccess(GsonHttpResult<MainNewsResultBean> data) {
                            // A response that arrives after the view is gone returns here without
                            // touching the adapter.
                            if(quickRecyclerView == null){
                                return;
                            }
                            List<NewsBean> newsBeanList = data.getData().getNews();
                            onRequestSuccess(requestType, requestPageNum, newsBeanList);
                        }

                        @Override
                        public void onError(String msg) {
                            if(quickRecyclerView ==null){
                                return;
                            }

                            // When rows already exist the list stays visible and the message goes
                            // to a toast; on an empty list the empty view shows the error state
                            // with the message instead.
                            if (listAdapter.getData().size() > 0) {
                                viewInterface.showToast(msg);
                            } else {
                                if (quickRecyclerView.getEmptyView() != null) {
                                    quickRecyclerView.getEmptyView().setStatus(2);
                                    quickRecyclerView.getEmptyView().setErrorText(msg);
                                }
                            }
                            // Only a failed load-more puts the adapter's load-more footer into its
                            // failed state; a failed refresh leaves it alone.
                            if (requestType == RequestType.REQUEST_TYPE_MORE) {
                                listAdapter.loadMoreFail();
                            }
                            // Cleared before the spinner is stopped so the next pull or scroll can
                            // start a request.
                            loading = false;
                            if (quickRecyclerView != null && quickRecyclerView.getSwipeRefreshLayout() != null) {
                                quickRecyclerView.getSwipeRefreshLayout().setRefreshing(false);
                            }
                        }
                    });
        } else {

            // All other categories use the by-parent-category call, which also sends categoryId;
            // its callbacks behave like the ones above.
            subscription = MyRetrofit.getWebApi().loadLatestNews("loadNewsListByParentCategory", requestPageNum, 10, categoryId, longitude, latitude)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyGsonHttpObserver<GsonHttpResult<MainNewsResultBean>>() {
                        @Override
                        public void onSuccess(GsonHttpResult<MainNewsResultBean> data) {
                            if(quickRecyclerView == null){
                                return;
                            }
                            List<NewsBean> newsBeanList = data.getData().getNews();
                            onRequestSuccess(requestType, requestPageNum, newsBeanList);
                        }

                        @Override
                        public void onError(String msg) {
                            if(quickRecyclerView ==null){
                                return;
                            }

                            if (listAdapter.getData().size() > 0) {
                                viewInterface.showToast(msg);
                            } else {
                                if (quickRecyclerView.getEmptyView() != null) {
                                    quickRecyclerView.getEmptyView().setStatus(2);
                                    quickRecyclerView.getEmptyView().setErrorText(msg);
                                }
                            }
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

    }

    /**
     * Applies one page of results: refresh replaces the rows and load-more appends them.
     */
    public void onRequestSuccess(final RequestType requestType, int requestPage, List<NewsBean> newsBeanList) {
        // A null list leaves pageNum unchanged, so the next load-more asks for the same page
        // again; on refresh it also clears the rows.
        if (newsBeanList != null) {
            ArrayList<NewsItemEntity> newsItemEntities = getEntities(newsBeanList);
            if (requestType == RequestType.REQUEST_TYPE_REFRESH) {
                listAdapter.setNewData(newsItemEntities);
            } else {
                listAdapter.addData(newsItemEntities);
            }
            // Advances from the page that was actually requested, not from the current pageNum, so
            // a requested page 3 gives pageNum 4.
            pageNum = requestPage + 1;
            if (listAdapter.isLoadMoreEnable()) {
                listAdapter.loadMoreComplete();
            }
            if (quickRecyclerView.getEmptyView() != null) {
                quickRecyclerView.getEmptyView().setStatus(0);
            }
        } else {
            if (requestType == RequestType.REQUEST_TYPE_REFRESH) {
                listAdapter.setNewData(null);
            }

        }
        // Runs after the branch above, so an empty but non-null page that leaves no rows still
        // ends with the empty state, overriding the hidden status set just before.
        if (quickRecyclerView.getEmptyView() != null && listAdapter.getData().size() == 0) {
            quickRecyclerView.getEmptyView().setStatus(1);
        }


        if (listAdapter.isLoadMoreEnable()) {
            // A short page, such as 7 of 10 items, or a null list marks the end so no more
            // load-more is triggered; exactly 10 items keeps paging.
            if (newsBeanList == null || newsBeanList.size() < 10) {
                listAdapter.loadMoreEnd(true);
            }
        }


        loading = false;
        if (quickRecyclerView != null && quickRecyclerView.getSwipeRefreshLayout() != null) {
            quickRecyclerView.getSwipeRefreshLayout().setRefreshing(false);
        }
    }
    /**
     * Maps each bean to a row type by its display mode, keeping the order: mode 2 and mode 3 keep
     * their value and any other mode becomes type 1.
     */
    private ArrayList<NewsItemEntity> getEntities(List<NewsBean> newsBeanList) {
        ArrayList<NewsItemEntity> newsItemEntities = new ArrayList<>();
        for (NewsBean newsBean : newsBeanList) {
            int itemType;
            if (newsBean.getDisplayMode() == 2) {
                itemType = 2;
            } else if (newsBean.getDisplayMode() == 3) {
                itemType = 3;
            } else {
                itemType = 1;
            }

            newsItemEntities.add(new NewsItemEntity(itemType, newsBean));
        }
        return newsItemEntities;
    }

    /**
     * Gives the same page choice requestData would make, without starting a request.
     */
    public int getRequestPageNum(RequestType requestType) {
        return (requestType == RequestType.REQUEST_TYPE_REFRESH ? firstPageIndex : pageNum);
    }

    public enum RequestType {
        REQUEST_TYPE_REFRESH, REQUEST_TYPE_MORE;
    }
}
