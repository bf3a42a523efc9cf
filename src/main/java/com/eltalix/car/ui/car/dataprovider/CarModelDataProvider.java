/*
 * Feeds a QuickRecyclerView with the car models of one series, grouped by displacement, under a
 * header row of model-year tabs. bindQuickRecyclerView must run first: it stores the view, builds
 * the adapter and header, and draws the rows from the series given to the constructor. Tapping a
 * year tab fetches that year's series data from the web API on an IO thread, swaps carSeriesBean
 * on the main thread and rebuilds the rows. Along the way the empty view's status shows loading,
 * success, no data or error, and item taps go to the host through QuickRecyclerViewInterface.
 */
package com.eltalix.car.ui.car.dataprovider;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hanyousoft.hylibrary.retrofit.GsonHttpResult;
import com.hanyousoft.hylibrary.retrofit.MyGsonHttpObserver;
import com.eltalix.car.R;
import com.eltalix.car.bean.CarModelBean;
import com.eltalix.car.bean.CarSeriesBean;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.ui.car.adapter.CarModelAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CarModelDataProvider implements QuickRecyclerView.DataProvider, BaseQuickAdapter.RequestLoadMoreListener {

    public CarModelAdapter listAdapter;
    // 所有数据源
    private CarSeriesBean carSeriesBean;
    /**
     * Index into the years list of the selected tab. It starts at 0, so the first year is selected
     * when the header is built.
     */
    private int currentYear;

    public QuickRecyclerView quickRecyclerView;
    public QuickRecyclerViewInterface viewInterface;

    public CarModelDataProvider(CarSeriesBean carSeriesBean, QuickRecyclerViewInterface viewInterface) {
        this.carSeriesBean = carSeriesBean;
        this.viewInterface = viewInterface;
    }


    /**
     * Flattens the displacement groups into one row list; each row carries its group name, and
     * only the first row of a group shows the group title. Example: groups "1.5L" with two models
     * and "2.0L" with one give three rows flagged true, false, true. Returns an empty list when
     * the series or its groups are null.
     */
    private List<CarModelAdapter.ItemEntity> refreshItemEntities() {
        List<CarModelAdapter.ItemEntity> itemEntities = new ArrayList<>();
        if (carSeriesBean != null && carSeriesBean.getModels() != null) {
            // 获取所有车型数据
            for (CarSeriesBean.ModelsBeanX modelsBeanX : carSeriesBean.getModels()) {
                String displacementTitle = modelsBeanX.getDisplacement();
                List<CarModelBean> carModelBeans = modelsBeanX.getModels();
                for (int i = 0; i < carModelBeans.size(); i++) {
                    CarModelAdapter.ItemEntity itemEntity = new CarModelAdapter.ItemEntity();
                    itemEntity.setGroupName(displacementTitle);
                    itemEntity.setCarModelBean(carModelBeans.get(i));
                    itemEntity.setShowGroup(i == 0);
                    itemEntities.add(itemEntity);
                }
            }
        }
        return itemEntities;
    }

    public CarModelAdapter getListAdapter() {
        return listAdapter;
    }

    /**
     * Returns null until bindQuickRecyclerView has created the adapter.
     */
    public List<CarModelAdapter.ItemEntity> getData() {
        List<CarModelAdapter.ItemEntity> data = null;
        if (listAdapter != null) {
            data = listAdapter.getData();
        }
        return data;
    }

    /**
     * Does nothing before binding. Once listAdapter exists, quickRecyclerView is set too, so its
     * empty view can take the status.
     */
    public void setData(List<CarModelAdapter.ItemEntity> data) {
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

    /**
     * 0 before binding.
     */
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
        // The adapter must exist before rows are drawn, so refreshItemView comes after
        // initAdapterView.
        refreshItemView();
    }

    /**
     * Needs carSeriesBean and its series to be non-null, because the series name is passed to the
     * adapter.
     */
    private void initAdapterView() {
        quickRecyclerView.setEnableRefresh(false);

        listAdapter = new CarModelAdapter(carSeriesBean.getSeries().getSeriesName());

        //  上拉加载更多禁用
        listAdapter.loadMoreEnd(true);
        // 设置数据初始适配器到view
        listAdapter.bindToRecyclerView(quickRecyclerView.getRecyclerView());

        View headerView = getHeaderView(quickRecyclerView);
        if (headerView != null) {
            listAdapter.setHeaderView(headerView);
            // Whether the header stays visible while the list is empty follows the
            // QuickRecyclerView's setting.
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
     * Builds the year tab strip: one tab per year string, labelled with the 款 suffix (a year Y
     * reads "Y款"), with the tab at currentYear selected. Tabs are added in the order of years, so
     * a child index in the container equals that year's index in the list.
     */
    private View getHeaderView(QuickRecyclerView quickRecyclerView) {

        View modelYearContainer = LayoutInflater
                .from(quickRecyclerView.getContext())
                .inflate(R.layout.fragment_car_model_year_container,
                        quickRecyclerView.getRecyclerView(),
                        false);

        final LinearLayout yearItemContainer = (LinearLayout) modelYearContainer.findViewById(R.id.ll_year_container);
        yearItemContainer.removeAllViews();


        final List<String> years = getYears();
        for (final String year : years) {
            final TextView itemView = (TextView) LayoutInflater
                    .from(yearItemContainer.getContext())
                    .inflate(R.layout.fragment_car_model_year_item, yearItemContainer, false);
            itemView.setText(year + "款");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        // Deselects the previous tab by its stored index, selects this one, saves
                        // its index, then reloads. Any exception is printed and swallowed.
                        yearItemContainer.getChildAt(currentYear).setSelected(false);
                        itemView.setSelected(true);
                        currentYear = years.indexOf(year);
                        onChangeYear(year);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            itemView.setSelected(years.indexOf(year) == currentYear);
            yearItemContainer.addView(itemView);
        }

        return modelYearContainer;
    }

    /**
     * Must be called after binding; listAdapter is null until then.
     */
    public void addData(int position, CarModelAdapter.ItemEntity itemEntity) {
        listAdapter.addData(position, itemEntity);
    }

    /**
     * Gives an empty list when there is no series, which leaves a header with no tabs.
     */
    public List<String> getYears() {
        if (carSeriesBean != null) {
            return carSeriesBean.getYears();
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * On success only the list rows are rebuilt; the year header built at bind time keeps its
     * tabs.
     */
    public void onChangeYear(String selectedYear) {
        //刷新数据 (状态 4: 加载中)
        quickRecyclerView.getEmptyView().setStatus(4);
        MyRetrofit.getWebApi()
                .loadSeriesData("loadSeriesData", carSeriesBean.getSeries().getSeriesId(), selectedYear)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<CarSeriesBean>>() {
                    @Override
                    public void onSuccess(GsonHttpResult<CarSeriesBean> carSeriesBeanGsonHttpResult) {
                        // The loaded series replaces the one from the constructor, so later
                        // rebuilds use it.
                        carSeriesBean = carSeriesBeanGsonHttpResult.getData();
                        refreshItemView();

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
     * Rebuilds the rows from carSeriesBean. Status 0 is set when there are rows, and status 1 when
     * both the new rows and the adapter's data are empty. The empty-view checks skip the status
     * when the view has none.
     */
    private void refreshItemView() {
        List<CarModelAdapter.ItemEntity> itemEntities = refreshItemEntities();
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
     * Left empty: initAdapterView turns pull refresh off and ends load-more.
     */
    @Override
    public void onPullRefresh() {
    }

    @Override
    public void onLoadMoreRequested() {
    }

    /**
     * Callbacks the host implements; item taps from the adapter are forwarded to onItemClick.
     */
    public interface QuickRecyclerViewInterface {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);

        void showToast(String message);
    }
}
