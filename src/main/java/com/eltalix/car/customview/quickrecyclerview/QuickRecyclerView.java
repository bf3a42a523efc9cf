/*
 * Builds a list widget in code: a SwipeRefreshLayout filling this FrameLayout holds a vertically
 * stacked RecyclerView, and an EmptyView is created for a DataProvider to attach to its adapter.
 * Refresh can come from a pull gesture, the empty view's reload action or pullRefresh(); each goes
 * to the bound DataProvider, and the first two also go to an optional extra listener. Header,
 * footer, headerAndEmpty and loadMoreEnd are only stored here, and a provider reads them when it
 * binds, so they must be set before bindQuickRecyclerView.
 */
package com.eltalix.car.customview.quickrecyclerview;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.eltalix.car.customview.EmptyView;

/**
 * 基于BaseQuickAdapter的列表组件
 */
public class QuickRecyclerView extends FrameLayout {
    /**
     * Both providers shown register themselves through setDataProvider inside
     * bindQuickRecyclerView, and onPullRefresh is called on every refresh trigger.
     */
    public interface DataProvider{
        void   bindQuickRecyclerView(QuickRecyclerView quickRecyclerView);
        void onPullRefresh();
    }
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private EmptyView emptyView;
    private DataProvider dataProvider;
    private View headerView;
    private boolean headerAndEmpty;
    private View footerView;
    /**
     * NetDataProvider passes this to the adapter's loadMoreEnd at bind time, and only when
     * load-more is enabled.
     */
    private boolean loadMoreEnd;
    /**
     * Called after the data provider on a pull gesture or reload, but not by pullRefresh().
     */
    private SwipeRefreshLayout.OnRefreshListener pullRefreshListener;


    public QuickRecyclerView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public QuickRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QuickRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public QuickRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }


    /**
     * Only disables the pull gesture; pullRefresh() and the empty view's reload action still reach
     * the provider.
     */
    public void setEnableRefresh(boolean enable){
        swipeRefreshLayout.setEnabled(enable);
    }

    public void setPullRefreshListener(SwipeRefreshLayout.OnRefreshListener listener){
        pullRefreshListener = listener;
    }

    /**
     * Shared by every constructor, so the child views exist however the widget is created.
     */
    private void init(Context context) {
        initView(context);
    }

    private void initView(Context context) {
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        swipeRefreshLayout.setLayoutParams(lp);
        this.addView(swipeRefreshLayout);

        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The RecyclerView is the SwipeRefreshLayout's only child, which the layout uses as its
        // scroll target.
        swipeRefreshLayout.addView(recyclerView);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The provider is asked first, then the optional listener; either may be absent.
                if (dataProvider != null) {
                    dataProvider.onPullRefresh();
                }
                if (pullRefreshListener != null) {
                    pullRefreshListener.onRefresh();
                }
            }
        });

        // Not added to the view hierarchy here; a provider attaches it to its adapter through
        // setEmptyView.
        emptyView = new EmptyView(getContext());
        emptyView.setOnReloadListener(new EmptyView.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (dataProvider != null) {
                    // Status 4 is set before the refresh only when a provider exists to answer it.
                    emptyView.setStatus(4);
                    dataProvider.onPullRefresh();
                }
                if (pullRefreshListener != null) {
                    pullRefreshListener.onRefresh();
                }
            }
        });
        // Initial status until a provider sets another.
        emptyView.setStatus(4);
    }



    public void setDataProvider(DataProvider dataProvider){
        this.dataProvider = dataProvider;
    }

    public DataProvider getDataProvider() {
        return dataProvider;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public EmptyView getEmptyView() {
        return emptyView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    /**
     * Shows the spinner itself because setRefreshing(true) from code does not fire the
     * OnRefreshListener, then calls the provider directly; pullRefreshListener is not called here.
     */
    public void pullRefresh(){
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
            if (dataProvider != null) {
                dataProvider.onPullRefresh();
            }
        }
    }

    /**
     * Read only when a provider binds, so a later call does not reach an existing adapter.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setHeaderView(View headerView, boolean headerAndEmpty) {
        this.headerView = headerView;
        this.headerAndEmpty = headerAndEmpty;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    public View getFooterView() {
        return footerView;
    }

    public boolean isHeaderAndEmpty() {
        return headerAndEmpty;
    }

    public View getHeaderView() {
        return headerView;
    }

    public boolean loadMoreEnd() {
        return loadMoreEnd;
    }

    public void setLoadMoreEnd(boolean loadMoreEnd) {
        this.loadMoreEnd = loadMoreEnd;
    }
}
