package com.eltalix.car;

import android.content.Context;

import com.eltalix.car.bean.LoginResultBean;
import com.eltalix.car.helper.UserHelper;
import com.eltalix.car.repository.CurrentUserRepository;
import com.hanyousoft.hylibrary.retrofit.GsonHttpResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void onNeedLogoutLeavesNoUserAndShowsToast() {
        Context context = RuntimeEnvironment.getApplication();
        LoginResultBean user = new LoginResultBean();
        user.setUserId("42");
        CurrentUserRepository.saveUserBean(context, user);
        assertTrue(UserHelper.isLogin(context));

        MyApplication.getInstance().onNeedLogout(GsonHttpResult.CODE_LOGIN_ELSEWHERE);

        assertFalse(UserHelper.isLogin(context));
        assertEquals("账号已在另一个设备登录", ShadowToast.getTextOfLatestToast());
    }
}
