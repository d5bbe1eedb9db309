/*
 * Holds a success flag and an integer count, both public fields.
 */
package net.torrilor.csdnplus.bean.gw;

public class BbsTaskCount {
    public boolean success;
    public int count;
}
