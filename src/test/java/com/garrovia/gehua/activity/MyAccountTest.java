/*
 * Checks the account screen's five balances and its buttons, and the payment-detail screen. Each
 * test identifies a customer through TestBase and builds the activity. It then waits for the
 * asynchronous query to change a view before reading text from the decor view: the general balance
 * leaving "0.00", the list getting an adapter, or the no-data panel showing. The offline case has
 * nothing to wait for, so it sleeps and idles the main looper instead.
 */
package com.garrovia.gehua.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.TestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/** 我的账户 (MyAccountActivity) and its 收支明细 screen (MyDetailActivity). */
public class MyAccountTest extends TestBase {


    /**
     * Reads the text of the TextView with this id under root; a missing id or a non-TextView
     * throws instead of returning.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theFiveBalancesShowAndRechargeOpensTheRechargeScreen() throws Exception {
        identify("8000100001");
        final MyAccountActivity activity = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        // The general balance starts at "0.00". The wait ends once the query wrote another value,
        // which needs a customer whose balance there is non-zero (30.00 here).
        waitUntil(() -> !"0.00".equals(text(activity.getWindow().getDecorView(), R.id.tongyong)));
        assertEquals("30.00", text(activity.getWindow().getDecorView(), R.id.tongyong));
        assertEquals("0.00", text(activity.getWindow().getDecorView(), R.id.youxian_tv));
        assertEquals("8.00", text(activity.getWindow().getDecorView(), R.id.tv));
        assertEquals("12.50", text(activity.getWindow().getDecorView(), R.id.tv_vod));
        assertEquals("5.00", text(activity.getWindow().getDecorView(), R.id.game));

        // Both recharge buttons open MyRechargeActivity; getNextStartedActivity consumes each
        // start, so the second check sees only the second tap.
        activity.findViewById(R.id.tongyong_pay).performClick();
        assertEquals(MyRechargeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.tv_pay).performClick();
        assertEquals(MyRechargeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // For each detail row, toasts are reset first so the check sees this click's toast, not
        // the previous row's. The main looper is idled so a posted toast is shown.
        for (int row : new int[] {R.id.tongyong_shouzhi, R.id.youxian_mingxi, R.id.tv_mingxi, R.id.fufei_mingxi, R.id.game_mingxi}) {
            ShadowToast.reset();
            activity.findViewById(row).performClick();
            shadowOf(activity.getMainLooper()).idle();
            assertEquals("敬请期待!", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void offlineTheBalancesAreNotAskedFor() throws Exception {
        identify("8000100001");
        // Offline before the activity is built, so it never gets balances to show.
        setOnline(false);
        MyAccountActivity activity = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        // No view changes here, so the test sleeps, then runs pending main-looper work before
        // reading the toast; the balance keeps its "0.00" start.
        Thread.sleep(300);
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("网络未连接,请检查网络连接", ShadowToast.getTextOfLatestToast());
        assertEquals("0.00", text(activity.getWindow().getDecorView(), R.id.tongyong));
    }

    @Test
    public void theDetailScreenListsThePaymentRecords() throws Exception {
        identify("8000100001");
        // The extras give the account key and the balance to show. The screen maps "tongyong" to
        // the display name 通用账户 and shows the money as passed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyDetailActivity.class)
                .putExtra("name", "tongyong").putExtra("money", "30.00");
        final MyDetailActivity activity = Robolectric.buildActivity(MyDetailActivity.class, intent).setup().get();
        final ListView lv = activity.findViewById(R.id.lv);
        waitUntil(() -> lv.getAdapter() != null);
        ListAdapter adapter = lv.getAdapter();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, lv);
            rows.append('[').append(text(row, R.id.tv_servicename)).append(' ').append(text(row, R.id.tv_paymentdate))
                    .append(' ').append(text(row, R.id.tv_amount)).append(']');
        }
        assertEquals("通用账户", text(activity.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("30.00", text(activity.getWindow().getDecorView(), R.id.tv_money));
        // Two records for this customer, the first a 50.00 broadband payment.
        assertEquals(2, adapter.getCount());
        assertEquals("宽带费", text(adapter.getView(0, null, lv), R.id.tv_servicename));
        assertEquals("50.00", text(adapter.getView(0, null, lv), R.id.tv_amount));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_have).getVisibility());

        // 刘洋 has paid nothing in the half year.
        identify("8000100004");
        // The same Intent is reused with its extras overwritten, opening the game account at 0.00
        // for a customer without records.
        intent.putExtra("name", "game").putExtra("money", "0.00");
        final MyDetailActivity none = Robolectric.buildActivity(MyDetailActivity.class, intent).setup().get();
        // With no records, the no-data panel shows, the record panel hides, and a toast explains
        // why.
        waitUntil(() -> none.findViewById(R.id.ll_no).getVisibility() == View.VISIBLE);
        assertEquals("该时间段内暂无缴费记录", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, none.findViewById(R.id.ll_have).getVisibility());
    }
}
