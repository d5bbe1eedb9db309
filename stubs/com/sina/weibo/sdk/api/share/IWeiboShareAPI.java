// Stand-in for the old Sina Weibo SDK API (v3/v4), which is not served; the served SDK (io.github.sinaweibosdk:core)
// provides the message classes (TextObject, WebpageObject, WeiboMultiMessage, Oauth2AccessToken) these use.
// The share API.
package com.sina.weibo.sdk.api.share;

public interface IWeiboShareAPI {

    boolean checkEnvironment(boolean showDownloadDialog);

    boolean registerApp();

    boolean sendRequest(SendMultiMessageToWeiboRequest request);
}
