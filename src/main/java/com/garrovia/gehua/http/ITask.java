/*
 * Contract for work units run by WorkThread, with a task-count callback.
 */
package com.garrovia.gehua.http;

public interface ITask {
	
	// 任务内容
	public void execute();
	
	// 任务有变化
	public void onTaskNumChanged(final int taskNum);
}
