/*
 * Abstract base for screens showing a MyWebView. Subclasses must supply the view and handle title
 * and custom-view events. Page start, error and progress are optional hooks that do nothing unless
 * overridden.
 */
package com.eltalix.car.customview.webview;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.hanyousoft.hylibrary.baseui.BaseActivity;

/**
 * Host of a MyWebView: WebViewHelper reports the page's start, title, progress, errors and
 * full-screen views here.
 */
public abstract class BaseWebActivity extends BaseActivity {

    public abstract MyWebView getWebView();

    public abstract void onReceivedTitle(String title);

    public abstract void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

    public abstract void onHideCustomView();

    public void onWebViewPageStarted() {
    }

    public void onWebViewReceivedError() {
    }

    public void onWebViewProgressChanged(WebView view, int newProgress) {
    }
}
