// Stand-in for the old Sina Weibo SDK API (v3/v4), which is not served; the served SDK (io.github.sinaweibosdk:core)
// provides the message classes (TextObject, WebpageObject, WeiboMultiMessage, Oauth2AccessToken) these use.
// Helpers.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {

    public static String generateGUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
