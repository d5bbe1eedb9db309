// Stand-in for the old WeChat SDK package (com.tencent.mm.sdk.modelmsg), which is not served; its classes hand on to
// the served WeChat OpenSDK (com.tencent.mm.opensdk), whose same-named classes do the work. A message to share; toOpenSdk gives the OpenSDK's message (which is final, so it is not extended).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.opensdk.modelmsg.WXMediaMessage.IMediaObject;

public class WXMediaMessage {

    public String title;
    public String description;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public com.tencent.mm.opensdk.modelmsg.WXMediaMessage toOpenSdk() {
        com.tencent.mm.opensdk.modelmsg.WXMediaMessage message = new com.tencent.mm.opensdk.modelmsg.WXMediaMessage(mediaObject);
        message.title = title;
        message.description = description;
        return message;
    }
}
