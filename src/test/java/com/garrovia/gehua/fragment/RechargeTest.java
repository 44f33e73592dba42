/*
 * Exercises the two recharge pages of MyRechargeActivity against PortalServer. A test types a card
 * password into a page's field and clicks its submit view. The outcome is read from the next
 * started activity, the latest toast or dialog, and the server's balance for each account kind.
 * page() builds the activity lazily and reuses it for both pages, and identify() runs first in
 * every test. The balances read before and after show that a card is credited once and that every
 * failure leaves the account as it was.
 */
package com.garrovia.gehua.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.garrovia.gehua.R;
import com.garrovia.gehua.TestBase;
import com.garrovia.gehua.activity.Failure2Activity;
import com.garrovia.gehua.activity.FailureActivity;
import com.garrovia.gehua.activity.MyRechargeActivity;
import com.garrovia.gehua.activity.RechargeSuccessActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

/** 账户充值 (MyRechargeActivity): a recharge card redeemed on the 全业务 and the 电视院线 page. */
public class RechargeTest extends TestBase {


    /**
     * Null until the first page() call builds it; later calls reuse it, so both pages belong to
     * one screen within a test.
     */
    private MyRechargeActivity activity;

    /** The view of the page of the given kind on the recharge screen. */
    private View page(Class<? extends Fragment> kind) {
        if (activity == null) {
            activity = Robolectric.buildActivity(MyRechargeActivity.class).setup().get();
        }
        // Finds the page by fragment class among the support manager's fragments; if none matches,
        // the AssertionError fails the test.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(kind + " not shown");
    }

    private Intent redeem(View page, int field, int submit, String password) throws Exception {
        ((EditText) page.findViewById(field)).setText(password);
        page.findViewById(submit).performClick();
        // The screen is not started by the click itself, so waitUntil polls with peek, which
        // leaves the intent queued; getNextStartedActivity then takes it, so the next redeem waits
        // for its own screen.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aTyCardCreditsTheGeneralAccountOnce() throws Exception {
        identify("8000100001");
        View page = page(RechargeTyFragment.class);
        Intent next = redeem(page, R.id.et_money, R.id.ll_pay, "234567890123456789");
        assertEquals(RechargeSuccessActivity.class.getName(), next.getComponent().getClassName());
        // The general account holds 30.00 beforehand (see the refusal test), so this card adds
        // 100.00; redeeming it again must leave 130.00.
        assertEquals("130.00", PortalServer.get().balance("8000100001", "tongyongzongMoney"));

        next = redeem(page, R.id.et_money, R.id.ll_pay, "234567890123456789");
        assertEquals(FailureActivity.class.getName(), next.getComponent().getClassName());
        // The failure screen carries the server's reason in fail_str2.
        assertEquals("该充值卡已使用", next.getStringExtra("fail_str2"));
        assertEquals("130.00", PortalServer.get().balance("8000100001", "tongyongzongMoney"));
    }

    @Test
    public void aTvCardCreditsTheCinemaAccountAndOtherCardsFail() throws Exception {
        identify("8000100001");
        View page = page(RechargeTVFragment.class);
        Intent next = redeem(page, R.id.et_password, R.id.ll_chongzhi, "123456789012345678");
        assertEquals(RechargeSuccessActivity.class.getName(), next.getComponent().getClassName());
        // The cinema account goes from 8.00 to 58.00 with this card.
        assertEquals("58.00", PortalServer.get().balance("8000100001", "demandzongMoney"));

        // Two more passwords fail with different reasons, and the cinema balance stays at 58.00
        // through both.
        next = redeem(page, R.id.et_password, R.id.ll_chongzhi, "456789012345678901");
        assertEquals(FailureActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("该充值卡不能用于此账户", next.getStringExtra("fail_str2"));
        next = redeem(page, R.id.et_password, R.id.ll_chongzhi, "999999999999999999");
        assertEquals("充值卡密码错误", next.getStringExtra("fail_str2"));
        assertEquals("58.00", PortalServer.get().balance("8000100001", "demandzongMoney"));
    }

    @Test
    public void emptyShortAndMalformedPasswordsAreRefusedOnBothPages() throws Exception {
        identify("8000100001");
        // Each row pairs a page's password field with its submit view, in the same order as views.
        int[][] pages = {{R.id.et_money, R.id.ll_pay}, {R.id.et_password, R.id.ll_chongzhi}};
        View[] views = {page(RechargeTyFragment.class), page(RechargeTVFragment.class)};
        for (int p = 0; p < 2; p++) {
            // Cases: only spaces, 17 digits, 18 characters ending in a non-digit, and 21 digits;
            // each must be refused with the toast beside it.
            String[][] cases = {{"  ", "充值卡密码不能为空,请重新输入"}, {"12345678901234567", "卡密码错误"},
                    {"12345678901234567!", "输入的数据格式不正确!"}, {"123456789012345678901", "输入的数据格式不正确!"}};
            for (String[] c : cases) {
                ShadowToast.reset();
                ((EditText) views[p].findViewById(pages[p][0])).setText(c[0]);
                views[p].findViewById(pages[p][1]).performClick();
                // Runs posted main-looper work so that a toast shown through a handler is visible
                // to the check.
                shadowOf(activity.getMainLooper()).idle();
                assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            }
        }
        // None of the eight refused attempts started a screen, and both balances keep their
        // starting values.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("8.00", PortalServer.get().balance("8000100001", "demandzongMoney"));
        assertEquals("30.00", PortalServer.get().balance("8000100001", "tongyongzongMoney"));

        // Offline, a valid card leads to Failure2Activity and the general balance stays at 30.00.
        setOnline(false);
        Intent next = redeem(views[0], R.id.et_money, R.id.ll_pay, "234567890123456789");
        assertEquals(Failure2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("网络异常", next.getStringExtra("title_name"));
        assertEquals("30.00", PortalServer.get().balance("8000100001", "tongyongzongMoney"));
    }

    @Test
    public void aFailedExchangeClosesTheSpinnerWithANoticeOnBothPages() throws Exception {
        identify("8000100001");
        // With productexchange refused by the server, each page must show the connection-failure
        // toast and close its dialog without starting a screen.
        PortalServer.get().refuse("productexchange");
        int[][] pages = {{R.id.et_money, R.id.ll_pay}, {R.id.et_password, R.id.ll_chongzhi}};
        View[] views = {page(RechargeTyFragment.class), page(RechargeTVFragment.class)};
        for (int p = 0; p < 2; p++) {
            ShadowToast.reset();
            ((EditText) views[p].findViewById(pages[p][0])).setText("234567890123456789");
            views[p].findViewById(pages[p][1]).performClick();
            waitUntil(() -> "网络连接失败,请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
            // The latest dialog shown must be closed by the time the failure toast appears.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
