/*
 * Drives the screen that takes a broadband user number. A typed number goes to the portal. When it
 * matches a broadband customer, the screen starts the ID-confirm screen and saves the customer's
 * name. The forgot link opens a lookup screen that takes a phone number and an ID card. On a
 * match, that screen finishes itself and starts the number screen with the found number filled in.
 * Both paths are checked, along with the toasts and error panel for empty, malformed, unknown or
 * non-broadband input. None of those cases may start another screen.
 */
package com.garrovia.gehua.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.garrovia.gehua.R;
import com.garrovia.gehua.TestBase;
import com.garrovia.gehua.utils.MyPreference;
import com.garrovia.gehua.utils.SharedUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The broadband user number: typed, or found again by phone and ID card, then identified.
 */
public class UserCarTest extends TestBase {

    /**
     * Builds the number screen and blocks until the "gap" preference holds a value, so later
     * clicks run only after the screen has written it. A null intent opens the screen with an
     * empty field.
     */
    private static UserCarActivity openUserCar(Intent intent) throws Exception {
        final UserCarActivity a = Robolectric.buildActivity(UserCarActivity.class, intent).setup().get();
        waitUntil(() -> !MyPreference.getStringValue(a, "gap").isEmpty());
        return a;
    }

    /**
     * Types the phone into et_stbnumb and the ID card into et_usercar, then submits. It takes any
     * root view, so it works on the lookup screen's decor view.
     */
    private static void fill(View screen, String phone, String idCard) {
        ((EditText) screen.findViewById(R.id.et_stbnumb)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_usercar)).setText(idCard);
        screen.findViewById(R.id.bt_submit).performClick();
    }

    @Test
    public void aBroadbandNumberTypedOrFoundByPhoneAndIdCardIdentifies() throws Exception {
        final UserCarActivity userCar = openUserCar(null);
        ((EditText) userCar.findViewById(R.id.et_stbnumb)).setText("30000004");
        userCar.findViewById(R.id.bt_submit).performClick();
        // The portal reply arrives off the main thread, so the test polls for the started screen
        // instead of checking right after the click.
        waitUntil(() -> shadowOf(userCar).peekNextStartedActivity() != null);
        assertEquals(ConfirmIdActivity.class.getName(),
                shadowOf(userCar).getNextStartedActivity().getComponent().getClassName());
        assertEquals("刘洋", SharedUtil.getCustName(userCar));

        // The forgot link starts the lookup screen at once, so its intent is taken straight away
        // and used to build that screen.
        userCar.findViewById(R.id.wangji).performClick();
        Intent findIntent = shadowOf(userCar).getNextStartedActivity();
        assertEquals(FindUserCarActivity.class.getName(), findIntent.getComponent().getClassName());

        final FindUserCarActivity find = Robolectric.buildActivity(FindUserCarActivity.class, findIntent).setup().get();
        fill(find.getWindow().getDecorView(), "13800138000", "110105198001010016");
        waitUntil(() -> shadowOf(find).peekNextStartedActivity() != null);
        // A successful lookup finishes the lookup screen and starts the number screen, with the
        // found number carried in its intent.
        assertTrue(find.isFinishing());

        // Building the number screen from that intent fills in the field. Submitting it then
        // identifies the customer and stores both the name and the broadband customer code.
        final UserCarActivity back = openUserCar(shadowOf(find).getNextStartedActivity());
        EditText number = (EditText) back.findViewById(R.id.et_stbnumb);
        assertEquals("30000001", number.getText().toString());
        back.findViewById(R.id.bt_submit).performClick();
        waitUntil(() -> shadowOf(back).peekNextStartedActivity() != null);
        assertEquals(ConfirmIdActivity.class.getName(),
                shadowOf(back).getNextStartedActivity().getComponent().getClassName());
        assertEquals("张伟", SharedUtil.getCustName(back));
        assertEquals("8000100001", SharedUtil.getCustCode_Broad(back));
    }

    @Test
    public void wrongOrMissingDetailsAreRefused() throws Exception {
        final UserCarActivity userCar = openUserCar(null);
        final View error = userCar.findViewById(R.id.ll_user_err);
        // An empty field is rejected with a toast before any request is sent.
        userCar.findViewById(R.id.bt_submit).performClick();
        assertEquals("用户编号不能为空！", ShadowToast.getTextOfLatestToast());
        for (String number : new String[] {"30000009", "20000002"}) {   // unknown; a customer without broadband
            // The error panel is hidden before each try, so waiting on isShown only passes once
            // this number's reply has shown it again.
            error.setVisibility(View.GONE);
            ((EditText) userCar.findViewById(R.id.et_stbnumb)).setText(number);
            userCar.findViewById(R.id.bt_submit).performClick();
            waitUntil(error::isShown);
        }
        // Neither refused number may start the confirm screen.
        assertNull(shadowOf(userCar).getNextStartedActivity());

        FindUserCarActivity find = Robolectric.buildActivity(FindUserCarActivity.class).setup().get();
        View screen = find.getWindow().getDecorView();
        // Local checks run in order: empty phone, empty ID card, then ID card format, each with
        // its own toast. The last two inputs pass every local check and are refused by the portal,
        // one as unknown and one as a customer without broadband.
        fill(screen, "", "110105198001010016");
        assertEquals("号码不能为空!", ShadowToast.getTextOfLatestToast());
        fill(screen, "13800138000", "");
        assertEquals("身份证号码不能为空!", ShadowToast.getTextOfLatestToast());
        // This card differs from the valid one used earlier only in its last character, so the
        // format check rejects it on that character alone.
        fill(screen, "13800138000", "110105198001010017");
        assertEquals("身份证号码格式错误!", ShadowToast.getTextOfLatestToast());
        fill(screen, "13800138000", "110108198506150021");
        waitUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("未查询到客户信息"));
        fill(screen, "65002002", "110108198506150021");
        waitUntil(() -> "该客户未开通宽带业务".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(find).getNextStartedActivity());
    }
}
