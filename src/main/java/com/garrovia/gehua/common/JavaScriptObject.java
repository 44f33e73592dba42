/*
 * Bridges script in a WebView page to native screens: a WebView runs each @JavascriptInterface
 * method on a background thread, so every bridge method posts its work to the hosting
 * WebViewActivity through runOnUiThread. Those tasks start activities, store values through
 * MyPreference or SharedUtil, or launch payment helpers. Methods that return a string build it
 * from their arguments and return at once, before the posted task has run. javaFunction and its
 * listener carry no annotation, so only Java code can call them.
 */
package com.garrovia.gehua.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.garrovia.gehua.activity.H5PaySuccessActivity;
import com.garrovia.gehua.activity.IdentificationActivity;
import com.garrovia.gehua.activity.LoginActivity;
import com.garrovia.gehua.activity.MyAccountActivity;
import com.garrovia.gehua.activity.MyYewuActivity;
import com.garrovia.gehua.activity.Paid_UpActivity;
import com.garrovia.gehua.activity.RegistereActivity;
import com.garrovia.gehua.activity.UserCarActivity;
import com.garrovia.gehua.activity.WebViewActivity;
import com.garrovia.gehua.pay.AlipayUtils;
import com.garrovia.gehua.pay.Base64;
import com.garrovia.gehua.pay.WXPayUtils;
import com.garrovia.gehua.utils.MyPreference;
import com.garrovia.gehua.utils.SharedUtil;

@SuppressLint("JavascriptInterface")
public class JavaScriptObject {
    private BaseActivity context;
    /**
     * Hosting activity used for the UI thread, for starting screens and as the preference context;
     * every bridge method dereferences it, so it must be non-null.
     */
    private WebViewActivity web;
    private WebView webView;

    public JavaScriptObject(WebViewActivity mContxt, WebView mwebView) {
        this.web = mContxt;
        this.webView = mwebView;
    }

    // 回调
    public wvClientClickListener wvEnventPro = null;

    /**
     * Replaces any earlier listener; passing null makes javaFunction do nothing.
     */
    public void setWvClientClickListener(
            wvClientClickListener _wvEnventPro) {
        this.wvEnventPro = _wvEnventPro;
    }

    public void javaFunction() {
        if (wvEnventPro != null) {
            // 动作
            wvEnventPro.wvHasClickEnvent();
        }
    }

    public interface wvClientClickListener {
        public void wvHasClickEnvent();
    }

