/*
 * Drives the service tab of MainActivity and the AddressQueryActivity it opens. Tiles are clicked,
 * then the started intents, the stored Number preference, toasts and the tracker's events are
 * checked. The customer code is stored in SharedUtil before the tab opens and appears as the
 * custCode parameter of the web pages' URLs. Gated tiles lead to IdentificationActivity until
 * MyPreference.setSaomSharedPerference sets the flag, and then open their own screens. Offline,
 * every tile shown leads to Failure2Activity.
 */
package com.garrovia.gehua.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.TestBase;
import com.garrovia.gehua.activity.AddressQueryActivity;
import com.garrovia.gehua.activity.Failure2Activity;
import com.garrovia.gehua.activity.IdentificationActivity;
import com.garrovia.gehua.activity.MainActivity;
import com.garrovia.gehua.activity.MyRechargeActivity;
import com.garrovia.gehua.activity.Paid_UpActivity;
import com.garrovia.gehua.activity.WebViewActivity;
import com.garrovia.gehua.utils.MyPreference;
import com.garrovia.gehua.utils.SharedUtil;
import com.gridsum.tracker.GridsumWebDissector;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * 服务: the banner, every tile behind the gate, and the business-hall finder.
 */
public class ServiceFragmentTest extends TestBase {

    private MainActivity main;
    /**
     * Root view of the service fragment, found by openServiceTab(); tiles are looked up inside it.
     */
    private View service;

    @Before
    public void freshEvents() {
        // The tracker singleton keeps events across tests, so it is emptied before each one.
        GridsumWebDissector.getInstance().getEvents().clear();
    }

