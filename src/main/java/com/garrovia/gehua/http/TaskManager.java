/*
 * A FIFO queue of ITask work served by a fixed number of WorkThreads started in the constructor.
 * addTask wakes waiters, and getTask hands out the next task and records it in a thread-local
 * slot. taskStart and taskFinish keep the running count, so each task learns how many remain. A
 * worker that dies from an exception is replaced.
 */
package com.garrovia.gehua.http;

import java.util.LinkedList;

/**
 * Task queue served by its own WorkThreads.
 */
public class TaskManager implements Runnable {

	private final LinkedList<ITask> mTasks = new LinkedList<ITask>();

	// 每个工作线程正在执行的任务
	private final ThreadLocal<ITask> mCurrent = new ThreadLocal<ITask>();

	private int mRunning;

	private int mThreadCount;

	public TaskManager(int threadNum) {
		for (int i = 0; i < threadNum; i++) {
			startThread();
		}
	}

	// A worker whose task threw dies; it reports the task as done and is replaced, so later tasks
	// still run.
	private synchronized void startThread() {
		// Threads are numbered from 1, and the counter keeps growing as replacements are started.
		WorkThread thread = new WorkThread(this, ++mThreadCount);
		thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread t, Throwable e) {
				e.printStackTrace();
				// The handler runs on the dying thread, so the thread-local holds that thread's
				// own task, if it had one.
				if (mCurrent.get() != null) {
					taskFinish();
				}
				startThread();
			}
		});
		thread.start();
	}

	@Override
	public void run() {
	}

	public synchronized void addTask(ITask task) {
		mTasks.add(task);
		// Wakes every thread blocked in waitThread. Those that find the queue empty again go back
		// to waiting.
		notifyAll();
	}

	/**
	 * 取出下一个任务,队列为空时抛出NullPointerException
	 */
	public synchronized ITask getTask() {
		if (mTasks.isEmpty()) {
			throw new NullPointerException("no task");
		}
		ITask task = mTasks.removeFirst();
		mCurrent.set(task);
		return task;
	}

	public synchronized void waitThread() {
		while (mTasks.isEmpty()) {
			try {
				wait();
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	public synchronized void taskStart() {
		mRunning++;
	}

	public void taskFinish() {
		int taskNum;
		synchronized (this) {
			mRunning--;
			// Queued plus still running. For example, with 3 queued and 2 running, one finishing
			// reports 4.
			taskNum = mTasks.size() + mRunning;
		}
		ITask task = mCurrent.get();
		mCurrent.remove();
		if (task != null) {
			task.onTaskNumChanged(taskNum);
		}
	}

	// 工作线程常驻
	public boolean isThreadFinish() {
		return false;
	}
}
