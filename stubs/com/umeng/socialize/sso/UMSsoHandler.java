// Stand-in for the Umeng social share SDK (not served by any registry): an SSO (sign-in) handler.
// Each handler class defines the request code it is kept under in SocializeConfig.
// authorizeCallBack signs nobody in: there is no platform to sign in with.
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

    public abstract int getRequestCode();

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
