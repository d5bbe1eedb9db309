package net.torrilor.csdnplus.dataviews;

/**
 * Tells the page's callback, on the view's thread, that a reward went through.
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
    }
}
