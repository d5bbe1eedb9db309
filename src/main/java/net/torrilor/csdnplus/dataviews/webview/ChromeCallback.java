/*
 * Receives the chrome events that BaseX5WebView's ChromeClient forwards, with the view given as a
 * WebViewBridge; the result of onShowFileChooser is handed back to the engine.
 */
package net.torrilor.csdnplus.dataviews.webview;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;

import unnamed.WebViewBridge;

public interface ChromeCallback {
    void onProgressChanged(WebViewBridge webView, int newProgress);
    void showCustomView(View view, WebUtils.CustomViewCallback callback);
    void onHideCustomView();
    boolean onShowFileChooser(WebViewBridge webView, ValueCallback<Uri[]> filePathCallback);
    void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture);
    void onReceivedTitle(WebViewBridge webView, String title);
}
