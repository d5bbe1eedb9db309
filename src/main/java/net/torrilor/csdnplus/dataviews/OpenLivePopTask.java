/*
 * Runnable that takes a JSON route description from a web page and opens its URL in a
 * LivePopDialog over the web view's activity. It parses the JSON into a WebRouteBean and closes
 * the instance returned by obtainInstance if that instance is showing. It then loads the bean's
 * URL with the bean's window height and shows the dialog. Orientation is read from the activity's
 * configuration before each obtainInstance call.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;

import net.torrilor.csdnplus.bean.WebRouteBean;
import net.torrilor.csdnplus.module.live.detail.common.dialog.LivePopDialog;

import unnamed.JsonUtils;

public class OpenLivePopTask implements Runnable {

    public final X5WebView.JsCallBackListener listener;
    public final String json;

    public OpenLivePopTask(X5WebView.JsCallBackListener listener, String json) {
        this.listener = listener;
        this.json = json;
    }

    @Override
    public void run() {
        WebRouteBean webRouteBean = JsonUtils.fromJson(json, WebRouteBean.class);
        // A parse that yields null and an empty or null URL both end the task before any dialog is
        // touched.
        if (webRouteBean == null || TextUtils.isEmpty(webRouteBean.getUrl())) {
            return;
        }
        Activity activity = X5WebView.getActivity(listener.webView);
        boolean isLandscape = X5WebView.getActivity(listener.webView).getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        LivePopDialog obtainInstance = LivePopDialog.obtainInstance(activity, isLandscape, true);
        if (obtainInstance != null && obtainInstance.isShowing()) {
            obtainInstance.closeDialog();
        }
        isLandscape = X5WebView.getActivity(listener.webView).getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        LivePopDialog.obtainInstance(X5WebView.getActivity(listener.webView), isLandscape, true)
                .showWebPage(X5WebView.getActivity(listener.webView), webRouteBean.getUrl(),
                        webRouteBean.getWindowHeight(), true, true);
        isLandscape = X5WebView.getActivity(listener.webView).getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        LivePopDialog.obtainInstance(X5WebView.getActivity(listener.webView), isLandscape, true).showDialog();
    }
}
