/*
 * Loads pages of videos for one car series from the web API into a QuickRecyclerView. The
 * viewInterface supplies the row layout, the row binding, item clicks and whether load-more is on.
 * bindQuickRecyclerView builds a BaseListAdapter from that layout and registers this provider as
 * the view's DataProvider. Refresh and load-more both go through requestData, which fetches on an
 * io thread and handles the reply on the main thread. The loading flag allows one request at a
 * time and pageNum holds the next page. onRequestSuccess calls onPreSetData, then replaces or
 * appends the list and updates the empty view, the load-more footer and the refresh spinner.
 */
package com.eltalix.car.ui.car.dataprovider;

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

/**
 * 车系视频
 */
public class SeriesVideoDataProvider implements QuickRecyclerView.DataProvider, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * True from the start of requestData until its success or error handling ends. Requests made
     * in the meantime are ignored.
     */
    public boolean loading;

    public QuickRecyclerView quickRecyclerView;
    public BaseListAdapter listAdapter;
    public Subscription subscription;

    public int pageNum;
    /**
     * Has no initializer, so a refresh asks for page 0 unless setFirstPageIndex is called before
     * the first request. A successful refresh then sets pageNum to 1.
     */
    private int firstPageIndex;
    private String seriesId;

    public void setFirstPageIndex(int firstPageIndex) {
        this.firstPageIndex = firstPageIndex;
    }

    public enum RequestType {
        REQUEST_TYPE_REFRESH,
        REQUEST_TYPE_MORE
    }


    /**
     * T is the row item type. The adapter calls convert for each row it binds. isEnableLoadMore is
     * read only once, while the adapter is built.
     */
    public interface QuickRecyclerViewInterface<T> {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);

        boolean isEnableLoadMore();

        void showToast(String msg);

        int getItemLayoutResId();

        void convert(BaseViewHolder helper, T item);

    }

    public QuickRecyclerViewInterface<GetVideoListResultBean.VideoBean> viewInterface;

    public SeriesVideoDataProvider(String seriesId, QuickRecyclerViewInterface<GetVideoListResultBean.VideoBean> viewInterface) {
        this.seriesId = seriesId;
        this.viewInterface = viewInterface;
    }

    /**
     * A non-static inner class, so convert can reach the provider's viewInterface. Its constructor
     * is private, so initAdapterView is the only place one is built.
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

    public BaseListAdapter getListAdapter() {
        return listAdapter;
    }

    public List<GetVideoListResultBean.VideoBean> getData() {
        if (listAdapter != null) {
            return listAdapter.getData();
        }
        return null;
    }

    /**
     * Does nothing before binding. After binding, the empty view gets status 1 for a null or empty
     * list, or 0 otherwise.
     */
    public void setData(List<GetVideoListResultBean.VideoBean> items) {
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

        // When load-more is off, this provider is not registered as the load-more listener.
        // onRequestSuccess touches the footer only if the adapter reports load-more as enabled.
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
     * Unsubscribes a request that is still running so its callbacks no longer reach the view.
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


    public void addData(int position, GetVideoListResultBean.VideoBean videoBean) {
        listAdapter.addData(position, videoBean);

    }

    public int getRequestPageNum(RequestType type) {
        if (type == RequestType.REQUEST_TYPE_REFRESH) {
            return firstPageIndex;
        } else {
            return pageNum;
        }
    }


    /**
     * Returns at once while another request is loading. A refresh sends firstPageIndex and a
     * load-more sends pageNum, ten items each. requestPageNum is final so both callbacks use the
     * page that was actually sent.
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
        subscription = MyRetrofit.getWebApi().loadVideoBySeries("loadVideoNewsBySeries", requestPageNum, 10,
                this.seriesId, "91").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyGsonHttpObserver<GsonHttpResult<GetVideoListResultBean>>() {
            @Override
            public void onSuccess(GsonHttpResult<GetVideoListResultBean> response) {
                // The view is set only in bindQuickRecyclerView, so an unbound provider ignores
                // the reply.
                if (quickRecyclerView == null) {
                    return;
                }
                List<GetVideoListResultBean.VideoBean> items = response.getData().getNews();
                onRequestSuccess(requestType, requestPageNum, items);
            }

            @Override
            public void onError(String msg) {
                if (quickRecyclerView == null) {
                    return;
                }
                // If items are shown, they stay and the error becomes a toast. If the list is
                // empty, the empty view instead shows status 2 with the message.
                if (listAdapter.getData().size() > 0) {
                    viewInterface.showToast(msg);
                } else {
                    if (quickRecyclerView.getEmptyView() != null) {
                        quickRecyclerView.getEmptyView().setStatus(2);
                        quickRecyclerView.getEmptyView().setErrorText(msg);
                    }
                }
                // Only a load-more failure marks the footer as failed. The flag and the spinner
                // are reset for both request types.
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

    /**
     * An overridable hook, called with each non-null page before that same list reaches the
     * adapter, so changes made to it here show in the list. It does nothing here.
     */
    public void onPreSetData(List<GetVideoListResultBean.VideoBean> items) {

    }

    /**
     * On a non-null page, a refresh replaces the data, a load-more appends it, and pageNum becomes
     * requestPageNum + 1. A null page clears the list on refresh and changes nothing on load-more,
     * including pageNum.
     */
    public void onRequestSuccess(RequestType requestType, int requestPageNum, List<GetVideoListResultBean.VideoBean> newsBeen) {
        if (newsBeen != null) {
            onPreSetData(newsBeen);
            if (requestType == RequestType.REQUEST_TYPE_REFRESH) {
                listAdapter.setNewData(newsBeen);
            } else {
                listAdapter.addData(newsBeen);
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
        // Checked after status 0 is set above, so an empty refresh result ends on status 1.
        if (quickRecyclerView.getEmptyView() != null) {
            if (listAdapter.getData().size() == 0) {
                quickRecyclerView.getEmptyView().setStatus(1);
            }
        }

        // Fewer than ten items means there is no further page. With 4 returned, load-more is
        // ended; with 10 it stays open for the next page.
        if (listAdapter.isLoadMoreEnable()) {
            if (newsBeen == null || newsBeen.size() < 10) {
                listAdapter.loadMoreEnd(true);
            }
        }
        // Reset on every success path, including a null page, so that later requests are not
        // blocked.
        loading = false;
        if (quickRecyclerView != null) {
            if (quickRecyclerView.getSwipeRefreshLayout() != null) {
                quickRecyclerView.getSwipeRefreshLayout().setRefreshing(false);
            }
        }
    }
}
