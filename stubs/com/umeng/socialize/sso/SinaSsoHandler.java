// Stand-in for the Umeng social share SDK (not served by any registry): Sina Weibo SSO handler.
// No sign-in happens.
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {

    public static final int REQUEST_CODE = 5701;

    @Override
    public int getRequestCode() {
        return REQUEST_CODE;
    }
}
