/*
 * Loads pages of articles for one car series from the web API and shows them in a
 * QuickRecyclerView. bindQuickRecyclerView creates the RecommendAdapter and registers this
 * provider as the view's DataProvider. Both onPullRefresh and onLoadMoreRequested go through
 * requestData, which fetches on an io thread and handles the reply on the main thread. The loading
 * flag allows only one request at a time, and pageNum holds the next page to ask for.
 * onRequestSuccess turns each NewsBean into a typed NewsItemEntity, then replaces or appends the
 * list and updates the empty view, the load-more footer and the refresh spinner. onDestroy cancels
 * a pending request.
 */
package com.eltalix.car.ui.car.dataprovider;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hanyousoft.hylibrary.retrofit.GsonHttpResult;
import com.hanyousoft.hylibrary.retrofit.MyGsonHttpObserver;
import com.eltalix.car.bean.NewsBean;
import com.eltalix.car.bean.NewsItemEntity;
import com.eltalix.car.bean.SeriesNewsResultBean;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.helper.LocationHelper;
import com.eltalix.car.ui.main.adapter.RecommendAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 车系文章
 */

public class SeriesNewsDataProvider implements QuickRecyclerView.DataProvider, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Set when requestData starts a call and cleared on success or error. While it is true,
     * further requests are dropped, not queued.
     */
    public boolean loading;

    public QuickRecyclerView quickRecyclerView;
    public RecommendAdapter listAdapter;
    public Subscription subscription;

    /**
     * The page the next load-more asks for, set to the last successful page plus one.
     */
    public int pageNum;
    /**
     * The page every refresh asks for. With the default 1, a refresh fetches page 1, success sets
     * pageNum to 2, and the next load-more fetches page 2.
     */
    private int firstPageIndex = 1;
    private String seriesId;

    public void setFirstPageIndex(int firstPageIndex) {
        this.firstPageIndex = firstPageIndex;
    }

    public enum RequestType {
        REQUEST_TYPE_REFRESH,
        REQUEST_TYPE_MORE
    }


    public interface QuickRecyclerViewInterface {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);

        void showToast(String msg);
    }

    public QuickRecyclerViewInterface viewInterface;

    public SeriesNewsDataProvider(String seriesId, QuickRecyclerViewInterface viewInterface) {
        this.seriesId = seriesId;
        this.viewInterface = viewInterface;
    }

    public RecommendAdapter getListAdapter() {
        return listAdapter;
    }

    public List<NewsItemEntity> getData() {
        if (listAdapter != null) {
            return listAdapter.getData();
        }
        return null;
    }

    public void setData(List<NewsItemEntity> items) {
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
        listAdapter = new RecommendAdapter(true);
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

        // Passes the view's load-more-end setting to the adapter, then registers this provider so
        // that reaching the end of the list calls onLoadMoreRequested.
        listAdapter.loadMoreEnd(quickRecyclerView.loadMoreEnd());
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
     * Unsubscribes a request still in flight so its callbacks no longer run against this provider.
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
     * Call only after bindQuickRecyclerView, because listAdapter is null until then.
     */
    public void addData(int position, NewsItemEntity newsItemEntity) {
        listAdapter.addData(position, newsItemEntity);

    }

    /**
     * Returns the same page number that requestData would send for this type, without starting a
     * request.
     */
    public int getRequestPageNum(RequestType type) {
        if (type == RequestType.REQUEST_TYPE_REFRESH) {
            return firstPageIndex;
        } else {
            return pageNum;
        }
    }


    /**
     * Returns at once if a request is already loading. A refresh asks for firstPageIndex and a
     * load-more asks for pageNum, ten items per page. requestPageNum is final so that both
     * callbacks pass the exact page that was sent.
     */
    public void requestData(final RequestType requestType) {
        if (loading) {
            return;
        }
        loading = true;
        final int requestPageNum;
        if (requestType == RequestType.REQUEST_TYPE_REFRESH) {
            requestPageNum = firstPageIndex;
        } else {
            requestPageNum = pageNum;
        }
        String lon = "";
        String lat = "";
        if (LocationHelper.location != null) {
            lon = LocationHelper.location.getLongitude() + "";
            lat = LocationHelper.location.getLatitude() + "";
        }
        subscription = MyRetrofit.getWebApi().loadNewsBySeries("loadPictureNewsBySeries", requestPageNum, 10,
                this.seriesId, "91").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyGsonHttpObserver<GsonHttpResult<SeriesNewsResultBean>>() {
            @Override
            public void onSuccess(GsonHttpResult<SeriesNewsResultBean> response) {
                // quickRecyclerView is set only by bindQuickRecyclerView, so an unbound provider
                // has no view to update and ignores the reply.
                if (quickRecyclerView == null) {
                    return;
                }
                List<NewsBean> items = response.getData().getNews();
                onRequestSuccess(requestType, requestPageNum, items);
            }

            @Override
            public void onError(String msg) {
                if (quickRecyclerView == null) {
                    return;
                }
                // If items are already shown, the error goes to a toast and the list stays
                // visible. If the list is empty, the empty view shows status 2 with the message.
                if (listAdapter.getData().size() > 0) {
                    viewInterface.showToast(msg);
                } else {
                    if (quickRecyclerView.getEmptyView() != null) {
                        quickRecyclerView.getEmptyView().setStatus(2);
                        quickRecyclerView.getEmptyView().setErrorText(msg);
                    }
                }
                // Only a load-more puts the adapter's footer into its failed state. A refresh just
                // has its spinner stopped below.
                if (requestType == RequestType.REQUEST_TYPE_MORE) {
                    listAdapter.loadMoreFail();
                }
                // Clearing the flag here lets the next refresh or load-more run.
                loading = false;
                if (quickRecyclerView != null) {
                    if (quickRecyclerView.getSwipeRefreshLayout() != null) {
                        quickRecyclerView.getSwipeRefreshLayout().setRefreshing(false);
                    }
                }
            }
        });
    }

    /**
     * A non-null list is converted, then replaces the data on refresh or is appended on load-more,
     * and the next page becomes requestPageNum + 1. A null list clears the data on refresh but
     * leaves both the data and pageNum untouched on load-more.
     */
    public void onRequestSuccess(RequestType requestType, int requestPageNum, List<NewsBean> newsBeen) {
        if (newsBeen != null) {
            ArrayList<NewsItemEntity> list = getEntities(newsBeen);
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
            if (requestType == RequestType.REQUEST_TYPE_REFRESH) {
                listAdapter.setNewData(null);
            }
        }
        // This runs after the status 0 set above, so a refresh that returns an empty list still
        // ends on status 1.
        if (quickRecyclerView.getEmptyView() != null) {
            if (listAdapter.getData().size() == 0) {
                quickRecyclerView.getEmptyView().setStatus(1);
            }
        }

        // A page shorter than the ten requested is taken as the last one. A load-more that returns
        // 7 items ends load-more, while one that returns 10 keeps it open.
        if (listAdapter.isLoadMoreEnable()) {
            if (newsBeen == null || newsBeen.size() < 10) {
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

    /**
     * Display mode 2 gives item type 2 (big image) and 3 gives type 3 (three images), as
     * RecommendAdapter lays them out. Any other value, including unknown ones, falls back to type 1.
     */
    private ArrayList<NewsItemEntity> getEntities(List<NewsBean> newsBeen) {
        ArrayList<NewsItemEntity> list = new ArrayList<>();
        for (NewsBean newsBean : newsBeen) {
            int itemType = 1;
            if (newsBean.getDisplayMode() == 2) {
                itemType = 2;
            } else if (newsBean.getDisplayMode() == 3) {
                itemType = 3;
            }
            // Items keep the order in which the server returned them.
            list.add(new NewsItemEntity(itemType, newsBean));
        }
        return list;
    }
}
