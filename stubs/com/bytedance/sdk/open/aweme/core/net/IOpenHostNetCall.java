// Stand-in for the Douyin (TikTok China) OpenSDK (com.bytedance.sdk.open): one call of a request.
package com.bytedance.sdk.open.aweme.core.net;

public interface IOpenHostNetCall {

    OpenHostResponse execute() throws Exception;
}
