/*
 * Runnable that passes its stored text to ToastUtils.show when run; unlike ShareTask, no context
 * from the web view is passed in.
 */
package net.torrilor.csdnplus.dataviews;

import unnamed.ToastUtils;

public class TextCopyTask implements Runnable {

    public final String text;
    public final X5WebView.JsCallBackListener listener;

    public TextCopyTask(X5WebView.JsCallBackListener listener, String text) {
        this.listener = listener;
        this.text = text;
    }

    @Override
    public void run() {
        ToastUtils.show(text);
    }
}
