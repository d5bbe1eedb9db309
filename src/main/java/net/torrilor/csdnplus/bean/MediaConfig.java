/*
 * Size limits are in bytes and time limits in milliseconds; both minimums default to zero.
 */
package net.torrilor.csdnplus.bean;

public class MediaConfig {
    /**0.3G*/
    public long maxSize = 300 * 1024 * 1024;
    public long minSize;
    /**10分钟*/
    public long maxTime = 10 * 60 * 1000;
    public long minTime;
}
