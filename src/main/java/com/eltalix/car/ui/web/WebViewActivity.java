/*
 * Shows one web page in a WebView built in code, taking its address and title from the "URL" and
 * "TITLE" intent extras and closing at once when the address is empty. The overridden page
 * callbacks for start, error, progress and title drive the title text, the progress bar and a
 * white cover view over failed pages. Fullscreen web video moves into a separate container while
 * the main layout is hidden and the screen is turned landscape. The back key and the toolbar's up
 * button share one path: close any video first, then walk the page history, then finish.
 */
package com.eltalix.car.ui.web;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hanyousoft.hylibrary.util.NetWorkUtil;
import com.eltalix.car.R;
import com.eltalix.car.customview.webview.BaseWebActivity;
import com.eltalix.car.customview.webview.MyWebView;
import com.eltalix.car.customview.webview.WebViewHelper;
import com.eltalix.car.helper.HeadersHelper;
import com.eltalix.car.wxapi.WXShareHelper;

public class WebViewActivity extends BaseWebActivity implements View.OnClickListener {
    /**
     * Parent of the WebView and of the error cover; onDestroy detaches the WebView from it.
     */
    private RelativeLayout webContainer;
    public MyWebView webView;
    private ProgressBar progressBar;
    public LinearLayout rootLl;
    public FrameLayout webVideoContainer;
    /**
     * Video view currently shown fullscreen, or null when none; back() and onShowCustomView use it
     * to tell whether video is showing.
     */
    public View mWebCustomView;
    public WebChromeClient.CustomViewCallback mCustomViewCallback;
    public String title;
    public String url;
    public View topBar;
    public boolean scrollBarEnable;
    private TextView titleTextView;
    private WebViewHelper webViewHelper;
    /**
     * White cover added by showErrorView, or null when no error is shown.
     */
    private View errorView;

    /**
     * Share item, null until the options menu has been created.
     */
    private MenuItem shareBtnItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Views are looked up only after setContentView, and the URL is checked before any view work,
     * so an empty URL ends the activity with webView still null, which the null checks in the
     * lifecycle methods allow for.
     */
    public void init() {
        setContentView(R.layout.activity_webview);
        handlerIntent();
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        // Scroll bars show unless the caller passes false in "SCROLL_BAR_ENABLE".
        scrollBarEnable = getIntent().getBooleanExtra("SCROLL_BAR_ENABLE", true);
        initTopBar();
        initWebView();
        rootLl = (LinearLayout) findViewById(R.id.ll_root);
        webVideoContainer = (FrameLayout) findViewById(R.id.video_container);
        // The page loads with the headers from HeadersHelper; the network check below runs after
        // the load has started, and its dialog closes the activity when acknowledged.
        webView.loadUrl(url, HeadersHelper.getHeaderData(this));
        if (!NetWorkUtil.IsNetWorkEnable(this)) {
            showNetErrorDialog();
        }
    }

    public void handlerIntent() {
        Intent intent = getIntent();
        title = intent.getStringExtra("TITLE");
        url = intent.getStringExtra("URL");
    }

