package com.gardalix.bcns.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局常量与共享状态
 */
public class Constant {
	/** 全局上下文，由主界面在显示各页之前设置 */
	public static Context context;
	/** SD卡根目录，缓存文件在 SDPATH/buycar/ 下 */
	public static String SDPATH = Environment.getExternalStorageDirectory().getPath();
	/** 相对地址的请求类别："check" 版本检测，"other" 站点根目录下的 sjpp/ 接口，其余为默认 */
	public static String TEST = "";
	/** 打开着的页面 */
	public static List<Activity> activityList = new ArrayList<Activity>();
	/** -1：用户取消了更新，下次检测直接用 version_url */
	public static int version_flag = 0;
	/** 最近一次检测到的更新包地址 */
	public static String version_url;
}
