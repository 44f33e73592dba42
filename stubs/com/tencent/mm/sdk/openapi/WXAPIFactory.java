// Stand-in for the WeChat open SDK (not served by any registry). WeChat Pay is billing, so this
// stand-in answers unpaid: sendReq of a PayReq whose appId is the api's app id starts the app's
// own <package>.wxapi.WXPayEntryActivity with the result code -2 (cancelled) in its extras, and
// handleIntent turns those extras into a BaseResp for onResp. No money moves and WeChat is never
// contacted. Only a test's own call to answerNextPayWith(errCode) changes the code, for the next
// sendReq only. isWXAppInstalled is always true.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    private static final String EXTRA_ERR_CODE = "stub_wxapi_err_code";

    private static final int ERR_USER_CANCEL = -2;

    private static Integer nextPayAnswer;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StubApi(context, appId);
    }

    /** For tests: the result code of the next sendReq(PayReq), e.g. 0 for paid. Used once. */
    public static synchronized void answerNextPayWith(int errCode) {
        nextPayAnswer = errCode;
    }

    private static synchronized int takePayAnswer() {
        int errCode = nextPayAnswer != null ? nextPayAnswer : ERR_USER_CANCEL;
        nextPayAnswer = null;
        return errCode;
    }

    private static class StubApi implements IWXAPI {

        private final Context context;
        private String appId;

        StubApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq) || appId == null || !appId.equals(((PayReq) req).appId)) {
                return false;
            }
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_ERR_CODE, takePayAnswer());
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            BaseResp resp = new BaseResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, ERR_USER_CANCEL);
            handler.onResp(resp);
            return true;
        }
    }
}
