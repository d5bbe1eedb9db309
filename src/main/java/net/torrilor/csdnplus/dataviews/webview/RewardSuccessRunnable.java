/*
 * Posts a BlogRewardSuccessEvent on the default EventBus while the listener's web view still has a
 * live activity; if the activity is null or destroyed, the event is dropped.
 */
package net.torrilor.csdnplus.dataviews.webview;

import net.torrilor.csdnplus.bean.event.BlogRewardSuccessEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 打赏成功处理事件
 */
public class RewardSuccessRunnable implements Runnable {
    private final CWebView.JsCallBackListener listener;

    public RewardSuccessRunnable(CWebView.JsCallBackListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (null != CWebView.getActivity(listener.webView) && !CWebView.getActivity(listener.webView).isDestroyed()) {
            EventBus.getDefault().post(new BlogRewardSuccessEvent());
        }
    }
}
