/*
 * Launches the repair-description screen through Robolectric, because no other screen starts it.
 * The test checks the screen's title. It checks that typing shows the tool row and the top strip.
 * It checks that the key row hides both while leaving the typed text alone, and that the back
 * arrow finishes the screen.
 */
package com.garrovia.gehua.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.TestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The screens that nothing in the app starts: each opens and does its part when launched.
 */
public class UnstartedScreensTest extends TestBase {

    @Test
    public void repairDescriptionShowsItsToolsWhileTypingAndHidesThem() {
        RepairsMiaoShuActivity repairs = Robolectric.buildActivity(RepairsMiaoShuActivity.class).setup().get();
        assertEquals("添加报修报障", ((TextView) repairs.findViewById(R.id.tv_title)).getText().toString());
        EditText text = (EditText) repairs.findViewById(R.id.et_neirong);
        // The field is clicked before text is set, as a user would tap it before typing. The
        // visibility checks that follow read the state after typing.
        text.performClick();
        text.setText("机顶盒开机后无信号");
        assertEquals(View.VISIBLE, repairs.findViewById(R.id.ll_tools).getVisibility());
        assertEquals(View.VISIBLE, repairs.findViewById(R.id.view_top).getVisibility());

        // Tapping the key row must hide both views. The next check confirms the field still holds
        // the typed text, so the toggle does not clear what was entered.
        repairs.findViewById(R.id.ll_key).performClick();
        assertEquals(View.GONE, repairs.findViewById(R.id.ll_tools).getVisibility());
        assertEquals(View.GONE, repairs.findViewById(R.id.view_top).getVisibility());
        assertEquals("机顶盒开机后无信号", text.getText().toString());

        // The test checks isFinishing because Robolectric does not tear the activity down after
        // finish().
        repairs.findViewById(R.id.iv_back).performClick();
        assertTrue(repairs.isFinishing());
    }
}
