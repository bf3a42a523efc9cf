/*
 * Shows one car series: a header with picture, name, summary and prices, top news items, four tabs
 * of series content, and buttons for favorite, compare, sales contacts and web pages. The series
 * id arrives in the starting Intent and keys every network request and tab fragment. onCreate
 * starts the series-data and dealer-salers requests together; only a successful series response
 * fills the header, builds the tab pager and then asks for the news items. The favorite flag, the
 * cached salers list and the compare list read from the local database are shared between the
 * request callbacks and the click handlers. Subscriptions kept in fields are released in
 * onDestroy.
 */
package com.eltalix.car.ui.car;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.hanyousoft.hylibrary.retrofit.GsonHttpResult;
import com.hanyousoft.hylibrary.retrofit.MyGsonHttpObserver;
import com.hanyousoft.hylibrary.util.LogUtil;
import com.hanyousoft.hylibrary.util.RxBus;
import com.hanyousoft.hylibrary.util.Utils;
import com.eltalix.car.R;
import com.eltalix.car.bean.CarSeriesBean;
import com.eltalix.car.bean.GalleryBean;
import com.eltalix.car.bean.SalersBean;
import com.eltalix.car.bean.SeriesBean;
import com.eltalix.car.bean.SeriesTopsNewsBean;
import com.eltalix.car.common.WebUrl;
import com.eltalix.car.common.rxevent.AddCompareCarEvent;
import com.eltalix.car.common.rxevent.ShowSalesDialogEvent;
import com.eltalix.car.customview.EmptyView;
import com.eltalix.car.customview.webview.WebOpenPageHelper;
import com.eltalix.car.db.AppDatabase;
import com.eltalix.car.db.entity.CompareCarEntity;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.helper.ImageLoaderHelper;
import com.eltalix.car.helper.LocationHelper;
import com.eltalix.car.helper.UserHelper;
import com.eltalix.car.repository.CurrentUserRepository;
import com.eltalix.car.ui.base.BaseTopActivity;
import com.eltalix.car.ui.car.helper.DialogSalesHelper;
import com.eltalix.car.ui.main.TestFragment;
import com.eltalix.car.ui.mine.SignUpActivity;
import com.eltalix.car.ui.web.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CarSeriesDetailActivity extends BaseTopActivity {

    @BindView(R.id.empty_view)
    public EmptyView emptyView;

    @BindView(R.id.series_detail_header)
    public View headerView;

    @BindView(R.id.ll_header_news)
    public LinearLayout headerNewsContainer;


    /**
     * Set once from the "ID" extra in onCreate and never empty afterwards, since an empty value
     * finishes the activity; used by every request, web URL and tab fragment.
     */
    private String seriesId;
    @BindView(R.id.img_car_series)
    public ImageView imgCarSeries;

    @BindView(R.id.txt_series_name)
    public TextView txtSeriesName;

    @BindView(R.id.txt_summary)
    public TextView txtSummary;

    @BindView(R.id.txt_price)
    public TextView txtPrice;

    @BindView(R.id.txt_guide_price)
    public TextView txtGuidePrice;

    @BindView(R.id.txt_img_count)
    public TextView txtImgCount;

    @BindView(R.id.viewpager)
    public ViewPager viewpager;

    @BindView(R.id.tabLayout)
    public SlidingTabLayout tabLayout;


    @BindView(R.id.dialog_sales)
    public LinearLayout dialogSales;
    /**
     * Created in onCreate before any request or bus subscription, so callbacks that check it for
     * null find it ready on the normal path.
     */
    private DialogSalesHelper dialogSalesHelper;

    /**
     * Replaced by a new adapter each time series data loads successfully, including after a reload
     * from the empty view.
     */
    private SeriesTabAdapter tabAdapter;
    //是否收藏车型
    private boolean favoriteCar;
    @BindView(R.id.txt_favorite)
    public TextView favoriteBtn;

    /**
     * Started in onCreate; the static LocationHelper.location read by later methods may still be
     * null when they run, and each reader falls back to its own default.
     */
    private LocationHelper locationHelper;

    /**
     * Filled from the local compare table on every onResume and on each AddCompareCarEvent; it
     * drives the red point and is handed to the compare screen.
     */
    private ArrayList<CompareCarEntity> compareCarEntities;
    @BindView(R.id.compare_red_point)
    public View compareRedPointView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "NAME" extra only fills the title early; refreshView overwrites it with the name
        // from the server.
        seriesId = getIntent().getStringExtra("ID");
        String seriesName = getIntent().getStringExtra("NAME");
        if (TextUtils.isEmpty(seriesId)) {
            finish();
            // Returning here means no request, location start or bus subscription is made, which
            // is why onDestroy checks each subscription for null.
            return;
        }
        if (!TextUtils.isEmpty(seriesName)) {
            titleView.setText(seriesName);
        }
        // The empty view moves through statuses 4 here, then 0 after data arrives, 1 when the data
        // is null and 2 on a request error, where the error text is also set.
        emptyView.setStatus(4);
        emptyView.setOnReloadListener(new EmptyView.OnReloadListener() {
            @Override
            public void onReload(View view) {
                getData();
            }
        });

        dialogSalesHelper = new DialogSalesHelper(this, dialogSales);

        //网络数据获取
        getData();

        getFavoriteState();

        //定位服务获取
        locationHelper = new LocationHelper(this);
        locationHelper.start();

        // Another part of the app can open the sales dialog with its own salers list; that list is
        // shown but not stored in salersBeans, so the contact button later shows the cached list
        // again.
        showSalesDialogEventSb = RxBus.getDefault().toObserverable(ShowSalesDialogEvent.class).subscribe(new Action1<ShowSalesDialogEvent>() {
            @Override
            public void call(ShowSalesDialogEvent showSalesDialogEvent) {
                if (dialogSalesHelper != null) {
                    dialogSalesHelper.refreshView(showSalesDialogEvent.getSalers());
                    dialogSalesHelper.show();
                }
            }
        });

        addCompareCarEventSb = RxBus.getDefault().toObserverable(AddCompareCarEvent.class).subscribe(new Action1<AddCompareCarEvent>() {
            @Override
            public void call(AddCompareCarEvent addCompareCarEvent) {
                getCompareCarData();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on the first resume as well, so the compare list is read right after onCreate and
        // again whenever the user returns from another screen.
        getCompareCarData();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open sales dialog first; only a second press leaves the activity.
        if (dialogSalesHelper.isShown()) {
            dialogSalesHelper.hide();
        } else {
            super.onBackPressed();
        }
    }

    private void initViewPager(CarSeriesBean carSeriesBean) {

        tabAdapter = new SeriesTabAdapter(carSeriesBean, getSupportFragmentManager());
        viewpager.setAdapter(tabAdapter);
        // With four tabs a limit of 5 keeps every created fragment alive, so switching tabs never
        // rebuilds one.
        viewpager.setOffscreenPageLimit(5);
        tabLayout.setupWithViewPager(viewpager);

        tabLayout.setVisibility(View.VISIBLE);
    }

    private Subscription seriesDataSb;
    private Subscription salesDataSb;

    //车型和经销商信息
    private void getData() {

        // Runs beside the salers request below; the news request depends on this one and is
        // started only from its success branch, so news never appears without series data.
        seriesDataSb = MyRetrofit.getWebApi().loadSeriesData("loadSeriesData", seriesId, "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyGsonHttpObserver<GsonHttpResult<CarSeriesBean>>() {
            @Override
            public void onSuccess(GsonHttpResult<CarSeriesBean> gsonHttpResult) {
                // A successful response with null data is treated as empty: the header stays
                // hidden and no tabs are built.
                if (gsonHttpResult.getData() != null) {
                    CarSeriesBean carSeriesBean = gsonHttpResult.getData();
                    refreshView(carSeriesBean);
                    headerView.setVisibility(View.VISIBLE);
                    emptyView.setStatus(0);
                    getHeaderNewsData();
                } else {
                    emptyView.setStatus(1);
                    headerView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(String msg) {
                emptyView.setStatus(2);
                headerView.setVisibility(View.GONE);
                emptyView.setErrorText(msg);
            }
        });

        salesDataSb = MyRetrofit.getWebApi().loadDealerSalers("loadDealerSalers", seriesId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyGsonHttpObserver<GsonHttpResult<List<SalersBean>>>() {
            @Override
            public void onSuccess(GsonHttpResult<List<SalersBean>> gsonHttpResult) {
                if (dialogSalesHelper != null) {
                    // Cached for the contact button; if this request fails the dialog is refreshed
                    // with null and the cache keeps whatever it held before, null on the first
                    // load.
                    salersBeans = gsonHttpResult.getData();
                    dialogSalesHelper.refreshView(gsonHttpResult.getData());
                }
            }

            @Override
            public void onError(String msg) {
                if (dialogSalesHelper != null) {
                    dialogSalesHelper.refreshView(null);
                }
            }
        });
    }

    private Subscription headerNewsSb;

    private void getHeaderNewsData() {
        // Empty strings are sent when no location is known; when one is known, concatenation turns
        // the doubles into text, for example a longitude of 116.4 becomes "116.4".
        String lng = "";
        String lat = "";
        if (LocationHelper.location != null) {
            lng += LocationHelper.location.getLongitude();
            lat += LocationHelper.location.getLatitude();
        }

        headerNewsSb = MyRetrofit.getWebApi().loadNewsBySeriesTop("loadNewsBySeriesTop4", seriesId, lng, lat).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyGsonHttpObserver<GsonHttpResult<List<SeriesTopsNewsBean>>>() {
            @Override
            public void onSuccess(GsonHttpResult<List<SeriesTopsNewsBean>> gsonHttpResult) {
                // A null or empty list leaves the header news container untouched, so items from
                // an earlier load stay visible.
                if (gsonHttpResult.getData() != null && gsonHttpResult.getData().size() > 0) {
                    refreshHeaderNewsView(gsonHttpResult.getData());
                }
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });

    }

    /**
     * The database read runs on the io scheduler and the result is applied on the main thread,
     * keeping the view update on the UI thread.
     */
    private void getCompareCarData() {

        Observable.create(new Observable.OnSubscribe<ArrayList<CompareCarEntity>>() {
            @Override
            public void call(Subscriber<? super ArrayList<CompareCarEntity>> subscriber) {
                subscriber.onNext((ArrayList<CompareCarEntity>) AppDatabase.getInstance().compareCarDao().getAll());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<CompareCarEntity>>() {
                    @Override
                    public void call(ArrayList<CompareCarEntity> entities) {
                        compareCarEntities = entities;
                        refreshPKView();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.e(throwable);
                    }
                });
    }

    private void refreshPKView() {
        // The red point shows when at least one car is saved for comparison; null and empty lists
        // both hide it.
        if (compareCarEntities != null && compareCarEntities.size() > 0) {
            compareRedPointView.setVisibility(View.VISIBLE);
        } else {
            compareRedPointView.setVisibility(View.GONE);
        }
    }


    private void refreshHeaderNewsView(List<SeriesTopsNewsBean> seriesTopsNewsBeenList) {
        // Clearing first keeps a reload from appending a second copy of the news rows.
        headerNewsContainer.removeAllViews();
        for (final SeriesTopsNewsBean seriesTopsNewsBean : seriesTopsNewsBeenList) {
            // Inflated against the container with attachToRoot false so the row gets the
            // container's layout params, then added explicitly below.
            View convertView = LayoutInflater.from(this).inflate(R.layout.activity_car_series_detail_header_news_item, headerNewsContainer, false);
            TextView txtTitle = (TextView) convertView.findViewById(R.id.txt_news_title);
            txtTitle.setText(seriesTopsNewsBean.getNewsTitle());
            headerNewsContainer.addView(convertView);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each row's listener captures its own bean, so a click opens that item's
                    // title, link and id.
                    WebOpenPageHelper.goNewsDetailPage(CarSeriesDetailActivity.this, seriesTopsNewsBean.getNewsTitle(), seriesTopsNewsBean.getLinkUrl(),seriesTopsNewsBean.getNewsId());
                }
            });
        }
    }

    private void refreshView(final CarSeriesBean carSeriesBean) {


        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imgCarSeries.getLayoutParams();
        int screenWidth = Utils.getScreenWidth(this);
        // Sets the image height to three quarters of the screen width; a 1080-pixel-wide screen
        // gives an 810-pixel-tall image.
        layoutParams.height = screenWidth * 3 / 4;

        imgCarSeries.setLayoutParams(layoutParams);

        if (carSeriesBean.getSeries() != null) {
            SeriesBean seriesBean = carSeriesBean.getSeries();
            titleView.setText(seriesBean.getSeriesName());
            txtSeriesName.setText(seriesBean.getSeriesName());

            // Brand and auto type are joined with "/" only when both exist: brand "A" and type "B"
            // give "A/B", only type "B" gives "B", neither gives an empty summary.
            String summary = "";
            if (!TextUtils.isEmpty(seriesBean.getBrandName())) {
                summary += seriesBean.getBrandName();
            }
            if (!TextUtils.isEmpty(seriesBean.getAutoTypeName())) {
                if (!TextUtils.isEmpty(summary)) {
                    summary += "/";
                }
                summary += seriesBean.getAutoTypeName();
            }
            txtSummary.setText(summary);

            // Minimum and maximum are joined with " - " and followed by the unit, so 10 and 20
            // give "10 - 20 万".
            String priceRange = seriesBean.getMinPrice() + " - " + seriesBean.getMaxPrice() + " 万";
            txtPrice.setText(priceRange);
            // The guide line always shows the guide range. The price line shows the promo range
            // when there is one.
            txtGuidePrice.setText("指导价 " + priceRange);
            // A minimum promo price of zero counts as no promotion and leaves the guide range on
            // the price line.
            if (seriesBean.getMinPromoPrice() != 0) {
                String promoPriceRange = seriesBean.getMinPromoPrice() + " - " + seriesBean.getMaxPromoPrice() + " 万";
                txtPrice.setText(promoPriceRange);
            }

            // Image and picture count come from the series first; a gallery, when present,
            // overwrites both below.
            ImageLoaderHelper.displayImage(carSeriesBean.getSeries().getFullPath(), imgCarSeries, R.mipmap.image_normal);
            txtImgCount.setText(carSeriesBean.getSeries().getPicCount() + "张");
        }

        if (carSeriesBean.getGallery() != null) {
            final GalleryBean galleryBean = carSeriesBean.getGallery();

            ImageLoaderHelper.displayImage(galleryBean.getGalleryCover(), imgCarSeries, R.mipmap.image_normal);
            txtImgCount.setText(galleryBean.getPicCount() + "张");

            View.OnClickListener onClickGalleryListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The gallery is read again from the bean at click time instead of using
                    // galleryBean; both are the same object here.
                    if (carSeriesBean.getGallery() != null) {
                        String title = carSeriesBean.getGallery().getGalleryName();
                        String url = carSeriesBean.getGallery().getH5Url();
                        Bundle bundle = new Bundle();
                        bundle.putString("URL", url);
                        bundle.putString("TITLE", title);
                        // Opens the gallery's H5 page in WebViewActivity, passing the URL and
                        // title under the keys "URL" and "TITLE".
                        startActivity(WebViewActivity.class, bundle);
                    }
                }
            };

            imgCarSeries.setOnClickListener(onClickGalleryListener);
            txtImgCount.setOnClickListener(onClickGalleryListener);

        }

        // The pager is built last, only after the header has been filled from the same bean.
        initViewPager(carSeriesBean);

    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_car_series_detail;
    }

    @Override
    public int getTitleStrRes() {
        return R.string.car_series_detail;
    }

    @OnClick(R.id.tv_params)
    public void goParams() {
        // Opens the parameter web page built from the series id with the title "参数配置".
        WebOpenPageHelper.goWebPage(this, "参数配置", WebUrl.getCarParamsUrl(seriesId));
    }

    //询问底价
    @OnClick(R.id.btn_ask_price)
    public void onClickAskPriceBtn() {
        // Like the news request, empty strings stand for an unknown location here.
        String lng = "";
        String lat = "";
        if (LocationHelper.location != null) {
            lng += LocationHelper.location.getLongitude();
            lat += LocationHelper.location.getLatitude();
        }
        WebOpenPageHelper.goWebPage(this, "询问底价", WebUrl.getAskSeriesPriceWebUrl(seriesId, lng, lat));
    }

    @OnClick(R.id.btn_trial)
    public void onClickTrialBtn() {
        // Unlike the other location readers, the trial drive page gets "0" for both coordinates
        // when no location is known.
        String lng = "0";
        String lat = "0";
        if (LocationHelper.location != null) {
            lng = "" + LocationHelper.location.getLongitude();
            lat = "" + LocationHelper.location.getLatitude();
        }

        WebOpenPageHelper.goWebPage(this, "预约试驾", WebUrl.getTrialDriveUrl(seriesId, lng, lat));
    }


    /**
     * Inner, not static, so getItem can read the activity's seriesId for three of its tabs.
     */
    public class SeriesTabAdapter extends FragmentPagerAdapter {

        /**
         * The order of this array sets the tab positions, and getCount follows its length.
         */
        private String[] tabs = new String[]{"车型", "资讯", "视频", "经销商"};

        private CarSeriesBean carSeriesBean;

        public SeriesTabAdapter(CarSeriesBean carSeriesBean, FragmentManager fm) {
            super(fm);
            this.carSeriesBean = carSeriesBean;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs[position];
        }

        @Override
        public Fragment getItem(int position) {

            // Fragments are chosen by tab title, not by position, so reordering the array moves
            // the tabs without changing this method.
            String title = tabs[position];
            if (title.equals("车型")) {
                // The model tab is the only one given the whole bean; the other tabs get just the
                // series id.
                return CarModelFragment.newInstance(carSeriesBean);
            } else if (title.equals("资讯")) {
                return SeriesNewsFragment.newInstance(seriesId);
            } else if (title.equals("视频")) {
                return SeriesVideoFragment.newInstance(seriesId);
            } else if (title.equals("经销商")) {
                return SeriesDealerFragment.newInstance(seriesId);
            } else {
                // Reached only when a title in tabs has no matching branch above.
                return new TestFragment();
            }
        }

        @Override
        public int getCount() {
            return tabs.length;
        }
    }


    @OnClick(R.id.txt_favorite)
    public void favoriteBtnClick() {
        // The button is refreshed right after the toggle without waiting for the server; when the
        // user is not logged in the flag is unchanged and the refresh reapplies the old state.
        changeFavoriteState();
        refreshFavoriteBtn();
    }

    private Subscription getFavoriteStateSb;

    //获取车款收藏状态
    private void getFavoriteState() {
        // Logged-out users make no request, so favoriteCar keeps its default false and
        // getFavoriteStateSb stays null.
        if (UserHelper.isLogin(this)) {
            String userId = CurrentUserRepository.getCurrentUserId(this);
            getFavoriteStateSb = MyRetrofit.getWebApi().getSeriesCStatus("getSeriesCStatus", seriesId, userId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyGsonHttpObserver<GsonHttpResult<Boolean>>() {
                        @Override
                        public void onSuccess(GsonHttpResult<Boolean> gsonHttpResult) {
                            // A null result leaves the flag and button as they were.
                            if (gsonHttpResult.getData() != null) {
                                favoriteCar = gsonHttpResult.getData();
                                refreshFavoriteBtn();
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            LogUtil.d(msg);
                        }
                    });
        }
    }

    //改变车款收藏状态
    private void changeFavoriteState() {
        if (UserHelper.isLogin(this)) {
            // The flag flips before the request, and opType follows the new value: true sends
            // "add", false sends "cancel".
            favoriteCar = !favoriteCar;
            String userId = CurrentUserRepository.getCurrentUserId(CarSeriesDetailActivity.this);
            String opType = "add";
            if (!favoriteCar) {
                opType = "cancel";
            }
            // The success callback does nothing and the error callback only logs, so the flipped
            // flag and button stay as set whatever the server answers.
            MyRetrofit.getWebApi().setSeriesCStatus("setSeriesCStatus", seriesId, userId, opType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyGsonHttpObserver<GsonHttpResult>() {
                @Override
                public void onSuccess(GsonHttpResult gsonHttpResult) {
                }

                @Override
                public void onError(String msg) {
                    LogUtil.d(msg);
                }
            });
        } else {
            // The flag is untouched on this path, so the user must tap again after signing up.
            startActivity(SignUpActivity.class);
        }
    }

    private void refreshFavoriteBtn() {
        favoriteBtn.setSelected(favoriteCar);
    }

    /**
     * Written only by a successful salers response and read only by the contact button.
     */
    private List<SalersBean> salersBeans;

    @OnClick(R.id.btn_contact)
    public void contactBtnClick() {
        if (dialogSalesHelper != null) {
            // Before the salers request succeeds this passes null, the same value the dialog
            // receives when that request fails.
            dialogSalesHelper.refreshView(salersBeans);
            dialogSalesHelper.show();
        }
    }

    @OnClick(R.id.btn_compare)
    public void compareBtnClick() {
        // The list goes to CompareCarActivity under the key "DATA" only when it has entries;
        // otherwise a toast asks the user to add cars first.
        if (compareCarEntities != null && compareCarEntities.size() > 0) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("DATA", compareCarEntities);
            startActivity(CompareCarActivity.class, bundle);
        } else {
            showToast("请添加需要PK的车型");
        }
    }

    private Subscription showSalesDialogEventSb;
    private Subscription addCompareCarEventSb;

    @Override
    public void onDestroy() {
        // Each field is checked for null because some are set only on certain paths: the news
        // subscription after series data loads, the favorite one only for logged-in users, and
        // none of them when onCreate finished early.
        super.onDestroy();

        if (headerNewsSb != null) {
            headerNewsSb.unsubscribe();
        }

        if (seriesDataSb != null) {
            seriesDataSb.unsubscribe();
        }

        if (salesDataSb != null) {
            salesDataSb.unsubscribe();
        }

        // Dropping the two bus subscriptions keeps events posted after destruction from reaching
        // this activity's views.
        if (addCompareCarEventSb != null) {
            addCompareCarEventSb.unsubscribe();
        }

        if (showSalesDialogEventSb != null) {
            showSalesDialogEventSb.unsubscribe();
        }

        if (getFavoriteStateSb != null) {
            getFavoriteStateSb.unsubscribe();
        }
    }
}