    /**
     * 跳转至首页
     */
    @JavascriptInterface
    public void homePage() {
        // Unregisters the activity from MyApplication before finishing it, so the app's activity
        // list no longer holds a screen that is closing.
        web.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                MyApplication.removeActivity(web);
                web.finish();
            }
        });
    }

    /**
     * 跳转至登录
     *
     */
    @JavascriptInterface
    public void login() {
        web.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                web.startActivity(new Intent(web,LoginActivity.class));
            }
        });
    }
    /**
     * 跳转至注册
     */
    @JavascriptInterface
    public void register() {
        web.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                web.startActivity(new Intent(web,RegistereActivity.class));
            }
        });
    }
    /**
     * 跳转至用户中心
     */
    @JavascriptInterface
    public String userCar(final String twoCode, final String inFared, final String fenid, final String offer, final String productId,
                          final String fenid0, final String kaitong, final String fshi, final String urlNew) {
        final String url=inFared;
        final String name=twoCode;
        final String fenId= fenid;
        final String offerId= offer;
        // The task runs later on the UI thread, so the return below happens before any of these
        // preferences are written.
        web.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // scan writes "41" under the same key; this flag, the target activity and the
                // extra SCAB_URLNEW write are the only differences between the two paths.
                MyPreference.putStringValue(web, "Number", "42");
                // startActivity only queues the launch, so the writes below, made in this same
                // UI-thread task, complete before the new activity's callbacks run on that thread.
                web.startActivity(new Intent(web,UserCarActivity.class));
                MyPreference.putStringValue(web,"SCAN_URL",url);
                MyPreference.putStringValue(web,"SCAN_NAME",name);
                MyPreference.putStringValue(web,"SCAN_FENID",fenId);
                MyPreference.putStringValue(web,"SCAN_OFFERID",offerId);
                MyPreference.putStringValue(web,"SCAN_PROID",productId);
                MyPreference.putStringValue(web,"SCAB_FENID0",fenid0);
                MyPreference.putStringValue(web,"SCAB_KTONG",kaitong);
                MyPreference.putStringValue(web,"SCAB_FSHI",fshi);
                //新增接口
                MyPreference.putStringValue(web,"SCAB_URLNEW",urlNew);
            }
        });
        // Plain concatenation: inFared "a" and twoCode "b" give "ab"; a null argument appears as
        // the text "null".
        return url+name;
    }

    /**
     * 发送二维码信息到原生页面，显示网页内容
     *
     * @param twoCode
     *            网页传过来的二维码信息;
     * @param inFared
     *            网页传过来的请求的网址
     */
    @JavascriptInterface
    public String scan(final String twoCode, final String inFared, final String fenid, final String offer, final String productId,
                       final String fenid0, final String kaitong, final String fshi) {
        final String url=inFared;
        final String name=twoCode;
        final String fenId= fenid;
        final String offerId= offer;
        web.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unlike userCar, SCAB_URLNEW is not written here, so a value stored by an earlier
                // userCar call stays in preferences.
                MyPreference.putStringValue(web, "Number", "41");
                web.startActivity(new Intent(web, IdentificationActivity.class));
                MyPreference.putStringValue(web,"SCAN_URL",url);
                MyPreference.putStringValue(web,"SCAN_NAME",name);
                MyPreference.putStringValue(web,"SCAN_FENID",fenId);
                MyPreference.putStringValue(web,"SCAN_OFFERID",offerId);
                MyPreference.putStringValue(web,"SCAN_PROID",productId);
                MyPreference.putStringValue(web,"SCAB_FENID0",fenid0);
                MyPreference.putStringValue(web,"SCAB_KTONG",kaitong);
                MyPreference.putStringValue(web,"SCAB_FSHI",fshi);
            }
        });
        return url+name;
    }

    /**
     *跳转到缴费界面
     */
    @JavascriptInterface
    public String paidUp(final String twoQryNum) {
        web.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                web.startActivity(new Intent(web, Paid_UpActivity.class));
                // Stores the query number after queuing the launch; as in userCar, the write
                // finishes before the new activity runs.
                SharedUtil.setQry_Num(web,twoQryNum);
            }
        });
        // Concatenating with "" turns a null argument into the string "null" instead of returning
        // null.
        return ""+twoQryNum;
    }

    /**
     * 支付订单
     */
    @JavascriptInterface
    public String payOrders(final String payOrder, final String successCallbackURL, final String bankCode) {
        web.runOnUiThread(new Runnable() {
            @Override
            public void run() {
               // Only the two exact codes choose a payment path; any other value, including null,
               // falls to the failure toast.
               if ("alipay_2".equals(bankCode) || "alipay_2" == bankCode) {
                    // The alipay_2 payload arrives Base64-encoded and is decoded with the platform
                    // default charset; the weixin_2 payload is passed on as received.
                    String orderInfo = new String(Base64.decode(payOrder));
                    AlipayUtils alipayUtils = new AlipayUtils(web);
                    // Both payment paths open H5PaySuccessActivity only from the success callback;
                    // no other outcome is handled here.
                    alipayUtils.pay(orderInfo, new AlipayUtils.PaySuccessInterface() {
                        @Override
                        public void paySuccess() {
                           Intent intent = new Intent(web, H5PaySuccessActivity.class);
                            web.startActivity(intent);
                        }
                    });
                } else if ("weixin_2".equals(bankCode)) {
                    WXPayUtils wxPayUtils = new WXPayUtils(web);
                    wxPayUtils.servicesPay2(payOrder , new WXPayUtils.PaySuccessInterface() {
                        @Override
                        public void paySuccess() {
                            Intent intent = new Intent(web, H5PaySuccessActivity.class);
                            web.startActivity(intent);
                        }
                    });
                } else {
                    Toast.makeText(web, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Returns the order payload exactly as received, not the decoded form.
        return ""+payOrder;
    }
    /**
     * h5跳转至宽带修复界面(宽带管理)
     */
    @JavascriptInterface
    public void broadRecovery(final String custCode, final String index) {
        web.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Forwards both strings unchanged as extras named "custCode" and "index".
                Intent intent = new Intent();
                intent.putExtra("custCode", custCode);
                intent.putExtra("index", index);
                intent.setClass(web, MyYewuActivity.class);
                web.startActivity(intent);
            }
        });
    }

    /**
     * h5跳转至我的账户
     */
    @JavascriptInterface
    public void jumpMyAccount(final String custCode) {
        web.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Intent i = new Intent(web, MyAccountActivity.class);
                web.startActivity(i);
            }
        });

    }

    /**
     * h5跳转通用
     *
     * @param name
     *            页面标题
     * @param url
     *            网页传过来的相对地址
     */
    @JavascriptInterface
    public void jumpWeb(final String name, final String url) {
        // Checked before posting any work; a rejected path returns silently and nothing opens.
        if (!isPortalRelativePath(url)) {
            return;
        }
        web.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Intent i = new Intent();
                i.putExtra("name", name);
                // The host string has no trailing slash, so the checked path supplies it:
                // "/a.html" becomes the host followed by "/a.html", while a value like ".other/p"
                // would run into the host name and is therefore rejected.
                i.putExtra("url", "http://portal.example"+url);
                i.setClass(web, WebViewActivity.class);
                web.startActivity(i);
                // Logs at error level under a fixed tag, joining title and path with a literal
                // separator.
                Log.e("nihao",name+"0000000"+url);
            }
        });
    }

    /**
     * 相对地址必须以路径、查询或片段开头，拼接后主机保持不变
     */
    private static boolean isPortalRelativePath(String url) {
        // null is refused; an empty string passes and opens the bare host.
        if (url == null) {
            return false;
        }
        if (url.length() == 0) {
            return true;
        }
        char first = url.charAt(0);
        // Only a leading '/', '?' or '#' ends the host part, so the joined address keeps the same
        // host.
        return first == '/' || first == '?' || first == '#';
    }

    /**
     * 记录网页传来的广告唯一标识码
     */
    @JavascriptInterface
    public void JsCallAd(final String onlyId) {
        // Only logs the received identifier; nothing is stored or returned.
        web.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("返回的结果",""+onlyId);
            }
        });
    }
}
