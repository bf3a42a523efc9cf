package com.eltalix.car.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

import com.eltalix.car.BuildConfig;
import com.eltalix.car.bean.AppVersionBean;
import com.eltalix.car.common.Methods;
import com.eltalix.car.common.SharedPreferencesKey;
import com.eltalix.car.framework.MyRetrofit;
import com.hanyousoft.hylibrary.retrofit.GsonHttpResult;
import com.hanyousoft.hylibrary.retrofit.MyGsonHttpObserver;
import com.hanyousoft.hylibrary.util.ConfigUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 检查更新：向服务器取最新的安卓版本，比本机新时弹框提示，确定后用系统下载器下载安装包
 */
public class CheckVersionHelper {

    public interface CheckVersionCallback {
        void onShowDialog();

        void onCheckStart();

        void onCheckFinish();

        void onCheckError(String msg);

        void onCheckNoNewVersion(String version);
    }

    private final Activity activity;
    private CheckVersionCallback callback;

    public CheckVersionHelper(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(CheckVersionCallback callback) {
        this.callback = callback;
    }

    public void checkVersion() {
        callback.onCheckStart();
        MyRetrofit.getWebApi().checkAppVersion(Methods.loadAndroidVer, BuildConfig.VERSION_NAME)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<AppVersionBean>>() {
                    @Override
                    public void onSuccess(GsonHttpResult<AppVersionBean> result) {
                        callback.onCheckFinish();
                        AppVersionBean versionBean = result.getData();
                        if (versionBean != null && versionBean.getVersionCode() > BuildConfig.VERSION_CODE) {
                            showUpdateDialog(versionBean);
                        } else {
                            callback.onCheckNoNewVersion(BuildConfig.VERSION_NAME);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        callback.onCheckFinish();
                        callback.onCheckError(msg);
                    }
                });
    }

    private void showUpdateDialog(final AppVersionBean versionBean) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + versionBean.getVersionName())
                .setMessage(versionBean.getContent())
                .setNegativeButton("以后再说", null)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(versionBean);
                    }
                })
                .show();
        callback.onShowDialog();
    }

    /**
     * 系统下载器下载安装包，下载id存入配置
     */
    private void download(AppVersionBean versionBean) {
        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(versionBean.getDownloadUrl()))
                .setTitle(activity.getApplicationInfo().loadLabel(activity.getPackageManager()) + " " + versionBean.getVersionName())
                .setMimeType("application/vnd.android.package-archive")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        long downloadId = downloadManager.enqueue(request);
        new ConfigUtil(activity).put(SharedPreferencesKey.DOWNLOAD_ID, String.valueOf(downloadId));
    }
}
