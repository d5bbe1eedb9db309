/*
 * Dialog callback that starts a download of the Download bean's origin JSON through the listener's
 * web view when the second choice is picked; the first choice does nothing.
 */
package net.torrilor.csdnplus.dataviews;

import net.torrilor.csdnplus.bean.Download;

import unnamed.DialogCallback;

public class OriginJsonDownloadTask extends DialogCallback {

    public final X5WebView.JsCallBackListener listener;
    public final Download download;

    public OriginJsonDownloadTask(X5WebView.JsCallBackListener listener, Download download) {
        this.listener = listener;
        this.download = download;
    }

    @Override
    public void onFirst() {

    }

    @Override
    public void onSecond() {
        X5WebView.startDownload(listener.webView, download.getOriginJson());
    }
}
