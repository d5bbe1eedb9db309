/*
 * Receives page load events forwarded by BaseX5WebView's PageClient; the result of
 * shouldOverrideUrlLoading decides whether the engine loads the url.
 */
package net.torrilor.csdnplus.dataviews.webview;

import android.graphics.Bitmap;

import unnamed.WebViewBridge;

public interface ClientCallback {
    boolean shouldOverrideUrlLoading(WebViewBridge webView, String url);
    void onPageStarted(WebViewBridge webView, String url, Bitmap favicon);
    void onPageFinished(WebViewBridge webView, String url);
    void onReceivedError();
    void onReceivedSslError(WebUtils.ProceedHandler handler);
}
