/*
 * Shows a paged news list for one car series. newInstance stores the series id in the fragment
 * arguments, onCreate reads it back, and onViewCreated builds a SeriesNewsDataProvider, binds it
 * to the recycler view and starts the first load. The fragment is also the provider's callback: a
 * tapped item opens NewsDetailActivity with that item's url, title, id and type. onDestroyView
 * hands teardown to the provider.
 */
package com.eltalix.car.ui.car;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.car.R;
import com.eltalix.car.bean.NewsBean;
import com.eltalix.car.bean.NewsItemEntity;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.ui.base.BaseBinderFragment;
import com.eltalix.car.ui.car.dataprovider.SeriesNewsDataProvider;
import com.eltalix.car.ui.web.NewsDetailActivity;

public class SeriesNewsFragment extends BaseBinderFragment  implements SeriesNewsDataProvider.QuickRecyclerViewInterface{

    @BindView(R.id.quick_recycler_view)
    public QuickRecyclerView quickRecyclerView;

    private SeriesNewsDataProvider dataProvider;

    private String seriesId;


    public static SeriesNewsFragment newInstance(String seriesId){
        SeriesNewsFragment seriesNewsFragment=new SeriesNewsFragment();
        Bundle bundle=new Bundle();
        // The "ID" key must match the one onCreate reads back.
        bundle.putString("ID",seriesId);
        seriesNewsFragment.setArguments(bundle);
        return seriesNewsFragment;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_series_news;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This relies on the fragment having been built through newInstance; with no arguments
        // set, getArguments() returns null and this line throws.
        seriesId=getArguments().getString("ID");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dataProvider =new SeriesNewsDataProvider(seriesId,this);
        // Pages are numbered from 1, and the index is set before onPullRefresh issues the first
        // request.
        dataProvider.setFirstPageIndex(1);
        dataProvider.bindQuickRecyclerView(quickRecyclerView);
        // The first page loads as soon as the view exists, without waiting for the user to pull.
        dataProvider.onPullRefresh();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast assumes the provider fills the adapter with NewsItemEntity objects, whose
        // NewsBean payload carries the fields passed on.
        NewsItemEntity newsItemEntity= (NewsItemEntity) adapter.getData().get(position);
        NewsBean newsBean=newsItemEntity.getData();

        Bundle bundle=new Bundle();
        bundle.putString("URL",newsBean.getNewsUrl());
        bundle.putString("TITLE",newsBean.getNewsTitle());
        bundle.putString("ID",newsBean.getNewsId());
        bundle.putInt("TYPE",newsBean.getNewsType());

        startActivity(NewsDetailActivity.class,bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view destroyed before onViewCreated assigned the provider.
        if(dataProvider!=null){
            dataProvider.onDestroy();
        }
    }
}
