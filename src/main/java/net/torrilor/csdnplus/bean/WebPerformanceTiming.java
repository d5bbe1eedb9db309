package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class WebPerformanceTiming implements Serializable {
    private String domainLookupEnd;
    private String domainLookupStart;
    private String connectEnd;
    private String connectStart;
    private String responseEnd;
    private String responseStart;
    private String domComplete;
    private String domInteractive;
    private String domLoading;
    private String fetchStart;
    private String domContentLoadedEventEnd;
    private String loadEventEnd;
    private String loadEventStart;
    private String redirectEnd;
    private String redirectStart;
    private String navigationStart;
    private String unloadEventEnd;
    private String unloadEventStart;

    public String getDomainLookupEnd() {
        return domainLookupEnd;
    }

    public String getDomainLookupStart() {
        return domainLookupStart;
    }

    public String getConnectEnd() {
        return connectEnd;
    }

    public String getConnectStart() {
        return connectStart;
    }

    public String getResponseEnd() {
        return responseEnd;
    }

    public String getResponseStart() {
        return responseStart;
    }

    public String getDomComplete() {
        return domComplete;
    }

    public String getDomInteractive() {
        return domInteractive;
    }

    public String getDomLoading() {
        return domLoading;
    }

    public String getFetchStart() {
        return fetchStart;
    }

    public String getDomContentLoadedEventEnd() {
        return domContentLoadedEventEnd;
    }

    public String getLoadEventEnd() {
        return loadEventEnd;
    }

    public String getLoadEventStart() {
        return loadEventStart;
    }

    public String getRedirectEnd() {
        return redirectEnd;
    }

    public String getRedirectStart() {
        return redirectStart;
    }

    public String getNavigationStart() {
        return navigationStart;
    }

    public String getUnloadEventEnd() {
        return unloadEventEnd;
    }

    public String getUnloadEventStart() {
        return unloadEventStart;
    }
}
