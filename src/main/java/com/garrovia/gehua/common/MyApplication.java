/*
 * Keeps a static instance and a static list of activities, so callers can reach the Application
 * from anywhere and finish every recorded activity at once. Activities register and unregister
 * themselves.
 */
package com.garrovia.gehua.common;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

/**
 * 应用入口,记录打开的Activity以便统一关闭
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    private static List<Activity> activityList = new LinkedList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 关闭所有记录的Activity
     */
    public static void removeAllActivity() {
        // Each recorded activity is asked to finish, then the list is emptied so no stale
        // references stay behind.
        for (Activity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
    }
}
