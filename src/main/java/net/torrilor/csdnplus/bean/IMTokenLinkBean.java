/*
 * Holds an IM token with its list of link servers and two retry settings. All four fields are
 * private and reached through plain getters and setters.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class IMTokenLinkBean {
    private String imToken;
    private List<String> linkServers;

    /**
     * Both are plain ints that default to 0, and their setters store any value, negative ones
     * included, without checks.
     */
    private int retryTimes;
    private int retryInterSec;

    public String getImToken() {
        return imToken;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }

    public List<String> getLinkServers() {
        return linkServers;
    }

    /**
     * Stores the given list reference, so later changes by the caller show through getLinkServers.
     */
    public void setLinkServers(List<String> linkServers) {
        this.linkServers = linkServers;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    public int getRetryInterSec() {
        return retryInterSec;
    }

    public void setRetryInterSec(int retryInterSec) {
        this.retryInterSec = retryInterSec;
    }
}
