/*
 * Event with a show flag and a navigation state code.
 */
package net.torrilor.csdnplus.bean.event;

public class NavShowEvent {

    public static final int STATE_TOP = 0;
    public static final int STATE_SCROLL = 1;
    public static final int STATE_BOTTOM = 2;

    public boolean isShow;
    /**
     * -1 matches no STATE_ constant, and the constructor never sets it.
     */
    public int state = -1;

    public NavShowEvent(boolean isShow) {
        this.isShow = isShow;
    }
}
