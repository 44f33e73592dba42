// Stand-in for the Umeng social share SDK (not served by any registry): QZone SSO handler. It
// keeps its app id and key; addToSocialSDK registers it in SocializeConfig. No sign-in happens.
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SocializeConfig;

public class QZoneSsoHandler extends UMSsoHandler {

    public static final int REQUEST_CODE = 5704;

    private final String appId;
    private final String appKey;

    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public void addToSocialSDK() {
        SocializeConfig.getSocializeConfig().setSsoHandler(this);
    }

    @Override
    public int getRequestCode() {
        return REQUEST_CODE;
    }
}
