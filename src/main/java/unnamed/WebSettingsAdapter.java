/*
 * Exposes an Android WebSettings object through the IWebSettingMethod interface, passing each call
 * straight through. Only three calls change shape on the way. setLayoutAlgorithm converts the
 * interface's own enum to the platform one, setFontSize sets the default font size, and the user
 * agent getter and setter work on the user agent string.
 */
package unnamed;

import android.webkit.WebSettings;

import net.torrilor.csdnplus.dataviews.webview.IWebSettingMethod;

public class WebSettingsAdapter implements IWebSettingMethod
{
    /**
     * Public and not final, so every call goes to whichever WebSettings object the field holds at
     * that moment.
     */
    public WebSettings webSettings;
    
    public WebSettingsAdapter(final WebSettings webSettings) {
        this.webSettings = webSettings;
    }
    
    @Override
    public void setMixedContentMode(final int mixedContentMode) {
        // Takes the WebSettings MIXED_CONTENT constants, which decide whether an HTTPS page may
        // load HTTP resources.
        this.webSettings.setMixedContentMode(mixedContentMode);
    }
    
    @Override
    public void setLayoutAlgorithm(final LayoutAlgorithm layoutAlgorithm) {
        // NORMAL is the fallback for any value other than the two mapped ones, including null.
        WebSettings.LayoutAlgorithm layoutAlgorithm2 = WebSettings.LayoutAlgorithm.NORMAL;
        if (layoutAlgorithm == LayoutAlgorithm.SINGLE_COLUMN) {
            layoutAlgorithm2 = WebSettings.LayoutAlgorithm.SINGLE_COLUMN;
        }
        else if (layoutAlgorithm == LayoutAlgorithm.NARROW_COLUMNS) {
            layoutAlgorithm2 = WebSettings.LayoutAlgorithm.NARROW_COLUMNS;
        }
        this.webSettings.setLayoutAlgorithm(layoutAlgorithm2);
    }
    
    @Override
    public String getUserAgent() {
        return this.webSettings.getUserAgentString();
    }
    
    @Override
    public void setAllowUniversalAccessFromFileURLs(final boolean allowUniversalAccessFromFileURLs) {
        // Controls whether JavaScript running from file URLs may reach content from any origin.
        this.webSettings.setAllowUniversalAccessFromFileURLs(allowUniversalAccessFromFileURLs);
    }
    
    @Override
    public void setAppCacheEnabled(final boolean appCacheEnabled) {
        this.webSettings.setAppCacheEnabled(appCacheEnabled);
    }
    
    @Override
    public void setBuiltInZoomControls(final boolean builtInZoomControls) {
        this.webSettings.setBuiltInZoomControls(builtInZoomControls);
    }
    
    @Override
    public void setCacheMode(final int cacheMode) {
        // Takes the WebSettings LOAD constants, which choose when cached responses are used
        // instead of the network.
        this.webSettings.setCacheMode(cacheMode);
    }
    
    @Override
    public void setDatabaseEnabled(final boolean databaseEnabled) {
        this.webSettings.setDatabaseEnabled(databaseEnabled);
    }
    
    @Override
    public void setDatabasePath(final String databasePath) {
        this.webSettings.setDatabasePath(databasePath);
    }
    
    @Override
    public void setDisplayZoomControls(final boolean displayZoomControls) {
        this.webSettings.setDisplayZoomControls(displayZoomControls);
    }
    
    @Override
    public void setFontSize(final int textSize) {
        // Sets the default font size, not the text zoom; scaling all text goes through setTextZoom
        // instead.
        this.webSettings.setDefaultFontSize(textSize);
    }
    
    @Override
    public void setDomStorageEnabled(final boolean domStorageEnabled) {
        this.webSettings.setDomStorageEnabled(domStorageEnabled);
    }
    
    @Override
    public void setJavaScriptCanOpenWindowsAutomatically(final boolean javaScriptCanOpenWindowsAutomatically) {
        this.webSettings.setJavaScriptCanOpenWindowsAutomatically(javaScriptCanOpenWindowsAutomatically);
    }
    
    @Override
    public void setJavaScriptEnabled(final boolean javaScriptEnabled) {
        this.webSettings.setJavaScriptEnabled(javaScriptEnabled);
    }
    
    @Override
    public void setLoadWithOverviewMode(final boolean loadWithOverviewMode) {
        // Works together with setUseWideViewPort: a page laid out on a wide viewport is zoomed out
        // to fit the screen.
        this.webSettings.setLoadWithOverviewMode(loadWithOverviewMode);
    }
    
    @Override
    public void setLoadsImagesAutomatically(final boolean loadsImagesAutomatically) {
        this.webSettings.setLoadsImagesAutomatically(loadsImagesAutomatically);
    }
    
    @Override
    public void setMediaPlaybackRequiresUserGesture(final boolean mediaPlaybackRequiresUserGesture) {
        this.webSettings.setMediaPlaybackRequiresUserGesture(mediaPlaybackRequiresUserGesture);
    }
    
    @Override
    public void setSaveFormData(final boolean saveFormData) {
        this.webSettings.setSaveFormData(saveFormData);
    }
    
    @Override
    public void setSavePassword(final boolean savePassword) {
        this.webSettings.setSavePassword(savePassword);
    }
    
    @Override
    public void setSupportZoom(final boolean supportZoom) {
        this.webSettings.setSupportZoom(supportZoom);
    }
    
    @Override
    public void setTextZoom(final int textZoom) {
        // A percentage scale for page text, where 100 leaves it unchanged.
        this.webSettings.setTextZoom(textZoom);
    }
    
    @Override
    public void setUseWideViewPort(final boolean useWideViewPort) {
        this.webSettings.setUseWideViewPort(useWideViewPort);
    }
    
    @Override
    public void setUserAgent(final String userAgentString) {
        // Replaces the whole user agent string; getUserAgent returns whatever the WebSettings
        // object reports.
        this.webSettings.setUserAgentString(userAgentString);
    }
}
