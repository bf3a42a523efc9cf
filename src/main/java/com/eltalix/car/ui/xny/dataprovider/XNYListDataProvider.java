/*
 * Drives a paged news list inside a QuickRecyclerView. bindQuickRecyclerView registers this object
 * as the view's data provider and builds a RecommendAdapter wired to the view's header, footer and
 * empty views. Pull-to-refresh and the adapter's load-more callback both go through requestData,
 * which fetches ten news items per page for the 新能源 keyword on an IO thread and handles the reply
 * on the main thread. Replies replace or append adapter data, advance pageNum, and update the
 * empty view, the load-more state and the refresh spinner. The shared loading flag keeps at most
 * one request in flight.
 */
package com.eltalix.car.ui.xny.dataprovider;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hanyousoft.hylibrary.retrofit.GsonHttpResult;
import com.hanyousoft.hylibrary.retrofit.MyGsonHttpObserver;
import com.eltalix.car.bean.MainNewsResultBean;
import com.eltalix.car.bean.NewsBean;
import com.eltalix.car.bean.NewsItemEntity;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.ui.main.adapter.RecommendAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class XNYListDataProvider implements QuickRecyclerView.DataProvider, BaseQuickAdapter.RequestLoadMoreListener {
    public QuickRecyclerViewInterface viewInterface;
    public QuickRecyclerView quickRecyclerView;
    /**
     * Next page for load-more, set to one past the page that last loaded successfully.
     */
    public int pageNum;
    public RecommendAdapter listAdapter;
    public Subscription subscription;
    /**
     * True while a request is outstanding; onRequestSuccess and onError both clear it.
     */
    public boolean loading;
    private int firstPageIndex = 1;

    public XNYListDataProvider(QuickRecyclerViewInterface viewInterface) {
        this.viewInterface = viewInterface;
    }

    public void setFirstPageIndex(int index) {
        this.firstPageIndex = index;
    }

    public RecommendAdapter getListAdapter() {
        return listAdapter;
    }

    /**
     * Returns null until bindQuickRecyclerView has created the adapter.
     */
    public List<NewsItemEntity> getData() {
        if (listAdapter != null) {
            return listAdapter.getData();
        }
        return null;
    }

    /**
     * 设置数据
     *
     * @param listData 数据填充。注意 这个方法会影响空布局
     */
    public void setData(List<NewsItemEntity> listData) {
        // Does nothing before the adapter exists; otherwise sets empty view status 0 for a
        // non-empty list, and 1 for a null or empty one.
        if (listAdapter != null) {
            listAdapter.setNewData(listData);
            if (listData != null && listData.size() != 0) {
                quickRecyclerView.getEmptyView().setStatus(0);
            } else {
                quickRecyclerView.getEmptyView().setStatus(1);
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
        this.quickRecyclerView = view;
        this.quickRecyclerView.setDataProvider(this);
        // The view must be assigned before initAdapterView, which reads its recycler, header,
        // footer and empty views.
        initAdapterView();
    }

    private void initAdapterView() {
        listAdapter = new RecommendAdapter(true);
        listAdapter.bindToRecyclerView(quickRecyclerView.getRecyclerView());

        View headView = quickRecyclerView.getHeaderView();
        // Header and footer are optional on the view, and only the ones present are attached to
        // the adapter.
        if (headView != null) {
            listAdapter.setHeaderView(headView);
            listAdapter.setHeaderAndEmpty(quickRecyclerView.isHeaderAndEmpty());
        }

        View footView = quickRecyclerView.getFooterView();
        if (footView != null) {
            listAdapter.setFooterView(footView);
        }
        listAdapter.setEmptyView(quickRecyclerView.getEmptyView());

        listAdapter.loadMoreEnd(quickRecyclerView.loadMoreEnd());
        // Load-more calls back into onLoadMoreRequested on this provider, and item taps are
        // forwarded unchanged to the view interface.
        listAdapter.setOnLoadMoreListener(this, quickRecyclerView.getRecyclerView());
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                viewInterface.onItemClick(adapter, view, position);
            }
        });
    }

    @Override
    public void onPullRefresh() {
        requestData(RequestType.REQUEST_TYPE_REFRESH);
    }

    @Override
    public void onLoadMoreRequested() {
        requestData(RequestType.REQUEST_TYPE_MORE);
    }

    public enum RequestType {REQUEST_TYPE_REFRESH, REQUEST_TYPE_MORE}

    /**
     * Cancels a request still in flight; an absent or already finished subscription is left alone.
     */
    public void onDestroy() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Requires bindQuickRecyclerView to have run first, as listAdapter is used without a null
     * check.
     */
    public void addData(int position, NewsItemEntity newsItemEntity) {
        listAdapter.addData(position, newsItemEntity);
    }

    public void requestData(final RequestType requestType) {
        // A refresh or load-more that arrives while another request is outstanding is dropped, not
        // queued.
        if (loading) {
            return;
        }
        loading = true;
        // The page number is fixed here and captured by the callbacks, so each reply is credited
        // to the page that was actually requested.
        final int requestPageNum = getRequestPageNum(requestType);
        // Asks for 10 items per page; onRequestSuccess compares against the same 10 to detect the
        // last page.
        subscription = MyRetrofit.getWebApi().loadXNYNews("loadNewsListByKeywords", requestPageNum, 10, "新能源")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<MainNewsResultBean>>() {
                    @Override
                    public void onSuccess(GsonHttpResult<MainNewsResultBean> result) {
                        // Skips the reply if no view was ever bound.
                        if (quickRecyclerView == null) {
                            return;
                        }
                        List<NewsBean> dataBeanList = result.getData().getNews();
                        onRequestSuccess(requestType, requestPageNum, dataBeanList);
                    }

                    @Override
                    public void onError(String msg) {
                        if (quickRecyclerView == null) {
                            return;
                        }
                        // With items already shown, the error goes to a toast and the list stays
                        // as it is; with none, the empty view switches to status 2 and shows the
                        // message.
                        if (listAdapter.getData().size() > 0) {
                            viewInterface.showToast(msg);
                        } else {
                            if (quickRecyclerView.getEmptyView() != null) {
                                quickRecyclerView.getEmptyView().setStatus(2);
                                quickRecyclerView.getEmptyView().setErrorText(msg);
                            }
                        }
                        // Only a load-more marks the adapter's load-more as failed; a failed
                        // refresh just stops the spinner below.
                        if (requestType == RequestType.REQUEST_TYPE_MORE) {
                            listAdapter.loadMoreFail();
                        }
                        loading = false;
                        if (quickRecyclerView != null) {
                            if (quickRecyclerView.getSwipeRefreshLayout() != null) {
                                quickRecyclerView.getSwipeRefreshLayout().setRefreshing(false);
                            }
                        }
                    }
                });
    }

    public void onRequestSuccess(final RequestType requestType, final int requestPageNum, List<NewsBean> list) {
        if (list != null) {
            ArrayList<NewsItemEntity> newsItemEntities = getEntities(list);
            // A refresh replaces the list, while a load-more appends to it.
            if (requestType == RequestType.REQUEST_TYPE_REFRESH) {
                listAdapter.setNewData(newsItemEntities);
            } else {
                listAdapter.addData(newsItemEntities);
            }
            // Example: a refresh of page 1 sets pageNum to 2, so the next load-more asks for page
            // 2 and then sets pageNum to 3.
            pageNum = requestPageNum + 1;
            if (listAdapter.isLoadMoreEnable()) {
                listAdapter.loadMoreComplete();
            }
            if (quickRecyclerView.getEmptyView() != null) {
                quickRecyclerView.getEmptyView().setStatus(0);
            }
        } else {
            // A null list on refresh clears the adapter, while on load-more the existing items are
            // kept.
            if (requestType == RequestType.REQUEST_TYPE_REFRESH) {
                listAdapter.setNewData(null);
            }
        }
        if (quickRecyclerView.getEmptyView() != null) {
            // Runs after either branch, so an empty result, or a null one on refresh, overrides
            // status 0 with 1.
            if (listAdapter.getData().size() == 0) {
                quickRecyclerView.getEmptyView().setStatus(1);
            }
        }
        if (listAdapter.isLoadMoreEnable()) {
            // A short page ends loading: 7 items or a null list call loadMoreEnd(true), while
            // exactly 10 items leave load-more open for the next page.
            if (list == null || list.size() < 10) {
                listAdapter.loadMoreEnd(true);
            }
        }
        loading = false;
        if (quickRecyclerView != null) {
            if (quickRecyclerView.getSwipeRefreshLayout() != null) {
                quickRecyclerView.getSwipeRefreshLayout().setRefreshing(false);
            }
        }
    }

    private ArrayList<NewsItemEntity> getEntities(List<NewsBean> list) {
        ArrayList<NewsItemEntity> newsItemEntities = new ArrayList<>();
        for (NewsBean dataBean : list) {
            int itemType = 1;
            // Display mode 2 or 3 becomes item type 2 or 3; any other mode, e.g. 0 or 5, becomes
            // type 1.
            if (dataBean.getDisplayMode() == 2) {
                itemType = 2;
            } else if (dataBean.getDisplayMode() == 3) {
                itemType = 3;
            }
            newsItemEntities.add(new NewsItemEntity(itemType, dataBean));
        }
        return newsItemEntities;
    }

    public int getRequestPageNum(RequestType requestType) {
        int requestPageNum;
        // A refresh always restarts from firstPageIndex, while a load-more uses the pageNum left
        // by the last success.
        if (requestType == RequestType.REQUEST_TYPE_REFRESH) {
            requestPageNum = firstPageIndex;
        } else {
            requestPageNum = pageNum;
        }
        return requestPageNum;
    }

    /**
     * Callbacks the hosting screen supplies: item taps, and error messages shown when the list
     * already has content.
     */
    public interface QuickRecyclerViewInterface {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);

        void showToast(String message);
    }
}
