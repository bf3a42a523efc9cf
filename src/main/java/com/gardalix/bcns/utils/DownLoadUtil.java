/*
 * Downloads one address into a local file with several threads. Each thread fetches its own byte
 * range with an HTTP Range request and writes it at the matching offset. A starter thread learns
 * the file size, preallocates the file and launches the parts. Every part reads its saved count
 * from the download table, resumes from there and saves the new count after each chunk. pause()
 * sets a volatile flag that each part checks between chunks; a later download() clears the flag
 * and resumes from the saved counts.
 */
package com.gardalix.bcns.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 多线程断点下载：每段的进度记在 DBHelper 的 download 表里，
 * 每写入一块发送 Message{what=3, arg1=本次字节数, arg2=文件大小, obj=地址}
 */
public class DownLoadUtil {
	private static final int DOWNLOAD = 3;
	private final String url;
	private final String localFile;
	private final int threadCount;
	private final Handler handler;
	private final DBHelper db;
	private volatile boolean pause;

	public DownLoadUtil(String url, String localFile, int threadCount, Context context, Handler handler,
			DBHelper db, boolean pause) {
		this.url = url;
		this.localFile = localFile;
		this.threadCount = threadCount;
		this.handler = handler;
		this.db = db;
		this.pause = pause;
	}

	public void download() {
		pause = false;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					int fileSize = conn.getContentLength();
					conn.disconnect();
					// A length of 0 or less, including an unknown length, stops the download
					// before any file is created.
					if (fileSize <= 0) {
						return;
					}
					new File(localFile).getParentFile().mkdirs();
					RandomAccessFile file = new RandomAccessFile(localFile, "rwd");
					file.setLength(fileSize);
					file.close();
					// Ceiling division covers every byte: 10 bytes over 3 threads gives a block of
					// 4 and ranges 0-3, 4-7 and 8-9, with the last range trimmed by the min below.
					int block = (fileSize + threadCount - 1) / threadCount;
					for (int i = 0; i < threadCount; i++) {
						int start = i * block;
						int end = Math.min(fileSize, start + block) - 1;
						startPart(i, start, end, fileSize);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void startPart(final int threadId, final int start, final int end, final int fileSize) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				int completed = db.getCompleted(url, threadId);
				if (completed > 0) {
					// Reporting the bytes already saved first lets a receiver that sums arg1 show
					// the full progress after a resume.
					send(completed, fileSize);
				}
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setRequestProperty("Range", "bytes=" + (start + completed) + "-" + end);
					InputStream in = conn.getInputStream();
					RandomAccessFile file = new RandomAccessFile(localFile, "rwd");
					file.seek(start + completed);
					byte[] buffer = new byte[8192];
					int n;
					while (!pause && (n = in.read(buffer)) != -1) {
						file.write(buffer, 0, n);
						completed += n;
						db.saveCompleted(url, threadId, completed);
						send(n, fileSize);
					}
					file.close();
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void send(int bytes, int fileSize) {
		Message msg = handler.obtainMessage(DOWNLOAD, bytes, fileSize, url);
		handler.sendMessage(msg);
	}

	public void pause() {
		pause = true;
	}
}
