/*
 * Permission result listener that starts a download of the stored origin JSON through the
 * listener's web view, but only when the event reports every requested permission granted; partial
 * or denied results are ignored.
 */
package net.torrilor.csdnplus.dataviews;

import net.torrilor.permission.bean.event.PermissionResultEvent;

import unnamed.PermissionResultListener;

public class PermissionGrantedCallback implements PermissionResultListener {

    public final X5WebView.JsCallBackListener listener;
    public final String originJson;

    public PermissionGrantedCallback(X5WebView.JsCallBackListener listener, String originJson) {
        this.listener = listener;
        this.originJson = originJson;
    }

    @Override
    public void onResult(PermissionResultEvent event) {
        if (event.isAllGranted) {
            X5WebView.startDownload(listener.webView, originJson);
        }
    }
}
