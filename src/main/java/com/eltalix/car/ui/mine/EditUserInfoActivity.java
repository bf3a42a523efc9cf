/*
 * Shows the saved current user's avatar, name, sex, birthday and phone number, and lets the user
 * change them. Avatar and name open their own screens. Sex and birthday are edited in dialogs
 * here. Each such change is saved locally first, then the whole profile is uploaded, then the
 * labels are redrawn. refreshUserInfo runs in onCreate and again in onResume, so edits made on the
 * avatar and name screens show on return. Logout clears the saved user and posts a LoginEvent.
 */
package com.eltalix.car.ui.mine;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hanyousoft.hylibrary.util.MyDateUtils;
import com.hanyousoft.hylibrary.util.RxBus;
import com.hanyousoft.hylibrary.retrofit.GsonHttpResult;
import com.hanyousoft.hylibrary.retrofit.MyGsonHttpObserver;
import com.eltalix.car.R;
import com.eltalix.car.bean.LoginResultBean;
import com.eltalix.car.common.rxevent.LoginEvent;
import com.eltalix.car.customview.CircleImageView;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.helper.ImageLoaderHelper;
import com.eltalix.car.repository.CurrentUserRepository;
import com.eltalix.car.ui.base.BaseTopActivity;

import java.util.Calendar;
import java.util.Date;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditUserInfoActivity extends BaseTopActivity {
    @BindView(R.id.avatar)
    public CircleImageView avatar;
    @BindView(R.id.user_name)
    public TextView userName;
    @BindView(R.id.txt_sex)
    public TextView txtSex;
    @BindView(R.id.txt_birthday)
    public TextView txtBirthday;
    @BindView(R.id.txt_phone_num)
    public TextView txtPhoneNum;
    /**
     * The gender and logout dialogs are built on first use and reused. The date picker is rebuilt
     * on every click so it opens on the current birthday.
     */
    private AlertDialog genderDialog;
    private AlertDialog logoutDialog;
    private DatePickerDialog datePickerDialog;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_edit_user_info;
    }

    @Override
    public int getTitleStrRes() {
        return R.string.edit_user_info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshUserInfo();
    }

    private void refreshUserInfo() {
        // The avatar is drawn from the full URL, while uploads send the separate head-image value.
        LoginResultBean user = CurrentUserRepository.getUserBean(this);
        ImageLoaderHelper.displayImage(user.getFullHeadImgUrl(), avatar, R.mipmap.icon_default_avatar);
        userName.setText(user.getUserName());
        txtSex.setText(user.getSexStr());
        txtBirthday.setText(user.getBirthday());
        txtPhoneNum.setText(user.getPhoneNumber());
    }

    @OnClick(R.id.ll_avatar)
    public void onLlAvatarClicked() {
        startActivity(EditAvatarActivity.class);
    }

    @OnClick(R.id.ll_user_name)
    public void onLlUserNameClicked() {
        startActivity(EditUserNameActivity.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
    }

    @OnClick(R.id.ll_sex)
    public void onLlSexClicked() {
        // The dialog is built only on the first tap; later taps reuse it.
        if (genderDialog == null) {
            genderDialog = new AlertDialog.Builder(this)
                    .setItems(new CharSequence[]{"男", "女"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The item index is zero-based and gender is stored one-based. For
                            // example, the second item gives which 1, which is saved as 2.
                            updateGender(which + 1);
                        }
                    })
                    .create();
        }
        // This guard keeps a second tap from showing the dialog again while it is already open.
        if (!genderDialog.isShowing()) {
            genderDialog.show();
        }
    }

    private void updateGender(int gender) {
        LoginResultBean user = CurrentUserRepository.getUserBean(this);
        user.setSex(gender);
        // The save comes before the upload because uploadUserInfo reads the saved copy. The redraw
        // runs right after the upload is started, so the label changes even if the server later
        // rejects it.
        CurrentUserRepository.saveUserBean(this, user);
        uploadUserInfo();
        refreshUserInfo();
    }

    /**
     * Sex goes out as a decimal string, e.g. 2 becomes "2". Every profile field is sent; the
     * success is told only once the server has taken it, and a failure is shown.
     */
    private void uploadUserInfo() {
        LoginResultBean user = CurrentUserRepository.getUserBean(this);
        MyRetrofit.getWebApi().modifyUserInfo("modifyUserInfo",
                user.getUserId(),
                user.getUserName(),
                user.getSex() + "",
                user.getBirthday(),
                user.getHeadImgUrl())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult>() {
                    @Override
                    public void onSuccess(GsonHttpResult result) {
                        showToast(R.string.change_success);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        showToast(errorMsg);
                    }
                });
    }

    @OnClick(R.id.ll_birthday)
    public void onLlBirthdayClicked() {
        try {
            final LoginResultBean loginResultBean = CurrentUserRepository.getUserBean(this);
            // An empty birthday opens the picker on today. A birthday that does not parse throws
            // here, and the catch below swallows it, so no picker appears.
            Date date = TextUtils.isEmpty(loginResultBean.getBirthday()) ? new Date() : MyDateUtils.str2Date(loginResultBean.getBirthday());
            final Calendar c = Calendar.getInstance();
            c.setTime(date);
            // An older picker still on screen is closed before it is replaced, so two cannot
            // stack.
            if (datePickerDialog != null && datePickerDialog.isShowing()) {
                datePickerDialog.dismiss();
            }
            // Theme 0 makes the dialog use the context's default dialog theme.
            datePickerDialog = new DatePickerDialog(this, 0, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    //生日
                    c.set(Calendar.YEAR, year);
                    // The picker's month and Calendar.MONTH are both zero-based, so March arrives
                    // as 2 and is stored as 2 without shifting.
                    c.set(Calendar.MONTH, monthOfYear);
                    c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    // The new birthday is saved before uploadUserInfo, which reads the saved copy,
                    // then the labels are redrawn.
                    loginResultBean.setBirthday(MyDateUtils.formatShort(c));
                    CurrentUserRepository.saveUserBean(EditUserInfoActivity.this, loginResultBean);
                    uploadUserInfo();
                    refreshUserInfo();
                }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

            // The picker is not shown while the activity is finishing, since a dialog needs a live
            // window.
            if (!isFinishing()) {
                datePickerDialog.show();
            }
        } catch (Exception e) {
            // Any exception in building the picker is only printed, and the screen stays as it
            // was.
            e.printStackTrace();
        }
    }

    @OnClick(R.id.txt_sign_out)
    public void onTxtSignOutClicked() {
        // Built once, on the first tap.
        if (logoutDialog == null) {
            logoutDialog = new AlertDialog.Builder(this)
                    .setMessage("您确定要退出登录吗？")
                    .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Logout stores null as the current user, tells the tabs, then
                            // closes this screen.
                            CurrentUserRepository.saveUserBean(EditUserInfoActivity.this, null);
                            // The event is posted only after the null user is stored, so anything
                            // reacting to it reads the logged-out state.
                            RxBus.getDefault().post(new LoginEvent());
                            finish();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        }
        logoutDialog.show();
    }
}
