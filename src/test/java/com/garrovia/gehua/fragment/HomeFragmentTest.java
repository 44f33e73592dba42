/*
 * Starts the main activity, whose home fragment loads ads, channel icons and a channel grid from
 * the portal, and checks what shows and what each tap opens. The banner advances on its own and
 * moves its dot indicator. Online, banner pages, grid cells and the four service tiles start a web
 * or service screen; offline, they open the failure screen. The tiles also sit behind a gate:
 * without a binding or an identification they open identification, otherwise their own screen,
 * recording a Number preference and, for the pay tile, a tracker event. Tests that use startMain
 * call it first, since it sets controller and main and waits for the portal data.
 */
package com.garrovia.gehua.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.TestBase;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import portal.PortalServer;

/**
 * 首页: the banner, the channel icons and grid from the portal, and the four tiles behind the gate.
 */
public class HomeFragmentTest extends TestBase {

    /**
     * Set by startMain or by the offline test. It is kept so the activity can be paused and
     * resumed, after which the home screen reflects the changed connection state and customer
     * code.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void freshEvents() {
        // The event tracker is a shared singleton, so events from earlier tests are cleared to
        // keep index 0 for this test's event.
        GridsumWebDissector.getInstance().getEvents().clear();
    }

    private void startMain() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        final ViewPager banner = (ViewPager) main.findViewById(R.id.main_viewpager);
        final GridView grid = (GridView) main.findViewById(R.id.grid_view);
        // Waits until both adapters exist and the first banner page shows a decoded bitmap. By
        // then the portal replies and the first image load have landed.
        waitUntil(() -> banner.getAdapter() != null && grid.getAdapter() != null
                && page(banner, 0).getDrawable() instanceof BitmapDrawable);
    }

    private static ImageView page(ViewPager banner, int position) {
        // instantiateItem returns the ImageView for that position, so the test can read its image
        // and click it without swiping.
        return (ImageView) banner.getAdapter().instantiateItem(banner, position);
    }

    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    private static int resId(View view) {
        // Resource id the background drawable was created from, used to tell the selected dot from
        // the others.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void bannerShowsTheAdsAdvancesAndOpensTheirLinks() throws Exception {
        startMain();
        ViewPager banner = (ViewPager) main.findViewById(R.id.main_viewpager);
        ViewGroup dots = (ViewGroup) main.findViewById(R.id.main_viewpager_index);
        // Three ads give three dots, with the first one selected.
        assertEquals(3, dots.getChildCount());
        assertEquals(R.mipmap.point_y, resId(dots.getChildAt(0)));

        // Three seconds of main-looper time trigger one auto-advance. Page 1 becomes current, and
        // the selected dot moves from the first to the second.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, banner.getCurrentItem());
        assertEquals(R.mipmap.point_n, resId(dots.getChildAt(0)));
        assertEquals(R.mipmap.point_y, resId(dots.getChildAt(1)));

        page(banner, 0).performClick();
        Intent web = next();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("高清影视包限时优惠", web.getStringExtra("name"));
        assertEquals("http://portal.example/app_lib/programe/pay_pro.html", web.getStringExtra("url"));
        // Ad links open the web screen with adv set, so back on that screen finishes instead of
        // calling the page.
        assertEquals("adv", web.getStringExtra("adv"));

        // the third ad has no link
        page(banner, 2).performClick();
        assertNull(next());

        // Offline, a linked ad opens the failure screen, titled as a network error, instead of the
        // web screen.
        setOnline(false);
        page(banner, 1).performClick();
        Intent failure = next();
        assertEquals(Failure2Activity.class.getName(), failure.getComponent().getClassName());
        assertEquals("网络异常", failure.getStringExtra("title_name"));
    }

    @Test
    public void channelIconsShowTheFirstFourChannels() throws Exception {
        startMain();
        int[] buttons = {R.id.main1, R.id.main2, R.id.main3, R.id.main4};
        int[] texts = {R.id.text1, R.id.text2, R.id.text3, R.id.text4};
        final TextView last = (TextView) main.findViewById(R.id.text4);
        // Channel names arrive after the adapters are set, so the test waits for the last label to
        // fill.
        waitUntil(() -> last.getText().length() > 0);
        String[] names = {"高清频道", "少儿频道", "体育频道", "影视频道"};
        // Each icon must take the thumnail dimension as both its minimum height and its minimum
        // width.
        int size = main.getResources().getDimensionPixelSize(R.dimen.thumnail);
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], ((TextView) main.findViewById(texts[i])).getText().toString());
            assertTrue(main.findViewById(buttons[i]).getBackground() instanceof BitmapDrawable);
            assertEquals(size, ((TextView) main.findViewById(buttons[i])).getMinHeight());
            assertEquals(size, ((TextView) main.findViewById(buttons[i])).getMinWidth());
        }
        // the four tiles keep their own names
        assertTrue(((TextView) ((ViewGroup) main.findViewById(R.id.ll_qingjiaoqianfei)).getChildAt(1))
                .getText().toString().equals("清缴欠费"));
    }

    @Test
    public void theBannerShowsWhenTheChannelListFails() throws Exception {
        // With the channel request refused, the banner still loads its three ads and the icon
        // labels stay empty.
        PortalServer.get().refuse("Obtainchannel");
        startMain();
        assertEquals(3, ((ViewGroup) main.findViewById(R.id.main_viewpager_index)).getChildCount());
        assertEquals("", ((TextView) main.findViewById(R.id.text1)).getText().toString());
    }

    @Test
    public void channelGridOpensTheChannelWithTheCurrentCustomerCode() throws Exception {
        startMain();
        GridView grid = (GridView) main.findViewById(R.id.grid_view);
        assertEquals(4, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(2, null, grid);
        assertEquals("故障报修", ((TextView) cell.findViewById(R.id.tv_channel)).getText().toString());

        // identified meanwhile: back on the home screen the grid links carry the new code
        SharedUtil.setCust_Code(main, "8000100001");
        controller.pause().resume();
        cell.performClick();
        Intent web = next();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("故障报修", web.getStringExtra("name"));
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").startsWith(
                "http://portal.example/app_lib/repairs/repairsResult2.html?custCode=8000100001&devType=Android"));

        setOnline(false);
        cell.performClick();
        assertEquals(Failure2Activity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void tilesSendTheUnidentifiedToIdentificationAndTheIdentifiedOn() throws Exception {
        startMain();
        View payTile = main.findViewById(R.id.ll_qingjiaoqianfei);
        View rechargeTile = main.findViewById(R.id.ll_zhanghuchongzhi);

        // Unidentified, each tile opens identification and records Number 11 or 12, and no tracker
        // event is sent.
        payTile.performClick();
        assertEquals(IdentificationActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("11", MyPreference.getStringValue(main, "Number"));
        rechargeTile.performClick();
        assertEquals(IdentificationActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("12", MyPreference.getStringValue(main, "Number"));
        assertTrue(GridsumWebDissector.getInstance().getEvents().isEmpty());

        // a login that found a binding passes the gate
        MyPreference.putStringValue(main, "bind", "binding");
        payTile.performClick();
        assertEquals(Paid_UpActivity.class.getName(), next().getComponent().getClassName());
        GridsumWebDissector.Event event = GridsumWebDissector.getInstance().getEvents().get(0);
        assertEquals("费用清缴", event.event);
        assertSame(main.getSupportFragmentManager().findFragmentById(R.id.fl_content), event.host);
        assertEquals("首页", event.params.get(0).second);

        // so does an identification (the saomiao file), and the customer code goes into the links
        MyPreference.putStringValue(main, "bind", "");
        // With bind cleared, the identification file written by setSaomSharedPerference passes the
        // gate on its own.
        MyPreference.setSaomSharedPerference(main);
        rechargeTile.performClick();
        assertEquals(MyRechargeActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("12", MyPreference.getStringValue(main, "Number"));

        SharedUtil.setCust_Code(main, "8000100002");
        // Resuming again makes the tile links use the changed customer code.
        controller.pause().resume();
        main.findViewById(R.id.ll_yewubaozhuang).performClick();
        Intent web = next();
        assertEquals("业务报装", web.getStringExtra("name"));
        assertTrue(web.getStringExtra("url").startsWith(
                "http://portal.example/app_lib/broadbandService/bordereaux.html?custCode=8000100002&"));
        main.findViewById(R.id.ll_chanpindingou).performClick();
        web = next();
        assertEquals("产品订购", web.getStringExtra("name"));
        // The product tile records Number 14.
        assertEquals("14", MyPreference.getStringValue(main, "Number"));
    }

    @Test
    public void offlineTheHomeScreenShowsItsPanelAndTheTilesTheFailureScreen() throws Exception {
        // Started offline, the screen shows the no-network panel instead of the normal content.
        setOnline(false);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_duanwang).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_weiduanwang).getVisibility());

        for (int tile : new int[]{R.id.ll_qingjiaoqianfei, R.id.ll_zhanghuchongzhi,
                R.id.ll_yewubaozhuang, R.id.ll_chanpindingou}) {
            main.findViewById(tile).performClick();
            Intent failure = next();
            assertEquals(Failure2Activity.class.getName(), failure.getComponent().getClassName());
            // A failure screen started from a tile carries NEW_TASK and CLEAR_TOP and no other
            // flag.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, failure.getFlags());
        }

        setOnline(true);
        // Back online, resuming swaps the two panels back.
        controller.pause().resume();
        assertEquals(View.GONE, main.findViewById(R.id.rl_duanwang).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_weiduanwang).getVisibility());
    }
}
