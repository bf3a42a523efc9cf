/*
 * Shows the car brand picker tab: a ListView of brands grouped by first letter, under a header
 * that holds an entry to ConditionSelectCarActivity and up to five hot brands, with a letter side
 * bar and a floating letter title above the list. onViewCreated builds the views first, then
 * requests hot brands from the web API and brand data from BrandRepository, first from cache and
 * then by sync. Each brand result is flattened into one list in which the first brand of each
 * letter is flagged. That flag drives the floating title's push-up effect while scrolling, and the
 * distinct first letters feed the side bar. Tapping a brand opens SelectSeriesActivity with its id
 * and name.
 */
package com.eltalix.car.ui.car;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.hanyousoft.hylibrary.retrofit.GsonHttpResult;
import com.hanyousoft.hylibrary.retrofit.MyGsonHttpObserver;
import com.eltalix.car.R;
import com.eltalix.car.bean.BrandBean;
import com.eltalix.car.bean.BrandsWithLetterBean;
import com.eltalix.car.bean.HotBrandBean;
import com.eltalix.car.common.WebUrl;
import com.eltalix.car.customview.EmptyView;
import com.eltalix.car.customview.SideBar;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.helper.ImageLoaderHelper;
import com.eltalix.car.repository.BrandRepository;
import com.eltalix.car.ui.base.BaseBinderFragment;
import com.eltalix.car.ui.car.adapter.SelectCarAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 选车Tab
 */
