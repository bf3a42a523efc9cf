/*
 * Feeds a QuickRecyclerView with keyword search results, fetched from the web API one page at a
 * time and turned into adapter items. bindQuickRecyclerView must run first, because it creates the
 * SearchResultAdapter, passes the view's header, footer and empty view into it, and registers this
 * object for load-more callbacks. setKeyWord, onPullRefresh and onLoadMoreRequested all go through
 * requestData, and the loading flag lets only one request run at a time. Each response comes back
 * on the main thread to onRequestSuccess or to the error handler, and both clear loading again.
 * pageNum moves forward only after a successful page.
 */
package com.eltalix.car.ui.main.dataprovider;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hanyousoft.hylibrary.retrofit.GsonHttpResult;
import com.hanyousoft.hylibrary.retrofit.MyGsonHttpObserver;
import com.eltalix.car.bean.NewsBean;
import com.eltalix.car.bean.SearchResultBean;
import com.eltalix.car.bean.SeriesBean;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.helper.LocationHelper;
import com.eltalix.car.ui.main.adapter.SearchResultAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchResultDataProvider implements QuickRecyclerView.DataProvider, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Page number sent on every refresh; it is 0 until setFirstPageIndex changes it.
     */
    private int firstPageIndex;
    /**
     * True from the moment requestData starts a request until a handler finishes. While it is set,
     * requestData drops new calls, so a refresh made during a load-more is ignored, not queued.
     */
    public boolean loading;
    /**
     * Next page a load-more asks for, set to one past the last page that succeeded. A failed
     * request leaves it unchanged, so the retry asks for the same page.
     */
    public int pageNum;                         //当前页数
    public QuickRecyclerView quickRecyclerView;
    /**
     * The latest request, kept so setKeyWord and onDestroy can cancel it.
     */
    public Subscription subscription;
    public SearchResultAdapter listAdapter;
    public QuickRecyclerViewInterface viewInterface;
    /**
     * Sent unchanged with every request; it is null until setKeyWord runs.
     */
    private String keyWord;

    public SearchResultDataProvider(QuickRecyclerViewInterface quickRecyclerViewInterface) {
        this.viewInterface = quickRecyclerViewInterface;
    }

    /**
     * A new keyword starts a refresh at once. A request still loading is for the old keyword, so
     * it is cancelled first.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
        if (loading && subscription != null) {
            subscription.unsubscribe();
            // Reset here by hand because a cancelled observer never reaches the handlers that
            // clear it, and requestData would otherwise return at once.
            loading = false;
        }
        onPullRefresh();
    }

    public void setFirstPageIndex(int firstPageIndex) {
        this.firstPageIndex = firstPageIndex;
    }

    public SearchResultAdapter getListAdapter() {
        return listAdapter;
    }

    public List<SearchResultAdapter.SearchItemEntity> getData() {
        return listAdapter != null ? listAdapter.getData() : null;
    }

    /**
     * Replaces the rows without a request and sets status 0 when there are rows, or 1 when the
     * list is null or empty, the same codes onRequestSuccess uses. It does nothing before
     * bindQuickRecyclerView.
     */
    public void setData(List<SearchResultAdapter.SearchItemEntity> data) {
        if (listAdapter != null) {
            listAdapter.setNewData(data);
            if (data != null && data.size() != 0) {
                quickRecyclerView.getEmptyView().setStatus(0);
            } else {
                quickRecyclerView.getEmptyView().setStatus(1);
            }
        }
    }

    public int getDataSize() {
        return listAdapter != null ? listAdapter.getData().size() : 0;
    }

    /**
     * The view must be stored before initAdapterView runs, because that method reads the recycler,
     * header, footer and empty view from it.
     */
    @Override
    public void bindQuickRecyclerView(QuickRecyclerView quickRecyclerView) {
        this.quickRecyclerView = quickRecyclerView;
        quickRecyclerView.setDataProvider(this);
        initAdapterView();
    }

    private void initAdapterView() {
        listAdapter = new SearchResultAdapter();
        listAdapter.bindToRecyclerView(quickRecyclerView.getRecyclerView());
        View headerView = quickRecyclerView.getHeaderView();
        if (headerView != null) {
            listAdapter.setHeaderView(headerView);
            // Set only when a header exists, since the setting joins the header with the empty
            // view.
            listAdapter.setHeaderAndEmpty(quickRecyclerView.isHeaderAndEmpty());
        }
        View footerView = quickRecyclerView.getFooterView();
        if (footerView != null) {
            listAdapter.setFooterView(footerView);
        }
        listAdapter.setEmptyView(quickRecyclerView.getEmptyView());
        listAdapter.loadMoreEnd(quickRecyclerView.loadMoreEnd());
        // Registers this object, so reaching the end of the list calls onLoadMoreRequested.
        listAdapter.setOnLoadMoreListener(this, quickRecyclerView.getRecyclerView());
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Item clicks go straight to the hosting screen through viewInterface.
                viewInterface.onItemClick(adapter, view, position);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        requestData(RequestType.REQUEST_TYPE_MORE);
    }

    /**
     * Cancels an unfinished request so neither handler runs on views that are gone.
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

    public void addData(int position, SearchResultAdapter.SearchItemEntity searchItemEntity) {
        listAdapter.addData(position, searchItemEntity);
    }

    /**
     * A refresh always asks for firstPageIndex and a load-more for pageNum, ten items per page.
     * For example, with firstPageIndex 1, a refresh asks for page 1, success sets pageNum to 2,
     * and the next load-more asks for page 2. With no known location, longitude and latitude go
     * out as empty strings.
     */
    public void requestData(final RequestType requestType) {
        if (loading) {
            return;
        }
        loading = true;
        int pageNum = requestType == RequestType.REQUEST_TYPE_REFRESH ? firstPageIndex : this.pageNum;// 计算页数
        String longitude = "";
        String latitude = "";
        if (LocationHelper.location != null) {
            longitude = LocationHelper.location.getLongitude() + "";
            latitude = LocationHelper.location.getLatitude() + "";
        }
        // Final copy so the anonymous observer can read it; it tells onRequestSuccess which page
        // this response answers.
        final int requestPageNum = pageNum;
        // Network work runs on the io scheduler and the handlers run on the main thread, so they
        // can touch views directly.
        subscription = MyRetrofit.getWebApi().keywordSearch("keywordSearch", keyWord, pageNum, 10, longitude, latitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<SearchResultBean>>() {

                    @Override
                    public void onSuccess(GsonHttpResult<SearchResultBean> result) {
                        // quickRecyclerView is null when no view was bound. The response is
                        // dropped, but loading is still cleared so later requests are not blocked.
                        if (quickRecyclerView == null) {
                            loading = false;
                            return;
                        }
                        onRequestSuccess(requestType, requestPageNum, result.getData().getNewsItems(), result.getData().getSeriesItems());
                    }

                    @Override
                    public void onError(String message) {
                        if (quickRecyclerView == null) {
                            loading = false;
                            return;
                        }
                        // When rows are already shown, the error goes to a toast and the list
                        // stays visible. When there are none, the empty view shows status 2 with
                        // the message.
                        if (listAdapter.getData().size() > 0) {
                            viewInterface.showToast(message);
                        } else {
                            if (quickRecyclerView.getEmptyView() != null) {
                                quickRecyclerView.getEmptyView().setStatus(2);
                                quickRecyclerView.getEmptyView().setErrorText(message);
                            }
                        }
                        // Only a load-more has a footer state to mark as failed.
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
     * 请求数据后的操作
     */
    public void onRequestSuccess(final RequestType requestType, final int requestPageNum, final List<NewsBean> newsData, final List<SeriesBean> seriesData) {
        // A refresh replaces the list and a load-more appends to it. Either way, pageNum becomes
        // one past the page just received.
        ArrayList<SearchResultAdapter.SearchItemEntity> data = getEntities(newsData, seriesData, requestType);
        if (data != null) {// 处理数据
            if (requestType == RequestType.REQUEST_TYPE_REFRESH) {
                listAdapter.setNewData(data);
            } else {
                listAdapter.addData(data);
            }
            // For example, if page 3 arrives, pageNum becomes 4, whatever it held before.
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
        // Runs after both branches, so an empty refresh ends on status 1 even though the branch
        // above set 0.
        if (quickRecyclerView.getEmptyView() != null && listAdapter.getData().size() == 0) {
            quickRecyclerView.getEmptyView().setStatus(1);
        }
        // Fewer than ten news items, the page size sent in requestData, counts as the last page.
        // Series items are not counted, so a refresh with 12 series and 4 news still ends
        // load-more.
        if (listAdapter.isLoadMoreEnable() && (newsData == null || newsData.size() < 10)) {
            listAdapter.loadMoreEnd(true);
        }
        loading = false;
        if (quickRecyclerView != null && quickRecyclerView.getSwipeRefreshLayout() != null) {
            quickRecyclerView.getSwipeRefreshLayout().setRefreshing(false);
        }
    }

    /**
     * 根据新闻数据和车型数据生成对应的实体类
     */
    private ArrayList<SearchResultAdapter.SearchItemEntity> getEntities(List<NewsBean> newsData, List<SeriesBean> seriesData, RequestType requestType) {
        // Series entities come first and are built only on refresh, so they appear once, at the
        // top; news entities follow. Only the first series entity is flagged to show its title.
        ArrayList<SearchResultAdapter.SearchItemEntity> entities = new ArrayList<>();
        if (requestType == RequestType.REQUEST_TYPE_REFRESH) {
            if (seriesData != null) {
                for (SeriesBean series : seriesData) {
                    SearchResultAdapter.SearchItemEntity entity = new SearchResultAdapter.SearchItemEntity(SearchResultAdapter.SearchItemEntity.TYPE_SERIES, series);
                    if (seriesData.indexOf(series) == 0) {
                        entity.setShowTitle(true);
                    }
                    entities.add(entity);
                }
            }
        }

        // Null news data still returns the series entities built above, so the result is never
        // null.
        if (newsData == null) {
            return entities;
        }
        for (final NewsBean bean : newsData) {
            SearchResultAdapter.SearchItemEntity entity = null;
            // Display mode 2 gives TYPE_SINGLE_BIG and 3 gives TYPE_SINGLE_THREE. Any other value,
            // unknown ones included, falls back to TYPE_SINGLE_SMALL.
            switch (bean.getDisplayMode()) {
                case 2:
                    entity = new SearchResultAdapter.SearchItemEntity(SearchResultAdapter.SearchItemEntity.TYPE_SINGLE_BIG, bean);
                    break;
                case 3:
                    entity = new SearchResultAdapter.SearchItemEntity(SearchResultAdapter.SearchItemEntity.TYPE_SINGLE_THREE, bean);
                    break;
                default:
                    entity = new SearchResultAdapter.SearchItemEntity(SearchResultAdapter.SearchItemEntity.TYPE_SINGLE_SMALL, bean);
                    break;
            }
            // Only the first page's first news item carries the header.
            if (requestType == RequestType.REQUEST_TYPE_REFRESH && newsData.indexOf(bean) == 0) {
                entity.setShowTitle(true);
            }
            entities.add(entity);
        }
        return entities;
    }

    /**
     * Makes the same page choice as requestData, for callers that need to know which page a
     * request type would ask for.
     */
    public int getRequestPageNum(RequestType requestType) {
        return requestType == RequestType.REQUEST_TYPE_REFRESH ? firstPageIndex : pageNum;
    }

    /**
     * REFRESH restarts at firstPageIndex and replaces the list; MORE continues at pageNum and
     * appends.
     */
    public enum RequestType {
        REQUEST_TYPE_REFRESH, REQUEST_TYPE_MORE
    }

    /**
     * Callbacks to the hosting screen: item clicks from the adapter, and error messages shown
     * while rows are already on screen.
     */
    public interface QuickRecyclerViewInterface {

        void onItemClick(BaseQuickAdapter adapter, View view, int position);

        void showToast(String message);
    }
}
