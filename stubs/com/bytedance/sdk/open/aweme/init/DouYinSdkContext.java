// Stand-in for the Douyin (TikTok China) OpenSDK (com.bytedance.sdk.open): the SDK's shared settings.
package com.bytedance.sdk.open.aweme.init;

import android.content.Context;

public class DouYinSdkContext {

    private static final DouYinSdkContext INSTANCE = new DouYinSdkContext();

    private Context context;
    private String clientKey;
    private boolean boe;
    private String boeProd;
    private boolean ppe;
    private String ppeProd;

    public static DouYinSdkContext inst() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }

    public void setClientKey(String clientKey) {
        this.clientKey = clientKey;
    }

    public String getClientKey() {
        return clientKey;
    }

    public boolean isBoe() {
        return boe;
    }

    public void setBoe(boolean boe) {
        this.boe = boe;
    }

    public void setBoeProd(String boeProd) {
        this.boeProd = boeProd;
    }

    public boolean isPpe() {
        return ppe;
    }

    public void setPpe(boolean ppe) {
        this.ppe = ppe;
    }

    public void setPpeProd(String ppeProd) {
        this.ppeProd = ppeProd;
    }
}
