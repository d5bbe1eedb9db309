/*
 * A route: a target url, a ReportDataBean query, an action type, and a window height kept as text,
 * all read-only.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class WebRouteBean implements Serializable {
    private String url;
    private ReportDataBean query;
    private String actionType;
    private String windowHeight;

    public String getUrl() {
        return url;
    }

    public ReportDataBean getQuery() {
        return query;
    }

    public String getActionType() {
        return actionType;
    }

    public String getWindowHeight() {
        return windowHeight;
    }
}