    private void openServiceTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_service).performClick();
        service = main.findViewById(R.id.home_bt_dizhi);
        // Walks from a tile up to the child of fl_content so that later lookups stay inside the
        // service fragment and cannot hit another tab's views with the same ids.
        while (((View) service.getParent()).getId() != R.id.fl_content) {
            service = (View) service.getParent();
        }
    }

    /** Taps the tile and returns the screen it opened. */
    private Intent tap(int tile) {
        service.findViewById(tile).performClick();
        // Consumes the started intent, so each tap returns only what its own click started, or
        // null.
        return shadowOf(main).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        // Example: .activity.AddressQueryActivity becomes AddressQueryActivity.
        return intent.getComponent().getShortClassName().replace(".activity.", "");
    }

    @Test
    public void bannerAndTilesLeadToTheirScreens() throws Exception {
        // Stored before the tab opens so the banner URL can carry the code.
        SharedUtil.setCust_Code(RuntimeEnvironment.getApplication(), "8000100001");
        openServiceTab();
        final ViewPager banner = (ViewPager) service.findViewById(R.id.main_viewpager);
        // The banner is ready once it has an adapter and the page at position 1 holds a bitmap;
        // that page is instantiated directly from the adapter and clicked.
        waitUntil(() -> banner.getAdapter() != null && ((ImageView) banner.getAdapter()
                .instantiateItem(banner, 1)).getDrawable() instanceof BitmapDrawable);
        ((View) banner.getAdapter().instantiateItem(banner, 1)).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals("宽带提速季", web.getStringExtra("name"));
        assertTrue(web.getStringExtra("url").startsWith(
                "http://portal.example/app_lib/broadbandService/bordereaux.html?custCode=8000100001&devType=Android"));

        // not identified: the gated tiles go to identification with their routing number
        int[] gated = {R.id.home_bt_feiyong, R.id.home_bt_chongzhi, R.id.home_bt_duihuan, R.id.home_bt_baoxiu};
        // Parallel arrays: tile i stores numbers[i] under Number when it is stopped at the gate.
        String[] numbers = {"11", "12", "26", "21"};
        for (int i = 0; i < gated.length; i++) {
            assertEquals(IdentificationActivity.class.getName(), tap(gated[i]).getComponent().getClassName());
            assertEquals(numbers[i], MyPreference.getStringValue(main, "Number"));
        }
        // The new, order and broadband tiles pass without the flag and open web pages; home_bt_new
        // still stores 13, and the other two put the customer code in their URLs.
        assertEquals("业务报装", tap(R.id.home_bt_new).getStringExtra("name"));
        assertEquals("13", MyPreference.getStringValue(main, "Number"));
        assertTrue(tap(R.id.home_bt_order).getStringExtra("url").contains("pay_pro.html?custCode=8000100001&"));
        assertTrue(tap(R.id.home_bt_kuandai).getStringExtra("url").contains("broadFull.html?kaitongType=002&custCode=8000100001&"));

        // Sets the flag, so the gated tiles now open their own screens.
        MyPreference.setSaomSharedPerference(main);
        assertEquals(Paid_UpActivity.class.getName(), tap(R.id.home_bt_feiyong).getComponent().getClassName());
        assertEquals(MyRechargeActivity.class.getName(), tap(R.id.home_bt_chongzhi).getComponent().getClassName());
        web = tap(R.id.home_bt_duihuan);
        assertEquals("产品卡兑换", web.getStringExtra("name"));
        assertTrue(web.getStringExtra("url").contains("shoufeijiemu.html?custCode=8000100001&"));
        web = tap(R.id.home_bt_baoxiu);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("故障报修", web.getStringExtra("name"));
        // Passing the gate, the repair tile still stores 21.
        assertEquals("21", MyPreference.getStringValue(main, "Number"));

        // The online-service tile starts nothing and only toasts.
        assertNull(tap(R.id.home_bt_kefu));
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        StringBuilder tracked = new StringBuilder();
        for (GridsumWebDissector.Event event : GridsumWebDissector.getInstance().getEvents()) {
            tracked.append(event.event).append(' ');
        }
        // The gated tiles were first tapped before home_bt_new, yet their events follow 宽带续费, so
        // only the taps made after the flag count; the banner tap adds no event.
        assertEquals("业务报装 产品订购 宽带续费 费用清缴 账号充值 产品卡兑换 故障报修 在线客服 ", tracked.toString());

        // The hall finder opens AddressQueryActivity without the gate.
        assertEquals("AddressQueryActivity", screen(tap(R.id.home_bt_dizhi)));
    }

    @Test
    public void withOnlyABroadbandCustomerCodeTheServicePagesCarryIt() throws Exception {
        // Only the broadband customer code is set, and the order page URL still carries it.
        SharedUtil.setCustCode_Broad(RuntimeEnvironment.getApplication(), "8000100002");
        openServiceTab();
        assertTrue(tap(R.id.home_bt_order).getStringExtra("url").contains("pay_pro.html?custCode=8000100002&"));
    }

    @Test
    public void businessHallFinderListsTheHallsOfADistrictAndReturnsTheChoice() throws Exception {
        openServiceTab();
        Intent intent = tap(R.id.home_bt_dizhi);
        // Built from the tile's own intent so it starts as the tile would start it.
        AddressQueryActivity query = Robolectric.buildActivity(AddressQueryActivity.class, intent).setup().get();
        ListView districts = (ListView) query.findViewById(R.id.left_lv);
        ListView halls = (ListView) query.findViewById(R.id.right_lv);
        // 15 districts; the first district, selected at start, lists 2 halls.
        assertEquals(15, districts.getAdapter().getCount());
        assertEquals(2, halls.getAdapter().getCount());
        // Arguments are the row view, its position and its id.
        halls.performItemClick(halls.getAdapter().getView(1, null, halls), 1, 1);
        shadowOf(query.getMainLooper()).idle();
        // The shown name joins district and hall, e.g. district 2 with hall 4, 望京营业厅, gives
        // 朝阳区望京营业厅.
        assertEquals("东城区夕照寺营业厅", ((TextView) query.findViewById(R.id.tv_busin_name)).getText().toString());

        districts.performItemClick(districts.getAdapter().getView(2, null, districts), 2, 2);
        shadowOf(query.getMainLooper()).idle();
        // Choosing district 2 reloads the hall list with its six halls.
        assertEquals(6, halls.getAdapter().getCount());
        assertEquals("望京营业厅", halls.getAdapter().getItem(4));
        halls.performItemClick(halls.getAdapter().getView(4, null, halls), 4, 4);
        shadowOf(query.getMainLooper()).idle();
        assertEquals("朝阳区望京营业厅", ((TextView) query.findViewById(R.id.tv_busin_name)).getText().toString());

        query.findViewById(R.id.iv_back).performClick();
        assertTrue(query.isFinishing());
        // Back finishes with RESULT_OK and returns the last chosen hall under "return".
        assertEquals(Activity.RESULT_OK, shadowOf(query).getResultCode());
        assertEquals("朝阳区望京营业厅", shadowOf(query).getResultIntent().getStringExtra("return"));
    }

    @Test
    public void offlineTheServiceTabShowsItsPanelAndTheTilesTheFailureScreen() throws Exception {
        setOnline(false);
        openServiceTab();
        assertEquals("网络未连接,请检查网络连接", ShadowToast.getTextOfLatestToast());
        // Offline, the disconnected panel replaces the normal content.
        assertEquals(View.VISIBLE, service.findViewById(R.id.rl_duanwang).getVisibility());
        assertEquals(View.GONE, service.findViewById(R.id.ll_weiduanwang).getVisibility());
        // Every tile listed, the hall finder included, leads to the network-error screen.
        for (int tile : new int[]{R.id.home_bt_feiyong, R.id.home_bt_new, R.id.home_bt_order,
                R.id.home_bt_chongzhi, R.id.home_bt_duihuan, R.id.home_bt_baoxiu, R.id.home_bt_dizhi}) {
            Intent failure = tap(tile);
            assertEquals(Failure2Activity.class.getName(), failure.getComponent().getClassName());
            assertEquals("网络异常", failure.getStringExtra("title_name"));
        }
    }
}
