// Stand-in for the old Sina Weibo SDK API (v3/v4), which is not served; the served SDK (io.github.sinaweibosdk:core)
// provides the message classes (TextObject, WebpageObject, WeiboMultiMessage, Oauth2AccessToken) these use.
// A user of the open API, read from its JSON.
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class User {

    public String id;
    public String screen_name;

    public static User parse(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            User user = new User();
            user.id = json.optString("id");
            user.screen_name = json.optString("screen_name");
            return user;
        } catch (JSONException e) {
            return null;
        }
    }
}
