/*
 * Screen that lists news fetched for the 新能源 keyword and opens a tapped article. onCreate builds
 * an XNYListDataProvider with this activity as its callback, binds it to the list view and starts
 * the first page load. The provider forwards item taps back here through onItemClick.
 */
package com.eltalix.car.ui.xny;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.car.R;
import com.eltalix.car.bean.NewsBean;
import com.eltalix.car.bean.NewsItemEntity;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.ui.base.BaseTopActivity;
import com.eltalix.car.ui.web.NewsDetailActivity;
import com.eltalix.car.ui.xny.dataprovider.XNYListDataProvider;

public class XNYHomeActivity extends BaseTopActivity implements XNYListDataProvider.QuickRecyclerViewInterface {
    @BindView(R.id.list_news)
    public QuickRecyclerView quickRecyclerView;
    private XNYListDataProvider dataProvider;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list field must already be bound to R.id.list_news at this point, because
        // bindQuickRecyclerView calls setDataProvider on it; setting the first page index before
        // the refresh makes that first request ask for page 1.
        dataProvider = new XNYListDataProvider(this);
        dataProvider.setFirstPageIndex(1);
        dataProvider.bindQuickRecyclerView(quickRecyclerView);
        dataProvider.onPullRefresh();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_xny_home;
    }

    @Override
    public int getTitleStrRes() {
        return R.string.opt_xinnengyuan;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Every item the provider puts into its adapter is a NewsItemEntity, so the cast holds;
        // the wrapped NewsBean supplies the URL, title and id passed to NewsDetailActivity under
        // fixed bundle keys.
        NewsBean newsBean = ((NewsItemEntity) adapter.getData().get(position)).getData();
        Bundle bundle = new Bundle();
        bundle.putString("URL", newsBean.getNewsUrl());
        bundle.putString("TITLE", newsBean.getNewsTitle());
        bundle.putString("ID", newsBean.getNewsId());
        bundle.putInt("TYPE", 1);
        startActivity(NewsDetailActivity.class, bundle);
    }
}
