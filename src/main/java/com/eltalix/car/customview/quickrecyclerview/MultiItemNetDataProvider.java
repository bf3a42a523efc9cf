/*
 * Drives a QuickRecyclerView whose rows come from a paged network request and are shown by a
 * multi-type adapter. bindQuickRecyclerView must come first: it registers this object as the
 * view's data provider and builds the adapter with the item types, header, footer, empty view and
 * load-more listener. Pull-to-refresh and load-more both call requestData, which runs the
 * observable from viewInterface on an io thread and handles the result on the main thread. On
 * success, onRequestSuccess converts raw items to entities, replaces or appends rows and advances
 * pageNum; on failure, a toast or an error state is shown. The loading flag blocks a new request
 * until the current one ends.
 */
package com.eltalix.car.customview.quickrecyclerview;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.hanyousoft.hylibrary.retrofit.GsonHttpResult;
import com.hanyousoft.hylibrary.retrofit.MyGsonHttpObserver;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

// 快速封装多状态RecyclerView加载网络
public class MultiItemNetDataProvider<T,K extends MultiItemEntity> implements QuickRecyclerView.DataProvider, BaseQuickAdapter.RequestLoadMoreListener {

    public QuickRecyclerView quickRecyclerView;

    public BaseListAdapter listAdapter;

    /**
     * Page requested by the next load-more, set to one past each page that returned data. With
     * firstPageIndex 1, a refresh loads page 1 and sets 2; the next load-more loads page 2 and
     * sets 3.
     */
    public int pageNum;

    /**
     * Set by requestData and cleared at the end of both the success and error paths; while it is
     * true, refresh and load-more requests are dropped.
     */
    public boolean loading;

    /**
     * Page used by every refresh; it is 0 unless set, so set it before the first request.
     */
    private int firstPageIndex;

    public QuickRecyclerViewInterface<T,K>viewInterface;

    public enum RequestType {
        REQUEST_TYPE_REFRESH,//下拉刷新
        REQUEST_TYPE_MORE,//上拉加载更多
    }

    /**
     * Called after the adapter has been updated, with the requested page and the raw, unconverted
     * list.
     */
    public OnGetDataListener<T> onGetDataListener;

    public interface OnGetDataListener<T> {
        void onGetData(int currentRequestPageNum, ArrayList<T> newData);
    }

    public interface QuickRecyclerViewInterface<T,K> {
        List<ItemTypeBean> getItemTypes();

        Observable<GsonHttpResult<ArrayList<T>>> getRetrofit(RequestType requestType);

        ArrayList<K> getEntities(ArrayList<T> datas);

        void convert(BaseViewHolder baseViewHolder, K viewItem);

        void onItemClick(BaseQuickAdapter adapter, View view, int position);

        boolean isEnableLoadMore();

        void showToast(String msg);
    }

    public MultiItemNetDataProvider(QuickRecyclerViewInterface<T,K> dataProvider) {
        this.viewInterface=dataProvider;
    }

    public void setFirstPageIndex(int firstPageIndex) {
        this.firstPageIndex = firstPageIndex;
    }

    public BaseListAdapter getListAdapter(){
        return listAdapter;
    }

    /**
     * Null until bindQuickRecyclerView has created the adapter.
     */
    public List<K> getData(){
        if(listAdapter!=null){
            return listAdapter.getData();
        }
        return null;
    }
    /**
     * Replaces all rows and sets the empty view to empty or hidden. It needs a bound view, since
     * the adapter and quickRecyclerView are both set in bindQuickRecyclerView.
     */
    public void setData(List<K> baseViewItemList){
        if(listAdapter!=null){
            listAdapter.setNewData(baseViewItemList);
            if (baseViewItemList == null || baseViewItemList.size() == 0)
                quickRecyclerView.getEmptyView().setStatus(1);//empty
            else
                quickRecyclerView.getEmptyView().setStatus(0);//hidden

        }
    }

    public int getDataSize(){
        if(listAdapter!=null){
            return listAdapter.getData().size();
        }
        return 0;
    }

    public class BaseListAdapter extends BaseMultiItemQuickAdapter<K, BaseViewHolder> {

        /**
         * Starts with no data and maps each item type from viewInterface to its layout before any
         * row is bound.
         */
        public BaseListAdapter() {
            super(null);
            List<ItemTypeBean> itemTypes = viewInterface.getItemTypes();
            for(ItemTypeBean itemTypeBean:itemTypes){
                addItemType(itemTypeBean.getType(), itemTypeBean.getLayoutResId());
            }
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, K viewItem) {
            viewInterface.convert(baseViewHolder, viewItem);
        }
    }

    @Override
    public void bindQuickRecyclerView(QuickRecyclerView quickRecyclerView) {
        this.quickRecyclerView = quickRecyclerView;
        // The view learns about this provider before the adapter is built; initAdapterView then
        // attaches the adapter to the view's RecyclerView.
        quickRecyclerView.setDataProvider(this);
        initAdapterView();
    }

    private void initAdapterView() {
        listAdapter = new BaseListAdapter();
        listAdapter.bindToRecyclerView(quickRecyclerView.getRecyclerView());

        View view = quickRecyclerView.getHeaderView();
        if (view != null) {
            listAdapter.setHeaderView(view);
            // The header-and-empty flag is applied only when a header view exists.
            listAdapter.setHeaderAndEmpty(quickRecyclerView.isHeaderAndEmpty());
        }

        view = quickRecyclerView.getFooterView();
        if (view != null) {
            listAdapter.setFooterView(view);
        }

        listAdapter.setEmptyView(quickRecyclerView.getEmptyView());

        // Load-more is wired only when viewInterface enables it; otherwise only refreshes fetch
        // data.
        if (viewInterface.isEnableLoadMore()) {
            listAdapter.loadMoreEnd(quickRecyclerView.loadMoreEnd());
            listAdapter.setOnLoadMoreListener(this, quickRecyclerView.getRecyclerView());
        }

        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击Item项，回调给用户
                viewInterface.onItemClick(adapter, view, position);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        requestData(RequestType.REQUEST_TYPE_MORE);
    }

