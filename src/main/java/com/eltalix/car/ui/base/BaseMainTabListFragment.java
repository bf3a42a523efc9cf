/*
 * Base for tab fragments that show one network-loaded list in the shared fragment_base_list
 * layout. When the view is created it builds a NetDataProvider that uses the subclass as its
 * QuickRecyclerViewInterface, attaches it to the recycler view and loads the first page right
 * away. When the view is destroyed the provider is shut down.
 */
package com.eltalix.car.ui.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.eltalix.car.R;
import com.eltalix.car.customview.quickrecyclerview.NetDataProvider;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;

/**
 * 主Tab基础List Fragment
 */

public abstract class BaseMainTabListFragment<T> extends BaseBinderFragment
        implements NetDataProvider.QuickRecyclerViewInterface<T> {

    public View rootView;
    @BindView(R.id.quick_recycler_view)
    public QuickRecyclerView recyclerView;

    public NetDataProvider dataProvider;

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_base_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept so subclasses can reach the root view after creation.
        rootView = view;
        dataProvider = new NetDataProvider<>(this);
        dataProvider.bindQuickRecyclerView(recyclerView);
        // Starts the first load as a pull refresh, so the list fills without any user action.
        dataProvider.onPullRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The provider is created only in onViewCreated, so it may still be null here.
        if (dataProvider != null) {
            dataProvider.onDestroy();
        }
    }
}
