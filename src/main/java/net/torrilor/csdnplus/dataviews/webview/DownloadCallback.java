/*
 * Dialog callback for a download. The first choice does nothing; the second asks CWebView to open
 * the download route in the listener's web view with the download's original JSON.
 */
package net.torrilor.csdnplus.dataviews.webview;

import net.torrilor.csdnplus.bean.Download;

import unnamed.DialogCallback;

/**
 * 文件下载处理
 */
public class DownloadCallback extends DialogCallback {
    private final CWebView.JsCallBackListener listener;
    private final Download download;

    public DownloadCallback(CWebView.JsCallBackListener listener, Download download) {
        this.listener = listener;
        this.download = download;
    }

    @Override
    public void onFirst() {

    }

    @Override
    public void onSecond() {
        CWebView.callOpenDownloadRoute(listener.webView, download.getOriginJson());
    }
}
