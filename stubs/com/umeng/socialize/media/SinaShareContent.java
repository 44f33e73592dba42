// Stand-in for the Umeng social share SDK (not served by any registry): Sina Weibo share content.
// It only keeps the values.
package com.umeng.socialize.media;

public class SinaShareContent extends BaseShareContent {

    private UMImage shareImage;

    public void setShareImage(UMImage shareImage) {
        this.shareImage = shareImage;
    }
}
