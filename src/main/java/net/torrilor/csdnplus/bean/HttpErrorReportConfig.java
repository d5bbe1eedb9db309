/*
 * Holds the on/off switch, a time value and a host list for HTTP error reporting, and the only
 * constructor requires all three.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HttpErrorReportConfig implements Serializable {

    public boolean isOpenHTTPErrorReport;
    public int time;
    public ArrayList<String> hosts;

    /**
     * hosts is stored as the given reference, so a null list stays null and later changes to the
     * list show through the field.
     */
    public HttpErrorReportConfig(boolean isOpenHTTPErrorReport, int time, ArrayList<String> hosts) {
        this.isOpenHTTPErrorReport = isOpenHTTPErrorReport;
        this.time = time;
        this.hosts = hosts;
    }
}