public class SelectBrandTabFragment extends BaseBinderFragment {
    //////////////////
    private static SelectBrandTabFragment instance;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.common_top_bar)
    public FrameLayout commonTopBar;

    //	ListView的头部View
    private View headerView;

    ///////////////////////////////////
    @BindView(R.id.txt_main_title)
    public TextView txtMainTitle;

    /**
     * Position 0 of this list is the header view, so list positions run one ahead of adapter
     * indexes; onScroll, the item click handler and the side bar lookup each make that shift.
     */
    @BindView(R.id.listView)
    public ListView listView;

    /**
     * Its letters come from refreshListView and updateSideBarData, and initSlideBar gives it
     * sideBarDialog and the listener that scrolls the list to a touched letter.
     */
    @BindView(R.id.sidebar)
    public SideBar sideBar;

    @BindView(R.id.sidebarDialog)
    public TextView sideBarDialog;

    @BindView(R.id.empty_view)
    public EmptyView emptyView;


    ///////////////////////////////

    //ListView顶部悬浮View
    @BindView(R.id.item_title)
    public TextView mSuspensionBar;

    ///////////////////////////////////////
    //ListView的适配器
    private SelectCarAdapter selectCarAdapter;

    //顶部悬浮区域高度
    private int mSuspensionHeight;

    //当前第一个可见Item的位置
    private int mCurrentPosition = 0;

    ///////////////////////////////////////////////////////

    public static SelectBrandTabFragment getInstance() {
        // Created on the first call; every later call returns that same object rather than a new
        // fragment.
        if (instance == null) {
            instance = new SelectBrandTabFragment();
        }
        return instance;
    }


    @Override
    public int getLayoutResID() {
        return R.layout.fragment_tab_select_brand;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initView must run before the two loads: refreshHeaderView writes into the headerView
        // that initView inflates, and both brand callbacks use the adapter that initView creates.
        initView(view);

        initHotBrandData();

        initBrandData();

    }

    //初始化热门品牌数据
    private void initHotBrandData() {
        // The hot brand list feeds only the header; a failed request shows its message as a toast
        // and does not touch the header.
        MyRetrofit.getWebApi().loadHotBrand("loadLabelList")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<List<HotBrandBean>>>() {
                    @Override
                    public void onSuccess(GsonHttpResult<List<HotBrandBean>> result) {
                        List<HotBrandBean> listData = result.getData();
                        // A null or empty list hides the hot brand block; see refreshHeaderView.
                        refreshHeaderView(listData);

                    }

                    @Override
                    public void onError(String errorMessage) {
                        showToast(errorMessage);

                    }
                });
    }

    //初始化品牌数据
    private void initBrandData() {

        // Cached brands are shown first so the list can fill before the sync answers; a cache
        // error is ignored, and an empty cache leaves the list and the empty view as they were.
        BrandRepository.readCachedBrand(getActivity(), new Observer<List<BrandsWithLetterBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<BrandsWithLetterBean> listData) {
                // Letter groups are flattened into one list and the first brand of each non-empty
                // group is flagged; groups A [a1, a2], B [] and C [c1] give [a1 flagged, a2, c1
                // flagged], with B skipped.
                List<BrandBean> listBrand = new ArrayList<>();
                //添加本地缓存的数据
                for (BrandsWithLetterBean b : listData) {
                    //添加首字母
                    if (b.getBrands().size() > 0) {
                        b.getBrands().get(0).setFirstBrandOfLetter(true);
                        listBrand.addAll(b.getBrands());
                    }
                }
                if (listBrand.size() > 0) {
                    emptyView.setStatus(0);
                    refreshListView(listBrand);
                }
            }
        });

        // The sync result replaces whatever the cache showed, even when it is empty, and then
        // updateSideBarData rebuilds and redraws the side bar from the adapter's data.
        BrandRepository.syncBrand(getActivity(), new BrandRepository.OnSyncBrandCallback() {
            @Override
            public void onSyncSuccess(List<BrandsWithLetterBean> listData) {
                List<BrandBean> listBrand = new ArrayList<>();
                //添加数据
                for (BrandsWithLetterBean b : listData) {
                    //添加首字母
                    if (b.getBrands().size() > 0) {
                        b.getBrands().get(0).setFirstBrandOfLetter(true);
                        listBrand.addAll(b.getBrands());
                    }
                }
                if (listBrand.size() > 0) {
                    emptyView.setStatus(0);
                } else {
                    emptyView.setStatus(1);
                }
                refreshListView(listBrand);
                updateSideBarData();
            }

            @Override
            public void onSyncFailed(String errorMessage) {
                // A failed sync sets status 2 but leaves any cached brands in the adapter.
                emptyView.setStatus(2);
            }
        });

    }

    public void initView(View view) {

        txtMainTitle.setText("选车");

        // Status 4 is set before any load; the brand callbacks later move it to 0, 1 or 2.
        emptyView.setStatus(4);
        emptyView.setOnReloadListener(new EmptyView.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Reloading reruns both the cache read and the sync, but not the hot brand
                // request.
                initBrandData();
            }
        });

        //初始化ListView
        selectCarAdapter = new SelectCarAdapter(getActivity());

        View headerView = initHeaderView();
        if (headerView != null) {
            // The header takes list position 0, ahead of every brand row.
            listView.addHeaderView(headerView);
        }
        listView.setAdapter(selectCarAdapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getHeight returns 0 until the bar has been laid out, so the height is read again
                // on each scroll instead of once.
                mSuspensionHeight = mSuspensionBar.getHeight();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, final int totalItemCount) {
                // The bar shows only when the header has scrolled past the top (firstVisibleItem
                // of 1 or more) and the adapter holds data; anything thrown in this body is caught
                // and printed so scrolling goes on.
                try {

                    //判断是否有数据
                    if (firstVisibleItem >= 1 && selectCarAdapter.getAllData().size() != 0) {
                        mSuspensionBar.setVisibility(View.VISIBLE);
                    } else {
                        mSuspensionBar.setVisibility(View.GONE);
                    }


                    //如果字母条不可见，就不用修改顶部Header
                    if (mSuspensionBar.getVisibility() != View.VISIBLE) {
                        return;
                    }

                    mSuspensionHeight = mSuspensionBar.getHeight();
                    // Subtracting the header turns the first visible list position into an adapter
                    // index, so currentPosition is the brand at the top and nextPosition the one
                    // just below it; firstVisibleItem 3 gives brand 2 on top and brand 3 next.
                    int currentPosition = firstVisibleItem - 1;
                    // 下一个数据项（跳过ListView的头部View）
                    int nextPosition = currentPosition + 1;
                    if (nextPosition < 0) {
                        nextPosition = 0;
                    }

                    BrandBean data = selectCarAdapter.getItem(nextPosition);

                    // When the row below the top one starts a new letter, its top edge pushes the
                    // bar up: with a 40 px bar and that row's top at 25, translationY becomes 25 -
                    // 40 = -15, and once the row's top is past 40 the bar goes back to 0.
                    if (data.isFirstBrandOfLetter()) {
                        // getChildAt counts visible rows, so index 1 is the second visible row,
                        // the one holding nextPosition.
                        View childView = listView.getChildAt(1);
                        if (childView != null) {
                            int titleHeight = mSuspensionHeight;
                            int childTop = childView.getTop();
                            if (childTop <= titleHeight) {
                                float pushedDistance = childTop - titleHeight;
                                mSuspensionBar.setTranslationY(pushedDistance);
                            } else {
                                mSuspensionBar.setTranslationY(0);
                            }
                        }
                    }

                    // When the top row changes, the bar returns to its rest position and takes the
                    // top brand's letter; mCurrentPosition holds list positions, not adapter
                    // indexes.
                    if ( mCurrentPosition!=firstVisibleItem) {
                        mCurrentPosition=firstVisibleItem;
                        mSuspensionBar.setTranslationY(0);
                        updateSuspensionBar(selectCarAdapter.getItem(currentPosition));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        initSlideBar();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 减去ListView的头部View
                position--;
                // Position 0 was the header, which opens nothing here; its condition entry has its
                // own click listener from initHeaderView.
                if (position < 0) {
                    return;
                }


                BrandBean brandBean = selectCarAdapter.getItem(position);
                goSelectSeries(brandBean.getBrandId(), brandBean.getBrandName());
            }
        });

    }

    private void goSelectSeries(String brandId, String brandName) {
        // SelectSeriesActivity reads these two extras under the same keys in onCreate; both brand
        // rows and hot brand items open it through here.
        Bundle bundle = new Bundle();
        bundle.putString("BRAND_ID", brandId);
        bundle.putString("BRAND_NAME", brandName);
        startActivity(SelectSeriesActivity.class, bundle);
    }

    /**
     * 更新浮动栏位内容
     *
     * @param brandBean
     */
    private void updateSuspensionBar(BrandBean brandBean) {
        // The letter is taken from the brand itself, so the bar shows the top row's letter whether
        // or not that row starts its group.
        mSuspensionBar.setText(brandBean.getFirstLetter());
    }

    //初始化侧边栏相关
    private void initSlideBar() {
        sideBar.setTextView(sideBarDialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // getPositionForSection gives an adapter index, or -1 when no brand has that
                // letter; the header count is added to turn the index into a list position for
                // setSelection.
                int position = selectCarAdapter.getPositionForSection(s);
                if (position != -1) {
                    listView.setSelection(position + listView.getHeaderViewsCount());
                }
            }
        });
    }

    //初始化头部View
    private View initHeaderView() {
        // Inflated with the ListView as parent but not attached, so the list's layout params
        // apply; the view is also kept in the headerView field for refreshHeaderView.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_tab_select_car_header, listView, false);

        headerView.findViewById(R.id.ll_condition_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(ConditionSelectCarActivity.class);
            }
        });
        return headerView;

    }

    //更新头部View
    private void refreshHeaderView(List<HotBrandBean> listData) {
        LinearLayout llHotBrand = (LinearLayout) headerView.findViewById(R.id.ll_hot_brand);
        LinearLayout llHotBrandContainer = (LinearLayout) headerView.findViewById(R.id.ll_hot_brand_container);
        // Null or empty data hides the whole hot brand block; otherwise old items are removed
        // first, so a repeated call replaces them instead of adding more.
        if (listData != null && listData.size() > 0) {
            llHotBrandContainer.removeAllViews();
            // At most five items are built: the loop runs over indexes 0 to 4 and skips those past
            // the end, so three hot brands give three items and eight give the first five.
            for (int i = 0; i < 5; i++) {
                if (i < listData.size()) {
                    final HotBrandBean hotBrandBean = listData.get(i);
                    View llHotBrandItem = LayoutInflater.from(getContext()).inflate(R.layout.fragment_tab_select_car_header_hot_car_brand_item, llHotBrandContainer, false);
                    ImageView imgCarBrand = (ImageView) llHotBrandItem.findViewById(R.id.img_car_brand);
                    TextView txtCarBrand = (TextView) llHotBrandItem.findViewById(R.id.txt_car_brand);
                    ImageLoaderHelper.displayImage(WebUrl.getBrandLogoUrl(hotBrandBean.getBrandId()), imgCarBrand, R.mipmap.image_normal);
                    txtCarBrand.setText(hotBrandBean.getBrandName());

                    llHotBrandItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // hotBrandBean is a fresh final per iteration, so each item opens its
                            // own brand.
                            goSelectSeries(hotBrandBean.getBrandId(), hotBrandBean.getBrandName());
                        }
                    });
                    llHotBrandContainer.addView(llHotBrandItem);
                }
            }
            llHotBrand.setVisibility(View.VISIBLE);
        } else {
            llHotBrand.setVisibility(View.GONE);

        }

    }

    //更新ListView
    private void refreshListView(List<BrandBean> listData) {
        selectCarAdapter.setData(listData);
        // Side bar letters are the distinct first letters in list order, so they follow the group
        // order of the data; a letter seen before is not added again.
        ArrayList<String> letters = new ArrayList<String>();
        for (int i = 0; i < listData.size(); i++) {
            if (!letters.contains(listData.get(i).getFirstLetter()))
                letters.add(listData.get(i).getFirstLetter());
        }
        sideBar.setIndexChar(letters);
    }

    //清空缓存列表数据
    public void clearData() {
        // The adapter exists only after initView, so a call before the view is created does
        // nothing.
        if (selectCarAdapter != null) {
            selectCarAdapter.clear();
        }
    }

    //删除对应id的数据
    public void deleteData(BrandBean brandBean) {
        // Removes the brand with this id from the adapter and redraws the rows.
        selectCarAdapter.deleteById(brandBean.getBrandId());
        selectCarAdapter.notifyDataSetChanged();
    }

    //刷新侧边栏的数据
    public void updateSideBarData() {
        try {
            // Recomputes the letters from the adapter's current data by the same rule as
            // refreshListView, then invalidates so the side bar redraws; if anything throws, it is
            // printed and the old letters stay.
            List<BrandBean> dataList = selectCarAdapter.getAllData();
            ArrayList<String> letters = new ArrayList<String>();
            for (int i = 0; i < dataList.size(); i++) {
                if (!letters.contains(dataList.get(i).getFirstLetter()))
                    letters.add(dataList.get(i).getFirstLetter());
            }
            sideBar.setIndexChar(letters);
            sideBar.invalidate();
        } catch (Exception e) {
            e.printStackTrace();

        }

    }
}
