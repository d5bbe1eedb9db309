/*
 * Runnable that shows the given text in a toast built by ToastHelper on the host context of the
 * listener's web view.
 */
package net.torrilor.csdnplus.dataviews;

import unnamed.ToastHelper;

public class ShareTask implements Runnable {

    public final X5WebView.JsCallBackListener listener;
    public final String text;

    public ShareTask(X5WebView.JsCallBackListener listener, String text) {
        this.listener = listener;
        this.text = text;
    }

    @Override
    public void run() {
        new ToastHelper(X5WebView.getHostContext(listener.webView)).show(text);
    }
}
