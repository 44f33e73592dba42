// Stand-in for the Umeng social share SDK (not served by any registry): what the four
// per-platform share contents have in common (the share text). It only keeps values.
package com.umeng.socialize.media;

public abstract class BaseShareContent {

    protected String shareContent;

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }
}
