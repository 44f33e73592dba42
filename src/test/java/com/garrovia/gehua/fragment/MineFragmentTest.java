/*
 * Drives the mine tab of MainActivity under Robolectric. Each test builds the activity, clicks the
 * tab, then clicks buttons and reads back the started-activity intents, the stored Number
 * preference, toasts and the tracker's event list. Customer data reaches the header only through
 * SharedUtil and MyPreference, which identified() fills, followed by a pause/resume cycle of the
 * activity. Because the event list is emptied before each test, the recorded event names can be
 * compared as one string in click order.
 */
package com.garrovia.gehua.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.TestBase;
import com.garrovia.gehua.activity.Failure2Activity;
import com.garrovia.gehua.activity.MainActivity;
import com.garrovia.gehua.utils.MyPreference;
import com.garrovia.gehua.utils.SharedUtil;
import com.gridsum.tracker.GridsumWebDissector;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * 我的: the customer header after an identification, pull to refresh, and every button.
 */
public class MineFragmentTest extends TestBase {

    /**
     * Set only by openMineTab(); kept so a test can cycle the activity through pause and resume
     * after changing stored customer data.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void freshEvents() {
        // The tracker is a singleton whose event list outlives a test, so it is cleared here to
        // leave only the current test's clicks in it.
        GridsumWebDissector.getInstance().getEvents().clear();
    }

    private void openMineTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Every test calls this first, since main stays null until it runs.
        main.findViewById(R.id.tab_mine).performClick();
    }

    private String tap(int button) {
        main.findViewById(button).performClick();
        // getNextStartedActivity consumes the intent, so each tap sees only what its own click
        // started; null means the click started nothing, as with buttons that only toast.
        Intent next = shadowOf(main).getNextStartedActivity();
        // Example: a short class name of .activity.SettingActivity becomes SettingActivity.
        return next == null ? null : next.getComponent().getShortClassName().replace(".activity.", "");
    }

    /** What an identification leaves behind (NetWorkUtils.saveData and the saomiao file). */
    private void identified(String name, String code, String address, String state) {
        SharedUtil.setCustName(main, name);
        SharedUtil.setCust_Code(main, code);
        SharedUtil.setCust_address(main, address);
        SharedUtil.setUser_State(main, state);
        // Sets the saomiao flag together with the customer fields, as the second loop of the
        // header test needs for the gated buttons to open their screens.
        MyPreference.setSaomSharedPerference(main);
    }

    private int stateIcon() {
        // Compares by the resource the background drawable was created from, so assertions can use
        // R.mipmap ids instead of bitmaps.
        return shadowOf(main.findViewById(R.id.iv_state).getBackground()).getCreatedFromResId();
    }

