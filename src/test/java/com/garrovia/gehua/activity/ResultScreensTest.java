/*
 * Builds the screens a payment or recharge ends on, as plain activities, and checks where their
 * buttons lead and how they treat the back key. The recharge success screen sends its account
 * button to MyAccountActivity, and its other button and back icon to MainActivity. The back key
 * leaves four success screens open, while Failure2Activity finishes on it.
 */
package com.garrovia.gehua.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.TestBase;
import com.garrovia.gehua.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The screens a payment or recharge ends on, started as the app starts them. */
public class ResultScreensTest extends TestBase {

    private static String next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call reads the screen
        // started by the tap just before it.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static void pressBack(Activity activity) {
        // Both the down and the up event are sent, so a screen that reacts on either half of the
        // key press gets it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void rechargeSuccessLeadsToTheAccountsOrHome() {
        // as RechargeTVFragment / RechargeTyFragment start it after a card is redeemed
        RechargeSuccessActivity screen = Robolectric.buildActivity(RechargeSuccessActivity.class).setup().get();
        // The title and button label show the screen built its recharge-success state with no
        // intent extras.
        assertEquals("充值成功", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("我的账户", ((TextView) screen.findViewById(R.id.bt_login)).getText().toString());
        screen.findViewById(R.id.bt_login).performClick();
        assertEquals(MyAccountActivity.class.getName(), next(screen));
        // bt_registere and the back icon both lead to MainActivity, and each is checked on its own
        // intent.
        screen.findViewById(R.id.bt_registere).performClick();
        assertEquals(MainActivity.class.getName(), next(screen));
        screen.findViewById(R.id.iv_back).performClick();
        assertEquals(MainActivity.class.getName(), next(screen));
    }

    @Test
    public void successScreensKeepBackWhileFailure2ClosesOnIt() {
        // These four screens must stay open after back.
        Class<?>[] kept = {PaySuccessActivity.class, H5PaySuccessActivity.class, RechargeSuccessActivity.class,
                WXPayEntryActivity.class};
        for (Class<?> type : kept) {
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<Activity>) type).setup().get();
            pressBack(screen);
            // The simple class name is the assertion message, so a failure names the screen that
            // closed.
            assertFalse(type.getSimpleName(), screen.isFinishing());
        }
        // Failure2Activity is started with a "title_name" extra, as the app starts it, before its
        // back handling is checked.
        Intent offline = new Intent().putExtra("title_name", "网络异常");
        Failure2Activity failure2 = Robolectric.buildActivity(Failure2Activity.class, offline).setup().get();
        pressBack(failure2);
        assertTrue(failure2.isFinishing());
    }
}
