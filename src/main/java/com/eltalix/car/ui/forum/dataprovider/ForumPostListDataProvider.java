/*
 * Loads forum threads page by page into a QuickRecyclerView and handles the like button on each
 * row. bindQuickRecyclerView must run first, because it creates the adapter that every other
 * method reads. Pull-to-refresh and load-more both go through requestData. requestData fetches one
 * page on the io scheduler and, back on the main thread, hands the rows to onRequestSuccess or
 * runs the error branch. Both outcomes update the adapter, the empty view and the refresh spinner.
 * The loading flag, pageNum and the last subscription are shared between these calls, so only one
 * list request is in flight at a time.
 */
package com.eltalix.car.ui.forum.dataprovider;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hanyousoft.hylibrary.retrofit.GsonHttpResult;
import com.hanyousoft.hylibrary.retrofit.MyGsonHttpObserver;
import com.eltalix.car.bean.ThreadsListResultBean;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.helper.UserHelper;
import com.eltalix.car.repository.CurrentUserRepository;
import com.eltalix.car.ui.forum.adapter.PostListAdapter;
import com.eltalix.car.ui.mine.SignUpActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves as the list's data source, its load-more listener and its row button listener, so the
 * adapter calls back into this same object for every event.
 */
public class ForumPostListDataProvider implements QuickRecyclerView.DataProvider, BaseQuickAdapter.RequestLoadMoreListener, PostListAdapter.OnItemBtnClickListener {

    private Context context;
    /**
     * The page a refresh asks for. Change it with setFirstPageIndex before the first refresh,
     * because it is read on each refresh.
     */
    private int firstPageIndex = 1;
    /**
     * The page the next load-more asks for. Only a successful response with a non-null list sets
     * it, to the page just loaded plus one.
     */
    public int pageNum;
    public PostListAdapter listAdapter;
    public QuickRecyclerViewInterface viewInterface;
    public QuickRecyclerView quickRecyclerView;
    /**
     * Set at the start of requestData and cleared in both response paths. A refresh or load-more
     * that arrives meanwhile is dropped, not queued.
     */
    public boolean loading;
    /**
     * Holds only the latest list request, so onDestroy can stop its callbacks from touching views
     * that are gone.
     */
    public Subscription subscription;

    public ForumPostListDataProvider(Context context, QuickRecyclerViewInterface viewInterface) {
        this.context = context;
        this.viewInterface = viewInterface;
    }

    public void setFirstPageIndex(int firstPageIndex) {
        this.firstPageIndex = firstPageIndex;
    }

    public PostListAdapter getListAdapter() {
        return listAdapter;
    }

    public List<PostListAdapter.PostItemEntity> getData() {
        if (listAdapter != null) {
            return listAdapter.getData();
        } else {
            return null;
        }
    }

    /**
     * Needs a bound view, because it reads quickRecyclerView. It sets the empty-view status
     * itself: 1 for a null or empty list, 0 otherwise, the same values onRequestSuccess uses.
     */
    public void setData(List<PostListAdapter.PostItemEntity> list) {
        if (listAdapter != null) {
            listAdapter.setNewData(list);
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
        } else {
            return 0;
        }
    }

    /**
     * Stores the view before building the adapter, because initAdapterView reads the header,
     * footer, empty view and recycler view from it.
     */
    @Override
    public void bindQuickRecyclerView(QuickRecyclerView quickRecyclerView) {
        this.quickRecyclerView = quickRecyclerView;
        quickRecyclerView.setDataProvider(this);
        initAdapterView();
    }

