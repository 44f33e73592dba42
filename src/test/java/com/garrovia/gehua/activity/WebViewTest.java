/*
 * Checks the in-app web screen, which is built from an intent carrying a title, a URL and an adv
 * extra. The screen loads the URL, registers the android_Bridge object and the chrome client, and
 * turns the back arrow and back key into a script call on the page. Screens opened with adv set to
 * "adv" finish on back instead. Its WebViewClient is then driven directly: non-http links go to
 * the system, requests for injected scripts are answered from assets, and a main-frame load error
 * opens the failure screen. Each test first identifies a customer, so the back script carries that
 * customer code.
 */
package com.garrovia.gehua.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.TestBase;
import com.garrovia.gehua.common.JavaScriptObject;
import com.garrovia.gehua.utils.MyWebChromeClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

/** The H5 screen: its page, the bridge, the back arrow, links, injected scripts and load errors. */
public class WebViewTest extends TestBase {

    /**
     * The custCode in the query matches the code identify is given, so page URLs and back script
     * calls share one value.
     */
    private static final String PAGE = "http://portal.example/app_lib/programe/pay_pro.html?custCode=8000100001";

    /** As ConfirmIdActivity opens 产品订购 for an identified customer (adv ""), or a tile with adv "adv". */
    private static WebViewActivity open(String adv) {
        // Identifying first gives the screen the customer code its back script passes to the page.
        identify("8000100001");
        Intent intent = new Intent().putExtra("adv", adv).putExtra("name", "产品订购").putExtra("url", PAGE);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static ShadowWebView web(WebViewActivity activity) {
        // Shadow of the screen's WebView, used to read loaded URLs, push history and get the
        // installed clients.
        return shadowOf((WebView) activity.findViewById(R.id.webview));
    }

    @Test
    public void loadsThePageWithTheBridgeAndBackAsksThePage() {
        identify("8000100001");
        Intent intent = new Intent().putExtra("adv", "").putExtra("name", "产品订购").putExtra("url", PAGE);
        // The controller is kept so the screen can be paused and resumed later in the test.
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        WebViewActivity activity = controller.get();
        ShadowWebView web = web(activity);
        assertEquals(PAGE, web.getLastLoadedUrl());
        assertEquals("产品订购", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(web.getJavascriptInterface("android_Bridge") instanceof JavaScriptObject);
        assertTrue(web.getWebChromeClient() instanceof MyWebChromeClient);

        activity.findViewById(R.id.iv_back).performClick();
        // With adv empty, the back arrow does not finish the screen. It loads a javascript: URL
        // that calls backUrlYuanshengForJs with the customer code, leaving the next step to the
        // page.
        assertEquals("javascript:backUrlYuanshengForJs(8000100001)", web.getLastLoadedUrl());
        // Pausing and resuming loads the page URL again, which shows as the last loaded URL
        // returning to PAGE.
        controller.pause().resume();
        assertEquals(PAGE, web.getLastLoadedUrl());
        // Two history entries give the WebView a page to go back to. Even so, the back key calls
        // the page script instead, reports the key as handled, and leaves the screen open.
        web.pushEntryToHistory(PAGE);
        web.pushEntryToHistory(PAGE + "#list");
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("javascript:backUrlYuanshengForJs(8000100001)", web.getLastLoadedUrl());
        assertFalse(activity.isFinishing());

        // With adv set, as for a banner ad, the back arrow finishes the screen instead.
        WebViewActivity tile = open("adv");
        tile.findViewById(R.id.iv_back).performClick();
        assertTrue(tile.isFinishing());
    }

    @Test
    public void aNonHttpLinkGoesToTheSystemAndAnHttpLinkStaysInThePage() {
        WebViewActivity activity = open("");
        WebView view = (WebView) activity.findViewById(R.id.webview);
        WebViewClient client = web(activity).getWebViewClient();

        // Returning true stops the WebView from loading the tel link itself. The screen instead
        // starts an ACTION_VIEW intent carrying that link for the system to handle.
        assertTrue(client.shouldOverrideUrlLoading(view, "tel:96196"));
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("tel:96196", link.getDataString());

        // An http link returns false, so the WebView loads it in place and no screen is started.
        assertFalse(client.shouldOverrideUrlLoading(view, "http://portal.example/app_lib/programe/list.html"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anInjectedScriptIsServedFromAssets() throws Exception {
        WebViewActivity activity = open("");
        WebView view = (WebView) activity.findViewById(R.id.webview);
        WebViewClient client = web(activity).getWebViewClient();

        // A URL containing the **injection** marker is answered with the named asset file instead
        // of a network fetch. The served bytes must equal the asset's bytes.
        WebResourceResponse served = client.shouldInterceptRequest(view, "http://portal.example/**injection**inject.js");
        assertEquals("application/javascript", served.getMimeType());
        InputStream expected = activity.getAssets().open("inject.js");
        assertEquals(read(expected), read(served.getData()));

    }

    @Test
    public void aPageOpensAfterTheNetworkCameBackAndALoadErrorOpensFailure2() {
        // Going offline and then online again checks that a page opened after the network came
        // back loads normally.
        setOnline(false);
        setOnline(true);
        WebViewActivity activity = open("");
        assertEquals(PAGE, web(activity).getLastLoadedUrl());
        WebView view = (WebView) activity.findViewById(R.id.webview);
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
        // A host-lookup error on the main frame starts exactly one failure screen, titled as a
        // network error.
        web(activity).getWebViewClient().onReceivedError(view, request(PAGE, true), error);
        Intent failure = shadowOf(activity).getNextStartedActivity();
        assertEquals(Failure2Activity.class.getName(), failure.getComponent().getClassName());
        assertEquals("网络异常", failure.getStringExtra("title_name"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A missing image of the page opens nothing.
        web(activity).getWebViewClient().onReceivedError(view, request("http://portal.example/img/none.png", false), error);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * A minimal request in which only the URL and the main-frame flag vary. The error handler uses
     * these to tell page loads from sub-resource loads.
     */
    private static WebResourceRequest request(final String url, final boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // Copies in 1024-byte chunks until read returns a count of zero or less. The bytes are
        // then decoded as UTF-8 so the two streams compare as text.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
