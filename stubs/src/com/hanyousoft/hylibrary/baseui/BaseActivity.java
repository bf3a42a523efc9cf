// Stand-in for com.hanyousoft.hylibrary (the maker's own library, served by no registry).
package com.hanyousoft.hylibrary.baseui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

/**
 * Base of the app's activities: toasts, the shared "loading" dialog and starting activities by class.
 */
public class BaseActivity extends AppCompatActivity {
    private ProgressDialog commonProgressDialog;

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(@StringRes int resId) {
        showToast(getString(resId));
    }

    public void showCommonProgressDialog() {
        showCommonProgressDialog("加载中...", true);
    }

    public void showCommonProgressDialog(String msg, boolean cancelable) {
        if (commonProgressDialog == null) {
            commonProgressDialog = new ProgressDialog(this);
            commonProgressDialog.setCanceledOnTouchOutside(false);
        }
        commonProgressDialog.setMessage(msg);
        commonProgressDialog.setCancelable(cancelable);
        if (!commonProgressDialog.isShowing() && !isFinishing()) {
            commonProgressDialog.show();
        }
    }

    /**
     * Safe when no dialog shows.
     */
    public void dismissCommonProgressDialog() {
        if (commonProgressDialog != null && commonProgressDialog.isShowing()) {
            commonProgressDialog.dismiss();
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * The bundle becomes the intent's extras.
     */
    public void startActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        dismissCommonProgressDialog();
        super.onDestroy();
    }
}
