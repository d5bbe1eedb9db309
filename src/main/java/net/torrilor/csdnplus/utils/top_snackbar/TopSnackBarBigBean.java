/*
 * Serializable holder for a command envelope: command and app ids, a timestamp, a trace id and a
 * nested TopSnackBarBean body, read and written through plain accessors with no checks.
 */
package net.torrilor.csdnplus.utils.top_snackbar;

import java.io.Serializable;

public class TopSnackBarBigBean implements Serializable {
    private String cmdId;
    private String appId;
    private long timeStamp;
    private int traceId;
    /**
     * Serializing this object also serializes body, so a non-null body needs TopSnackBarBean to be
     * serializable as well.
     */
    private TopSnackBarBean body;

    public String getAppId() {
        return appId;
    }

    public TopSnackBarBean getBody() {
        return body;
    }

    public String getCmdId() {
        return cmdId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getTraceId() {
        return traceId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBody(TopSnackBarBean body) {
        this.body = body;
    }

    public void setCmdId(String cmdId) {
        this.cmdId = cmdId;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTraceId(int traceId) {
        this.traceId = traceId;
    }
}