    @Test
    public void headerShowsTheIdentifiedCustomerAndTheButtonsPassTheGate() throws Exception {
        openMineTab();
        // Before any identification the customer header block stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.denglu).getVisibility());
        assertEquals("SettingActivity", tap(R.id.iv_set));
        // Parallel arrays: the button at index i must leave numbers[i] under the Number
        // preference, e.g. home_bt_bill stores 32.
        int[] gated = {R.id.home_bt_myequipment, R.id.home_bt_mybusiness, R.id.home_bt_bill, R.id.home_bt_myaccont};
        String[] numbers = {"35", "34", "32", "31"};
        for (int i = 0; i < gated.length; i++) {
            assertEquals("IdentificationActivity", tap(gated[i]));
            assertEquals(numbers[i], MyPreference.getStringValue(main, "Number"));
        }

        // back from identifying 王强
        identified("王强", "8000100003", "北京市海淀区学院路3号", "剪线停");
        // The pause/resume cycle lets the fragment pick up the values just stored, and the header
        // is asserted right after it.
        controller.pause().resume();
        assertEquals(View.VISIBLE, main.findViewById(R.id.denglu).getVisibility());
        // Name and customer code share one TextView, joined by a slash.
        assertEquals("王强/8000100003", ((TextView) main.findViewById(R.id.tv_name_bianhao)).getText().toString());
        assertEquals("北京市海淀区学院路3号", ((TextView) main.findViewById(R.id.tv_shoushidizhi)).getText().toString());
        assertEquals(R.mipmap.state_cut_line, stateIcon());

        // Once identified, the same four buttons in the same order open their own screens and
        // still store the same numbers.
        String[] screens = {"DeviceInfoActivity", "MyYewuActivity", "MyBussinessActivity", "MyAccountActivity"};
        for (int i = 0; i < gated.length; i++) {
            assertEquals(screens[i], tap(gated[i]));
            assertEquals(numbers[i], MyPreference.getStringValue(main, "Number"));
        }
        // These three buttons start no activity and only toast; resetting first keeps an earlier
        // toast from passing the check.
        for (int soon : new int[]{R.id.home_bt_myindent, R.id.home_bt_message, R.id.bt_login}) {
            ShadowToast.reset();
            assertNull(tap(soon));
            assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        }
        StringBuilder tracked = new StringBuilder();
        for (GridsumWebDissector.Event event : GridsumWebDissector.getInstance().getEvents()) {
            tracked.append(event.event).append(' ');
        }
        // Each gated button is tapped twice but appears once, and the settings and bt_login taps
        // leave no event, so six names are expected.
        assertEquals("我的设备 我的业务 我的账单 我的账号 我的订单 消息中心 ", tracked.toString());
    }

    @Test
    public void stateIconFollowsTheStoredState() throws Exception {
        openMineTab();
        // Parallel arrays; the last state, 暂停, maps to state_other.
        String[] states = {"正常", "欠费停", "剪线停", "主动停", "暂停"};
        int[] icons = {R.mipmap.state_normal, R.mipmap.state_arrearage, R.mipmap.state_cut_line,
                R.mipmap.state_initiative_suspend, R.mipmap.state_other};
        for (int i = 0; i < states.length; i++) {
            identified("张伟", "8000100001", "北京市朝阳区建国路1号", states[i]);
            controller.pause().resume();
            // The state string is the assertion message, so a failure names the state whose icon
            // differed.
            assertEquals(states[i], icons[i], stateIcon());
        }
    }

    @Test
    public void pullToRefreshClosesAfterAWhile() throws Exception {
        openMineTab();
        PtrClassicFrameLayout ptr = (PtrClassicFrameLayout) main.findViewById(R.id.ptr_layout);
        ptr.autoRefresh();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After one second of looper time the refresh is still running; by three seconds in total
        // it has closed, so the fragment ends it somewhere between the two.
        assertTrue(ptr.isRefreshing());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(ptr.isRefreshing());
    }

    @Test
    public void offlineTheMineTabShowsItsPanelAndTheButtonsTheFailureScreen() throws Exception {
        setOnline(false);
        openMineTab();
        assertEquals("网络未连接,请检查网络连接", ShadowToast.getTextOfLatestToast());
        View mine = main.findViewById(R.id.ptr_layout);
        // Walks up to the child of fl_content, the fragment root, so rl_duanwang is looked up
        // inside the mine fragment and not in another tab that uses the same id.
        while (((View) mine.getParent()).getId() != R.id.fl_content) {
            mine = (View) mine.getParent();
        }
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rl_duanwang).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.ptr_layout).getVisibility());

        // With the flag set, the buttons pass the identification gate, and offline they then lead
        // to Failure2Activity instead of their screens.
        MyPreference.setSaomSharedPerference(main);
        for (int button : new int[]{R.id.home_bt_myequipment, R.id.home_bt_mybusiness, R.id.home_bt_bill,
                R.id.home_bt_myaccont}) {
            main.findViewById(button).performClick();
            Intent failure = shadowOf(main).getNextStartedActivity();
            assertEquals(Failure2Activity.class.getName(), failure.getComponent().getClassName());
            assertEquals("网络异常", failure.getStringExtra("title_name"));
        }
    }
}
