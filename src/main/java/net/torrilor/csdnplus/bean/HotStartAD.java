/*
 * Holds delay and interval settings. tpFetchDelay defaults to 2 and tpIntervalTime to 1800 (30 ×
 * 60), while fetchDelay and intervalTime default to 0.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class HotStartAD implements Serializable {
    public double tpFetchDelay = 2;
    public int fetchDelay;
    public int tpIntervalTime = 30 * 60;
    public int intervalTime;
}
