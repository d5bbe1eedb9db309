// Stand-in for the old Sina Weibo SDK API (v3/v4), which is not served; the served SDK (io.github.sinaweibosdk:core)
// provides the message classes (TextObject, WebpageObject, WeiboMultiMessage, Oauth2AccessToken) these use.
// An error answer of the open API, read from its JSON.
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorInfo {

    public String error;
    public String error_code;
    public String request;

    public static ErrorInfo parse(String jsonString) {
        ErrorInfo errorInfo = new ErrorInfo();
        try {
            JSONObject json = new JSONObject(jsonString);
            errorInfo.error = json.optString("error");
            errorInfo.error_code = json.optString("error_code");
            errorInfo.request = json.optString("request");
        } catch (JSONException e) {
            errorInfo.error = jsonString;
        }
        return errorInfo;
    }

    @Override
    public String toString() {
        return "error: " + error + ", error_code: " + error_code + ", request: " + request;
    }
}
