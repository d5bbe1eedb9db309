/*
 * Runnable that posts a BlogRewardSuccessEvent on the default EventBus, unless the web view's
 * activity is null or already destroyed, in which case nothing is posted.
 */
package net.torrilor.csdnplus.dataviews;

import net.torrilor.csdnplus.bean.event.BlogRewardSuccessEvent;

import org.greenrobot.eventbus.EventBus;

public class RewardSuccessTask implements Runnable {

    public final X5WebView.JsCallBackListener listener;

    public RewardSuccessTask(X5WebView.JsCallBackListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (X5WebView.getActivity(listener.webView) == null ||
                X5WebView.getActivity(listener.webView).isDestroyed()) {
            return;
        }
        EventBus.getDefault().post(new BlogRewardSuccessEvent());
    }
}
