/*
 * Checks whether a newer APK exists, asks the user to update, downloads the file in several
 * threads and installs it after a signature check. The constructor stores the context, DB helper
 * and caller settings in static fields, which the static Handler and dialog callbacks read.
 * checkAPKVersion asks on a worker thread and posts UPDATE or NO_UPDATE to mHandler. UPDATE builds
 * a DownLoadUtil and shows the dialog, and DOWNLOAD messages from the download add up progress
 * until the file is complete. setGoTO moves on to MainActivity when the caller was the startup
 * flow.
 */
package com.gardalix.bcns.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Toast;

import com.gardalix.bcns.activity.MainActivity;
import com.gardalix.bcns.parser.VersionParser;
import com.gardalix.bcns.vo.RequestVo;
import com.gardalix.bcns.vo.Version;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * 
 * 
 * 版本检测升级管理类
 * 
 */
public class VersionManager
{
	/**
	 * Only 0 lets setGoTO open the main screen; any other value leaves navigation to the caller.
	 */
	private static int COMEWHERE_GENXIN;// 用来判断是从哪跳转到版本更新页面的
	private static Context context;
	private static DBHelper db;
	/**
	 * Message codes handled by mHandler: UPDATE is 1, NO_UPDATE is 2, DOWNLOAD is 3.
	 */
	private static int UPDATE = 1;
	private static int NO_UPDATE = UPDATE + 1;
	private static int DOWNLOAD = NO_UPDATE + 1;
	private static int DOWNLOAD_THREAD_COUNT = 4;
	private static final String SDCARD_UPDATE_PATH = Environment
			.getExternalStorageDirectory().getPath() + "/buycar/update/";
	private static ProgressDialog mProgress = null;
	static DownLoadUtil downLoadUtil;
	/**
	 * Running total of bytes reported by DOWNLOAD messages; it is static and is not reset between
	 * downloads here.
	 */
	private static int fileSize = 0;
	private int sentCount;
	private static String localFile;
	private static String from;
	

	/**
	 * The constructor writes static fields, so every instance shares the values of the most recent
	 * construction.
	 */
	public VersionManager(Context context, DBHelper db, int come_genxin,
			int count, String from)
	{
		this.context = context;
		this.db = db;
		this.COMEWHERE_GENXIN = come_genxin;
		this.sentCount = count;
		this.from=from;
	}

