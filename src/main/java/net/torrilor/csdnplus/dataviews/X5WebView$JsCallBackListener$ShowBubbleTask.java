/*
 * A Runnable holding the JS listener and a message. Each run builds a new ToastHelper from the
 * outer web view's context and shows the message once.
 */
package net.torrilor.csdnplus.dataviews;

import unnamed.ToastHelper;

/**
 * Shows the page's message in the app's own toast bubble.
 */
public class X5WebView$JsCallBackListener$ShowBubbleTask implements Runnable {

    public final X5WebView.JsCallBackListener listener;
    public final String content;

    public X5WebView$JsCallBackListener$ShowBubbleTask(X5WebView.JsCallBackListener listener, String content) {
        this.listener = listener;
        this.content = content;
    }

    @Override
    public void run() {
        new ToastHelper(listener.outerWebView().context).show(content);
    }
}
