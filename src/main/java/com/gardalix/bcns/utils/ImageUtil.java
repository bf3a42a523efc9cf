/*
 * Keeps downloaded images as files on external storage and decodes them on request. A file that is
 * already present is decoded straight away; otherwise the download runs on the shared thread pool
 * and the result is handed back on the main thread through the given callback. md5 and
 * getCacheImgPath provide a hex file name and the folder for such files.
 */
package com.gardalix.bcns.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.gardalix.bcns.activity.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.security.MessageDigest;

/**
 * 图片文件缓存：文件名为地址的 MD5，放在 getCacheImgPath() 下
 */
public class ImageUtil {
	private static final Handler handler = new Handler(Looper.getMainLooper());

	/** 图片缓存目录，以 / 结尾 */
	public static String getCacheImgPath() {
		return Constant.SDPATH + "/buycar/images/";
	}

	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff makes each byte unsigned before formatting, so a byte of -1
				// prints as ff and the result is always 32 hex characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return String.valueOf(text.hashCode());
		}
	}

	/**
	 * 本地已有时直接返回图片；否则返回 null，后台下载存到 localPath 后在主线程回调（失败时回调 null）。
	 */
	public static Bitmap loadImage(final String localPath, final String url,
			final BaseActivity.ImageCallback callback) {
		if (new File(localPath).exists()) {
			return BitmapFactory.decodeFile(localPath);
		}
		ThreadPoolManager.getInstance().addTask(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					new File(localPath).getParentFile().mkdirs();
					InputStream in = new URL(url).openStream();
					FileOutputStream out = new FileOutputStream(localPath);
					HttpAgent.copy(in, out);
					out.close();
					bitmap = BitmapFactory.decodeFile(localPath);
				} catch (Exception e) {
					e.printStackTrace();
				}
				final Bitmap result = bitmap;
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.loadImage(result, url);
					}
				});
			}
		});
		return null;
	}
}
