/*
 * Runs one window action on the given activity, then always calls result.cancel() so the pending
 * prompt is ended. The loading-dialog actions run only on a BaseActivity, and the title-bar and
 * share-button actions only on a WebViewActivity. Any other activity is skipped. Exceptions from
 * these calls are logged rather than thrown, so cancel is always reached.
 */
package com.eltalix.car.customview.webview.jsmessage;

import android.app.Activity;
import android.webkit.JsPromptResult;

import com.hanyousoft.hylibrary.baseui.BaseActivity;
import com.eltalix.car.ui.web.WebViewActivity;

public class WindowMsgHandler {

    public static void closeWindow(Activity activity, String dataTxt, JsPromptResult result) {
        // A null activity is skipped instead of throwing, and the prompt is still cancelled.
        if (activity != null) {
            activity.finish();
        }
        result.cancel();
    }

    public static void showLoadingDialog(Activity activity, JsPromptResult result) {
        // instanceof is false for null as well, so a null activity also falls through to the
        // cancel.
        if (activity instanceof BaseActivity) {
            try {
                ((BaseActivity) activity).showCommonProgressDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        result.cancel();
    }

    public static void dismissLoadingDialog(Activity activity, JsPromptResult result) {
        if (activity instanceof BaseActivity) {
            try {
                ((BaseActivity) activity).dismissCommonProgressDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        result.cancel();
    }

    public static void hideTitleBar(Activity activity, JsPromptResult result) {
        if (activity instanceof WebViewActivity) {
            try {
                ((WebViewActivity) activity).hideTitleBar();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        result.cancel();
    }

    public static void showWebShareButton(Activity activity, JsPromptResult result) {
        if (activity instanceof WebViewActivity) {
            try {
                ((WebViewActivity) activity).showShareButton();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        result.cancel();
    }
}
