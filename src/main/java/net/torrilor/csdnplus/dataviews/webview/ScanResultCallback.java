/*
 * Takes the result string from an image preview and posts it in a CodeImageScanClick event on the
 * default EventBus for subscribers to handle.
 */
package net.torrilor.csdnplus.dataviews.webview;

import net.torrilor.csdnplus.bean.event.CodeImageScanClick;

import org.greenrobot.eventbus.EventBus;
import unnamed.ImagePicker;

public class ScanResultCallback implements ImagePicker.ImagePreviewCallback {
    private final CWebView.JsCallBackListener listener;
    public ScanResultCallback(CWebView.JsCallBackListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(String s) {
        EventBus.getDefault().post(new CodeImageScanClick(s));
    }
}
