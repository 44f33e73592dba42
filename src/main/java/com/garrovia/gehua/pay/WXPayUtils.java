package com.garrovia.gehua.pay;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付: builds the pay request from the order the portal returned and hands it to WeChat.
 */
public class WXPayUtils {

    /** 与 WXPayEntryActivity 中的 app id 一致 */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private Activity mActivity;
    /**
     * Replaced by a new instance on every servicesPay2 call.
     */
    private IWXAPI api;

    public interface PaySuccessInterface {
        void paySuccess();
    }

    public WXPayUtils(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * payOrder is the JSON order as returned: appid, partnerid, prepayid, package, noncestr,
     * timestamp, sign.
     */
    public void servicesPay2(String payOrder, PaySuccessInterface paySuccessInterface) {
        // 支付结果由 WXPayEntryActivity.onResp 接收, 所以这里不调用 paySuccessInterface
        api = WXAPIFactory.createWXAPI(mActivity, APP_ID);
        api.registerApp(APP_ID);
        // Without WeChat installed nothing is sent, and no result will follow.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(mActivity, "未安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // getString throws on any missing key, and the constructor throws on text that is not
            // JSON. Either way a partial order is never sent.
            JSONObject json = new JSONObject(payOrder);
            PayReq req = new PayReq();
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            // package is a Java keyword, hence the field name packageValue.
            req.packageValue = json.getString("package");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.sign = json.getString("sign");
            api.sendReq(req);
        } catch (JSONException e) {
            Toast.makeText(mActivity, "订单错误", Toast.LENGTH_SHORT).show();
        }
    }
}
