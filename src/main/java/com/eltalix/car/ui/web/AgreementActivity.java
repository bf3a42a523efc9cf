/*
 * Gates first launch on acceptance of the usage policy: init reads the IS_AGREE flag from
 * ConfigUtil and, if it is already set, moves straight on to WelcomeActivity. Otherwise it builds
 * the top bar and a MyWebView showing the policy URL, with agree and cancel buttons below. Only
 * the agree button records acceptance, through saveAndFinish, and opens the next screen.
 * WebViewHelper routes page progress and load errors back through the BaseWebActivity callbacks,
 * which drive the progress bar and a blank error view.
 */
package com.eltalix.car.ui.web;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hanyousoft.hylibrary.util.ConfigUtil;
import com.hanyousoft.hylibrary.util.NetWorkUtil;
import com.hanyousoft.hylibrary.util.ToastUtil;
import com.eltalix.car.R;
import com.eltalix.car.common.SharedPreferencesKey;
import com.eltalix.car.common.WebUrl;
import com.eltalix.car.customview.webview.BaseWebActivity;
import com.eltalix.car.customview.webview.MyWebView;
import com.eltalix.car.customview.webview.WebViewHelper;
import com.eltalix.car.ui.WelcomeActivity;

/**
 * Registered as a click listener, but the real buttons get their own anonymous listeners in init.
 */
public class AgreementActivity extends BaseWebActivity implements View.OnClickListener{

    public LinearLayout rootLl;
    private TextView titleTextView;
    private ProgressBar progressBar;
    private WebViewHelper webViewHelper;
    public MyWebView webView;
    public FrameLayout webVideoContainer;
    public View topBar;
    public WebChromeClient.CustomViewCallback mCustomViewCallback;

    private RelativeLayout webContainer;

    public String title;
    public String url;

    private ConfigUtil configUtil;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * The order matters: setContentView must run before any findViewById, and initWebView must run
     * before loadUrl because it is what creates webView.
     */
    public void init(){
        setContentView(R.layout.activity_agreement);
        configUtil = new ConfigUtil(this);
        boolean isAgree = configUtil.getBoolean(SharedPreferencesKey.IS_AGREE, false);
        // A user who has already agreed skips the page entirely; saveAndFinish writes true again,
        // which is harmless, and webView stays null.
        if(isAgree){
            saveAndFinish();
            return;
        }

        TextView cancel = (TextView) findViewById(R.id.cancel);
        // Declining only shows a toast; the activity stays open, so the policy must be accepted to
        // continue.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast(getResources().getString(R.string.agree_tip_info));
            }
        });

        TextView agree = (TextView) findViewById(R.id.agree);
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndFinish();
            }
        });

        url = WebUrl.getPolicyUrl();
        // With no policy URL the activity closes without saving agreement and without opening
        // WelcomeActivity, and webView is left null.
        if(TextUtils.isEmpty(url)){
            finish();
            return;
        }
        initTopBar();
        initWebView();
        rootLl = (LinearLayout) findViewById(R.id.ll_root);
        webVideoContainer = (FrameLayout) findViewById(R.id.video_container);
        webView.loadUrl(url);
        // The load is started even when offline; the dialog then explains the failure, and its OK
        // button closes the activity.
        if(!NetWorkUtil.IsNetWorkEnable(this)) {
            showNetErrorDialog();
        }
    }

    /**
     * The flag is written before the next screen starts, so any later launch of this activity goes
     * straight through.
     */
    private void saveAndFinish(){
        configUtil.putBoolean(SharedPreferencesKey.IS_AGREE,true);
        gotoNextPage();
        finish();
    }

    private void gotoNextPage(){
        startActivity(WelcomeActivity.class);
    }

    public void showNetErrorDialog(){
        String title = getString(R.string.network_unavailable);
        // Skipped when the activity is already finishing, for example after a quick exit, because
        // a dialog cannot be shown on a window that is going away.
        if(!isFinishing()) {
            new AlertDialog.Builder(this).setTitle(title).setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // webView is null when init returned early (already agreed or empty URL), hence the check
        // here and in onPause.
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
        return webView;
    }


    /**
     * Hides the action bar's own title and up arrow so that only the custom title TextView, fixed
     * to the user agreement string, is visible.
     */
    public void initTopBar() {
        topBar = findViewById(R.id.common_top_bar);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle(null);
            ab.setDisplayHomeAsUpEnabled(false);
        }
        titleTextView = (TextView) findViewById(R.id.txt_main_title);
        titleTextView.setText(R.string.user_agreement);

    }

    public void initWebView() {
        webView = new MyWebView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        webViewHelper = new WebViewHelper(this, this);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        webContainer = (RelativeLayout) findViewById(R.id.web_container);
        // Index 0 puts the web view below the container's other children, so the progress bar and
        // any error view added later draw on top of it.
        webContainer.addView(webView, 0);
        webViewHelper.initWebView(webView);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

    }

    @Override
    public void onReceivedTitle(String title) {

    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {

    }

    @Override
    public void onHideCustomView() {

    }

    @Override
    public void onWebViewReceivedError() {
        super.onWebViewReceivedError();
        showErrorView();
    }

    public void showErrorView() {
        View emptyView = View.inflate(this, R.layout.common_blank_view, null);
        emptyView.setBackgroundColor(Color.WHITE);
        emptyView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Each error adds another full-size white view over the web view; it is never removed, so
        // the page stays hidden even if a later load works.
        webContainer.addView(emptyView);

    }

    @Override
    public void onWebViewProgressChanged(WebView view, int newProgress) {
        super.onWebViewProgressChanged(view, newProgress);
        if (progressBar != null) {
            // At 100 the bar is hidden; any lower value shows it again and updates it. For
            // example, values 30, 100, 10 give visible, hidden, then visible again.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
        }
    }

}
