/*
 * Lists the dealers for one series in a QuickRecyclerView, under a header that switches between
 * default and distance ordering. bindQuickRecyclerView creates the adapter and header, but nothing
 * loads until startGetData supplies a longitude and latitude, which every later reorder reuses.
 * Each order change puts the empty view into loading, requests the dealers from the web API on an
 * IO thread, and shows the result or the error on the main thread. Row taps go to the host through
 * QuickRecyclerViewInterface.
 */
package com.eltalix.car.ui.car.dataprovider;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hanyousoft.hylibrary.retrofit.GsonHttpResult;
import com.hanyousoft.hylibrary.retrofit.MyGsonHttpObserver;
import com.eltalix.car.R;
import com.eltalix.car.bean.DealerBean;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.ui.car.adapter.DealerAdapter;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DealerDataProvider implements QuickRecyclerView.DataProvider, BaseQuickAdapter.RequestLoadMoreListener {

    public DealerAdapter listAdapter;
    private String seriesId;
    /**
     * Both stay null until startGetData sets them; onChangeOrderBy passes them as they stand.
     */
    private String lng;
    private String lat;

    public QuickRecyclerView quickRecyclerView;
    public QuickRecyclerViewInterface viewInterface;

    public DealerDataProvider(String seriesId, QuickRecyclerViewInterface viewInterface) {
        this.seriesId = seriesId;
        this.viewInterface = viewInterface;
    }

    public DealerAdapter getListAdapter() {
        return listAdapter;
    }

    /**
     * Null before binding, since the adapter is created in initAdapterView.
     */
    public List<DealerBean> getData() {
        List<DealerBean> data = null;
        if (listAdapter != null) {
            data = listAdapter.getData();
        }
        return data;
    }

    /**
     * Ignored before binding; after binding, status 0 or 1 follows whether the list has rows.
     */
    public void setData(List<DealerBean> data) {
        if (listAdapter == null) {
            return;
        }
        listAdapter.setNewData(data);
        // 状态: 0 成功, 1 无数据
        if (data != null && data.size() != 0) {
            quickRecyclerView.getEmptyView().setStatus(0);
        } else {
            quickRecyclerView.getEmptyView().setStatus(1);
        }
    }

    public int getDataSize() {
        if (listAdapter != null) {
            return listAdapter.getData().size();
        }
        return 0;
    }


    // QuickRecyclerView

    @Override
    public void bindQuickRecyclerView(final QuickRecyclerView quickRecyclerView) {
        this.quickRecyclerView = quickRecyclerView;
        // 设置数据提供者,并且初始化
        quickRecyclerView.setDataProvider(this);
        // 初始化所有数据相关视图
        initAdapterView();
    }



    /**
     * Call this after bindQuickRecyclerView, because the load sets the bound view's empty-view
     * status. It loads in default order, which matches the header tab that starts selected.
     */
    public void startGetData(String lng, String lat) {
        this.lng = lng;
        this.lat = lat;
        onChangeOrderBy("default");
    }


    private void initAdapterView() {
        quickRecyclerView.setEnableRefresh(false);

        listAdapter = new DealerAdapter(seriesId);

        //  上拉加载更多禁用
        listAdapter.loadMoreEnd(true);
        // 设置数据初始适配器到view
        listAdapter.bindToRecyclerView(quickRecyclerView.getRecyclerView());

        View headerView = getHeaderView(quickRecyclerView);
        if (headerView != null) {
            listAdapter.setHeaderView(headerView);
            listAdapter.setHeaderAndEmpty(quickRecyclerView.isHeaderAndEmpty());
        }

        View footerView = quickRecyclerView.getFooterView();
        if (footerView != null) {
            listAdapter.setFooterView(footerView);
        }
        // 设置emptyView
        listAdapter.setEmptyView(quickRecyclerView.getEmptyView());


        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                viewInterface.onItemClick(adapter, view, position);
            }
        });
    }

    /**
     * The two order tabs act as a pair. Each tap selects its own tab, deselects the other, and
     * reloads with "default" or "distance". The default tab starts selected.
     */
    private View getHeaderView(QuickRecyclerView quickRecyclerView) {
        View headerView = LayoutInflater
                .from(quickRecyclerView.getContext())
                .inflate(R.layout.fragment_series_dealer_header,
                        quickRecyclerView.getRecyclerView(),
                        false);

        final TextView orderByDefaultView = (TextView) headerView.findViewById(R.id.txt_order_by_default);
        final TextView orderByDistanceView = (TextView) headerView.findViewById(R.id.txt_order_by_distance);
        orderByDefaultView.setSelected(true);

        orderByDefaultView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    orderByDefaultView.setSelected(true);
                    orderByDistanceView.setSelected(false);
                    onChangeOrderBy("default");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        orderByDistanceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    orderByDefaultView.setSelected(false);
                    orderByDistanceView.setSelected(true);
                    onChangeOrderBy("distance");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        return headerView;
    }

    /**
     * Must be called after binding; listAdapter is null until then.
     */
    public void addData(int position, DealerBean itemEntity) {
        listAdapter.addData(position, itemEntity);
    }



    /**
     * orderBy is sent as given, together with seriesId and the stored coordinates; the header only
     * ever sends "default" or "distance".
     */
    public void onChangeOrderBy(String orderBy) {
        //刷新数据 (状态 4: 加载中)
        quickRecyclerView.getEmptyView().setStatus(4);
        MyRetrofit.getWebApi()
                .loadDealerBySeries("loadDealerBySeries", seriesId, lng, lat, orderBy)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<List<DealerBean>>>() {
                    @Override
                    public void onSuccess(GsonHttpResult<List<DealerBean>> listGsonHttpResult) {
                        // The fetched list replaces the rows rather than being appended.
                        List<DealerBean> data = listGsonHttpResult.getData();
                        refreshItemView(data);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        quickRecyclerView.getEmptyView().setErrorText(errorMsg);
                        // 状态 2: 出错
                        quickRecyclerView.getEmptyView().setStatus(2);
                    }
                });
    }

    /**
     * Status 0 is set when the list has rows. Status 1 is set when the list is null or empty and
     * the adapter holds nothing. The empty-view checks skip the status when the view has none.
     */
    private void refreshItemView(List<DealerBean> itemEntities) {
        listAdapter.setNewData(itemEntities);
        if (itemEntities != null && itemEntities.size() > 0) {
            if (quickRecyclerView.getEmptyView() != null) {
                quickRecyclerView.getEmptyView().setStatus(0);
            }
        } else {
            if (quickRecyclerView.getEmptyView() != null && listAdapter.getData().size() == 0) {
                quickRecyclerView.getEmptyView().setStatus(1);
            }
        }
    }

    /**
     * No-op: refresh is off and load-more is ended in initAdapterView.
     */
    @Override
    public void onPullRefresh() {
    }

    @Override
    public void onLoadMoreRequested() {
    }

    /**
     * Callbacks from the host; onItemClick receives the row taps forwarded by the adapter.
     */
    public interface QuickRecyclerViewInterface {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
        void showToast(String message);
    }
}
