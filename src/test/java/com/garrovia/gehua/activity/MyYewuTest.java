/*
 * Drives the business screen's three tabs: paid programmes at segment index 0 (list lv), broadband
 * at 1 (lv_1) and cable TV at 2 (lv_2). open() builds the activity and waits for the first tab's
 * answer. tab() clears the target list's adapter and taps the segment child, waiting for a new
 * adapter or the shared error panel. It then lays out the whole decor view and returns the panel
 * or the list's first row. pauseOrResume() confirms the broadband dialog and waits for the row's
 * label to flip, after which the tests read the product's state back from PortalServer.
 */
package com.garrovia.gehua.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.TestBase;
import com.garrovia.gehua.utils.SharedUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

/** 我的业务 (MyYewuActivity): paid programmes, broadband and cable TV, and broadband pause/resume. */
public class MyYewuTest extends TestBase {


    /**
     * Reads the text of the TextView with this id under root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens 我的业务 and waits for its first tab. */
    private static MyYewuActivity open() throws Exception {
        // Either outcome ends the wait: a filled programme list, or the error panel for a customer
        // without paid programmes.
        final MyYewuActivity activity = Robolectric.buildActivity(MyYewuActivity.class).setup().get();
        waitUntil(() -> ((ListView) activity.findViewById(R.id.lv)).getAdapter() != null
                || activity.findViewById(R.id.rl_error).getVisibility() == View.VISIBLE);
        return activity;
    }

    /** Taps a tab and waits for its list or its empty panel. */
    private static View tab(MyYewuActivity activity, int index, int list) throws Exception {
        final ListView lv = activity.findViewById(list);
        final View error = activity.findViewById(R.id.rl_error);
        // Dropping the adapter first makes the wait below respond to this tap's answer, not to an
        // adapter kept from an earlier visit.
        lv.setAdapter(null);
        ((ViewGroup) activity.findViewById(R.id.segment_view_three)).getChildAt(index).performClick();
        waitUntil(() -> lv.getAdapter() != null || error.getVisibility() == View.VISIBLE);
        View decor = activity.getWindow().getDecorView();
        // A tall 480x2000 pass over the decor view creates the row views, so getChildAt(0) returns
        // the first row.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 2000);
        // The panel takes precedence when visible; otherwise the first row is returned for its
        // fields.
        return error.getVisibility() == View.VISIBLE ? error : lv.getChildAt(0);
    }

    /** Taps 暂停/恢复 on the broadband row, checks what the dialog asks and confirms it. */
    private static void pauseOrResume(View row, String asked) throws Exception {
        final TextView label = row.findViewById(R.id.tv_zanting);
        // The label before the tap. The asynchronous request is known to be done once the label
        // text differs, e.g. 暂停 becoming 恢复.
        final String before = label.getText().toString();
        row.findViewById(R.id.ll_zanting).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(asked, text(dialog.getWindow().getDecorView(), R.id.tv_content));
        // The left button confirms the pause or resume.
        dialog.findViewById(R.id.bt_left).performClick();
        waitUntil(() -> !before.contentEquals(label.getText()));
    }

