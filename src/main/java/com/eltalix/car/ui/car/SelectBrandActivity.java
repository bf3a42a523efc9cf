/*
 * Lists car brands grouped by first letter and returns the tapped brand to the calling screen.
 * onCreate sets up the list, its floating letter bar and the side letter index, then initBrandData
 * asks BrandRepository for brands twice, once through readCachedBrand and once through syncBrand.
 * Each result is flattened into one list in which the first brand of every letter group is
 * flagged, and refreshListView feeds that list to the adapter and the side bar. The scroll
 * listener uses those flags and mCurrentPosition to push the floating bar up at group boundaries
 * and to relabel it. Tapping a row sets a result carrying the brand id and name, then finishes.
 */
package com.eltalix.car.ui.car;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.eltalix.car.R;
import com.eltalix.car.bean.BrandBean;
import com.eltalix.car.bean.BrandsWithLetterBean;
import com.eltalix.car.customview.EmptyView;
import com.eltalix.car.customview.SideBar;
import com.eltalix.car.repository.BrandRepository;
import com.eltalix.car.ui.base.BaseTopActivity;
import com.eltalix.car.ui.car.adapter.SelectCarAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class SelectBrandActivity extends BaseTopActivity {
    @BindView(R.id.listView)
    public ListView listView;

    @BindView(R.id.item_title)
    public TextView mSuspensionBar;

    //listView的头部view
    private View headerView;

    //悬浮标题栏高度
    private int mSuspensionHeight;

    /**
     * Position of the first visible row when the bar was last relabelled; refreshListView sets it
     * to -1.
     */
    private int mCurrentPosition = 0;

    @BindView(R.id.sidebar)
    public SideBar sideBar;
    @BindView(R.id.sidebarDialog)
    public TextView sideBarDialog;
    @BindView(R.id.empty_view)
    public EmptyView emptyView;

    private SelectCarAdapter selectCarAdapter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initBrandData();
    }

    private void initBrandData() {
        // Cache read: an empty cached list changes nothing, which leaves the empty view and the
        // list for the sync result to decide.
        BrandRepository.readCachedBrand(this, new Observer<List<BrandsWithLetterBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<BrandsWithLetterBean> brandDataBeans) {
                List<BrandBean> dataAsc = new ArrayList<>();
                // Each letter group's first brand is flagged before the groups are concatenated,
                // and empty groups are skipped: groups A with 2 brands, B with 0 and C with 1 give
                // a 3-row list with rows 0 and 2 flagged.
                for (BrandsWithLetterBean brandsWithLetterBean : brandDataBeans) {
                    if (brandsWithLetterBean.getBrands().size() > 0) {
                        brandsWithLetterBean.getBrands().get(0).setFirstBrandOfLetter(true);
                        dataAsc.addAll(brandsWithLetterBean.getBrands());
                    }
                }
                if (dataAsc.size() > 0) {
                    emptyView.setStatus(0);
                    refreshListView(dataAsc);
                }
            }
        });
        // The sync request is made whether or not the cache read produced data, and on success its
        // list replaces whatever the adapter held.
        BrandRepository.syncBrand(this, new BrandRepository.OnSyncBrandCallback() {
            @Override
            public void onSyncSuccess(List<BrandsWithLetterBean> data) {
                List<BrandBean> dataAsc = new ArrayList<>();
                for (BrandsWithLetterBean brandsWithLetterBean : data) {
                    if (brandsWithLetterBean.getBrands().size() > 0) {
                        brandsWithLetterBean.getBrands().get(0).setFirstBrandOfLetter(true);
                        dataAsc.addAll(brandsWithLetterBean.getBrands());
                    }
                }
                if (dataAsc.size() > 0) {
                    emptyView.setStatus(0);
                } else {
                    emptyView.setStatus(1);
                }
                // The synced list is shown even when it is empty, which clears any rows loaded
                // from the cache; updateSideBarData then rebuilds and redraws the index from the
                // adapter.
                refreshListView(dataAsc);
                updateSideBarData();
            }

            @Override
            public void onSyncFailed(String errMsg) {
                // A failed sync only changes the empty view's status; rows already in the adapter
                // are left as they are.
                emptyView.setStatus(2);
            }
        });
    }

    public void initView() {
        // The empty view starts in status 4, and its reload callback reruns both the cache read
        // and the sync.
        emptyView.setStatus(4);
        emptyView.setOnReloadListener(new EmptyView.OnReloadListener() {
            @Override
            public void onReload(View view) {
                initBrandData();
            }
        });
        selectCarAdapter = new SelectCarAdapter(SelectBrandActivity.this);
        listView.setAdapter(selectCarAdapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // The bar's height is read here as well as in onScroll, so it is known once
                // scrolling starts.
                mSuspensionHeight = mSuspensionBar.getHeight();
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                try {
                    // headCount is 0, so adapter positions are taken to equal list positions.
                    int headCount = 0;

                    // The bar is shown only while the adapter holds data; otherwise the method
                    // returns before touching the adapter.
                    if (firstVisibleItem >= 0 && selectCarAdapter.getAllData().size() != 0) {
                        mSuspensionBar.setVisibility(View.VISIBLE);
                    } else {
                        mSuspensionBar.setVisibility(View.GONE);
                    }

                    if (mSuspensionBar.getVisibility() != View.VISIBLE) {
                        return;
                    }

                    // 获取悬浮item头部信息
                    mSuspensionHeight = mSuspensionBar.getHeight();
                    int brandPosition = firstVisibleItem + headCount;
                    int nextSectionPosition = brandPosition + 1;
                    if (nextSectionPosition < 0) {
                        nextSectionPosition = 0;
                    }
                    // A flagged row right after the first visible one means the next letter group
                    // starts one row down; its view is child 1 of the list, since child 0 is the
                    // first visible row.
                    if (selectCarAdapter.getItem(nextSectionPosition).isFirstBrandOfLetter()) {
                        View childAt = listView.getChildAt(1 + headCount);
                        if (null != childAt) {
                            // With a 48 px bar and that row's top at 30, the bar moves to -18, as
                            // if pushed up by the next group.
                            if (childAt.getTop() <= mSuspensionHeight) {
                                mSuspensionBar.setTranslationY(-(mSuspensionHeight - childAt.getTop()));
                            } else {
                                mSuspensionBar.setTranslationY(0);
                            }
                        }
                    }
                    // 当滑到这一组的下一组时更新悬浮头部信息
                    if (mCurrentPosition != firstVisibleItem) {
                        mCurrentPosition = firstVisibleItem;
                        mSuspensionBar.setTranslationY(0);
                        updateSuspensionBar(selectCarAdapter.getItem(brandPosition));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        initSlideBar();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                int realPos = pos + 0;
                if (realPos < 0) {
                    return;
                }
                BrandBean brand = selectCarAdapter.getItem(realPos);
                Intent intent = new Intent();
                intent.putExtra("BRAND_ID", brand.getBrandId());
                intent.putExtra("BRAND_NAME", brand.getBrandName());
                // The caller receives result code 115 with the extras BRAND_ID and BRAND_NAME.
                setResult(115, intent);
                finish();
            }
        });
    }

    private void updateSuspensionBar(BrandBean brand) {
        mSuspensionBar.setText(brand.getFirstLetter());
    }

    /***
     * 构建右方侧边条
     */
    private void initSlideBar() {
        // The side bar shows the letter being touched in sideBarDialog.
        sideBar.setTextView(sideBarDialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // -1 is treated as no matching row; any other value becomes the list's selection.
                int position = selectCarAdapter.getPositionForSection(s);
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });
    }

    private void refreshListView(List<BrandBean> data) {
        selectCarAdapter.setData(data);
        // No row counts as shown yet, so the scroll callback of the list's next layout sets the
        // bar's letter from the new data, even when the first visible row stays the same.
        mCurrentPosition = -1;
        // Letters are collected in list order without duplicates, so the index follows the
        // grouping: brands with letters A, A, B, D give A, B, D.
        ArrayList<String> letters = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (!letters.contains(data.get(i).getFirstLetter())) {
                letters.add(data.get(i).getFirstLetter());
            }
        }
        sideBar.setIndexChar(letters);
    }

    public void clearData() {
        if (null != selectCarAdapter) {
            selectCarAdapter.clear();
        }
    }

    public void deleteData(BrandBean brandBean) {
        // notifyDataSetChanged makes the list redraw after the removal; the side bar letters are
        // not rebuilt here.
        selectCarAdapter.deleteById(brandBean.getBrandId());
        selectCarAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the letters from the adapter's current data rather than from a passed list, then
     * invalidate redraws the side bar; any exception is only printed.
     */
    public void updateSideBarData() {
        try {
            List<BrandBean> brandArrayList = selectCarAdapter.getAllData();
            ArrayList<String> letters = new ArrayList<>();
            for (int i = 0; i < brandArrayList.size(); i++) {
                if (!letters.contains(brandArrayList.get(i).getFirstLetter())) {
                    letters.add(brandArrayList.get(i).getFirstLetter());
                }
            }
            sideBar.setIndexChar(letters);
            sideBar.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getLayoutResID() {
        return R.layout.activity_select_brand;
    }

    @Override
    public int getTitleStrRes() {
        return R.string.select_car_brand;
    }
}
