// Stand-in for Umeng share (com.umeng.socialize), its old v4 API: a platform's sign-in handler; addToSocialSDK registers it by platform.
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public abstract class UMSsoHandler {

    public static final Map<SHARE_MEDIA, UMSsoHandler> handlers = new HashMap<>();

    protected final Activity activity;
    protected final String appId;
    protected final String appKey;

    protected UMSsoHandler(Activity activity, String appId, String appKey) {
        this.activity = activity;
        this.appId = appId;
        this.appKey = appKey;
    }

    protected abstract SHARE_MEDIA getPlatform();

    public void addToSocialSDK() {
        handlers.put(getPlatform(), this);
    }
}
