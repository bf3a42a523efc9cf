/*
 * Shows the car models of one series, which the caller passes in when creating the fragment.
 * newInstance puts the series into the arguments, onCreate reads it back, and onViewCreated hands
 * it to a CarModelDataProvider that fills the bound recycler view. The fragment also acts as the
 * provider's QuickRecyclerViewInterface.
 */
package com.eltalix.car.ui.car;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.car.R;
import com.eltalix.car.bean.CarSeriesBean;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.ui.base.BaseBinderFragment;
import com.eltalix.car.ui.car.dataprovider.CarModelDataProvider;

/**
 * 车款
 */

public class CarModelFragment extends BaseBinderFragment
        implements CarModelDataProvider.QuickRecyclerViewInterface {

    @BindView(R.id.quick_recycler_view)
    public QuickRecyclerView quickRecyclerView;

    public CarSeriesBean carSeriesBean;

    /**
     * Create the fragment through this method. onCreate reads the arguments, which would be null
     * after the plain constructor. Because the series travels in the arguments, it is still there
     * when the system recreates the fragment.
     */
    public static CarModelFragment newInstance(CarSeriesBean seriesBean) {
        CarModelFragment fragment = new CarModelFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("SeriesBean", seriesBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_car_model;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the one written in newInstance.
        carSeriesBean = getArguments().getParcelable("SeriesBean");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new provider is built for each created view. It is not kept in a field, so only the
        // recycler view it is bound to keeps a reference to it.
        CarModelDataProvider dataProvider = new CarModelDataProvider(carSeriesBean, this);
        dataProvider.bindQuickRecyclerView(quickRecyclerView);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
