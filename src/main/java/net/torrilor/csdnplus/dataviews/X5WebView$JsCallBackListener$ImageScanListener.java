package net.torrilor.csdnplus.dataviews;

import net.torrilor.csdnplus.bean.event.CodeImageScanClick;

import org.greenrobot.eventbus.EventBus;
import unnamed.ImagePicker;

/**
 * Passes a code scanned from a previewed image on as a CodeImageScanClick event.
 */
public class X5WebView$JsCallBackListener$ImageScanListener implements ImagePicker.OnResultListener {

    public final X5WebView.JsCallBackListener listener;

    public X5WebView$JsCallBackListener$ImageScanListener(X5WebView.JsCallBackListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(String result) {
        EventBus.getDefault().post(new CodeImageScanClick(result));
    }
}
