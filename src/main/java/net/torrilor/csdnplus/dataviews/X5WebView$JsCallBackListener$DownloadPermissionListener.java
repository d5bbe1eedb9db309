/*
 * Keeps the JS listener and the page's download JSON until a permission result arrives. Only when
 * every requested permission is granted does it pass the JSON to the outer web view's
 * openDownload; if any permission is denied, nothing happens.
 */
package net.torrilor.csdnplus.dataviews;

import net.torrilor.permission.bean.event.PermissionResultEvent;

import unnamed.PermissionResultListener;

/**
 * Opens the download the page asked for once the storage permission is granted.
 */
public class X5WebView$JsCallBackListener$DownloadPermissionListener implements PermissionResultListener {

    public final X5WebView.JsCallBackListener listener;
    public final String json;

    public X5WebView$JsCallBackListener$DownloadPermissionListener(X5WebView.JsCallBackListener listener, String json) {
        this.listener = listener;
        this.json = json;
    }

    @Override
    public void onResult(PermissionResultEvent result) {
        if (result.isAllGranted) {
            listener.outerWebView().openDownload(json);
        }
    }
}
