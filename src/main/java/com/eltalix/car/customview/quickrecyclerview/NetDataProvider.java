/*
 * Feeds a QuickRecyclerView with pages fetched through an RxJava Observable from a
 * QuickRecyclerViewInterface, which also supplies the item layout, item binding, click handling
 * and messages. bindQuickRecyclerView must run first: it builds the adapter on the view's
 * RecyclerView and wires the header, footer, empty view, load-more listener and item clicks. Pull
 * refresh and load-more both go through requestData, which runs the request on the IO scheduler,
 * delivers on the main thread, and hands results to onRequestSuccess or the error branch. The
 * loading flag and pageNum are shared between these calls, so only one request runs at a time and
 * load-more continues from the last successful page.
 */
package com.eltalix.car.customview.quickrecyclerview;

import android.support.annotation.LayoutRes;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hanyousoft.hylibrary.retrofit.GsonHttpResult;
import com.hanyousoft.hylibrary.retrofit.MyGsonHttpObserver;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 基于BaseQuickAdapter的数据提供类
 */
public class NetDataProvider<T> implements QuickRecyclerView.DataProvider, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * REFRESH asks for firstPageIndex and replaces the list; MORE asks for pageNum and appends.
     */
    public enum RequestType {
        REQUEST_TYPE_REFRESH,
        REQUEST_TYPE_MORE
    }

    public interface QuickRecyclerViewInterface<T> {
        int getItemLayoutResId();//提供itemView的布局id...
        void convert(BaseViewHolder helper, T item);
        /**
         * Receives only the request type; an implementation can call getRequestPageNum with the
         * same type to learn which page to fetch.
         */
        Observable<GsonHttpResult<ArrayList<T>>> getRetrofit(RequestType type);
        boolean isEnableLoadMore(); //是否启用加载更多
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
        void showToast(String message);
    }


    /**
     * 当获取到一页数据的时候回调
     * @param <T>
     */
    public interface OnGetDataListener<T>{
        void onGetData(int pageNum, ArrayList<T> data);
    }

    /**
     * Starts at 0 and changes only after a successful non-null page, becoming that page plus one.
     */
    public int pageNum; //分页号
    /**
     * Defaults to 0 when setFirstPageIndex is never called.
     */
    private int firstPageIndex;
    public QuickRecyclerViewInterface<T> viewInterface;
    public BaseListAdapter listAdapter;
    public QuickRecyclerView quickRecyclerView;
    public Subscription subscription;
    /**
     * True from the start of requestData until its success or error path finishes; while true,
     * further requestData calls are dropped.
     */
    public boolean loading;

    public OnGetDataListener<T> onGetDataListener;



    public NetDataProvider(QuickRecyclerViewInterface<T> viewInterface) {
        this.viewInterface = viewInterface;
    }


    /**
     * 设置获取数据时每页从1还是从0开始
     * @param firstPageIndex
     */
    public void setFirstPageIndex(int firstPageIndex) {
        this.firstPageIndex = firstPageIndex;
    }

    public BaseListAdapter getListAdapter() {
        return listAdapter;
    }

    /**
     * Returns null before bindQuickRecyclerView has created the adapter.
     */
    public List<T> getData(){
        if (listAdapter != null) {
            return listAdapter.getData();
        }
        return null;
    }


    /**
     * Does nothing before binding; afterwards the empty view gets status 1 for a null or empty
     * list and status 0 otherwise.
     */
    public void setData(List<T> data){
        if (listAdapter != null) {
            listAdapter.setNewData(data);
            if(data == null || data.size() == 0)
                quickRecyclerView.getEmptyView().setStatus(1);
            else
                quickRecyclerView.getEmptyView().setStatus(0);
        }
    }

    /**
     * Returns 0 before binding instead of touching the missing adapter.
     */
    public int getDataSize(){
        if (listAdapter != null) {
            return listAdapter.getData().size();
        }
        return 0;
    }


    @Override
    public void bindQuickRecyclerView(QuickRecyclerView quickRecyclerView) {
        // Registering itself makes pull gestures, the empty view's reload action and pullRefresh()
        // reach onPullRefresh.
        this.quickRecyclerView = quickRecyclerView;
        quickRecyclerView.setDataProvider(this);
        initAdapterView();
    }

    /**
     * Header, footer, headerAndEmpty and loadMoreEnd are read from the view only here, so they
     * must be set on the view before binding.
     */
    private void initAdapterView(){
        listAdapter = new BaseListAdapter(viewInterface.getItemLayoutResId());
        listAdapter.bindToRecyclerView(quickRecyclerView.getRecyclerView());
        View headerView = quickRecyclerView.getHeaderView();
        if(headerView!=null){
            listAdapter.setHeaderView(headerView);
            listAdapter.setHeaderAndEmpty(quickRecyclerView.isHeaderAndEmpty());
        }

        View footerView = quickRecyclerView.getFooterView();
        if(footerView!=null){
            listAdapter.setFooterView(footerView);
        }
        listAdapter.setEmptyView(quickRecyclerView.getEmptyView());
        // The load-more listener is attached only when the host enables it, so onLoadMoreRequested
        // never fires otherwise.
        if(viewInterface.isEnableLoadMore()) {
            listAdapter.loadMoreEnd(quickRecyclerView.loadMoreEnd());
            listAdapter.setOnLoadMoreListener(this, quickRecyclerView.getRecyclerView());
        }
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                viewInterface.onItemClick(adapter,view,position);
            }
        });

    }


    @Override
    public void onLoadMoreRequested() {
        requestData(RequestType.REQUEST_TYPE_MORE);
    }

    /**
     * Cancels an in-flight request so its callbacks do not run after teardown.
     */
    public void onDestroy(){
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onPullRefresh() {
        requestData(RequestType.REQUEST_TYPE_REFRESH);
    }

    /**
     * Needs the adapter, so it must be called after bindQuickRecyclerView.
     */
    public void addData(int position,T data){
        listAdapter.addData(position,data);
    }


    public void requestData(final RequestType requestType) {
        if (loading) {
            return;
        }
        loading = true;
        // The page is captured before the request, so the callback uses the page that was asked
        // for. Example: firstPageIndex 1 gives a refresh request for page 1; pageNum 3 gives a
        // load-more request for page 3.
        final int requestPageNum = requestType == RequestType.REQUEST_TYPE_REFRESH? firstPageIndex: pageNum;
        Observable<GsonHttpResult<ArrayList<T>>> retrofit = viewInterface.getRetrofit(requestType);
        // Stored so onDestroy can cancel it; each new request replaces the previous reference.
        subscription =   retrofit.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<ArrayList<T>>>() {
                    @Override
                    public void onSuccess(GsonHttpResult<ArrayList<T>> result) {
                        if(quickRecyclerView==null)
                            return;
                        onPreGetHttpResult(result);
                        ArrayList<T> data = result.getData();
                        onRequestSuccess(requestType,requestPageNum,data);
                        if (onGetDataListener != null) {
                            onGetDataListener.onGetData(requestPageNum,data);
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        if(quickRecyclerView==null)
                            return;
                        // With items already shown, the error is only toasted; with an empty list
                        // the empty view shows status 2 and the message instead.
                        if(listAdapter.getData().size()>0) {
                            viewInterface.showToast(errorMsg);
                        }else{
                            if(quickRecyclerView.getEmptyView()!=null) {
                                quickRecyclerView.getEmptyView().setStatus(2);
                                quickRecyclerView.getEmptyView().setErrorText(errorMsg);
                            }
                        }
                        // Tells the adapter the load-more attempt failed, so its footer can offer
                        // a retry.
                        if (requestType == RequestType.REQUEST_TYPE_MORE) {
                            listAdapter.loadMoreFail();
                        }
                        // Cleared here so the next refresh or load-more is not blocked.
                        loading = false;
                        if(quickRecyclerView!=null && quickRecyclerView.getSwipeRefreshLayout()!=null)
                            quickRecyclerView.getSwipeRefreshLayout().setRefreshing(false);
                    }
                });
    }


    /**
     * 当http请求成功,数据被设置前
     * @param result
     */
    public void onPreGetHttpResult(GsonHttpResult<ArrayList<T>> result){

    }

    /**
     * 当http请求成功,数据被设置前
     * @param data　请求下来的数据
     */
    public void onPreSetData(ArrayList<T> data){
    }


    /**
     *请求成功后设置数据
     * @param requestType 请求类型
     * @param requestPageNum 请求页号
     * @param data　请求下来的数据
     */
    public void onRequestSuccess(RequestType requestType,int requestPageNum,ArrayList<T> data){
        // pageNum only advances for non-null data, so a null page leaves the next load-more on the
        // same page.
        if(data != null){
            onPreSetData(data);
            if(requestType == RequestType.REQUEST_TYPE_REFRESH){
                listAdapter.setNewData(data);
            }else{
                listAdapter.addData(data);
            }
            // Example: a successful request for page 1 sets pageNum to 2, so the next load-more
            // asks for page 2.
            pageNum = requestPageNum+1;
            if(listAdapter.isLoadMoreEnable())
                listAdapter.loadMoreComplete();
            if (quickRecyclerView.getEmptyView() != null)
                quickRecyclerView.getEmptyView().setStatus(0);
        }else{
            // A null refresh result clears the list; a null load-more result keeps what is shown.
            if(requestType == RequestType.REQUEST_TYPE_REFRESH) {
                listAdapter.setNewData(null);
            }
        }

        // Checked after both branches, so an empty list from either path sets empty view status 1.
        if(quickRecyclerView.getEmptyView()!=null && listAdapter.getData().size() ==0){
            quickRecyclerView.getEmptyView().setStatus(1);
        }

        //如果返回数据小于10条则判定为加载更多完成
        if (listAdapter.isLoadMoreEnable()) {
            // A short page ends load-more. Example: 7 items call loadMoreEnd(true); 10 items leave
            // load-more open for the next page.
            if (data == null || data.size() < 10)
                listAdapter.loadMoreEnd(true);
        }
        // Reset last, after the adapter is updated, so a new request cannot start mid-update.
        loading = false;
        if (quickRecyclerView != null && quickRecyclerView.getSwipeRefreshLayout() != null) {
            quickRecyclerView.getSwipeRefreshLayout().setRefreshing(false);
        }
    }

    /**
     * Computes the same page requestData would use, for hosts building the request in getRetrofit.
     */
    public int getRequestPageNum(RequestType requestType){
        return requestType == RequestType.REQUEST_TYPE_REFRESH? firstPageIndex: pageNum;
    }


    /**
     * Inner class so convert can forward each item to this provider's viewInterface.
     */
    public  class BaseListAdapter extends BaseQuickAdapter<T,BaseViewHolder> {

        private BaseListAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(BaseViewHolder helper, T item) {
            viewInterface.convert(helper,item);
        }
    }

    public void setOnGetDataListener(OnGetDataListener<T> onGetDataListener) {
        this.onGetDataListener = onGetDataListener;
    }
}
