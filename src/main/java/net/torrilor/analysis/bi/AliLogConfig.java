package net.torrilor.analysis.bi;

/**
 * The log stores of net.torrilor.analysis.aliLog.AliLogConfig under the names the V1 log format
 * (OldLogData) uses.
 */
public class AliLogConfig extends net.torrilor.analysis.aliLog.AliLogConfig {
    public static final String v1_client_expose = logStore_expose;
    public static final String v1_client_click = logStore_click;
}
