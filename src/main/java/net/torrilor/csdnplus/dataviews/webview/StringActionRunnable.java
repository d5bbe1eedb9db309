/*
 * Shows the stored string as a toast when run, exactly as given and without parsing.
 */
package net.torrilor.csdnplus.dataviews.webview;

import unnamed.ToastUtils;

/**
 * 简单处理 String 事件
 */
public class StringActionRunnable implements Runnable {
    private final CWebView.JsCallBackListener listener;
    private final String json;

    public StringActionRunnable(CWebView.JsCallBackListener listener, String json) {
        this.listener = listener;
        this.json = json;
    }

    @Override
    public void run() {
        ToastUtils.show(json);
    }
}
