/*
 * Shows an article page in a WebView, reading its URL from the static ArticleDetailActivity.arcurl
 * each time processLogic runs. With a network connection it loads the page, enables JavaScript and
 * network images, and installs a WebViewClient that toggles the progress bar and the no-network
 * layout as pages start, finish or fail. Without a connection it shows the no-network layout and a
 * centred toast. Tapping the no-network layout reruns processLogic, which serves as the retry
 * path.
 */
package com.gardalix.bcns.fragment;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.gardalix.bcns.R;
import com.gardalix.bcns.activity.ArticleDetailActivity;
import com.gardalix.bcns.utils.NetUtil;

/**
 * 资讯详情
 *
 */
public class ArticleDetailFragment extends BaseFragment {
	private View view;
	/**
	 * Static, so the WebView is reachable from outside the fragment and is replaced by each new
	 * instance's findViewById.
	 */
	public static WebView show;
	private ProgressBar pro;
	private String arcurl = "";
	private View no_net_layout;
	private Toast toast;

	@Override
	protected void showProgressDialog() {

	}

	@Override
	protected void closeProgressDialog() {

	}

	@Override
	protected void findViewById() {
		show = (WebView) view.findViewById(R.id.show);
		pro = (ProgressBar) view.findViewById(R.id.pro);
		
		no_net_layout = view.findViewById(R.id.findbook_no_net);
		
		
	}

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(R.layout.fragment_articledetail, null);
		return view;
	}

	@Override
	protected void processLogic() {
		// Read on every call, including retries, so a change to the activity's static URL is
		// picked up on the next tap.
		arcurl = ArticleDetailActivity.arcurl;
		System.out.println("arc--url--"+arcurl);
		if (NetUtil.hasNetwork(getActivity())) {
			show.loadUrl(arcurl);
			show.getSettings().setJavaScriptEnabled(true);
			show.getSettings().setBlockNetworkImage(false);//开启这个请求网络图片
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
				// Allows mixed HTTP and HTTPS content. The method exists only from API 21,
				// hence the version check.
				show.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
			}
			HelloWebViewClient client = new HelloWebViewClient();
			show.setWebViewClient(client);
		} else {// 无网络
			no_net_layout.setVisibility(View.VISIBLE);
			toast = Toast.makeText(getActivity(), "无法连接到网络，请稍后再试", Toast.LENGTH_SHORT);
			// Centred horizontally and moved 200 pixels down from the vertical centre.
			toast.setGravity(Gravity.CENTER, 0, 200);
			toast.show();
			// Hidden here because no page load starts that would later hide it.
			pro.setVisibility(View.GONE);
		}
	}

	@Override
	protected void setListener() {
		no_net_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Retry: if the network is back, this repeats the full load and attaches a new
				// client.
				processLogic();
				
			}
		});
	}
	
	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Links load in this same WebView, and returning true marks the navigation as handled.
			// The no-network layout is cleared in case an earlier load failed.
			view.loadUrl(url);
			no_net_layout.setVisibility(View.GONE);
			show.setVisibility(View.VISIBLE);
			return true;
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Swaps the page for the no-network layout, whose tap listener retries.
			no_net_layout.setVisibility(View.VISIBLE);
			show.setVisibility(View.GONE);
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			pro.setVisibility(View.VISIBLE);
			no_net_layout.setVisibility(View.GONE);
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// INVISIBLE rather than GONE keeps the bar's space in the layout.
			pro.setVisibility(View.INVISIBLE);
		}
	}

}
