package net.torrilor.csdnplus.dataviews;

import net.torrilor.csdnplus.bean.event.BlogRewardSuccessEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Tells the page's callback, on the view's thread, that a reward went through, and posts it as
 * RewardSuccessTask does (the article then offers its reward share sheet).
 */
public class X5WebView$JsCallBackListener$GrSuccessTask implements Runnable {

    public final X5WebView.JsCallBackListener listener;

    public X5WebView$JsCallBackListener$GrSuccessTask(X5WebView.JsCallBackListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.outerWebView().jsCallback != null) {
            listener.outerWebView().jsCallback.onRewardSuccess();
        }
        EventBus.getDefault().post(new BlogRewardSuccessEvent());
    }
}
