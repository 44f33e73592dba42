/*
 * Runs an Alipay payment for a signed order string. pay starts a new thread that makes the
 * blocking PayTask.pay call, then pulls the resultStatus code out of the returned text with
 * getResultStatus. It then posts to the activity's UI thread, which either calls the success
 * callback or shows a toast. The constructor's activity serves both the SDK task and the toasts.
 */
package com.garrovia.gehua.pay;

import android.app.Activity;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付: the SDK call blocks, so it runs on a worker thread; the outcome is handed back on
 * the UI thread.
 */
public class AlipayUtils {

    private Activity mActivity;

    public interface PaySuccessInterface {
        void paySuccess();
    }

    public AlipayUtils(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 调用支付宝支付. Only success ("9000") reaches the callback; the other outcomes are toasts.
     */
    public void pay(final String orderInfo, final PaySuccessInterface paySuccessInterface) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(mActivity);
                String result = payTask.pay(orderInfo, true);
                final String resultStatus = getResultStatus(result);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ("9000".equals(resultStatus)) {
                            paySuccessInterface.paySuccess();
                        } else if ("8000".equals(resultStatus)) {
                            Toast.makeText(mActivity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else if ("6001".equals(resultStatus)) {
                            Toast.makeText(mActivity, "支付取消", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 从 "resultStatus={9000};memo={...};result={...}" 中取出 resultStatus
     */
    private String getResultStatus(String result) {
        if (result == null) {
            return null;
        }
        String prefix = "resultStatus={";
        // Example: "resultStatus={9000};memo={};result={}" splits into three parts and the first
        // one matches. Its length is 19, and substring(14, 18) gives 9000, because the prefix is
        // 14 characters long.
        for (String param : result.split(";")) {
            if (param.startsWith(prefix) && param.endsWith("}")) {
                return param.substring(prefix.length(), param.length() - 1);
            }
        }
        return null;
    }
}
