// Stand-in for the Douyin (TikTok China) OpenSDK (com.bytedance.sdk.open): the app's client key.
package com.bytedance.sdk.open.aweme.init;

public class DouYinOpenSDKConfig {

    public final String value;

    public DouYinOpenSDKConfig(String value) {
        this.value = value;
    }
}
