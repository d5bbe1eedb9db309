// Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload): the upload client (the code only passes it to its listener).
package com.alibaba.sdk.android.vod.upload;

public interface VODUploadClient {
}
