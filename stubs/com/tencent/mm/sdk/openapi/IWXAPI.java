// Stand-in for the old WeChat SDK package (com.tencent.mm.sdk.openapi), which is not served: the API handle, whose
// requests are the served WeChat OpenSDK's (the old-package requests extend them).
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean sendReq(BaseReq req);
}
