/*
 * Feeds a QuickRecyclerView with paged news rows, through both pull-to-refresh and load-more.
 * bindQuickRecyclerView builds a RecommendAdapter, binds it to the RecyclerView and registers this
 * provider as its load-more listener. Both triggers go through requestData, which chooses the
 * action and display mode from newsType, adds the device location when one is known, and fetches a
 * page of 10 on an IO thread. On the main thread, onRequestSuccess turns each NewsBean into a
 * NewsItemEntity, replaces or appends the rows, advances pageNum and ends load-more once a page
 * comes back short. The loading flag and the subscription are shared with setNewsTypeInfo, which
 * can cancel a pending request.
 */
package com.eltalix.car.ui.main.dataprovider;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hanyousoft.hylibrary.retrofit.GsonHttpResult;
import com.hanyousoft.hylibrary.retrofit.MyGsonHttpObserver;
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

public class BaikahaoDataProvider implements QuickRecyclerView.DataProvider, BaseQuickAdapter.RequestLoadMoreListener {
    public QuickRecyclerViewInterface viewInterface;//ui交互

    /**
     * Starts at 0 until setFirstPageIndex is called.
     */
    private int firstPageIndex;
    /**
     * Next page for load-more; it also starts at 0 and becomes the requested page plus one after
     * each non-null result.
     */
    public int pageNum;
    public Subscription subscription;
    public boolean loading;//是否正在请求数据中

    public BaikahaoDataProvider(QuickRecyclerViewInterface viewInterface) {
        this.viewInterface = viewInterface;
    }

    /*设置页码*/
    public void setFirstPageIndex(int pageNo) {
        this.firstPageIndex = pageNo;
    }

    public RecommendAdapter listAdapter;//适配器类型


    public RecommendAdapter getListAdapter() {
        return listAdapter;
    }

    //获取列表源数据
    public List<NewsItemEntity> getData() {
        if (listAdapter != null) {
            return listAdapter.getData();
        }
        return null;
    }

    //设置列表源数据
    public void setData(List<NewsItemEntity> data) {
        if (listAdapter != null) {
            listAdapter.setNewData(data);
            if (data == null || data.size() == 0) {
                // Null and empty data both set empty-view status 1; any rows set status 0.
                quickRecyclerView.getEmptyView().setStatus(1);
            } else {
                quickRecyclerView.getEmptyView().setStatus(0);
            }
        }
    }


    //获取列表数据数量
    public int getDataSize() {
        if (listAdapter != null) {
            return listAdapter.getData().size();
        }
        return 0;
    }


    public QuickRecyclerView quickRecyclerView;

    @Override
    public void bindQuickRecyclerView(QuickRecyclerView quickRecyclerView) {
        this.quickRecyclerView = quickRecyclerView;
        quickRecyclerView.setDataProvider(this);
        //初始化适配器和视图
        initAdapterView();
    }

