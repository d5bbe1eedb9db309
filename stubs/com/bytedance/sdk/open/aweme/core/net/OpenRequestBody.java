// Stand-in for the Douyin (TikTok China) OpenSDK (com.bytedance.sdk.open): the body of a request.
package com.bytedance.sdk.open.aweme.core.net;

import java.io.IOException;
import java.io.OutputStream;

public abstract class OpenRequestBody {

    public abstract String fileName();

    public abstract long length();

    public abstract String contentType();

    public abstract void writeTo(OutputStream os) throws IOException;
}
