// Stand-in for the old WeChat SDK package (com.tencent.mm.sdk.modelmsg), which is not served; its classes hand on to
// the served WeChat OpenSDK (com.tencent.mm.opensdk), whose same-named classes do the work. A message to share; toOpenSdk gives the OpenSDK's message (which is final, so it is not extended).
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.WXMediaMessage.IMediaObject;

public class WXMediaMessage {

    public String title;
    public String description;
    public IMediaObject mediaObject;
    public byte[] thumbData;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** The OpenSDK message makes the thumbnail bytes. */
    public void setThumbImage(Bitmap bitmap) {
        com.tencent.mm.opensdk.modelmsg.WXMediaMessage message = new com.tencent.mm.opensdk.modelmsg.WXMediaMessage();
        message.setThumbImage(bitmap);
        thumbData = message.thumbData;
    }

    public com.tencent.mm.opensdk.modelmsg.WXMediaMessage toOpenSdk() {
        com.tencent.mm.opensdk.modelmsg.WXMediaMessage message = new com.tencent.mm.opensdk.modelmsg.WXMediaMessage(mediaObject);
        message.title = title;
        message.description = description;
        message.thumbData = thumbData;
        return message;
    }
}
