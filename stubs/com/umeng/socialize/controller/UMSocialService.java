// Stand-in for Umeng share (com.umeng.socialize), its old v4 API: no platform app or SDK is there, so a post completes with STATUS_NOT_AVAILABLE and sign-in
// reports an error.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.BaseShareContent;

import java.util.HashMap;

public class UMSocialService {

    public static final int STATUS_NOT_AVAILABLE = -1;

    private final SocializeEntity entity;
    private BaseShareContent shareMedia;

    UMSocialService(String descriptor) {
        entity = new SocializeEntity(descriptor);
    }

    public void setShareMedia(BaseShareContent shareMedia) {
        this.shareMedia = shareMedia;
    }

    /**
     * Unlike Umeng, whose post goes out to the platform, this stub sends nothing and always
     * completes with -1.
     */
    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        listener.onComplete(platform, STATUS_NOT_AVAILABLE, entity);
    }

    /**
     * Never signs in here: onError always follows onStart.
     */
    public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        listener.onError(new SocializeException(platform + " is not available on this device"), platform);
    }

    /**
     * Always completes with -1 and an empty map, so no user data ever comes back.
     */
    public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
        listener.onStart();
        listener.onComplete(STATUS_NOT_AVAILABLE, new HashMap<>());
    }
}
