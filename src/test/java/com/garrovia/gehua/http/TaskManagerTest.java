/*
 * Checks the data task manager from TaskManagerFactory. The factory returns one shared instance.
 * Tasks added to it run one after another off the main thread, and a task that throws does not
 * stop the ones after it. Each task logs its name when executed, logs a done entry in
 * onTaskNumChanged and counts down the latch the test waits on.
 */
package com.garrovia.gehua.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.garrovia.gehua.TestBase;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class TaskManagerTest extends TestBase {

    private ITask task(final List<String> log, final String name, final CountDownLatch done, final boolean fail) {
        return new ITask() {
            @Override
            public void execute() {
                // Asserts that the task body runs on a thread other than the main looper's.
                assertNotSame(Looper.getMainLooper().getThread(), Thread.currentThread());
                log.add(name);
                if (fail) {
                    throw new IllegalStateException("task failed");
                }
            }

            @Override
            public void onTaskNumChanged(int taskNum) {
                // The done entry and the countdown come from the manager's callback, so they show
                // when each task was finished.
                log.add(name + " done");
                done.countDown();
            }
        };
    }

    @Test
    public void runsTasksInOrderOffTheUiThreadAndSurvivesAFailingTask() throws Exception {
        // A copy-on-write list, since worker threads append while the test thread reads.
        List<String> log = new CopyOnWriteArrayList<String>();
        CountDownLatch done = new CountDownLatch(3);
        TaskManager manager = TaskManagerFactory.createDataTaskManager();
        // Both calls must return the same instance.
        assertTrue(manager == TaskManagerFactory.createDataTaskManager());
        manager.addTask(task(log, "first", done, false));
        manager.addTask(task(log, "failing", done, true));
        manager.addTask(task(log, "third", done, false));

        // Waits up to 10 seconds for all three callbacks; the log shows each done entry before the
        // next task starts, the failing one included.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("[first, first done, failing, failing done, third, third done]", log.toString());
    }
}
