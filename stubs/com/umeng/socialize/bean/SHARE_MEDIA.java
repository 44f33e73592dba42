// Stand-in for the Umeng social share SDK (not served by any registry): the share platforms.
// Only names the platforms; no platform is contacted.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA, QQ, QZONE, TENCENT, WEIXIN, WEIXIN_CIRCLE
}
