/*
 * Calls each method of the android_Bridge object the web screen registers, from a separate thread
 * as a page's script would. It then runs the main looper so any screen start or toast posted by
 * that call takes effect. The tests check which screen each call opens and what it writes to
 * preferences. They also check that jumpWeb opens only portal paths, that JsCallAd only logs its
 * argument, and that payOrders routes a portal-made order by bank code to the matching payment
 * flow or reports failure. openPage sets the page and bridge fields and runs first in every test.
 */
package com.garrovia.gehua.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.garrovia.gehua.R;
import com.garrovia.gehua.TestBase;
import com.garrovia.gehua.activity.H5PaySuccessActivity;
import com.garrovia.gehua.activity.IdentificationActivity;
import com.garrovia.gehua.activity.LoginActivity;
import com.garrovia.gehua.activity.MyAccountActivity;
import com.garrovia.gehua.activity.MyYewuActivity;
import com.garrovia.gehua.activity.Paid_UpActivity;
import com.garrovia.gehua.activity.RegistereActivity;
import com.garrovia.gehua.activity.UserCarActivity;
import com.garrovia.gehua.activity.WebViewActivity;
import com.garrovia.gehua.bean.UserLoginBean;
import com.garrovia.gehua.utils.MyPreference;
import com.garrovia.gehua.utils.NetUtil;
import com.garrovia.gehua.utils.ParserJson;
import com.garrovia.gehua.utils.SharedUtil;
import com.garrovia.gehua.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Each bridge method called as a page calls it: on the WebView's own thread, on the object registered as android_Bridge. */
public class JavaScriptObjectTest extends TestBase {

    /**
     * Set by openPage. The bridge is the very object the WebView holds, so its calls act on this
     * page's screen.
     */
    private WebViewActivity page;
    private JavaScriptObject bridge;

    private void openPage() {
        Intent intent = new Intent().putExtra("adv", "").putExtra("name", "产品订购")
                .putExtra("url", "http://portal.example/app_lib/programe/pay_pro.html?custCode=8000100001");
        page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        bridge = (JavaScriptObject) shadowOf((WebView) page.findViewById(R.id.webview))
                .getJavascriptInterface("android_Bridge");
    }

