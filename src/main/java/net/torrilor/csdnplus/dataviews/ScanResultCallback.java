/*
 * Image preview callback that wraps the URI it receives in a CodeImageScanClick event and posts it
 * on the default EventBus for subscribers to handle.
 */
package net.torrilor.csdnplus.dataviews;

import net.torrilor.csdnplus.bean.event.CodeImageScanClick;

import org.greenrobot.eventbus.EventBus;
import unnamed.ImagePicker;

public class ScanResultCallback  implements ImagePicker.ImagePreviewCallback {

    public final X5WebView.JsCallBackListener listener;

    public ScanResultCallback(X5WebView.JsCallBackListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(String uri) {
        EventBus.getDefault().post(new CodeImageScanClick(uri));
    }
}
