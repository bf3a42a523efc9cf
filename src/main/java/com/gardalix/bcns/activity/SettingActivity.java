/*
 * Settings screen that shows the app version, toggles push, measures and clears the image cache,
 * checks for updates and binds a QQ login. Cache work runs on worker threads that share the `file`
 * set by createSDCardDir, so that method must run before either thread starts; the measured size
 * reaches the UI through `handler`. QQ binding uses ShareSDK: the three platform callbacks pack a
 * result code into Message.arg1 (1 success, 2 error, 3 cancel) and post it through UIHandler to
 * handleMessage. On success, handleMessage sends the QQ user id to the server, then stores the
 * account in the database and the profile fields in SharedPreferences.
 */
package com.gardalix.bcns.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.gardalix.bcns.R;
import com.gardalix.bcns.parser.RegisterParser;
import com.gardalix.bcns.utils.Constant;
import com.gardalix.bcns.utils.DBHelper;
import com.gardalix.bcns.utils.DBManager;
import com.gardalix.bcns.utils.ImageUtil;
import com.gardalix.bcns.utils.NetUtil;
import com.gardalix.bcns.utils.VersionManager;
import com.gardalix.bcns.vo.RequestVo;
import com.igexin.sdk.PushManager;
import com.mob.tools.utils.UIHandler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class SettingActivity extends BaseActivity implements Callback, PlatformActionListener{
	// 所有控件的声明
	private ImageButton img_back, search;
	private RelativeLayout clickable_region;
	private RelativeLayout main_top_center;
	private TextView cachesize;// 缓存大小提示
	private Toast toast;//提示
	private PushManager pushManager;
	private RelativeLayout about,clear,checkforupdate;
	private SharedPreferences settings;
	private File file;
	/**
	 * Filled from the server reply in handleMessage, in reply order: result, name, id, password.
	 */
	private String mname,pwd,result,mid;
	private TextView bindaction_qq, bindstatus_qq;// 绑定状态
	private CheckBox auto_push;// 是否推送
	
	/**
	 * Set as Message.what on every callback message, but handleMessage routes on arg1 only.
	 */
	private static final int MSG_ACTION_CCALLBACK = 2;
	
	private Editor editor;
	private TextView version;
	private DBHelper db;
	/**
	 * QQ profile values copied from the onComplete result; handleMessage reads them after the
	 * server reply, so they must be set before that message is sent.
	 */
	private String imgurl,place,gender,name,id;//qq
	
	// 获取缓存后的显示
	private Handler handler = new Handler() {
		// Receives the folder size in KB as a Long from GetCacheSize. Below 1024 it shows KB,
		// otherwise whole megabytes by integer division: 800 shows "800KB" and 1536 shows "1M".
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			long foldersize = (Long) msg.obj;
			if (foldersize < 1024) {
				cachesize.setText(foldersize + "KB");
			} else {
				cachesize.setText((foldersize / 1024) + "M");
			}
		};
	};

	@Override
	protected void findViewById() {
		about=(RelativeLayout)findViewById(R.id.about);
		img_back = (ImageButton) findViewById(R.id.img_back);
		search = (ImageButton) findViewById(R.id.search);
		clickable_region = (RelativeLayout) findViewById(R.id.clickable_region);
		main_top_center = (RelativeLayout) findViewById(R.id.main_top_center);
		clear=(RelativeLayout) findViewById(R.id.clear);
		cachesize=(TextView) findViewById(R.id.cachesize);
		bindaction_qq=(TextView) findViewById(R.id.bindaction_qq);
		bindstatus_qq=(TextView) findViewById(R.id.bindstatus_qq);
		auto_push=(CheckBox) findViewById(R.id.auto_push);
		checkforupdate=(RelativeLayout) findViewById(R.id.checkforupdate);
		version=(TextView) findViewById(R.id.version);
		
	}

	@Override
	protected void showProgressDialog() {

	}

	@Override
	protected void closeProgressDialog() {

	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_setting);

	}

	@Override
	protected void processLogic() {
		db=new DBHelper(this);
		pushManager=PushManager.getInstance();
		// This file holds auto_push, author, name_qq, imgurl, place and gender.
		settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		//获取当前版本号
		try {
			PackageInfo packInfo = getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			// The version name gets a "V" prefix, so "1.2" displays as "V1.2"; if the package
			// lookup fails, the label keeps its layout text.
			version.setText("V"+packInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// A missing key reads as true, so push is switched on the first time this screen opens.
		boolean flag=settings.getBoolean("auto_push", true);
		if(flag){
			auto_push.setChecked(true);
			pushManager.turnOnPush(context);
		}else{
			auto_push.setChecked(false);
			pushManager.turnOffPush(context);
		}
		//判断是否是qq登录
		String author=settings.getString("author", "");
		// "qq" marks an existing QQ binding and the button is disabled; an empty value means
		// unbound. Any other stored value leaves both labels as the layout set them.
		if("qq".equals(author)){
			bindaction_qq.setText(getString(R.string.bindstatus_ok));
			bindaction_qq.setClickable(false);
			bindstatus_qq.setText(settings.getString("name_qq", "未绑定"));
		}else if("".equals(author)){
			bindaction_qq.setText(getString(R.string.bind_do));
			bindaction_qq.setClickable(true);
			bindstatus_qq.setText(getString(R.string.bindstatus_no));
		}
	
		// The cache folder must exist and `file` must be set before the size thread reads it.
		createSDCardDir();// 创建缓存文件夹
		new GetCacheSize().start();// 开启线程获取缓存的大小
	}

	@Override
	protected void setListener() {
		// 将所有的控件绑定监听器
		about.setOnClickListener(this);
		search.setOnClickListener(this);
		img_back.setOnClickListener(this);
		clickable_region.setOnClickListener(this);
		main_top_center.setOnClickListener(this);
		clear.setOnClickListener(this);
		bindaction_qq.setOnClickListener(this);
		auto_push.setOnClickListener(this);
		checkforupdate.setOnClickListener(this);
		
	}

	@Override
	protected void addActivity() {

	}

	/* 所有控件的点击事件响应注册到该方法里面实现 */
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.clickable_region:// 背景区域的点击响应事件
		case R.id.img_back:// 返回按钮的点击响应事件

			finish();
			break;

		case R.id.main_top_center:// 以及其它手机本身的title，搜索，以及其它点击事件都响应到搜索界面
		case R.id.search:// 搜索区域的点击响应事件

			Intent intent_search = new Intent(getApplicationContext(), SearchActivity.class);
			startActivity(intent_search);
			break;
		case R.id.auto_push:
			//推送
			if(auto_push.isChecked()){
				pushManager.turnOnPush(context);
				toast=Toast.makeText(getApplicationContext(), "打开推送",Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 200);
				toast.show();
				editor=settings.edit();
				editor.putBoolean("auto_push", true);
				editor.commit();
			}else {
				editor=settings.edit();
				pushManager.turnOffPush(context);
				toast=Toast.makeText(getApplicationContext(), "关闭推送",Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 200);
				toast.show();
				editor.putBoolean("auto_push", false);
				editor.commit();
			}
			break;
		case R.id.clear://清除缓存
			// The toast appears at once, before the deletion thread starts; the size label changes
			// only when ClearCache's follow-up measurement posts back.
			toast=Toast.makeText(getApplicationContext(), "清除缓存成功", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 200);
			toast.show();
			new ClearCache().start();
			break;
		case R.id.bindaction_qq://qq绑定
			// showUser authorizes the QQ account and fetches its profile; the outcome arrives in
			// onComplete, onError or onCancel because this activity is the listener.
			Platform qq = ShareSDK.getPlatform(QQ.NAME);  
			qq.setPlatformActionListener(this); // 设置事件回调
            // 执行授权,获取用户信息  
            qq.showUser(null);  
            
			break;
		case R.id.about:
			Intent intent_about=new Intent(getApplicationContext(),AboutActivity.class);
			startActivity(intent_about);
			break;
		case R.id.checkforupdate://检查更新
			// Update checking is left entirely to VersionManager.
			VersionManager versionManager = new VersionManager(this,db,1,0,"setting");
			versionManager.checkAPKVersion(1);//检查是否有更新
			break;
		default:
			break;
		}
	}


	// 创建缓存文件夹
		public void createSDCardDir() {
			// The folder is made only when external storage is mounted; mkdirs also creates any
			// missing parent folders.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				String path=ImageUtil.getCacheImgPath();
				file = new File(path);
				//创建多级目录
				if(!file.exists()){
					file.mkdirs();
				}
				System.out.println("filePath---"+file.getAbsolutePath());
			}
		}
		//获取制定文件夹内所有文件大小的和（KB）
		public static long getFolderSize(File file) throws Exception {
			long size = 0;
			File[] fileList = file.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				if (fileList[i].isDirectory()) {
					size = size + getFolderSize(fileList[i]);
				} else {
					size = size + fileList[i].length();
				}
			}
			return size / 1024;
		}
		
		// 清除缓存
		public void clearcache(String filePath, boolean deleteThisPath)
				throws IOException {
			// An empty or null path does nothing. Children are deleted depth first with
			// deleteThisPath true, so the top call with false empties the folder but keeps it.
			if (!TextUtils.isEmpty(filePath)) {
				File file = new File(filePath);
				//判断是否是文件夹
				if (file.isDirectory()) {
					File[] files = file.listFiles();
					//遍历文件夹内文件
					for (int i = 0; i < files.length; i++) {
						//递归删除文件
						clearcache(files[i].getAbsolutePath(), true);
					}
				}
				//判断文件是否需要删除
				if (deleteThisPath) {
					if (!file.isDirectory()) {//删除文件
						file.delete();
					} else {//如果文件夹下没有文件则删除文件夹
						// A folder is deleted only if it is empty once its children are gone; a
						// child that failed to delete keeps it.
						if (file.listFiles().length == 0) {
							file.delete();
						}
					}
				}
			}
		}
		//清除缓存线程
		class ClearCache extends Thread {
			/**
			 * Deletes everything under the cache folder and then starts a new measurement so the
			 * label shows the new size; any exception is only printed.
			 */
			public void run() {
				super.run();
				try {
					clearcache(file.getAbsolutePath(), false);
					new GetCacheSize().start();// 开启线程获取缓存的大小
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// 获取文件大小线程
		class GetCacheSize extends Thread {
			/**
			 * Measures on this worker thread and hands the Long to `handler`, whose handleMessage
			 * sets the label; if measuring throws, nothing is sent and the label keeps its old
			 * value.
			 */
			public void run() {
				super.run();
				Message message = new Message();
				try {
					message.obj = getFolderSize(file);
					handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		/*-----------------qq----------------*/
		
		@Override
		public boolean handleMessage(Message msg) {
			// arg1 carries the code the platform callbacks set: 1 success, 2 error, 3 cancel.
			switch (msg.arg1) {
			case 1:
				System.out.println("回调---成功");
				// 成功
				Constant.TEST="other";
				RequestVo rv = new RequestVo();
				rv.setRequestUrl("sjpp/reg.php");
				rv.setContext(context);
				rv.setJsonParser(new RegisterParser());
				HashMap<String, String> requestDataMap = new HashMap<String, String>();
				// The QQ user id captured in onComplete is sent as "openid"; with no network the
				// request is skipped and nothing changes.
				requestDataMap.put("openid",id);
				rv.setRequestDataMap(requestDataMap);
				if(NetUtil.hasNetwork(rv.getContext())){
					getDataFromServer(rv, NetUtil.POST, new DataCallback<ArrayList<String>>() {
						
						@Override
						public void serverError() {
							
						}
						
						@Override
						public void processData(ArrayList<String> data,boolean caseJson){
							if(data!=null){
								// The reply list is read by position 0 to 3, and a result of "0"
								// counts as success.
								result=data.get(0);
								mname=data.get(1);
								mid=data.get(2);
								pwd=data.get(3);
								System.out.println(name+"--"+imgurl);
								if("0".equals(result)){
									// An existing user row is updated, otherwise one is inserted;
									// the QQ profile goes into SharedPreferences only if that
									// write returns true.
									if(db.isExistUserInfo("userinfo", mid)){//如果用户存在，则更新用户信息
										boolean isupdate=db.updateUserInfo("userinfo", mid, mname, pwd, 1);
										if(isupdate){
											editor=settings.edit();
											editor.putString("author", "qq");
											editor.putString("name_qq", name);
											editor.putString("imgurl", imgurl);
											editor.putString("place", place);
											editor.putString("gender", gender);
											
											editor.commit();
										}
										
									}else{
										boolean isinsert=db.insertUserInfo("userinfo", mid, mname, pwd, 1);
										if(isinsert){
											editor=settings.edit();
											editor.putString("author", "qq");
											editor.putString("name_qq", name);
											editor.putString("imgurl", imgurl);
											editor.putString("place", place);
											editor.putString("gender", gender);
											
											editor.commit();
										}
									}
									// The personal centre reads the signed-in user's name, avatar, place and gender.
									new DBManager(context).updateUserInfo("userinfo", mid, name, imgurl, "", place, gender, 1);
									Toast.makeText(context, "登录成功！", Toast.LENGTH_LONG).show();
									bindaction_qq.setText(getString(R.string.bindstatus_ok));
									bindaction_qq.setClickable(false);
									bindstatus_qq.setText(name);
								}else{
									Toast.makeText(context, "登录失败！",Toast.LENGTH_LONG).show();
								}
							}
							
						}
					});
				}
				
				break;
			case 2:// 失败
				Toast.makeText(this, "...失败", Toast.LENGTH_SHORT).show();
				break;
			case 3:// 取消
				Toast.makeText(this, "取消·····", Toast.LENGTH_SHORT).show();
				break;
			}
			// Returns false in every case.
			return false;
		}
		
		@Override
		public void onCancel(Platform platform, int action) {
			// Cancel is posted as code 3 so handleMessage shows its toast on the UI handler.
			Message msg = new Message();
	        msg.what = MSG_ACTION_CCALLBACK;
	        //取消
	        msg.arg1 = 3;
	        msg.arg2 = action;
	        msg.obj = platform;
	        UIHandler.sendMessage(msg, this);

		}
		
		@Override
		public void onComplete(Platform platform, int action,
				HashMap<String, Object> res) {
			 // Success is posted as code 1; before sending, the user id comes from the platform
			 // database and the profile from the result map.
			 Message msg = new Message();
		        msg.what = MSG_ACTION_CCALLBACK;
		        //成功
		        msg.arg1 = 1;
		        msg.arg2 = action;
		        msg.obj = platform;
		        PlatformDb platDB = platform.getDb();//获取数数据
		        id=platDB.getUserId();
		        //通过返回结果获取各种数据
		        System.out.println("id---"+id);
		        System.out.println("res==="+res);
		        name=res.get("nickname").toString();
		        // Province and city are joined with "·", so "A" and "B" give "A·B".
		        place=res.get("province").toString()+"·"+res.get("city").toString();
		        imgurl=res.get("figureurl_qq_2").toString();
		        gender=res.get("gender").toString();		  
		        // Sent once the user's fields are set, since handleMessage posts the id to reg.php.
		        UIHandler.sendMessage(msg, this);
		        
			
		}
		
		@Override
		public void onError(Platform platform, int action, Throwable t) {
			System.out.println("异常信息----");
			t.printStackTrace();
			System.out.println("------异常结束");
			// Errors are posted as code 2 with the Throwable as the message object; handleMessage
			// shows only a toast.
			Message msg = new Message();
	        msg.what = MSG_ACTION_CCALLBACK;
	        //失败
	        msg.arg1 = 2;
	        msg.arg2 = action;
	        msg.obj = t;
	        UIHandler.sendMessage(msg, this);
			ShareSDK.logDemoEvent(4, platform);
		}
		
		
}