    /*初始化适配器和视图*/
    private void initAdapterView() {
        listAdapter = new RecommendAdapter(true);
        listAdapter.bindToRecyclerView(quickRecyclerView.getRecyclerView());

        //添加头部
        View headerView = quickRecyclerView.getHeaderView();
        if (headerView != null) {
            listAdapter.setHeaderView(headerView);
            //设定随原有数据为空时，也显示头部
            listAdapter.setHeaderAndEmpty(quickRecyclerView.isHeaderAndEmpty());
        }
        //添加尾部
        View footerView = quickRecyclerView.getFooterView();
        if (footerView != null) {
            listAdapter.setFooterView(footerView);
        }

        //设置空数据布局
        listAdapter.setEmptyView(quickRecyclerView.getEmptyView());
        //更新模式
        listAdapter.loadMoreEnd(quickRecyclerView.loadMoreEnd());
        //设置监听
        listAdapter.setOnLoadMoreListener(this, quickRecyclerView.getRecyclerView());
        //item监听
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
               viewInterface.onItemClick(adapter,view,position);
            }
        });

    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more uses the same loading guard, so a request that arrives during a refresh is
        // dropped.
        requestData(RequestType.REQUEST_TYPE_MORE);
    }

    /*停止一些管理功能*/
    public void onDestroy() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /*下拉刷新*/
    @Override
    public void onPullRefresh() {
        requestData(RequestType.REQUEST_TYPE_REFRESH);
    }

    //插入数据
    public void addData(int position, NewsItemEntity object) {
        listAdapter.addData(position, object);
    }

    /**
     * Chooses the action name and display mode in requestData; 0 until setNewsTypeInfo is called.
     */
    private int newsType = 0;

    public void setNewsTypeInfo(int newsType) {
        // A page of the previous sort still loading is dropped, so the new sort's refresh runs.
        if (this.newsType != newsType && loading) {
            subscription.unsubscribe();
            loading = false;
        }
        // The new type is read only when the next request is built; rows already shown stay until
        // a refresh replaces them.
        this.newsType = newsType;
    }

    public interface QuickRecyclerViewInterface{
        void showToast(String msg);
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }
    /*请求列表数据*/
    public void requestData(final RequestType requestType) {
        // A call made while a request is pending is dropped, not queued.
        if (loading) {
            return;
        }
        loading = true;

        /*请求页码*/
        final int requestPageNum = requestType == RequestType.REQUEST_TYPE_REFRESH ? firstPageIndex : pageNum;

        // With no known location, both coordinates are sent as empty strings; otherwise each
        // double is turned into a string by concatenation.
        String longitude = "";
        String latitude = "";
        if (LocationHelper.location != null) {
            longitude = LocationHelper.location.getLongitude() + "";
            latitude = LocationHelper.location.getLatitude() + "";
        }
        String actionName = "loadAuthorNewsListForNew";
        // Types 0 and 1 use the New action and types 2 and 3 use the Hot action; any other value
        // keeps the New default.
        switch (newsType) {
            case 0:
                actionName = "loadAuthorNewsListForNew";
                break;
            case 1:
                actionName = "loadAuthorNewsListForNew";
                break;
            case 2:
                actionName = "loadAuthorNewsListForHot";
                break;
            case 3:
                actionName = "loadAuthorNewsListForHot";
                break;
        }
        String displayMode = "1";
        // Even types send display mode "1" and odd types send "3", so type 3 asks for the Hot
        // action with mode "3". Any other value falls back to "1".
        switch (newsType) {
            case 0:
                displayMode = "1";
                break;
            case 1:
                displayMode = "3";
                break;
            case 2:
                displayMode = "1";
                break;
            case 3:
                displayMode = "3";
                break;
        }

        // The page size of 10 matches the threshold onRequestSuccess uses to detect the last page.
        subscription = MyRetrofit.getWebApi().loadBaikaNews(actionName, requestPageNum, 10, displayMode, longitude, latitude)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<List<NewsBean>>>() {
                    @Override
                    public void onSuccess(final GsonHttpResult<List<NewsBean>> result) {
                        /*页面已经销毁,则返回*/
                        if (quickRecyclerView == null) {
                            return;
                        }

                        List<NewsBean> newdatas = result.getData();

                        onRequestSuccess(requestType, requestPageNum, newdatas);

                    }

                    @Override
                    public void onError(String error) {
                        if (quickRecyclerView == null) {
                            return;
                        }
                        // If rows are already shown, the error goes to a toast. With an empty
                        // list, the empty view gets status 2 and the error text.
                        if (listAdapter.getData().size() > 0) {
                            viewInterface.showToast(error);
                        } else {
                            if (quickRecyclerView.getEmptyView() != null) {
                                quickRecyclerView.getEmptyView().setStatus(2);
                                quickRecyclerView.getEmptyView().setErrorText(error);
                            }

                        }

                        // Only a failed load-more puts the adapter's load-more into its failed
                        // state; a failed refresh does not touch it.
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

    /*请求数据成功*/
    public void onRequestSuccess(RequestType requestType, int requestPageNum, List<NewsBean> newdatas) {
        if (newdatas != null) {
            // Items are converted before they reach the adapter, which holds NewsItemEntity rows.
            List<NewsItemEntity> showdatas = getEntities(newdatas);

            /*刷新,则替换*/
            if (requestType == RequestType.REQUEST_TYPE_REFRESH) {
                listAdapter.setNewData(showdatas);
            } else {
                listAdapter.addData(showdatas);
            }
            // A null payload skips this, so the next load-more asks for the same page again.
            pageNum = requestPageNum + 1;
            // Ends the current load-more only when load-more is enabled.
            if (listAdapter.isLoadMoreEnable()) {
                listAdapter.loadMoreComplete();
            }
            if (quickRecyclerView.getEmptyView() != null) {
                quickRecyclerView.getEmptyView().setStatus(0);
            }

        } else {
            // A refresh with a null payload clears the list; a load-more with a null payload keeps
            // the rows.
            if (requestType == RequestType.REQUEST_TYPE_REFRESH) {
                listAdapter.setNewData(null);
            }
        }

        // Checked after both branches, so an empty result gets status 1 even after status 0 was
        // set above.
        if (quickRecyclerView.getEmptyView() != null &&
                listAdapter.getData().size() == 0) {
            quickRecyclerView.getEmptyView().setStatus(1);
        }

        if (listAdapter.isLoadMoreEnable()) {
            // A null page, or one with fewer than 10 items, ends load-more. A page of 7 ends it; a
            // full page of 10 leaves it open, and an empty next page then ends it.
            if (newdatas == null || newdatas.size() < 10) {
                listAdapter.loadMoreEnd(true);
            }
        }

        loading = false;
        if (quickRecyclerView != null && quickRecyclerView.getSwipeRefreshLayout() != null) {
            quickRecyclerView.getSwipeRefreshLayout().setRefreshing(false);
        }

    }

    /*根据显示模式确定列表项类型*/
    private ArrayList<NewsItemEntity> getEntities(List<NewsBean> newdatas) {
        // Gives one entity per bean, in the same order. Display mode 2 or 3 becomes item type 2 or
        // 3. Any other mode gives type 1, or type 10 when the display type is "autoseries".
        ArrayList<NewsItemEntity> retList = new ArrayList<>();
        for (NewsBean newsBean : newdatas) {
            int model = 1;
            if (newsBean.getDisplayMode() == 2) {
                model = 2;
            } else if (newsBean.getDisplayMode() == 3) {
                model = 3;
            } else {
                // A null display type also falls through to type 1.
                if (newsBean.getDisplayType() != null && newsBean.getDisplayType().equals("autoseries")) {
                    model = 10;
                }
            }
            retList.add(new NewsItemEntity(model, newsBean));
        }
        return retList;
    }

    /*当前请求的页码*/
    public int getRequestPageNum(RequestType requestType) {
        // Makes the same choice as requestData, without starting a request.
        return requestType == RequestType.REQUEST_TYPE_REFRESH ? firstPageIndex : pageNum;
    }

    /*请求类型*/
    public enum RequestType {
        REQUEST_TYPE_REFRESH,//刷新
        REQUEST_TYPE_MORE//更多
    }
}
