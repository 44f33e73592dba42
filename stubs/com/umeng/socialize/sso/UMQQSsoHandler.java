// Stand-in for the Umeng social share SDK (not served by any registry): QQ SSO handler. It keeps
// its app id, key and target URL; addToSocialSDK registers it in SocializeConfig. No sign-in happens.
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SocializeConfig;

public class UMQQSsoHandler extends UMSsoHandler {

    public static final int REQUEST_CODE = 5703;

    private final String appId;
    private final String appKey;
    private String targetUrl;

    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void addToSocialSDK() {
        SocializeConfig.getSocializeConfig().setSsoHandler(this);
    }

    @Override
    public int getRequestCode() {
        return REQUEST_CODE;
    }
}
