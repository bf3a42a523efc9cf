/*
 * Fetches a month list and a per-month series list from the web API, with no caching.
 * getSeriesList passes its month string to the request unchanged. Each method reports through its
 * own callback interface on the main thread, and an error arrives as MyGsonHttpObserver's error
 * string.
 */
package com.eltalix.car.repository;

import android.app.Activity;

import com.hanyousoft.hylibrary.retrofit.GsonHttpResult;
import com.hanyousoft.hylibrary.retrofit.MyGsonHttpObserver;
import com.eltalix.car.bean.ItemBean;
import com.eltalix.car.bean.XCRLSeriesBean;
import com.eltalix.car.framework.MyRetrofit;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class XCRLRepository {
    public static void getMonthList(Activity activity, OnSyncMonthCallback callback){
        MyRetrofit.getWebApi().loadXCRLMonths("loadMonthList")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<List<ItemBean>>>() {
                    @Override
                    public void onSuccess(GsonHttpResult<List<ItemBean>> response) {
                        // The months are passed on as received, without sorting or filtering.
                        callback.onSyncSuccess(response.getData());
                    }

                    @Override
                    public void onError(String e) {
                        callback.onSyncFailed(e);
                    }
                });
    }

    public static void getSeriesList(Activity activity, String month, OnSyncSeriesCallback callback){
        // month is not checked, so a null or empty value goes straight into the request.
        MyRetrofit.getWebApi().loadXCRLSeries("loadNewModelList", month)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<List<XCRLSeriesBean>>>() {
                    @Override
                    public void onSuccess(GsonHttpResult<List<XCRLSeriesBean>> response) {
                        callback.onSyncSuccess(response.getData());
                    }

                    @Override
                    public void onError(String e) {
                        callback.onSyncFailed(e);
                    }
                });
    }

    /**
     * MainRecommendRepository.getRankMonthList also uses this interface, so a change here affects
     * both month requests.
     */
    public interface OnSyncMonthCallback{
        void onSyncSuccess(List<ItemBean> brands);

        void onSyncFailed(String e);
    }

    /**
     * The series list reaches onSyncSuccess exactly as the response carries it.
     */
    public interface OnSyncSeriesCallback{
        void onSyncSuccess(List<XCRLSeriesBean> series);

        void onSyncFailed(String e);
    }
}
