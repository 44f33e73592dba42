/*
 * Tests the fee-settlement screen and the bill screen with its unfinished and finished fragments,
 * against the portal's bills for identified customers. tree() flattens the two-level bill list
 * into one string, and month() computes yyyyMM cycle labels relative to the current month, so
 * expected texts follow the calendar. Tests wait for the asynchronous bill queries to show a
 * total, an adapter or a panel. They also cover a cycle without items, unknown customers and
 * offline failures. One test holds a task in the data task manager on a latch, so a bill answer
 * arrives only after the user has left the screen.
 */
package com.garrovia.gehua.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.TestBase;
import com.garrovia.gehua.fragment.FinishFragment;
import com.garrovia.gehua.fragment.UnFinishedFragment;
import com.garrovia.gehua.http.ITask;
import com.garrovia.gehua.http.TaskManagerFactory;
import com.garrovia.gehua.utils.SharedUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.CountDownLatch;


/** 费用清缴 (Paid_UpActivity) and 我的账单 (MyBussinessActivity with its two bill fragments). */
public class PaidUpTest extends TestBase {


    /** The bill tree as the user reads it: "cycle total {item amount (product/price/end) ...} ...". */
    private static String tree(ExpandableListView list) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        StringBuilder out = new StringBuilder();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            // Views are created with a null convertView, so reading them needs no layout and
            // leaves the list's own children alone.
            View group = adapter.getGroupView(g, true, null, list);
            out.append(((TextView) group.findViewById(R.id.tv_time)).getText()).append(' ')
                    .append(((TextView) group.findViewById(R.id.tv_one_money)).getText()).append(" {");
            // Only child 0 is read: a cycle's items sit in one nested ExpandableListView, whose
            // groups are the items and whose children are the products.
            ExpandableListView items = (ExpandableListView) adapter.getChildView(g, 0, true, null, list);
            ExpandableListAdapter inner = items.getExpandableListAdapter();
            for (int i = 0; i < inner.getGroupCount(); i++) {
                View item = inner.getGroupView(i, true, null, items);
                out.append(((TextView) item.findViewById(R.id.tv_order)).getText()).append(' ')
                        .append(((TextView) item.findViewById(R.id.tv_money)).getText()).append(" (");
                for (int p = 0; p < inner.getChildrenCount(i); p++) {
                    // isLastChild is passed as a real layout would pass it: true only for the
                    // final product of an item.
                    View product = inner.getChildView(i, p, p == inner.getChildrenCount(i) - 1, null, items);
                    out.append(((TextView) product.findViewById(R.id.tv_child_name)).getText()).append(';');
                }
                out.append(") ");
            }
            // For example, a cycle 51.00 with a 26.00 item of one product adds "<cycle> 51.00
            // {有线电视收视维护费 26.00 (基本收视维护费/26.00/...;) } ".
            out.append("} ");
        }
        return out.toString();
    }

    /**
     * month(0) is the current month and month(1) the one before, crossing into the previous year
     * when needed. Moving to day 1 first keeps the subtraction on a day every month has.
     */
    private static String month(int ago) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.add(Calendar.MONTH, -ago);
        return new SimpleDateFormat("yyyyMM").format(cal.getTime());
    }

    @Test
    public void owedBillsAreListedAndPayOpensPayActivityWithTheQueryFields() throws Exception {
        identify("8000100001");
        final Paid_UpActivity activity = Robolectric.buildActivity(Paid_UpActivity.class).setup().get();
        final TextView money = activity.findViewById(R.id.tv_money);
        // The owed total is 77.00 = 51.00 for last month + 26.00 for this month. The tree and the
        // feeDetail extra break it down.
        waitUntil(() -> "77.00".contentEquals(money.getText()));
        String bills = tree((ExpandableListView) activity.findViewById(R.id.eList));
        // Last month's 51.00 = 26.00 cable maintenance + 25.00 paid programmes.
        assertTrue(bills, bills.startsWith(month(1) + " 51.00 {有线电视收视维护费 26.00 (基本收视维护费/26.00/"));
        assertTrue(bills, bills.contains("付费节目费 25.00 (高清影视包/15.00/"));
        assertTrue(bills, bills.contains("} " + month(0) + " 26.00 {"));
        // With bills owed, the no-bill panel stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_weichuzhangdan).getVisibility());

        // Pay passes the total, the account id and the area and organisation fields from the
        // query. feeDetail lists cycle:amount pairs in list order, separated by commas.
        activity.findViewById(R.id.bt_gopay).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("77.00", pay.getStringExtra("money"));
        assertEquals("7100000001", pay.getStringExtra("acctId"));
        assertEquals("10", pay.getStringExtra("area"));
        assertEquals("105", pay.getStringExtra("corpOrgId"));
        assertEquals(month(1) + ":51.00," + month(0) + ":26.00", pay.getStringExtra("feeDetail"));
    }

    @Test
    public void nothingOwedShowsTheNoBillPanelAndAnUnknownCustomerTheNotice() throws Exception {
        // 8000100003 owes nothing: the total stays 0.00, and the pay button reads 我的账单 and opens
        // the bill screen instead of payment.
        identify("8000100003");
        final Paid_UpActivity paid = Robolectric.buildActivity(Paid_UpActivity.class).setup().get();
        final View none = paid.findViewById(R.id.rl_weichuzhangdan);
        waitUntil(() -> none.getVisibility() == View.VISIBLE);
        TextView button = paid.findViewById(R.id.bt_gopay);
        assertEquals("0.00", ((TextView) paid.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("我的账单", button.getText().toString());
        button.performClick();
        assertEquals(MyBussinessActivity.class.getName(),
                shadowOf(paid).getNextStartedActivity().getComponent().getClassName());

        // The stored customer is no longer known to the portal.
        SharedUtil.setCust_Code(paid, "8000199999");
        // Both the customer and account codes change, so the query asks about an unknown pair. The
        // fee screen answers with an alert titled 温馨提示, not a toast.
        SharedUtil.setAcct_Id(paid, "7100009999");
        // The activity itself is not kept; only the alert it raises is read.
        Robolectric.buildActivity(Paid_UpActivity.class).setup();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("温馨提示", shadowOf(dialog).getTitle().toString());
        assertEquals("未查询到客户信息", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void aCycleWithoutDetailsIsListedWithTheOthers() throws Exception {
        // 李娜's bill of this month has no items yet.
        identify("8000100002");
        // This customer owes 80.60 over four cycles. The current cycle has no items, yet it is
        // listed last with 0.00, and the list stays visible.
        final Paid_UpActivity paid = Robolectric.buildActivity(Paid_UpActivity.class).setup().get();
        waitUntil(() -> "80.60".equals(((TextView) paid.findViewById(R.id.tv_money)).getText().toString()));
        ExpandableListView list = paid.findViewById(R.id.eList);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, paid.findViewById(R.id.rl_weichuzhangdan).getVisibility());
        assertEquals(4, list.getExpandableListAdapter().getGroupCount());
        View last = list.getExpandableListAdapter().getGroupView(3, true, null, list);
        assertEquals(month(0), ((TextView) last.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("0.00", ((TextView) last.findViewById(R.id.tv_one_money)).getText().toString());
    }

    @Test
    public void aFailedQueryClosesTheLoadingDialogAndAnAnswerAfterLeavingShowsNoAlert() throws Exception {
        identify("8000100001");
        // Offline, the query fails with the connection toast, and the latest dialog is closed.
        setOnline(false);
        Paid_UpActivity failed = Robolectric.buildActivity(Paid_UpActivity.class).setup().get();
        waitUntil(() -> "网络连接失败,请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The portal doesn't know the customer, and the user leaves before it answers.
        setOnline(true);
        SharedUtil.setCust_Code(failed, "8000199999");
        SharedUtil.setAcct_Id(failed, "7100009999");
        // The task blocks on the latch while the activity is built and left with its back button.
        // The activity's query therefore gets its answer only afterwards. countDown in finally
        // releases the task even if building throws.
        final CountDownLatch hold = new CountDownLatch(1);
        TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
            public void execute() {
                try { hold.await(); } catch (InterruptedException e) { }
            }
            // Task-count changes are of no interest here.
            public void onTaskNumChanged(int taskNum) { }
        });
        final Paid_UpActivity left;
        try {
            left = Robolectric.buildActivity(Paid_UpActivity.class).setup().get();
            left.findViewById(R.id.iv_back).performClick();
        } finally {
            hold.countDown();
        }
        // The late unknown-customer answer still shows the no-bill panel on the left activity, but
        // it raises no alert.
        waitUntil(() -> left.findViewById(R.id.rl_weichuzhangdan).getVisibility() == View.VISIBLE);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void myBillsShowThisMonthAndThePaidHistory() throws Exception {
        identify("8000100001");
        MyBussinessActivity activity = Robolectric.buildActivity(MyBussinessActivity.class).setup().get();
        assertEquals("我的账单", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        UnFinishedFragment unfinished = null;
        FinishFragment finished = null;
        // Both bill fragments are found by type among the support fragment manager's fragments.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof UnFinishedFragment) unfinished = (UnFinishedFragment) f;
            if (f instanceof FinishFragment) finished = (FinishFragment) f;
        }
        final ExpandableListView thisMonth = unfinished.getView().findViewById(R.id.eList);
        final ExpandableListView history = finished.getView().findViewById(R.id.eList);
        // Each fragment queries separately, so both adapters must be set before either tree is
        // read.
        waitUntil(() -> thisMonth.getExpandableListAdapter() != null && history.getExpandableListAdapter() != null);
        String now = tree(thisMonth);
        String paid = tree(history);
        // This month holds one 26.00 cycle. History starts two months back with 86.00 = 26.00
        // cable maintenance + 60.00 broadband.
        assertTrue(now, now.startsWith(month(0) + " 26.00 {有线电视收视维护费 26.00 (基本收视维护费/26.00/"));
        assertEquals(1, thisMonth.getExpandableListAdapter().getGroupCount());
        assertTrue(paid, paid.startsWith(month(2) + " 86.00 {有线电视收视维护费 26.00 "));
        assertTrue(paid, paid.contains("宽带费 60.00 (8M宽带包月/60.00/"));

        // 王强 has no bill this month.
        identify("8000100003");
        activity = Robolectric.buildActivity(MyBussinessActivity.class).setup().get();
        // unfinished is taken again from the new activity; the earlier reference belongs to the
        // first one.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof UnFinishedFragment) unfinished = (UnFinishedFragment) f;
        }
        final View none = unfinished.getView().findViewById(R.id.rl_weichuzhangdan);
        waitUntil(() -> none.getVisibility() == View.VISIBLE);
        // Without a bill this month, the panel shows and the list is hidden.
        assertEquals(View.GONE, unfinished.getView().findViewById(R.id.eList).getVisibility());

        // The stored customer is no longer known to the portal.
        SharedUtil.setCust_Code(activity, "8000199999");
        SharedUtil.setAcct_Id(activity, "7100009999");
        activity = Robolectric.buildActivity(MyBussinessActivity.class).setup().get();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof UnFinishedFragment) unfinished = (UnFinishedFragment) f;
        }
        final View panel = unfinished.getView().findViewById(R.id.rl_weichuzhangdan);
        // On the bill screen an unknown customer gets the panel plus a toast, unlike the fee
        // screen's alert.
        waitUntil(() -> panel.getVisibility() == View.VISIBLE && "未查询到客户信息".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void paidHistoryEndsWithLastMonthAndAFailedQueryClosesItsSpinner() throws Exception {
        identify("8000100001");
        MyBussinessActivity activity = Robolectric.buildActivity(MyBussinessActivity.class).setup().get();
        FinishFragment finished = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FinishFragment) finished = (FinishFragment) f;
        }
        final ExpandableListView history = finished.getView().findViewById(R.id.eList);
        waitUntil(() -> history.getExpandableListAdapter() != null);
        String paid = tree(history);
        ExpandableListAdapter groups = history.getExpandableListAdapter();
        View last = groups.getGroupView(groups.getGroupCount() - 1, true, null, history);
        // History ends with last month. This month's 26.00 cycle, still unpaid and shown on the
        // other fragment, must not appear in it.
        assertEquals(paid, month(1), ((TextView) last.findViewById(R.id.tv_time)).getText().toString());
        assertFalse(paid, paid.contains(month(0) + " 26.00 {"));

        // Offline, the bill screen shows the connection toast and closes its latest dialog.
        setOnline(false);
        Robolectric.buildActivity(MyBussinessActivity.class).setup();
        waitUntil(() -> "网络连接失败,请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
