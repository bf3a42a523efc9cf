/*
 * Routes JPush broadcasts: registration, custom-message and notification-received actions are only
 * logged, while a notification-opened action parses the notification extras into a PushDataBean
 * and acts on it. If an activity is on the stack, jump opens the matching news, video or web page
 * from it. Otherwise WelcomeActivity is started with the bean under "PUSH_DATA" and the opened
 * action, so that it can route once the app is up. jump is public static, so it can be called
 * without a receiver instance.
 */
package com.eltalix.car.framework;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hanyousoft.hylibrary.baseui.manager.ActivityStackManager;
import com.hanyousoft.hylibrary.util.LogUtil;
import com.eltalix.car.MyApplication;
import com.eltalix.car.bean.PushDataBean;
import com.eltalix.car.common.WebUrl;
import com.eltalix.car.customview.webview.WebOpenPageHelper;
import com.eltalix.car.ui.WelcomeActivity;

import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JpushRecevier extends BroadcastReceiver {
    public static final String TAG = "MyReceiver";
    /**
     * Fetched on the first onReceive and kept on this receiver instance afterwards.
     */
    public NotificationManager nm;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (nm == null) {
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // May be null; openNotification does nothing in that case.
        Bundle bundle = intent.getExtras();
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            LogUtil.d(TAG, "JPush 用户注册成功");
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            LogUtil.d(TAG, "接受到推送下来的自定义消息");

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            LogUtil.d(TAG, "接受到推送下来的通知");
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            LogUtil.d(TAG, "用户点击打开了通知");
            // Of the handled actions, this is the only one that leads to navigation.
            openNotification(context, bundle);
        } else {
            LogUtil.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    //打开通知
    private void openNotification(Context context, Bundle bundle) {
        if (bundle != null) {
            // 获取附加字段
            String jsonString = bundle.getString("cn.jpush.android.EXTRA");
            String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            try {
                // The expected extras are an object whose "data" field is a JSON string holding
                // Type, NewsType, IsVideo and Id. A missing "data" gives an empty string, which
                // fails to parse, so every malformed payload ends in the catch below.
                JSONObject jsonObject = new JSONObject(jsonString);
                String dataJsonString = jsonObject.optString("data");
                JSONObject dataJsonObject = new JSONObject(dataJsonString);
                // The value is discarded, but a missing "Type" key still throws and stops the
                // navigation.
                dataJsonObject.getString("Type");
                String NewsType = dataJsonObject.getString("NewsType");
                boolean isVideo = dataJsonObject.getBoolean("IsVideo");
                String id = dataJsonObject.getString("Id");
                PushDataBean pushDataBean = new PushDataBean();
                pushDataBean.setId(id);
                pushDataBean.setTitle(title);
                pushDataBean.setNewsType(NewsType);
                pushDataBean.setVideo(isVideo);
                //项目已启动，
                Activity activity = ActivityStackManager.getInstance().getTopActivity();
                // A non-null top activity means a screen is live, so the page is opened from it
                // directly instead of going through WelcomeActivity with new-task and clear-top
                // flags.
                if (activity != null) {
                    jump(activity, pushDataBean);
                } else {
                    //项目未启动
                    context.startActivity(new Intent(MyApplication.getInstance(), WelcomeActivity.class)
                            .putExtra("PUSH_DATA", pushDataBean)
                            .setAction("cn.jpush.android.intent.NOTIFICATION_OPENED")
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            } catch (Exception e) {
                // Any parse failure, including a null extras string, is only logged, and no page
                // opens.
                LogUtil.d(TAG, "Unexpected: extras is not a valid json", e);
            }
        }
    }

    /**
     * Chooses the page by NewsType: "1" opens news detail with the news URL, "2" opens video
     * detail, and "3" opens a plain web page with the news URL. Any other value opens nothing.
     */
    public static void jump(Context context, PushDataBean pushDataBean) {
        String NewsType = pushDataBean.getNewsType();
        boolean isVideo = pushDataBean.isVideo();
        String title = pushDataBean.getTitle();
        String id = pushDataBean.getId();
        //进去啊新闻页面
        if (NewsType.equals("1")) {
            WebOpenPageHelper.goNewsDetailPage(context, title, WebUrl.getNewsWebUrl(id), id);
        } else if (NewsType.equals("2")) {

            // For example, with isVideo true and id "42", the URL comes from getVideoWebUrl("42");
            // with isVideo false, it comes from getMediaWebUrl("42").
            WebOpenPageHelper.goVideoDetailPage(context, title, isVideo ? WebUrl.getVideoWebUrl(id) : WebUrl.getMediaWebUrl(id), id);

        } else if (NewsType.equals("3")) {
            WebOpenPageHelper.goWebPage(context, title, WebUrl.getNewsWebUrl(id));
        }
    }


}
