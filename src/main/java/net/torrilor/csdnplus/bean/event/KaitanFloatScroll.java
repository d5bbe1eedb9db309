/*
 * Event value carrying a single show or hide flag.
 */
package net.torrilor.csdnplus.bean.event;

public class KaitanFloatScroll {

    public boolean isShow;

    public KaitanFloatScroll(boolean isShow) {
        this.isShow = isShow;
    }
}
