// Stand-in for the Umeng social share SDK (not served by any registry): QZone share content.
// It only keeps the values.
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {

    private String targetUrl;
    private String title;
    private UMImage shareMedia;

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShareMedia(UMImage shareMedia) {
        this.shareMedia = shareMedia;
    }
}
