/*
 * Drives the app from the launcher screen into the home screen under Robolectric and prints what
 * each of the three tabs shows. It starts SplashActivity, advances the main looper two seconds,
 * and requires the next started activity to be MainActivity. It launches that activity with the
 * same intent and waits until the banner pager has a LoadingAdapter and a bitmap in its first
 * page. Then it clicks the service and mine tabs in turn, prints the visible texts of each, and
 * checks that one view from each tab is shown.
 */
package com.garrovia.gehua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrovia.gehua.activity.MainActivity;
import com.garrovia.gehua.activity.SplashActivity;
import com.garrovia.gehua.adapter.LoadingAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The start: the launcher, then the three tabs of the home screen as a user sees them. The README's
 * start command runs this class alone and reads what it prints.
 */
public class StartTest extends TestBase {

    private static void collectTexts(View view, StringBuilder out) {
        // isShown is false when this view or any ancestor is hidden, so a hidden tab is skipped
        // along with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Each non-empty text is wrapped in brackets and followed by a space, so a label OK
            // becomes "[OK] ".
            out.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static String screen(MainActivity main) {
        StringBuilder out = new StringBuilder();
        // Starting at the decor view also takes in the title bar and anything else in the window.
        collectTexts(main.getWindow().getDecorView(), out);
        return out.toString().trim();
    }

    @Test
    public void launcherLeadsToTheThreeTabsWithTheBannerFromThePortal() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the tasks the main looper has queued for the next two seconds of simulated time.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        final ViewPager banner = (ViewPager) main.findViewById(R.id.main_viewpager);
        // The wait ends only when the first page's image is already a BitmapDrawable, not merely
        // when the adapter type is right.
        waitUntil(() -> banner.getAdapter() instanceof LoadingAdapter
                && ((ImageView) banner.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
        System.out.println("首页: " + screen(main));

        main.findViewById(R.id.tab_service).performClick();
        System.out.println("服务: " + screen(main));
        // The printed texts are not asserted. This view being shown is what proves the tab
        // switched.
        assertTrue(main.findViewById(R.id.home_bt_dizhi).isShown());

        main.findViewById(R.id.tab_mine).performClick();
        System.out.println("我的: " + screen(main));
        assertTrue(main.findViewById(R.id.home_bt_bill).isShown());
    }
}
