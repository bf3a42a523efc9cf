/*
 * Keeps the logged-in user in a static field, backed by a JSON string stored in preferences under
 * USER_INFO. saveUserBean writes both the field and the preference. getUserBean fills the field
 * lazily from preferences, and getCurrentUserId reads the id through it. syncUserInfo uses that id
 * to fetch fresh details from the web API and stores them through saveUserBean.
 */
package com.eltalix.car.repository;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hanyousoft.hylibrary.retrofit.GsonHttpResult;
import com.hanyousoft.hylibrary.retrofit.MyGsonHttpObserver;
import com.hanyousoft.hylibrary.util.ConfigUtil;
import com.eltalix.car.bean.LoginResultBean;
import com.eltalix.car.common.SharedPreferencesKey;
import com.eltalix.car.framework.MyRetrofit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 获取当前用户信息
 */

public class CurrentUserRepository {

    /**
     * 当前用户
     */
    public static LoginResultBean CURRENT_USER;

    /**
     * 保存用户信息
     */
    public static void saveUserBean(Context context, LoginResultBean loginResultBean) {
        try {
            // The field is replaced before serialising, so even if the preference write throws,
            // the in-memory user has already changed. Passing null clears it.
            CURRENT_USER = loginResultBean;
            Gson gson = new Gson();
            // A null user is stored as an empty string rather than removing the key.
            String userString = "";
            if (loginResultBean != null) {
                userString = gson.toJson(loginResultBean);
            }
            ConfigUtil configUtil = new ConfigUtil(context);
            configUtil.put(SharedPreferencesKey.USER_INFO, userString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取用户信息
     */
    public static LoginResultBean getUserBean(Context context) {
        try {
            // Preferences are read only while the field is null. After that the cached object is
            // returned, so later changes to the stored string are not picked up until saveUserBean
            // replaces the field.
            if (CURRENT_USER == null) {
                ConfigUtil configUtil = new ConfigUtil(context);
                String userString = configUtil.get(SharedPreferencesKey.USER_INFO, null);
                if (userString != null) {
                    Gson gson = new Gson();
                    CURRENT_USER = gson.fromJson(userString, LoginResultBean.class);
                }
            }
        } catch (Exception e) {
            // Read or parse errors are only printed, and the method still returns whatever the
            // field holds, which may be null.
            e.printStackTrace();
        }
        return CURRENT_USER;
    }

    /**
     * 获取当前登录用户的信息
     */
    public static void syncUserInfo(Context context, OnSyncUserInfoListener onSyncUserInfoListener) {
        String userId = getCurrentUserId(context);
        // Without a stored user id, no request is made and neither listener method is called.
        if (!TextUtils.isEmpty(userId)) {
            MyRetrofit.getWebApi().getUserInfo("getUserInfo", userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyGsonHttpObserver<GsonHttpResult<LoginResultBean>>() {
                        @Override
                        public void onSuccess(GsonHttpResult<LoginResultBean> response) {
                            // A successful response with no data is reported as a failure with a
                            // fixed message, and the stored user is kept.
                            if (response.getData() != null) {
                                saveUserBean(context, response.getData());
                                onSyncUserInfoListener.onSyncUserInfoSuccess(response.getData());
                            } else {
                                onSyncUserInfoListener.onSyncUserInfoFailed("数据为空");
                            }
                        }

                        @Override
                        public void onError(String e) {
                            onSyncUserInfoListener.onSyncUserInfoFailed(e);
                        }
                    });
        }
    }

    /**
     * 获取当前登录用户的id
     */
    public static String getCurrentUserId(Context context) {
        LoginResultBean userBean = getUserBean(context);
        if (userBean != null) {
            return userBean.getUserId();
        }
        return null;
    }

    /**
     * 同步用户信息回调
     */
    public interface OnSyncUserInfoListener {
        void onSyncUserInfoSuccess(LoginResultBean loginResultBean);

        void onSyncUserInfoFailed(String e);
    }
}
