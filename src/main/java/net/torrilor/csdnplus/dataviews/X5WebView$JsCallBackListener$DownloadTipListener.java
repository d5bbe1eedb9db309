package net.torrilor.csdnplus.dataviews;

import com.google.gson.Gson;

import net.torrilor.csdnplus.bean.Download;

import unnamed.DialogCallback;

/**
 * The "a download is running" tip: the first button only closes it, the second opens the
 * running download's progress.
 */
public class X5WebView$JsCallBackListener$DownloadTipListener extends DialogCallback {

    public final X5WebView.JsCallBackListener listener;
    public final Download currentDownload;

    public X5WebView$JsCallBackListener$DownloadTipListener(X5WebView.JsCallBackListener listener, Download currentDownload) {
        this.listener = listener;
        this.currentDownload = currentDownload;
    }

    @Override
    public void onSecond() {
        listener.outerWebView().openDownload(new Gson().toJson(currentDownload));
    }
}
