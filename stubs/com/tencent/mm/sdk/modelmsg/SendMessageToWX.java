// Stand-in for the old WeChat SDK package (com.tencent.mm.sdk.modelmsg), which is not served; its classes hand on to
// the served WeChat OpenSDK (com.tencent.mm.opensdk), whose same-named classes do the work. The share request: its message is put into the OpenSDK request when the request is written out.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

public class SendMessageToWX {

    public static class Req extends com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req {

        public WXMediaMessage message;

        @Override
        public boolean checkArgs() {
            super.message = message == null ? null : message.toOpenSdk();
            return super.checkArgs();
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.message = message == null ? null : message.toOpenSdk();
            super.toBundle(bundle);
        }
    }
}
