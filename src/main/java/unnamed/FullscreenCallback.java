package unnamed;

import android.view.View;

import net.torrilor.csdnplus.dataviews.webview.WebUtils;

/**
 * onShowCustomView hands over the fullscreen view and a callback for events back to the page;
 * onHideCustomView ends it.
 */
public interface FullscreenCallback {
    /**
     * Called when video wants to be played in fullscreen mode.
     *
     * @param view     where video will be drawn
     * @param callback used to send event callbacks back to html video
     */
    void onShowCustomView(View view, WebUtils.CustomViewCallback callback);

    /**
     * Called when the fullscreen view is left.
     */
    void onHideCustomView();
}
