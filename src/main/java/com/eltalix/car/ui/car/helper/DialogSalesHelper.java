/*
 * Controls a sales-advisor list panel that already sits in the layout under rootView. The
 * constructor finds the close icon, the list and an empty area, and hands the list to a
 * SalesDataProvider built with this helper as its callback. Lists passed to refreshView go
 * straight to that provider. The panel is shown and hidden only by switching rootView's
 * visibility, and both the close icon and the empty area hide it.
 */
package com.eltalix.car.ui.car.helper;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.car.R;
import com.eltalix.car.bean.SalersBean;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.ui.car.dataprovider.SalesDataProvider;

import java.util.List;

/**
 * 销售顾问列表
 */

public class DialogSalesHelper implements SalesDataProvider.QuickRecyclerViewInterface {
    private Context context;
    private View rootView;
    private QuickRecyclerView quickRecyclerView;
    private SalesDataProvider dataProvider;
    public DialogSalesHelper(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        initView();
    }

    private void initView() {
        ImageView imgClose = (ImageView) rootView.findViewById(R.id.img_close);
        quickRecyclerView = (QuickRecyclerView) rootView.findViewById(R.id.sales_quick_recycler_view);
        // This helper is passed as the provider's QuickRecyclerViewInterface, which is why the
        // class implements onItemClick.
        dataProvider = new SalesDataProvider(this);
        dataProvider.bindQuickRecyclerView(quickRecyclerView);
        View emptyArea = rootView.findViewById(R.id.sales_empty_area);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        emptyArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    public void hide(){
        rootView.setVisibility(View.GONE);
    }

    public void refreshView(List<SalersBean> list) {
        dataProvider.setData(list);
    }

    public void show(){
        rootView.setVisibility(View.VISIBLE);
    }

    /**
     * Reads only rootView's own flag, so it can return true while a parent is hidden; after hide()
     * it returns false.
     */
    public boolean isShown(){
        return rootView.getVisibility() == View.VISIBLE;
    }
}
