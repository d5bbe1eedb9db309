/*
 * Holds eighteen page-load moments as longs, named like the fields of the W3C Navigation Timing
 * PerformanceTiming interface, where each value is a time in milliseconds since the epoch. Every
 * field is read-only through a plain getter, and the class does no arithmetic on them.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class WebPerformanceTiming implements Serializable {
    /**
     * DNS lookup time is end minus start; for example, 1650 minus 1630 gives 20 ms.
     */
    private long domainLookupEnd;
    private long domainLookupStart;
    private long connectEnd;
    private long connectStart;
    private long responseEnd;
    private long responseStart;
    private long domComplete;
    private long domInteractive;
    private long domLoading;
    private long fetchStart;
    private long domContentLoadedEventEnd;
    private long loadEventEnd;
    private long loadEventStart;
    /**
     * In that interface, both redirect values are 0 when no same-origin redirect happened, so
     * their difference reads 0 rather than a real duration.
     */
    private long redirectEnd;
    private long redirectStart;
    /**
     * The usual base for totals; for example, full load time is loadEventEnd minus
     * navigationStart.
     */
    private long navigationStart;
    private long unloadEventEnd;
    private long unloadEventStart;

    public long getDomainLookupEnd() {
        return domainLookupEnd;
    }

    public long getDomainLookupStart() {
        return domainLookupStart;
    }

    public long getConnectEnd() {
        return connectEnd;
    }

    public long getConnectStart() {
        return connectStart;
    }

    public long getResponseEnd() {
        return responseEnd;
    }

    public long getResponseStart() {
        return responseStart;
    }

    public long getDomComplete() {
        return domComplete;
    }

    public long getDomInteractive() {
        return domInteractive;
    }

    public long getDomLoading() {
        return domLoading;
    }

    public long getFetchStart() {
        return fetchStart;
    }

    public long getDomContentLoadedEventEnd() {
        return domContentLoadedEventEnd;
    }

    public long getLoadEventEnd() {
        return loadEventEnd;
    }

    public long getLoadEventStart() {
        return loadEventStart;
    }

    public long getRedirectEnd() {
        return redirectEnd;
    }

    public long getRedirectStart() {
        return redirectStart;
    }

    public long getNavigationStart() {
        return navigationStart;
    }

    public long getUnloadEventEnd() {
        return unloadEventEnd;
    }

    public long getUnloadEventStart() {
        return unloadEventStart;
    }
}
