/*
 * Loads a thread's comments page by page into a QuickRecyclerView. bindQuickRecyclerView must run
 * first, because it creates the CommentsAdapter, moves the view's header, footer and empty views
 * onto it and registers this object for load-more and row clicks. Pull-to-refresh and load-more
 * both go through requestData, which fetches 10 comments for the chosen page on an IO thread and
 * handles the reply on the main thread. The loading flag, pageNum and subscription are shared
 * between these calls, and the host gets toasts, counts and clicks through
 * QuickRecyclerViewInterface.
 */
package com.eltalix.car.ui.forum.dataprovider;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hanyousoft.hylibrary.retrofit.GsonHttpResult;
import com.hanyousoft.hylibrary.retrofit.MyGsonHttpObserver;
import com.eltalix.car.R;
import com.eltalix.car.bean.CommentListResultBean;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.repository.CurrentUserRepository;
import com.eltalix.car.ui.forum.adapter.CommentsAdapter;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForumPostCommentsDataProvider implements QuickRecyclerView.DataProvider, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * The page requested on refresh. After each page that loads, pageNum becomes one past it.
     */
    private int firstPageIndex = 1;
    private Context context;
    private String threadId;
    public QuickRecyclerView quickRecyclerView;
    public CommentsAdapter listAdapter;
    public Subscription subscription;
    /**
     * The next page for load-more. It stays 0 until a load succeeds, and with firstPageIndex 1 a
     * refresh leaves it at 2.
     */
    public int pageNum;
    /**
     * Set before each request and cleared on success and on error, so a requestData call made
     * while one is in flight is dropped rather than queued.
     */
    public boolean loading;  //是否处于网络请求过程中
    public QuickRecyclerViewInterface viewInterface;

    public ForumPostCommentsDataProvider(Context context, String threadId, QuickRecyclerViewInterface viewInterface) {
        this.context = context;
        this.threadId = threadId;
        this.viewInterface = viewInterface;
    }

    public void setFirstPageIndex(int firstPageIndex) {
        this.firstPageIndex = firstPageIndex;
    }

    public CommentsAdapter getListAdapter() {
        return listAdapter;
    }

    /**
     * Returns null until bindQuickRecyclerView has created the adapter.
     */
    public List<CommentListResultBean.CommentsBean> getData() {
        if (listAdapter != null) {
            return listAdapter.getData();
        }
        return null;
    }

    public void setData(List<CommentListResultBean.CommentsBean> data) {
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
        if (listAdapter != null) {
            return listAdapter.getData().size();
        }
        return 0;
    }

    @Override
    public void bindQuickRecyclerView(QuickRecyclerView quickRecyclerView) {
        // Must be stored before initAdapterView, which reads the recycler, header, footer and
        // empty views from it.
        this.quickRecyclerView = quickRecyclerView;
        quickRecyclerView.setDataProvider(this);
        initAdapterView();
    }

    private void initAdapterView() {
        listAdapter = new CommentsAdapter();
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

        listAdapter.loadMoreEnd(quickRecyclerView.loadMoreEnd());// 本组数据全部加载完毕后，打开此开关，将不会再触发加载更多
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
     * Cancels only the latest request, since each requestData replaces the field. Call it when the
     * host is destroyed so callbacks stop reaching views.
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
     * Needs the adapter from binding. pageNum is left unchanged, so load-more still asks for the
     * page after the last one fetched.
     */
    public void addData(int position, CommentListResultBean.CommentsBean bean) {
        listAdapter.addData(position, bean);
    }

    /**
     * 进行网络请求
     *
     * @param requestType 请求类型
     */
    public void requestData(final RequestType requestType) {
        if (loading) {
            return;
        }
        loading = true;
        // Refresh starts again at firstPageIndex, and load-more continues at pageNum. For example,
        // after two loaded pages from index 1, pageNum is 3.
        final int requestPageNum;
        if (requestType == RequestType.REQUEST_TYPE_REFRESH) {
            requestPageNum = firstPageIndex;
        } else {
            requestPageNum = pageNum;
        }

        CurrentUserRepository.getCurrentUserId(context);

        subscription = MyRetrofit.getWebApi().loadCommentList("loadCommentList", threadId, requestPageNum, 10)
                .subscribeOn(Schedulers.io())       //在后台线程中执行
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<CommentListResultBean>>() {
                    @Override
                    public void onSuccess(GsonHttpResult<CommentListResultBean> result) {
                        if (quickRecyclerView == null) {
                            return;
                        }
                        List<CommentListResultBean.CommentsBean> dataList = result.getData().getComments();
                        if (viewInterface != null) {
                            viewInterface.onGetCount(result.getData().getCount());
                        }
                        onRequestSuccess(requestType, requestPageNum, dataList);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        if (quickRecyclerView == null) {
                            return;
                        }
                        // With rows already shown, the error is a toast and the list stays. With
                        // no rows, the empty view shows the message instead.
                        if (listAdapter.getData().size() > 0) {
                            viewInterface.showToast(errorMsg);
                        } else if (quickRecyclerView.getEmptyView() != null) {
                            quickRecyclerView.getEmptyView().setStatus(2);
                            quickRecyclerView.getEmptyView().setErrorText(errorMsg);
                        }
                        // Only load-more marks the adapter's footer as failed. Both types stop the
                        // swipe spinner below.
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

    public enum RequestType {
        REQUEST_TYPE_REFRESH,   //下拉刷新的请求
        REQUEST_TYPE_MORE       //上拉加载更多请求
    }

    /**
     * Refresh replaces the list and load-more appends to it. pageNum advances only for a non-null
     * list, so a null load-more result asks for the same page next time.
     */
    public void onRequestSuccess(RequestType requestType, int requestPageNum, List<CommentListResultBean.CommentsBean> dataList) {
        if (dataList != null) {
            if (requestType == RequestType.REQUEST_TYPE_REFRESH) {
                listAdapter.setNewData(dataList);
            } else {
                listAdapter.addData(dataList);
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
                // A null refresh result clears the rows already shown.
                listAdapter.setNewData(null);
            }
        }
        // Runs after both branches, so any outcome that leaves zero rows shows the empty image and
        // text, plus a button that opens the comment editor through viewInterface.
        if (quickRecyclerView.getEmptyView() != null && listAdapter.getData().size() == 0) {
            quickRecyclerView.getEmptyView().setStatus(1);
            quickRecyclerView.getEmptyView().setEmptyImage(R.mipmap.forum_empty);
            quickRecyclerView.getEmptyView().setEmptyText("暂无跟帖");
            quickRecyclerView.getEmptyView().setEmptyBtn("马上抢沙发", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewInterface.showEditCommentView();
                }
            });
        }
        // A null list, or fewer than the 10 items requested, counts as the last page. A final page
        // of exactly 10 keeps load-more open until the next request returns fewer.
        boolean isLastPage = (dataList == null || dataList.size() < 10);
        if (listAdapter.isLoadMoreEnable() && isLastPage) {
            listAdapter.loadMoreEnd(true);
        }
        loading = false;
        if (quickRecyclerView != null && quickRecyclerView.getSwipeRefreshLayout() != null) {
            quickRecyclerView.getSwipeRefreshLayout().setRefreshing(false);
        }
    }

    /**
     * Gives the page requestData would pick for a type, with the same refresh or load-more choice,
     * without sending a request.
     */
    public int getRequestPageNum(RequestType requestType) {
        final int requestPageNum;
        if (requestType == RequestType.REQUEST_TYPE_REFRESH) {
            requestPageNum = firstPageIndex;
        } else {
            requestPageNum = pageNum;
        }
        return requestPageNum;
    }

    /**
     * showToast gets errors when rows exist, showEditCommentView is called from the empty-state
     * button, onItemClick forwards adapter row clicks, and onGetCount receives the total from each
     * successful response.
     */
    public interface QuickRecyclerViewInterface {
        //显示提示信息
        void showToast(String msg);

        //弹出编辑评论内容输入框
        void showEditCommentView();

        //adapter的OnItemClickListener事件
        void onItemClick(BaseQuickAdapter adapter, View view, int position);

        void onGetCount(int count);
    }
}
