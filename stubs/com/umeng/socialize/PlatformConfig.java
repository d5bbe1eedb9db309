// Stand-in for Umeng share (com.umeng.socialize): the platform keys are kept, no platform SDK is there to use them.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {

    public static final Map<SHARE_MEDIA, String[]> configs = new HashMap<>();

    public static void setWeixin(String id, String secret) {
        configs.put(SHARE_MEDIA.WEIXIN, new String[] {id, secret});
    }

    public static void setSinaWeibo(String key, String secret, String redirectUrl) {
        configs.put(SHARE_MEDIA.SINA, new String[] {key, secret, redirectUrl});
    }

    public static void setQQZone(String id, String key) {
        configs.put(SHARE_MEDIA.QQ, new String[] {id, key});
    }

    public static void setDing(String key) {
        configs.put(SHARE_MEDIA.DINGTALK, new String[] {key});
    }
}
