/*
 * Offers third-party sign-in through ShareSDK with WeChat, QQ and Sina Weibo, and stores the
 * returned profile in the local userinfo table through DBManager. For QQ the activity itself is
 * the listener: onComplete copies id, nickname, province·city, avatar and gender into fields, then
 * hands a message through UIHandler to handleMessage, which writes the row, sets result 10002 and
 * finishes when the write succeeds. Weibo uses an inline listener carrying its own copy of that
 * message handling, while WeChat's listener only logs. The profile fields and db are shared
 * between listeners and handlers, so processLogic must create db before any callback arrives.
 */
package com.gardalix.bcns.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.gardalix.bcns.R;
import com.gardalix.bcns.utils.DBManager;
import com.gardalix.bcns.utils.LogUtil;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

/**
 * 类描述：登录界面，完成三方登录
 */
public class LoginActivity extends BaseActivity implements Handler.Callback,PlatformActionListener {
	private ImageButton img_back;
	private RelativeLayout clickable_region;
	private RelativeLayout rl_wechat;
	private RelativeLayout rl_qq;
	private RelativeLayout rl_weibo;
	/**
	 * Set as what on every login message, while the handlers branch on arg1: 1 success, 2 error, 3
	 * cancel.
	 */
	private static final int MSG_ACTION_CCALLBACK = 2;
	private ImageButton bar_one;
	private ImageButton bar_two;
	private ImageButton bar_three;
	
	/**
	 * Profile of the latest completed login, written in onComplete before the message is sent and
	 * read by the handler when it writes the userinfo row.
	 */
	private String id;
	private String name ;
	private String place; 
	private String imgurl; 
	private String gender;
	
	private DBManager db;

	@Override
	protected void showProgressDialog() {
	}

	@Override
	protected void closeProgressDialog() {

	}