    /** The page's call, made on another thread as the WebView makes it; its UI work lands on the main looper. */
    private void fromPage(Runnable call) throws InterruptedException {
        // Joining before idling the looper ensures the call has posted all its work before the
        // looper runs it.
        Thread thread = new Thread(call, "JavaBridge");
        thread.start();
        thread.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The third segment of the 我的业务 screen the intent opens: its label tells which menu was built. */
    private static String segment(Intent intent) {
        // Building the screen from the intent picks its menu from the index extra. The label of
        // the third child of segment_view_three shows which menu was built.
        MyYewuActivity yewu = Robolectric.buildActivity(MyYewuActivity.class, intent).setup().get();
        return ((TextView) ((ViewGroup) yewu.findViewById(R.id.segment_view_three)).getChildAt(2)).getText().toString();
    }

    private String next() {
        Intent intent = shadowOf(page).getNextStartedActivity();
        // Returns null when the call started no screen, so tests can assert that nothing opened.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The order as the H5 pay page gets it from the portal for 张伟. */
    private static String portalOrder(String bankCode) {
        // Asks the portal for a pay order for customer 8000100001 with the given bank code, as the
        // H5 pay page would, and parses the reply. The test requires result code 1001 before it
        // uses the order.
        UserLoginBean bean = ParserJson.user_login(NetUtil.payOrders(org.robolectric.RuntimeEnvironment.getApplication(),
                "8000100001", "400010042", bankCode, "", "", "104", "root.person.basic", "77.00", "", "", "", "", "", "Android", "", "queryFee", "1.0"));
        assertEquals("1001", bean.getResult().getResultcode());
        return bean.getResult().getResultinfo().getPayOrder();
    }

    @Test
    public void eachPageCallOpensItsScreen() throws Exception {
        openPage();
        fromPage(() -> bridge.login());
        assertEquals(LoginActivity.class.getName(), next());
        fromPage(() -> bridge.register());
        assertEquals(RegistereActivity.class.getName(), next());
        fromPage(() -> bridge.jumpMyAccount("8000100001"));
        assertEquals(MyAccountActivity.class.getName(), next());

        // userCar takes nine arguments, the last one a new-order URL. It opens the user-number
        // screen, stores that URL under SCAB_URLNEW and sets Number to 42.
        fromPage(() -> bridge.userCar("宽带新装", "/app_lib/combinationPackage/broadFull.html", "f1", "o1", "p1", "f0", "002", "1", "/app_lib/new.html"));
        assertEquals(UserCarActivity.class.getName(), next());
        assertEquals("42", MyPreference.getStringValue(page, "Number"));
        assertEquals("/app_lib/new.html", MyPreference.getStringValue(page, "SCAB_URLNEW"));

        // scan takes the first eight of those arguments and opens identification. It stores the
        // page URL and name under SCAN_URL and SCAN_NAME and sets Number to 41.
        fromPage(() -> bridge.scan("宽带新装", "/app_lib/combinationPackage/broadFull.html", "f1", "o1", "p1", "f0", "002", "1"));
        assertEquals(IdentificationActivity.class.getName(), next());
        assertEquals("41", MyPreference.getStringValue(page, "Number"));
        assertEquals("/app_lib/combinationPackage/broadFull.html", MyPreference.getStringValue(page, "SCAN_URL"));
        assertEquals("宽带新装", MyPreference.getStringValue(page, "SCAN_NAME"));

        // paidUp saves its customer code as the query number before opening the payment screen.
        fromPage(() -> bridge.paidUp("8000100001"));
        assertEquals(Paid_UpActivity.class.getName(), next());
        assertEquals("8000100001", SharedUtil.getQry_Num(page));

        fromPage(() -> bridge.broadRecovery("8000100001", "1"));
        Intent broadband = shadowOf(page).getNextStartedActivity();
        assertEquals(MyYewuActivity.class.getName(), broadband.getComponent().getClassName());
        assertEquals("1", broadband.getStringExtra("index"));
        // Index "1" builds a menu whose third label is 电视业务. The same intent with an empty index
        // builds one whose third label is 有线电视.
        assertEquals("电视业务", segment(broadband));
        assertEquals("有线电视", segment(broadband.putExtra("index", "")));

        // jumpWeb prefixes the relative path with the portal host and passes the title on as the
        // name extra.
        fromPage(() -> bridge.jumpWeb("营业厅", "/app_lib/hall/list.html?area=10"));
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("营业厅", web.getStringExtra("name"));
        assertEquals("http://portal.example/app_lib/hall/list.html?area=10", web.getStringExtra("url"));

        // homePage finishes the web screen instead of starting another.
        fromPage(() -> bridge.homePage());
        assertTrue(page.isFinishing());
    }

    @Test
    public void jumpWebRefusesWhatWouldLeaveThePortalAndJsCallAdOnlyRecords() throws Exception {
        openPage();
        // Each input would leave the portal once joined to the host. A leading @ turns the host
        // into user info before another host. A leading dot extends the host name into another
        // domain. A full URL names a different host. Null gives no path at all. None of them may
        // open a screen.
        for (String url : new String[] {"@other.example/steal.html", ".other.example/", "http://other.example/", null}) {
            fromPage(() -> bridge.jumpWeb("x", url));
            assertNull(url, next());
        }
        fromPage(() -> bridge.JsCallAd("ad-20160301"));
        assertNull(next());
        // JsCallAd only writes its argument to the log under the tag 返回的结果, so the first entry
        // under that tag holds it.
        assertEquals("ad-20160301", ShadowLog.getLogsForTag("返回的结果").get(0).msg);
    }

    @Test
    public void payOrdersHandsThePortalsOrderToTheRightPayStandIn() throws Exception {
        openPage();
        // Before any answer is set with answerNextWith, the pay call ends with a cancel toast and
        // opens no screen.
        fromPage(() -> bridge.payOrders(portalOrder("alipay_2"), "", "alipay_2"));
        // The pay call finishes off the main thread, so the test waits for the toast.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertNull(next());

        // The answer set here leads the next pay call to the H5 pay-success screen. That screen's
        // button then opens 我的业务.
        PayTask.answerNextWith("9000");
        // The order is fetched before the call, so the lambda captures a ready value and the
        // portal request runs on the test thread.
        final String order = portalOrder("alipay_2");
        fromPage(() -> bridge.payOrders(order, "", "alipay_2"));
        waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent done = shadowOf(page).getNextStartedActivity();
        assertEquals(H5PaySuccessActivity.class.getName(), done.getComponent().getClassName());
        H5PaySuccessActivity success = Robolectric.buildActivity(H5PaySuccessActivity.class, done).setup().get();
        success.findViewById(R.id.bt_login).performClick();
        assertEquals(MyYewuActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());

        // Bank code weixin_2 routes to the other payment entry screen, which starts at once.
        fromPage(() -> bridge.payOrders(portalOrder("weixin_2"), "", "weixin_2"));
        assertEquals(WXPayEntryActivity.class.getName(), next());

        // Resetting clears earlier toasts, so the next check sees only this call's toast.
        ShadowToast.reset();
        // An unknown bank code with a valid order shows a failure toast and opens nothing.
        fromPage(() -> bridge.payOrders(portalOrder("alipay_2"), "", "unionpay"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }
}
