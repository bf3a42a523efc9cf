// Stand-in for com.hanyousoft.hylibrary (the maker's own library, served by no registry).
package com.hanyousoft.hylibrary.retrofit;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.hanyousoft.hylibrary.HyLibrary;
import com.hanyousoft.hylibrary.baseui.HyApplication;
import com.hanyousoft.hylibrary.util.LogUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * Subscriber for replies wrapped in GsonHttpResult: a good envelope goes to onSuccess, a failed
 * envelope or a network error to onError(String) with a readable message. The "signed in
 * elsewhere" code also calls HyApplication.onNeedLogout.
 */
public abstract class MyGsonHttpObserver<T> extends Subscriber<T> {

    public abstract void onSuccess(T result);

    public abstract void onError(String message);

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.e(e);
        String message;
        if (e instanceof SocketTimeoutException) {
            message = "网络连接超时，请稍后重试";
        } else if (e instanceof HttpException) {
            message = "服务器错误(" + ((HttpException) e).code() + ")";
        } else if (e instanceof JsonParseException) {
            message = "数据解析错误";
        } else if (e instanceof IOException) {
            message = "网络连接失败，请检查网络";
        } else {
            message = "请求失败";
        }
        onError(message);
    }

    @Override
    public void onNext(T t) {
        if (!(t instanceof GsonHttpResult)) {
            onSuccess(t);
            return;
        }
        GsonHttpResult<?> result = (GsonHttpResult<?>) t;
        if (result.isSuccess()) {
            onSuccess(t);
            return;
        }
        if (result.getCode() == GsonHttpResult.CODE_LOGIN_ELSEWHERE) {
            Context context = HyLibrary.getContext();
            if (context instanceof HyApplication) {
                ((HyApplication) context).onNeedLogout(result.getCode());
            }
        }
        String msg = result.getMsg();
        onError(msg == null || msg.isEmpty() ? "请求失败(" + result.getCode() + ")" : msg);
    }
}
