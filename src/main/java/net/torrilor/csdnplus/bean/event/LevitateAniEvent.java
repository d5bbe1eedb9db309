/*
 * Carries one boolean scroll flag from the constructor.
 */
package net.torrilor.csdnplus.bean.event;

public class LevitateAniEvent {
    public boolean isScroll;

    public LevitateAniEvent(boolean isScroll) {
        this.isScroll = isScroll;
    }
}
