/*
 * Asks the user where to share a web page, then sends it through the WeChat open SDK.
 * showShareDialog lists the share_targets items, and the chosen index picks the WeChat scene.
 * share then builds a webpage message and sends it. If WeChat is not installed, it shows a toast
 * and sends nothing.
 */
package com.eltalix.car.wxapi;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.eltalix.car.BuildConfig;
import com.eltalix.car.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares a web page to WeChat: the user picks a chat or the moments feed.
 */
public class WXShareHelper {

    public static void showShareDialog(final Activity activity, final String title, final String description, final String url) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.share_to)
                .setItems(R.array.share_targets, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 shares to a chat (WXSceneSession) and any other item to the
                        // moments feed (WXSceneTimeline), so the chat entry must come first in
                        // share_targets.
                        share(activity, title, description, url,
                                which == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline);
                    }
                }).show();
    }

    private static void share(Activity activity, String title, String description, String url, int scene) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, BuildConfig.WECHAT_APP_ID, true);
        // Checked before registering, so nothing is registered or sent when WeChat is missing.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, R.string.wechat_not_installed, Toast.LENGTH_SHORT).show();
            return;
        }
        api.registerApp(BuildConfig.WECHAT_APP_ID);
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = title;
        message.description = description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond clock makes each share's transaction id differ; at 1234 it would be
        // "webpage1234".
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        api.sendReq(req);
    }
}
