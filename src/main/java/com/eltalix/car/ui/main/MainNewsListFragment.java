/*
 * Shows the paged news list of one category whose id comes from the fragment arguments.
 * newInstance stores the id and onCreate reads it. onViewCreated passes the id and this fragment
 * to a NewsListDataProvider bound to the root view, then starts the first refresh. Tapping a row
 * opens the news detail screen.
 */
package com.eltalix.car.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.car.R;
import com.eltalix.car.bean.NewsBean;
import com.eltalix.car.bean.NewsItemEntity;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.ui.base.BaseBinderFragment;
import com.eltalix.car.ui.main.dataprovider.NewsListDataProvider;
import com.eltalix.car.ui.web.NewsDetailActivity;

public class MainNewsListFragment extends BaseBinderFragment implements NewsListDataProvider.QuickRecyclerViewInterface {


    private NewsListDataProvider dataProvider;
    private String categoryId;

    public static MainNewsListFragment newInstance(String categoryId) {
        MainNewsListFragment bean = new MainNewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CATEGORY_ID", categoryId);
        bean.setArguments(bundle);
        return bean;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // There is no null check here, so the fragment has to be created through newInstance or
        // otherwise be given arguments.
        categoryId = args.getString("CATEGORY_ID");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout's root view itself has to be the QuickRecyclerView, since the view is cast
        // directly.
        QuickRecyclerView quickRecyclerView = (QuickRecyclerView) view;
        dataProvider = new NewsListDataProvider(categoryId, this);
        dataProvider.setFirstPageIndex(1);
        dataProvider.bindQuickRecyclerView(quickRecyclerView);
        dataProvider.onPullRefresh();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_main_post_list;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Each list item is a NewsItemEntity that wraps the NewsBean. The detail screen gets that
        // bean's URL, title and id with TYPE 1.
        NewsBean newsBean = ((NewsItemEntity) adapter.getData().get(position)).getData();
        Bundle bundle = new Bundle();
        bundle.putString("URL", newsBean.getNewsUrl());
        bundle.putString("TITLE", newsBean.getNewsTitle());
        bundle.putString("ID", newsBean.getNewsId());
        bundle.putInt("TYPE", 1);
        startActivity(NewsDetailActivity.class, bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // dataProvider is null when onViewCreated never ran.
        if (dataProvider != null)
            dataProvider.onDestroy();
    }
}
