/*
 * Lazily creates, under the class lock, two shared TaskManagers: a one-thread queue for data
 * requests and a two-thread queue for image loads.
 */
package com.garrovia.gehua.http;

/**
 * 数据请求和图片加载各用一个共享的任务队列
 */
public class TaskManagerFactory {

	private static TaskManager mDataTaskManager;

	private static TaskManager mImageTaskManager;

	// 一个工作线程,请求按加入顺序执行
	public static synchronized TaskManager createDataTaskManager() {
		if (null == mDataTaskManager) {
			mDataTaskManager = new TaskManager(1);
		}
		return mDataTaskManager;
	}

	public static synchronized TaskManager createImageTaskManager() {
		if (null == mImageTaskManager) {
			mImageTaskManager = new TaskManager(2);
		}
		return mImageTaskManager;
	}
}
