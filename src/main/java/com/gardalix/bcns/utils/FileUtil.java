/*
 * Reads a whole file from a path, writes text files under the external storage root, recursively
 * clears directories and requests storage permission. Text is treated as UTF-8 in both directions,
 * and writing creates the target folder first.
 */
package com.gardalix.bcns.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SD卡缓存文件：SDPATH/buycar/<name>
 */
public class FileUtil {
	private static final int REQUEST_EXTERNAL_STORAGE = 1;

	/** 读出整个文件；文件不存在时抛出 IOException */
	public static String readFile(String path) throws IOException {
		InputStream in = new FileInputStream(path);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	/** 写入 SDPATH/buycar/name */
	public static void writetoFile(String name, String content) {
		writeToSDFromInput("buycar/", name, content, false);
	}

	/** 写入 SDPATH/dir/name，append 为 true 时追加 */
	public static File writeToSDFromInput(String dir, String name, String content, boolean append) {
		File folder = new File(Constant.SDPATH, dir);
		folder.mkdirs();
		File file = new File(folder, name);
		try {
			OutputStream out = new FileOutputStream(file, append);
			try {
				out.write(content.getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			// A failed write is only logged, so the returned File may be missing or only partly
			// written.
			e.printStackTrace();
		}
		return file;
	}

	/** 删除目录下的所有文件，deleteThisPath 为 true 时连目录一起删除 */
	public static void clearcache(String path, boolean deleteThisPath) {
		File file = new File(path);
		// listFiles gives null for a plain file or a missing path, which ends the recursion.
		// Children are always deleted with true, so only the top directory can be kept.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				clearcache(child.getAbsolutePath(), true);
			}
		}
		if (deleteThisPath || !file.isDirectory()) {
			file.delete();
		}
	}

	/** 没有存储权限时向用户申请 */
	public static void verifyStoragePermissions(Activity activity) {
		if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			// The answer arrives in the activity's permission callback with request code 1. Only
			// the write permission is checked, but read and write are requested together.
			ActivityCompat.requestPermissions(activity, new String[] {
					Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE },
					REQUEST_EXTERNAL_STORAGE);
		}
	}
}
