/*
 * Lets the user pick a series within a brand: the brand id and name arrive as the BRAND_ID and
 * BRAND_NAME extras, the brand's logo and name head the screen, and a brand list and a series list
 * are each run by their own helper. onCreate reads the extras, builds both helpers in initView and
 * only then loads data, so the callbacks find their helpers in place. Brands come from
 * BrandRepository, cache first and then sync, and series come from the web API for the current
 * brandId. Picking another brand swaps brandId and brandName and reloads the series; picking a
 * series opens CarSeriesDetailActivity.
 */
package com.eltalix.car.ui.car;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.hanyousoft.hylibrary.retrofit.GsonHttpResult;
import com.hanyousoft.hylibrary.retrofit.MyGsonHttpObserver;
import com.hanyousoft.hylibrary.util.LogUtil;
import com.eltalix.car.R;
import com.eltalix.car.bean.BrandBean;
import com.eltalix.car.bean.BrandSeriesBean;
import com.eltalix.car.bean.BrandsWithLetterBean;
import com.eltalix.car.bean.SeriesBean;
import com.eltalix.car.common.WebUrl;
import com.eltalix.car.customview.EmptyView;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.helper.ImageLoaderHelper;
import com.eltalix.car.repository.BrandRepository;
import com.eltalix.car.ui.base.BaseTopActivity;
import com.eltalix.car.ui.car.helper.SelectSeriesBrandViewHelper;
import com.eltalix.car.ui.car.helper.SelectSeriesViewHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 指定品牌下，选择车系
 */
public class SelectSeriesActivity extends BaseTopActivity implements SelectSeriesBrandViewHelper.OnBrandClickListener, SelectSeriesViewHelper.OnSeriesClickListener {

    @BindView(R.id.img_car_brand)
    public ImageView imgCarBrand;

    @BindView(R.id.txt_car_brand)
    public TextView txtCarBrand;

    //品牌列表
    @BindView(R.id.rv_brand)
    public RecyclerView rvBrand;

    //品牌列表的Header
    @BindView(R.id.brand_item_title)
    public TextView tvBrandItemTitle;


    //车系列表
    @BindView(R.id.rv_series)
    public RecyclerView rvSeries;

    //车系列表的Header
    @BindView(R.id.series_item_title)
    public TextView tvSeriesItemTitle;

    //车系列表空Item
    @BindView(R.id.series_empty_view)
    public EmptyView seriesEmptyView;

    private String brandName;

    /**
     * brandId and brandName start from the intent and change on each onBrandClick; getSeriesData
     * and refreshBrandView read the fields, so a reload fetches the brand last picked.
     */
    private String brandId;

    private SelectSeriesBrandViewHelper brandViewHelper;

    private SelectSeriesViewHelper selectSeriesViewHelper;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_select_series;
    }

    @Override
    public int getTitleStrRes() {
        return R.string.select_car;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        brandName = getIntent().getStringExtra("BRAND_NAME");
        brandId = getIntent().getStringExtra("BRAND_ID");
        titleView.setText(brandName);

        // initView must come before getData: the helpers it creates are the ones the brand and
        // series callbacks refresh.
        initView();

        getData();
    }

    //初始化View
    private void initView() {
        seriesEmptyView.setOnReloadListener(new EmptyView.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Reload runs only the series request, for whatever brandId is current.
                getSeriesData();
            }
        });
        initBrandListView();
        initRvSeries();
        // Shows the intent's brand at once, before any data has loaded.
        refreshBrandView();
    }


    //初始化品牌列表
    private void initBrandListView() {
        brandViewHelper = new SelectSeriesBrandViewHelper(this, rvBrand, tvBrandItemTitle);
        brandViewHelper.initRvBrand();
        brandViewHelper.setOnBrandClickListener(this);
    }

    //初始化车系列表
    private void initRvSeries() {
        selectSeriesViewHelper = new SelectSeriesViewHelper(this, rvSeries, tvSeriesItemTitle);
        selectSeriesViewHelper.initRvSeries();
        selectSeriesViewHelper.setOnSeriesClickListener(this);
    }

    //刷新品牌
    private void refreshBrandView() {
        ImageLoaderHelper.displayImage(WebUrl.getBrandLogoUrl(brandId), imgCarBrand, R.mipmap.image_normal);
        txtCarBrand.setText(brandName);
    }

    private void getData() {
        // The two loads run independently; neither waits for the other.
        getBrandData();
        getSeriesData();

    }

    //获取品牌数据
    private void getBrandData() {
        BrandRepository.readCachedBrand(this, new Observer<List<BrandsWithLetterBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<BrandsWithLetterBean> listData) {
                // Same flattening as the brand tab: each non-empty letter group is appended with
                // its first brand flagged, and an empty result from cache or sync leaves the brand
                // list as it was.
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
                    brandViewHelper.refreshListView(listBrand);
                }
            }
        });

        BrandRepository.syncBrand(this, new BrandRepository.OnSyncBrandCallback() {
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
                    brandViewHelper.refreshListView(listBrand);
                }

            }

            // A failed sync changes nothing, so any cached brands stay shown.
            @Override
            public void onSyncFailed(String errorMessage) {
            }
        });
    }


    //获取车系数据
    private void getSeriesData() {
        // Status 4 is set before every request, including reloads and brand switches, and the
        // callbacks then move it to 0, 1 or 2.
        seriesEmptyView.setStatus(4);
        MyRetrofit.getWebApi().loadAutoSeries("loadAutoSeries", brandId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<List<BrandSeriesBean>>>() {
                    @Override
                    public void onSuccess(GsonHttpResult<List<BrandSeriesBean>> t) {
                        List<BrandSeriesBean> listData = t.getData();
                        if (listData != null && listData.size() > 0) {

                            // Each server group carries its letter once, so it is copied onto the
                            // group's first series and that series is flagged; null or empty
                            // groups are skipped, so groups A [s1, s2] and B [s3] give [s1 with
                            // letter A flagged, s2, s3 with letter B flagged].
                            List<SeriesBean> listSeries = new ArrayList<>();
                            for (BrandSeriesBean b : listData) {
                                List<SeriesBean> groupSeries = b.getSeriess();
                                if (groupSeries != null && groupSeries.size() > 0) {
                                    groupSeries.get(0).setFirstLetter(b.getFirstLetter());
                                    groupSeries.get(0).setFirstOfLetter(true);
                                    listSeries.addAll(groupSeries);
                                }
                            }
                            selectSeriesViewHelper.refreshListView(listSeries);
                            seriesEmptyView.setStatus(0);
                        } else {
                            // A null or empty result empties the list too, so no series of the
                            // brand shown before stays under this one.
                            selectSeriesViewHelper.refreshListView(new ArrayList<SeriesBean>());
                            seriesEmptyView.setStatus(1);
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // On error the series list keeps its last contents and the server's
                        // message is shown in the empty view.
                        seriesEmptyView.setStatus(2);
                        seriesEmptyView.setErrorText(errorMessage);

                    }
                });
    }

    @Override
    public void onBrandClick(BrandBean bean) {
        // Only the header and the series list follow the new brand; the brand list is left as it
        // is.
        brandId = bean.getBrandId();
        brandName = bean.getBrandName();
        refreshBrandView();
        getSeriesData();
    }

    @Override
    public void onSeriesClick(SeriesBean bean) {

        LogUtil.d("onSeriesClick:" + bean.getSeriesId());
        Bundle bundle = new Bundle();
        bundle.putString("ID", bean.getSeriesId());
        bundle.putString("NAME", bean.getSeriesName());

        startActivity(CarSeriesDetailActivity.class, bundle);

    }
}