    /**
     * Unsubscribes the most recent request so that its callbacks no longer run.
     */
    public void onDestroy() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            this.subscription.unsubscribe();
        }
    }

    @Override
    public void onPullRefresh() {
        requestData(RequestType.REQUEST_TYPE_REFRESH);
    }

    public void addData(int position,K data){
        listAdapter.addData(position,data);
    }

    /**
     * Holds only the latest request, because each requestData call replaces it.
     */
    public Subscription subscription;

    public void requestData(final RequestType requestType) {
        if (loading) {
            return;
        }
        loading = true;

        // The page is fixed when the request starts and carried into the callbacks, so the result
        // is applied as that page even if pageNum changes meanwhile.
        final int requestPageNum = requestType == RequestType.REQUEST_TYPE_REFRESH ? firstPageIndex : pageNum;
        subscription = viewInterface.getRetrofit(requestType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<ArrayList<T>>>() {

                    @Override
                    public void onSuccess(GsonHttpResult<ArrayList<T>> httpResult) {
                        if(quickRecyclerView==null) return;
                        onPreGetHttpResult(httpResult);
                        ArrayList<T> datas = httpResult.getData();
                        onRequestSuccess(requestType,requestPageNum, datas);
                        if (onGetDataListener != null) {
                            onGetDataListener.onGetData(requestPageNum, datas);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if(quickRecyclerView==null) return;
                        // When rows are already shown they stay visible and the message goes to a
                        // toast; only an empty list switches the empty view to its error state
                        // with the message.
                        if (listAdapter.getData().size() > 0) {//有数据，弹Toast提示用户
                            viewInterface.showToast(msg);
                        } else if (quickRecyclerView.getEmptyView() != null) {
                            quickRecyclerView.getEmptyView().setStatus(2);//error
                            quickRecyclerView.getEmptyView().setErrorText(msg);
                        }
                        if (requestType == RequestType.REQUEST_TYPE_MORE) {
                            // Only a failed load-more is reported to the adapter; a failed refresh
                            // skips this step.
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
     * A refresh replaces all rows with the converted entities, and a load-more appends them. A
     * null list on refresh clears the rows, while a null list on load-more leaves the rows and
     * pageNum unchanged. Afterwards the empty view shows its empty state if no rows remain, and
     * the refresh spinner is stopped.
     */
    public void onRequestSuccess(RequestType requestType, int requestPageNum, ArrayList<T> datas){
        if (datas != null) {
            onPreSetData(datas);
            ArrayList<K> baseViewItems=viewInterface.getEntities(datas);
            if (requestType == RequestType.REQUEST_TYPE_REFRESH)
                listAdapter.setNewData(baseViewItems);
            else
                listAdapter.addData(baseViewItems);

            // Advances from the page that was requested, not from the current pageNum.
            pageNum = requestPageNum + 1;

            if (listAdapter.isLoadMoreEnable())
                listAdapter.loadMoreComplete();
            if (quickRecyclerView.getEmptyView() != null)
                quickRecyclerView.getEmptyView().setStatus(0);//hidden
        } else {
            if (requestType == RequestType.REQUEST_TYPE_REFRESH)
                listAdapter.setNewData(null);
        }

        if (quickRecyclerView.getEmptyView() != null && listAdapter.getData().size() == 0)
            quickRecyclerView.getEmptyView().setStatus(1);//empty

        // A null list, or one with fewer than 10 items, counts as the last page: 7 items end
        // load-more, while exactly 10 leave it on. The threshold is fixed at 10 whatever page size
        // the server uses.
        if (listAdapter.isLoadMoreEnable() && (datas == null || datas.size() < 10))
            listAdapter.loadMoreEnd(true);

        loading = false;

        if (quickRecyclerView != null && quickRecyclerView.getSwipeRefreshLayout() != null) {
            quickRecyclerView.getSwipeRefreshLayout().setRefreshing(false);
        }
    }

    /**
     * Same rule that requestData uses to pick a page.
     */
    public int getRequestPageNum(RequestType requestType){
        return requestType == RequestType.REQUEST_TYPE_REFRESH ? firstPageIndex : pageNum;
    }

    /**
     * Empty hook for subclasses, called with the full response before its data is read.
     */
    public void onPreGetHttpResult(GsonHttpResult<ArrayList<T>> httpResult) {

    }

    /**
     * Empty hook for subclasses, called only with non-null data and before that data is converted
     * to entities.
     */
    public void onPreSetData(ArrayList<T> datas) {

    }


    public void setOnGetDataListener(OnGetDataListener<T> onGetDataListener) {
        this.onGetDataListener = onGetDataListener;
    }

    /**
     * Pairs an item type with its layout resource; BaseListAdapter registers one pair for each
     * entry from getItemTypes.
     */
    public static class ItemTypeBean{
        private int type;
        private int layoutResId;

        public ItemTypeBean(int type, int layoutResId) {
            this.type = type;
            this.layoutResId = layoutResId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getLayoutResId() {
            return layoutResId;
        }

        public void setLayoutResId(int layoutResId) {
            this.layoutResId = layoutResId;
        }
    }
}
