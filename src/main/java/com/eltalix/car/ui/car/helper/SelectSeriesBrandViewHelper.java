/*
 * Drives an alphabetical brand list with a floating letter header. initRvBrand builds the
 * BrandInSeriesAdapter, forwards item clicks to an optional OnBrandClickListener, and adds a
 * scroll listener that keeps brandTitleView showing the first letter of the first visible brand.
 * It must run before refreshListView, which loads data only once the adapter exists.
 * mCurrentPosition is the state they share: the scroll listener moves it and updateBrandTitle
 * reads it. When the row after it starts a new letter group, the header is pushed up as that row
 * nears the top.
 */
package com.eltalix.car.ui.car.helper;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.car.bean.BrandBean;
import com.eltalix.car.ui.car.adapter.BrandInSeriesAdapter;

import java.util.List;

/**
 * 车型页面车系页面UI帮助类
 */

public class SelectSeriesBrandViewHelper {
    private Context context;
    private RecyclerView rvBrand;
    private BrandInSeriesAdapter brandAdapter;
    private TextView brandTitleView;
    /**
     * Adapter index of the first visible row; the title always reads this row, so it has to stay
     * inside the current data.
     */
    private int mCurrentPosition = 0;
    // 标题栏高度
    private int mSuspensionHeight;
    private OnBrandClickListener onBrandClickListener;
    public SelectSeriesBrandViewHelper(Context context, RecyclerView rvBrand, TextView brandTitleView){
        this.context = context;
        this.rvBrand = rvBrand;
        this.brandTitleView = brandTitleView;
    }
    public void initRvBrand() {
        brandAdapter = new BrandInSeriesAdapter();
        brandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (onBrandClickListener != null) {
                    BrandBean brandBean = brandAdapter.getData().get(position);
                    onBrandClickListener.onBrandClick(brandBean);
                }
            }
        });
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rvBrand.setLayoutManager(linearLayoutManager);
        rvBrand.setAdapter(brandAdapter);
        rvBrand.setHasFixedSize(true);
        rvBrand.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The header height is sampled on each scroll state change, so it stays 0 until
                // the first drag or fling starts.
                mSuspensionHeight = brandTitleView.getHeight();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    // The header only moves when the row after the current one opens a new letter
                    // group. On the last row this index is past the end; the exception is caught
                    // below and the rest of that pass is skipped.
                    if (brandAdapter.getData().get(mCurrentPosition + 1).isFirstBrandOfLetter()) {
                        View view = linearLayoutManager.findViewByPosition(mCurrentPosition + 1);
                        if (view != null) {
                            if (view.getTop() <= mSuspensionHeight) {
                                // Example: a 60 px header with the next group's first row at top
                                // 20 gives setY(-40), so the new group's row seems to push the old
                                // letter up and out.
                                brandTitleView.setY(-(mSuspensionHeight - view.getTop()));
                            } else {
                                brandTitleView.setY(0);
                            }
                        }
                    }
                    // Once the first visible row changes, the title takes that row's letter and
                    // snaps back to 0.
                    if (mCurrentPosition != linearLayoutManager.findFirstVisibleItemPosition()) {
                        mCurrentPosition = linearLayoutManager.findFirstVisibleItemPosition();
                        updateBrandTitle();
                        brandTitleView.setY(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // With no data yet the title is left as it is; refreshListView fills it later.
        updateBrandTitle();
    }

    private void updateBrandTitle() {
        if (brandAdapter != null && brandAdapter.getData().size() > 0) {
            BrandBean brandBean = brandAdapter.getData().get(mCurrentPosition);
            brandTitleView.setText(brandBean.getFirstLetter());
        }
    }

    public void refreshListView(List<BrandBean> brandBeanList) {
        if (brandAdapter != null) {
            brandAdapter.setNewData(brandBeanList);
            // Back to the top with the list, so the title reads the new list's first row and no
            // index of the old, maybe longer, list.
            mCurrentPosition = 0;
            rvBrand.scrollToPosition(0);
        }
        // Runs even if initRvBrand was never called; updateBrandTitle then does nothing.
        updateBrandTitle();
    }

    public void setOnBrandClickListener(OnBrandClickListener listener) {
        this.onBrandClickListener = listener;
    }

    public static interface OnBrandClickListener {
        void onBrandClick(BrandBean brandBean);
    }
}
