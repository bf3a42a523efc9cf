/*
 * Gathers data for the home recommend page. The banner list follows a cache-then-sync pattern:
 * readCachedBanner reads the MAIN_BANNER cache file, while syncHomeBanner fetches from the web
 * API, rewrites that file, and reports through OnSyncBannerCallback. The hot-news, advert,
 * rank-month and hot-series requests go straight to the network without caching. The cache read
 * and every network request subscribe on an io thread and deliver to the caller on the main
 * thread.
 */
package com.eltalix.car.repository;

import android.app.Activity;

import com.hanyousoft.hylibrary.retrofit.GsonHttpResult;
import com.hanyousoft.hylibrary.retrofit.MyGsonHttpObserver;
import com.hanyousoft.hylibrary.util.LogUtil;
import com.eltalix.car.bean.BannerMapBean;
import com.eltalix.car.bean.ItemBean;
import com.eltalix.car.bean.SeriesBean;
import com.eltalix.car.common.CacheFileName;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.helper.CacheDataHelper;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 主页推荐页面数据
 */

public class MainRecommendRepository {
    /**
     * 读取缓存的首页banner
     */
    public static void readCachedBanner(Activity activity, Observer<List<BannerMapBean>> observer) {
        Observable
                .create((Observable.OnSubscribe<List<BannerMapBean>>) subscriber -> {
                    // The read happens on the io thread when the observer subscribes. Only onNext
                    // is sent, so the stream never completes.
                    subscriber.onNext(CacheDataHelper.getCacheListData(activity, CacheFileName.MAIN_BANNER, BannerMapBean.class));
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 同步首页图集banner
     */
    public static void syncHomeBanner(Activity activity, OnSyncBannerCallback callback) {
        // Uses the same loadLabelList action as the hot-news and advert calls. Which list comes
        // back depends only on the remaining arguments, here "122" and 5.
        MyRetrofit.getWebApi().loadHomeBanners("loadLabelList", "122", 5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<List<BannerMapBean>>>() {
                    @Override
                    public void onSuccess(GsonHttpResult<List<BannerMapBean>> response) {
                        // The write is handed to an io thread and not awaited, so the callback may
                        // run before the cache file is updated.
                        cacheBanners(activity, response.getData());
                        callback.onSyncSuccess(response.getData());
                    }

                    @Override
                    public void onError(String e) {
                        callback.onSyncFailed(e);
                    }
                });
    }

    /**
     * 缓存首页banner
     */
    private static void cacheBanners(Activity activity, List<BannerMapBean> bannerBeans) {
        // A failure while writing only reaches LogUtil. Neither the sync callback nor its caller
        // learns of it.
        Observable
                .create((Observable.OnSubscribe<Boolean>) subscriber -> {
                    CacheDataHelper.cacheData(activity, CacheFileName.MAIN_BANNER, bannerBeans);
                    subscriber.onNext(true);
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Boolean>() {
                               @Override
                               public void call(Boolean aBoolean) {
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                LogUtil.e(throwable);
                            }
                        });
    }

    /**
     * 首页banner同步回调
     */
    public interface OnSyncBannerCallback {
        void onSyncSuccess(List<BannerMapBean> banners);

        void onSyncFailed(String e);
    }

    /**
     * 获取热点资讯
     */
    public static void getHomeHotNews(Activity activity, OnSyncBannerCallback callback) {
        // Reuses OnSyncBannerCallback, so the news items arrive as BannerMapBean objects. The
        // result is not cached.
        MyRetrofit.getWebApi().loadHomeHotNews("loadLabelList", "123", 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<List<BannerMapBean>>>() {
                    @Override
                    public void onSuccess(GsonHttpResult<List<BannerMapBean>> response) {
                        callback.onSyncSuccess(response.getData());
                    }

                    @Override
                    public void onError(String e) {
                        callback.onSyncFailed(e);
                    }
                });
    }

    /**
     * 获取首页广告
     */
    public static void getHomeAdvert(Activity activity, OnSyncBannerCallback callback) {
        // Works like getHomeHotNews, but goes through the loadHomeAdvert API method with the
        // arguments "128" and 1. Nothing is cached.
        MyRetrofit.getWebApi().loadHomeAdvert("loadLabelList", "128", 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<List<BannerMapBean>>>() {
                    @Override
                    public void onSuccess(GsonHttpResult<List<BannerMapBean>> response) {
                        callback.onSyncSuccess(response.getData());
                    }

                    @Override
                    public void onError(String e) {
                        callback.onSyncFailed(e);
                    }
                });
    }

    /**
     * Reports through XCRLRepository's month callback, so the months arrive as ItemBean objects,
     * as in XCRLRepository.getMonthList. This method sends the loadDateDictionarys request
     * instead.
     */
    public static void getRankMonthList(Activity activity, XCRLRepository.OnSyncMonthCallback callback){
        MyRetrofit.getWebApi().loadRankMonths("loadDateDictionarys")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<List<ItemBean>>>() {
                    @Override
                    public void onSuccess(GsonHttpResult<List<ItemBean>> response) {
                        callback.onSyncSuccess(response.getData());
                    }

                    @Override
                    public void onError(String e) {
                        callback.onSyncFailed(e);
                    }
                });
    }

    public static void getHomeHotSeries(Activity activity, OnSyncHomeSeriesCallback callback){
        // Every request argument is fixed in code, so each call asks for the same ranking whatever
        // the activity or caller state.
        MyRetrofit.getWebApi().loadHomeHotSeries("loadAutoSalesRankingForIndex", 3, "2021-03", "saloon", "4")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<List<SeriesBean>>>() {
                    @Override
                    public void onSuccess(GsonHttpResult<List<SeriesBean>> response) {
                        // The series list is handed over exactly as the response carries it, with
                        // no sorting or trimming.
                        callback.onSyncSuccess(response.getData());
                    }

                    @Override
                    public void onError(String e) {
                        callback.onSyncFailed(e);
                    }
                });
    }

    /**
     * 首页热销车系
     */
    public interface OnSyncHomeSeriesCallback {
        void onSyncSuccess(List<SeriesBean> series);

        void onSyncFailed(String e);
    }
}