    @Test
    public void aFailedQueryOnTheTvAndBroadbandTabsShowsTheirPanel() throws Exception {
        identify("8000100001");
        MyYewuActivity activity = open();
        View decor = activity.getWindow().getDecorView();
        // Going offline after the first tab has loaded makes only the later tab queries fail. Each
        // failure shows that tab's empty-panel text, and the latest dialog is no longer showing.
        setOnline(false);
        assertEquals(R.id.rl_error, tab(activity, 2, R.id.lv_2).getId());
        assertEquals("哎呀~没有有线电视产品", text(decor, R.id.tv_error));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(R.id.rl_error, tab(activity, 1, R.id.lv_1).getId());
        assertEquals("哎呀~没有宽带产品", text(decor, R.id.tv_error));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theThreeTabsShowThePackagesAndBroadbandPausesAndResumes() throws Exception {
        identify("8000100001");
        MyYewuActivity activity = open();
        View programme = tab(activity, 0, R.id.lv);
        // Two paid programmes for 8000100001; the first row's order name is 高清影视包.
        assertEquals(2, ((ListView) activity.findViewById(R.id.lv)).getAdapter().getCount());
        assertEquals("高清影视包", text(programme, R.id.tv_order));

        View tv = tab(activity, 2, R.id.lv_2);
        assertEquals("有线电视基本收视", text(tv, R.id.tv_net));
        assertEquals("26.00元", text(tv, R.id.tv_feiyong));

        View broadband = tab(activity, 1, R.id.lv_1);
        assertEquals("8M宽带", text(broadband, R.id.tv_net));
        assertEquals("正常", text(broadband, R.id.zhuangtai));
        // Pausing sets product 30000001 to 暂停 at the portal and turns the row's action label to
        // 恢复. Resuming then restores 正常 and the 暂停 label.
        pauseOrResume(broadband, "您将暂停星河有线宽带业务");
        assertEquals("宽带暂停成功", ShadowToast.getTextOfLatestToast());
        assertEquals("暂停", PortalServer.get().broadbandState("30000001"));
        assertEquals("恢复", text(broadband, R.id.tv_zanting));
        pauseOrResume(broadband, "您将恢复星河有线宽带业务");
        assertEquals("宽带恢复成功", ShadowToast.getTextOfLatestToast());
        assertEquals("正常", PortalServer.get().broadbandState("30000001"));
        assertEquals("暂停", text(broadband, R.id.tv_zanting));
    }

    @Test
    public void eachTabHasItsEmptyPanel() throws Exception {
        // 8000100002 has no paid programmes and no broadband; 8000100004, opened next, has no
        // cable TV.
        identify("8000100002");
        MyYewuActivity activity = open();
        View decor = activity.getWindow().getDecorView();
        assertEquals(R.id.rl_error, tab(activity, 0, R.id.lv).getId());
        assertEquals("哎呀~没有付费节目", text(decor, R.id.tv_error));
        assertEquals(R.id.rl_error, tab(activity, 1, R.id.lv_1).getId());
        assertEquals("哎呀~没有宽带产品", text(decor, R.id.tv_error));

        identify("8000100004");
        activity = open();
        decor = activity.getWindow().getDecorView();
        assertEquals(R.id.rl_error, tab(activity, 2, R.id.lv_2).getId());
        assertEquals("哎呀~没有有线电视产品", text(decor, R.id.tv_error));

        // A customer the portal doesn't know.
        SharedUtil.setCust_Code(activity, "8000199999");
        // Clears earlier toasts so the unknown-customer toast is the one read below.
        ShadowToast.reset();
        activity = open();
        assertEquals(R.id.rl_error, tab(activity, 0, R.id.lv).getId());
        assertEquals("未查询到客户信息", ShadowToast.getTextOfLatestToast());
    }

    /** 刘洋 has two broadband products: each row pauses or resumes its own, also when its view is reused. */
    @Test
    public void eachBroadbandRowActsOnItsOwnProduct() throws Exception {
        identify("8000100004");
        MyYewuActivity activity = open();
        // The first row (product 30000005) starts paused and offers 恢复; the second (30000004) runs
        // and offers 暂停.
        tab(activity, 1, R.id.lv_1);
        ListView lv = activity.findViewById(R.id.lv_1);
        View first = lv.getChildAt(0);
        View second = lv.getChildAt(1);
        assertEquals("12M宽带", text(first, R.id.tv_net));
        assertEquals("恢复", text(first, R.id.tv_zanting));
        assertEquals("暂停", text(second, R.id.tv_zanting));

        // Resuming the first product must leave the second row's label and portal state untouched.
        pauseOrResume(first, "您将恢复星河有线宽带业务");
        assertEquals("宽带恢复成功", ShadowToast.getTextOfLatestToast());
        assertEquals("正常", PortalServer.get().broadbandState("30000005"));
        assertEquals("暂停", text(second, R.id.tv_zanting));
        pauseOrResume(second, "您将暂停星河有线宽带业务");
        assertEquals("暂停", PortalServer.get().broadbandState("30000004"));

        // Scrolling hands the first row's view to the second product.
        View reused = lv.getAdapter().getView(1, first, lv);
        // Binding position 1 into the first row's view must rebind its name, label and click
        // target. The dialog therefore asks to resume, since product 30000004 is now paused.
        assertEquals("22M宽带", text(reused, R.id.tv_net));
        assertEquals("恢复", text(reused, R.id.tv_zanting));
        reused.findViewById(R.id.ll_zanting).performClick();
        assertEquals("您将恢复星河有线宽带业务",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_content));
    }
}
