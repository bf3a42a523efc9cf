/*
 * Loads the letter-grouped car brand list in two ways. readCachedBrand reads the stored copy from
 * the BRAND_WITH_LETTER cache file on an io thread and hands it to the caller's Observer on the
 * main thread. syncBrand fetches the list from the web API, rewrites that same cache file through
 * cacheBrands, and then reports the list through OnSyncBrandCallback.
 */
package com.eltalix.car.repository;

import android.app.Activity;

import com.hanyousoft.hylibrary.retrofit.GsonHttpResult;
import com.hanyousoft.hylibrary.retrofit.MyGsonHttpObserver;
import com.hanyousoft.hylibrary.util.LogUtil;
import com.eltalix.car.bean.BrandsWithLetterBean;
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
 * 品牌相关数据
 */

public class BrandRepository {
    /**
     * 读取缓存的品牌
     */
    public static void readCachedBrand(Activity activity, Observer<List<BrandsWithLetterBean>> observer) {
        // The file read runs on Schedulers.io() when the observer subscribes. Only onNext is sent,
        // so an Observer that waits for onCompleted gets nothing more.
        Observable
                .create((Observable.OnSubscribe<List<BrandsWithLetterBean>>) subscriber -> {
                    subscriber.onNext(CacheDataHelper.getCacheListData(activity, CacheFileName.BRAND_WITH_LETTER, BrandsWithLetterBean.class));
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 同步品牌列表
     */
    public static void syncBrand(Activity activity, OnSyncBrandCallback callback) {
        MyRetrofit.getWebApi().loadAutoBrand("loadAutoBrand")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<List<BrandsWithLetterBean>>>() {
                    @Override
                    public void onSuccess(GsonHttpResult<List<BrandsWithLetterBean>> response) {
                        // The cache write is handed to an io thread and not awaited, so the
                        // callback below may run before the file is updated.
                        cacheBrands(activity, response.getData());
                        callback.onSyncSuccess(response.getData());
                    }

                    @Override
                    public void onError(String e) {
                        // A failure reaches the caller only as MyGsonHttpObserver's error string,
                        // and the cached brands stay as they were.
                        callback.onSyncFailed(e);
                    }
                });
    }

    /**
     * 缓存品牌列表
     */
    private static void cacheBrands(Activity activity, List<BrandsWithLetterBean> brandsWithLetterBeans) {
        // The write runs fire-and-forget: no result returns to the main thread, and the success
        // action ignores its value. An exception thrown by cacheData inside create is passed to
        // the error action and logged.
        Observable
                .create((Observable.OnSubscribe<Boolean>) subscriber -> {
                    CacheDataHelper.cacheData(activity, CacheFileName.BRAND_WITH_LETTER, brandsWithLetterBeans);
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
     * 同步品牌列表回调
     */
    public interface OnSyncBrandCallback {
        void onSyncSuccess(List<BrandsWithLetterBean> brands);

        void onSyncFailed(String e);
    }
}
