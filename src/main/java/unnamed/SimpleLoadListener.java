/*
 * Base listener with empty load callbacks for subclasses to override selectively;
 * shouldInterceptLoad returns false unless overridden.
 */
package unnamed;

import android.graphics.Bitmap;

public class SimpleLoadListener {
    public void onLoadStart(WebViewBridge view, String url) {

    }

    public void onBitmapLoaded(WebViewBridge view, String url, Bitmap bitmap) {

    }

    public void onLoadProgress(WebViewBridge view, int progress) {
        return ;
    }

    public boolean shouldInterceptLoad(WebViewBridge view, String url) {
        return false;
    }

    public void onLoadFailed(WebViewBridge view, String url) {

    }
}
