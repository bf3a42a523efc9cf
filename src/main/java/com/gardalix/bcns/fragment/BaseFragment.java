/*
 * Base class that fixes the setup order of its subclasses' views and runs their server requests
 * off the main thread. onCreateView calls initView, which runs loadViewLayout, findViewById,
 * setListener and processLogic in that order. getDataFromServer shows the subclass's progress
 * indicator, queues a BaseTask on ThreadPoolManager, and pairs it with a BaseHandler. The handler
 * receives the result as a Message and dispatches it to a DataCallback. Message codes are 1 for
 * data, 0 for a null result and 2 for no network.
 */
package com.gardalix.bcns.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.gardalix.bcns.R;
import com.gardalix.bcns.utils.LogUtil;
import com.gardalix.bcns.utils.NetUtil;
import com.gardalix.bcns.utils.ThreadPoolManager;
import com.gardalix.bcns.vo.RequestVo;

/**
 * 基类Fragment
 * 
 */
public abstract class BaseFragment extends Fragment {
	private ViewGroup container;
	private LayoutInflater inflater;
	private Toast toast;
	/**
	 * Obtained through ThreadPoolManager.getInstance(); every request task is queued here.
	 */
	private ThreadPoolManager threadPoolManager = ThreadPoolManager
			.getInstance();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		this.container = container;
		return initView(this.inflater, this.container);
	}

	public void onPause() {
		super.onPause();

	};

	public void onStart() {
		super.onStart();

	}

	/**
	 * 
	 * 初始化视图 绑定控件、设置监听器、处理业务逻辑
	 */
	private View initView(LayoutInflater inflater, ViewGroup container) {
		// Subclasses keep the inflated view in loadViewLayout and read from it in findViewById, so
		// this order must hold. processLogic runs last because it relies on both the looked-up
		// views and the listeners.
		View view = loadViewLayout(inflater, container);
		findViewById();
		setListener();
		processLogic();
		return view;
	}

	/**
	 * 初始化数据并更新UI
	 * 
	 * @param reqVo 请求对象
	 * @param flag  传给NetUtil.getData的标志
	 * @param callBack 回调
	 */
	protected void getDataFromServer(RequestVo reqVo, int flag,
			final DataCallback callBack) {
		// The indicator is opened first, and only BaseHandler closes it, on whichever message
		// arrives.
		showProgressDialog();

		// Requests start only while the fragment is attached, since getActivity() supplies the
		// application context.
		if (isAdded()) {
			// The handler is created on the calling thread, normally the main thread, so
			// handleMessage and the callback run there while the task works on a pool thread.
			BaseHandler handler = new BaseHandler(getActivity()
					.getApplicationContext(), callBack, reqVo);
			BaseTask taskThread = new BaseTask(getActivity()
					.getApplicationContext(), reqVo, flag, handler);
			threadPoolManager.addTask(taskThread);
		}
	}

	/**
	 * *************************************任务线程
	 */

	class BaseTask implements Runnable {
		private Context context;
		private RequestVo reqVo;
		private int flag;
		private Handler handler;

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
			// Network is checked again on the worker thread. The outcome becomes the message code:
			// 2 when offline, 1 with the data, or 0 when NetUtil.getData returns null.
			if (NetUtil.hasNetwork(context)) {
				Object data = NetUtil.getData(reqVo, flag);
				if (data == null) {
					msg.what = 0;
					msg.obj = data;
					handler.sendMessage(msg);
				} else {
					msg.what = 1;
					msg.obj = data;
					handler.sendMessage(msg);
				}

			} else {
				msg.what = 2;
				msg.obj = null;
				handler.sendMessage(msg);
			}

		}
	};

	/**
	 * ********************************接口回调
	 */
	@SuppressWarnings("rawtypes")
	public interface DataCallback<T> {
		/**
		 * 处理并暴露数据
		 * 
		 * @param data
		 *            数据
		 * @param istrue
		 *            是否为true
		 */
		public void processData(T data, boolean istrue);

		/**
		 * 服务器错误
		 */
		public void serverError();
	};

	/**
	 * **************************************handler
	 */

	class BaseHandler extends Handler {

		private DataCallback callBack;
		private RequestVo reqVo;
		private Context context;

		public BaseHandler(Context context, DataCallback callBack,
				RequestVo reqVo) {
			this.context = context;
			this.callBack = callBack;
			this.reqVo = reqVo;
		}

		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			// Any result first closes the progress indicator opened by getDataFromServer.
			closeProgressDialog();
			if (msg.what == 1) {
				if (msg.obj == null) {
					showProgressDialog();
				} else {
					callBack.processData(msg.obj, true);
				}
			} else if (msg.what == 0) {
				LogUtil.i("error", "掉这里");
				// A null result is reported as a server error, and the callback decides what to
				// show.
				callBack.serverError();

			} else if (msg.what == 2) {
				// 网络未连接
				toast = Toast.makeText(context, R.string.net_not_connect,
						Toast.LENGTH_SHORT);
				// No-network case: a net_not_connect toast centred 200 pixels below the middle;
				// the callback is not called.
				toast.setGravity(Gravity.CENTER, 0, 200);
				toast.show();
			}
		}
	};

	/**
	 * Called around each getDataFromServer request; subclasses may leave them empty.
	 */
	protected abstract void showProgressDialog();

	protected abstract void closeProgressDialog();

	/**
	 * 初始界面中的所有控件
	 */
	protected abstract void findViewById();

	/**
	 * 加载布局视图
	 */
	protected abstract View loadViewLayout(LayoutInflater inflater,
			ViewGroup container);

	/**
	 * 完成UI适配和初始化，包括通过网络获取数据，解析服务器返回数据
	 * 
	 */
	protected abstract void processLogic();

	/**
	 * 设置监听器
	 */
	protected abstract void setListener();

}
