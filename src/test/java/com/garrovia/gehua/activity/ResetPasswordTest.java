/*
 * Tests password reset by SMS code and then logs in to see which password the portal accepts. The
 * first test opens the reset screen from the login link and resets with the code read from
 * PortalServer. It follows the success screen's home button, then shows that the old password
 * "123456" fails and the new one logs in. The second test tries a wrong code, then an unregistered
 * number. It expects both to be refused with no screen started and the old password still working.
 */
package com.garrovia.gehua.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.garrovia.gehua.R;
import com.garrovia.gehua.TestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

/** Reset the password with an SMS code (ResetPasswordActivity → ResetSuccessActivity). */
public class ResetPasswordTest extends TestBase {

    private static void set(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the view and waits for a toast; returns its text. */
    private static String tap(android.app.Activity a, int id) throws Exception {
        // The toast log is cleared before the tap, so the wait ends only on a toast this tap
        // produced.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in through LoginActivity; returns the portal's note or "" when the next screen opened. */
    private static String login(String user, String password) throws Exception {
        // A fresh LoginActivity is built on each call, so one call's started intent cannot be read
        // by another.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        set(login, R.id.et_username, user);
        set(login, R.id.et_password, password);
        ShadowToast.reset();
        login.findViewById(R.id.ll_login).performClick();
        // Either a started screen or a toast ends the wait. Success is judged by the started
        // intent, which getNextStartedActivity also takes off the queue.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        return shadowOf(login).getNextStartedActivity() != null ? "" : ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void resetWithTheSmsCodeThenOnlyTheNewPasswordLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // tv_wangji is the link on the login screen that opens ResetPasswordActivity.
        login.findViewById(R.id.tv_wangji).performClick();
        Intent open = shadowOf(login).getNextStartedActivity();
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, open).setup().get();

        set(reset, R.id.login_phone, "13800138000");
        assertEquals("验证码已发送，请注意查收", tap(reset, R.id.tv_request_verifycode));
        // The code comes from the portal's record for the phone, just after the request toast
        // confirms it was sent.
        String code = PortalServer.get().smsCode("13800138000");
        set(reset, R.id.et_code, code);
        set(reset, R.id.et_password, "newpass8");
        set(reset, R.id.et_repassword, "newpass8");
        String toast = tap(reset, R.id.bt_registere);
        // The success toast can come before the next screen starts, so the started intent is
        // awaited separately.
        waitUntil(() -> shadowOf(reset).peekNextStartedActivity() != null);
        Intent next = shadowOf(reset).getNextStartedActivity();
        System.out.println("reset 13800138000 code " + code + " -> " + toast + ", " + next.getComponent().getShortClassName());
        assertEquals("密码重置成功", toast);
        assertEquals(ResetSuccessActivity.class.getName(), next.getComponent().getClassName());

        ResetSuccessActivity success = Robolectric.buildActivity(ResetSuccessActivity.class, next).setup().get();
        success.findViewById(R.id.bt_home).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(success).getNextStartedActivity().getComponent().getClassName());

        // After the reset, the old password is refused with the portal's "密码错误", and on the next
        // line the new one opens a screen.
        assertEquals("密码错误", login("13800138000", "123456"));
        assertEquals("", login("13800138000", "newpass8"));
    }

    @Test
    public void wrongCodeOrUnknownNumberIsRefused() throws Exception {
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        set(reset, R.id.login_phone, "13800138000");
        tap(reset, R.id.tv_request_verifycode);
        String code = PortalServer.get().smsCode("13800138000");
        set(reset, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        set(reset, R.id.et_password, "newpass8");
        set(reset, R.id.et_repassword, "newpass8");
        assertEquals("验证码错误", tap(reset, R.id.bt_registere));

        set(reset, R.id.login_phone, "13712345678");
        set(reset, R.id.et_code, code);
        assertEquals("该用户未注册", tap(reset, R.id.bt_registere));
        assertEquals(null, shadowOf(reset).getNextStartedActivity());
        // Neither refusal changed the password: "123456" still logs in.
        assertEquals("", login("13800138000", "123456"));
    }
}
