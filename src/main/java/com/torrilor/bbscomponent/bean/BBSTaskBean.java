/*
 * Wraps a single task URL string behind a getter and setter; it stays null until it is set.
 */
package com.torrilor.bbscomponent.bean;

public class BBSTaskBean {
    private String bbSTaskUrl;

    public String getBbSTaskUrl() {
        return bbSTaskUrl;
    }

    public void setBbSTaskUrl(String bbSTaskUrl) {
        this.bbSTaskUrl = bbSTaskUrl;
    }
}
