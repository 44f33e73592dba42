// Stand-in for the Umeng social share SDK (not served by any registry): an image to share, given
// by URL or by resource id. It only keeps the value; nothing is loaded.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private String url;
    private int resId;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
