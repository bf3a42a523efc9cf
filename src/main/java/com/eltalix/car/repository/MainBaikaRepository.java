/*
 * Supplies the home page's 百咖号 data. readCachedBanner and syncHomeBaikaBanner handle the banner
 * list, which is cached under MAIN_BAIKA_BANNER. getHomeBaikaZhubianList fetches a second list
 * from the same loadLabelList endpoint with different arguments and no caching. Both network
 * methods report through OnSyncBannerCallback on the main thread.
 */
package com.eltalix.car.repository;

import android.app.Activity;

import com.hanyousoft.hylibrary.retrofit.GsonHttpResult;
import com.hanyousoft.hylibrary.retrofit.MyGsonHttpObserver;
import com.hanyousoft.hylibrary.util.LogUtil;
import com.eltalix.car.bean.BannerMapBean;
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
 * 主页的百咖号数据
 */

public class MainBaikaRepository {

    /**
     * 读取缓存的百咖号banner
     */
    public static void readCachedBanner(Activity activity, Observer<List<BannerMapBean>> observer) {
        // Uses the same key as cacheBanners below, and the two must change together. The source
        // emits once, delivered on the main thread, and never calls onCompleted.
        Observable
                .create((Observable.OnSubscribe<List<BannerMapBean>>) subscriber -> {
                    subscriber.onNext(CacheDataHelper.getCacheListData(activity, CacheFileName.MAIN_BAIKA_BANNER, BannerMapBean.class));
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 同步百咖号banner
     */
    public static void syncHomeBaikaBanner(Activity activity, OnSyncBannerCallback callback) {
        // Same endpoint as getHomeBaikaZhubianList. The two calls differ only in their arguments:
        // "136" and 5 here, "133" and 6 there.
        MyRetrofit.getWebApi().loadHomeBanners("loadLabelList", "136", 5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<List<BannerMapBean>>>() {
                    @Override
                    public void onSuccess(GsonHttpResult<List<BannerMapBean>> response) {
                        // The cache write is dispatched to an io thread before the callback runs,
                        // so the callback may see the data before it is on disk.
                        cacheBanners(activity, response.getData());
                        callback.onSyncSuccess(response.getData());
                    }

                    @Override
                    public void onError(String e) {
                        // An error leaves the cached banners untouched, so readCachedBanner keeps
                        // returning the last synced list.
                        callback.onSyncFailed(e);
                    }
                });
    }

    /**
     * 缓存百咖号的banner
     */
    private static void cacheBanners(Activity activity, List<BannerMapBean> bannerBeans) {
        // Fire-and-forget write: the success action does nothing, and a failure inside cacheData
        // is only logged through LogUtil.
        Observable
                .create((Observable.OnSubscribe<Boolean>) subscriber -> {
                    CacheDataHelper.cacheData(activity, CacheFileName.MAIN_BAIKA_BANNER, bannerBeans);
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
     * 百咖号banner同步回调
     */
    public interface OnSyncBannerCallback {
        /**
         * Both network methods in this class share this callback, so a caller cannot tell the
         * banner result from the second list by the callback type alone.
         */
        void onSyncSuccess(List<BannerMapBean> banners);

        void onSyncFailed(String e);
    }

    /**
     * Unlike syncHomeBaikaBanner, the result goes straight to the callback and is never cached, so
     * there is no stored copy to read.
     */
    public static void getHomeBaikaZhubianList(Activity activity, OnSyncBannerCallback callback){
        MyRetrofit.getWebApi().loadHomeBanners("loadLabelList", "133", 6)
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
}
