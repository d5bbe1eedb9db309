/*
 * Source codes attached to a search for reporting where it came from.
 */
package net.torrilor.csdnplus.bean;

public class SearchReportParam {
    public String from_code;
    public String from_tracking_code;
    public String from_tracking_code_sub;
}
