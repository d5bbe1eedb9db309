/*
 * Turns the outcome of a QR decode into the adapter's save dialog. The QR option is offered only
 * when the decoded text is a URL whose host passes GlideUrlUtils.isAllowedHost. Every other
 * result, and a decode failure, shows the save-only dialog. Nothing is shown once the Activity is
 * finishing.
 */
package me.iwf.photopicker.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import unnamed.QrCodeUtil;
import unnamed.GlideUrlUtils;

public class QrResultCallback implements QrCodeUtil.Callback {

    private final ImageLongClickListener listener;

    public QrResultCallback(ImageLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Bitmap bitmap, String result) {
        // The context is cast here, so it must be an Activity.
        if (((Activity) listener.context).isFinishing()) return;
        if (TextUtils.isEmpty(result)) {
            listener.adapter.showSaveDialog(listener.context, listener.path, null);
            return;
        }

        if (!GlideUrlUtils.isUrl(result)) {
            listener.adapter.showSaveDialog(listener.context, listener.path, null);
            return;
        }

        String url = result.startsWith("http") ? result : "https://" + result;
        String host = GlideUrlUtils.getHost(url);
        if (TextUtils.isEmpty(host)) {
            listener.adapter.showSaveDialog(listener.context, listener.path, null);
            return;
        }

        // 只有允许的域名才提供识别二维码选项，否则只能保存
        if (!GlideUrlUtils.isAllowedHost(host)) {
            listener.adapter.showSaveDialog(listener.context, listener.path, null);
            return;
        }
        listener.adapter.showSaveDialog(listener.context, listener.path, url);
    }

    @Override
    public void onFailure() {
        if (((Activity) listener.context).isFinishing()) return;
        listener.adapter.showSaveDialog(listener.context, listener.path, null);
    }
}
