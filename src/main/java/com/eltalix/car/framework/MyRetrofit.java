package com.eltalix.car.framework;

import com.eltalix.car.common.MyWebApi;
import com.eltalix.car.common.WebUrl;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's API client. The base URL is the setting "car.api.url" (a system property) when it is
 * set, else WebUrl.getApiUrl().
 */
public class MyRetrofit {

    private static MyWebApi webApi;
    private static String webApiUrl;

    public static synchronized MyWebApi getWebApi() {
        String url = System.getProperty("car.api.url", WebUrl.getApiUrl());
        if (webApi == null || !url.equals(webApiUrl)) {
            webApi = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(MyWebApi.class);
            webApiUrl = url;
        }
        return webApi;
    }
}
