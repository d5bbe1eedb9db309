/*
 * Carries one boolean, down, which its only constructor sets.
 */
package net.torrilor.csdnplus.bean.blin.event;

public class BbsListScroll {
    public BbsListScroll(boolean down) {
        this.down = down;
    }

    public boolean down;
}
