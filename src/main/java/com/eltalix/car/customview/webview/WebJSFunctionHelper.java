/*
 * Calls a page function with no arguments by loading a javascript: URL; for example, "refresh"
 * becomes javascript:refresh(). A null view is ignored.
 */
package com.eltalix.car.customview.webview;

import android.webkit.WebView;

/**
 * Runs a function of the loaded page's script.
 */
public class WebJSFunctionHelper {

    public static void loadJsFunction(WebView webView, String functionName) {
        if (webView != null) {
            webView.loadUrl("javascript:" + functionName + "()");
        }
    }
}
