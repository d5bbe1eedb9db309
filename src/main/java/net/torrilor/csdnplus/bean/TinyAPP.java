package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class TinyAPP implements Serializable {
    private String routeUrl;
    private String params;

    public String getRouteUrl() {
        return routeUrl;
    }

    public String getParams() {
        return params;
    }
}
