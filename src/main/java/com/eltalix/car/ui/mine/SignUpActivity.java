/*
 * Phone-number screen for logging in. The user enters a number and ticks the agreement box, then
 * sendCode requests an SMS code and opens InputCodeActivity with the number under the key "PHONE".
 * Any LoginEvent on RxBus closes this screen, so it goes away once login finishes in a later
 * screen. Two links open the agreement and privacy pages as web pages, and both subscriptions are
 * released in onDestroy.
 */
package com.eltalix.car.ui.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hanyousoft.hylibrary.retrofit.GsonHttpResult;
import com.hanyousoft.hylibrary.retrofit.MyGsonHttpObserver;
import com.hanyousoft.hylibrary.util.RxBus;
import com.eltalix.car.R;
import com.eltalix.car.common.WebUrl;
import com.eltalix.car.common.rxevent.LoginEvent;
import com.eltalix.car.customview.webview.WebOpenPageHelper;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.ui.base.BaseTopActivity;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SignUpActivity extends BaseTopActivity {

    @BindView(R.id.edit_phone)
    public EditText editPhone;
    @BindView(R.id.checkbox)
    public ImageView checkView;
    /**
     * State of the agreement box. It starts false on each creation and flips on every tap of
     * ll_checkbox, and sending a code requires it to be true.
     */
    private boolean isChecked;
    private Subscription sendCodeSubscription;
    private Subscription eventSb;

    @Override
    public int getHomeAsUpIndicatorResId() {
        // Uses a close icon instead of a back arrow as the up indicator.
        return R.mipmap.ic_close;
    }

    @Override
    public int getTitleStrRes() {
        return R.string.emptyStr;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any LoginEvent finishes this screen, including one posted while it sits behind
        // InputCodeActivity.
        eventSb = RxBus.getDefault().toObserverable(LoginEvent.class).subscribe(new Action1<LoginEvent>() {
            @Override
            public void call(LoginEvent loginEvent) {
                finish();
            }
        });
        isChecked = false;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_sign_up;
    }

    @OnClick(R.id.txt_user_policy)
    public void seeUserPolicy() {
        String url = WebUrl.getAgreementUrl();
        WebOpenPageHelper.goWebPage(this, "用户协议", url);
    }

    @OnClick(R.id.txt_private_policy)
    public void seePrivacyPolicy() {
        String url = WebUrl.getPolicyUrl();
        WebOpenPageHelper.goWebPage(this, "隐私协议", url);
    }

    @OnClick(R.id.ll_send_code_btn)
    public void onClickSendCodeBtn() {
        // The checks run in order: an empty number is rejected before the agreement box is looked
        // at, and only emptiness is checked, not the number's format.
        final String phoneNum = editPhone.getText().toString();
        if (TextUtils.isEmpty(phoneNum)) {
            showToast("请输入手机号");
            return;
        }

        if (!isChecked) {
            showToast("请先阅读并同意用户协议和隐私政策");
            return;
        }

        sendCode(phoneNum);
    }

    @OnClick(R.id.ll_checkbox)
    public void onClickPrivate() {
        isChecked = !isChecked;
        // The icon follows the flag that was just flipped: the normal image for false, the checked
        // image for true.
        if (!isChecked)
            checkView.setImageResource(R.mipmap.icon_check_normal);
        else
            checkView.setImageResource(R.mipmap.icon_check_checked);
    }

    /**
     * Shows a progress dialog that both callbacks dismiss. phoneNum is final so the success
     * callback can pass it on to InputCodeActivity.
     */
    private void sendCode(final String phoneNum) {
        showCommonProgressDialog();
        sendCodeSubscription = MyRetrofit.getWebApi()
                .sendCode("SMSCode", phoneNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult>() {
                    @Override
                    public void onSuccess(GsonHttpResult result) {
                        dismissCommonProgressDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("PHONE", phoneNum);
                        startActivity(InputCodeActivity.class, bundle);
                    }

                    @Override
                    public void onError(String errMsg) {
                        showToast(errMsg);
                        dismissCommonProgressDialog();
                    }
                });
    }

    /**
     * Cancelling sendCodeSubscription keeps a late response from opening InputCodeActivity or
     * touching the dialog after this screen is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (sendCodeSubscription != null)
            sendCodeSubscription.unsubscribe();

        if (eventSb != null && !eventSb.isUnsubscribed())
            eventSb.unsubscribe();
    }

}
