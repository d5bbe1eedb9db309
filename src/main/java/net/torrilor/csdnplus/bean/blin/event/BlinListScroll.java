/*
 * Wraps one scroll-direction flag, set by the constructor and publicly writable.
 */
package net.torrilor.csdnplus.bean.blin.event;

public class BlinListScroll {
    public boolean down;//是否向下

    public BlinListScroll(boolean down) {
        this.down = down;
    }
}
