// Stand-in for the Alipay payment SDK (not served by any registry). Alipay is billing, so this
// stand-in answers unpaid: pay() returns resultStatus 6001 (cancelled by the user) at once, on the
// calling thread, and no money moves. An empty order is refused with 4000. Only a test's own call
// to answerNextWith(resultStatus) changes the answer, for the next non-empty order only; with
// "9000" the result carries the order back.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static String nextAnswer;

    /**
     * The activity is ignored here. The Alipay SDK uses it to run its payment pages.
     */
    public PayTask(Activity activity) {
    }

    /** For tests: the resultStatus of the next pay() of a non-empty order, e.g. "9000". Used once. */
    public static synchronized void answerNextWith(String resultStatus) {
        nextAnswer = resultStatus;
    }

    private static synchronized String takeAnswer() {
        String resultStatus = nextAnswer != null ? nextAnswer : "6001";
        nextAnswer = null;
        return resultStatus;
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (orderInfo == null || orderInfo.length() == 0) {
            return "resultStatus={4000};memo={订单信息错误};result={}";
        }
        String resultStatus = takeAnswer();
        if ("9000".equals(resultStatus)) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
        if ("6001".equals(resultStatus)) {
            return "resultStatus={6001};memo={用户取消};result={}";
        }
        return "resultStatus={" + resultStatus + "};memo={};result={}";
    }
}