	@Override
	protected void findViewById() {
		img_back = (ImageButton) findViewById(R.id.img_back);
		clickable_region = (RelativeLayout) findViewById(R.id.clickable_region);
		rl_wechat = (RelativeLayout) findViewById(R.id.bar_one_layout);
		rl_qq = (RelativeLayout) findViewById(R.id.bar_two_layout);
		rl_weibo = (RelativeLayout) findViewById(R.id.bar_three_layout);
		bar_two = (ImageButton) findViewById(R.id.bar_two);
		bar_three = (ImageButton) findViewById(R.id.bar_three);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_login);
	}

	@Override
	protected void processLogic() {
		// db is only created here, and the success branch of every handler depends on it.
		db = new DBManager(context);
	}

	@Override
	protected void setListener() {
		// The back button and the clickable region both close the screen; each provider's layout
		// and button map to the same case.
		img_back.setOnClickListener(this);
		clickable_region.setOnClickListener(this);
		rl_wechat.setOnClickListener(this);
		rl_qq.setOnClickListener(this);
		rl_weibo.setOnClickListener(this);
		bar_two.setOnClickListener(this);
		bar_three.setOnClickListener(this);
	}

	 
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.img_back:
		case R.id.clickable_region:
			this.finish();
			break;
		case R.id.bar_one_layout:
		case R.id.bar_one:
			// WeChat: any saved authorization is removed before showUser, so the user is asked to
			// authorize again.
			Toast.makeText(this, "Wechat登录开始", Toast.LENGTH_SHORT).show();
			Platform wechat = ShareSDK.getPlatform (Wechat.NAME);
			
			wechat.isClientValid();
			if(wechat.isAuthValid()){
				wechat.removeAccount(true);
			}
			
			wechat.setPlatformActionListener(new PlatformActionListener() {

				@Override
				public void onError(Platform platform, int action, Throwable throwable) {
					Log.d("ShareSDK", "onError ---->  "+"登录失败" +throwable.toString());
					Log.d("ShareSDK", "onError ---->  "+"登录失败" +throwable.getStackTrace().toString());
					Log.d("ShareSDK", "onError ---->  "+"登录失败" +throwable.getMessage());
				}

				@Override
				public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
					// Completion only logs the exported platform data; nothing is saved and the
					// screen stays open.
					Log.d("ShareSDK", "onComplete ---->  "+"登录成功"+platform.getDb().exportData());
					platform.getDb().getUserId();
				}

				@Override
				public void onCancel(Platform platform, int action) {
					Log.d("ShareSDK", "onCancel ---->  "+"登录取消");
				}
			});
			
			  wechat.SSOSetting(false);
			  
			  wechat.showUser(null);
			break;
		case R.id.bar_two:
		case R.id.bar_two_layout:
			// QQ reports back to this activity's onComplete, onError and onCancel.
			Platform qq = ShareSDK.getPlatform(QQ.NAME);
			  
			qq.setPlatformActionListener(this); 
			qq.showUser(null);
			break;
		case R.id.bar_three:
		case R.id.bar_three_layout:
			// Weibo: the profile comes from the platform's PlatformDb (nickname, icon, gender)
			// rather than the result map, and place is left empty.
			Platform sina = ShareSDK.getPlatform (SinaWeibo.NAME);

			sina.setPlatformActionListener(new PlatformActionListener() {

				@Override
				public void onError(Platform platform, int action, Throwable t) {
					t.printStackTrace();

					// An error is sent as arg1 2, which only shows the failure toast.
					Message msg = new Message();
					msg.what = MSG_ACTION_CCALLBACK;
					msg.arg1 = 2;
					msg.arg2 = action;
					msg.obj = t;
					UIHandler.sendMessage(msg, new Handler.Callback() {
						
						@Override
						public boolean handleMessage(Message msg) {
							switch (msg.arg1) {
							case 1:
								LoginActivity.this.setResult(10002, LoginActivity.this.getIntent());
								if (db.isExistUserInfo("userinfo", id)) {
									boolean isupdate = db.updateUserInfo("userinfo", id,name, imgurl,"",place, gender,1);
									if(isupdate){
										LoginActivity.this.finish();
									}
								} else {
									boolean isinsert = db.insertUserInfo("userinfo", id, name, imgurl, "", place, gender, 1);
									if(isinsert){
										LoginActivity.this.finish();
									}
								}
								Toast.makeText(LoginActivity.this.context, "登录成功！", Toast.LENGTH_LONG).show();
								break;
							// 失败
							case 2: {
								Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
							}
								break;
							// 取消
							case 3: {
								Toast.makeText(LoginActivity.this, "取消登录", Toast.LENGTH_SHORT).show();
							}
								break;
							}
							return false;
						}
					});
					ShareSDK.logDemoEvent(4, platform);
				}

				@Override
				public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
					
					Message msg = new Message();
					msg.what = MSG_ACTION_CCALLBACK;
					msg.arg1 = 1;
					msg.arg2 = action;
					msg.obj = platform;
					LogUtil.i("MEG", platform.getDb().exportData());
					PlatformDb platDB = platform.getDb();// 获取数平台数据DB
					// The fields are filled before the message is sent, so the handler writes this
					// login's data.
					id = platDB.getUserId();// 通过DB获取各种数据
					name = platDB.get("nickname").toString();
					place = ""; 
					imgurl = platDB.get("icon").toString();
					gender = platDB.get("gender").toString();
					// Example: "0" becomes 男, while "1" or any other value becomes 女.
					if("0".equals(gender)){//sina 0 male 1 female
						gender = "男";
					} else{
						gender = "女";
					}
					UIHandler.sendMessage(msg, new Handler.Callback() {
						
						@Override
						public boolean handleMessage(Message msg) {
							switch (msg.arg1) {
							case 1:
								LoginActivity.this.setResult(10002, LoginActivity.this.getIntent());
								if (db.isExistUserInfo("userinfo", id)) {
									boolean isupdate = db.updateUserInfo("userinfo", id,name, imgurl,"",place, gender,1);
									if(isupdate){
										LoginActivity.this.finish();
									}
								} else {
									boolean isinsert = db.insertUserInfo("userinfo", id, name, imgurl, "", place, gender, 1);
									if(isinsert){
										LoginActivity.this.finish();
									}
								}
								Toast.makeText(LoginActivity.this.context, "登录成功！", Toast.LENGTH_LONG).show();
								break;
							// 失败
							case 2: {
								Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
							}
								break;
							// 取消
							case 3: {
								Toast.makeText(LoginActivity.this, "取消登录", Toast.LENGTH_SHORT).show();
							}
								break;
							}
							return false;
						}
					});
				}

				@Override
				public void onCancel(Platform platform, int action) {
					// A cancel is sent as arg1 3, which only shows the cancel toast.
					Message msg = new Message();
					msg.what = MSG_ACTION_CCALLBACK;
					msg.arg1 = 3;
					msg.arg2 = action;
					msg.obj = platform;
					UIHandler.sendMessage(msg, new Handler.Callback() {
						@Override
						public boolean handleMessage(Message msg) {
							switch (msg.arg1) {
							case 1:
								LoginActivity.this.setResult(10002, LoginActivity.this.getIntent());
								if (db.isExistUserInfo("userinfo", id)) {
									boolean isupdate = db.updateUserInfo("userinfo", id,name, imgurl,"",place, gender,1);
									if(isupdate){
										LoginActivity.this.finish();
									}
								} else {
									boolean isinsert = db.insertUserInfo("userinfo", id, name, imgurl, "", place, gender, 1);
									if(isinsert){
										LoginActivity.this.finish();
									}
								}
								Toast.makeText(LoginActivity.this.context, "登录成功！", Toast.LENGTH_LONG).show();
								break;
							// 失败
							case 2: {
								Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
							}
								break;
							// 取消
							case 3: {
								Toast.makeText(LoginActivity.this, "取消登录", Toast.LENGTH_SHORT).show();
							}
								break;
							}
							return false;
						}
					});
				}
			});
			
		  sina.showUser(null);
			break;
		default:
			break;
		}

	}

	@Override
	protected void addActivity() {

	}

	@Override
	public void onCancel(Platform platform, int action) {
		Message msg = new Message();
		msg.what = MSG_ACTION_CCALLBACK;
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		// For QQ only the id comes from the platform DB; nickname, figureurl_qq_2 as the avatar
		// and gender are read from the result map as given.
		Message msg = new Message();
		msg.what = MSG_ACTION_CCALLBACK;
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		LogUtil.i("MEG", platform.getDb().exportData());
		PlatformDb platDB = platform.getDb();// 获取数平台数据DB
		id = platDB.getUserId();// 通过DB获取各种数据
		name = res.get("nickname").toString();
		// Joins province and city with a middle dot, e.g. Zhejiang and Hangzhou give
		// Zhejiang·Hangzhou.
		place = new StringBuilder(res.get("province").toString()).append("·").append(res.get("city").toString()).toString(); 
		imgurl = res.get("figureurl_qq_2").toString();
		gender = res.get("gender").toString();
		
		// Sent only after every field is set, so the handler's database write sees the complete
		// profile.
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// An error is sent as arg1 2, with the throwable as obj.
		t.printStackTrace();

		Message msg = new Message();
		msg.what = MSG_ACTION_CCALLBACK;
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = t;
		UIHandler.sendMessage(msg, this);	
		ShareSDK.logDemoEvent(4, platform);

	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.arg1) {
		case 1:
			LoginActivity.this.setResult(10002, this.getIntent());
			if (db.isExistUserInfo("userinfo", id)) {
				boolean isupdate = db.updateUserInfo("userinfo", id,name, imgurl,"",place, gender,1);
				if(isupdate){
					LoginActivity.this.finish();
				}
			} else {
				boolean isinsert = db.insertUserInfo("userinfo", id, name, imgurl, "", place, gender, 1);
				if(isinsert){
					LoginActivity.this.finish();
				}
			}
			Toast.makeText(context, "登录成功！", Toast.LENGTH_LONG).show();
			break;
		// 失败
		case 2: {
			Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
		}
			break;
		// 取消
		case 3: {
			Toast.makeText(this, "取消登录", Toast.LENGTH_SHORT).show();
		}
			break;
		}
		return false;
	}

}
