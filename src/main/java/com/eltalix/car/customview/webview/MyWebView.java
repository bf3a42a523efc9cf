/*
 * A WebView subclass that adds only the two usual constructors; the one taking an AttributeSet
 * lets it be inflated from layout XML.
 */
package com.eltalix.car.customview.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The app's web view; WebViewHelper gives it its settings and clients.
 */
public class MyWebView extends WebView {

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