    /**
     * The adapter is bound to the RecyclerView first, and the header, footer and empty view are
     * attached after that. Item clicks are passed on to viewInterface unchanged.
     */
    private void initAdapterView() {
        listAdapter = new PostListAdapter();
        listAdapter.setOnItemBtnClickListener(this);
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
        // Load-more starts in whatever ended state the view asks for, before any page is loaded.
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
     * Needs bindQuickRecyclerView to have run, since listAdapter is null until then.
     */
    public void addData(int positionOfAdapter, PostListAdapter.PostItemEntity object) {
        listAdapter.addData(positionOfAdapter, object);
    }

    /**
     * A user who is not logged in is sent to the sign-up screen, and nothing else changes.
     */
    @Override
    public void onPraiseBtnClick(ThreadsListResultBean.ThreadsBean threadsBean, int position) {

        if (!UserHelper.isLogin(context)) {
            context.startActivity(new Intent(context, SignUpActivity.class));
            return;
        }

        boolean isLiked = threadsBean.getIsFavorite() == 1;

        // Only an unliked thread is handled. The flag and count change locally and the row redraws
        // before the request goes out; for example, a count of 4 shows 5 at once.
        if (!isLiked) {
            int num = threadsBean.getPraiseNum() + 1;
            threadsBean.setIsFavorite(1);
            threadsBean.setPraiseNum(num);
            listAdapter.notifyItemChanged(position);

            MyRetrofit.getWebApi()
                    .addLike("addLike", threadsBean.getThreadId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyGsonHttpObserver<GsonHttpResult>() {
                        @Override
                        public void onSuccess(GsonHttpResult result) {

                        }

                        @Override
                        public void onError(String msg) {

                        }
                    });
        }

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
     * Refresh asks for firstPageIndex and load-more asks for pageNum. With the default index of 1,
     * a refresh loads page 1 and sets pageNum to 2, so the next load-more loads page 2. A missing
     * user id is sent as an empty string.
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

        String userId = CurrentUserRepository.getCurrentUserId(context);
        if (userId == null) {
            userId = "";
        }
        final int finalRequestPageNum = requestPageNum;
        subscription = MyRetrofit.getWebApi()
                .loadThread("loadThread", requestPageNum, 10, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<ThreadsListResultBean>>() {
                    @Override
                    public void onSuccess(GsonHttpResult<ThreadsListResultBean> result) {
                        // A response that arrives while no view is bound is ignored, so loading
                        // stays set.
                        if (quickRecyclerView == null) return;

                        List<ThreadsListResultBean.ThreadsBean> list = result.getData().getThreads();
                        onRequestSuccess(requestType, finalRequestPageNum, list);

                    }

                    @Override
                    public void onError(String msg) {
                        if (quickRecyclerView == null) return;
                        // When rows are already shown, the message appears as a toast and the rows
                        // stay. With no rows, the empty view switches to status 2 and shows the
                        // message.
                        if (listAdapter.getData().size() > 0) {
                            viewInterface.showToast(msg);
                        } else {
                            if (quickRecyclerView.getEmptyView() != null) {
                                quickRecyclerView.getEmptyView().setStatus(2);
                                quickRecyclerView.getEmptyView().setErrorText(msg);
                            }
                        }

                        // Only a failed load-more marks the footer as failed; a failed refresh
                        // just stops the spinner below.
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
     * On the main thread, applies a page: a refresh replaces the rows and a load-more appends
     * them. It then advances pageNum, settles the empty view and load-more state, and clears
     * loading and the spinner.
     */
    public void onRequestSuccess(RequestType type, int requestPageNum, List<ThreadsListResultBean.ThreadsBean> list) {
        if (list != null) {
            ArrayList<PostListAdapter.PostItemEntity> listInfos = getEntities(list);


            if (type == RequestType.REQUEST_TYPE_REFRESH) {
                listAdapter.setNewData(listInfos);
            } else {
                listAdapter.addData(listInfos);
            }

            pageNum = requestPageNum + 1;
            if (listAdapter.isLoadMoreEnable()) {
                listAdapter.loadMoreComplete();
            }
            if (quickRecyclerView.getEmptyView() != null) {
                quickRecyclerView.getEmptyView().setStatus(0);
            }
        } else {
            // A null list leaves pageNum unchanged. A refresh clears the rows, while a load-more
            // keeps them.
            if (type == RequestType.REQUEST_TYPE_REFRESH) {
                listAdapter.setNewData(null);
            }
        }

        // This check runs after the status 0 set above, so a page that leaves no rows still ends
        // in status 1.
        if (quickRecyclerView.getEmptyView() != null) {
            if (listAdapter.getData().size() == 0) {
                quickRecyclerView.getEmptyView().setStatus(1);
            }
        }

        if (listAdapter.isLoadMoreEnable()) {
            // A page shorter than the 10 rows requested, or a null list, ends load-more; for
            // example, 7 rows means there is no next page.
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
     * Threads of type 3 use the small single layout, and every other type uses the big one.
     */
    private ArrayList<PostListAdapter.PostItemEntity> getEntities(List<ThreadsListResultBean.ThreadsBean> list) {
        ArrayList<PostListAdapter.PostItemEntity> listInfos = new ArrayList<>();
        for (ThreadsListResultBean.ThreadsBean threadsBean : list) {
            int type = PostListAdapter.PostItemEntity.TYPE_SINGLE_BIG;
            if (threadsBean.getThreadType() == 3) {
                type = PostListAdapter.PostItemEntity.TYPE_SINGLE_SMALL;
            }
            listInfos.add(new PostListAdapter.PostItemEntity(type, threadsBean));
        }
        return listInfos;
    }

    /**
     * Gives the same page choice as requestData without sending a request or changing any state.
     */
    public int getRequestPageNum(RequestType requestType) {
        if (requestType == RequestType.REQUEST_TYPE_REFRESH) {
            return firstPageIndex;
        } else {
            return pageNum;
        }
    }


}
