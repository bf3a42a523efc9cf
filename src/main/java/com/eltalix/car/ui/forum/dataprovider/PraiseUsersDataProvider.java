/*
 * Loads, page by page, the users who liked one thread, given to the constructor, into a
 * QuickRecyclerView. bindQuickRecyclerView must run first to create the adapter. Pull-to-refresh
 * and load-more both call requestData, which is guarded by the loading flag and fetches on the io
 * scheduler. The response is handled on the main thread by onRequestSuccess or the error branch.
 * Rows from the server are added to the adapter as they come. The whole list is hidden while it
 * holds no rows and shown again when a page with rows arrives.
 */
package com.eltalix.car.ui.forum.dataprovider;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hanyousoft.hylibrary.retrofit.GsonHttpResult;
import com.hanyousoft.hylibrary.retrofit.MyGsonHttpObserver;
import com.eltalix.car.bean.LikeListResultBean;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.repository.CurrentUserRepository;
import com.eltalix.car.ui.forum.adapter.PraiseUsersAdapter;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PraiseUsersDataProvider implements QuickRecyclerView.DataProvider, BaseQuickAdapter.RequestLoadMoreListener {

    private Context context;
    /**
     * Fixed for this instance and sent with every page request.
     */
    private String threadId;
    private int firstPageIndex = 1;
    /**
     * Next page for load-more. It is advanced only by a successful response with a non-null list.
     */
    public int pageNum;
    public PraiseUsersAdapter listAdapter;
    public QuickRecyclerViewInterface viewInterface;
    public QuickRecyclerView quickRecyclerView;
    /**
     * Set at the start of requestData and cleared in both response paths, so overlapping requests
     * are dropped.
     */
    public boolean loading;
    public Subscription subscription;

    public PraiseUsersDataProvider(Context context, String threadId, QuickRecyclerViewInterface viewInterface) {
        this.context = context;
        this.threadId = threadId;
        this.viewInterface = viewInterface;
    }

    public void setFirstPageIndex(int firstPageIndex) {
        this.firstPageIndex = firstPageIndex;
    }

    public PraiseUsersAdapter getListAdapter() {
        return listAdapter;
    }

    public List<LikeListResultBean.LikesBean> getData() {
        if (listAdapter != null) {
            return listAdapter.getData();
        } else {
            return null;
        }
    }

    /**
     * Needs a bound view, because it reads quickRecyclerView. It changes only the empty-view
     * status, not the list's visibility.
     */
    public void setData(List<LikeListResultBean.LikesBean> list) {
        if (listAdapter != null) {
            listAdapter.setNewData(list);
            if (list == null || list.size() == 0) {
                quickRecyclerView.getEmptyView().setStatus(1);
            } else {
                quickRecyclerView.getEmptyView().setStatus(0);
            }
        }
    }

    public int getDataSize (){
        if(listAdapter!=null){
            return listAdapter.getData().size();
        } else {
            return 0;
        }
    }

    /**
     * The view is stored before initAdapterView reads its header, footer, empty view and recycler
     * view.
     */
    @Override
    public void bindQuickRecyclerView(QuickRecyclerView quickRecyclerView) {
        this.quickRecyclerView = quickRecyclerView;
        quickRecyclerView.setDataProvider(this);
        initAdapterView();
    }

    /**
     * Rows have no buttons here, so only item clicks are forwarded to viewInterface.
     */
    private void initAdapterView() {
        listAdapter = new PraiseUsersAdapter();
        listAdapter.bindToRecyclerView(quickRecyclerView.getRecyclerView());
        View view = quickRecyclerView.getHeaderView();
        if (view != null) {
            listAdapter.setHeaderView(view);
            listAdapter.setHeaderAndEmpty(quickRecyclerView.isHeaderAndEmpty());
        }
        View footerView = quickRecyclerView.getFooterView();
        if (footerView != null) {
            listAdapter.setFooterView(footerView);
        }
        listAdapter.setEmptyView(quickRecyclerView.getEmptyView());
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
     * Stops callbacks from the latest list request, the only one stored.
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
     * Needs bindQuickRecyclerView first, because listAdapter is null until then.
     */
    public void addData(int positionOfAdapter, LikeListResultBean.LikesBean object) {
        listAdapter.addData(positionOfAdapter, object);
    }

    public enum RequestType {
        REQUEST_TYPE_REFRESH,
        REQUEST_TYPE_MORE
    }

    public interface QuickRecyclerViewInterface {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);

        void showToast(String msg);
    }

    /**
     * Page choice is the same as in the forum list: a refresh asks for firstPageIndex (1 by
     * default), and a load-more asks for pageNum. Each request asks for 10 likes of threadId.
     */
    public void requestData(final RequestType requestType) {
        if (loading) return;
        loading = true;

        int requestPageNum;
        if (requestType == RequestType.REQUEST_TYPE_REFRESH) {
            requestPageNum = firstPageIndex;
        } else {
            requestPageNum = pageNum;
        }

        CurrentUserRepository.getCurrentUserId(context);

        final int finalRequestPageNum = requestPageNum;
        subscription = MyRetrofit.getWebApi()
                .loadLikeList("loadLikeList", threadId, requestPageNum, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<LikeListResultBean>>() {
                    @Override
                    public void onSuccess(GsonHttpResult<LikeListResultBean> result) {
                        // If no view was ever bound the response is dropped, and loading stays
                        // set.
                        if (quickRecyclerView == null) return;

                        List<LikeListResultBean.LikesBean> list = result.getData().getLikes();
                        onRequestSuccess(requestType, finalRequestPageNum, list);

                    }

                    @Override
                    public void onError(String msg) {
                        if (quickRecyclerView == null) return;
                        // A message over existing rows is shown as a toast. With no rows, it goes
                        // into the empty view with status 2.
                        if (listAdapter.getData().size() > 0) {
                            viewInterface.showToast(msg);
                        } else {
                            if (quickRecyclerView.getEmptyView() != null) {
                                quickRecyclerView.getEmptyView().setStatus(2);
                                quickRecyclerView.getEmptyView().setErrorText(msg);
                            }
                        }

                        // Only a failed load-more marks the footer as failed.
                        if (requestType == RequestType.REQUEST_TYPE_MORE) {
                            listAdapter.loadMoreFail();
                        }
                        loading = false;
                        if (quickRecyclerView != null && quickRecyclerView.getSwipeRefreshLayout() != null) {
                            quickRecyclerView.getSwipeRefreshLayout().setRefreshing(false);
                        }

                        // The strip is hidden after an error only while it has no rows; rows
                        // already shown stay, with the toast over them.
                        if (listAdapter.getData().size() == 0) {
                            quickRecyclerView.setVisibility(View.INVISIBLE);
                        }
                    }
                });
    }

    /**
     * A refresh replaces the rows and a load-more appends them. After that, pageNum, the empty
     * view, the visibility, the load-more end state, loading and the spinner are all settled in
     * turn.
     */
    public void onRequestSuccess(RequestType type, int requestPageNum, List<LikeListResultBean.LikesBean> list) {
        if (list != null) {

            if (type == RequestType.REQUEST_TYPE_REFRESH) {
                listAdapter.setNewData(list);
            } else {
                listAdapter.addData(list);
            }

            // For example, loading page 1 sets pageNum to 2 for the next load-more.
            pageNum = requestPageNum + 1;
            if (listAdapter.isLoadMoreEnable()) {
                listAdapter.loadMoreComplete();
            }
            if (quickRecyclerView.getEmptyView() != null) {
                quickRecyclerView.getEmptyView().setStatus(0);
            }
            // Any non-null list makes the strip visible here, even an empty one. The check below
            // then hides it again.
            quickRecyclerView.setVisibility(View.VISIBLE);
        } else {
            // A null list leaves pageNum and visibility unchanged. A refresh also clears the rows.
            if (type == RequestType.REQUEST_TYPE_REFRESH) {
                listAdapter.setNewData(null);
            }
        }

        // This runs after the status 0 above, so an empty refresh still shows status 1. It also
        // hides the whole list, which the next page with rows shows again.
        if (quickRecyclerView.getEmptyView() != null) {
            if (listAdapter.getData().size() == 0) {
                quickRecyclerView.getEmptyView().setStatus(1);
                quickRecyclerView.setVisibility(View.INVISIBLE);
            }
        }

        // A null list or fewer than the 10 rows requested ends load-more; a page of 10 keeps it
        // open.
        if (listAdapter.isLoadMoreEnable()) {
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
     * Returns the same page requestData would ask for, without sending a request.
     */
    public int getRequestPageNum(RequestType requestType) {
        if (requestType == RequestType.REQUEST_TYPE_REFRESH) {
            return firstPageIndex;
        } else {
            return pageNum;
        }
    }


}
