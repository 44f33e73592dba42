/*
 * Tests LoginActivity against the test portal. It covers reaching the screen from the 服务 tab,
 * logging in the bound demo account, refusals and form checks, and an account with no binding. It
 * also covers the binding-management entry, a network loss during login, the password visibility
 * toggle, and the register and reset links. The login helper types the credentials, taps 登录 and
 * waits for a started activity or a toast depending on expectNext, then returns the intent or
 * null. Outcomes are read back from MyPreference ("bind", "login") and SharedUtil.
 */
package com.garrovia.gehua.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.TestBase;
import com.garrovia.gehua.fragment.ServiceFragment;
import com.garrovia.gehua.utils.MyPreference;
import com.garrovia.gehua.utils.NetUtil;
import com.garrovia.gehua.utils.SharedUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

/** Log in: from the 服务 tab's 登录, Userslogin, then Bindingequipmentlist decides the next screen. */
public class LoginTest extends TestBase {

    /** Fills the form, taps 登录 and returns the screen the app opens next (null on a refusal). */
    private static Intent login(LoginActivity login, String user, String password, boolean expectNext) throws Exception {
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        // Cleared so the toast wait sees only this tap's toast.
        ShadowToast.reset();
        login.findViewById(R.id.ll_login).performClick();
        // The caller chooses which signal to wait for: a started screen when it expects success, a
        // toast when it expects a refusal.
        if (expectNext) {
            waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        } else {
            waitUntil(() -> ShadowToast.getLatestToast() != null);
        }
        // Returns null when refused; the returned intent is removed from the queue.
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void demoAccountLogsInFromTheServiceTabAndIsBound() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_service).performClick();
        // The service tab's fragment is found among the support fragments, and its tv_message row
        // opens the login.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ServiceFragment) {
                f.getView().findViewById(R.id.tv_message).performClick();
            }
        }
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());

        // Starts with the intent from the main screen, as the app would.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, open).setup().get();
        Intent next = login(login, "13800138000", "123456", true);
        System.out.println("login 13800138000/123456 -> " + next.getComponent().getShortClassName()
                + ", bind=" + MyPreference.getStringValue(login, "bind"));
        // A bound account lands on MainActivity with bind "binding", login "success" and user code
        // 100001.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("binding", MyPreference.getStringValue(login, "bind"));
        assertEquals("success", MyPreference.getStringValue(login, "login"));
        assertEquals("100001", SharedUtil.getUser_Code(login));
        // ChangePasswordActivity and ManageBindActivity send this value as the account's name
        assertEquals("13800138000", SharedUtil.getPhone_num(login));
    }

    @Test
    public void unboundAccountBindingStartWrongPasswordAndEmptyFields() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // A wrong password gives a toast, the button label returns to 登录, and no screen opens.
        login(login, "13800138000", "654321", false);
        System.out.println("wrong password -> " + ShadowToast.getTextOfLatestToast());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("登录", ((TextView) login.findViewById(R.id.tv_login)).getText().toString());
        assertEquals(null, shadowOf(login).getNextStartedActivity());

        ((EditText) login.findViewById(R.id.et_username)).setText("1380");
        // Typing four characters shows ll_error at once, before any tap.
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_error).getVisibility()); // 账号长度不能少于6位
        login(login, "", "123456", false);
        assertEquals("账号不能为空!!!", ShadowToast.getTextOfLatestToast());
        login(login, "13800138000", "", false);
        assertEquals("密码不能为空!!!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(login).getNextStartedActivity());

        // an account with no binding: 6008
        String phone = "13900139000";
        // Registers 13900139000 with NetUtil, using the verification code that
        // PortalServer.smsCode holds for that phone.
        NetUtil.getverification(login, phone, "apptest");
        NetUtil.reg(login, phone, "abc123", phone, "", "1",
                PortalServer.get().smsCode(phone), "Android", "dev", "register");
        // "bind" is cleared so the value checked afterwards is the one this login leaves.
        MyPreference.putStringValue(login, "bind", "");
        Intent next = login(login, phone, "abc123", true);
        System.out.println("unbound login -> " + ShadowToast.getTextOfLatestToast() + ", "
                + next.getComponent().getShortClassName());
        assertEquals("暂未绑定用户,请绑定后查询", ShadowToast.getTextOfLatestToast());
        // An unbound account still reaches MainActivity, along with the please-bind toast.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", MyPreference.getStringValue(login, "bind"));

        // started to manage the bindings
        LoginActivity bang = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("bang", "binding")).setup().get();
        // With the extra "bang" set to "binding", a successful login opens ManageBindActivity
        // instead.
        next = login(bang, "13800138000", "123456", true);
        assertEquals(ManageBindActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aBindingQueryWithoutAnAnswerEndsTheLoggingIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("13800138000");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        // Drains the main looper so that any work queued afterwards comes from the tap.
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.ll_login).performClick();
        // the network goes while the login's answer waits on the main looper
        long end = System.currentTimeMillis() + 15000;
        // Polls every 10 ms for at most 15000 ms until the main looper has queued work; only then
        // is the network cut.
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        setOnline(false);
        TextView button = (TextView) login.findViewById(R.id.tv_login);
        // The label returns to 登录, the progress view is INVISIBLE, and no screen opens.
        waitUntil(() -> "登录".equals(button.getText().toString()));
        assertEquals(View.INVISIBLE, login.findViewById(R.id.loader_progress).getVisibility());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void showHidePasswordAndTheLinksToRegisterAndReset() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText password = (EditText) login.findViewById(R.id.et_password);
        // The first tap shows the password and the second hides it again.
        login.findViewById(R.id.iv_show).performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        login.findViewById(R.id.iv_show).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        // The register link opens RegistereActivity, and tv_wangji opens ResetPasswordActivity.
        login.findViewById(R.id.ll_zhuce).performClick();
        assertEquals(RegistereActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.tv_wangji).performClick();
        assertEquals(ResetPasswordActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
