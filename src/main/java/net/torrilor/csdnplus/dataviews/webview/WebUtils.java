/*
 * Static helpers for the web views: one tags the user agent with the app version, one answers SSL
 * errors, and two small interfaces let callers act on engine handlers without engine types.
 */
package net.torrilor.csdnplus.dataviews.webview;

import android.content.Context;

import unnamed.AppInfoUtils;

public class WebUtils {


    /**
     * 在 UA 末尾追加 App 标识
     */
    public static void appendUserAgent(IWebSettingMethod s) {
        if (null == s) {
            return;
        }
        // The engine's own agent stays first; calling this twice appends the tag twice.
        s.setUserAgent(s.getUserAgent() + " CSDNApp/" + AppInfoUtils.getVersionName() + "(Android) AnalysysAgent/Hybrid");
    }

    public static void handleSslError(Context context, ProceedHandler handler) {
        // Always cancels; the context is not used.
        handler.cancel();
    }

    public interface ProceedHandler  {
        void proceed();
        void cancel();
    }

    public interface CustomViewCallback {
        void onCustomViewHidden();
    }

}
