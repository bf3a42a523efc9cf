/*
 * Configures a MyWebView and forwards its client events to the host BaseWebActivity. initWebView
 * turns on JavaScript, DOM storage and wide-viewport layout, then installs one WebViewClient and
 * one WebChromeClient whose callbacks call straight into callback. Call it before loading a page,
 * since the clients see only later events. Script prompts are routed through onJsMessage to the
 * image and window handlers, which receive the activity and the pending JsPromptResult.
 */
package com.eltalix.car.customview.webview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eltalix.car.customview.webview.jsmessage.JSMessageKey;
import com.eltalix.car.customview.webview.jsmessage.OpenImgMsgHandler;
import com.eltalix.car.customview.webview.jsmessage.WindowMsgHandler;

/**
 * Sets up a MyWebView: settings, and clients that report to the host activity. Pages talk to the
 * app through prompt(key, data): the key is one of JSMessageKey, the data its JSON text.
 */
public class WebViewHelper {
    private Activity activity;
    /**
     * Never checked for null: every forwarded event calls it directly.
     */
    private BaseWebActivity callback;

    public WebViewHelper(Activity activity, BaseWebActivity callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void initWebView(MyWebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport with overview mode lays the page out at its viewport width and zooms out
        // so it fits the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // onPageFinished is not overridden, so the host hears when a load starts but not
                // when it ends.
                callback.onWebViewPageStarted();
            }

            // Called when the page itself fails, not one of its images or scripts.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                callback.onWebViewReceivedError();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                callback.onReceivedTitle(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100.
                callback.onWebViewProgressChanged(view, newProgress);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
                callback.onShowCustomView(view, customViewCallback);
            }

            @Override
            public void onHideCustomView() {
                callback.onHideCustomView();
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // The page's prompt(key, data) arrives as message and defaultValue. The ||
                // short-circuits: a handled key returns true without calling super, so no dialog
                // appears and the handler answers result. An unknown key gets the default
                // behavior, which shows the usual prompt dialog.
                return onJsMessage(message, defaultValue, result) || super.onJsPrompt(view, url, message, defaultValue, result);
            }
        });
    }

    /**
     * Hands a page message to its handler; false for a message the app does not handle.
     */
    private boolean onJsMessage(String key, String data, JsPromptResult result) {
        // Without this check, a switch on a null String would throw NullPointerException.
        if (key == null) {
            return false;
        }
        // WebView waits until result is confirmed or cancelled, so every case that returns true
        // passes result on in its call.
        switch (key) {
            case JSMessageKey.OPEN_IMAGE:
                OpenImgMsgHandler.openSingle(activity, data, result);
                return true;
            case JSMessageKey.OPEN_IMAGE_LIST:
                OpenImgMsgHandler.openMulti(activity, data, result);
                return true;
            case JSMessageKey.CLOSE_WINDOW:
                WindowMsgHandler.closeWindow(activity, data, result);
                return true;
            // The loading, title bar and share keys ignore data; only the image and close messages
            // pass it on.
            case JSMessageKey.OPEN_LOADING:
                WindowMsgHandler.showLoadingDialog(activity, result);
                return true;
            case JSMessageKey.CLOSE_LOADING:
                WindowMsgHandler.dismissLoadingDialog(activity, result);
                return true;
            case JSMessageKey.HIDE_TITLE_BAR:
                WindowMsgHandler.hideTitleBar(activity, result);
                return true;
            case JSMessageKey.SHARE_ENABLE:
                WindowMsgHandler.showWebShareButton(activity, result);
                return true;
            default:
                return false;
        }
    }
}
