// Stand-in for the Douyin (TikTok China) OpenSDK (com.bytedance.sdk.open): what makes the calls of requests.
package com.bytedance.sdk.open.aweme.core;

import com.bytedance.sdk.open.aweme.core.net.IOpenHostNetCall;
import com.bytedance.sdk.open.aweme.core.net.OpenHostRequest;

public interface OpenNetworkService {

    IOpenHostNetCall newCall(OpenHostRequest request);
}
