package com.eltalix.car.helper;

import android.content.Context;
import android.text.TextUtils;

import com.eltalix.car.MyApplication;
import com.eltalix.car.common.rxevent.LoginEvent;
import com.eltalix.car.repository.CurrentUserRepository;
import com.hanyousoft.hylibrary.util.RxBus;

/**
 * Login state of the current user, kept by CurrentUserRepository.
 */
public class UserHelper {

    /**
     * Logged in while a saved user with an id exists.
     */
    public static boolean isLogin(Context context) {
        return !TextUtils.isEmpty(CurrentUserRepository.getCurrentUserId(context));
    }

    /**
     * Clears the saved user and tells the tabs, as the app's own logout does.
     */
    public static void logout() {
        CurrentUserRepository.saveUserBean(MyApplication.getInstance(), null);
        RxBus.getDefault().post(new LoginEvent());
    }
}
