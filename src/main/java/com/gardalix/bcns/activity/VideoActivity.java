/*
 * Plays a web video page: reads the page address and other extras from the launching intent, then
 * loads it in a WebView only when NetUtil reports a network, otherwise showing a centred toast and
 * hiding the spinner. MyWebViewClient swaps the spinner and the content during each page load.
 * DefaultWebChromeClient moves the page's full-screen player into the video frame, turns landscape
 * and sets full-screen window flags. Its hide path reverses that, and onKeyDown reuses it so Back
 * leaves full screen before it closes the screen.
 */
package com.gardalix.bcns.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.gardalix.bcns.R;
import com.gardalix.bcns.utils.NetUtil;

public class VideoActivity extends BaseActivity implements View.OnClickListener {

	private WebView webView;
	private ImageView back_btn;
	private String url, title, img, des, isyc, isrm;
	/**
	 * Holds the player view the page hands over for full screen; it is emptied again when full
	 * screen ends.
	 */
	private FrameLayout video;
	/**
	 * Kept on the activity rather than in the chrome client, so any DefaultWebChromeClient
	 * instance, including the one made in onKeyDown, reaches the callback of the current
	 * full-screen session.
	 */
	private WebChromeClient.CustomViewCallback customViewCallback;
	private ProgressBar pro;
	private RelativeLayout main_top;
	private Toast toast;

	@Override
	protected void showProgressDialog() {
	}

	@Override
	protected void closeProgressDialog() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Forwarding the lifecycle lets the WebView resume the work it paused in onPause.
		webView.onResume();
	}

	@Override
	protected void findViewById() {
		// These fields stay null until this runs, and LoadUrl, processLogic and setListener all
		// dereference them.
		webView = (WebView) findViewById(R.id.webview);
		back_btn = (ImageView) findViewById(R.id.img_back);
		video = (FrameLayout) findViewById(R.id.video);
		main_top = (RelativeLayout) findViewById(R.id.main_top);
		pro = (ProgressBar) findViewById(R.id.pro);
	}

	@SuppressLint({ "SetJavaScriptEnabled", "InlinedApi", "NewApi" })
	private void LoadUrl(String url) {
		WebSettings setting = webView.getSettings();
		// JavaScript and DOM storage are needed by web video players; wide viewport plus overview
		// mode fit the page to the screen width, and zoom works by pinch with the on-screen
		// buttons hidden.
		setting.setJavaScriptEnabled(true);
		setting.setUseWideViewPort(true);
		setting.setBuiltInZoomControls(true);
		setting.setDisplayZoomControls(false);
		setting.setSupportZoom(true);
		setting.setDomStorageEnabled(true);
		setting.setDatabaseEnabled(true);
		setting.setLoadWithOverviewMode(true);
		webView.setWebChromeClient(new DefaultWebChromeClient());
		webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		webView.loadUrl(url);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBlockNetworkImage(false);
		// setMixedContentMode exists only from API 21; compatibility mode lets an HTTPS page still
		// load some HTTP resources.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		webView.setWebViewClient(new MyWebViewClient());

	}

	@Override
	protected void addActivity() {
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_video);
	}

	@Override
	protected void processLogic() {
		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
		img = getIntent().getStringExtra("img_url");
		des = getIntent().getStringExtra("des");
		isyc = getIntent().getStringExtra("isyc");
		isrm = getIntent().getStringExtra("isrm");
		// On the offline path no page callback will ever fire, so the spinner has to be hidden
		// here or it would spin for good.
		if (NetUtil.hasNetwork(context)) {
			LoadUrl(url);
		}else {
			toast=Toast.makeText(context, "无法连接到网络，请连接网络后重新尝试", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 200);
			toast.show();
			pro.setVisibility(View.GONE);
		}
	}

	@Override
	protected void setListener() {
		main_top.setOnClickListener(this);
		back_btn.setOnClickListener(this);
		webView.setOnTouchListener(this);
	}

	class MyWebViewClient extends WebViewClient {

		/**
		 * treat all URL loading as internal
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false keeps every link inside this WebView instead of handing it to
			// another app.
			return false;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// The content stays hidden while a page loads and comes back in onPageFinished.
			pro.setVisibility(View.VISIBLE);
			video.setVisibility(View.GONE);
			webView.setVisibility(View.GONE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// INVISIBLE keeps the spinner's layout space, unlike the GONE used when offline.
			pro.setVisibility(View.INVISIBLE);
			video.setVisibility(View.VISIBLE);
			webView.setVisibility(View.VISIBLE);
		}

	}

	private class DefaultWebChromeClient extends WebChromeClient {

		@Override
		public void onShowCustomView(View view,
				WebChromeClient.CustomViewCallback callback) {
			// Saved so onHideCustomView can tell the WebView the custom view has closed.
			customViewCallback = callback;
			webView.setVisibility(View.GONE);
			main_top.setVisibility(View.GONE);
			video.addView(view);
			// Landscape is set before full screen; onKeyDown later uses this requested orientation
			// to tell whether the player is in full screen.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			setFullScreen();
		}

		@Override
		public void onHideCustomView() {
			if (customViewCallback != null) {
				customViewCallback.onCustomViewHidden();
			}
			// Undoes onShowCustomView: the player view, portrait, window flags and the hidden views.
			video.removeAllViews();
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			quitFullScreen();
			webView.setVisibility(View.VISIBLE);
			main_top.setVisibility(View.VISIBLE);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

	}

	private void setFullScreen() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	private void quitFullScreen() {
		final WindowManager.LayoutParams attrs = getWindow().getAttributes();
		// The flag is cleared by masking the attributes directly; FLAG_LAYOUT_NO_LIMITS is cleared
		// as well.
		attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setAttributes(attrs);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// While in landscape, Back only leaves full screen, as the page's own exit does. The key
			// is consumed either way; other keys return false without calling the base handler.
			if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				// A fresh instance works because it holds no state; the callback and views belong
				// to the activity.
				new DefaultWebChromeClient().onHideCustomView();
			} else {
				finish();
			}
			return true;
		default:
			break;
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Lets the WebView pause the work it can pause while the activity is not in front.
		webView.onPause();
	}

	@Override
	public void onClick(View v) {
		// Both the title bar and the back image close the screen.
		switch (v.getId()) {
		case R.id.main_top:
		case R.id.img_back:
			finish();
			break;
		default:
			break;
		}

	}

}
