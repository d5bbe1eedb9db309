/*
 * Public-field holder for a web event's page paths and tracking data, with trackingInfo left
 * untyped.
 */
package net.torrilor.csdnplus.bean;

public class AliWebEventBean {
    public String refer;
    public String path;
    public String pageKey;
    public String destPageUrl;
    public String trackingCode;
    public Object trackingInfo;
}