	private static Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == UPDATE)
			{
				String url = (String) msg.obj;
				Constant.version_url = url;
				String[] parts = url.split("/");
				// The file name is the last URL segment: ".../x/app.apk" saves to
				// SDCARD_UPDATE_PATH + "app.apk".
				localFile = SDCARD_UPDATE_PATH + parts[parts.length-1];
				downLoadUtil = new DownLoadUtil(url, localFile,
						DOWNLOAD_THREAD_COUNT, context, mHandler, db, false);
				showUpdateDialog(url);
			}
			if (msg.what == NO_UPDATE)
			{
				// The "no update" toast appears only when the check was started with cont 1 and
				// from is "setting"; from must not be null here.
				if (msg.arg1 == 1&&from.equals("setting"))
				{
					Toast.makeText(context, "暂无更新", Toast.LENGTH_SHORT).show();
				}
				// 版本没有更新，跳转到主界面
				setGoTO();
			}
			if (msg.what == DOWNLOAD)
			{
				// arg1 adds to the total and arg2 is the expected size; with arg2 1000, a total of
				// 999 leaves 1, below 2, so the file counts as complete.
				fileSize = fileSize + msg.arg1;
				// 剩余不足2时下载完成
				if (msg.arg2 - fileSize < 2 && msg.arg2 != 0&& fileSize!=0)
				{
					String urlstr = (String) msg.obj;
					// 关闭提示框
					closeProgress();
					// 修改文件的权限
					changMod("644", localFile);
					// Installs only if the downloaded archive is the same package and carries the
					// same signatures as the installed app.
					if (hasSameSignature(localFile))
					{
						// 安装APK
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setDataAndType(
								Uri.parse("file://" + localFile),
								"application/vnd.android.package-archive");
						context.startActivity(intent);
					} else
					{
						Toast.makeText(context, "安装包校验失败", Toast.LENGTH_SHORT).show();
					}
					// The download record for this URL is removed whether the install starts or
					// the check fails.
					db.delete(urlstr);
				}
			}
		}
	};

	/**
	 * 
	 * 检测APK版本更新, 跳转到版本更新提示页面
	 */
	public void checkAPKVersion(final int cont)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				String updateUrl = null;
				// version_flag is set to -1 by the Cancel button; in that case the URL saved
				// earlier is offered again and the server is not asked.
				if (Constant.version_flag == -1)
					updateUrl = Constant.version_url;
				else
					updateUrl = checkNewUpdate(getApkInfo(context));
				Message message = new Message();
				if (updateUrl != null)
				{
					message.what = UPDATE;
					message.obj = updateUrl;
				} else
				{
					message.what = NO_UPDATE;
					message.arg1 = cont;
				}
				mHandler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * 
	 * 获取当前使用的APK信息
	 * 
	 */
	public static PackageInfo getApkInfo(Context context)
	{
		PackageInfo packageInfo = null;
		try
		{
			packageInfo = context.getPackageManager().getPackageInfo(
					"com.gardalix.bcns", 0);
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return packageInfo;
	}

	/**
	 * Returns false if the archive cannot be parsed, names another package or has no signatures;
	 * Arrays.equals also requires the same order.
	 */
	private static boolean hasSameSignature(String apkPath)
	{
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apkPath,
				PackageManager.GET_SIGNATURES);
		PackageInfo installed;
		try
		{
			installed = pm.getPackageInfo("com.gardalix.bcns",
					PackageManager.GET_SIGNATURES);
		} catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
		if (archive == null || !"com.gardalix.bcns".equals(archive.packageName))
			return false;
		Signature[] a = archive.signatures;
		Signature[] b = installed.signatures;
		return a != null && b != null && a.length > 0 && Arrays.equals(a, b);
	}

	// 下载提示
	public static ProgressDialog showProgress(Context context,
			CharSequence title, CharSequence message, boolean indeterminate,
			boolean cancelable)
	{
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setIndeterminate(indeterminate);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		// Cancelling the dialog, which stays cancelable whatever the argument says, pauses the
		// download and runs setGoTO.
		dialog.setOnCancelListener(new AlixOnCancelListener(context));
		dialog.show();
		return dialog;
	}

	static void closeProgress()
	{
		if (mProgress != null)
		{
			mProgress.dismiss();
			mProgress = null;
		}
	}

	/**
	 * The dialog cannot be cancelled by touch, but the back key runs setGoTO while returning
	 * false, so the key is not consumed.
	 */
	public static void showUpdateDialog(final String url)
	{
		AlertDialog.Builder tDialog = new AlertDialog.Builder(context);
		tDialog.setTitle("检测到新版本");
		tDialog.setMessage("是否下载并安装新版本");
		tDialog.setCancelable(false);
		tDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
		{
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event)
			{
				if (keyCode == KeyEvent.KEYCODE_BACK)
				{
					setGoTO();
				}
				return false;
			}
		});
		tDialog.setPositiveButton("确定", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int i)
			{
				Intent intent = new Intent();
				intent.setAction("android.intent.action");
				intent.putExtra("url", url);
				context.sendBroadcast(intent);
				// Starts the multi-threaded download prepared when the UPDATE message was handled.
				downLoadUtil.download();
				try
				{
					// Setting the dialog's private mShowing flag to false makes the automatic
					// dismiss after a button click see it as already hidden, so the dialog stays
					// on screen.
					Field field = dialog.getClass().getSuperclass()
							.getDeclaredField("mShowing");
					field.setAccessible(true);
					field.set(dialog, false);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		tDialog.setNegativeButton("取消", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int i)
			{
				Constant.version_flag = -1;
				setGoTO();
				try
				{
					Field field = dialog.getClass().getSuperclass()
							.getDeclaredField("mShowing");
					field.setAccessible(true);
					// Sets mShowing back to true so this click dismisses the dialog normally.
					field.set(dialog, true);
				} catch (Exception e)
				{
					e.printStackTrace();
				}

			}
		});
		tDialog.show();
	}

	public String checkNewUpdate(final PackageInfo apk)
	{
		String url = null;
		try
		{
			Version resp = sendCheckNewUpdate();
			System.out.println("versionName---" + resp.getVersion()
					+ "----apk.versionName===" + apk.versionName);
			// Any difference in the version string counts as an update, newer or not; an
			// exception, including a null apk or response, returns null and so means no update.
			if (!resp.getVersion().equals(apk.versionName))
			{
				url = resp.getUrl();// 获得更新下载URL
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return url;
	}

	public Version sendCheckNewUpdate()
	{
		Constant.TEST = "check";
		RequestVo rv = new RequestVo();
		rv.setRequestUrl("json.php");
		rv.setContext(context);
		rv.setJsonParser(new VersionParser());
		// sentCount goes to NetUtil.getVersion together with the request.
		return (Version) NetUtil.getVersion(rv,sentCount);
	}

	public static void changMod(String permission, String filePath)
	{
		String command;
		try
		{
			// Runs chmod as a separate process and does not wait for its result.
			command = "chmod " + permission + " " + filePath;
			Runtime runtime = Runtime.getRuntime();
			runtime.exec(command);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	// 主界面跳转
	public static void setGoTO()
	{
		if (COMEWHERE_GENXIN == 0)
		{
			// Waits 3000 ms before opening MainActivity and finishing the current screen; this
			// requires the stored context to be an Activity.
			mHandler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					Intent intent = new Intent(context, MainActivity.class);
					context.startActivity(intent);
					((Activity) context).finish();

				}
			}, 3000);
		}
	}

	public static class AlixOnCancelListener implements
			DialogInterface.OnCancelListener
	{
		Context mcontext;

		public AlixOnCancelListener(Context context)
		{
			mcontext = context;
		}

		public void onCancel(DialogInterface dialog)
		{
			dialog.dismiss();
			downLoadUtil.pause();
			setGoTO();
		}
	}

}
