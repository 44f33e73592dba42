/*
 * Walks the payment flow from the fee-settlement screen into PayActivity and through both payment
 * channels. Each following screen is built from the Intent the previous one started. Before a tap,
 * the payment SDK classes are primed with answerNextWith or answerNextPayWith to steer the
 * outcome. PortalServer.settle then reports whether an order for the customer was waiting. Two
 * further tests cover the network dropping after the pay screen opened, and being fully offline
 * when pay is tapped.
 */
package com.garrovia.gehua.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.garrovia.gehua.R;
import com.garrovia.gehua.TestBase;
import com.garrovia.gehua.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

/** 费用清缴 → 支付: the order at the portal, the two pay stand-ins, and the screens their answers open. */
public class PayTest extends TestBase {


    /**
     * Reads the text of the TextView with this id in activity.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent nextStarted(final Activity activity) throws Exception {
        // Peeking leaves the Intent queued while waiting. getNextStartedActivity then removes it,
        // so successive calls return successive starts.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** 张伟's bill on Paid_UpActivity, then its 立即缴费 button, as the user taps it once the bill is shown. */
    private static PayActivity payFromTheBill() throws Exception {
        identify("8000100001");
        Paid_UpActivity bill = Robolectric.buildActivity(Paid_UpActivity.class).setup().get();
        waitUntil(() -> "77.00".equals(text(bill, R.id.tv_money)));
        bill.findViewById(R.id.bt_gopay).performClick();
        // The Intent the bill screen started carries the amount and the query fields into the
        // PayActivity under test.
        return Robolectric.buildActivity(PayActivity.class, nextStarted(bill)).setup().get();
    }

    @Test
    public void alipayCreatesTheOrderAndOnlyAPaidAnswerOpensPaySuccess() throws Exception {
        final PayActivity pay = payFromTheBill();
        assertEquals("张伟/8000100001", text(pay, R.id.tv_usernumber));
        assertEquals("77.00", text(pay, R.id.tv_money));
        assertEquals(R.mipmap.state_normal, shadowOf(pay.findViewById(R.id.iv_state).getBackground()).getCreatedFromResId());

        // With no answer primed, the payment ends as cancelled: a toast, and no next screen.
        pay.findViewById(R.id.ll_login).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());

        // After answerNextWith("9000"), the same tap opens PaySuccessActivity. settle confirms the
        // order was created at the portal for this customer.
        PayTask.answerNextWith("9000");
        pay.findViewById(R.id.ll_login).performClick();
        Intent done = nextStarted(pay);
        assertEquals(PaySuccessActivity.class.getName(), done.getComponent().getClassName());
        assertTrue("the order waits at the portal for the payment notice", PortalServer.get().settle("8000100001"));

        PaySuccessActivity success = Robolectric.buildActivity(PaySuccessActivity.class, done).setup().get();
        assertEquals("缴费成功", text(success, R.id.tv_title));
        assertEquals("我的账单", text(success, R.id.bt_login));
        // The success screen's two buttons open the bill screen and the main screen.
        success.findViewById(R.id.bt_login).performClick();
        assertEquals(MyBussinessActivity.class.getName(), nextStarted(success).getComponent().getClassName());
        success.findViewById(R.id.bt_registere).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(success).getComponent().getClassName());
    }

    @Test
    public void wechatComesBackToTheEntryScreenWhichOpensFailureUnlessPaid() throws Exception {
        final PayActivity pay = payFromTheBill();
        // Choosing the WeChat option shows its tick and hides the Alipay tick.
        pay.findViewById(R.id.weixin).performClick();
        assertEquals(View.VISIBLE, pay.findViewById(R.id.weixin_icon).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.alipay_icon).getVisibility());

        // With nothing primed, the WeChat route starts WXPayEntryActivity, which opens
        // FailureActivity with the cancelled text.
        pay.findViewById(R.id.ll_login).performClick();
        Intent back = nextStarted(pay);
        assertEquals(WXPayEntryActivity.class.getName(), back.getComponent().getClassName());
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, back).setup().get();
        Intent failure = nextStarted(entry);
        assertEquals(FailureActivity.class.getName(), failure.getComponent().getClassName());

        FailureActivity screen = Robolectric.buildActivity(FailureActivity.class, failure).setup().get();
        assertEquals("支付失败", text(screen, R.id.tv_title));
        assertEquals("哎呀,取消支付啦!", text(screen, R.id.fail_1));
        // The phone button starts an ACTION_DIAL Intent, and home returns to MainActivity.
        screen.findViewById(R.id.phone).performClick();
        Intent dial = nextStarted(screen);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:96196", dial.getDataString());
        screen.findViewById(R.id.bt_home).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());

        // With -1 primed, the entry screen sends the failed-payment text in fail_str. With 0
        // primed, it opens PaySuccessActivity and finishes itself.
        WXAPIFactory.answerNextPayWith(-1);
        pay.findViewById(R.id.ll_login).performClick();
        entry = Robolectric.buildActivity(WXPayEntryActivity.class, nextStarted(pay)).setup().get();
        assertEquals("哎呀,支付失败啦!", nextStarted(entry).getStringExtra("fail_str"));

        WXAPIFactory.answerNextPayWith(0);
        pay.findViewById(R.id.ll_login).performClick();
        entry = Robolectric.buildActivity(WXPayEntryActivity.class, nextStarted(pay)).setup().get();
        assertEquals(PaySuccessActivity.class.getName(), nextStarted(entry).getComponent().getClassName());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void aFailedOrderRequestClosesTheLoadingDialogAndSaysSo() throws Exception {
        final PayActivity pay = payFromTheBill();
        // The network is there when 支付 is tapped but drops before the order request goes out.
        NetworkInfo gone = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.CONNECTED);
        // The active network is replaced by one whose state is CONNECTED but which is marked
        // unavailable. The tap still reaches the order request, and that request fails.
        shadowOf((ConnectivityManager) pay.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(gone);
        // For each channel: select it, reset toasts so the wait sees this attempt, and tap pay.
        // Each attempt must show the failure toast, close the latest dialog and start nothing.
        for (int mode : new int[] {R.id.zhifubao, R.id.weixin}) {
            pay.findViewById(mode).performClick();
            ShadowToast.reset();
            pay.findViewById(R.id.ll_login).performClick();
            waitUntil(() -> "网络连接失败,请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertNull(shadowOf(pay).getNextStartedActivity());
        }
    }

    @Test
    public void offlinePayOpensFailure2WhoseRetryClosesOnlyOnceOnline() throws Exception {
        final PayActivity pay = payFromTheBill();
        // Fully offline at tap time, no order is requested, and Failure2Activity opens titled
        // 网络异常.
        setOnline(false);
        pay.findViewById(R.id.ll_login).performClick();
        Intent offline = nextStarted(pay);
        assertEquals(Failure2Activity.class.getName(), offline.getComponent().getClassName());
        assertEquals("网络异常", offline.getStringExtra("title_name"));

        Failure2Activity retry = Robolectric.buildActivity(Failure2Activity.class, offline).setup().get();
        assertEquals("网络异常", text(retry, R.id.tv_title));
        // The retry button finishes the screen only once the network is back; the first, offline
        // tap leaves it open.
        retry.findViewById(R.id.fail_2).performClick();
        assertFalse(retry.isFinishing());
        setOnline(true);
        retry.findViewById(R.id.fail_2).performClick();
        assertTrue(retry.isFinishing());
    }
}
