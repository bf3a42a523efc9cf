/*
 * Shares one pool of four threads across the app. Extra tasks wait in the pool's queue, and the
 * pool is never shut down here.
 */
package com.gardalix.bcns.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 联网任务的线程池（单例）
 */
public class ThreadPoolManager {
	private static ThreadPoolManager instance = new ThreadPoolManager();
	private ExecutorService service = Executors.newFixedThreadPool(4);

	private ThreadPoolManager() {
	}

	public static ThreadPoolManager getInstance() {
		return instance;
	}

	public void addTask(Runnable runnable) {
		service.execute(runnable);
	}
}
