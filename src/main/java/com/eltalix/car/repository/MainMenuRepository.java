/*
 * Keeps the home menu list available from the MAIN_MENU cache file. readCachedMenu reads the
 * stored list on an io thread and delivers it on the main thread. syncMenu loads the menu from the
 * web API, rewrites that cache through cacheMenus, and passes the list to OnSyncMenuCallback.
 */
package com.eltalix.car.repository;

import android.app.Activity;

import com.hanyousoft.hylibrary.retrofit.GsonHttpResult;
import com.hanyousoft.hylibrary.retrofit.MyGsonHttpObserver;
import com.hanyousoft.hylibrary.util.LogUtil;
import com.eltalix.car.bean.MainMenuBean;
import com.eltalix.car.common.CacheFileName;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.helper.CacheDataHelper;

import java.util.ArrayList;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 主页菜单数据
 */

public class MainMenuRepository {

    /**
     * 读取缓存的主页菜单
     */
    public static void readCachedMenu(Activity activity, Observer<ArrayList<MainMenuBean>> observer) {
        Observable
                .create((Observable.OnSubscribe<ArrayList<MainMenuBean>>) subscriber -> {
                    // The cached list is cast to ArrayList because the Observer expects that type.
                    // The cast holds only if getCacheListData returns an ArrayList instance.
                    subscriber.onNext((ArrayList<MainMenuBean>) CacheDataHelper.getCacheListData(activity, CacheFileName.MAIN_MENU, MainMenuBean.class));
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 同步主页菜单
     */
    public static void syncMenu(Activity activity, OnSyncMenuCallback callback) {
        MyRetrofit.getWebApi().getHomeMenu("loadMenus")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<ArrayList<MainMenuBean>>>() {
                    @Override
                    public void onSuccess(GsonHttpResult<ArrayList<MainMenuBean>> response) {
                        // The write is queued on an io thread and not awaited, so the callback may
                        // run first. Both the cache write and the callback receive the same list
                        // object.
                        cacheMenus(activity, response.getData());
                        callback.onSyncSuccess(response.getData());
                    }

                    @Override
                    public void onError(String e) {
                        // On error the previous cache file is left as it was.
                        callback.onSyncFailed(e);
                    }
                });
    }

    /**
     * 缓存菜单
     */
    private static void cacheMenus(Activity activity, ArrayList<MainMenuBean> menuBeans) {
        // Nothing waits for completion. A failure while writing goes to the error action and is
        // logged.
        Observable
                .create((Observable.OnSubscribe<Boolean>) subscriber -> {
                    CacheDataHelper.cacheData(activity, CacheFileName.MAIN_MENU, menuBeans);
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
     * 菜单同步回调
     */
    public interface OnSyncMenuCallback {
        void onSyncSuccess(ArrayList<MainMenuBean> menuBeans);

        void onSyncFailed(String e);
    }
}
