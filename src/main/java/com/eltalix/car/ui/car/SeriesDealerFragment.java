/*
 * Shows the dealers of one car series in a QuickRecyclerView through a DealerDataProvider, loaded
 * for the user's location. The series id travels in the fragment arguments under ID, and
 * onViewCreated builds the provider and then starts a load at once when LocationHelper already
 * holds a location, and again for each OnGetLocationEvent that arrives on the RxBus.
 */
package com.eltalix.car.ui.car;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hanyousoft.hylibrary.util.RxBus;
import com.eltalix.car.R;
import com.eltalix.car.common.rxevent.OnGetLocationEvent;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.helper.LocationHelper;
import com.eltalix.car.ui.base.BaseBinderFragment;
import com.eltalix.car.ui.car.dataprovider.DealerDataProvider;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 车系->经销商
 */

public class SeriesDealerFragment extends BaseBinderFragment implements DealerDataProvider.QuickRecyclerViewInterface {
    @BindView(R.id.quick_recycler_view)
    public QuickRecyclerView quickRecyclerView;
    private String seriesId;

    //数据的Provider
    private DealerDataProvider dataProvider;

    //接收位置变化
    private Subscription eventSb;

    public static SeriesDealerFragment newInstance(String seriesId) {
        SeriesDealerFragment fragment = new SeriesDealerFragment();
        // Arguments are kept when the system recreates the fragment, and onCreate reads the id
        // back from them.
        Bundle args = new Bundle();
        args.putString("ID", seriesId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        seriesId = getArguments().getString("ID");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dataProvider = new DealerDataProvider(seriesId, this);
        dataProvider.bindQuickRecyclerView(quickRecyclerView);
        // Every location event starts a new load with its longitude and latitude; the subscription
        // lasts until onDestroyView.
        eventSb = RxBus.getDefault().toObserverable(OnGetLocationEvent.class)
                .subscribe(new Action1<OnGetLocationEvent>() {
                    @Override
                    public void call(OnGetLocationEvent event) {
                        //设置坐标并加载数据
                        if (dataProvider != null) {
                            dataProvider.startGetData(event.getLng(), event.getLat());
                        }
                    }
                });

        //已有定位时直接加载

        if (LocationHelper.location != null && dataProvider != null) {
            // The known location's coordinates are concatenated into strings, the same form
            // startGetData receives from events.
            dataProvider.startGetData("" + LocationHelper.location.getLongitude(), "" + LocationHelper.location.getLatitude());
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (eventSb != null) {
            // Unsubscribing here keeps later location events from reaching the provider of a
            // destroyed view.
            eventSb.unsubscribe();
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_series_dealer;
    }

}
