/*
 * Lets the user rename themselves. The field starts with the saved name. Confirming saves the new
 * name locally, then uploads the whole profile while a progress dialog is shown. Both upload
 * callbacks close that dialog. The screen closes only when the server accepts the change.
 */
package com.eltalix.car.ui.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.hanyousoft.hylibrary.retrofit.GsonHttpResult;
import com.hanyousoft.hylibrary.retrofit.MyGsonHttpObserver;
import com.eltalix.car.R;
import com.eltalix.car.bean.LoginResultBean;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.repository.CurrentUserRepository;
import com.eltalix.car.ui.base.BaseTopActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditUserNameActivity extends BaseTopActivity {
    @BindView(R.id.edit_user_name)
    public EditText userNameEdit;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no saved user the field is left empty instead of failing.
        if (CurrentUserRepository.getUserBean(this) != null) {
            userNameEdit.setText(CurrentUserRepository.getUserBean(this).getUserName());
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_edit_user_name;
    }

    @Override
    public int getTitleStrRes() {
        return R.string.edit_user_name;
    }

    /**
     * Only an empty name is rejected; whitespace-only input passes TextUtils.isEmpty and is saved.
     * The screen closes once the upload succeeds; a failed upload is shown and the screen stays.
     */
    @OnClick(R.id.txt_ensure)
    public void ensure() {
        String newName = userNameEdit.getText().toString();
        if (TextUtils.isEmpty(newName)) {
            showToast(R.string.user_name_cannot_empty);
            return;
        }
        // The dialog is opened before the save, and both upload callbacks dismiss it, so it never
        // stays up after the request ends.
        showCommonProgressDialog();
        saveUserInfo(newName);
    }

    /**
     * The name is saved locally before the upload because uploadUserInfo reads the saved copy. A
     * rejected upload therefore leaves the new name stored locally.
     */
    private void saveUserInfo(String newName) {
        LoginResultBean user = CurrentUserRepository.getUserBean(this);
        user.setUserName(newName);
        CurrentUserRepository.saveUserBean(this, user);
        uploadUserInfo();
    }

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
                        // The dialog is dismissed before finish so it does not outlive the screen.
                        dismissCommonProgressDialog();
                        finish();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        dismissCommonProgressDialog();
                        showToast(errorMsg);
                    }
                });
    }
}
