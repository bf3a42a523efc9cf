package com.eltalix.car.ui;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.eltalix.car.R;
import com.eltalix.car.bean.PushDataBean;
import com.eltalix.car.framework.JpushRecevier;
import com.hanyousoft.hylibrary.baseui.BaseActivity;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * 启动页：申请权限后进入主界面；从推送通知启动时再打开通知所指的页面
 */
@RuntimePermissions
public class WelcomeActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        WelcomeActivityPermissionsDispatcher.onGetPermissionWithPermissionCheck(this);
    }

    @NeedsPermission({Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onGetPermission() {
        startActivity(MainActivity.class);
        PushDataBean pushDataBean = (PushDataBean) getIntent().getSerializableExtra("PUSH_DATA");
        if (pushDataBean != null) {
            JpushRecevier.jump(this, pushDataBean);
        }
        finish();
    }

    /**
     * 权限被拒绝也进入主界面，只是提示用户部分功能不可用
     */
    @OnPermissionDenied({Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRecordDenied() {
        showToast("未获得存储和电话权限，部分功能将无法使用");
        onGetPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        WelcomeActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
