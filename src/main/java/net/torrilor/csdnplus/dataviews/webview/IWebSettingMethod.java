/*
 * Lists web settings in a form that does not depend on the engine. BaseX5WebView hands them out
 * through X5WebSettings, so callers can configure pages without engine types. The methods mirror
 * the usual WebSettings setters, and LayoutAlgorithm is the neutral form of the page layout mode.
 * WebUtils.appendUserAgent reads and rewrites the user agent through this interface.
 */
package net.torrilor.csdnplus.dataviews.webview;

public interface IWebSettingMethod {
    enum LayoutAlgorithm {NORMAL,SINGLE_COLUMN,NARROW_COLUMNS}

    void setDatabaseEnabled(boolean isDataBase);
    void setLayoutAlgorithm(LayoutAlgorithm algorithm);
    void setMediaPlaybackRequiresUserGesture(boolean isRequired);
    void setBuiltInZoomControls(boolean isZoom);
    void setLoadWithOverviewMode(boolean isNormalZoom);
    void setSaveFormData(boolean isCacheShow);
    void setSupportZoom(boolean isZoom);
    void setCacheMode(int cacheMode);
    void setDomStorageEnabled(boolean isDomCache);
    void setUseWideViewPort(boolean isPortViewPort);
    void setDisplayZoomControls(boolean isUiZoomControl);
    void setSavePassword(boolean isSavePassword);
    void setAppCacheEnabled(boolean isAppCache);
    void setJavaScriptEnabled(boolean isJavaScriptEnabled);
    void setJavaScriptCanOpenWindowsAutomatically(boolean isAutomatically);
    void setAllowUniversalAccessFromFileURLs(boolean isAllowUniversalAccess);
    void setLoadsImagesAutomatically(boolean isAutomatically);
    void setFontSize(int textSize);
    String getUserAgent();
    void setUserAgent(String userAgent);
    void setDatabasePath(String path);
    void setTextZoom(int zoom);
    void setMixedContentMode(int mixedContentMode);
}
