/*
 * The second step of phone login. It shows the number passed under "PHONE" with its middle digits
 * masked, and runs a 60-second resend countdown. When the code view reports a complete code, it
 * logs in. A successful login saves the returned user, posts a LoginEvent and closes the screen.
 * Resend asks the server for a new SMS code and restarts the countdown only after the server
 * accepts. onDestroy cancels the countdown and resend subscriptions.
 */
package com.eltalix.car.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hanyousoft.hylibrary.retrofit.GsonHttpResult;
import com.hanyousoft.hylibrary.retrofit.MyGsonHttpObserver;
import com.hanyousoft.hylibrary.util.RxBus;
import com.hanyousoft.hylibrary.util.Utils;
import com.eltalix.car.R;
import com.eltalix.car.bean.LoginResultBean;
import com.eltalix.car.common.rxevent.LoginEvent;
import com.eltalix.car.customview.VerificationCodeView;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.repository.CurrentUserRepository;
import com.eltalix.car.ui.base.BaseTopActivity;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class InputCodeActivity extends BaseTopActivity implements VerificationCodeView.OnCodeFinishListener {
    @BindView(R.id.txt_phone_num)
    public TextView txtPhoneNum;
    @BindView(R.id.verificationcodeview)
    public VerificationCodeView verificationcodeview;
    @BindView(R.id.btn_send_again)
    public TextView btnSendAgain;
    private String phoneNum;
    /**
     * The countdown length in seconds, used for both the label and the stop condition.
     */
    public final long COUNTDOWN_SECONDS = 60L;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The caller must supply the number under "PHONE"; the next line dereferences it.
        phoneNum = intent.getStringExtra("PHONE");
        // show the number with its middle four digits masked
        String maskedPhoneNum = phoneNum.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        // For example, 12345678901 shows as 123****8901. A string with no run of 11 digits is
        // shown unchanged.
        txtPhoneNum.setText(maskedPhoneNum);
        // Each of the four code boxes gets a quarter of the screen width left after 120dp. For
        // example, a 1080px screen at density 3 gives (1080 − 360) / 4 = 180px per box.
        int screenWidth = Utils.getScreenWidth(this);
        screenWidth = screenWidth - Utils.dip2px(this, 120.0F);
        screenWidth /= 4;
        verificationcodeview.setmEtWidth(screenWidth);
        verificationcodeview.setOnCodeFinishListener(this);
        startCountDown();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_input_code;
    }

    @Override
    public int getTitleStrRes() {
        return R.string.emptyStr;
    }

    @Override
    public int getHomeAsUpIndicatorResId() {
        return R.mipmap.ic_close;
    }

    /**
     * This is replaced on each resend, so onDestroy cancels only the latest countdown.
     */
    private Subscription countDownSubscription;

    private void startCountDown() {
        // interval first emits 0 after one second, so the label reads 60, 59 and so on down to 0.
        // The countdown spans 61 seconds in total.
        countDownSubscription = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        long remain = COUNTDOWN_SECONDS - aLong;
                        // The button is disabled on every tick, from the first tick after one
                        // second.
                        btnSendAgain.setEnabled(false);
                        btnSendAgain.setText("重新获取(" + remain + ")");
                    }
                })
                .takeUntil(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long aLong) {
                        // takeUntil passes the matching tick through before completing, so tick 60
                        // shows 0 and then doOnCompleted at once replaces it with the resend text.
                        return aLong == COUNTDOWN_SECONDS;
                    }
                })
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        btnSendAgain.setEnabled(true);
                        btnSendAgain.setText(R.string.resend_code);
                    }
                })
                .subscribe();
    }

    @Override
    public void onComplete(String code) {
        // This is called through the listener set in onCreate, using the number from the intent
        // and the entered code.
        login(phoneNum, code);
    }

    private Subscription loginCodeSubscription;
    private Subscription sendCodeSubscription;

    private void login(String phoneNum, String code) {
        showCommonProgressDialog();
        loginCodeSubscription = MyRetrofit.getWebApi().login("login", phoneNum, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<LoginResultBean>>() {
                    @Override
                    public void onSuccess(GsonHttpResult<LoginResultBean> result) {
                        dismissCommonProgressDialog();
                        // The user is saved and the event posted only while the screen is not
                        // already closing.
                        if (!isFinishing()) {
                            CurrentUserRepository.saveUserBean(InputCodeActivity.this, result.getData());
                            RxBus.getDefault().post(new LoginEvent());
                            finish();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        showToast(errorMsg);
                        dismissCommonProgressDialog();
                    }
                });
    }

    @OnClick(R.id.btn_send_again)
    public void resentCode() {
        showCommonProgressDialog();
        sendCodeSubscription = MyRetrofit.getWebApi().sendCode("SMSCode", phoneNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult>() {
                    @Override
                    public void onSuccess(GsonHttpResult result) {
                        dismissCommonProgressDialog();
                        // The countdown restarts only after the server accepts the resend, so a
                        // failed request leaves the button enabled for another try.
                        startCountDown();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        dismissCommonProgressDialog();
                        showToast(errorMsg);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both subscriptions are cancelled here, so a tick or a resend reply cannot update this
        // screen's views after it is destroyed.
        if (countDownSubscription != null) countDownSubscription.unsubscribe();
        if (sendCodeSubscription != null) sendCodeSubscription.unsubscribe();
    }
}
