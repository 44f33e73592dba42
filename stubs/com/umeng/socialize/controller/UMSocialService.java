// Stand-in for the Umeng social share SDK (not served by any registry): the share service.
// It keeps the content and media it is given. postShare posts nothing to any platform: it reports
// onStart and then onComplete(platform, 200, entity) on the calling thread, and records the last
// shared platform and text (getLastSharedPlatform / getLastSharedContent, for tests).
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.util.ArrayList;
import java.util.List;

public class UMSocialService {

    private static volatile SHARE_MEDIA lastSharedPlatform;
    private static volatile String lastSharedContent;

    private String shareContent;
    private final List<BaseShareContent> shareMedia = new ArrayList<BaseShareContent>();

    UMSocialService() {
    }

    public SocializeConfig getConfig() {
        return SocializeConfig.getSocializeConfig();
    }

    public void setShareContent(String content) {
        shareContent = content;
    }

    public void setShareMedia(BaseShareContent media) {
        shareMedia.add(media);
    }

    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        lastSharedPlatform = platform;
        lastSharedContent = shareContent;
        if (listener != null) {
            listener.onStart();
            listener.onComplete(platform, StatusCode.ST_CODE_SUCCESS, new SocializeEntity());
        }
    }

    /** For tests: the platform of the last postShare, or null. */
    public static SHARE_MEDIA getLastSharedPlatform() {
        return lastSharedPlatform;
    }

    /** For tests: the share text (setShareContent) at the last postShare, or null. */
    public static String getLastSharedContent() {
        return lastSharedContent;
    }
}
