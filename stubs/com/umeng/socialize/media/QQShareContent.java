// Stand-in for the Umeng social share SDK (not served by any registry): QQ share content.
// It only keeps the values.
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {

    private String title;
    private String targetUrl;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
