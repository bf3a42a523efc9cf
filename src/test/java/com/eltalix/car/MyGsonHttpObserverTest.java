/*
 * Drives MyGsonHttpObserver by hand with replies parsed from JSON strings. A reply with code 0
 * goes to onSuccess. Other codes and a thrown IOException go to onError with a message, and code
 * 401 also clears the saved login and shows a toast. Call order matters because the login state is
 * checked between replies.
 */
package com.eltalix.car;

import android.content.Context;

import com.eltalix.car.bean.LoginResultBean;
import com.eltalix.car.helper.UserHelper;
import com.eltalix.car.repository.CurrentUserRepository;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hanyousoft.hylibrary.retrofit.GsonHttpResult;
import com.hanyousoft.hylibrary.retrofit.MyGsonHttpObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyGsonHttpObserverTest {

    /**
     * Parses through Gson with a TypeToken so that the generic data field becomes a
     * LoginResultBean rather than a map.
     */
    private static GsonHttpResult<LoginResultBean> reply(String json) {
        return new Gson().fromJson(json, new TypeToken<GsonHttpResult<LoginResultBean>>() {}.getType());
    }

    @Test
    public void failedEnvelopeAndNetworkErrorGoToOnErrorAndLogoutCodeLogsOut() {
        Context context = RuntimeEnvironment.getApplication();
        LoginResultBean user = new LoginResultBean();
        user.setUserId("42");
        // The user is saved before any reply, so isLogin stays true until the 401 reply clears it.
        CurrentUserRepository.saveUserBean(context, user);
        final List<String> results = new ArrayList<>();
        MyGsonHttpObserver<GsonHttpResult<LoginResultBean>> observer = new MyGsonHttpObserver<GsonHttpResult<LoginResultBean>>() {
            @Override
            public void onSuccess(GsonHttpResult<LoginResultBean> result) {
                results.add("ok " + result.getData().getUserId());
            }

            @Override
            public void onError(String message) {
                results.add(message);
            }
        };

        observer.onNext(reply("{\"code\":0,\"msg\":\"\",\"data\":{\"UserId\":\"42\"}}"));
        // A non-zero code other than 401 reaches onError with the reply's own msg and leaves the
        // user logged in.
        observer.onNext(reply("{\"code\":3,\"msg\":\"验证码错误\"}"));
        assertTrue(UserHelper.isLogin(context));
        observer.onNext(reply("{\"code\":401,\"msg\":\"请重新登录\"}"));
        assertFalse(UserHelper.isLogin(context));
        assertEquals("账号已在另一个设备登录", ShadowToast.getTextOfLatestToast());
        // The exception's own message is not passed on; onError receives a fixed network text
        // instead.
        observer.onError(new IOException("connect failed"));

        // The list records call order, so this assertion also shows that each reply reached
        // exactly one callback.
        assertEquals(Arrays.asList("ok 42", "验证码错误", "请重新登录", "网络连接失败，请检查网络"), results);
    }
}
