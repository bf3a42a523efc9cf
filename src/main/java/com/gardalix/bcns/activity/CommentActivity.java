/*
 * Collects a feedback message and a phone number and posts them to the feedback endpoint with
 * Volley. Text watchers on both fields restyle the commit view when both pass Util.hasText. On
 * commit, the input is checked with Util.hasText, then Util.istelphone, then for network. Only
 * after that is a POST queued on a request queue that is created on first use, and its getParams
 * reads the content and tel fields. FeedBackParser parses the response, the outcome is shown in
 * centred toasts, and onDestroy stops the queue.
 */
package com.gardalix.bcns.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.gardalix.bcns.R;
import com.gardalix.bcns.parser.FeedBackParser;
import com.gardalix.bcns.utils.MyStringRequest;
import com.gardalix.bcns.utils.NetUtil;
import com.gardalix.bcns.utils.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 意见反馈
 * 
 */
public class CommentActivity extends BaseActivity {

	private ImageButton img_back;
	private RelativeLayout clickable_region;
	private EditText et_content, et_tel;
	private TextView commit;
	/**
	 * Snapshots of the inputs taken at commit time; getParams reads these fields, not the
	 * EditTexts, when Volley builds the body.
	 */
	private String content = "";
	private String tel = "";
	private boolean hasNet = false; // 是否有网络的标志
	private Toast toast;
	private RequestQueue mQueue;

	@Override
	protected void showProgressDialog() {
	}

	@Override
	protected void closeProgressDialog() {
	}

	/** 找出各个控件 */
	@Override
	protected void findViewById() {
		img_back = (ImageButton) findViewById(R.id.img_back);
		clickable_region = (RelativeLayout) findViewById(R.id.clickable_region);
		et_content = (EditText) findViewById(R.id.et_content);
		et_tel = (EditText) findViewById(R.id.et_tel);
		commit = (TextView) findViewById(R.id.commit);
	}

	/** 加载布局 */
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_comment);
	}

	/** 业务逻辑 */
	@Override
	protected void processLogic() {
	}

	/**
	 * 把自己添加到activity容器中
	 */
	@Override
	protected void addActivity() {
	}

	/**
	 * 各个组件的单击事件类
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.img_back:
		case R.id.clickable_region:
			finish();
			break;
		case R.id.commit:
			content = et_content.getText().toString();
			tel = et_tel.getText().toString();
			// Checks run in order: both fields pass Util.hasText, then Util.istelphone, then
			// connectivity. Each failure shows its own centred toast and sends nothing.
			if (Util.hasText(content) && Util.hasText(tel)) {
				if (Util.istelphone(tel)) {
					// context is set in onCreate.
					if (context != null) {
						hasNet = NetUtil.hasNetwork(context);
						if (!hasNet) {
							toast = Toast.makeText(this,
									"无法连接到网络，请稍后再试", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 200);
							toast.show();
						} else if (hasNet) {
							// The queue is built once on first use and reused for later
							// submissions until onDestroy stops it.
							if (mQueue == null) mQueue = Volley
									.newRequestQueue(context);
							if (mQueue != null) {
								MyStringRequest stringRequest = new MyStringRequest(
										Request.Method.POST,
										"http://www.carshop.example/sjpp/zx/appfk.php",
										new Response.Listener<String>() {

											@Override
											public void onResponse(
													String response) {
												// Volley delivers this on the main thread, so the
												// fields and toasts can be touched directly. A null
												// parse result shows nothing, and a JSON error is
												// only printed.
												FeedBackParser pp = new FeedBackParser();
												try {
													String result = pp
															.parseJSON(response);
													if (result != null) {
														// Fields are cleared only when the server took the
														// feedback ("1"); any other answer leaves the input
														// in place.
														if ("1".equals(result)) {
															et_content.setText("");
															et_tel.setText("");
															toast = Toast
																	.makeText(
																			CommentActivity.this,
																			"反馈成功！",
																			Toast.LENGTH_SHORT);
															toast.setGravity(
																	Gravity.CENTER,
																	0, 200);
															toast.show();
														} else {
															toast = Toast
																	.makeText(
																			CommentActivity.this,
																			"反馈失败！",
																			Toast.LENGTH_SHORT);
															toast.setGravity(
																	Gravity.CENTER,
																	0, 200);
															toast.show();
														}
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}

											}
										}, new Response.ErrorListener() {

											@Override
											public void onErrorResponse(
													VolleyError error) {
												// Any network or HTTP failure reaches here and shows
												// the same failure toast as a rejected submission,
												// leaving the input in place.
												toast = Toast
														.makeText(
																CommentActivity.this,
																"反馈失败！",
																Toast.LENGTH_SHORT);
												toast.setGravity(
														Gravity.CENTER, 0, 200);
												toast.show();
											}

										}) {
									@Override
									protected Map<String, String> getParams()
											throws AuthFailureError {
										Map<String, String> map = new HashMap<String, String>();
										// Fixed values for a guest submitter; only content and
										// twtel come from the user.
										map.put("mname", "游客");
										map.put("mid", "");
										map.put("twtitle", "");
										map.put("content", content);
										map.put("twname", "");
										map.put("twtel", tel);
										System.out.println("tel---" + tel
												+ "---content---" + content);
										return map;
									};
								};
								mQueue.add(stringRequest);
							}
						}
					}
				} else {
					toast = Toast.makeText(this, "请填写正确的手机号码",
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 200);
					toast.show();
				}
			} else {
				toast = Toast.makeText(this, "请完整填写反馈信息",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 200);
				toast.show();
			}
			break;
		default:
			break;
		}
	}

	/** 给各个组件设置监听器 */
	@Override
	protected void setListener() {
		img_back.setOnClickListener(this);
		clickable_region.setOnClickListener(this);
		commit.setOnClickListener(this);
		// Each field gets its own watcher, but each watcher re-checks both fields, so the style
		// reflects the pair.
		et_content.addTextChangedListener(new TextMonitor());
		et_tel.addTextChangedListener(new TextMonitor());
	}

	private class TextMonitor implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// String.contains with an empty string is true for any text, so changestate runs on
			// every edit in either field.
			String str = s.toString().substring(start);
			System.out.println("str--" + str);
			if (str.contains("")) // 字符串匹配部分字符是否提及
				changestate(et_tel.getText().toString(), et_content.getText()
						.toString());
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}

	/**
	 * Uses the selected drawable only when both tel and content pass Util.hasText. For example,
	 * typing in the content field alone keeps the plain one.
	 */
	protected void changestate(String tel, String content) {
		if (Util.hasText(tel) && Util.hasText(content)) {
			// 满足情况
			commit.setBackground(getResources().getDrawable(
					R.drawable.yijian_selected, getTheme()));
		} else { // 不被满足情况
			commit.setBackground(getResources().getDrawable(
					R.drawable.yijian, getTheme()));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the queue halts its dispatcher threads when the screen goes away.
		if (mQueue != null) { mQueue.stop(); mQueue = null; }
	}
}
