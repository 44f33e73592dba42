/*
 * Drives the message centre's edit mode: the row check boxes, mark-read, the delete confirmation,
 * select-all and leaving edit mode. Rows are read through ListView.getChildAt, which only returns
 * views that layout has created. For that reason, every change of mode or data is followed by
 * relayout at a fixed 480x800 before rows are inspected.
 */
package com.garrovia.gehua.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.TestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 消息中心 when launched: the list, edit mode, select all, mark read and delete. */
public class MessageCenterTest extends TestBase {

    /**
     * row is a child position and is only valid after relayout; getChildAt gives null for a row
     * with no view.
     */
    private static CheckBox check(ListView list, int row) {
        return (CheckBox) list.getChildAt(row).findViewById(R.id.cb_check);
    }

    /**
     * The test measures and lays out the list itself so its child row views exist. At 480x800 all
     * four messages get a view.
     */
    private static void relayout(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    @Test
    public void editSelectMarkReadAndDelete() throws Exception {
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        ListView list = (ListView) center.findViewById(R.id.lv_message);
        relayout(list);
        // All four messages fit, and check boxes stay hidden outside edit mode.
        assertEquals(4, list.getChildCount());
        assertEquals(View.GONE, check(list, 0).getVisibility());

        // The share icon enters edit mode: the bottom bar appears, the header text becomes 完成, and
        // check boxes show.
        center.findViewById(R.id.iv_share).performClick();
        relayout(list);
        assertEquals(View.VISIBLE, center.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals("完成", ((TextView) center.findViewById(R.id.tv_input)).getText().toString());
        assertEquals(View.VISIBLE, check(list, 0).getVisibility());

        // Ticks rows 1 and 3; the delete dialog below must name exactly these two.
        check(list, 1).performClick();
        check(list, 3).performClick();
        center.findViewById(R.id.yidu).performClick();
        assertEquals("已读", ShadowToast.getTextOfLatestToast());
        center.findViewById(R.id.shanchu).performClick();
        String shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        System.out.println("delete rows 1 and 3 -> " + shown);
        assertEquals("ItemID=1 . ItemID=3 . ", shown);
        // the dialog names the chosen rows; the messages themselves stay as they were
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // requestLayout invalidates the previous pass so the next relayout rebinds the rows from
        // the adapter.
        list.requestLayout();
        relayout(list);
        assertEquals(4, list.getChildCount());
        assertEquals("3", ((TextView) list.getChildAt(3).findViewById(R.id.tv_message)).getText().toString());

        // Row 0 was never tapped, so its check after select-all shows the bulk action reached
        // every row.
        center.findViewById(R.id.tv_all).performClick();
        relayout(list);
        assertEquals(true, check(list, 0).isChecked());

        // Tapping 完成 leaves edit mode, hiding the bottom bar and bringing back the share icon.
        center.findViewById(R.id.tv_input).performClick();
        relayout(list);
        assertEquals(View.GONE, center.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(View.VISIBLE, center.findViewById(R.id.iv_share).getVisibility());
    }
}
