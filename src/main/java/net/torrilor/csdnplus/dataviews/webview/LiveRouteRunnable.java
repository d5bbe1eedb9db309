/*
 * Parses a route JSON and, when it holds a non-empty url, shows that page in the live pop-up
 * dialog of the listener's activity; malformed JSON or an empty url does nothing. The dialog comes
 * from LivePopDialog.obtainInstance, given the activity and whether it is in landscape. A dialog
 * that is already showing is closed first. The page is then loaded with the bean's window height,
 * and the dialog is shown.
 */
package net.torrilor.csdnplus.dataviews.webview;

import android.content.res.Configuration;
import android.text.TextUtils;

import net.torrilor.csdnplus.bean.WebRouteBean;
import net.torrilor.csdnplus.module.live.detail.common.dialog.LivePopDialog;

import unnamed.JsonUtils;

/**
 * 直播路由
 */
public class LiveRouteRunnable implements Runnable {
    private final CWebView.JsCallBackListener listener;
    private final String json;

    public LiveRouteRunnable(CWebView.JsCallBackListener listener, String json) {
        this.listener = listener;
        this.json = json;
    }

    @Override
    public void run() {
        WebRouteBean bean = JsonUtils.fromJson(json, WebRouteBean.class);
        if (null != bean && !TextUtils.isEmpty(bean.getUrl())) {
            // Landscape is read from the activity's current configuration each time, so the dialog
            // matches the present orientation.
            LivePopDialog dialog = LivePopDialog.obtainInstance(CWebView.getActivity(listener.webView), CWebView.getActivity(listener.webView).getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE,  true);
            if (null != dialog && dialog.isShowing()) {
                dialog.closeDialog();
            }
            // 设置显示
            dialog = LivePopDialog.obtainInstance(CWebView.getActivity(listener.webView), CWebView.getActivity(listener.webView).getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE,  true);
            dialog.showWebPage(CWebView.getActivity(listener.webView), bean.getUrl(), bean.getWindowHeight(), true, true);
            dialog = LivePopDialog.obtainInstance(CWebView.getActivity(listener.webView), CWebView.getActivity(listener.webView).getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE,  true);
            dialog.showDialog();
        }
    }
}
