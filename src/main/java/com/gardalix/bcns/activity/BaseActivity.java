/*
 * Supplies the shared lifecycle for the app's screens. On creation it attaches a swipe-back
 * layout, registers a broadcast receiver that finishes the activity, and then calls the subclass
 * hooks in a fixed order. Server data is fetched through getDataFromServer: it shows the progress
 * dialog and queues a BaseTask on the shared thread pool, and the task reports back to a
 * BaseHandler with message codes. The handler closes the dialog and sends the outcome to a
 * DataCallback or shows a no-network toast. onDestroy unregisters the receiver and drops the
 * activity from the shared activity list.
 */
package com.gardalix.bcns.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.gardalix.bcns.R;
import com.gardalix.bcns.utils.Constant;
import com.gardalix.bcns.utils.LogUtil;
import com.gardalix.bcns.utils.NetUtil;
import com.gardalix.bcns.utils.SlideBackLayout;
import com.gardalix.bcns.utils.ThreadPoolManager;
import com.gardalix.bcns.vo.RequestVo;

import java.lang.ref.SoftReference;

/** 
 * BaseActivity 
 * (所有Activity的基类)
 * 
 * 
 */
public abstract class BaseActivity extends AppCompatActivity implements
		View.OnClickListener, View.OnTouchListener {
	/**
	 * Set to the application context in onCreate and passed to network checks, handlers and
	 * toasts; it is null until onCreate runs.
	 */
	protected Context context; // 全局上下文
	public killReceiver receiver = null; // 杀死activity的广播接收者
	private ThreadPoolManager threadPoolManager = ThreadPoolManager
			.getInstance(); // 调用线程池管理者的单利
	private Toast toast;
	protected int activityCase;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 1-创建滑动布局
		SlideBackLayout slideBackLayout = new SlideBackLayout(
				BaseActivity.this);
		// 2-附加到当前Activity
		slideBackLayout.attach2Activity(BaseActivity.this, null);
		// Setup runs on every creation, also when recreated from saved state (e.g. after rotation).
		context = this.getApplicationContext();// 获取全局context对象
		// 1-注册广播
		IntentFilter intentFilter = new IntentFilter();
		// Any broadcast with this action reaches every BaseActivity that is still registered, and
		// each one finishes itself.
		intentFilter.addAction("kill_activity_action");
		receiver = new killReceiver();
		registerReceiver(receiver, intentFilter);
		// 初始化界面
		initView();
	}

	/**
	 * 布局初始化
	 */
	private void initView() {
		// Order matters: the layout must be set before findViewById looks up views, and views must
		// be found before setListener attaches listeners to them. processLogic runs last so it
		// works on a screen that is already set up.
		loadViewLayout(); // 加载页面的布局
		findViewById(); // 抽象类，初始化控件
		addActivity();// 添加到Activity容器中
		setListener(); // 设置各个事件的监听器
		processLogic(); // 设置各个控件的适配器
	}

	/**
	 * show、close进度条
	 */
	protected abstract void showProgressDialog();

	protected abstract void closeProgressDialog();

	/** 把各个组件找出来 */
	protected abstract void findViewById();

	/** 为各个组件设置ContentView */
	protected abstract void loadViewLayout();

	/** 处理业务逻辑，状态恢复等操作 */
	protected abstract void processLogic();

	/** 把各个监听器写在这里面 */
	protected abstract void setListener();

	/** 把自己添加到activity容器中 */
	protected abstract void addActivity();

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {

	}

	/**
	 * @param reqVo
	 *            要发送到服务器，请求的数据。
	 * @param flag
	 *            URL的标识。
	 * @param callBack
	 *            接口回调，处理数据结果。
	 */
	protected void getDataFromServer(RequestVo reqVo, int flag,
			DataCallback callBack) {
		// The handler is created on the calling thread and receives the task's result message,
		// while the task itself runs on a pool thread.
		showProgressDialog(); // 显示进度条
		// 1-创建Handler对象
		Handler handler = new BaseHandler(context, callBack, reqVo);
		// 2-创建线程-》联网获取数据
		BaseTask taskThread = new BaseTask(context.getApplicationContext(),
				reqVo, flag, handler);
		// 3-把子线程，添加到线程池
		threadPoolManager.addTask(taskThread);
	}

	/**
	 * 访问服务器-》 子线程
	 */
	class BaseTask implements Runnable {
		private RequestVo reqVo;
		private Handler handler;
		private int flag;
		private Context context;

		public BaseTask(Context context, RequestVo reqVo, int flag,
				Handler handler) {
			this.context = context;
			this.reqVo = reqVo;
			this.handler = handler;
			this.flag = flag;
		}

		@Override
		public void run() {
			Message msg = new Message();
			Object object = null;
			// 1-判断有无网络
			boolean result = NetUtil.hasNetwork(context);
			// Message codes: 2 means no network, 0 means NetUtil.getData returned null, and 1
			// carries the non-null result in obj.
			if (result == true) {
				// 2-联网请求(获取服务器数据)
				object = NetUtil.getData(reqVo, flag);

				if (object == null) {
					msg.what = 0;
					msg.obj = object;
					handler.sendMessage(msg);
				} else {// 联网过程，没有问题-》 发数据
					msg.what = 1;
					msg.obj = object;
					handler.sendMessage(msg);
				}
			} else {
				msg.what = 2;
				msg.obj = object;
				handler.sendMessage(msg);
			}

		}
	}

	class BaseHandler extends Handler {
		private DataCallback callBack;
		private Context context;
		private RequestVo reqVo;

		public BaseHandler(Context context, DataCallback callBack,
				RequestVo reqVo) {
			this.context = context;
			this.callBack = callBack;
			this.reqVo = reqVo;
		}

		@Override
		public void handleMessage(Message msg) {
			// The dialog is closed before any outcome is handled. Code 1 passes the data on with
			// caseJson set to true, code 0 reports a server error, and code 2 shows a centred
			// no-network toast.
			closeProgressDialog();
			if (msg.what == 1) {
				if (msg.obj == null) {
					showProgressDialog();
				} else {
					callBack.processData(msg.obj, true);
				}
			} else if (msg.what == 0) {
				callBack.serverError();
			} else if (msg.what == 2) {
				LogUtil.i("error", "掉这里");
				toast = Toast.makeText(context, R.string.net_not_connect,
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 200);
				toast.show();
			}
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The null check avoids unregistering when onCreate never assigned a receiver.
		if (receiver != null) {
			unregisterReceiver(receiver); // 注销广播接收者
		}
		Constant.activityList.remove(this);// 删除自己
	}

	/***************************************************************************
	 * 自定义广播接收者：杀掉Activity
	 * 
	 */
	public class killReceiver extends BroadcastReceiver {

		/**
		 * Ignores the intent's contents; receiving the action alone is enough to finish.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	}

	/**
	 * 接口回调，处理服务器返回的数据
	 */
	public interface DataCallback<T> {
		/**
		 * BaseHandler passes a non-null result here, with caseJson set to true.
		 */
		public void processData(T data, boolean caseJson);

		/**
		 * 服务器出现异常或数据网路故障
		 */
		public void serverError();
	}

	/**
	 * 接口回调，用于给RecyclerView加载图片
	 */
	public interface ImageListCallback {
		public void loadListImage(SoftReference<Bitmap> imageDrawable,
				String imageUrl);
	}

	/**
	 * 接口回调，用于给ListView加载图片（外网）
	 */
	public interface ImageListNatCallback {
		public void loadListNatImage(Bitmap imageDrawable, String imageUrl);
	}

	/**
	 * 接口回调，用于给ListView加载
	 */
	public interface ImageCallback {
		public void loadImage(Bitmap imageDrawable, String imageUrl);
	}
}