    public void showNetErrorDialog() {
        String msg = getString(R.string.network_unavailable);
        // Skipped when the activity is already finishing, so no dialog is built for a closing
        // screen.
        if (!isFinishing()) {
            new AlertDialog.Builder(this)
                    .setTitle(msg)
                    .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).show();
        }
    }

    private void shareEvent() {
        // title holds the latest page title from onReceivedTitle, while url stays the starting
        // address even after navigation.
        WXShareHelper.showShareDialog(this, title, "", url);
    }

    @Override
    public void onResume() {
        super.onResume();
        // webView is null when init returned early on an empty URL.
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public MyWebView getWebView() {
        return this.webView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (webView != null) {
                // The WebView is detached from its parent before destroy so it no longer sits in
                // the view tree; the catch keeps a failure here from breaking teardown.
                if (webContainer != null) {
                    webContainer.removeView(webView);
                }
                webView.removeAllViews();
                webView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initTopBar() {
        topBar = findViewById(R.id.common_top_bar);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.ic_nav_back);
            // The ActionBar's own title is cleared so only titleTextView shows text; the up arrow
            // reaches back() through onOptionsItemSelected.
            actionBar.setTitle(null);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        titleTextView = (TextView) findViewById(R.id.txt_main_title);
        // With no title extra the layout's text stays until onReceivedTitle sets one.
        if (!TextUtils.isEmpty(title)) {
            titleTextView.setText(title);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.web_share_page, menu);
        // The share item starts hidden; showShareButton reveals it, and does nothing if called
        // before this method has run.
        shareBtnItem = menu.findItem(R.id.menu_share);
        if (shareBtnItem != null) {
            shareBtnItem.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    public void initWebView() {
        webView = new MyWebView(this);
        webView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        webViewHelper = new WebViewHelper(this, this);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        webContainer = (RelativeLayout) findViewById(R.id.web_container);
        // Index 0 puts the WebView beneath the container's other children, so views added later,
        // such as the error cover, draw on top.
        webContainer.addView(webView, 0);
        webViewHelper.initWebView(webView);
        webView.setVerticalScrollBarEnabled(scrollBarEnable);
        webView.setHorizontalScrollBarEnabled(scrollBarEnable);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onReceivedTitle(String pageTitle) {
        // A null title becomes empty, so both the share title and the text view are cleared rather
        // than given null.
        if (pageTitle == null) {
            pageTitle = "";
        }
        title = pageTitle;
        titleTextView.setText(pageTitle);
    }

    @Override
    public void onWebViewPageStarted() {
        super.onWebViewPageStarted();
        // The next page, or the one gone back to, shows again.
        webContainer.removeView(errorView);
        errorView = null;
    }

    @Override
    public void onWebViewReceivedError() {
        super.onWebViewReceivedError();
        showErrorView();
    }

    public void showErrorView() {
        // A white, full-size blank view appended over the WebView hides the failed page until the
        // next page starts loading; a second error of the same page keeps one such view.
        webContainer.removeView(errorView);
        View view = View.inflate(this, R.layout.common_blank_view, null);
        view.setBackgroundColor(Color.WHITE);
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        webContainer.addView(view);
        errorView = view;
    }

    @Override
    public void onWebViewProgressChanged(WebView view, int newProgress) {
        super.onWebViewProgressChanged(view, newProgress);
        if (progressBar != null) {
            // At 100 the bar hides; any other value, say 35, shows it again if it was gone and
            // sets it to 35, so each new load brings the bar back.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE)
                    progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // The back key is handled on key up and consumed, so super.onKeyUp is not reached for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }


    /**
     * Order matters: fullscreen video closes first, then the WebView goes back a page, and only
     * with no history left does the activity finish; a step back also restores the top bar if
     * hideTitleBar hid it.
     */
    public void back() {
        if (mWebCustomView != null) {
            onHideCustomView();
        } else if (webView.canGoBack()) {
            webView.goBack();
            if (topBar.getVisibility() == View.GONE) {
                topBar.setVisibility(View.VISIBLE);
            }
        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow takes the same path as the back key.
            case android.R.id.home:
                back();
                return false;
            case R.id.menu_share:
                shareEvent();
                return false;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Only back() shows the bar again, after a step back in history.
     */
    public void hideTitleBar() {
        if (topBar != null) {
            topBar.setVisibility(View.GONE);
        }
    }

    public void showShareButton() {
        if (shareBtnItem != null) {
            shareBtnItem.setVisible(true);
        }
    }

    @Override
    public void onShowCustomView(View customView, WebChromeClient.CustomViewCallback customViewCallback) {
        // While one video is shown, a new request is refused by telling its callback the view is
        // already hidden.
        if (mWebCustomView != null) {
            customViewCallback.onCustomViewHidden();
            return;
        }
        mWebCustomView = customView;
        webVideoContainer.setVisibility(View.VISIBLE);
        webVideoContainer.addView(mWebCustomView);
        mCustomViewCallback = customViewCallback;
        // The main layout is hidden so the video container fills the screen, and landscape is
        // forced.
        rootLl.setVisibility(View.GONE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onHideCustomView() {
        // The main layout is shown even when no video view is active.
        rootLl.setVisibility(View.VISIBLE);
        if (mWebCustomView == null) {
            return;
        }
        mWebCustomView.setVisibility(View.GONE);
        webVideoContainer.setVisibility(View.GONE);
        webVideoContainer.removeView(mWebCustomView);
        // The WebView is told the view is gone before the field is cleared; portrait is then
        // restored to undo onShowCustomView.
        mCustomViewCallback.onCustomViewHidden();
        mWebCustomView = null;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // Landscape switches the window to fullscreen and portrait back out of it; any other
            // orientation leaves the flags as they are, and a failure is only logged.
            switch (newConfig.orientation) {
                case Configuration.ORIENTATION_LANDSCAPE://横屏
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    break;
                case Configuration.ORIENTATION_PORTRAIT://竖屏
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
