/*
 * Drives registration through its screens, with the SMS code read back from PortalServer instead
 * of from a message. The first test requests a code, registers and reaches the success screen,
 * which records "login" as "success". It then checks both success buttons. The 立即绑定 path goes
 * through identification by user number and 确认, and ManageBindActivity then lists exactly one
 * bound customer. The second test sends a wrong code, a short password, a 10-digit phone, unequal
 * passwords and an already registered number, and checks that each is refused without a new
 * screen.
 */
package com.garrovia.gehua.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.TestBase;
import com.garrovia.gehua.utils.MyPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

/** Register: an SMS code from getverification, Userregistration, the success screen, then 立即绑定. */
public class RegisterTest extends TestBase {

    /**
     * All four fields are set on every call, so nothing from an earlier attempt carries into the
     * next one.
     */
    private static void fill(RegistereActivity reg, String phone, String code, String password, String again) {
        ((EditText) reg.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) reg.findViewById(R.id.et_code)).setText(code);
        ((EditText) reg.findViewById(R.id.et_password)).setText(password);
        ((EditText) reg.findViewById(R.id.et_repassword)).setText(again);
    }

    /** Taps 注册 and waits for the toast it gives. */
    private static String register(RegistereActivity reg) throws Exception {
        // The toast log is cleared first, so the wait returns on the toast from this tap and not
        // on an older one.
        ShadowToast.reset();
        reg.findViewById(R.id.bt_registere).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Asks for a code for the phone in the form and returns what the portal "sent". */
    private static String requestCode(RegistereActivity reg, String phone) throws Exception {
        ((EditText) reg.findViewById(R.id.login_phone)).setText(phone);
        ShadowToast.reset();
        reg.findViewById(R.id.tv_request_verifycode).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        // The code is taken from the portal's record for this phone. The form never shows it.
        return PortalServer.get().smsCode(phone);
    }

    @Test
    public void newPhoneRegistersWithTheSmsCodeAndIsLoggedIn() throws Exception {
        RegistereActivity reg = Robolectric.buildActivity(RegistereActivity.class).setup().get();
        String code = requestCode(reg, "13911112222");
        assertEquals("验证码已发送，请注意查收", ShadowToast.getTextOfLatestToast());

        fill(reg, "13911112222", code, "pass1234", "pass1234");
        String toast = register(reg);
        // The result toast can come before the next screen starts, so this also waits for the
        // started intent.
        waitUntil(() -> shadowOf(reg).peekNextStartedActivity() != null);
        Intent next = shadowOf(reg).getNextStartedActivity();
        System.out.println("register 13911112222 code " + code + " -> " + toast + ", "
                + next.getComponent().getShortClassName());
        assertEquals("注册成功", toast);
        assertEquals(RegistereSuccessActivity.class.getName(), next.getComponent().getClassName());

        RegistereSuccessActivity success = Robolectric.buildActivity(RegistereSuccessActivity.class, next).setup().get();
        // The success screen logs the new account in on its own, and this waits until the "login"
        // preference says so.
        waitUntil(() -> "success".equals(MyPreference.getStringValue(success, "login")));
        success.findViewById(R.id.ll_shaohoubangding).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(success).getNextStartedActivity().getComponent().getClassName());
        // bt_binder opens identification and sets the "Number" preference to "99", which the next
        // assertion checks.
        success.findViewById(R.id.bt_binder).performClick();
        Intent identify = shadowOf(success).getNextStartedActivity();
        assertEquals(IdentificationActivity.class.getName(), identify.getComponent().getClassName());
        assertEquals("99", MyPreference.getStringValue(success, "Number"));

        // 立即绑定: identify by user number, then 确认 binds that customer to the new account
        ((AudioManager) success.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        IdentificationActivity id = Robolectric.buildActivity(IdentificationActivity.class, identify).setup().get();
        // Waits for the identification screen's startup work to fill "gap" before any taps, so the
        // taps act on a loaded screen.
        waitUntil(() -> !MyPreference.getStringValue(id, "gap").isEmpty());
        // lay3 is tapped before et_ic is filled, matching the identify-by-user-number path in the
        // comment above.
        id.findViewById(R.id.lay3).performClick();
        ((EditText) id.findViewById(R.id.et_ic)).setText("20000001");
        id.findViewById(R.id.bt_submit).performClick();
        waitUntil(() -> shadowOf(id).peekNextStartedActivity() != null);
        ConfirmIdActivity confirm = Robolectric.buildActivity(ConfirmIdActivity.class,
                shadowOf(id).getNextStartedActivity()).setup().get();
        ShadowToast.reset();
        confirm.findViewById(R.id.bt_registere).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        ManageBindActivity manage = Robolectric.buildActivity(ManageBindActivity.class).setup().get();
        ListView bound = (ListView) manage.findViewById(R.id.lv_item);
        waitUntil(() -> bound.getAdapter() != null);
        // Exactly one customer is bound to the new account, and its row shows the name the portal
        // holds for user number 20000001.
        assertEquals(1, bound.getAdapter().getCount());
        assertEquals("张伟", ((TextView) bound.getAdapter().getView(0, null, bound).findViewById(R.id.tv_username))
                .getText().toString());
    }

    @Test
    public void wrongCodeUsedNameShortOrUnequalPasswordsAreRefused() throws Exception {
        RegistereActivity reg = Robolectric.buildActivity(RegistereActivity.class).setup().get();
        String code = requestCode(reg, "13911112222");

        // The wrong code always differs from the real one: "000000" is used unless the real code
        // is "000000", and then "111111" is used.
        fill(reg, "13911112222", code.equals("000000") ? "111111" : "000000", "pass1234", "pass1234");
        assertEquals("验证码错误", register(reg));
        fill(reg, "13911112222", code, "pass1", "pass1");
        assertEquals("密码长度不能小于六位", register(reg));
        // The phone has 10 digits, one short, so the form refuses it even though the code and
        // passwords are valid.
        fill(reg, "1391111222", code, "pass1234", "pass1234");
        assertEquals("请输入正确的手机号码", register(reg));

        // Unequal passwords show the ll_error view and no toast, so the click is made directly
        // without register(), which would wait for a toast.
        fill(reg, "13911112222", code, "pass1234", "pass4321");
        reg.findViewById(R.id.bt_registere).performClick();
        assertEquals(View.VISIBLE, reg.findViewById(R.id.ll_error).getVisibility());

        // None of the five refused attempts started a screen.
        assertEquals(null, shadowOf(reg).getNextStartedActivity());

        RegistereActivity again = Robolectric.buildActivity(RegistereActivity.class).setup().get();
        // 13800138000 is the number already registered for customer 8000100001, so a valid code
        // and passwords still get "该手机号已注册".
        String demoCode = requestCode(again, "13800138000");
        fill(again, "13800138000", demoCode, "pass1234", "pass1234");
        assertEquals("该手机号已注册", register(again));
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }
}
