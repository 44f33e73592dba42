/*
 * Covers what happens after a customer has been identified. ConfirmIdActivity shows the customer
 * and picks the next screen from the stored "Number" preference. DeviceInfoActivity lists the
 * customer's devices, and CutAddressActivity switches between the customers identified so far.
 * Most tests reach these screens through identify, which drives IdentificationActivity's manual
 * entry and returns the intent it starts, so the confirmation gets the same extras the app would
 * give it. Preferences act as state shared between the screens: "Number" chooses the route, "bind"
 * lets the device list open, and SharedUtil holds the current customer.
 */
package com.garrovia.gehua.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.TestBase;
import com.garrovia.gehua.utils.MyPreference;
import com.garrovia.gehua.utils.SharedUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * After identification: the confirmation and where it leads, the devices, the address switch.
 */
public class ConfirmIdTest extends TestBase {

    /**
     * Runs before each test so the ringer is silent whenever identify opens the scanning screen.
     */
    @Before
    public void phoneOnSilent() {
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);
    }

    /** Identifies by hand on a tab (lay1 STB, lay2 card, lay3 user number); returns the next screen. */
    private static Intent identify(int tab, String number) throws Exception {
        // setup() takes the activity through create, start and resume, so its views can be
        // clicked.
        final IdentificationActivity a = Robolectric.buildActivity(IdentificationActivity.class).setup().get();
        // Input only begins once the screen has stored a non-empty "gap" preference.
        waitUntil(() -> !MyPreference.getStringValue(a, "gap").isEmpty());
        // Switches to manual entry first, then selects the requested tab.
        a.findViewById(R.id.tv_input).performClick();
        a.findViewById(tab).performClick();
        ((EditText) a.findViewById(R.id.et_ic)).setText(number);
        a.findViewById(R.id.bt_submit).performClick();
        // The lookup answers asynchronously; the started activity marks its end, and
        // getNextStartedActivity returns that intent and removes it from the queue.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Reads the text of a TextView in an activity; the overload below does the same for a list
     * row.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theConfirmationShowsTheCustomerAndLeadsWhereNumberSays() throws Exception {
        // The intent from identifying STB 0040100000000003 (customer 王强/8000100003) is reused for
        // every route below.
        Intent confirmIntent = identify(R.id.lay1, "0040100000000003");
        // Each row holds a Number value, the activity it must open, and a string the "url" extra
        // must contain, or null; "" falls back to MainActivity.
        String[][] routes = {
                {"11", Paid_UpActivity.class.getName(), null}, {"12", MyRechargeActivity.class.getName(), null},
                {"31", MyAccountActivity.class.getName(), null}, {"32", MyBussinessActivity.class.getName(), null},
                {"34", MyYewuActivity.class.getName(), null}, {"35", DeviceInfoActivity.class.getName(), null},
                {"51", CutAddressActivity.class.getName(), null}, {"", MainActivity.class.getName(), null},
                {"13", WebViewActivity.class.getName(), "bordereaux.html?custCode=8000100003&"},
                {"14", WebViewActivity.class.getName(), "pay_pro.html?custCode=8000100003&"},
                {"21", WebViewActivity.class.getName(), "repairsResult2.html?custCode=8000100003&"},
                {"25", WebViewActivity.class.getName(), "callCenterDialogueAppraise.html"},
                {"26", WebViewActivity.class.getName(), "shoufeijiemu.html?custCode=8000100003&"},
                {"42", WebViewActivity.class.getName(), "/pro/page.html?custCode=8000100003&fenid=f1&offerId=o1"
                        + "&productId=p1&fenid0=f0&kaitongType=k1&broadFangshi=s1&devType=Android"},
        };
        // These preferences feed route "42": SCAN_URL pro/page.html becomes the path, and, for
        // example, SCAN_FENID f1 shows up as fenid=f1 and SCAB_KTONG k1 as kaitongType=k1 in the
        // expected url.
        MyPreference.putStringValue(RuntimeEnvironment.getApplication(), "SCAN_URL", "pro/page.html");
        for (String[] kv : new String[][] {{"SCAN_FENID", "f1"}, {"SCAN_OFFERID", "o1"}, {"SCAN_PROID", "p1"},
                {"SCAB_FENID0", "f0"}, {"SCAB_KTONG", "k1"}, {"SCAB_FSHI", "s1"}}) {
            MyPreference.putStringValue(RuntimeEnvironment.getApplication(), kv[0], kv[1]);
        }
        for (String[] route : routes) {
            MyPreference.putStringValue(RuntimeEnvironment.getApplication(), "Number", route[0]);
            // A new confirmation is built for each route because every tap finishes the previous
            // one.
            ConfirmIdActivity confirm = Robolectric.buildActivity(ConfirmIdActivity.class, confirmIntent).setup().get();
            assertEquals("王强/8000100003", text(confirm, R.id.tv_usernum));
            assertEquals("东城区和平里街道北街8号院4号楼101", text(confirm, R.id.tv_address));
            // The state icon is identified by the drawable resource it was created from.
            assertEquals(R.mipmap.state_cut_line,
                    shadowOf(confirm.findViewById(R.id.iv_state).getBackground()).getCreatedFromResId());
            confirm.findViewById(R.id.bt_registere).performClick();
            Intent next = shadowOf(confirm).getNextStartedActivity();
            // route[0] is the assertion message, so a failure names the Number that routed
            // wrongly.
            assertEquals(route[0], route[1], next.getComponent().getClassName());
            if (route[2] != null) {
                assertTrue(next.getStringExtra("url"), next.getStringExtra("url").contains(route[2]));
            }
            // Every route finishes the confirmation after starting the next screen.
            assertTrue(confirm.isFinishing());
        }

        // "99" matches no route: no screen opens, the confirmation still finishes, and with no
        // account logged in the binding attempt ends in the portal's refusal toast.
        MyPreference.putStringValue(RuntimeEnvironment.getApplication(), "Number", "99");
        ConfirmIdActivity confirm = Robolectric.buildActivity(ConfirmIdActivity.class).setup().get();
        confirm.findViewById(R.id.bt_registere).performClick();
        assertNull(shadowOf(confirm).getNextStartedActivity());
        assertTrue(confirm.isFinishing());
        // binding with no account logged in: the portal's refusal is shown
        waitUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));

        // Offline, route "35" opens Failure2Activity instead of the device list.
        setOnline(false);
        MyPreference.putStringValue(RuntimeEnvironment.getApplication(), "Number", "35");
        confirm = Robolectric.buildActivity(ConfirmIdActivity.class).setup().get();
        confirm.findViewById(R.id.bt_registere).performClick();
        assertEquals(Failure2Activity.class.getName(),
                shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDevicesOfACustomerFoundByUserNumberAreListed() throws Exception {
        // "35" sends the confirmation to DeviceInfoActivity.
        MyPreference.putStringValue(RuntimeEnvironment.getApplication(), "Number", "35");
        // The customer is found by user number 20000001 on the lay3 tab.
        ConfirmIdActivity confirm = Robolectric.buildActivity(ConfirmIdActivity.class,
                identify(R.id.lay3, "20000001")).setup().get();
        confirm.findViewById(R.id.bt_registere).performClick();
        DeviceInfoActivity devices = Robolectric.buildActivity(DeviceInfoActivity.class,
                shadowOf(confirm).getNextStartedActivity()).setup().get();
        final ListView list = (ListView) devices.findViewById(R.id.lv_device);
        // The adapter only appears once the device query has answered.
        waitUntil(() -> list.getAdapter() != null);
        assertEquals("张伟/8000100001", text(devices, R.id.tv_usernum));
        ListAdapter adapter = list.getAdapter();
        // Three rows: the STB at 0, the TV at 1 and broadband at 2. tv_mac holds the STB number,
        // the TV's number or the MAC address, and the label in mac shows which kind of row it is.
        assertEquals(3, adapter.getCount());
        View stb = adapter.getView(0, null, list);
        assertEquals("机顶盒号:", text(stb, R.id.mac));
        assertEquals("0040100000000001", text(stb, R.id.tv_mac));
        assertEquals("8110100000000001", text(stb, R.id.tv_zhinengka));
        assertEquals("高清交互机顶盒", text(stb, R.id.tv_xinghao));
        View tv = adapter.getView(1, null, list);
        assertEquals("电视机", text(tv, R.id.deviceinfo_name));
        assertEquals("6500000001", text(tv, R.id.tv_mac));
        View broadband = adapter.getView(2, null, list);
        assertEquals("Mac地址:", text(broadband, R.id.mac));
        assertEquals("00:1A:2B:3C:5E:01", text(broadband, R.id.tv_mac));
        // The empty-state view stays hidden while rows are listed.
        assertFalse(devices.findViewById(R.id.no_equipment).isShown());

        // two devices of one broadband user are two rows
        confirm = Robolectric.buildActivity(ConfirmIdActivity.class, identify(R.id.lay3, "20000005")).setup().get();
        // User 20000005 has two broadband MACs, at rows 1 and 2, so its list also has three rows.
        confirm.findViewById(R.id.bt_registere).performClick();
        devices = Robolectric.buildActivity(DeviceInfoActivity.class, shadowOf(confirm).getNextStartedActivity()).setup().get();
        final ListView two = (ListView) devices.findViewById(R.id.lv_device);
        waitUntil(() -> two.getAdapter() != null);
        assertEquals(3, two.getAdapter().getCount());
        assertEquals("00:1A:2B:3C:5E:05", text(two.getAdapter().getView(1, null, two), R.id.tv_mac));
        assertEquals("00:1A:2B:3C:5F:05", text(two.getAdapter().getView(2, null, two), R.id.tv_mac));
    }

    @Test
    public void withNoCustomerIdentifiedThereAreNoDevices() throws Exception {
        // the "bind" gate lets a logged-in user in before any identification
        MyPreference.putStringValue(RuntimeEnvironment.getApplication(), "bind", "binding");
        // Built with no customer identified; the "bind" value set above is what lets it open.
        DeviceInfoActivity devices = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        final View none = devices.findViewById(R.id.no_equipment);
        // The list answers asynchronously, so the test waits for the empty-state view and then
        // checks that the list is hidden.
        waitUntil(none::isShown);
        assertFalse(devices.findViewById(R.id.lv_device).isShown());
    }

    @Test
    public void theAddressSwitchListsTheCustomersFoundAndMakesTheTappedOneCurrent() throws Exception {
        // Identifies 张伟 by user number, then 王强 by STB; the last one found becomes current.
        identify(R.id.lay3, "20000001");
        identify(R.id.lay1, "0040100000000003");
        assertEquals("王强", SharedUtil.getCustName(RuntimeEnvironment.getApplication()));

        CutAddressActivity cut = Robolectric.buildActivity(CutAddressActivity.class).setup().get();
        ListView list = (ListView) cut.findViewById(R.id.lv_address);
        // The switch lists both customers in the order they were identified.
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("张伟", text(first, R.id.tv_name));
        assertEquals("8000100001", text(first, R.id.tv_code));
        assertEquals("朝阳区望京街道花园小区3号楼2单元501", text(first, R.id.tv_address));
        assertEquals("王强", text(list.getAdapter().getView(1, null, list), R.id.tv_name));

        // Tapping row 0 makes 张伟 current again, restoring his code, smart card and state "4", the
        // user-number lookup kind.
        list.performItemClick(first, 0, 0);
        // The screen finishes asynchronously after the tap.
        waitUntil(cut::isFinishing);
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("张伟", SharedUtil.getCustName(app));
        assertEquals("8000100001", SharedUtil.getCust_Code(app));
        assertEquals("8110100000000001", SharedUtil.getSmart_Card(app));
        assertEquals("4", SharedUtil.getState(app));

        cut = Robolectric.buildActivity(CutAddressActivity.class).setup().get();
        // The add button opens identification and stores "51" as Number; in the route table, "51"
        // sends the next confirmation back to CutAddressActivity.
        cut.findViewById(R.id.bt_add).performClick();
        assertEquals(IdentificationActivity.class.getName(),
                shadowOf(cut).getNextStartedActivity().getComponent().getClassName());
        assertEquals("51", MyPreference.getStringValue(cut, "Number"));
    }
}
