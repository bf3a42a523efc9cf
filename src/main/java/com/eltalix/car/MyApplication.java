/*
 * Keeps the running Application in a static field during onCreate, so getInstance returns null
 * before that point. It also starts HyLibrary with the app name and tracks activity lifecycles.
 * When the base class reports that the account must log out, it shows a toast and clears the login
 * through UserHelper.
 */
package com.eltalix.car;

import com.hanyousoft.hylibrary.HyLibrary;
import com.hanyousoft.hylibrary.baseui.HyApplication;
import com.hanyousoft.hylibrary.baseui.manager.MyActivityLifecycleCallbacks;
import com.hanyousoft.hylibrary.util.ToastUtil;
import com.eltalix.car.helper.UserHelper;

public class MyApplication extends HyApplication {

    public static String APP_NAME = "buycar";
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        HyLibrary.init(this, APP_NAME);
        registerActivityLifecycleCallbacks(new MyActivityLifecycleCallbacks());
    }

    @Override
    public void onNeedLogout(int errorCode) {
        //在线退出登陆
        ToastUtil.showToast("账号已在另一个设备登录");
        UserHelper.logout();
    }
}
