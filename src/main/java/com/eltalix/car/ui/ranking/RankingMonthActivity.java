/*
 * Lists the months passed in the "MONTHS" extra and returns the tapped one to the caller. onCreate
 * reads the list and hands it to a RankMonthDataProvider bound to the recycler view. A row tap
 * puts that ItemBean under "MONTH" in the result intent, sets the result code and finishes.
 */
package com.eltalix.car.ui.ranking;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.car.R;
import com.eltalix.car.bean.ItemBean;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.ui.base.BaseTopActivity;
import com.eltalix.car.ui.ranking.dataprovider.RankMonthDataProvider;

import java.util.ArrayList;

public class RankingMonthActivity extends BaseTopActivity implements RankMonthDataProvider.QuickRecyclerViewInterface {
    @BindView(R.id.quick_recycler_view)
    public QuickRecyclerView quickRecyclerView;

    private ArrayList<ItemBean> listMonths;
    private RankMonthDataProvider rankMonthDataProvider;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_select_month;
    }

    @Override
    public int getTitleStrRes() {
        return R.string.ranking_month;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listMonths = getIntent().getParcelableArrayListExtra("MONTHS");

        initView();
    }

    private void initView() {
        rankMonthDataProvider = new RankMonthDataProvider(this);
        rankMonthDataProvider.bindQuickRecyclerView(quickRecyclerView);
        // The rows come directly from the caller's list, so they appear in the same order that
        // RankingHomeActivity received them.
        rankMonthDataProvider.setData(listMonths);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast relies on the adapter holding the ItemBeans given to setData in initView.
        ItemBean itemBean = (ItemBean) adapter.getData().get(position);
        Intent intent = new Intent();
        intent.putExtra("MONTH", itemBean);
        // RankingHomeActivity reads the "MONTH" extra and matches on its request code only, so
        // this result code is not checked on that side.
        setResult(113, intent);
        finish();
    }
}
