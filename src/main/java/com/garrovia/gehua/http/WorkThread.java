/*
 * Worker thread, placed in the TaskManager's thread group and named by its number, that loops
 * pulling tasks from the manager and runs each between taskStart and taskFinish. It exits when
 * getTask throws IllegalStateException or isThreadFinish returns true after a task.
 */
package com.garrovia.gehua.http;

public class WorkThread extends Thread {
	
	private ITask mTask;
	private TaskManager mManager;
	
	public WorkThread(TaskManager manager, int threadNum) {
		super(manager, "" + threadNum);
		mManager = manager;
	}

	@Override
	public void run() {
		while (true) {
			try {
				mTask = mManager.getTask();
			} catch (IllegalStateException e) {
				break;
			} catch (NullPointerException e) {
				mManager.waitThread();
				continue;
			}
			
			mManager.taskStart();
			mTask.execute();
			mManager.taskFinish();
			
			if (mManager.isThreadFinish()) {
				break;
			}
		}
	}

}
