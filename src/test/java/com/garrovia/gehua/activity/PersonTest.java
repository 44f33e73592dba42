/*
 * Checks the personal-information screen against the portal for one identified customer. The first
 * test reaches the screen through the settings row, reads the shown customer data, and changes the
 * landline and then the mobile. After each change it confirms both the toast and the portal's
 * stored value, then saves a new address on the screen the add button opens. The second test opens
 * the screen directly and checks that a 7-digit landline and a mobile starting with 12 leave the
 * portal's numbers unchanged. It sends nothing for the landline and shows one refusal toast for
 * the mobile.
 */
package com.garrovia.gehua.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.TestBase;
import com.garrovia.gehua.utils.SharedUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

/** 个人信息: the identified customer's data, changephonenum for a landline or a mobile, 添加地址's save. */
public class PersonTest extends TestBase {


    /**
     * The cast to TextView also covers EditText fields such as et_phone, because EditText extends
     * TextView.
     */
    private static String text(PersonActivity person, int id) {
        return ((TextView) person.findViewById(id)).getText().toString();
    }

    /** Focuses the field, types the number and waits for the toast, if waitForToast. */
    private static void type(PersonActivity person, int id, String number, boolean waitForToast) throws Exception {
        EditText field = (EditText) person.findViewById(id);
        // Focus is taken before the text changes, as the callers' double-focus steps rely on. The
        // toast log is cleared in between, so the wait that follows ends only on a toast raised by
        // this edit.
        field.requestFocus();
        ShadowToast.reset();
        field.setText(number);
        if (waitForToast) {
            waitUntil(() -> ShadowToast.getLatestToast() != null);
        }
    }

    @Test
    public void theSavedCustomerAndAChangedLandlineAndMobile() throws Exception {
        // The customer number given here is also the key for the later PortalServer telephone and
        // mobile lookups.
        identify("8000100001");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.rl_gerenxinxi).performClick();
        // getNextStartedActivity removes the intent from the queue. Building PersonActivity from
        // that same intent gives it whatever extras the settings row put there.
        Intent open = shadowOf(setting).getNextStartedActivity();
        assertEquals(PersonActivity.class.getName(), open.getComponent().getClassName());
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class, open).setup().get();
        System.out.println("person: " + text(person, R.id.tv_name) + " | " + text(person, R.id.tv_idcard) + " | "
                + text(person, R.id.tv_bank) + " " + text(person, R.id.tv_bankcard) + " | " + text(person, R.id.et_phone));
        assertEquals("张伟", text(person, R.id.tv_name));
        assertEquals("110105198001010016", text(person, R.id.tv_idcard));
        assertEquals("中国工商银行", text(person, R.id.tv_bank));
        assertEquals("6222***********3445", text(person, R.id.tv_bankcard));
        assertEquals("13800138000", text(person, R.id.et_phone));

        // each field focused twice sends its change once
        person.findViewById(R.id.et_call_num).requestFocus();
        person.findViewById(R.id.et_call_num).clearFocus();
        type(person, R.id.et_call_num, "65009999", true);
        System.out.println("landline 65009999 -> " + ShadowToast.getTextOfLatestToast());
        assertEquals("联系方式修改成功", ShadowToast.getTextOfLatestToast());
        // The 8 typed digits come back with "010" in front: "010" + "65009999" gives
        // "01065009999".
        assertEquals("01065009999", PortalServer.get().telephone("8000100001"));
        // The sleep and the main-looper idle let any late second send post its toast before the
        // count is checked. A count of 1 means the change was sent once.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());

        // The edit icon is tapped before the mobile field is changed, as the screen expects.
        person.findViewById(R.id.iv_bianji).performClick();
        person.findViewById(R.id.et_phone).requestFocus();
        person.findViewById(R.id.et_phone).clearFocus();
        type(person, R.id.et_phone, "13912345678", true);
        assertEquals("联系方式修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13912345678", PortalServer.get().mobile("8000100001"));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());

        person.findViewById(R.id.tv_add).performClick();
        Intent add = shadowOf(person).getNextStartedActivity();
        assertEquals(AddAddressActivity.class.getName(), add.getComponent().getClassName());
        AddAddressActivity address = Robolectric.buildActivity(AddAddressActivity.class, add).setup().get();
        ((EditText) address.findViewById(R.id.et_dizhi)).setText("北京市朝阳区");
        ((EditText) address.findViewById(R.id.et_address)).setText("望京街道10号");
        ShadowToast.reset();
        address.findViewById(R.id.bt_baocundizhi).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("地址修改成功", ShadowToast.getTextOfLatestToast());
        // The customer is identified again before SharedUtil is read. The expected address is the
        // 区 field followed by the 街道 field, with nothing between them.
        identify("8000100001");
        assertEquals("北京市朝阳区望京街道10号", SharedUtil.getCust_address(person));
    }

    @Test
    public void aShortLandlineOrAWrongMobileSendsNothing() throws Exception {
        identify("8000100001");
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class).setup().get();
        // Seven digits raise no toast, so the helper does not wait for one.
        type(person, R.id.et_call_num, "6500999", false);
        person.findViewById(R.id.iv_bianji).performClick();
        type(person, R.id.et_phone, "12345678901", true);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Both stored numbers still hold their starting values. The single toast counted on the
        // next lines is the mobile refusal, so the short landline showed none.
        assertEquals("01065001001", PortalServer.get().telephone("8000100001"));
        assertEquals("13800138000", PortalServer.get().mobile("8000100001"));
        assertTrue(ShadowToast.shownToastCount() == 1);
    }
}
