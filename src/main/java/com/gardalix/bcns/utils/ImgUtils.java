/*
 * Loads list images off the main thread into one shared in-memory cache, and sets each image on
 * the main thread only while the target view still carries the same address as its tag.
 * getInstance gives the single instance. init ties it to a list, so a finished load looks up its
 * view by tag instead of trusting the view it started with.
 */
package com.gardalix.bcns.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.widget.AbsListView;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * 列表图片的异步加载：内存缓存，按 ImageView 的 tag 对应地址，避免复用行显示错图
 */
public class ImgUtils {
	private static ImgUtils instance;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	private AbsListView listView;

	public static synchronized ImgUtils getInstance() {
		if (instance == null) {
			instance = new ImgUtils();
		}
		return instance;
	}

	public void init(AbsListView listView, Context context) {
		this.listView = listView;
	}

	public void loadBitmaps(final ImageView imageView, final String url) {
		imageView.setTag(url);
		Bitmap cached = url == null ? null : cache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		ThreadPoolManager.getInstance().addTask(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					if (bitmap == null) {
						return;
					}
					cache.put(url, bitmap);
					handler.post(new Runnable() {
						@Override
						public void run() {
							ImageView view = listView == null ? imageView
									: (ImageView) listView.findViewWithTag(url);
							if (view != null && url.equals(view.getTag())) {
								view.setImageBitmap(bitmap);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
