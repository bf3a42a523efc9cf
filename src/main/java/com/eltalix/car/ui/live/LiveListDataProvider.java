/*
 * Loads the paged live list from the web API into a BaseQuickAdapter on a QuickRecyclerView. With
 * each result it keeps that view's empty view, load-more footer and refresh spinner in step. The
 * host supplies the row layout, row binding, clicks, toasts and the load-more switch through
 * QuickRecyclerViewInterface. bindQuickRecyclerView must come first, because it creates
 * listAdapter, which every request callback uses. Pull-to-refresh and load-more both go through
 * requestData, where the loading flag allows one request at a time, and onDestroy drops the
 * pending one.
 */
package com.eltalix.car.ui.live;

import android.support.annotation.LayoutRes;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hanyousoft.hylibrary.retrofit.GsonHttpResult;
import com.hanyousoft.hylibrary.retrofit.MyGsonHttpObserver;
import com.eltalix.car.bean.LiveBean;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.framework.MyRetrofit;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiveListDataProvider implements QuickRecyclerView.DataProvider, BaseQuickAdapter.RequestLoadMoreListener {
    public QuickRecyclerViewInterface<LiveBean> viewInterface;
    public BaseListAdapter listAdapter;
    public QuickRecyclerView quickRecyclerView;
    /**
     * Page that load-more asks for next. It is set only after a successful, non-null page.
     */
    public int pageNum;
    /**
     * Stays true while a request is in flight. requestData ignores calls until the success or
     * error path clears it.
     */
    public boolean loading;
    /**
     * Keeps only the latest request, which is the one onDestroy can unsubscribe.
     */
    public Subscription subscription;
    /**
     * Page number a refresh asks for. The live tab sets it to 1.
     */
    private int firstPageIndex;

    public LiveListDataProvider(QuickRecyclerViewInterface<LiveBean> viewInterface) {
        this.viewInterface = viewInterface;
    }

    public void setFirstPageIndex(int firstPageIndex) {
        this.firstPageIndex = firstPageIndex;
    }

    public BaseListAdapter getListAdapter() {
        return listAdapter;
    }

    /**
     * Returns null until bindQuickRecyclerView has created the adapter.
     */
    public List<LiveBean> getData() {
        if (listAdapter != null) {
            return listAdapter.getData();
        }
        return null;
    }

    /**
     * Replaces all rows. The empty view gets status 1 for a null or empty list and 0 otherwise.
     * Does nothing before binding.
     */
    public void setData(List<LiveBean> data) {
        if (listAdapter != null) {
            listAdapter.setNewData(data);
            if (data == null || data.size() == 0) {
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

    /**
     * The header is attached before the empty view, and the view's own flag decides whether the
     * header stays visible while the empty view is shown.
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
        // The load-more listener is registered only when the host enables it. Otherwise the
        // adapter never calls onLoadMoreRequested.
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

    public void onDestroy() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onPullRefresh() {
        requestData(RequestType.REQUEST_TYPE_REFRESH);
    }

    public void addData(int position, LiveBean liveBean) {
        listAdapter.addData(position, liveBean);
    }

    /**
     * Requests 10 rows per page. For example, with firstPageIndex 1, a refresh asks for page 1 and
     * on success sets pageNum to 2. The next load-more asks for page 2, and pageNum then becomes
     * 3. Work runs on the io scheduler and callbacks on the main thread, so they can touch views.
     */
    public void requestData(final RequestType requestType) {
        if (loading) return;
        loading = true;
        final int requestPageNum = getRequestPageNum(requestType);
        subscription = MyRetrofit.getWebApi().loadLiveList("loadLatestLiveList", requestPageNum, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<List<LiveBean>>>() {
                    @Override
                    public void onSuccess(GsonHttpResult<List<LiveBean>> result) {
                        if (quickRecyclerView == null) return;
                        onRequestSuccess(requestType, requestPageNum, result.getData());
                    }

                    // If rows are already shown, they stay and the message appears as a toast.
                    // With no rows, the empty view switches to status 2 carrying the message. A
                    // failed load-more marks the footer as failed. Both paths clear loading and
                    // stop the spinner.
                    @Override
                    public void onError(String errorMsg) {
                        if (quickRecyclerView == null) return;
                        if (listAdapter.getData().size() > 0) {
                            viewInterface.showToast(errorMsg);
                        } else {
                            if (quickRecyclerView.getEmptyView() != null) {
                                quickRecyclerView.getEmptyView().setStatus(2);
                                quickRecyclerView.getEmptyView().setErrorText(errorMsg);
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

    /**
     * A refresh replaces the rows and load-more appends them. A null refresh result clears the
     * list, while a null load-more result leaves the rows alone. Status 0 set here is overridden
     * by status 1 below if the list ends up empty. Fewer than 10 rows, or null, ends load-more:
     * for example, 7 rows means no further page. Exactly 10 keeps it open, and an empty next page
     * then ends it.
     */
    public void onRequestSuccess(RequestType requestType, int requestPageNum, List<LiveBean> resultDataList) {
        if (resultDataList != null) {
            onPreSetData(resultDataList);
            if (requestType == RequestType.REQUEST_TYPE_REFRESH) {
                listAdapter.setNewData(resultDataList);
            } else {
                listAdapter.addData(resultDataList);
            }
            pageNum = requestPageNum + 1;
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
        if (quickRecyclerView.getEmptyView() != null && listAdapter.getData().size() == 0) {
            quickRecyclerView.getEmptyView().setStatus(1);
        }
        if (listAdapter.isLoadMoreEnable() && (resultDataList == null || resultDataList.size() < 10)) {
            listAdapter.loadMoreEnd(true);
        }
        loading = false;
        if (quickRecyclerView != null && quickRecyclerView.getSwipeRefreshLayout() != null) {
            quickRecyclerView.getSwipeRefreshLayout().setRefreshing(false);
        }
    }

    /**
     * A refresh always restarts from firstPageIndex. Load-more continues from pageNum.
     */
    public int getRequestPageNum(RequestType requestType) {
        return requestType == RequestType.REQUEST_TYPE_REFRESH ? firstPageIndex : pageNum;
    }

    /**
     * Does nothing here. It receives each non-null page before the adapter does, so a subclass can
     * adjust the rows.
     */
    public void onPreSetData(List<LiveBean> dataList) {

    }

    /**
     * Contract the host screen fills in. convert binds one row, and isEnableLoadMore decides
     * whether paging is wired up at all.
     */
    public interface QuickRecyclerViewInterface<T> {
        void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position);

        void showToast(String message);

        int getItemLayoutResId();

        void convert(BaseViewHolder holder, T t);

        boolean isEnableLoadMore();
    }

    public enum RequestType {
        REQUEST_TYPE_REFRESH,
        REQUEST_TYPE_MORE,
    }

    /**
     * Row binding is passed straight to the host's convert. The private constructor leaves
     * creation to initAdapterView.
     */
    public class BaseListAdapter extends BaseQuickAdapter<LiveBean, BaseViewHolder> {
        private BaseListAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(BaseViewHolder holder, LiveBean liveBean) {
            viewInterface.convert(holder, liveBean);
        }
    }
}
