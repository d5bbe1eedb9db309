// Stand-in for the Douyin (TikTok China) OpenSDK (com.bytedance.sdk.open): an error of an open API call.
package com.bytedance.sdk.open.aweme.commonbase.net.interceptor;

public class OpenException extends Exception {

    private final int errCode;
    private final String errMsg;

    public OpenException(int errCode, String errMsg) {
        super(errMsg);
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
