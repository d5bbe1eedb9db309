/*
 * A route url with a map of parameters; getParams returns the stored map itself, not a copy.
 */
package net.torrilor.csdnplus.bean;

import java.util.Map;

import java.io.Serializable;

public class TinyAPP implements Serializable {
    private String routeUrl;
    private Map<String, Object> params;

    public String getRouteUrl() {
        return routeUrl;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
