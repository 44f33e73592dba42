/*
 * Drives the change-password screen end to end against the test portal. Each test logs the demo
 * account in through LoginActivity, opens ChangePasswordActivity by tapping the settings row,
 * fills its three fields and taps the change button. The first test checks the success toast and
 * the return to SettingActivity, then confirms the change by logging in with the old and the new
 * password. The second test shows that the validation toasts, an offline attempt and a wrong
 * current password all leave the old password working. The helpers reset ShadowToast before each
 * tap, so a later toast check sees only what that tap produced.
 */
package com.garrovia.gehua.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.garrovia.gehua.R;
import com.garrovia.gehua.TestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Change the password: 设置 → 修改密码 → Passwordchange for the logged-in account. */
public class ChangePasswordTest extends TestBase {

    /**
     * Puts the text into the view with the given id; that view must be an EditText or the cast
     * throws.
     */
    private static void set(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Logs in through LoginActivity; returns the portal's note or "" when the next screen opened. */
    private static String login(String user, String password) throws Exception {
        // Each call builds a fresh LoginActivity, so repeated logins in one test share no form
        // state.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        set(login, R.id.et_username, user);
        set(login, R.id.et_password, password);
        // With the toast record cleared, the wait below cannot mistake an earlier toast for this
        // login's refusal.
        ShadowToast.reset();
        login.findViewById(R.id.ll_login).performClick();
        // Waits for whichever signal comes first: a started activity means the login was accepted,
        // a toast means it was refused.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        // getNextStartedActivity also removes the intent from the queue; the result is "" on
        // success, otherwise the latest toast text, such as the wrong-password message asserted
        // later.
        return shadowOf(login).getNextStartedActivity() != null ? "" : ShadowToast.getTextOfLatestToast();
    }

    /**
     * The screen is reached through the settings row rather than built directly, so it starts with
     * the intent the app itself creates.
     */
    private static ChangePasswordActivity openFromSettings() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.rl_password).performClick();
        Intent open = shadowOf(setting).getNextStartedActivity();
        // Fails early if the settings row opens any screen other than ChangePasswordActivity.
        assertEquals(ChangePasswordActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(ChangePasswordActivity.class, open).setup().get();
    }

    /**
     * current goes to et_repassword, fresh to et_renewpassword and again to et_repword; the toast
     * is cleared so the caller reads only this tap's message.
     */
    private static void fill(ChangePasswordActivity change, String current, String fresh, String again) {
        set(change, R.id.et_repassword, current);
        set(change, R.id.et_renewpassword, fresh);
        set(change, R.id.et_repword, again);
        ShadowToast.reset();
        change.findViewById(R.id.bt_change).performClick();
    }

    @Test
    public void afterAPlainLoginTheChangeReachesTheLoggedInAccount() throws Exception {
        // Precondition: 13800138000 still has 123456 as its password, and "" means the next screen
        // opened.
        assertEquals("", login("13800138000", "123456"));
        ChangePasswordActivity change = openFromSettings();
        fill(change, "123456", "abc7890", "abc7890");
        // The change is answered asynchronously; the next started activity marks the answer.
        waitUntil(() -> shadowOf(change).peekNextStartedActivity() != null);
        System.out.println("change 123456 -> abc7890: " + ShadowToast.getTextOfLatestToast() + ", "
                + shadowOf(change).peekNextStartedActivity().getComponent().getShortClassName());
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // On success the screen returns to SettingActivity.
        assertEquals(SettingActivity.class.getName(),
                shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        // The old password is now refused and the new one accepted, so the change reached the
        // account itself.
        assertEquals("密码错误", login("13800138000", "123456"));
        assertEquals("", login("13800138000", "abc7890"));
    }

    @Test
    public void emptyFieldsAndAWrongCurrentPasswordChangeNothing() throws Exception {
        // Expects 123456 to be the account's password when this test begins.
        assertEquals("", login("13800138000", "123456"));
        ChangePasswordActivity change = openFromSettings();
        // Each validation toast is asserted straight after the tap with no wait, so the screen
        // must raise it on the tap itself: empty current, empty new, empty confirmation, then a
        // mismatch.
        fill(change, "", "abc7890", "abc7890");
        assertEquals("当前密码不能为空!!!", ShadowToast.getTextOfLatestToast());
        fill(change, "123456", "", "abc7890");
        assertEquals("请输入新的密码!!!", ShadowToast.getTextOfLatestToast());
        fill(change, "123456", "abc7890", "");
        assertEquals("请确认当前输入的密码!!!", ShadowToast.getTextOfLatestToast());
        fill(change, "123456", "abc7890", "abc7891");
        assertEquals("两次输入的密码不一致!!!", ShadowToast.getTextOfLatestToast());

        // After setOnline(false) the test only waits for the latest dialog to close, then turns
        // the network back on so the later steps reach the portal.
        setOnline(false);
        fill(change, "123456", "abc7890", "abc7890");
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        setOnline(true);

        // 999999 is not the current password.
        fill(change, "999999", "abc7890", "abc7890");
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // No screen opened and 123456 still logs in, so neither the offline try nor the wrong
        // password changed anything.
        assertFalse(shadowOf(change).peekNextStartedActivity() != null);
        assertEquals("", login("13800138000", "123456"));
    }
}
