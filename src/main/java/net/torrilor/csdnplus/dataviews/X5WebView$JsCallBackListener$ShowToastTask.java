/*
 * A Runnable holding a message. Unlike ShowBubbleTask, it shows the message through the static
 * ToastUtils.show and takes no context from the web view.
 */
package net.torrilor.csdnplus.dataviews;

import unnamed.ToastUtils;

/**
 * Shows the page's message as a toast.
 */
public class X5WebView$JsCallBackListener$ShowToastTask implements Runnable {

    public final X5WebView.JsCallBackListener listener;
    public final String content;

    public X5WebView$JsCallBackListener$ShowToastTask(X5WebView.JsCallBackListener listener, String content) {
        this.listener = listener;
        this.content = content;
    }

    @Override
    public void run() {
        ToastUtils.show(content);
    }
}
