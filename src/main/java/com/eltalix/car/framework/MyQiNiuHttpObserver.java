package com.eltalix.car.framework;

import com.eltalix.car.bean.QiNiuTokenBean;
import com.hanyousoft.hylibrary.retrofit.MyGsonHttpObserver;

/**
 * Observer of MyWebApi.uploadtoken, whose reply is a bare QiNiuTokenBean with no envelope: the bean
 * goes to onSuccess, a network error to onError(String) with a readable message.
 */
public abstract class MyQiNiuHttpObserver extends MyGsonHttpObserver<QiNiuTokenBean> {
}
