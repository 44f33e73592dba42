/*
 * Base for the Robolectric tests. One in-JVM portal server starts when the class loads. Before
 * each test the server data is reset, a connected Wi-Fi network is reported, and MyPreference's
 * stored preferences are cleared. identify runs the customer lookup directly: it sends
 * DES-encrypted user and device numbers through NetUtil, parses the answer, and saves the
 * customer, card, box and state values to shared storage. waitUntil lets a test wait for
 * worker-thread results by idling the main looper until a condition holds.
 */
package com.garrovia.gehua;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.garrovia.gehua.bean.FullServiceBean;
import com.garrovia.gehua.common.ConstantValue;
import com.garrovia.gehua.model.Equipinfolist;
import com.garrovia.gehua.model.Userinfolist;
import com.garrovia.gehua.utils.DesUtil;
import com.garrovia.gehua.utils.MyPreference;
import com.garrovia.gehua.utils.NetUtil;
import com.garrovia.gehua.utils.NetWorkUtils;
import com.garrovia.gehua.utils.ParserJson;
import com.garrovia.gehua.utils.SharedUtil;
import com.garrovia.gehua.utils.ToolsUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import portal.PortalServer;

/**
 * Every test runs against the one portal stand-in of this JVM, started before NetUtil reads its
 * address.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TestBase {

    static {
        // A static initialiser runs once per JVM, however many test classes extend this one.
        PortalServer.start();
    }

    /** Fresh portal data, and a Wi-Fi network as a phone would report it. */
    @Before
    public void resetPortalAndNetwork() {
        // The server is shared, so without this reset data changed by one test would carry over
        // into the next.
        PortalServer.get().reset();
        // Each test starts online, and a setOnline(false) inside a test lasts only until the next
        // test's reset.
        setOnline(true);
        // MyPreference keeps the first application's preferences in a static field
        MyPreference.setPreference(null);
    }

    /** Stores what IdentificationActivity stores after finding the customer by user number. */
    protected static void identify(String custCode) {
        Context ctx = RuntimeEnvironment.getApplication();
        // The salt is stored under "gap" and also keys the DES that encrypts both numbers below.
        MyPreference.putStringValue(ctx, "gap", PortalServer.get().gapKey());
        DesUtil des = new DesUtil(PortalServer.get().gapKey());
        FullServiceBean bean = ParserJson.full_service(NetUtil.fullservice(ctx, ConstantValue.channel_Id, "4",
                des.encrypt(custCode), "Android", des.encrypt(ToolsUtil.phoneInfo(ctx)), "userConfilm", "rldubaba"));
        SharedUtil.setQry_Num(ctx, custCode);
        NetWorkUtils.saveData(bean, ctx);
        MyPreference.setSaomSharedPerference(ctx);
        // Only the first customer of the answer is read. Its users' type IDs decide which values
        // are saved.
        for (Userinfolist user : bean.getResult().getResultinfo().getCustlist().get(0).getUserinfolist()) {
            if ("800200000001".equals(user.getUsertpyeid())) {
                // The smart card comes from the first equipment entry and the set-top box from the
                // second, so a user of this type needs at least two entries or this throws.
                SharedUtil.setSmart_Card(ctx, user.getEquipinfolist().get(0).getResno());
                SharedUtil.setStb_No(ctx, user.getEquipinfolist().get(1).getResno());
                // Any equipment with type ID 33 sets the resource number, so if several match, the
                // last one wins.
                for (Equipinfolist eq : user.getEquipinfolist()) {
                    if ("33".equals(eq.getRestypeid())) {
                        SharedUtil.setRes_No(ctx, eq.getResno());
                    }
                }
            } else if ("800200000002".equals(user.getUsertpyeid())) {
                // For this user type only the state is saved. Users with any other type ID are
                // ignored.
                SharedUtil.setUser_State(ctx, user.getUserstate());
            }
        }
    }

    protected static void setOnline(boolean online) {
        NetworkInfo info = null;
        if (online) {
            // Builds a NetworkInfo whose isConnected is true, which is the state
            // ToolsUtil.isNetworkConnected checks.
            info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
            // Sets the type name that getTypeName reports to "WIFI", as a phone's Wi-Fi network
            // would.
            ReflectionHelpers.setField(info, "mTypeName", "WIFI");
        }
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // When offline, info stays null, so getActiveNetworkInfo returns null and the app sees no
        // network.
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    /** Idles the main looper until the condition holds: the workers post their answers there. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // A 15-second wall-clock limit, needed because the workers run on real threads and real
        // time has to pass.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Runs every task posted to the main looper so far, which delivers the answers the
            // workers have posted.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // The limit is checked after the condition, so a condition that turns true on the
                // last pass still succeeds.
                throw new AssertionError("timed out waiting for the app");
            }
            // A short sleep gives the worker threads time to post before the next idle.
            Thread.sleep(20);
        }
    }
}
