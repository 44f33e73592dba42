/*
 * Exercises the bound-customer screen and the quick-bind confirmation under Robolectric. Each test
 * starts from the preferences written in setup, so ManageBindActivity finds a logged-in user with
 * a current customer. The unbind helper drives the confirmation dialog, and the tests then wait
 * for the asynchronous reload before checking the list, the panels and the add button's label. In
 * both binding states the add button starts IdentificationActivity and stores "99" under "Number";
 * the first test clears that value between its two taps.
 */
package com.garrovia.gehua.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.TestBase;
import com.garrovia.gehua.utils.MyPreference;
import com.garrovia.gehua.utils.SharedUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The bound customers of the logged-in account, unbinding one, and the quick-bind confirmation.
 */
public class ManageBindTest extends TestBase {

    /**
     * Application context used for every preference read and write in this class.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** What a login of the demo account stores (started with "bang", so "bind" is not written), and the customer identified. */
    @Before
    public void loggedInWithACurrentCustomer() {
        MyPreference.putStringValue(app, "login", "success");
        SharedUtil.setUser_Code(app, "100001");
        SharedUtil.setLuser_name(app, "13800138000");
        SharedUtil.setPhone_num(app, "13800138000");
        SharedUtil.setCustName(app, "张伟");
        // This code is what the header shows as name/code and what unbinding removes; the second
        // test overwrites it before building the activity.
        SharedUtil.setCust_Code(app, "8000100001");
    }

    /**
     * Taps the unbind row, takes the most recent dialog Robolectric recorded, checks its left
     * button's label and confirms with it. The unbind result arrives asynchronously, so callers
     * wait afterwards.
     */
    private static void unbind(ManageBindActivity manage) {
        manage.findViewById(R.id.ll_jiebang).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button unbind = (Button) dialog.findViewById(R.id.bt_left);
        assertEquals("解除绑定", unbind.getText().toString());
        unbind.performClick();
    }

    @Test
    public void theBoundCustomersAreListedAndUnbindingTheCurrentOneReloadsTheList() throws Exception {
        // setup() runs create, start and resume. The list has no adapter until the bound-customer
        // query answers, hence the wait on the next line.
        final ManageBindActivity manage = Robolectric.buildActivity(ManageBindActivity.class).setup().get();
        final ListView list = (ListView) manage.findViewById(R.id.lv_item);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals("张伟/8000100001", ((TextView) manage.findViewById(R.id.tv_name)).getText().toString());
        // Exactly one bound customer, the current one.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("张伟", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_username))
                .getText().toString());
        final Button add = (Button) manage.findViewById(R.id.bt_addmsg);
        assertEquals("绑定客户信息(最多5个)", add.getText().toString());
        add.performClick();
        assertEquals(IdentificationActivity.class.getName(),
                shadowOf(manage).getNextStartedActivity().getComponent().getClassName());
        // Clearing the value makes the identical check after the second tap prove that tap wrote
        // it again.
        assertEquals("99", MyPreference.getStringValue(app, "Number"));
        MyPreference.putStringValue(app, "Number", "");

        // Unbinding the only bound customer empties the list. The no-binding panel replaces the
        // bound panel, and the button switches to the new-customer label.
        unbind(manage);
        waitUntil(() -> manage.findViewById(R.id.rl_nobindmesg).isShown());
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertEquals("绑定新的客户信息", add.getText().toString());
        assertTrue(!manage.findViewById(R.id.rl_havebind).isShown());
        add.performClick();
        assertEquals(IdentificationActivity.class.getName(),
                shadowOf(manage).getNextStartedActivity().getComponent().getClassName());
        assertEquals("99", MyPreference.getStringValue(app, "Number"));
    }

    @Test
    public void unbindingACustomerThatIsNotBoundShowsThePortalsNote() throws Exception {
        // A customer code the portal has no binding for: the refusal comes back as a toast, and
        // the list keeps one row with the bound panel shown.
        SharedUtil.setCust_Code(app, "8000100003");
        final ManageBindActivity manage = Robolectric.buildActivity(ManageBindActivity.class).setup().get();
        final ListView list = (ListView) manage.findViewById(R.id.lv_item);
        waitUntil(() -> list.getAdapter() != null);
        unbind(manage);
        // The refusal arrives after the dialog tap on another thread's answer, so the toast is
        // polled rather than read once.
        waitUntil(() -> "未绑定该客户".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> list.getAdapter().getCount() == 1 && manage.findViewById(R.id.rl_havebind).isShown());
    }

    @Test
    public void theQuickBindReturnsItsResult() {
        FastBindActivity fast = Robolectric.buildActivity(FastBindActivity.class).setup().get();
        // Confirming hands back RESULT_OK with "return" = 2 and finishes the activity. The 0
        // default of getIntExtra makes a missing extra fail the check.
        fast.findViewById(R.id.bt_queding).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(fast).getResultCode());
        assertEquals(2, shadowOf(fast).getResultIntent().getIntExtra("return", 0));
        assertTrue(fast.isFinishing());
    }
}
