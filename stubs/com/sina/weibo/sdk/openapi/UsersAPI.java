// Stand-in for the old Sina Weibo SDK API (v3/v4), which is not served; the served SDK (io.github.sinaweibosdk:core)
// provides the message classes (TextObject, WebpageObject, WeiboMultiMessage, Oauth2AccessToken) these use.
// The users open API. Weibo's servers cannot be reached, so a request reports an error.
package com.sina.weibo.sdk.openapi;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class UsersAPI {

    private final Oauth2AccessToken accessToken;

    public UsersAPI(Oauth2AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public void show(long uid, RequestListener listener) {
        listener.onWeiboException(new WeiboException("{\"error\":\"Weibo is not reachable\",\"error_code\":\"-1\",\"request\":\"users/show " + uid + "\"}"));
    }
}
