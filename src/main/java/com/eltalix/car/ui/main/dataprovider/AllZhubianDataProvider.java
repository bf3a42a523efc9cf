/*
 * Feeds a QuickRecyclerView list of BannerMapBean items from one banner request.
 * bindQuickRecyclerView stores the view, registers this provider with it and builds an
 * AllZhubianAdapter that carries the view's header, footer and empty views. A pull-to-refresh
 * calls requestData, which fetches on an IO thread and then, on the main thread, either hands the
 * list to onRequestSuccess or reports the error. The loading flag is shared by both callbacks and
 * blocks overlapping requests until one of them clears it. bindQuickRecyclerView must run before
 * requestData or addData, because they use the adapter and view it sets.
 */
package com.eltalix.car.ui.main.dataprovider;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hanyousoft.hylibrary.retrofit.GsonHttpResult;
import com.hanyousoft.hylibrary.retrofit.MyGsonHttpObserver;
import com.eltalix.car.bean.BannerMapBean;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.repository.CurrentUserRepository;
import com.eltalix.car.ui.main.adapter.AllZhubianAdapter;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AllZhubianDataProvider implements QuickRecyclerView.DataProvider {
    /**
     * Receives error toasts and the item clicks forwarded from the adapter.
     */
    public QuickRecyclerViewInterface viewInterface;//ui交互

    /**
     * Page requested by a refresh; setFirstPageIndex can change it.
     */
    private int firstPageIndex = 1;
    /**
     * Next page for a REQUEST_TYPE_MORE request; onRequestSuccess sets it to the requested page
     * plus one, so a refresh of page 1 leaves it at 2.
     */
    public int pageNum = 1;
    /**
     * Kept so onDestroy can cancel a request that is still running.
     */
    public Subscription subscription;
    /**
     * Set by requestData and cleared by both callbacks; while it is true, new requests are
     * dropped.
     */
    public boolean loading;//是否正在请求数据中

    public AllZhubianDataProvider(QuickRecyclerViewInterface viewInterface) {
        this.viewInterface = viewInterface;
    }

    /*设置页码*/
    public void setFirstPageIndex(int pageNo) {
        this.firstPageIndex = pageNo;
    }

    public AllZhubianAdapter listAdapter;//适配器类型


    public AllZhubianAdapter getListAdapter() {
        return listAdapter;
    }

    //获取列表源数据
    public List<BannerMapBean> getData() {
        // Before bindQuickRecyclerView this returns null, not an empty list.
        if (listAdapter != null) {
            return listAdapter.getData();
        }
        return null;
    }

    //设置列表源数据
    public void setData(List<BannerMapBean> data) {
        if (listAdapter != null) {
            listAdapter.setNewData(data);
            // Null and empty data both set empty-view status 1; any rows set status 0.
            if (data == null || data.size() == 0) {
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
        // This must follow the assignment above, because initAdapterView reads quickRecyclerView.
        initAdapterView();



    }

    /*初始化适配器和视图*/
    private void initAdapterView() {
        listAdapter = new AllZhubianAdapter();
        quickRecyclerView.getRecyclerView().setAdapter(listAdapter);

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
        //item监听
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
               viewInterface.onItemClick(adapter,view,position);
            }
        });

    }



    /*停止一些管理功能*/
    public void onDestroy() {
        // Does nothing if no request has started or the last one has already ended.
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
    public void addData(int position, BannerMapBean object) {
        listAdapter.addData(position, object);
    }

    public interface QuickRecyclerViewInterface{
        void showToast(String msg);
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }
    /*请求列表数据*/
    public void requestData(RequestType requestType) {
        // A call made while a request is pending is dropped, not queued.
        if (loading) {
            return;
        }
        loading = true;

        /*请求页码*/
        final int requestPageNum = requestType == RequestType.REQUEST_TYPE_REFRESH ? firstPageIndex : pageNum;


        CurrentUserRepository.getCurrentUserId(quickRecyclerView.getContext());

        // The network call runs on an IO thread and the callbacks run on the main thread, so the
        // adapter and views are changed only on the UI thread.
        subscription = MyRetrofit.getWebApi().loadHomeBanners("loadLabelList", "133", 100)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<List<BannerMapBean>>>() {
                    @Override
                    public void onSuccess(final GsonHttpResult<List<BannerMapBean>> result) {
                        /*页面已经销毁,则返回*/
                        if (quickRecyclerView == null) {
                            return;
                        }

                        List<BannerMapBean> newdatas = result.getData();

                        // onRequestSuccess clears loading and stops the refresh spinner.
                        onRequestSuccess(requestType, requestPageNum, newdatas);

                    }

                    @Override
                    public void onError(String error) {
                        if (quickRecyclerView == null) {
                            return;
                        }
                        // If rows are already shown, the error goes to a toast and the rows stay.
                        // With an empty list, the empty view gets status 2 and the error text.
                        if (listAdapter.getData().size() > 0) {
                            viewInterface.showToast(error);
                        } else {
                            if (quickRecyclerView.getEmptyView() != null) {
                                quickRecyclerView.getEmptyView().setStatus(2);
                                quickRecyclerView.getEmptyView().setErrorText(error);
                            }

                        }

                        // Cleared here as well as on success, so the next requestData can run.
                        loading = false;
                        if (quickRecyclerView != null && quickRecyclerView.getSwipeRefreshLayout() != null) {
                            quickRecyclerView.getSwipeRefreshLayout().setRefreshing(false);
                        }
                    }
                });
    }

    /*请求数据成功*/
    public void onRequestSuccess(RequestType requestType, int requestPageNum, List<BannerMapBean> newdatas) {
        // A null payload leaves pageNum unchanged.
        if (newdatas != null) {
            /*刷新,则替换*/
            if (requestType == RequestType.REQUEST_TYPE_REFRESH) {
                listAdapter.setNewData(newdatas);
            } else {
                listAdapter.addData(newdatas);
            }
            pageNum = requestPageNum + 1;

            if (quickRecyclerView.getEmptyView() != null) {
                quickRecyclerView.getEmptyView().setStatus(0);
            }

        } else {
            // A refresh with a null payload clears the list. A load-more with a null payload keeps
            // the existing rows.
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



        loading = false;
        if (quickRecyclerView != null && quickRecyclerView.getSwipeRefreshLayout() != null) {
            quickRecyclerView.getSwipeRefreshLayout().setRefreshing(false);
        }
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
