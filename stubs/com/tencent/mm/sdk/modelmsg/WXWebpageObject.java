// Stand-in for the old WeChat SDK package (com.tencent.mm.sdk.modelmsg), which is not served; its classes hand on to
// the served WeChat OpenSDK (com.tencent.mm.opensdk), whose same-named classes do the work. A web page to share.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject extends com.tencent.mm.opensdk.modelmsg.WXWebpageObject {
}
