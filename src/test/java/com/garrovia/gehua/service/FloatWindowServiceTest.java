/*
 * Checks FloatWindowService, which MainActivity starts with OPERATION_SHOW. The test builds the
 * service from that intent and fakes the top task and the home launcher through Robolectric
 * shadows. It finds the overlay among the window manager's views by its right_view child.
 * Advancing the main looper lets the service react to the faked top task: the overlay goes while
 * the launcher is on top, and the same view returns when the app is. A tap, an OPERATION_HIDE
 * command and destroying the service while shown are covered last.
 */
package com.garrovia.gehua.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;

import com.garrovia.gehua.R;
import com.garrovia.gehua.TestBase;
import com.garrovia.gehua.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The floating overlay MainActivity starts: shown over the app, hidden on the home screen.
 */
public class FloatWindowServiceTest extends TestBase {

    /**
     * A launcher component registered below as the home activity, so the service can tell when the
     * home screen is on top.
     */
    private static final ComponentName LAUNCHER = new ComponentName("org.example.launcher", "org.example.launcher.Home");

    @After
    public void legacyAnimations() {
        // The flag is global to Robolectric, so it is reset after each test.
        ShadowView.setUseRealViewAnimations(false);
    }

    /** What the device reports as the top task. */
    private static void topTask(Context context, ComponentName top) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = top;
        // Replaces the running task list with a single task whose top activity is the given
        // component.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    /** The overlay window, if one was added besides the activity's own. */
    private static View overlay(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The window manager also holds the activity's own window; the overlay is the view that
        // contains right_view.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        for (View view : views) {
            if (view.findViewById(R.id.right_view) != null) {
                return view;
            }
        }
        return null;
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event at (10, 10) with no meta state, timed now.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    @Test
    public void overlayShowsOverTheAppHidesOnTheHomeScreenAndTapsHandOn() throws Exception {
        // Robolectric's legacy animation runner cannot animate the root view of a window
        ShadowView.setUseRealViewAnimations(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent start = shadowOf(main).getNextStartedService();
        assertEquals(FloatWindowService.class.getName(), start.getComponent().getClassName());
        // The extra defaults to 0 here, so a missing operation fails the check.
        assertEquals(FloatWindowService.OPERATION_SHOW, start.getIntExtra(FloatWindowService.OPERATION, 0));

        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = LAUNCHER.getPackageName();
        home.activityInfo.name = LAUNCHER.getClassName();
        // Makes the launcher resolve the home intent.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        // The app is on top when the service starts, so it shows the overlay at once.
        topTask(main, new ComponentName(main, MainActivity.class));
        ServiceController<FloatWindowService> service =
                Robolectric.buildService(FloatWindowService.class, start).create().startCommand(0, 1);
        View overlay = overlay(main);
        assertNotNull(overlay);
        assertTrue(overlay.getAnimation() instanceof AlphaAnimation);
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.right_view).getVisibility());

        topTask(main, LAUNCHER);
        // One second of looper time lets the service notice the launcher on top and remove the
        // overlay; with the app back on top, the same View instance is added again.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(overlay(main));
        topTask(main, new ComponentName(main, MainActivity.class));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertSame(overlay, overlay(main));

        // the first tap animates the overlay, the next one hands on and takes the overlay away
        touch(overlay, MotionEvent.ACTION_DOWN);
        touch(overlay, MotionEvent.ACTION_UP);
        shadowOf(main.getMainLooper()).idle();
        View right = overlay.findViewById(R.id.right_view);
        // After the tap, right_view has a running frame animation and a click listener.
        assertTrue(right.getBackground() instanceof AnimationDrawable);
        assertTrue(((AnimationDrawable) right.getBackground()).isRunning());
        assertTrue(right.hasOnClickListeners());
        // The click removes the overlay, and a second later it is back because the app is still on
        // top.
        right.performClick();
        assertNull(overlay(main));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertSame(overlay, overlay(main));

        service.withIntent(new Intent(main, FloatWindowService.class)
                .putExtra(FloatWindowService.OPERATION, FloatWindowService.OPERATION_HIDE)).startCommand(0, 2);
        assertNull(overlay(main));
        topTask(main, new ComponentName(main, MainActivity.class));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(overlay(main));

        // stopped while showing: the overlay goes and the polling ends
        service.withIntent(start).startCommand(0, 3);
        assertSame(overlay, overlay(main));
        service.destroy();
        assertNull(overlay(main));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(overlay(main));
    }
}
