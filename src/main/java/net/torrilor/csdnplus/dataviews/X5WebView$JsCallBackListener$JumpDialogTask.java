/*
 * Runs with the JS listener and the raw route JSON. It parses the JSON into a WebRouteBean and
 * opens the route through DeepLinkRouter from the outer web view's activity.
 */
package net.torrilor.csdnplus.dataviews;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.bean.WebRouteBean;

import unnamed.DeepLinkRouter;
import unnamed.JsonUtils;
import unnamed.LogReportUtils;

/**
 * Opens the route the page sent as JSON, passing its query on as utm parameters.
 */
public class X5WebView$JsCallBackListener$JumpDialogTask implements Runnable {

    public final X5WebView.JsCallBackListener listener;
    public final String json;

    public X5WebView$JsCallBackListener$JumpDialogTask(X5WebView.JsCallBackListener listener, String json) {
        this.listener = listener;
        this.json = json;
    }

    @Override
    public void run() {
        WebRouteBean routeBean = JsonUtils.fromJson(json, WebRouteBean.class);
        // If parsing gives null, no route is opened.
        if (routeBean != null) {
            // param stays null when the route has no query, and the router then gets no extra
            // parameters.
            Map param = null;
            if (routeBean.getQuery() != null) {
                // The report utm source is set from the query before the route opens.
                LogReportUtils.setReportUtmSource(routeBean.getQuery());
                param = new HashMap<>();
                param.put("utm_params", routeBean.getQuery().getUrlParamJson());
            }
            // The url is trimmed so that surrounding whitespace does not reach the router.
            DeepLinkRouter.openUrl(listener.outerWebView().activity, routeBean.getUrl().trim(), param);
        }
    }
}
